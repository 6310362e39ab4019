/*
 * Drives one current bubble sprite at a time, whose kind is picked by the hour of day from a
 * per-character schedule. show builds and attaches a Sprite through the host SceneHandler and
 * records a TimedState per name in shownStates. It then parks the bubble for kinds 4 and 6, slides
 * it in from a side, or shakes it in place. Timed bubbles leave through scheduleHide, which posts
 * an ActionRunnable on the main-thread Handler or calls animateOut at once to fly the sprite off
 * sideways. animateOut and startShake call stopAll first, which removes the pending shake step and
 * cancels the bounce animator.
 */
package ui.animation;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import app.friend.ui.DispatchClickListener;
import app.listeners.ActionRunnable;
import callbacks.AnimatorCleanupListener;
import pet.dispatch.SceneHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class TimedBubbleController {

  /**
   * pickCharacter checks names in this order and returns the first match, so order decides ties.
   */
  public static final List characterNames = Arrays.asList("miemie", "tunzi", "milo");
  // Per character: hour ranges (start inclusive, end exclusive) and the bubble kinds offered in them.
  public static final HashMap schedules;

  static {
    // Within each list the hour ranges do not overlap, so the first range getSlotsAt finds is the
    // only one. For example, at 15:00 miemie offers 1, 2, 3, tunzi offers 5 and 4, and milo offers
    // nothing.
    schedules = new HashMap();
    schedules.put("miemie", Arrays.asList(new SpriteSize(new int[]{1, 2, 3}, 6, 10),
                                          new SpriteSize(new int[]{1}, 10, 12),
                                          new SpriteSize(new int[]{6}, 12, 14),
                                          new SpriteSize(new int[]{1, 2, 3}, 14, 17),
                                          new SpriteSize(new int[]{6}, 17, 20)));
    schedules.put("tunzi", Arrays.asList(new SpriteSize(new int[]{4, 1, 3}, 8, 11),
                                         new SpriteSize(new int[]{3}, 11, 14),
                                         new SpriteSize(new int[]{5, 4}, 14, 17),
                                         new SpriteSize(new int[]{4}, 17, 18)));
    schedules.put("milo", Arrays.asList(new SpriteSize(new int[]{4}, 17, 19),
                                        new SpriteSize(new int[]{5, 4}, 19, 22)));
  }

  /**
   * Bound to the main looper, so shake steps and delayed hides run on the UI thread and can be
   * removed by reference.
   */
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final Random random = new Random();
  public final float bubbleSize;
  public final float offset;
  public final SceneHandler host;

  /**
   * Created lazily in show. Maps a character name to the kind last shown and its expiry time,
   * which is 0 for kinds 4 and 6.
   */
  public HashMap shownStates;
  public int currentKind;
  public Sprite currentBubble;
  public WanderTask shakeRunnable;
  public ActionRunnable hideRunnable;
  public ValueAnimator bounceAnimator;
  public ValueAnimator flyAnimator;
  public ValueAnimator slideAnimator;
  /**
   * Set true by startShake and cleared by stopAll.
   */
  public boolean shaking;

  public TimedBubbleController(float bubbleSize, float offset, SceneHandler host) {
    this.bubbleSize = bubbleSize;
    this.offset = offset;
    this.host = host;
  }

  /**
   * For example, kind 4 at 17:30 gives tunzi, whose 17 to 18 range offers 4, even though milo also
   * offers it. Returns null when no character offers the kind at this hour.
   */
  public static String pickCharacter(int slot) {
    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

    for (Iterator iter = characterNames.iterator(); iter.hasNext();) {
      String name = (String)iter.next();
      ArrayList slots = getSlotsAt(hour, name);

      if (slots.contains(Integer.valueOf(slot))) {
        return name;
      }
    }

    return null;
  }

  /**
   * Copies the kinds of the matching range into a new list, so callers can change it freely. An
   * unknown name, or an hour outside every range (milo at 9), gives an empty list.
   */
  public static ArrayList getSlotsAt(int hour, String name) {
    List list = (List)schedules.get(name);

    if (list != null) {
      Iterator iter = list.iterator();

      while (iter.hasNext()) {
        SpriteSize size = (SpriteSize)iter.next();

        // Here a SpriteSize's width serves as the start hour and its height as the end hour.
        if (hour >= size.width && hour < size.height) {
          ArrayList result = new ArrayList(size.values.length);
          int[] values = size.values;

          for (int i = 0; i < values.length; i++) {
            result.add(Integer.valueOf(values[i]));
          }

          return result;
        }
      }
    }

    return new ArrayList();
  }

  /**
   * With no kinds offered at this hour, the name is forgotten and currentBubble cleared. Otherwise
   * a kind is picked, and the expiry is renewed only if a TimedState already exists.
   */
  public void refreshSlot(String name) {
    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    ArrayList slots = getSlotsAt(hour, name);

    if (slots.isEmpty()) {
      if (shownStates != null) {
        shownStates.remove(name);
      }

      currentBubble = null;
      return;
    }

    TimedState state = null;

    if (shownStates != null) {
      state = (TimedState)shownStates.get(name);
    }

    // Prefer a kind other than the last one shown, unless it is the only one.
    int lastKind = state != null ? state.code : -1;
    ArrayList candidates = new ArrayList(slots);

    // remove(Object) with an Integer removes the value, not an index, and -1 matches nothing. For
    // example, slots [4] with last kind 4 leaves nothing, so the full list is used again.
    candidates.remove(Integer.valueOf(lastKind));

    if (candidates.isEmpty()) {
      candidates = new ArrayList(slots);
    }

    int kind = ((Integer)candidates.get(random.nextInt(candidates.size()))).intValue();
    // nextInt(140) yields 0 to 139, so the duration runs from 40000 to 179000 ms.
    long duration = 40000L + random.nextInt(140) * 1000L;

    if (state != null) {
      state.code = kind;
      state.expiresAt = System.currentTimeMillis() + duration;
    }

    // A bubble is shown only when the pick equals currentKind; otherwise only the reference is
    // cleared.
    if (currentKind == kind) {
      show(kind, name);
    } else {
      currentBubble = null;
    }
  }

  public void cancelHide() {
    if (hideRunnable != null) {
      handler.removeCallbacks(hideRunnable);
      hideRunnable = null;
    }
  }

  /**
   * Leaves flyAnimator and slideAnimator running and keeps currentBubble, only halting its own
   * animation.
   */
  public void stopAll() {
    shaking = false;

    if (shakeRunnable != null) {
      handler.removeCallbacks(shakeRunnable);
      shakeRunnable = null;
    }

    if (bounceAnimator != null) {
      bounceAnimator.cancel();
      bounceAnimator = null;
    }

    if (currentBubble != null) {
      currentBubble.stopAnimation();
    }
  }

  public void animateOut() {
    if (currentBubble == null) {
      return;
    }

    String name = currentBubble.name;

    cancelHide();
    stopAll();
    currentBubble.stopAnimation();

    // Picks a side at random. Going right ends at +bubbleSize/2 with a negative scaleX; going left
    // ends at -bubbleSize/2 with a positive one. For example, bubbleSize 200 flies to 100 or to
    // -100 over 2.2 s.
    boolean goRight = random.nextInt(2) == 0;
    float endX = goRight ? bubbleSize / 2.0F + 0.0F : -bubbleSize / 2.0F - 0.0F;
    float scaleX = goRight ? -Math.abs(currentBubble.view.getScaleX())
                           : Math.abs(currentBubble.view.getScaleX());

    currentBubble.view.setScaleX(scaleX);
    currentBubble.play();

    ValueAnimator animator = ValueAnimator.ofFloat(currentBubble.offsetX, endX);

    animator.setDuration(2200L);
    animator.setInterpolator(new AccelerateInterpolator());
    animator.addUpdateListener(new AnimatorUpdateDispatcher(1, this));
    // The name was captured before stopAll and is handed to the end listener here.
    animator.addListener(new AnimatorCleanupListener(1, this, name));
    flyAnimator = animator;
    animator.start();
  }

  public void startShake() {
    if (currentBubble == null) {
      return;
    }

    stopAll();

    Sprite bubble = currentBubble;
    // For bubbleSize 200 these come to 64, 16 and 32. WanderTask receives them in the order
    // radius, bounce, size.
    float size = bubbleSize * 0.32F;
    float radius = bubbleSize * 0.08F;
    float bounce = bubbleSize * 0.16F;

    shaking = true;
    shakeRunnable = new WanderTask(this, bubble, radius, bounce, size);

    // The first step runs on a later main-loop pass, and stopAll removes it through shakeRunnable.
    handler.post(shakeRunnable);
  }

  /**
   * end is an absolute wall-clock time in ms. An end at or before now hides at once; otherwise an
   * ActionRunnable is posted after the remaining delay, so an end 5000 ms ahead posts with a 5000
   * ms delay.
   */
  public void scheduleHide(long end) {
    if (currentBubble == null) {
      return;
    }

    long delay = end - System.currentTimeMillis();

    if (delay <= 0L) {
      animateOut();
    } else {
      hideRunnable = new ActionRunnable(16, this);
      handler.postDelayed(hideRunnable, delay);
    }
  }

  public void show(int kind, final String name) {
    final SceneHandler scene = host;
    // Casts the host's host to SpriteManager and its target to SpriteSpec. Either cast throws
    // ClassCastException if the host holds other types.
    Sprite bubble = new Sprite(((SpriteManager)scene.host).context,
                               ((SpriteManager)scene.host).container, name);
    SpriteSpec spec = (SpriteSpec)scene.target;

    bubble.view.setImageResource(spec.slot);
    bubble.view.setClickable(true);
    bubble.view.setOnClickListener(new DispatchClickListener(2, scene, name));

    currentBubble = bubble;
    currentBubble.attach();
    currentBubble.view.setZ(0.01F);

    // Kind 5 starts at +offset/10 and every other kind at -offset/10; with offset 50, that is 5 or
    // -5.
    float startY = kind == 5 ? offset / 10.0F : -offset / 10.0F;

    currentBubble.offsetY = startY;
    currentBubble.applyTranslation();

    // Kinds 4 and 6 stay in place and never expire.
    boolean longHide = kind == 4 || kind == 6;
    float size = bubbleSize;

    if (longHide) {
      if (shownStates == null) {
        shownStates = new HashMap();
      }

      // Expiry 0 records the kind with no deadline, and this path schedules no hide.
      shownStates.put(name, new TimedState(kind, 0L));

      Sprite bubble0 = currentBubble;
      // The bubble is parked at x -size/4 and y -offset/10. Kind 6 then moves to x size/8 and y 0;
      // with size 200, that is -50, then 25.
      float tx = -size / 4.0F;

      bubble0.offsetX = tx;
      bubble0.offsetY = -offset / 10.0F;
      bubble0.applyTranslation();

      if (kind == 6) {
        currentBubble.offsetX = size / 8.0F;
        currentBubble.offsetY = 0.0F;
        currentBubble.applyTranslation();
      }
    } else {
      // end is stored in the TimedState and later goes to scheduleHide or, through shownStates, to
      // the slide's end listener.
      long duration = 40000L + random.nextInt(140) * 1000L;
      long now = System.currentTimeMillis();
      long end = now + duration;

      if (shownStates == null) {
        shownStates = new HashMap();
      }

      shownStates.put(name, new TimedState(kind, end));
      currentBubble.stopAnimation();
      currentBubble.view.setScaleX(1.0F);
      currentBubble.view.setScaleY(1.0F);

      // nextInt(100) below 35 hits 35 of 100 values, so about a third of timed bubbles slide in.
      // The rest shake in place and schedule their hide directly.
      if (random.nextInt(100) < 35) {
        Sprite bubble0 = currentBubble;
        boolean goRight = random.nextInt(2) == 0;
        // The bubble starts off one edge at ±size/2. It ends at -size/4 when going right or when
        // currentKind is 4, and at +size/4 otherwise. For example, size 200 going left with
        // currentKind 0 moves from 100 to 50.
        float startX = goRight ? -size / 2.0F - 0.0F : size / 2.0F + 0.0F;
        boolean stay = currentKind == 4 || goRight;
        float endX = (stay ? -size : size) / 4.0F;
        // When currentKind is 5, y is reset to offset/10; otherwise the y set earlier in show is
        // kept.
        float currentY = currentKind == 5 ? offset / 10.0F : bubble0.offsetY;

        bubble0.offsetX = startX;
        bubble0.offsetY = currentY;
        bubble0.applyTranslation();

        bubble0.view.setScaleX(goRight ? -Math.abs(bubble0.view.getScaleX())
                                       : Math.abs(bubble0.view.getScaleX()));
        bubble0.play();

        TimedState state = (TimedState)shownStates.get(name);
        // The expiry is read back from shownStates and given to SpriteEndListener, falling back to
        // 0 if the entry is missing.
        long expiresAt = state != null ? state.expiresAt : 0L;
        ValueAnimator animator = ValueAnimator.ofFloat(bubble0.offsetX, endX);

        animator.setDuration(2200L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new AnimatorUpdateDispatcher(0, bubble0));
        animator.addListener(new SpriteEndListener(this, bubble0, expiresAt));
        slideAnimator = animator;
        animator.start();
      } else {
        startShake();
        scheduleHide(end);
      }
    }
  }
}
