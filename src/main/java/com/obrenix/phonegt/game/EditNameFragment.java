/*
 * Rename screen for the pet. The input is prefilled with the current pet name, back and save get
 * EditNameClickListener codes 0 and 1, and close gets ClickHandler code 8.
 */
package com.obrenix.phonegt.game;

import app.game.ClickHandler;

import app.listeners2.EditNameClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.db.GameDBManager;

public class EditNameFragment extends Fragment {
    /**
     * Public so the listeners given this fragment can reach the input.
     */
    public EditText nameInput;
    public Button saveButton;

    public EditNameFragment() {
        // Required empty public constructor
    }

    /**
     * The pet is fetched with no null check, so a pet must exist in GameDBManager before this view
     * is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_edit_name, container, false);
        nameInput = view.findViewById(R.id.edittext_info);
        saveButton = view.findViewById(R.id.button_confirm);

        //set nickname
        nameInput.setText(GameDBManager.getInstance().getPet().getPetName());

        View backButton = view.findViewById(R.id.button_back);
        backButton.setOnClickListener(new EditNameClickListener(this, 0));

        View closeButton = view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new ClickHandler(8));

        saveButton.setOnClickListener(new EditNameClickListener(this, 1));

        return view;
    }

}
