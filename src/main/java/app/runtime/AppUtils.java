/*
 * Holds app-wide static state and helpers: the settings store, the sound pool and its id map,
 * screen metrics and application references. Some helpers read those references, so application
 * must be set before dpToPx and appContext before vibrate2. The helpers convert dp to pixels,
 * ignore repeat taps within 800 ms, scale and crop bitmaps, play pooled sounds when sound is on,
 * log under one fixed tag, and post to, register with and unregister from the default EventBus.
 */
package app.runtime;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.obrenix.phonegt.PetApplication;

import prefs.SettingsStore;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public abstract class AppUtils {

    public static final SettingsStore settings = new SettingsStore();

    public static final int[] soundResIds = new int[]{2131689472, 2131689479, 2131689480};
    // The background tracks under the name TouchHandler reads.
    public static final int[] musicResources = soundResIds;

    public static PetApplication application;
    public static PetApplication appContext;
    public static boolean loaded;
    public static boolean soundEnabled = true; //音效开关

    public static SoundPool soundPool; //声音池

    /**
     * Maps an app-level sound key to the id SoundPool returned on load; playSound looks keys up as
     * boxed Integers, and a key missing here plays nothing.
     */
    public static HashMap soundIds; //音效ID集合

    /**
     * Time of the last accepted tap in epoch ms; it starts at 0, so the first allowClick call
     * always passes.
     */
    public static long lastClickTime;

    public static PetApplication petApp;
    public static MediaPlayer mediaPlayer;

    public static int screenHeight;
    public static int screenWidth;
    public static float scale;
    public static int clickCounter;

    public static String decodeBase64(final String encoded) {

        return new String(Base64.decode(encoded, Base64.DEFAULT));
    }

    public static int dpToPx(final float dp) {

        final Resources resources = application.getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * displayMetrics.density + 0.5F);
    }

    public static void logError(final String tag, final String message) {

        final StringBuilder buffer = new StringBuilder();
        buffer.append(tag);
        buffer.append(":");
        buffer.append(message);
        Log.e("peggy_cat", buffer.toString());
    }

    public static boolean allowClick() {

        final long currentTime = System.currentTimeMillis();
        final long timeDifference = currentTime - lastClickTime;
        // A tap is rejected only when it comes 1 to 799 ms after the last accepted one.
        // lastClickTime moves only when a tap is accepted, so taps at 1000, 1500 and 1900 ms give
        // true, false and true.
        if (timeDifference > 0 && timeDifference < 800) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }

    public static Bitmap scaleBitmap(final Bitmap bitmap, final int width, final int height) {

        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        final Matrix m = new Matrix();
        // The float division gives a factor for each axis: a 200x100 source scaled to 100x100
        // gives sx 0.5 and sy 1.0.
        float sx = (float) width / w;
        float sy = (float) height / h;
        m.postScale(sx, sy);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
    }

    public static void playSound(final int soundId) {

        if (!soundEnabled) return;
        // soundPool and soundIds must already be set whenever sound is on.
        final Integer soundResId = (Integer) soundIds.get(soundId);
        if (soundResId != null) {
            soundPool.play(soundResId, 1.0F, 1.0F, 1, 0, 1.0F);
        }

    }

    public static void postEvent(final MessageEvent event) {

        final EventBus eventBus = EventBus.getDefault();
        eventBus.post(event);
    }

    public static void registerEventBus(final Object object) {

        final EventBus eventBus = EventBus.getDefault();
        eventBus.register(object);
    }

    public static void unregisterEventBus(final Object object) {

        final EventBus eventBus = EventBus.getDefault();
        eventBus.unregister(object);
    }

    public static void vibrate2() {

        final boolean vibratorEnabled = settings.getPreferences().getBoolean("openVibrator", true);
        if (vibratorEnabled) {
            final Vibrator vibrator = (Vibrator) appContext.getSystemService("vibrator");
            vibrator.vibrate(60);
        }
    }

    public static Bitmap captureView(final View view) {
        final int viewWidth = view.getWidth();
        final int viewHeight = view.getHeight();
        // createBitmap throws for a zero width or height, so the view must be laid out before this
        // is called.
        final Bitmap fullBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(fullBitmap);
        view.draw(canvas);

        // 截取视图的一部分并缩小一半
        final Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(0.5F, 0.5F);
        final int cropWidth = (int) (viewWidth * 0.5F);  // 宽度为原来的50%
        final int cropHeight = (int) (viewHeight * 0.7F); // 高度为原来的70%
        final int cropX = (int) (viewWidth * 0.25F);     // 起始X坐标
        final int cropY = (int) (viewHeight * 0.3F);     // 起始Y坐标
        // Keeps the middle half horizontally and everything from 30% of the height downward, then
        // halves the size: a 1000x2000 view gives a 500x1400 crop at (250, 600) and a 250x700
        // result.
        return Bitmap.createBitmap(fullBitmap, cropX, cropY, cropWidth, cropHeight, scaleMatrix, true);
    }
}
