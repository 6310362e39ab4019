/*
 * Screen for entering a coupon code. The input, back, confirm and cancel views are bound, and each
 * button gets a CouponClickListener holding this fragment and a code: 0 for back, 1 for submit, 2
 * for cancel. Close is handled by a ClickHandler with code 7.
 */
package com.obrenix.phonegt.game;

import app.game.ClickHandler;

import app.listeners2.CouponClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.util.PetGameUtils;

public class CouponFragment extends Fragment {
    /**
     * Public so the listeners given this fragment can reach the typed code.
     */
    public EditText couponInput;
    public Button submitButton, cancelButton;
    public View backView;

    public CouponFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        backView = view.findViewById(R.id.button_back);
        couponInput = view.findViewById(R.id.edittext_coupon);
        submitButton =view.findViewById(R.id.button_confirm);
        cancelButton = view.findViewById(R.id.button_cancel);

        View closeButton = view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new ClickHandler(7));

        backView.setOnClickListener(new CouponClickListener(this, 0));

        submitButton .setOnClickListener(new CouponClickListener(this, 1));

        cancelButton .setOnClickListener(new CouponClickListener(this, 2));

        return view;
    }

    @Override
    public void onDestroyView() {
        // The shared loading dialog is dismissed before the superclass tears the view down, so it
        // does not outlive this page.
        PetGameUtils.dismissLoadingDialog();
        super.onDestroyView();
    }
}
