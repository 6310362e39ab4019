/*
 * Builds and runs the stair place scene. attach inflates the layout, looks up its views, and wires
 * eight tap listeners; it also uses stored data to decide whether the birthday event and the
 * working fountain appear. onEnter then starts the pet and, if the birthday flag is set and this
 * year's birthday is not yet celebrated, starts the birthday sequence; otherwise it posts the
 * usual tasks. Static helpers animate views and hand off to animation listeners, and sleepAndCheck
 * lets background sequences end once the scene stops. attach must run before onEnter, which reads
 * the views and flags that attach sets.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obrenix.phonegt.bean.BirthdayCounter;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.FountainView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.V1000032Manager;
import com.obrenix.phonegt.util.PetGameUtils;

import app.callbacks.NoOpClickListener;
import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import app.runtime.ThreadPools;
import app.pet.ui.WeatherPetScene;
import app.task.DispatchRunnable;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public final class StairPlaceScene
        extends WeatherPetScene {
    /**
     * Supplies the random sprite positions in spawnSprite and the random delays in
     * scheduleDelayedEvents.
     */
    public Random random;
    public int counter;
    public WeakReference contextRef;
    public ViewGroup container;
    public ViewGroup sceneLayer;
    public ViewGroup hiddenLayer;
    public CustomedPetView petView;
    public ImageView leftIcon;
    public ImageView bedImage;
    public ImageView plantIcon;
    public ImageView fountainIcon;
    public FountainView fountainView;
    public ImageView fountainHint;
    /**
     * Set in attach; decides which of the two paths onEnter takes.
     */
    public boolean hasBirthday;
    public ImageView marryHeartIcon;
    public LinearLayout birthdayPanel;
    public ImageView friend10002Icon;
    /**
     * Read from GameDBManager in attach. When true, the scene shows the animated fountain and adds
     * a FountainView; when false, it shows the fountain hint.
     */
    public boolean fixedFountain;
    public ImageView friend10000Icon;
    public ImageView friend10001Icon;
    public ImageView friend10003Icon;
    public boolean started;
    public boolean ready;

    public StairPlaceScene(SceneHandler sceneHandler) {
        super(sceneHandler);
    }

    /**
     * Moves bedImage down by offset pixels and back (0 → offset → 0) in 400 ms; a negative offset
     * bounces it upward. The listener receives the clickable flag and code 0.
     */
    public static void bounceWithCallback(StairPlaceScene stairPlaceScene, int offset, boolean clickable) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(stairPlaceScene.bedImage, "translationY", new float[]{0.0f, offset, 0.0f});
        objectAnimator.setDuration(400L);
        objectAnimator.start();
        objectAnimator.addListener(new ClickableToggleAnimatorListener(stairPlaceScene, clickable, 0));
    }

    /**
     * Adds a 140 dp sprite at a random spot in the container and plays one of six frame animations
     * once. After 1600 ms it posts a DispatchRunnable with code 14 that receives the sprite.
     */
    public final void spawnSprite() {
        ImageView sprite = new ImageView((Context) this.contextRef.get());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.width = AppUtils.dpToPx(140.0f);
        params.height = AppUtils.dpToPx(140.0f);
        int minTop = AppUtils.dpToPx(20.0f);
        int maxTop = AppUtils.dpToPx(40.0f);
        // Each guard throws IllegalArgumentException unless the converted minimum is below the
        // maximum, because nextInt needs a positive bound. The resulting top margin falls in [20
        // dp, 40 dp).
        if (minTop >= maxTop) {
            throw new IllegalArgumentException("\u6700\u5c0f\u503c\u5fc5\u987b\u5c0f\u4e8e\u6700\u5927\u503c\uff01");
        }
        params.topMargin = this.random.nextInt(maxTop - minTop) + minTop;
        int minLeft = AppUtils.dpToPx(10.0f);
        int maxLeft = AppUtils.dpToPx(125.0f);
        if (minLeft >= maxLeft) {
            throw new IllegalArgumentException("\u6700\u5c0f\u503c\u5fc5\u987b\u5c0f\u4e8e\u6700\u5927\u503c\uff01");
        }
        // The left margin falls in [10 dp, 125 dp).
        params.leftMargin = this.random.nextInt(maxLeft - minLeft) + minLeft;
        sprite.setScaleType(ImageView.ScaleType.FIT_XY);
        this.container.addView(sprite, params);
        // Each of the six values from 0 to 5 selects its own drawable with equal chance; 5 falls
        // through to the last one.
        int choice = new Random().nextInt(6);
        choice = choice == 0 ? 2131230832 : (choice == 1 ? 2131230833 : (choice == 2 ? 2131230834 : (choice == 3 ? 2131230835 : (choice == 4 ? 2131230836 : 2131230837))));
        sprite.setImageResource(choice);
        sprite.setOnClickListener(new NoOpClickListener());
        // The cast requires the chosen resource to be an AnimationDrawable. Setting it to one-shot
        // makes it play once before the delayed runnable follows.
        AnimationDrawable drawable = (AnimationDrawable) sprite.getDrawable();
        drawable.setOneShot(true);
        drawable.start();
        this.postDelayed(new DispatchRunnable(this, sprite, 14, false), 1600L);
    }

    /**
     * Disables the view, then moves it up 10 dp and back. A repeat count of 1 in reverse mode
     * plays that path twice, for 800 ms in total. The listener receives the index, the view, the
     * scene and the flag.
     */
    public static void shakeView(int index, View view, StairPlaceScene stairPlaceScene, boolean flag) {
        view.setClickable(false);
        view.setEnabled(false);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0f, AppUtils.dpToPx(-10.0f), 0.0f});
        objectAnimator.setDuration(400L);
        objectAnimator.setRepeatCount(1);
        objectAnimator.setRepeatMode(2);
        objectAnimator.start();
        objectAnimator.addListener(new FriendGiftAnimationListener(index, view, stairPlaceScene, flag));
    }

    /**
     * Blocks the calling thread for millis, then throws IllegalStateException if the scene has
     * stopped, so a background sequence ends between steps instead of animating after the scene is
     * gone.
     */
    public static void sleepAndCheck(StairPlaceScene stairPlaceScene, int millis) throws InterruptedException {
        Thread.sleep(millis);
        if (stairPlaceScene.stopped) {
            throw new IllegalStateException("\u9000\u51fa\u754c\u9762\u4e86\u4e0d\u80fd\u518d\u8fdb\u884c\u52a8\u753b~");
        }
    }

    /**
     * Maps a level to a delay: 1 → 80, 2 → 60, 3 → 50, 4 → 30, 5 → 20, 6 or more → 10. Any other
     * level, such as 0 or a negative value, gets 100.
     */
    public static int delayForLevel(int level) {
        return level == 1 ? 80 : (level == 2 ? 60 : (level == 3 ? 50 : (level == 4 ? 30 : (level == 5 ? 20 : (level >= 6 ? 10 : 100)))));
    }

    @Override
    public final void stop() {
        // Clears the shared cache that the birthday path preloads. The fountain view exists only
        // if fixedFountain was true in attach, hence the null check before releasing it.
        PetGameUtils.cache.clear();
        FountainView fountainView = this.fountainView;
        if (fountainView != null) {
            fountainView.release();
        }
        super.stop();
    }

    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(intent);
        try {
            // Starts the pet only while the context is still reachable. Any exception is printed,
            // so the birthday and task logic below still runs.
            if (this.contextRef != null && this.contextRef.get() != null) {
                this.petView.startAnimation();
                this.petView.setIAnimationEndListener(new PetIdleAnimationEndListener(this));
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        if (this.hasBirthday) {
            // Looks for this year's counter. If none matches, celebrated stays false and the
            // birthday sequence runs.
            List<BirthdayCounter> birthdayList = V1000032Manager.getInstance().getBirthdayList();
            int year = Calendar.getInstance().get(1);
            boolean celebrated = false;
            for (BirthdayCounter birthdayCounter : birthdayList) {
                if (birthdayCounter.getYear() != year) continue;
                celebrated = birthdayCounter.isCelebrated();
                break;
            }
            // For a birthday not yet celebrated: hide the bed, preload the cache with the context,
            // schedule the four random-delay tasks, and start task code 1 on the thread pool.
            if (!celebrated) {
                this.bedImage.setVisibility(View.GONE);
                PetGameUtils.cache.preload((Context) this.contextRef.get());
                this.scheduleDelayedEvents();
                ThreadPools.pools.execute(new ShopSequenceTask(this, 1));
            } else {
                // The usual path: code 5 runs on the pet view's queue, and on day 1 of the month
                // (Calendar field 5 is DAY_OF_MONTH) code 2 is posted after a 1000 delay. The
                // branch without a birthday repeats these steps.
                this.petView.post(new ShopSequenceTask(this, 5));
                if (Calendar.getInstance().get(5) == 1) {
                    this.postDelayed(new ShopSequenceTask(this, 2), 1000);
                }
                // Hides each friend icon whose id makes getFriendHandSend return true.
                if (V1000032Manager.getInstance().getFriendHandSend(10002)) {
                    this.friend10002Icon.setVisibility(View.INVISIBLE);
                }
                if (V1000032Manager.getInstance().getFriendHandSend(10000)) {
                    this.friend10000Icon.setVisibility(View.INVISIBLE);
                }
                if (V1000032Manager.getInstance().getFriendHandSend(10001)) {
                    this.friend10001Icon.setVisibility(View.INVISIBLE);
                }
                if (V1000032Manager.getInstance().getFriendHandSend(10003)) {
                    this.friend10003Icon.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            this.petView.post(new ShopSequenceTask(this, 5));
            if (Calendar.getInstance().get(5) == 1) {
                this.postDelayed(new ShopSequenceTask(this, 2), 1000);
            }
        }
    }

    @Override
    public final void attach(Context context, ViewGroup root) {
        super.attach(context, root);
        this.container = root;
        // A WeakReference does not by itself keep the context from being collected, which is why
        // later code checks get() for null.
        this.contextRef = new WeakReference<Context>(context);
        // A null root or a collected context only logs an error. The layout is inflated and added
        // only when both are present.
        if (this.container == null) {
            AppUtils.logError("SceneStairPlace", "\u754c\u9762\u9519\u8bef\uff0c\u6839\u90e8\u5c40\u4e22\u5931");
        } else {
            // Removes any earlier views from the root before the new layout is added.
            this.container.removeAllViews();
            if (this.contextRef != null && this.contextRef.get() != null) {
                View layout = LayoutInflater.from((Context) this.contextRef.get()).inflate(2131493082, null, false);
                this.container.addView(layout);
                // At night one image in the layout is swapped. During the new-year season a
                // full-size decoration is added over the layout.
                if (PetGameUtils.isNightTime()) {
                    ((ImageView) layout.findViewById(2131296468)).setImageResource(2131232635);
                }
                if (PetGameUtils.isNewYearSeason()) {
                    ImageView decoration = new ImageView((Context) this.contextRef.get());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                    decoration.setScaleType(ImageView.ScaleType.FIT_START);
                    this.container.addView(decoration, params);
                    decoration.setImageResource(2131232633);
                }
            } else {
                AppUtils.logError("SceneStairPlace", "\u754c\u9762\u9519\u8bef\uff0cContext\u88ab\u56de\u6536\u4e86");
            }
        }
        // These lookups rely on the inflated layout already being inside the container.
        this.petView = (CustomedPetView) this.container.findViewById(2131296685);
        this.petView.refreshPetView();
        this.petView.setClickable(false);
        this.petView.setLoopCount(3);
        this.petView.setNeedOpenUmberaller(this.needUmbrella);
        this.sceneLayer = (ViewGroup) this.container.findViewById(2131296551);
        this.hiddenLayer = (ViewGroup) this.container.findViewById(2131296550);
        this.leftIcon = (ImageView) this.container.findViewById(2131296585);
        this.plantIcon = (ImageView) this.container.findViewById(2131296597);
        this.fountainIcon = (ImageView) this.container.findViewById(2131296643);
        this.fountainHint = (ImageView) this.container.findViewById(2131296644);
        this.marryHeartIcon = (ImageView) this.container.findViewById(2131296598);
        this.birthdayPanel = (LinearLayout) this.container.findViewById(2131296801);
        this.friend10002Icon = (ImageView) this.container.findViewById(2131296676);
        this.friend10000Icon = (ImageView) this.container.findViewById(2131296749);
        this.friend10001Icon = (ImageView) this.container.findViewById(2131296748);
        this.friend10003Icon = (ImageView) this.container.findViewById(2131296667);
        this.bedImage = (ImageView) this.container.findViewById(2131296645);
        // If friend 10008 exists and isMarry is true, the bed is hidden; otherwise its frame
        // animation starts, which requires bedImage's drawable to be an AnimationDrawable.
        Friend friend = GameDBManager.getInstance().getFriend(10008);
        if (friend != null && friend.isMarry()) {
            this.bedImage.setVisibility(View.GONE);
        } else {
            ((AnimationDrawable) this.bedImage.getDrawable()).start();
        }
        // ActionClickListener4 handles all eight views, each with its own code from 0 to 7.
        this.leftIcon.setOnClickListener(new ActionClickListener4(this, 0));
        this.bedImage.setOnClickListener(new ActionClickListener4(this, 1));
        this.plantIcon.setOnClickListener(new ActionClickListener4(this, 2));
        this.fountainIcon.setOnClickListener(new ActionClickListener4(this, 3));
        this.friend10002Icon.setOnClickListener(new ActionClickListener4(this, 4));
        this.friend10000Icon.setOnClickListener(new ActionClickListener4(this, 5));
        this.friend10001Icon.setOnClickListener(new ActionClickListener4(this, 6));
        this.friend10003Icon.setOnClickListener(new ActionClickListener4(this, 7));
        Pet pet = GameDBManager.getInstance().getPet();
        long petDay = pet.getPetDay();
        long now = System.currentTimeMillis();
        Calendar petCalendar = Calendar.getInstance();
        Calendar nowCalendar = Calendar.getInstance();
        petCalendar.setTimeInMillis(petDay);
        nowCalendar.setTimeInMillis(now);
        // Birthday month counts only with at least 7 feedings this year and a pet older than 180 days
        boolean birthday = false;
        // Only the months are compared, not the day or the year, so any date in the pet's month
        // qualifies. A missing counter for this year leaves feedCount at 0, which keeps the flag
        // false.
        if (petCalendar.get(2) == nowCalendar.get(2)) {
            List<BirthdayCounter> birthdayList = V1000032Manager.getInstance().getBirthdayList();
            int year = Calendar.getInstance().get(1);
            int feedCount = 0;
            for (BirthdayCounter birthdayCounter : birthdayList) {
                if (birthdayCounter.getYear() != year) continue;
                feedCount = birthdayCounter.getFeedCount();
                break;
            }
            birthday = feedCount >= 7 && pet.getPetDays() > 180;
        }
        this.hasBirthday = birthday;
        if (this.hasBirthday) {
            this.marryHeartIcon.setVisibility(View.VISIBLE);
            this.birthdayPanel.setVisibility(View.VISIBLE);
        }
        this.fixedFountain = GameDBManager.getInstance().fixedFountain();
        // Sets a looping animated drawable and adds a full-size FountainView to sceneLayer; stop
        // releases this view.
        if (this.fixedFountain) {
            this.fountainIcon.setImageResource(2131230845);
            AnimationDrawable drawable = (AnimationDrawable) this.fountainIcon.getDrawable();
            drawable.setOneShot(false);
            drawable.start();
            this.fountainView = new FountainView((Context) this.contextRef.get());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            this.sceneLayer.addView(this.fountainView, params);
        } else {
            this.fountainHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts ShopSequenceTask codes 8, 9, 10 and 0, each after its own random delay from 0 to 599.
     * Their order can therefore differ between runs.
     */
    public final void scheduleDelayedEvents() {
        this.postDelayed(new ShopSequenceTask(this, 8), this.random.nextInt(600));
        this.postDelayed(new ShopSequenceTask(this, 9), this.random.nextInt(600));
        this.postDelayed(new ShopSequenceTask(this, 10), this.random.nextInt(600));
        this.postDelayed(new ShopSequenceTask(this, 0), this.random.nextInt(600));
    }
}
