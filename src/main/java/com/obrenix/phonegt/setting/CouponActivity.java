package com.obrenix.phonegt.setting;

import app.callbacks.ClickDispatcher;

import android.os.Bundle;

import androidx.fragment.app.E_2;
import androidx.fragment.app.a_2;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.game.CouponFragment;

import activity.FragmentHost;

public class CouponActivity extends FragmentHost {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        // Back button handler; index 15 selects its action inside ClickDispatcher.
        findViewById(R.id.back_icon).setOnClickListener(new ClickDispatcher(15, this));

        E_2 fm = i();
        a_2 ft = new a_2(fm);
        // The fragment is added under a tag, and then the transaction is pushed to the back stack
        // with the same name.
        ft.g(R.id.fragment_container, new CouponFragment(), "CouponFragment", 1);
        ft.c("CouponFragment");
        ft.e(true);
    }
}
