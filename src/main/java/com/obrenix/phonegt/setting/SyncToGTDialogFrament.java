/*
 * Shows the sync-to-GT confirmation dialog and wires its close and continue buttons to
 * SyncToGtClickListener, which gets this fragment and can read its listener field.
 */
package com.obrenix.phonegt.setting;

import app.backup.TaggedWrapper;

import app.handlers.SyncToGtClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.obrenix.phonegt.R;

public class SyncToGTDialogFrament extends DialogFragment {

    // FullgameClickListener sets it; SyncToGtClickListener reads it.
    public TaggedWrapper listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_synctogt, container);
        Button closeBtn = rootView.findViewById(R.id.syncToGt_close_btn);
        Button continueBtn = rootView.findViewById(R.id.syncToGt_continue_btn);
        // Both buttons share one listener class, and the int argument (0 for close, 1 for
        // continue) tells them apart.
        closeBtn.setOnClickListener(new SyncToGtClickListener(this, 0));
        continueBtn.setOnClickListener(new SyncToGtClickListener(this, 1));
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference on view teardown keeps a destroyed dialog from holding the
        // wrapper.
        this.listener = null;
    }
}
