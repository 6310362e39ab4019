/*
 * Keeps one TimedBubbleController per character key and decides whose bubble is shown in a
 * container. update maps a state to a key with TimedBubbleController.pickCharacter and releases
 * every other controller. It creates that key's controller once the container has a size, then
 * either resumes the bubble already showing that state or tears it down and shows or refreshes the
 * new one. release and releaseAll detach bubbles but keep the controllers and their shown-state
 * records; clear wipes both.
 */
package ui.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.backup.TaggedWrapper;
import pet.dispatch.SceneHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class SpriteManager {
    public static SpriteManager instance;
    public static final Object lock = new Object();
    public ViewGroup container;
    /**
     * Filled from the constructor, keyed by SpriteSpec.key; a null spec is skipped, and a later
     * spec with the same key replaces an earlier one.
     */
    public final HashMap<String, SpriteSpec> specs = new HashMap<>();
    public final HashMap<String, TimedBubbleController> actors = new HashMap<>();
    public final Context context;
    public final TaggedWrapper store;

    public SpriteManager(Context context, TaggedWrapper store, SpriteSpec... spriteSpecs) {
        this.context = context;
        this.store = store;
        for (SpriteSpec spec : spriteSpecs) {
            if (spec != null) {
                specs.put(spec.key, spec);
            }
        }
    }

    /**
     * Cancels the hide timer and both animators, resets scale to 1 so a view flipped by WanderTask
     * is not reused mirrored, and detaches it. The controller stays in actors for reuse, and an
     * unknown key is ignored.
     */
    public final void release(String key) {
        TimedBubbleController fish = actors.get(key);
        if (fish != null) {
            fish.cancelHide();
            fish.stopAll();
            ValueAnimator move = fish.slideAnimator;
            if (move != null) {
                move.cancel();
                fish.slideAnimator = null;
            }
            ValueAnimator secondary = fish.flyAnimator;
            if (secondary != null) {
                secondary.cancel();
                fish.flyAnimator = null;
            }
            Sprite sprite = fish.currentBubble;
            if (sprite != null) {
                sprite.stopAnimation();
                View view = sprite.view;
                view.setScaleX(1.0F);
                view.setScaleY(1.0F);
                fish.currentBubble.detach();
            }
        }
    }

    /**
     * Returns the key of the first controller with an attached bubble, or null; HashMap order is
     * unspecified, so if several are attached the pick is arbitrary.
     */
    public final String getVisibleKey() {
        for (Map.Entry<String, TimedBubbleController> entry : actors.entrySet()) {
            Sprite sprite = entry.getValue().currentBubble;
            if (sprite != null && sprite.view.getParent() != null) {
                return entry.getKey();
            }
        }
        return null;
    }

    public final ImageView getVisibleView(String key) {
        TimedBubbleController fish = actors.get(key);
        if (fish == null) {
            return null;
        }
        Sprite sprite = fish.currentBubble;
        if (sprite != null) {
            ImageView view = sprite.view;
            if (view.getParent() != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * A null container leaves every field untouched; otherwise the container is stored first, so
     * the controller created below is sized from it.
     */
    public final void update(ViewGroup container, int state) {
        if (container == null) {
            return;
        }
        this.container = container;
        String key = TimedBubbleController.pickCharacter(state);
        HashMap<String, TimedBubbleController> actors = this.actors;
        for (String other : new ArrayList<>(actors.keySet())) {
            if (!other.equals(key)) {
                // Releases every controller except the one for the picked key; with a null key all
                // are released and nothing new is shown.
                release(other);
            }
        }
        if (key != null) {
            HashMap<String, SpriteSpec> specs = this.specs;
            if (specs.containsKey(key)) {
                TimedBubbleController fish = actors.get(key);
                if (fish == null) {
                    SpriteSpec spec = specs.get(key);
                    if (spec == null) {
                        return;
                    }
                    View host = this.container;
                    // A controller is built from the container's measured size, so before layout
                    // this returns with nothing shown and update must be called again.
                    if (host == null || host.getWidth() <= 0 || this.container.getHeight() <= 0) {
                        return;
                    }
                    fish = new TimedBubbleController(this.container.getWidth(), this.container.getHeight(), new SceneHandler(this, spec, 4, false));
                    actors.put(key, fish);
                }
                // currentKind is set before any of the early returns below, so SpriteEndListener
                // always reads the latest state.
                fish.currentKind = state;
                ViewGroup parent = this.container;
                Sprite sprite = fish.currentBubble;
                if (sprite != null) {
                    boolean attached = sprite.view.getParent() != null;
                    if (attached) {
                        sprite.detach();
                    }
                    // Moves an existing bubble to the current container: an attached one is
                    // detached and reattached there, while a detached one only gets its parent
                    // changed.
                    sprite.parent = parent;
                    if (attached) {
                        sprite.attach();
                    }
                }
                String stateKey = TimedBubbleController.pickCharacter(state);
                Sprite current = fish.currentBubble;
                if (current != null) {
                    HashMap timed = fish.shownStates;
                    String name = current.name;
                    TimedState saved = null;
                    TimedState entry;
                    if (timed != null) {
                        entry = (TimedState) timed.get(name);
                    } else {
                        entry = null;
                    }
                    int code = entry != null ? entry.code : -1;
                    // 已在显示同一状态：重新挂载并恢复计时
                    if (name.equals(stateKey) && code == state) {
                        fish.currentBubble.attach();
                        fish.cancelHide();
                        HashMap timedAgain = fish.shownStates;
                        if (timedAgain != null) {
                            saved = (TimedState) timedAgain.get(name);
                        }
                        // Rearms the hide timer from the stored expiresAt only when it is
                        // positive; 0 or less leaves this resumed bubble with no hide scheduled.
                        if (saved != null) {
                            long expiresAt = saved.expiresAt;
                            if (expiresAt > 0L) {
                                fish.scheduleHide(expiresAt);
                            }
                        }
                        // Shaking restarts unless the state is 4 or 6 or the bubble is already
                        // shaking.
                        if (state != 4 && state != 6 && !fish.shaking) {
                            fish.startShake();
                        }
                        return;
                    }
                    // For any other state, the old bubble is stopped, reset to scale 1, detached
                    // and dropped before the new state is handled.
                    fish.cancelHide();
                    fish.stopAll();
                    Sprite old = fish.currentBubble;
                    if (old != null) {
                        old.stopAnimation();
                        View view = old.view;
                        view.setScaleX(1.0F);
                        view.setScaleY(1.0F);
                    }
                    fish.currentBubble.detach();
                    fish.currentBubble = null;
                }
                if (stateKey != null) {
                    if (fish.shownStates == null) {
                        fish.shownStates = new HashMap<>();
                    }
                    TimedState saved = (TimedState) fish.shownStates.get(stateKey);
                    if (saved != null) {
                        // A saved record for this key with a different code blocks the new state:
                        // update returns with no bubble shown.
                        if (saved.code != state) {
                            return;
                        }
                        long expiresAt = saved.expiresAt;
                        // An expired record goes to refreshSlot instead of show; with expiresAt
                        // one second in the past, refreshSlot runs, while expiresAt 0 counts as no
                        // expiry and falls through to show.
                        if (expiresAt > 0L && expiresAt <= System.currentTimeMillis()) {
                            fish.refreshSlot(stateKey);
                            return;
                        }
                    }
                    fish.show(state, stateKey);
                }
            }
        }
    }

    /**
     * Releases each controller over a copy of the keys but keeps them and their records, then
     * drops the container so the next update must supply one.
     */
    public final void releaseAll() {
        for (Iterator<String> iterator = new ArrayList<>(actors.keySet()).iterator(); iterator.hasNext();) {
            String key = iterator.next();
            release(key);
        }
        container = null;
    }

    /**
     * Full reset: each bubble is stopped, unscaled and detached, every controller's shown-state
     * records are cleared, and the map is emptied so the next update builds new controllers.
     */
    public final void clear() {
        HashMap<String, TimedBubbleController> actors = this.actors;
        for (TimedBubbleController fish : actors.values()) {
            fish.cancelHide();
            fish.stopAll();
            Sprite sprite = fish.currentBubble;
            if (sprite != null) {
                sprite.stopAnimation();
                View view = sprite.view;
                view.setScaleX(1.0F);
                view.setScaleY(1.0F);
            }
            Sprite current = fish.currentBubble;
            if (current != null) {
                current.detach();
                fish.currentBubble = null;
            }
            HashMap timed = fish.shownStates;
            if (timed != null) {
                timed.clear();
            }
        }
        actors.clear();
        container = null;
    }
}
