/*
 * Builds the pet-rename screen. It inflates the edit-name layout, pre-fills the text box with the
 * pet name stored in GameDBManager, and attaches click listeners from the action package to the
 * title bar, the background and the confirm button. The title and confirm listeners are given this
 * fragment, so the public fields they can reach are set only once E has run.
 */
package com.obrenix.phonegt.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.l_2;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.db.GameDBManager;

import action.EditNameBackgroundClickListener;
import action.EditNameConfirmClickListener;
import action.EditNameTitleClickListener;

public class EditNameFragment extends l_2{
    /**
     * Public and assigned only inside E, so it is still null for any code that reads it before the
     * view is built.
     */
    public EditText nameInput;
    public Button confirmButton;

    public EditNameFragment() {
        // Required empty public constructor
    }

    @Override
    public void D(Bundle savedInstanceState) {
        super.D(savedInstanceState);
    }

    @Override
    public View E(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_edit_name, container, false);
        nameInput = v.findViewById(R.id.et_name);
        confirmButton = v.findViewById(R.id.btn_confirm);
        nameInput.setText(GameDBManager.getInstance().getPet().getPetName());

        //给几个view注册点击事件
        View childAt = v.findViewById(R.id.ll_title);
        childAt.setOnClickListener(new EditNameTitleClickListener(this));

        View bg = v.findViewById(R.id.bg);
        // Unlike the title and confirm listeners, the background listener is built without a
        // reference to this fragment.
        bg.setOnClickListener(new EditNameBackgroundClickListener());

        confirmButton.setOnClickListener(new EditNameConfirmClickListener(this));
        return v;
    }
}
