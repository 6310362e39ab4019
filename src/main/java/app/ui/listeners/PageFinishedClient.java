/*
 * WebViewClient that dismisses the shared loading dialog once a page finishes loading; both kinds
 * do the same thing, calling the base class first.
 */
package app.ui.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrenix.phonegt.util.PetGameUtils;

public final class PageFinishedClient extends WebViewClient {

    public final int kind;

    public PageFinishedClient(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        switch (kind) {
            case 0: {
                super.onPageFinished(webView, url);
                PetGameUtils.dismissLoadingDialog();
                break;
            }
            default: {
                super.onPageFinished(webView, url);
                PetGameUtils.dismissLoadingDialog();
                break;
            }
        }
    }
}
