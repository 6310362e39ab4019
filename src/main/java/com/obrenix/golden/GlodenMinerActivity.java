/*
 * Hosts the golden miner screen by setting, after the host's own setup, the same layout resource
 * GoldenMinerFragment inflates.
 */
package com.obrenix.golden;

import android.os.Bundle;

import activity.FragmentHost;

public class GlodenMinerActivity extends FragmentHost {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492901);
    }
}
