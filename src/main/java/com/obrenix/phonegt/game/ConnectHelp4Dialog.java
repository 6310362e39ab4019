/*
 * Shows a fixed connection help screen whose confirm button only closes it. Dismissing it drops
 * the stored Activity reference; there is no network or game logic here.
 */
package com.obrenix.phonegt.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;

public class ConnectHelp4Dialog extends Dialog {
    public static final String TAG = "ConnectHelp4Dialog";
    private Activity mActivity;
    private TextView mBtnConfirm;

    public ConnectHelp4Dialog(Context context) {
        super(context);
        setContentView(LayoutInflater.from(PetApplication.instance).inflate(R.layout.dialog_connect_help4, null));
        // The Activity is kept only when the given context is one; otherwise mActivity stays null.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        initView();
        initListener();
    }

    private void initView() {
        mBtnConfirm = findViewById(R.id.btn_confirm);
    }

    private void initListener() {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mActivity = null;
            }
        });
        // Confirming simply dismisses, which in turn runs the dismiss listener above.
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
