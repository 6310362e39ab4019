/*
 * Shows the sync-to-Honor confirmation dialog and hands its close and continue buttons to
 * SyncToHonorClickListener with codes 0 and 1; it keeps no listener field.
 */
package com.obrenix.phonegt.setting;

import app.handlers.SyncToHonorClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.obrenix.phonegt.R;

public class SyncToHonerDialogFrament extends DialogFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_synctohoner, container);
        // This layout reuses the syncToGt button ids, so dialog_synctohoner must define both or
        // findViewById returns null.
        Button closeBtn = rootView.findViewById(R.id.syncToGt_close_btn);
        Button continueBtn = rootView.findViewById(R.id.syncToGt_continue_btn);
        closeBtn.setOnClickListener(new SyncToHonorClickListener(this, 0));
        continueBtn.setOnClickListener(new SyncToHonorClickListener(this, 1));
        return rootView;
    }
}
