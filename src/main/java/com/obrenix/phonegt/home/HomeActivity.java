/*
 * Sets up the home screen with a one-page pager and keeps the activity in a shared list until it
 * is destroyed. A logged-out user is sent to the login screen. For a logged-in user with menStatus
 * 1 on an active network, it asks the server for fresh account info when the stored last-login
 * time is over three days old or lies in the future. The WeChat API is registered on every
 * creation, whichever branch ran.
 */
package com.obrenix.phonegt.home;

import app.backup.TaggedWrapper;
import app.home.HomePagerAdapter;
import app.home.PagePositionListener;
import app.pet.misc.ActivityRegistry;
import app.runtime.AppUtils;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.format.DateUtils;

import androidx.viewpager2.widget.ViewPager2;

import com.obrenix.phonegt.BaseActivity;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.activity.LoginActivity;
import com.obrenix.phonegt.network.api.pay.UserApi;
import com.obrenix.phonegt.network.api.pay.dto.User;
import com.obrenix.phonegt.setting.SettingFragment;
import com.obrenix.phonegt.util.PetGameUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

/**
 * 主页
 */
public class HomeActivity extends BaseActivity{

    /**
     * Holds the pager's pages; it is filled with one SettingFragment before the adapter is set.
     */
    public ArrayList fragments;
    public ViewPager2 pager;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492902);
        pager = (ViewPager2)findViewById(2131297229);
        ArrayList arr = new ArrayList();
        fragments = arr;
        arr.add(new SettingFragment());
        pager.setAdapter(new HomePagerAdapter(this,this));
        pager.registerOnPageChangeCallback(new PagePositionListener());
        // Paired with the removal in onDestroy, so this activity leaves the shared list when
        // destroyed.
        ActivityRegistry.activities.add(this);
        if(!PetGameUtils.isLoggedIn()) {
            // The login screen is started on top; the rest of onCreate still runs, including the
            // WeChat registration below.
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            // 检查网络
            Object o = (ConnectivityManager) PetApplication.instance.getApplicationContext()
                    .getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo info = ((ConnectivityManager) o).getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, so the null check must
            // come first.
            if (info != null && info.isConnectedOrConnecting() && PetGameUtils.isLoggedIn()) {
                User user = PetGameUtils.user;
                if (user != null && user.getMenStatus() == 1) {
                    try {
                        // Loaded lazily: the stored Base64 value is decoded and parsed only while
                        // the cached time is still 0. If parsing fails, it stays 0, which makes
                        // the day count below very large and forces a refresh.
                        if (PetGameUtils.lastLoginTime == 0) {
                          PetGameUtils.lastLoginTime = Long.parseLong(
                                  AppUtils.decodeBase64(PetGameUtils.kv.getString("last", "0")));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.logError("reed", "parse time");
                    }
                    // Integer division truncates toward zero: 3.9 days gives 3 and no refresh, 4
                    // days gives 4 and a refresh, and only a clock at least a full day behind the
                    // stored time gives a negative count.
                    long days = (System.currentTimeMillis() - PetGameUtils.lastLoginTime)
                            / (DateUtils.DAY_IN_MILLIS);
                    if (days > 3 || days < 0) {
                        String account = PetGameUtils.user.getAccount();
                        UserApi userApi = new UserApi();
                        userApi.getAccountUserInfo(account,
                                new TaggedWrapper(20, this));
                    }
                }
            }
        }
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, (String)null);
        String wxid = "YOUR_WECHAT_APP_ID";
        iwxapi.registerApp(wxid);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ActivityRegistry.activities.remove(this);
    }
}
