/*
 * Static helpers used across the app's screens: animation setup, XML write and read steps, random
 * numbers, resource and preference writes, Gson parsing and string building. One group converts
 * between integer codes and names or view visibility. toEffectState and getEffectState turn a
 * View's visibility into a code from 2 to 4, applyVisibility applies a code back to a view, and
 * isFinalState and isVisibleState classify codes 1 to 4.
 */
package ui.compat;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.wearengine.WearEngineException;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.PetGrowType;

import java.io.IOException;
import java.util.Iterator;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class FragmentUtils {

    public static void setupTranslation(final TranslateAnimation translateAnimation, final long duration, final int repeatCount, final int repeatMode) {

        // A linear interpolator keeps the speed constant; repeatMode takes Animation.RESTART or
        // Animation.REVERSE.
        translateAnimation.setDuration(duration);
        translateAnimation.setRepeatCount(repeatCount);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setRepeatMode(repeatMode);
    }

    public static void writeTag(final String text, final XmlSerializer serializer, final String namespace, final String tag) throws IOException {

        // String.valueOf writes the text "null" for a null argument; the caller must already have
        // opened the same namespace and tag with startTag.
        serializer.text(String.valueOf(text));
        serializer.endTag(namespace, tag);
    }

    public static float distanceY(final AnimalFrameView frameView, final float y) {

        // getY includes translationY, so the distance is measured from where the view is drawn.
        return Math.abs(y - frameView.getY());
    }

    public static String operationName(final int operationType) {

        // Codes 1 to 3 map to names; any other code returns the four-letter string "null", not a
        // null reference.
        switch (operationType) {
            case 1: {
                return "NONE";
            }
            case 2: {
                return "ADDING";
            }
            case 3: {
                return "REMOVING";
            }
            default: {
                return "null";
            }
        }
    }

    public static String visibilityName(final int visibility) {

        // Codes 1 to 4 follow the same order that applyVisibility acts on; other codes return the
        // string "null".
        switch (visibility) {
            case 1: {
                return "REMOVED";
            }
            case 2: {
                return "VISIBLE";
            }
            case 3: {
                return "GONE";
            }
            case 4: {
                return "INVISIBLE";
            }
            default: {
                return "null";
            }
        }
    }

    public static int parseState(final String state) {
        // Matching is exact and case-sensitive: WAITING to STOPPED give 1 to 5, null throws
        // NullPointerException, and any other name throws IllegalArgumentException.
        if (state == null) throw new NullPointerException("Name is null");
        if (state.equals("WAITING")) {
            return 1;
        } else if (state.equals("RUNNING")) {
            return 2;
        } else if (state.equals("FEEDBACK")) {
            return 3;
        } else if (state.equals("RESULT")) {
            return 4;
        } else if (state.equals("STOPPED")) {
            return 5;
        } else {
            throw new IllegalArgumentException("No enum constant com.obrenix.phonegt.game.SushiGameView.State."+ state);
        }
    }

    public static final void applyVisibility(final View view, final int state) {
        // state is an effect state as toEffectState gives it (ordinal + 1), so state - 1 is the
        // ordinal; ordinals other than 0 to 3 do nothing.
        switch (state - 1) {
            case 0: {
                // A view with no parent is left alone; otherwise it is detached from its
                // container.
                final ViewGroup group = (ViewGroup) view.getParent();
                if (group != null) {
                    // Level 2 is Log.VERBOSE, so the message is built only when verbose logging is
                    // on for this tag.
                    if (Log.isLoggable("FragmentManager", 2)) {
                        final StringBuilder sb = new StringBuilder();
                        sb.append("SpecialEffectsController: Removing view ");
                        sb.append(view);
                        sb.append(" from container ");
                        sb.append(group);
                        Log.v("FragmentManager", sb.toString());
                    }
                    group.removeView(view);
                }
                break;
            }
            case 1: {
                if (Log.isLoggable("FragmentManager", 2)) {
                    final StringBuilder sb2 = new StringBuilder();
                    sb2.append("SpecialEffectsController: Setting view ");
                    sb2.append(view);
                    sb2.append(" to VISIBLE");
                    Log.v("FragmentManager", sb2.toString());
                }
                view.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                if (Log.isLoggable("FragmentManager", 2)) {
                    final StringBuilder sb3 = new StringBuilder();
                    sb3.append("SpecialEffectsController: Setting view ");
                    sb3.append(view);
                    sb3.append(" to GONE");
                    Log.v("FragmentManager", sb3.toString());
                }
                view.setVisibility(View.GONE);
                break;
            }
            case 3: {
                if (Log.isLoggable("FragmentManager", 2)) {
                    final StringBuilder sb4 = new StringBuilder();
                    sb4.append("SpecialEffectsController: Setting view ");
                    sb4.append(view);
                    sb4.append(" to INVISIBLE");
                    Log.v("FragmentManager", sb4.toString());
                }
                view.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    public static int toEffectState(final int state) {
        switch (state) {
            // View.VISIBLE (0) gives 2, INVISIBLE (4) gives 4 and GONE (8) gives 3, which are the
            // codes applyVisibility turns back into the same visibility; any other value throws.
            case 0: {
                return 2;
            }
            case 4: {
                return 4;
            }
            case 8: {
                return 3;
            }
            default: {
                throw new IllegalArgumentException(com.tencent.cos.xml.model.ci.ai.OutlinedHelpers.prefixed(state, "Unknown visibility "));
            }
        }
    }

    public static int getEffectState(final View view) {
        // A visible view with alpha 0 counts as invisible (code 4) before its actual visibility is
        // read.
        if (view.getAlpha() == 0 && view.getVisibility() == 0) {
            return 4;
        }
        return toEffectState(view.getVisibility());
    }

    public static boolean isFinalState(int state) {
        // Codes 1, 3 and 4 give true and code 2 gives false; any other code reaches throw null and
        // raises NullPointerException.
        switch (state) {
            case 1:
            case 3:
            case 4: {
                return true;
            }
            default: {
                throw null;
            }
            case 2: {
                return false;
            }
        }
    }

    public static boolean isVisibleState(int state) {
        // Codes 2 to 4 give true and code 1 gives false; any other code raises
        // NullPointerException.
        switch (state) {
            case 2:
            case 3:
            case 4: {
                return true;
            }
            default:
                throw null;
            case 1: {
                return false;
            }
        }
    }

    public static float distanceX(final AnimalFrameView frameView, final float x) {

        // Absolute horizontal gap from the view's x, which includes translationX.
        return Math.abs(x - frameView.getX());
    }

    public static int randomInt(final int number) {

        final Random random = new Random();
        // Returns 0 to number - 1 from a new Random; number must be positive or nextInt throws
        // IllegalArgumentException.
        return random.nextInt(number);
    }

    public static int randomStep(final int number1, final int step, final int number2) {

        final Random random = new Random();
        // Picks one of number1 evenly spaced values starting at number2: 3, 10 and 5 give 5, 15 or
        // 25.
        return random.nextInt(number1) * step + number2;
    }

    public static int parseIntText(final XmlPullParser parser) throws IOException, XmlPullParserException {

        // Advances the parser one event and parses its text; missing text or text that is not a
        // decimal int throws NumberFormatException.
        parser.next();
        return Integer.parseInt(parser.getText());
    }

    public static AnimatorSet withDuration(final ObjectAnimator animator, final long duration) {

        // Only the duration is set here; the returned AnimatorSet is new and holds no animators.
        animator.setDuration(duration);
        return new AnimatorSet();
    }

    public static Intent intentWithExtra(int value, String key) {
        Intent intent = new Intent();
        intent.putExtra(key, value);
        return intent;
    }

    public static RelativeLayout.LayoutParams createAnimalLayoutParams(final AnimalFrameView frameView, final Dog pup, final int width, final int height) {

        // Binds the dog to the view as a side effect, then returns layout parameters of the given
        // pixel size.
        frameView.setAnimal(pup);
        return new RelativeLayout.LayoutParams(width, height);
    }

    public static FragmentTransaction createTransaction(FragmentManager fragment, FragmentManager dialogFragment) {

        // getClass on the first manager throws NullPointerException if it is null; the transaction
        // comes from the second manager.
        fragment.getClass();
        return dialogFragment.beginTransaction();
    }

    public static WearEngineException createWearException(String tag, int errorCode, String message) {

        // The SDK's error log.
        Log.e(tag, message);
        // The message is only logged; the returned exception carries just the error code and is
        // not thrown here.
        WearEngineException wearEngineException = new WearEngineException(errorCode);
        return wearEngineException;
    }

    public static PetGrowType getPetGrowType2() {

        return GameDBManager.getInstance().getPet().getPetGrowType();
    }

    // Library leftover (Tencent Beacon's packet writer): nothing calls it, and the beacon.pack
    // classes it builds are not in this tree, so it stays as written below.
    // public static com.tencent.beacon.pack.a_2.a_3 newPacket(final com.tencent.beacon.pack.a_2 layerInfo) {

    //     final com.tencent.beacon.pack.a_2.a_3 packet = new com.tencent.beacon.pack.a_2.a_3();
    //     layerInfo.a(packet);
    //     return packet;
    // }

    public static ClassCastException castFailure(final Iterator spinnerData) {
        // Takes one element, which throws NoSuchElementException when the iterator is empty and
        // NullPointerException when the element is null; the exception is then returned, not
        // thrown.
        spinnerData.next().getClass();
        return new ClassCastException();
    }

    public static Integer putStringRes(final int resId, final java.util.HashMap map, final Integer key, final int arrayIndex) {

        // Puts the resolved string under key and returns arrayIndex boxed, a value unrelated to
        // the map write.
        map.put(key, GameDBManager.getString(resId));
        return arrayIndex;
    }

    public static Integer putBitmapRes(final Context context, final int resId, final java.util.HashMap map, final Integer key, final int arrayIndex) {

        // Decodes the full-size resource bitmap into the map; decodeResource returns null when the
        // data can't be decoded, and that null is stored.
        map.put(key, BitmapFactory.decodeResource(context.getResources(), resId));
        return new Integer(arrayIndex);
    }

    public static Object fromJson(final String json, final java.lang.reflect.Type type) {

        // Uses a new Gson on each call; the caller casts the Object result to the requested type.
        final com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson.fromJson(json, type);
    }

    public static String getTrimmedText(final android.widget.EditText editText) {

        return editText.getText().toString().trim();
    }

    public static String concat3(final String prefix, final String name, final String suffix) {

        final StringBuilder builder = new StringBuilder(prefix);
        builder.append(name);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder builder3(final String prefix, final String name, final String suffix) {

        final StringBuilder builder = new StringBuilder(prefix);
        builder.append(name);
        builder.append(suffix);
        return builder;
    }

    public static void putClothRes(final int r, final int g, final java.util.Map map, final Integer id) {

        // Stores a new ClothRes built from r and g under id, replacing any earlier entry for that
        // id.
        map.put(id, new GameDBManager.ClothRes(r, g));
    }

    public static void putIntPref(final android.content.SharedPreferences prefs, final String key, final int value) {

        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure.
        prefs.edit().putInt(key, value).apply();
    }

    public static void putStringPref(final android.content.SharedPreferences prefs, final String key, final String value) {

        prefs.edit().putString(key, value).apply();
    }
}
