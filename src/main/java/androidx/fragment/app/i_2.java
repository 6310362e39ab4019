package androidx.fragment.app;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.game.pond.FishPondListener;
import com.obrenix.phonegt.wearos.HmacKeyGenerator;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.util.EnumSet;
import java.util.Locale;

/**
 * The project's own merged class (not the AndroidX one): a (kind, target) callback whose
 * receivers switch on {@link #b} and cast {@link #c}; in kind {@link #KIND_OVERLAY} the touch
 * filter behind PetGameUtils.cache, which lays one view over the game scene (a(Context) a
 * transparent one that swallows taps during an animation, b(View) a given one) and takes it off
 * again with g(); kinds 6 and 7 construct objects for Gson; the two-generator form checks a
 * time-based gift code.
 */
public class i_2 implements FishPondListener, ObjectConstructor {

    /** The overlay manager behind PetGameUtils.cache; c holds the view laid over the scene. */
    public static final int KIND_OVERLAY = 0;
    /** Gson: c is an accessible no-argument Constructor. */
    public static final int KIND_DEFAULT_CONSTRUCTOR = 6;
    /** Gson: c is the Type of an EnumSet. */
    public static final int KIND_ENUM_SET = 7;
    /** The gift-code check; c is the HMAC generator. */
    public static final int KIND_CODE_CHECK = 1000;
    /** The wear-engine bridge's message callback; c is the shared EventDispatcher. */
    public static final int KIND_WEAR_LISTENERS = 1001;

    /** Seconds per gift-code step, and how many steps either side still count. */
    private static final int CODE_STEP_SECONDS = 30;
    private static final int CODE_WINDOW = 1;

    /**
     * The receivers pick their branch from this; c must be of the type its kind names, or the
     * casts throw.
     */
    public final int b;
    /**
     * Not final because the overlay kind replaces it with each shown view and clears it on
     * removal.
     */
    public Object c;

    public i_2(int kind, Object target) {
        this.b = kind;
        this.c = target;
    }

    /**
     * The gift-code check: clock is the time source of the pair, signer (a HmacKeyGenerator)
     * signs each time step. Typed Object so that no (kind, target) call can read as this one.
     */
    public i_2(Object clock, Object signer) {
        this(KIND_CODE_CHECK, signer);
    }

    /** Errors of the wear-engine bridge have no caller to go back to: they are logged. */
    public static void e(String message) {
        Log.e("WearEngine", message);
    }

    // ---- the overlay manager (kind KIND_OVERLAY) ----

    /**
     * Lays a transparent, tap-swallowing view over the scene, so that nothing in it can be
     * tapped until g(). Takes Object because scenes pass their untyped context reference.
     */
    public void a(Object context) {
        // Anything that is not a Context, null included, shows no overlay and leaves the current
        // one in place.
        if (!(context instanceof Context)) {
            return;
        }
        View filter = new View((Context) context);
        // Being clickable makes the empty view take every tap that lands on it, so the scene below
        // gets none.
        filter.setClickable(true);
        b(filter);
    }

    /**
     * Lays the view over the whole scene (PetFragment's root), in place of any overlay already
     * there. Without a PetFragment on screen nothing is shown.
     */
    public void b(View view) {
        // The old overlay is removed first, so it goes even when the new one cannot be shown.
        g();
        PetFragment fragment = PetFragment.instance;
        ViewGroup root = fragment != null ? fragment.rootView : null;
        if (view == null || root == null) {
            return;
        }
        // A view can have only one parent, and addView throws if the view is still attached
        // elsewhere.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Stored before adding so that g() can take it off later.
        this.c = view;
        root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Takes the overlay off the scene; with none it does nothing. */
    public void g() {
        Object current = this.c;
        // Cleared before removal, so a second g() finds nothing and returns at once.
        this.c = null;
        if (current instanceof View && ((View) current).getParent() instanceof ViewGroup) {
            ((ViewGroup) ((View) current).getParent()).removeView((View) current);
        }
    }

    // The scenes call a() and g() under these names too.

    public void load(Object context) {
        a(context);
    }

    public void start(Object context) {
        a(context);
    }

    public void preload(Object context) {
        a(context);
    }

    public void prepare(Object context) {
        a(context);
    }

    public void init(Object context) {
        a(context);
    }

    public void attach(Object context) {
        a(context);
    }

    public void release() {
        g();
    }

    public void clear() {
        g();
    }

    public void stop() {
        g();
    }

    public void flush() {
        g();
    }

    public void reset() {
        g();
    }

    public void refresh() {
        g();
    }

    public void reload() {
        g();
    }

    public void update() {
        g();
    }

    // ---- Gson object construction (kinds 6 and 7) ----

    @Override
    public Object construct() {
        switch (this.b) {
            case KIND_DEFAULT_CONSTRUCTOR: {
                // Kind 6 only; a c of any other type makes this cast throw ClassCastException.
                Constructor<?> constructor = (Constructor<?>) this.c;
                try {
                    return constructor.newInstance();
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
                } catch (InvocationTargetException e) {
                    // The constructor's own exception becomes the cause, not the reflective
                    // wrapper around it.
                    throw new RuntimeException("Failed to invoke " + constructor + " with no args", e.getTargetException());
                } catch (IllegalAccessException e) {
                    // Kind 6 expects an accessible constructor, so an access failure is treated as
                    // impossible.
                    throw new AssertionError(e);
                }
            }
            case KIND_ENUM_SET: {
                Type type = (Type) this.c;
                // A raw EnumSet carries no element type, so it cannot be built.
                if (type instanceof ParameterizedType) {
                    Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    // The argument must be a plain class; a wildcard or type variable falls
                    // through to the error.
                    if (elementType instanceof Class) {
                        return EnumSet.noneOf((Class) elementType);
                    }
                }
                throw new JsonIOException("Invalid EnumSet type: " + type);
            }
            default:
                throw new UnsupportedOperationException("kind " + this.b + " constructs nothing");
        }
    }

    // ---- the gift-code check ----

    /**
     * True when code is the six-digit time-based code (HMAC-SHA1 of the 30-second step,
     * dynamic truncation) of the current step or one step either side.
     */
    public boolean c(String code) {
        // A missing code, or a target of another type, never matches.
        if (code == null || !(this.c instanceof HmacKeyGenerator)) {
            return false;
        }
        HmacKeyGenerator signer = (HmacKeyGenerator) this.c;
        // For example, 1,000,000,095 ms is 1,000,000 s, which is step 33,333 after integer
        // division.
        long step = System.currentTimeMillis() / 1000L / CODE_STEP_SECONDS;
        try {
            // Three steps are tried, step - 1 to step + 1, so a code stays accepted for three
            // steps, 90 seconds in all.
            for (int i = -CODE_WINDOW; i <= CODE_WINDOW; i++) {
                byte[] hash = signer.computeHmac(step + i);
                // The low four bits of the last byte give an offset of 0 to 15, so bytes up to
                // index 18 are read.
                int offset = hash[hash.length - 1] & 0xF;
                // The top bit is masked off, so binary is never negative and the remainder below
                // lies in 0 to 999999.
                int binary = (hash[offset] & 0x7F) << 24 | (hash[offset + 1] & 0xFF) << 16
                        | (hash[offset + 2] & 0xFF) << 8 | (hash[offset + 3] & 0xFF);
                // Zero-padded to six digits, so 4217 becomes "004217"; Locale.US keeps the digits
                // ASCII.
                if (String.format(Locale.US, "%06d", binary % 1000000).equals(code)) {
                    return true;
                }
            }
        } catch (GeneralSecurityException e) {
            // A signing failure rejects the code instead of throwing to the caller.
            e.printStackTrace();
        }
        return false;
    }
}
