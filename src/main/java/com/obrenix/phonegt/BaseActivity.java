/*
 * Gives every screen built on it a context whose configuration pins font scale to 1, so layouts
 * ignore the system text-size setting.
 */
package com.obrenix.phonegt;

import android.content.Context;
import android.content.res.Configuration;

import activity.FragmentHost;

public class BaseActivity extends FragmentHost {
    @Override
    public final void attachBaseContext(Context newBase) {
        Configuration configuration = newBase.getResources().getConfiguration();
        // The change is made before the context is attached, so resources loaded through it
        // already see scale 1.
        configuration.fontScale = 1;
        newBase = newBase.createConfigurationContext(configuration);
        super.attachBaseContext(newBase);
    }
}
