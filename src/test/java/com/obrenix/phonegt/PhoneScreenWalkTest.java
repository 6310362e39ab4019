/*
 * Walks a phone-sized emulated device from the loading screen through privacy consent, sign-in,
 * registration, password recovery, the home page and its dialogs, and into the pet game. Each
 * screen is reached by taking the next started intent and building that activity from it, so the
 * order of calls must follow the order in which the app starts screens. The helper that taps a
 * control checks it first with the on-screen check, then sends a down and an up event at its
 * centre to the window's root. Main-looper time is advanced after every step so that posted and
 * delayed work can run.
 */
package com.obrenix.phonegt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.obrenix.phonegt.activity.ForegetPwdActivity;
import com.obrenix.phonegt.activity.LoginActivity;
import com.obrenix.phonegt.activity.RegisterActivity;
import com.obrenix.phonegt.home.HomeActivity;
import com.obrenix.phonegt.setting.AboutActivity;
import com.obrenix.phonegt.setting.PetInfoActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ways in from the start on a phone of 360 by 740 dp, followed by touch: each control that a screen's
 * code uses must be on the screen with a size, and a touch at its centre must reach it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest {
    @Rule
    public final Midday midday = new Midday();

    /**
     * Advances the main looper's clock by the given span, running every task due within it, so
     * delayed screen starts and posted UI work happen without real waiting.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Robolectric's started-activity list is a queue, so each call consumes one intent and the
     * expected class must match the oldest unread start.
     */
    private static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a touch opens " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle(500);
        return activity;
    }

    /** Each control is shown, has a size and lies whole on its window, which lies on the screen. */
    private static void assertOnScreen(View root, String screen, int... ids) throws Exception {
        // The bounds are pixel counts, so they equal the configured 360 by 740 dp only where one
        // dp is one pixel.
        assertTrue("the window fits the screen", root.getWidth() <= 360 && root.getHeight() <= 740);
        for (int id : ids) {
            View view = root.findViewById(id);
            String name = root.getResources().getResourceEntryName(id);
            assertNotNull(name, view);
            Rect shown = new Rect();
            assertTrue(name + " is shown", view.isShown());
            assertTrue(name + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
            // A visible rectangle of the full size means nothing is clipped: a 200 px wide button
            // with 40 px cut off by its parent gives a 160 px rectangle and fails.
            assertTrue(name + " lies whole on the screen", view.getGlobalVisibleRect(shown)
                    && shown.width() == view.getWidth() && shown.height() == view.getHeight());
        }
        // Touches pass null here, so they check controls without rendering a picture.
        if (screen != null) {
            Screenshots.render(root, "walk-" + screen);
        }
    }

    /** A finger's tap at the centre of the control, given to its window as the screen gives it. */
    private static void touch(View root, int id) throws Exception {
        // Checking first means a tap never lands on a hidden, zero-sized or clipped control.
        assertOnScreen(root, null, id);
        View view = root.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For a control at window position (20, 300) that is 320 by 48, the tap lands at (180,
        // 324).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 80 ms after the down event, a short tap well under the long-press
        // timeout.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
    }

    private static View window(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void theWaysInFromTheStartFitThePhoneAndAnswerTouches() throws Exception {
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // Gives the loading screen's delayed work 1.1 seconds of main-looper time before its
        // started intent is read.
        idle(1100);
        PrivacyActivity privacy = next(PrivacyActivity.class);
        touch(window(privacy), R.id.cb_agree);
        assertTrue("a touch ticks the box", privacy.agreeCheckBox.isChecked());
        touch(window(privacy), R.id.btn_agree);

        // A player who is not logged in gets the sign-in screen over the home page.
        HomeActivity home = next(HomeActivity.class);
        // Home is started before login, so home's intent must be taken from the queue first.
        LoginActivity login = next(LoginActivity.class);
        assertOnScreen(window(login), "login", R.id.et_phone, R.id.et_password, R.id.cb_agree, R.id.tv_agreement_detail, R.id.btn_register);
        touch(window(login), R.id.btn_submit);
        // The test expects the login screen's submit control to open registration.
        assertOnScreen(window(next(RegisterActivity.class)), "register", R.id.et_phone, R.id.et_vcode, R.id.et_pwd, R.id.et_repeat_pwd,
                R.id.et_invite_code, R.id.cb_agree, R.id.btn_submit);
        // The login screen is still attached, so its window can be tapped again after registration
        // opens.
        touch(window(login), R.id.tv_agreement_link);
        assertOnScreen(window(next(ForegetPwdActivity.class)), "password", R.id.et_phone, R.id.et_vcode, R.id.et_pwd, R.id.et_repeat_pwd,
                R.id.btn_submit, R.id.btn_return);

        View homePage = window(home);
        assertOnScreen(homePage, "home", R.id.setting_title_txt, R.id.setting_pet_img, R.id.setting_name_txt, R.id.setting_vip_text1,
                R.id.setting_menu2_ll, R.id.setting_version_letter);
        touch(homePage, R.id.setting_help_img);
        // The latest dialog is the one most recently created, so it must be read right after the
        // tap that opens it.
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue("the help icon opens its dialog", help != null && help.isShowing());
        assertOnScreen(help.getWindow().getDecorView(), "help", R.id.btn_confirm);
        touch(help.getWindow().getDecorView(), R.id.dialog_title_text);
        Dialog wifi = ShadowDialog.getLatestDialog();
        assertTrue("its Wi-Fi line asks to confirm", wifi != help && wifi.isShowing());
        assertOnScreen(wifi.getWindow().getDecorView(), "help-wifi", R.id.btn_confirm);
        // Closes both dialogs, the newer first, before the walk returns to the home page.
        wifi.dismiss();
        help.dismiss();
        touch(homePage, R.id.setting_menu3_ll);
        assertOnScreen(window(next(AboutActivity.class)), "about", R.id.version_text, R.id.about_link, R.id.user_link, R.id.kefu, R.id.liao);

        // The game: pet creation, then the pet page and its buttons.
        touch(homePage, R.id.setting_menu1_ll);
        PetInfoActivity game = next(PetInfoActivity.class);
        View page = window(game);
        assertOnScreen(page, "create", R.id.et_petname, R.id.img_man, R.id.img_female, R.id.btn_confirm);
        ((EditText) page.findViewById(R.id.et_petname)).setText("Bobo");
        touch(page, R.id.img_female);
        touch(page, R.id.btn_confirm);
        // Gives the work started by confirming time to run before the scene is tapped.
        idle(2000);
        // The egg hatches at a touch anywhere on the scene.
        touch(page, R.id.scene_container);
        idle(5000);
        assertOnScreen(page, "pet", R.id.back_icon, R.id.money_text, R.id.food, R.id.mood, R.id.health, R.id.btn_food, R.id.btn_play,
                R.id.btn_bath, R.id.btn_sleep, R.id.btn_clean, R.id.btn_study, R.id.btn_shop, R.id.btn_talk, R.id.btn_music);
        touch(page, R.id.btn_gift);
        assertNotNull("the gift button opens the backpack list",
                ((FragmentActivity) game).getSupportFragmentManager().findFragmentByTag("ListFragment"));
        // With no ids, this only checks the window's size and renders the backpack state.
        assertOnScreen(page, "backpack");
    }
}
