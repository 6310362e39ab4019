/*
 * Loads the "url" extra in a JavaScript-enabled WebView with PageFinishedClient in mode 1. It
 * shows a loading dialog and sends title-bar clicks to ClickDispatcher in mode 1.
 */
package com.obrenix.phonegt.activity;

import app.callbacks.ClickDispatcher;
import app.ui.listeners.PageFinishedClient;

import android.os.Bundle;
import android.webkit.WebView;

import com.obrenix.phonegt.BaseActivity;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.util.PetGameUtils;

public class WebActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        String url = getIntent().getStringExtra("url");
        WebView webView = findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(
                new PageFinishedClient(1)
        );
        PetGameUtils.showLoadingDialog(this, "加载中...");
        findViewById(R.id.layout_title).setOnClickListener(
                new ClickDispatcher(1, this)
        );

    }

    @Override
    public final void onDestroy() {
        // Closes the dialog shown in onCreate, which covers leaving the screen before the page
        // finishes loading.
        PetGameUtils.dismissLoadingDialog();
        super.onDestroy();
    }



}
