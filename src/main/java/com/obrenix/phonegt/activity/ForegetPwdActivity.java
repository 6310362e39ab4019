/*
 * Password-reset screen. It binds the phone, verification code, new password, repeat and invite
 * fields and the submit and back buttons. ForgetPwdClickListener handles the title bar, submit and
 * back clicks, told apart by indices 0, 1 and 2. progressDialog is held here so onDestroy can
 * cancel it.
 */
package com.obrenix.phonegt.activity;

import app.ui.listeners.ForgetPwdClickListener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obrenix.phonegt.BaseActivity;
import com.obrenix.phonegt.R;

public class ForegetPwdActivity extends BaseActivity {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    public View titleBar;
    public EditText phoneField;
    public EditText codeField;
    public EditText passwordField;
    public EditText repeatField;
    public EditText inviteField;
    public Button submitButton;
    public Button backButton;

    /**
     * Dialog that dismissDialog cancels and forgets.
     */
    public Dialog progressDialog;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        this.titleBar = this.findViewById(R.id.layout_title);
        this.phoneField = this.findViewById(R.id.et_phone);
        this.codeField = this.findViewById(R.id.et_vcode);
        this.passwordField = this.findViewById(R.id.et_pwd);
        this.repeatField = this.findViewById(R.id.et_repeat_pwd);
        this.inviteField = this.findViewById(R.id.et_invite_code);
        this.submitButton = this.findViewById(R.id.btn_submit);
        this.backButton = this.findViewById(R.id.btn_return);
        // The index tells the shared listener type which view fired: 0 is the title bar, 1 is
        // submit and 2 is back.
        this.titleBar.setOnClickListener(new ForgetPwdClickListener(this, 0));
        this.submitButton.setOnClickListener(new ForgetPwdClickListener(this, 1));
        this.backButton.setOnClickListener(new ForgetPwdClickListener(this, 2));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.dismissDialog();
    }


    /**
     * Cancels only a dialog that is showing, then clears the field. A dialog that is hidden stays
     * referenced.
     */
    public final void dismissDialog() {
        Dialog progressDialog = this.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.cancel();
            this.progressDialog = null;
        }
    }

}
