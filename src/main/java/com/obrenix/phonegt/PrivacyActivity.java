package com.obrenix.phonegt;

import android.os.Bundle;
import android.widget.CheckBox;

import app.pet.misc.PrivacyClickListener;

/**
 * First-run consent screen: the player ticks the agreement box and taps agree to go on, or leaves.
 * LoadingNavigator opens it until PrivacyClickListener has stored the consent flag.
 */
public class PrivacyActivity extends BaseActivity {
    public CheckBox agreeCheckBox;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // The box is looked up before the listeners are set, so it exists by the time either
        // button is tapped.
        this.agreeCheckBox = (CheckBox) this.findViewById(R.id.cb_agree);
        // The second argument tells the listener which button it serves: 0 agree, 1 disagree.
        this.findViewById(R.id.btn_agree).setOnClickListener(new PrivacyClickListener(this, 0));
        this.findViewById(R.id.btn_disagree).setOnClickListener(new PrivacyClickListener(this, 1));
    }
}
