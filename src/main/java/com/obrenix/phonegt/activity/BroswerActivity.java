/*
 * Opens the address given in the "path" extra in a WebView with JavaScript and DOM storage turned
 * on. It attaches PageFinishedClient in mode 0 and shows a loading dialog while the page loads. A
 * MultiClickListener is always attached to one view, whether or not a path was given.
 */
package com.obrenix.phonegt.activity;

import app.ui.listeners.MultiClickListener;
import app.ui.listeners.PageFinishedClient;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.obrenix.phonegt.BaseActivity;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.util.PetGameUtils;

public class BroswerActivity extends BaseActivity {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String path;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webaccess);
        path = getIntent().getStringExtra("path");
        // A missing or empty extra leaves the WebView unused and shows no dialog. The click
        // listener below is still set.
        if (!TextUtils.isEmpty(path)) {
            WebView webview = findViewById(R.id.web);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            webview.loadUrl(path);
            webview.setWebViewClient(
                    new PageFinishedClient(0)
            );
            PetGameUtils.showLoadingDialog(this, "加载中...");
        }

        // Mode 0 and this activity are passed to the shared listener type.
        findViewById(2131296971).setOnClickListener(
                new MultiClickListener(0, this)
        );
    }


}
