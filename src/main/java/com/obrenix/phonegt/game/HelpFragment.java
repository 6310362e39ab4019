/*
 * Inflates the fragment_friend_setting layout and gives its back button a ClickDispatcher with
 * code 7 and this fragment. Nothing is set on the help text view, and no other state is kept
 * besides the back button.
 */
package com.obrenix.phonegt.game;

import app.callbacks.ClickDispatcher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrenix.phonegt.R;

public class HelpFragment extends Fragment {
    public View backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_friend_setting, container, false);

        this.backButton = rootView.findViewById(R.id.backButton);
        TextView helpText = rootView.findViewById(R.id.helpText);

        this.backButton.setOnClickListener(new ClickDispatcher(7, this));
        return rootView;
    }
}
