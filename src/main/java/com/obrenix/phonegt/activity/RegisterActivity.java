/*
 * Registration screen. It binds the phone, verification code, password, repeat and invite fields,
 * the submit button and an agreement checkbox. It makes the privacy and user-terms titles in the
 * agreement sentence into RegisterAgreementSpan links with indices 0 and 1. RegisterClickListener
 * handles the title bar with index 0 and submit with index 1. onDestroy cancels the progress
 * dialog if it is showing.
 */
package com.obrenix.phonegt.activity;

import app.ui.listeners.RegisterAgreementSpan;
import app.ui.listeners.RegisterClickListener;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obrenix.phonegt.BaseActivity;
import com.obrenix.phonegt.R;

public class RegisterActivity extends BaseActivity {

    public static final int INITIAL_VALUE;
    public View titleBar;

    public Button submitButton;
    public CheckBox agreeCheckBox;
    public EditText phoneField;
    public EditText codeField;
    public EditText passwordField;
    public EditText repeatField;
    public EditText inviteField;

    public Dialog progressDialog;


    static {
        INITIAL_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        this.titleBar = this.findViewById(R.id.layout_title);
        this.phoneField = this.findViewById(R.id.et_phone);
        this.codeField = this.findViewById(R.id.et_vcode);
        this.passwordField = this.findViewById(R.id.et_pwd);
        this.repeatField = this.findViewById(R.id.et_repeat_pwd);
        this.inviteField = this.findViewById(R.id.et_invite_code);
        this.submitButton = this.findViewById(R.id.btn_submit);
        this.agreeCheckBox = this.findViewById(R.id.cb_agree);
        TextView agreementView = (TextView) this.findViewById(R.id.tv_agreement_detail);
        SpannableStringBuilder agreementText = new SpannableStringBuilder("我已阅读并同意电子宠物机《隐私协议》和《用户协议》");
        // Same sentence and offsets as the login screen: 12 to 18 is 《隐私协议》 and 19 to 25 is
        // 《用户协议》, which ends at the length 25. Flag 18 is SPAN_INCLUSIVE_INCLUSIVE. Editing the
        // text means moving both ranges.
        agreementText.setSpan(new RegisterAgreementSpan(this, 0), 12, 18, 18);
        agreementText.setSpan(new RegisterAgreementSpan(this, 1), 19, 25, 18);
        agreementView.setText(agreementText);
        // Without this movement method, taps on the spans would not reach them.
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementView.setHighlightColor(Color.parseColor("#D2E7FB"));
        this.titleBar.setOnClickListener(new RegisterClickListener(this, 0));
        // Index 1 tells the shared listener type this is the submit button.
        this.submitButton.setOnClickListener(new RegisterClickListener(this, 1));
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.dismissDialog();
    }

    /**
     * Cancels only a dialog that is showing, then drops it. A hidden dialog stays referenced.
     */
    public final void dismissDialog() {
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.cancel();
            this.progressDialog = null;
        }

    }

}
