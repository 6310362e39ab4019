/*
 * Shared base for pet game scenes, holding weak references to the Android context and root
 * container, a stopped flag and an optional background animation thread. attach must run before
 * onEnter: attach stops whichever scene the host currently holds, and onEnter then records this
 * scene as the host's target. Most helpers add a short-lived view, start an animation and let a
 * listener remove the view at the end unless stop() has run meanwhile. Longer work, such as gift
 * handling, is pushed to ThreadPools.pools.
 */
package app.pet.ui;

import app.listeners2.AnimationCallbackListener;
import app.listeners2.AnimationEndListener;
import app.listeners2.NetworkWorker;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.runtime.ThreadPools;
import app.callbacks.ClickDispatcher;
import app.callbacks.NoOpClickListener;
import app.listeners.ActionRunnable;
import pet.dispatch.SceneHandler;
import ui.compat.FragmentUtils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.i_2;

import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Random;

public abstract class PetSceneBase implements SceneController {
    /**
     * Set only by stop(); animation listeners and sleepChecked read it so they stop touching views
     * once the scene has been left.
     */
    public boolean stopped;
    public AnimalFrameView petView;
    /**
     * Background animation thread for the following dog; stop() asks it to stop and then clears
     * the field.
     */
    public NetworkWorker animationThread;
    /**
     * Weak so the scene does not keep the context alive; get() can return null once it has been
     * collected.
     */
    public WeakReference<Context> appContext;
    /**
     * Speed along the longer axis of a move, set by initAnimalMotion: 1.82 when returning to base,
     * 1.0 when wandering.
     */
    public float speedFactor;
    /**
     * Anchor for the return-to-base target; initAnimalMotion adds 40dp to it and 62dp to baseY.
     */
    public float baseX;
    public float baseY;
    public WeakReference<ViewGroup> containerRef;
    public final SceneHandler host;

    public PetSceneBase(SceneHandler host) {
        this.stopped = false;
        this.speedFactor = 1.0f;
        this.baseX = 0.0f;
        this.baseY = 0.0f;
        this.host = host;
    }

    public void attach(Context ctx, ViewGroup rootView) {
        // Stopping the previous current scene before this one takes over ends its thread and
        // blocks its pending view cleanup; the cast assumes host.target is a PetSceneBase or null.
        PetSceneBase current = (PetSceneBase)host.target;
        if (current != null) {
            current.stop();
        }
        this.appContext = new WeakReference<Context>(ctx);
        this.containerRef = new WeakReference<ViewGroup>(rootView);
    }

    public final void postToUiThread(Runnable action) {
        // Wraps the action in a DelayedRunnable with mode 1 for AppExecutor.post; postDelayed uses
        // mode 0 for the timed variant.
        AppExecutor.post(new DelayedRunnable(this, action, 1));
    }

    public final void postDelayed(Runnable action, long delayMillis) {
        DelayedRunnable delayed = new DelayedRunnable(this, action, 0);
        AppExecutor.postDelayed(delayed, delayMillis);
    }

    @Override
    public void stop() {
        // Set first so listeners and sleepChecked see it even if stopping the thread throws.
        this.stopped = true;
        MyThread thread = this.animationThread;
        if (thread != null) {
            try {
                // Exceptions from setStop are printed and swallowed, so the field is still cleared
                // afterwards.
                thread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.animationThread = null;
    }

    public static void bounceView(View target, int distance, i_2 consumer) {
        // A null target returns before any animation exists, so the consumer's end listener is
        // never attached.
        if (target == null) {
            return;
        }
        float startY = target.getY();
        // Moves the view by distance and back: y 100 with distance 20 goes 100, then 120, then 100
        // over 400 ms; a negative distance bounces upward.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat((Object)target, "y", new float[]{startY, startY + (float)distance, startY});
        objectAnimator.setDuration(400L);
        objectAnimator.start();
        Animator.AnimatorListener endListener = new AnimationEndListener(2, consumer);
        objectAnimator.addListener(endListener);
    }

    public void onEnter(Intent intent) {
        // Registers this scene as current so the next attach can stop it.
        this.host.target = this;
        this.host.fadeOutOverlay();
    }

    @Override
    public void onTick(int ticks) {
    }

    public final void receiveGift(int giftValue, int friendId, i_2 consumer) {
        // Returns early if the container has been collected; a friend missing from the database
        // also ends the call, with no toast.
        ViewGroup container = this.containerRef.get();
        if (container == null) {
            return;
        }
        Friend friend = GameDBManager.getInstance().getFriend(friendId);
        if (friend != null) {
            long receivedGiftTime = friend.getReceivedGiftTime();
            Calendar received = Calendar.getInstance();
            received.setTimeInMillis(receivedGiftTime);
            // only one gift per day of year
            if (Calendar.getInstance().get(6) != received.get(6)) {
                Handler handler = AppExecutor.mainHandler;
                // Gift processing runs on the thread pool with the friend, gift value, container
                // and consumer.
                ThreadPools.pools.execute(new FriendGiftRunnable(this, friend, giftValue, container, consumer));
            } else {
                // On the same day of the year, a style 0 toast is shown instead.
                this.showToast(container, 0, "\u8c22\u8c22\uff0c\u4eca\u5929\u4e0d\u80fd\u518d\u6536\u4e86");
            }
        }
    }

    public final void showStatIncrease(int statType, int amount) {
        ViewGroup popup = (ViewGroup)LayoutInflater.from(this.appContext.get()).inflate(2131493153, null, false);
        // The popup is 100 by 30 scaled units and centred in the container (rule 13 is
        // CENTER_IN_PARENT); appContext and the container must still be alive because neither is
        // null-checked.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(100.0f * AppUtils.scale), (int)(30.0f * AppUtils.scale));
        params.addRule(13);
        ViewGroup container = this.containerRef.get();
        container.addView(popup, params);
        ImageView iconView = (ImageView)popup.findViewById(2131296737);
        TextView amountView = (TextView)popup.findViewById(2131297213);
        // statType 0 adds food, 1 adds mood and 2 adds health, each with its own icon; any other
        // value sets no icon and changes no stat, yet the popup still shows the amount.
        if (statType != 0) {
            if (statType != 1) {
                if (statType == 2) {
                    iconView.setImageResource(2131231641);
                    GameDBManager.getInstance().getPet().addPetHealth(amount);
                }
            } else {
                iconView.setImageResource(2131232711);
                GameDBManager.getInstance().getPet().addPetMood(amount);
            }
        } else {
            iconView.setImageResource(2131231517);
            GameDBManager.getInstance().getPet().addPetFood(amount);
        }
        amountView.setText((CharSequence)("+" + amount));
        // In units relative to its own size, the popup rises by its full height in one second; the
        // listener receives the popup and mode 1.
        TranslateAnimation translate = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
        translate.setDuration(1000L);
        popup.startAnimation((Animation)translate);
        translate.setAnimationListener(new AnimationCallbackListener(this, popup, 1));
    }

    public final void showFollowingDog() {
        Dog dog = GameDBManager.getInstance().getDog();
        // Only a bought, following and awake dog is shown; otherwise nothing is added and no
        // thread starts.
        if (dog != null && dog.isBuy() && dog.isFollow() && !PetGameUtils.isDogSleeping()) {
            PetGameUtils.updateDogStatus();
            this.petView = new AnimalFrameView(this.appContext.get());
            // FragmentUtils supplies wrap-content params (-2); the dog is then forced to 36dp
            // square and placed at 120dp, 200dp.
            RelativeLayout.LayoutParams layoutParams = FragmentUtils.createAnimalLayoutParams(this.petView, dog, -2, -2);
            this.containerRef.get().addView((View)this.petView, (ViewGroup.LayoutParams)layoutParams);
            int dogHeight = AppUtils.dpToPx(36.0f);
            this.petView.setAnimalSize(dogHeight, dogHeight);
            float startX = AppUtils.dpToPx(120.0f);
            float startY = AppUtils.dpToPx(200.0f);
            this.petView.setVisibility(0);
            this.petView.setReverse(true);
            this.petView.setX(startX);
            this.petView.setY(startY);
            this.petView.hideHeart();
            this.petView.setPixelMap(2131230816);
            this.petView.startAnimation();
            // The cast requires this scene to be a WeatherPetScene; in any other subclass it
            // throws ClassCastException after the view is added but before the delayed action,
            // click handler or thread are set up.
            WeatherPetScene scene = (WeatherPetScene)this;
            this.postDelayed(new ActionRunnable(20, scene), 500L);
            this.petView.setOnClickListener((View.OnClickListener)new ClickDispatcher(12, scene));
            // Stored in animationThread so stop() can halt it.
            this.animationThread = new NetworkWorker(3, scene);
            this.animationThread.start();
        }
    }

    public final void initAnimalMotion(AnimalFrameView view) {
        // Rolls above 90 send the dog back to base; the rest wander.
        int roll = FragmentUtils.randomInt(100);
        int stopTime;
        if (roll > 90) {
            // walk back to the base position
            view.setPixelMap(2131230814);
            view.targetX = this.baseX + AppUtils.dpToPx(40.0f);
            view.targetY = this.baseY + AppUtils.dpToPx(62.0f);
            view.status = 2;
            this.speedFactor = 1.82f;
            int health = view.getAnimal().getHealth();
            // Only rolls above 95 also raise health by one, capped at 100 and saved: health 99
            // becomes 100, and at 100 nothing changes.
            if (health < 100 && roll > 95) {
                Dog dog = GameDBManager.getInstance().getDog();
                dog.setHealth(Math.min(health + 1, 100));
                GameDBManager.getInstance().setDog(dog);
            }
            stopTime = FragmentUtils.randomStep(6, 1000, 2000);
        } else {
            // wander to a random spot
            view.setPixelMap(2131230817);
            // x is up to 250dp; y lies between 200 and 240 times AppUtils.scale.
            float randomX = new Random().nextFloat() * AppUtils.dpToPx(250.0f);
            float randomY = (new Random().nextFloat() * 40.0f + 200.0f) * AppUtils.scale;
            view.status = 1;
            view.targetX = randomX;
            view.targetY = randomY;
            this.speedFactor = 1.0f;
            stopTime = FragmentUtils.randomStep(6, 1000, 2000);
        }
        long stopMillis = stopTime;
        view.startAnimation();
        view.stopTime = stopMillis;
        float x = view.getX();
        float targetX = view.targetX;
        // direction is 0 when the target lies left of the current x, and 1 when it is to the right
        // or at the same x.
        view.direction = x > targetX ? 0 : 1;
        float distanceX = FragmentUtils.distanceX(view, targetX);
        float distanceY = FragmentUtils.distanceY(view, view.targetY);
        // the longer axis moves at speedFactor, the other one is scaled to arrive at the same time
        if (distanceX > distanceY) {
            // For example, with distanceX 200, distanceY 50 and speedFactor 1, speedX is 1 and
            // speedY is 50 / 200 = 0.25, so both axes need 200 steps.
            view.speedY = distanceY / (distanceX / (view.speedX = this.speedFactor));
        } else {
            view.speedX = distanceX / (distanceY / (view.speedY = this.speedFactor));
        }
    }

    public final void animateView(CustomedPetView item, View popup, int amount) {
        ViewGroup viewGroup = this.containerRef.get();
        if (viewGroup == null) {
            return;
        }
        if (popup != null) {
            popup.setClickable(false);
        }
        // The item plays once, stops accepting clicks and loses its end listener before
        // FriendGiftRunnable runs on the thread pool with the amount, popup, item and container.
        item.setLoopCount(1);
        item.setStep(60.0f, 60.0f);
        item.setClickable(false);
        item.setIAnimationEndListener(null);
        Handler handler = AppExecutor.mainHandler;
        FriendGiftRunnable task = new FriendGiftRunnable(this, amount, popup, item, viewGroup);
        ThreadPools.pools.execute(task);
    }

    public final void showSpinner(ViewGroup container, int icon1) {
        // A 200dp image rotates from 180 to 0 degrees over two seconds behind a 70dp icon, both
        // centred.
        ImageView imageView = new ImageView(this.appContext.get());
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-2, -2);
        params1.width = AppUtils.dpToPx(200.0f);
        params1.height = AppUtils.dpToPx(200.0f);
        params1.addRule(13);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView((View)imageView, (ViewGroup.LayoutParams)params1);
        imageView.setImageResource(2131232875);
        // Setting a click listener makes the spinner clickable, so taps on it are consumed rather
        // than reaching views beneath.
        imageView.setOnClickListener((View.OnClickListener)new NoOpClickListener());
        ObjectAnimator rotator = ObjectAnimator.ofFloat((Object)imageView, "rotation", new float[]{180.0f, 0.0f});
        rotator.setDuration(2000L);
        rotator.start();
        ImageView iconView = new ImageView(this.appContext.get());
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -2);
        params2.width = AppUtils.dpToPx(70.0f);
        params2.height = AppUtils.dpToPx(70.0f);
        params2.addRule(13);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView((View)iconView, (ViewGroup.LayoutParams)params2);
        iconView.setImageResource(icon1);
        // The listener gets both views, so the end of the rotation removes the icon and the
        // spinner together.
        rotator.addListener(new DualViewRemoveListener(this, rotator, iconView, imageView, container, 0));
    }

    public final void showToast(ViewGroup container, int style, String text) {
        ViewGroup viewGroup = (ViewGroup)LayoutInflater.from(this.appContext.get()).inflate(2131493154, null, false);
        // Style 1 selects one background; every other value selects the alternative.
        if (style == 1) {
            viewGroup.setBackgroundResource(2131232772);
        } else {
            viewGroup.setBackgroundResource(2131232774);
        }
        TextView textView = (TextView)viewGroup.findViewById(2131297213);
        textView.setText((CharSequence)text);
        Paint paint = textView.getPaint();
        float textWidth = paint.measureText(text);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        float height = rect.height();
        // The size is the text width and height plus 40dp each: 120px of text with dpToPx(40) = 80
        // gives a toast 200px wide.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)textWidth + AppUtils.dpToPx(40.0f), (int)height + AppUtils.dpToPx(40.0f));
        params.addRule(13);
        container.addView((View)viewGroup, (ViewGroup.LayoutParams)params);
        TranslateAnimation translate = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
        translate.setDuration(1000L);
        viewGroup.startAnimation((Animation)translate);
        // Both modes of SingleViewRemoveListener remove the toast when the upward move ends,
        // unless the scene has stopped.
        translate.setAnimationListener(new SingleViewRemoveListener(this, container, viewGroup, 1));
    }

    public final void showMessage(ViewGroup container, String text) {
        // Same layout and animation as showToast, but it keeps the layout's own background and
        // passes mode 0.
        ViewGroup viewGroup = (ViewGroup)LayoutInflater.from(this.appContext.get()).inflate(2131493154, null, false);
        TextView textView = (TextView)viewGroup.findViewById(2131297213);
        textView.setText((CharSequence)text);
        Paint paint = textView.getPaint();
        float textWidth = paint.measureText(text);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        float height = rect.height();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)textWidth + AppUtils.dpToPx(40.0f), (int)height + AppUtils.dpToPx(40.0f));
        params.addRule(13);
        container.addView((View)viewGroup, (ViewGroup.LayoutParams)params);
        TranslateAnimation translate = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
        translate.setDuration(1000L);
        viewGroup.startAnimation((Animation)translate);
        translate.setAnimationListener(new SingleViewRemoveListener(this, container, viewGroup, 0));
    }

    public final void sleepChecked(int millis) throws InterruptedException {
        // Sleeps first, then aborts with IllegalStateException if stop() ran meanwhile, so a
        // background sequence ends at its next pause.
        Thread.sleep(millis);
        if (this.stopped) {
            throw new IllegalStateException("\u9000\u51fa\u754c\u9762\u4e86\u4e0d\u80fd\u518d\u8fdb\u884c\u52a8\u753b~");
        }
    }

    public final void animateAndRemove(CustomedPetView item, View view, boolean isReversed) {
        // Returns early when the container has been collected; otherwise it disables clicks on
        // both views, clears the item's end listener and runs PetSequenceRunnable with isReversed
        // on the thread pool.
        ViewGroup parentView = this.containerRef.get();
        if (parentView == null) {
            return;
        }
        if (view != null) {
            view.setClickable(false);
        }
        item.setClickable(false);
        item.setIAnimationEndListener(null);
        Handler handler = AppExecutor.mainHandler;
        PetSequenceRunnable runnable = new PetSequenceRunnable(this, isReversed, view, parentView, item);
        ThreadPools.pools.execute(runnable);
    }
}
