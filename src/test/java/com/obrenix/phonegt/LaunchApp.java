package com.obrenix.phonegt;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a launcher would, with Robolectric as the Android host: the Application named in the
 * manifest, then the MAIN/LAUNCHER activity, then each activity that the shown one starts, following the chain
 * (at most -Dlaunch.steps screens), with a screenshot of each under target/screenshots/.
 * -Dlaunch.consent=true ticks the privacy box and taps agree when the privacy screen shows.
 * Not part of the test suite (excluded in the pom). Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
        System.out.println("Application: " + app.getClass().getName());
        // -Dlaunch.steps defaults to 4, and the loop also stops early once a screen starts no
        // further activity.
        int steps = Integer.getInteger("launch.steps", 4);
        for (int i = 0; i < steps && intent != null; i++) {
            // asSubclass throws ClassCastException when the started component is not an Activity,
            // which ends the run.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("Showing " + intent.getComponent().flattenToShortString());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Lets background work post its results, then runs the main looper's clock past the
            // screen's own delays (the launch screen waits 1 s).
            Screenshots.idleUntil(() -> false, Long.getLong("launch.wait", 1500));
            File png = Screenshots.render(activity.getWindow().getDecorView(), i + "-" + cls.getSimpleName());
            System.out.println("Screenshot: " + png.getAbsolutePath());
            // Boolean.getBoolean is true only when the property is the string "true" (any case);
            // any other value leaves the privacy screen untouched.
            if (activity instanceof PrivacyActivity && Boolean.getBoolean("launch.consent")) {
                ((PrivacyActivity) activity).agreeCheckBox.setChecked(true);
                activity.findViewById(R.id.btn_agree).performClick();
            }
            // Runs the agree click's posted and delayed work, so any start it schedules is
            // recorded before the check below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.getLong("launch.wait", 1500)));
            // Takes and removes the oldest recorded start; null when nothing was started, which
            // ends the loop.
            intent = shadowOf((Application) app).getNextStartedActivity();
        }
    }
}
