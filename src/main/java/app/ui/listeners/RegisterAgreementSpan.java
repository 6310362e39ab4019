/*
 * Works like the login span but is tied to RegisterActivity: a click starts WebActivity with a
 * "url" extra pointing at a bundled asset page, the privacy policy for type 0 and the user
 * agreement otherwise, and the text is drawn in a fixed colour without underline.
 */
package app.ui.listeners;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obrenix.phonegt.activity.RegisterActivity;
import com.obrenix.phonegt.activity.WebActivity;

/**
 * 注册界面的点击协议相关Span
 */
public final class RegisterAgreementSpan extends ClickableSpan {
    public final int type;
    public final RegisterActivity activity;

    public RegisterAgreementSpan(RegisterActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any type other than 0, including negative values, falls to the user-agreement branch.
        if (type == 0) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", "file:///android_asset/privacy_policy.html");
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", "file:///android_asset/user_agreement.html");
            activity.startActivity(intent);
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        if (type == 0) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#1976D2"));
            ds.setUnderlineText(false);
        } else {
            // Both branches style the text identically, so type affects only which page opens.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#1976D2"));
            ds.setUnderlineText(false);
        }
    }
}
