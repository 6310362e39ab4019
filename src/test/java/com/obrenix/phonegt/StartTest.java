package com.obrenix.phonegt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obrenix.phonegt.db.SPUtils;
import com.obrenix.phonegt.home.HomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: launch screen, first-run consent, then the home page with its setting rows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Each call takes the next recorded activity start, or null when none is left, so every start
     * is seen exactly once.
     */
    private Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launchScreenOpensPrivacyUntilConsentThenHome() {
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // The launch screen starts its next page after a delay on the paused main looper; 1.1 s of
        // virtual time lets that run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = nextStarted();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
        privacy.findViewById(R.id.btn_agree).performClick();
        // Without the box ticked, nothing is started and the "privacy" flag stays false.
        assertNull("agree without the box ticked goes nowhere", nextStarted());
        assertFalse(SPUtils.getInstance().getBoolean("privacy"));

        privacy.agreeCheckBox.setChecked(true);
        privacy.findViewById(R.id.btn_agree).performClick();
        assertTrue(SPUtils.getInstance().getBoolean("privacy"));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A second launch after consent reads the stored "privacy" flag and goes straight to
        // HomeActivity.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void homeShowsTheSettingRowsAndItsGameRowOpensTheGame() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the work that setup() posted, so the setting rows exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View row = home.findViewById(R.id.setting_menu1_ll);
        assertNotNull("the setting page is shown", row);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertNotNull(home.findViewById(R.id.setting_ll_syncToWear));
        // The game row opens the game.
        row.performClick();
        assertEquals(com.obrenix.phonegt.setting.PetInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
