/*
 * Handles clicks on the About screen, with the action fixed at construction choosing the behavior.
 * Action 0 opens a bundled privacy page in WebActivity. Action 1 either goes to login or asks to
 * confirm account cancellation. Action 2 hands a profile URI to whatever app can view it, and 3
 * opens BroswerActivity. Every other value counts rapid taps toward opening CouponActivity. The
 * tap count and its timestamp live on the AboutActivity, so listeners built for the same activity
 * share one count.
 */
package app.handlers;

import app.listeners2.DialogButtonListener;
import app.runtime.AppUtils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obrenix.phonegt.activity.BroswerActivity;
import com.obrenix.phonegt.activity.LoginActivity;
import com.obrenix.phonegt.activity.WebActivity;
import com.obrenix.phonegt.setting.AboutActivity;
import com.obrenix.phonegt.setting.CouponActivity;
import com.obrenix.phonegt.util.PetGameUtils;

public final class AboutClickListener implements View.OnClickListener {
    public final int action;
    public final AboutActivity activity;

    public AboutClickListener(AboutActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AboutActivity activity = this.activity;
        switch (action) {
            case 0: {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("url", "file:///android_asset/privacy_policy.html");
                activity.startActivity(intent);
                break;
            }
            case 1: {
                // When AppUtils.allowClick() refuses the click, the case ends with no navigation
                // and no dialog.
                if (!AppUtils.allowClick()) {
                    break;
                }
                if (!PetGameUtils.isLoggedIn()) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    // The confirm callback is a DialogButtonListener with action 5 bound to this
                    // listener, and null is passed as the second callback.
                    PetGameUtils.showConfirmWithCancelDialog(activity, "注销后您的账号将无法登录，请确认是否要继续？", new DialogButtonListener(5, this), null);
                }
                break;
            }
            case 2: {
                Uri uri = Uri.parse("https://www.xiaohongshu.com/user/profile/000000000000000000000000");
                int mode = AboutActivity.DEFAULT_MODE;
                activity.getClass();
                // This is an implicit ACTION_VIEW intent, so the system picks the handling app;
                // startActivity throws ActivityNotFoundException if no app can handle it.
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                activity.startActivity(intent);
                break;
            }
            case 3: {
                int mode = AboutActivity.DEFAULT_MODE;
                Intent intent = new Intent(new Intent(activity, BroswerActivity.class));
                // The address travels under the "path" extra, not "url" as in action 0.
                intent.putExtra("path", "https://www.petgame.example");
                activity.startActivity(intent);
                break;
            }
            default: {
                int mode = AboutActivity.DEFAULT_MODE;
                activity.getClass();
                // Three taps within a second each open the coupon page
                long currentTimeMillis = System.currentTimeMillis();
                // The gap is measured from the previous tap, not the first one: taps at 0, 900 and
                // 1800 ms reach a count of 3 and open the page, while any gap of 1000 ms or more
                // restarts the count at 1.
                if (currentTimeMillis - activity.lastClickTime < 1000) {
                    activity.clickCount++;
                } else {
                    activity.clickCount = 1;
                }
                activity.lastClickTime = currentTimeMillis;
                if (activity.clickCount >= 3) {
                    // Resetting to 1 rather than 0 means only two more quick taps (counts 2 and 3)
                    // are needed to open the page again.
                    activity.clickCount = 1;
                    activity.startActivity(new Intent(activity, CouponActivity.class));
                }
            }
        }
    }
}
