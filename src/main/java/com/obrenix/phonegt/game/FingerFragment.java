/*
 * Keypad screen with seven text boxes and eight buttons. onCreateView binds them and gives each
 * button, plus the back view, its own FingerClickListener code. Close goes to ClickHandler code 9.
 * The listener receives this fragment, so it can reach the public input and button fields.
 */
package com.obrenix.phonegt.game;

import app.game.ClickHandler;

import app.listeners2.FingerClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.obrenix.phonegt.R;

public class FingerFragment extends Fragment {
    /**
     * Field names do not follow the layout ids: inputThree is edittext_4, inputFour is edittext_3
     * and inputSix is edittext_1, so go by the ids when changing which box is which.
     */
    public EditText inputOne, inputTwo, inputThree, inputFour, inputFive, inputSix, inputSeven;
    /**
     * fingerButton0 is the cancel button; each other button matches the number in its id.
     */
    public Button fingerButton8, fingerButton0, fingerButton2, fingerButton3, fingerButton4, fingerButton5, fingerButton6, fingerButton7;
    public View backView;

    public FingerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_finger, container, false);

        //输入框
        backView = view.findViewById(R.id.button_back);
        // inputOne uses the same id as the coupon page's input box.
        inputOne = view.findViewById(R.id.edittext_coupon);
        inputTwo = view.findViewById(R.id.edittext_2);
        inputThree = view.findViewById(R.id.edittext_4);
        inputFour = view.findViewById(R.id.edittext_3);
        inputFive = view.findViewById(R.id.edittext_5);
        inputSix = view.findViewById(R.id.edittext_1);
        inputSeven = view.findViewById(R.id.edittext_6);
        //键盘
        fingerButton2 = view.findViewById(R.id.button_2);
        fingerButton3 = view.findViewById(R.id.button_3);
        fingerButton4 = view.findViewById(R.id.button_4);
        fingerButton5 = view.findViewById(R.id.button_5);
        fingerButton6 = view.findViewById(R.id.button_6);
        fingerButton7 = view.findViewById(R.id.button_7);
        fingerButton8 = view.findViewById(R.id.button_8);
        fingerButton0 = view.findViewById(R.id.button_cancel);

        View closeButton = view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new ClickHandler(9));

        // Listener codes equal each button's field number, which leaves 1 for back and puts cancel
        // at 0.
        backView.setOnClickListener(new FingerClickListener(this, 1));
        fingerButton2 .setOnClickListener(new FingerClickListener(this, 2));
        fingerButton3 .setOnClickListener(new FingerClickListener(this, 3));
        fingerButton4 .setOnClickListener(new FingerClickListener(this, 4));
        fingerButton5 .setOnClickListener(new FingerClickListener(this, 5));
        fingerButton6 .setOnClickListener(new FingerClickListener(this, 6));
        fingerButton7 .setOnClickListener(new FingerClickListener(this, 7));
        fingerButton8 .setOnClickListener(new FingerClickListener(this, 8));
        fingerButton0 .setOnClickListener(new FingerClickListener(this, 0));

        return view;
    }

}
