/*
 * Shows the pet at work and pays for the shift when it is settled. attach must run first: it
 * inflates the scene layout into the container, picks a day or night backdrop by job id, and finds
 * the views that onEnter and settleWork use. onEnter then adds a form asking whether to stop
 * working to the fragment root, starts a one-second SceneTask while the stored Work is active, and
 * starts the job's car or pet animation. settleWork stops the timer, pays for elapsed time within
 * the 3-hour daily limit, saves money and Work, and floats the amount above the scene.
 */
package com.obrenix.phonegt.scene;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Work;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.util.PetGameUtils;

import app.pet.ui.WeatherPetScene;
import app.runtime.AppUtils;
import pet.dispatch.SceneHandler;
import ui.compat.FragmentUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

public final class WorkScene extends WeatherPetScene {
    public WeakReference contextRef;
    public Button stopButton;
    public Button secondButton;
    public TextView messageText;
    public TextView titleText;
    public CustomedPetView petView;
    public LinearLayout carLayout;
    public LinearLayout workLayout;
    public LinearLayout bottomLayout;
    /**
     * True while a shift is being timed. settleWork acts only when it is true and clears it first,
     * so a second call pays nothing.
     */
    public boolean working;
    public Work work;
    /**
     * Bound to the main looper, so the timer task runs on the UI thread and can touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SceneTask timerTask;
    /**
     * Seconds left of today's 3-hour allowance, as set by refreshRemainingTime.
     */
    public long remainingSeconds;
    public TextView timerText;
    public ViewGroup container;
    public ImageView carImage;
    public ImageView petImage;
    /**
     * Kept so that a new bounce can cancel one that is still running.
     */
    public AnimatorSet animatorSet;

    public WorkScene(SceneHandler h) {
        super(h);
    }

    /**
     * The car ends at -initialOffset after 4 seconds. onEnter first places it at +initialOffset,
     * so with 80 dp it travels 160 dp to the left. scaleX is set back to 1 before each run, and
     * the listener is given the same offset.
     */
    public final void startCarMove(final int initialOffset) {
        carLayout.setScaleX(1.0f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(carLayout, "translationX", -initialOffset);
        animator.setDuration(4000L);
        animator.start();
        animator.addListener(new AnimationResultListener(this, initialOffset, 0));
    }

    public final void startPetBounce() {
        ObjectAnimator moveAnimator;

        // Cancelling a running set first keeps two sets from animating petImage at the same time.
        if (this.animatorSet != null && this.animatorSet.isRunning()) {
            this.animatorSet.cancel();
        }

        float initialY = 0.0F;
        float middleY = AppUtils.dpToPx(-30.0F);

        ObjectAnimator bounceAnimator = ObjectAnimator.ofFloat(petImage,
                "translationY", initialY, middleY, initialY);
        bounceAnimator.setDuration(400L);
        bounceAnimator.setRepeatMode(ValueAnimator.RESTART);

        // Moves the pet's x to 100 dp short of the screen width. The bounce above then lifts it 30
        // dp and back down in 400 ms.
        moveAnimator = ObjectAnimator.ofFloat(petImage,
                "x", AppUtils.screenWidth - AppUtils.dpToPx(100.0F));

        // The set built from moveAnimator starts 1 second after start() and plays the move before
        // the bounce.
        this.animatorSet = FragmentUtils.withDuration(moveAnimator, 1000L);
        this.animatorSet.setStartDelay(1000L);
        this.animatorSet.playSequentially(moveAnimator, bounceAnimator);
        this.animatorSet.addListener(new PetAnimatorListener(this, 1));
        this.animatorSet.start();
    }

    @Override
    public final void stop() {
        super.stop();
        // Removing the pending timer task stops any further ticks once the scene has stopped.
        this.handler.removeCallbacks(this.timerTask);
        this.working = false;
        if (this.petView != null) {
            this.petView.destroy();
        }
        // The stop form was added to the fragment's root, which outlives this scene.
        if (this.workLayout != null && this.workLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.workLayout.getParent()).removeView(this.workLayout);
        }

        PetGameUtils.cache.g();
    }

    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(intent);
        // attach returned early without the layout, so there is nothing to show.
        if (this.petView == null) {
            return;
        }
        View overlay = new View((Context) this.contextRef.get());
        overlay.setOnClickListener(new CoinRewardClickListener(this, 0));

        // Puts the click overlay into the shared cache; stop and the settle path later call
        // g() on the same cache.
        PetGameUtils.cache.b(overlay);

        PetFragment fragment = PetFragment.instance;
        ViewGroup root = fragment.rootView;

        // The form is added only when the fragment has a root view; without one, the scene returns
        // before the findViewById calls below.
        if (root != null) {
            this.workLayout = (LinearLayout) LayoutInflater.from((Context) this.contextRef.get()).inflate(R.layout.activity_form, null, false);
            root.addView(this.workLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            return;
        }

        this.stopButton = this.workLayout.findViewById(R.id.btn_default);
        this.secondButton = this.workLayout.findViewById(R.id.btn_cancel);
        this.messageText = this.workLayout.findViewById(R.id.tv_content);
        this.titleText = this.workLayout.findViewById(R.id.tv_title);

        this.messageText.setText("停止上班吗？");
        this.stopButton.setOnClickListener(new CoinRewardClickListener(this, 1));
        this.secondButton.setOnClickListener(new CoinRewardClickListener(this, 2));

        // Work is read again from the database, so the timer reflects whatever has been stored
        // since attach loaded it.
        this.work = GameDBManager.getInstance().getWork();
        if (this.work.isIsworking()) {
            // The order matters. remainingSeconds must be computed before it is shown, and any
            // earlier timer is removed before a new one is posted, so repeated entries never run
            // two timers.
            this.refreshRemainingTime();
            this.working = true;
            this.showRemainingTime();
            this.handler.removeCallbacks(this.timerTask);
            this.timerTask = new SceneTask(28, this);
            this.handler.postDelayed(this.timerTask, 1000L);
        } else {
            PetGameUtils.showToast((Context) this.contextRef.get(), "暂时没有学习中的课程");
            // With no active shift the host is sent to scene or menu 0, but the job animation
            // below still starts.
            this.host.openSceneOrMenu(0);
        }

        // Jobs 613 and 614 bounce the pet image at top margins of 180 dp and 210 dp. Job 611
        // drives the car in from 80 dp. Any other id, including 610, gets no animation.
        int workId = this.work.getWorkId();
        switch (workId) {
            case 613:
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.petImage.getLayoutParams();
                float screenHeight = AppUtils.dpToPx(180.0F);
                params.topMargin = (int) screenHeight;

                // Status bit 0x40 picks the alternate work image, for the pet here and for the car
                // in case 611.
                boolean statusFlagSet = (GameDBManager.getInstance().getPet().getPetStatusIndex() & 0x40) == 64;
                if (statusFlagSet) {
                    this.petImage.setImageResource(R.drawable.pet_manage_work_yb);
                } else {
                    this.petImage.setImageResource(R.drawable.pet_manage_work_y);
                }

                this.startPetBounce();
                break;

            case 611:
                this.carLayout.setVisibility(View.VISIBLE);
                screenHeight = AppUtils.dpToPx(80.0F);
                int offset = (int) screenHeight;
                this.carLayout.setTranslationX((float) offset);

                statusFlagSet = (GameDBManager.getInstance().getPet().getPetStatusIndex() & 0x40) == 64;
                if (statusFlagSet) {
                    this.carImage.setImageResource(R.drawable.pet_manage_work_bs);
                } else {
                    this.carImage.setImageResource(R.drawable.pet_manage_work_b);
                }

                // The cast requires the car drawable set above to be an AnimationDrawable. Its
                // frames run while the car moves.
                AnimationDrawable carAnimation = (AnimationDrawable) this.carImage.getDrawable();
                carAnimation.start();
                this.startCarMove(offset);
                break;

            case 614:
                RelativeLayout.LayoutParams petParams = (RelativeLayout.LayoutParams) this.petImage.getLayoutParams();
                screenHeight = AppUtils.dpToPx(210.0F);
                petParams.topMargin = (int) screenHeight;

                statusFlagSet = (GameDBManager.getInstance().getPet().getPetStatusIndex() & 0x40) == 64;

                if (statusFlagSet) {
                    this.petImage.setImageResource(R.drawable.pet_manage_work_yb);
                } else {
                    this.petImage.setImageResource(R.drawable.pet_manage_work_y);
                }

                this.startPetBounce();
                break;

            default:
                break;
        }

    }

    @Override
    public final void attach(Context ctx, ViewGroup logEntry) {
        super.attach(ctx, logEntry);
        this.container = logEntry;
        this.contextRef = new WeakReference(ctx);

        // With no container only an error is logged, and the scene returns before the findViewById
        // calls after this block.
        if (this.container == null) {
            AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
            return;
        } else {
            // Clears whatever the container held before the scene layout is inflated into it.
            this.container.removeAllViews();

            if (this.contextRef != null && this.contextRef.get() != null) {
                View root = LayoutInflater.from((Context) this.contextRef.get()).inflate(R.layout.scene_work, null, false);
                this.container.addView(root);

                // Field 11, read below, is HOUR_OF_DAY, so hours 8 through 19 count as day.
                Calendar calendar = Calendar.getInstance();
                ImageView imageView = root.findViewById(R.id.work_wr);
                this.work = GameDBManager.getInstance().getWork();
                // daytime scenery between 8:00 and 20:00
                if (calendar.get(11) < 20 && calendar.get(11) >= 8) {
                    if (this.work.getWorkId() == 610) {
                        imageView.setImageResource(R.drawable.shop_work0);
                    } else if (this.work.getWorkId() == 611) {
                        imageView.setImageResource(R.drawable.shop_work1);
                    } else if (this.work.getWorkId() == 614) {
                        imageView.setImageResource(R.drawable.shop_work4);
                    } else if (this.work.getWorkId() == 613) {
                        imageView.setImageResource(R.drawable.shop_work3);
                    } else {
                        imageView.setImageResource(R.drawable.shop_work1);
                    }
                } else if (this.work.getWorkId() == 610) {
                    imageView.setImageResource(R.drawable.shop_work_dark0);
                } else if (this.work.getWorkId() == 611) {
                    imageView.setImageResource(R.drawable.shop_work_dark1);
                } else if (this.work.getWorkId() == 614) {
                    imageView.setImageResource(R.drawable.shop_work4);
                } else if (this.work.getWorkId() == 613) {
                    imageView.setImageResource(R.drawable.shop_work3);
                } else {
                    imageView.setImageResource(R.drawable.shop_work_dark1);
                }
            } else {
                AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
                return;
            }
        }

        // These lookups run only when both checks above have passed. They search the whole
        // container, which now holds just the inflated scene layout.
        this.carLayout = this.container.findViewById(R.id.car_container);
        this.carImage = this.container.findViewById(R.id.img_pet_work_car);
        this.petImage = this.container.findViewById(R.id.img_pet_work_f);
        this.petView = this.container.findViewById(R.id.pet_view);
        this.petView.setNeedOpenUmberaller(this.needUmbrella);
        this.petView.setClickable(false);
        this.timerText = this.container.findViewById(R.id.tv_time_remain);
        this.bottomLayout = this.container.findViewById(R.id.rl_bottom);
    }

    /**
     * Does nothing unless a shift is being timed. The timer is cancelled and the work views are
     * hidden before pay is worked out. resetDailyWork runs first, so a total stored on an earlier
     * day is cleared before the new time is added to it.
     */
    public static void settleWork(WorkScene settle) {
        if (settle.working) {
            settle.working = false;
            settle.handler.removeCallbacks(settle.timerTask);
            settle.workLayout.setVisibility(View.INVISIBLE);
            settle.bottomLayout.setVisibility(View.INVISIBLE);
            settle.carLayout.setVisibility(View.INVISIBLE);
            settle.petImage.setVisibility(View.INVISIBLE);
            settle.petView.refreshPetView();
            settle.petView.startAnimation();
            settle.resetDailyWork();
            // Elapsed seconds since the stored start time are rounded down, so 3000.9 seconds
            // count as 3000.
            int elapsedSec = (int) Math.floor((new Date().getTime() - settle.work.getStarttime()) / 1000.0F);
            int totalToday = settle.work.getTodaytime() + elapsedSec;
            int addSec = elapsedSec;

            // only the time up to the daily limit of 3 hours is paid
            if (totalToday >= 10800) {
                // Example: 9000 s already worked today plus 3000 s now gives 12000. Only 1800 s
                // are paid, which for job 613 is 3 blocks, or 1800 coins.
                addSec = 10800 - settle.work.getTodaytime();
            }

            int earnings = settle.calculateEarnings(addSec);
            if (GameDBManager.getInstance().hasCatGod()) {
                // The cat god adds 10 percent, rounded down, so 1800 becomes 1980.
                earnings += (int) (earnings * 0.1F);
            }

            GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + earnings);
            settle.work.setIsworking(false);
            // todaytime keeps the uncapped total, 12000 in the example above, not the paid amount.
            settle.work.setTodaytime(totalToday);
            GameDBManager.getInstance().setWork(settle.work);
            ViewGroup rewardView = (ViewGroup) LayoutInflater.from((Context) settle.contextRef.get()).inflate(R.layout.layout_text_hint, null, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(100.0F), AppUtils.dpToPx(30.0F));

            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            settle.container.addView(rewardView, params);

            TextView tvMoney = rewardView.findViewById(R.id.tv_money);
            tvMoney.setText("￥+" + earnings);

            // Type 1 is RELATIVE_TO_SELF, so the reward view rises by its own height over one
            // second before AnimationRemoveListener handles its end.
            Animation hintAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -1.0F);

            hintAnimation.setDuration(1000L);
            rewardView.startAnimation(hintAnimation);
            hintAnimation.setAnimationListener(new AnimationRemoveListener(settle, rewardView, 0));
        }
    }

    // pay for every full 10 minutes, rate depends on the job
    public final int calculateEarnings(double seconds) {
        int earnedMoney = 0;
        int workId;

        // With under 600 seconds, or with no Work loaded, nothing is earned. Otherwise each full
        // 600-second block pays the job's rate, so 1799 s at job 611 is 2 blocks, or 400.
        if (this.work != null && seconds >= 600.0) {
            workId = this.work.getWorkId();
            // Jobs 614 and 615 pay 400 per block, 613 pays 600, 611 pays 200 and 610 pays 100. Any
            // other id earns 0.
            switch (workId) {
                case 614:
                case 615:
                    earnedMoney = (int) (Math.floor(seconds / 600.0) * 400.0);
                    break;

                case 611:
                    earnedMoney = (int) (Math.floor(seconds / 600.0) * 200.0);
                    break;

                case 613:
                    earnedMoney = (int) (Math.floor(seconds / 600.0) * 600.0);
                    break;

                case 610:
                    earnedMoney = (int) (Math.floor(seconds / 600.0) * 100.0);
                    break;
            }

            return earnedMoney;
        } else {
            return 0;
        }
    }

    public final void refreshRemainingTime() {
        // Clearing an earlier day's total first keeps it from shortening today's allowance.
        this.resetDailyWork();
        if (this.work.isIsworking()) {
            // Example: 3600 s stored for today plus a shift started 1200 s ago makes 4800 s used.
            // That leaves 6000 s, shown as 01:40:00.
            long usedSec = (new Date().getTime() - this.work.getStarttime()) / 1000L;
            usedSec += this.work.getTodaytime();

            // daily working time is limited to 3 hours
            if (usedSec > 10800L) {
                usedSec = 10800L;
            }

            this.remainingSeconds = 10800L - usedSec;
            if (this.remainingSeconds < 0L) {
                this.remainingSeconds = 0L;
            }
        }
    }

    public final void showRemainingTime() {
        if (this.timerText != null) {
            long displaySec = this.remainingSeconds;
            if (displaySec < 0L) {
                displaySec = 0L;
            }

            // Hours wrap at 24, which the 3-hour maximum never reaches. 6000 s gives 1 hour, 40
            // minutes and 0 seconds.
            int hours = (int) (displaySec / 3600L % 24L);
            int minutes = (int) (displaySec / 60L % 60L);
            int seconds = (int) (displaySec % 60L);

            this.timerText.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        }
    }

    public final void resetDailyWork() {
        if (this.work != null) {
            Calendar calendar = Calendar.getInstance();
            // Field 5 is DAY_OF_MONTH, so the stored day is a day number within a month.
            int today = calendar.get(5);
            boolean needSave = true;
            boolean isInvalidDate = this.work.getDay() < 0;

            // Nothing changes when the stored day is unset or matches today and the shift's start
            // time falls on today's year and day of year. A start on another day with the same day
            // number, such as a month earlier, still falls through to the reset.
            if (isInvalidDate || this.work.getDay() == today) {
                long startTime = this.work.getStarttime();
                Calendar startCal = Calendar.getInstance();

                startCal.setTimeInMillis(startTime);
                Calendar nowCal = Calendar.getInstance();

                if (startCal.get(1) == nowCal.get(1) && startCal.get(6) == nowCal.get(6)) {
                    return;
                }
            }

            boolean dayChanged = false;
            // Otherwise the day number is updated. A valid stored day with a nonzero total also
            // has that total reset to 0. The Work is saved only if one of these steps changed
            // something. Example: stored day 12 with 5000 s, checked on the 13th, becomes day 13
            // with 0 s and is saved.
            if (this.work.getDay() != today) {
                this.work.setDay(today);
                dayChanged = true;
            }

            if (!isInvalidDate && this.work.getTodaytime() != 0) {
                this.work.setTodaytime(0);
            } else {
                needSave = dayChanged;
            }

            if (needSave) {
                GameDBManager.getInstance().setWork(this.work);
            }
        }
    }
}
