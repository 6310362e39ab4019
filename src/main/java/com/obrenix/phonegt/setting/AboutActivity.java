/*
 * About screen that fills in the share row and the app version, then wires each tappable row to
 * AboutClickListener with its own index from 0 to 4. The back icon goes to a MultiClickListener
 * instead. The share row is shown only when an app-wide ShareSetting exists and reports enabled,
 * and only then are its name and click handler set.
 */
package com.obrenix.phonegt.setting;

import app.friend.ui.DispatchClickListener;

import app.handlers.AboutClickListener;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrenix.phonegt.BaseActivity;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.network.api.ShareSetting;
import com.obrenix.phonegt.util.PetGameUtils;

public class AboutActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    public long lastClickTime = 0;
    public TextView nameText;
    public int clickCount = 1;
    public TextView versionText;
    public View shareView;
    public TextView firstLinkView;
    public TextView secondLinkView;

    @Override
    public final void onDestroy() {
        // Dismisses the shared loading dialog before teardown, so it does not outlive this
        // activity.
        PetGameUtils.dismissLoadingDialog();

        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        shareView = findViewById(R.id.more_app_layout);
        nameText = findViewById(R.id.more_app_name);
        ShareSetting share = PetApplication.shareSetting;
        // With no ShareSetting, the row keeps the visibility set in the layout.
        if (share != null) {
            shareView.setVisibility(share.isEnable() ? View.VISIBLE : View.GONE);
            if (share.isEnable()) {
                nameText.setText(PetApplication.shareSetting.getName());
                shareView.setOnClickListener(new DispatchClickListener(3, this, share));
            }
        }

        versionText = findViewById(R.id.version_text);

        firstLinkView = findViewById(R.id.about_link);
        secondLinkView = findViewById(R.id.user_link);

        try {
            // The version is read for a fixed package name. If the lookup fails, the exception is
            // printed, the text keeps its layout value, and the listeners below are still set.
            PackageInfo pi = getPackageManager().getPackageInfo("com.obrenix.phonegt", 0);
            String version = pi.versionName;
            versionText.setText("版本V" + version);
        } catch (Exception e) {
            e.printStackTrace();
        }

        firstLinkView.setOnClickListener(new AboutClickListener(this, 0));
        secondLinkView.setOnClickListener(new AboutClickListener(this, 1));

        View backView = findViewById(R.id.back_icon);
        backView.setOnClickListener(new app.ui.listeners.MultiClickListener(2, this));

        View kefu = findViewById(R.id.kefu);
        kefu.setOnClickListener(new AboutClickListener(this, 2));

        View liao = findViewById(R.id.liao);
        liao.setOnClickListener(new AboutClickListener(this, 3));

        versionText.setOnClickListener(new AboutClickListener(this, 4));
    }
}
