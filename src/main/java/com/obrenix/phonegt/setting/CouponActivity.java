/*
 * Coupon screen: the back icon goes to a ClickDispatcher with code 15, and a CouponFragment is
 * added to fragment_container under the tag CouponFragment.
 */
package com.obrenix.phonegt.setting;

import app.callbacks.ClickDispatcher;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.game.CouponFragment;

import activity.FragmentHost;

public class CouponActivity extends FragmentHost {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        findViewById(R.id.back_icon).setOnClickListener(new ClickDispatcher(15, this));

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragment_container, new CouponFragment(), "CouponFragment");
        ft.addToBackStack("CouponFragment");
        // commitAllowingStateLoss lets the commit go ahead even after state was saved, accepting
        // that the change may be lost on restore.
        ft.commitAllowingStateLoss();
    }
}
