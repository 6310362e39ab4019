/*
 * Shows the launch layout, then asks AppExecutor to run a LoadingNavigator built on this activity
 * after a 1000 ms delay.
 */
package com.obrenix.phonegt;

import app.pet.misc.LoadingNavigator;
import app.runtime.AppExecutor;

import android.os.Bundle;

public class LoadingActivity extends BaseActivity {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        AppExecutor.postDelayed(
                new LoadingNavigator(this)
                , 1000
        );
    }

}
