/*
 * Shows the test_honer layout and nothing else; it sets up no listeners and makes no device calls.
 */
package com.obrenix.phonegt.activity;

import android.os.Bundle;

import com.obrenix.phonegt.BaseActivity;
import com.obrenix.phonegt.R;

public class TestHonerActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_honer);
    }

}
