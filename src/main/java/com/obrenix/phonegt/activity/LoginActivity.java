/*
 * Login screen. It binds the phone and password fields, two buttons, an agreement checkbox and an
 * underlined agreement link. It turns the privacy and user-terms titles inside the agreement
 * sentence into LoginAgreementSpan links. LoginClickListener handles the title bar, both buttons
 * and the link with indices 0 to 3. One MultiTextWatcher watches both input fields. dismissDialog
 * cancels the progress dialog when the screen is destroyed.
 */
package com.obrenix.phonegt.activity;

import app.ui.listeners.LoginAgreementSpan;
import app.ui.listeners.LoginClickListener;
import app.ui.listeners.MultiTextWatcher;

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

public class LoginActivity extends BaseActivity {

    public static final int INITIAL_VALUE;
    public Dialog progressDialog;
    public EditText phoneField;
    public EditText passwordField;
    public View titleBar;
    public CheckBox agreeCheckBox;
    public TextView agreementLink;
    public Button registerButton;
    public Button loginButton;


    /**
     * One watcher is shared by the phone and password fields, so an edit in either runs the same
     * check.
     */
    public final MultiTextWatcher inputWatcher = new MultiTextWatcher(0, this);

    static {
        INITIAL_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        this.phoneField = (EditText) this.findViewById(R.id.et_phone);
        this.registerButton = (Button) this.findViewById(R.id.btn_register);
        this.loginButton = (Button) this.findViewById(R.id.btn_submit);
        this.agreementLink = (TextView) this.findViewById(R.id.tv_agreement_link);
        this.passwordField = (EditText) this.findViewById(2131296522);
        this.passwordField = (EditText) this.findViewById(2131296522);
        this.titleBar = this.findViewById(R.id.layout_title);
        this.agreeCheckBox = (CheckBox) this.findViewById(R.id.cb_agree);
        // OR-ing in 8, which is Paint.UNDERLINE_TEXT_FLAG, underlines the link text and keeps its
        // other paint flags.
        this.agreementLink.setPaintFlags(this.agreementLink.getPaintFlags() | 8);
        TextView agreementView = (TextView) this.findViewById(R.id.tv_agreement_detail);
        SpannableStringBuilder agreementText = new SpannableStringBuilder("我已阅读并同意电子宠物机《隐私协议》和《用户协议》");
        // The offsets count characters of the sentence. 12 to 18 covers 《隐私协议》 at characters 12 to
        // 17, and 19 to 25 covers 《用户协议》, ending at the string length 25. Flag 18 is
        // SPAN_INCLUSIVE_INCLUSIVE. Any change to the sentence means moving these numbers.
        agreementText.setSpan(new LoginAgreementSpan(this, 0), 12, 18, 18);
        agreementText.setSpan(new LoginAgreementSpan(this, 1), 19, 25, 18);
        agreementView.setText(agreementText);
        // LinkMovementMethod routes taps in this text to clickable spans. The highlight colour
        // tints a span while it is pressed.
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementView.setHighlightColor(Color.parseColor("#D2E7FB"));
        this.titleBar.setOnClickListener(new LoginClickListener(this, 0));
        // btn_register (registerButton) is the login button: the input watcher enables it and the
        // layout's words say so; btn_submit (loginButton) opens the registration.
        this.registerButton.setOnClickListener(new LoginClickListener(this, 1));
        this.loginButton.setOnClickListener(new LoginClickListener(this, 2));
        // Index 3 goes to the separate underlined agreement link.
        this.agreementLink.setOnClickListener(new LoginClickListener(this, 3));
        this.phoneField.addTextChangedListener(this.inputWatcher);
        this.passwordField.addTextChangedListener(this.inputWatcher);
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
