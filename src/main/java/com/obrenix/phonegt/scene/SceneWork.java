/*
 * Runs the work scene. It inflates a day or night background chosen by the hour and the work id,
 * and loads the current Work record from GameDBManager. If work is in progress, a background
 * thread counts down the seconds left under a three-hour daily cap. initLayout must run before
 * execute, because execute uses the context, views and container that initLayout sets up. Work
 * ends when the countdown reaches zero or when the user confirms in the stop panel; then addtoData
 * pays coins and saves the Work as no longer working, and a rising coin label plays before the
 * scene returns to the normal one.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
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

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.Event;
import com.obrenix.base.EventBusUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Work;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.WeatherScene;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上班的界面
 */
public class SceneWork extends WeatherScene {
    /**
     * Held weakly so the scene does not keep the Context alive; every use goes through get(), and
     * updateBG bails out if it has been cleared.
     */
    private WeakReference<Context> mContext;

    private ViewGroup componentContainer;
    private ImageView mImgePetWork;
    private CustomedPetView mCustomedPetView;
    private TextView mTvCountDown;
    private Work mWork;
    /**
     * Seconds left of today's allowance; the countdown thread decrements it, and a posted UI
     * runnable reads it when redrawing the label.
     */
    private long mStudyLeftSeconds;
    /**
     * Keeps the countdown loop running; stopWork clears it, and so does the loop itself once the
     * count drops below zero.
     */
    private boolean isStudying;
    private LinearLayout mLlExpress;
    private LinearLayout mLlCountdown;
    private LinearLayout mLlStopWork;//准备停止上班的UI层
    private Button mBtnConfirm;
    private Button mBtnCancel;
    private TextView mTvStopHint;
    private TextView mTvProgress;

    /**
     * Daily cap on counted work time, in seconds: 10800, which is three hours.
     */
    private static final int MAX_DAY_TIME = 60 * 60 * 3;
    /**
     * Set by the pause event and cleared on resume; while it is true the countdown loop skips
     * decrementing.
     */
    private boolean isStop;
    private static final int VALILD_TIME = 60 * 10;

    public SceneWork(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        // Order matters here: componentContainer and mContext must be assigned before updateBG
        // inflates into them, and initComponents looks up views that updateBG has just added.
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        mContext = new WeakReference<Context>(context);
        updateBG();
        initComponents();
        initListener();
        // Paired with the unregister in destroy, so events stop reaching a destroyed scene.
        EventBusUtil.register(this);
    }

    @Override
    public void execute(Intent data) {
        super.execute(data);
        addFilter();
        // initWork may leave for the normal scene when no work is in progress.
        initWork();
        // Only work id 611 gets the walking animation; initWork has just reloaded mWork.
        if (mWork.getWorkId() == 611) {
            playPetMoveAnimation();
        }
    }

    /**
     * 接收返回事件
     *
     * @param event 事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if (event == null) {
            return;
        }
        receiveEvent(event);
    }

    /**
     * 处理消息事件
     */
    protected void receiveEvent(Event event) {
        // Code 666679 is logged as ON_RESUME: the remaining time is recomputed from the stored
        // start time, so time spent paused still counts, and then the countdown resumes.
        if (event.getCode() == 666679) {
            LogUtil.debug("SceneWork", "ON_RESUME");
            calculateLeftTime();
            isStop = false;
        } else if (event.getCode() == 666680) {
            LogUtil.debug("SceneWork", "ON_PAUSE");
            // Code 666680 is logged as ON_PAUSE; the loop stops decrementing until resume.
            isStop = true;
        }
    }

    /**
     * 加入点击屏蔽
     */
    private void addFilter() {
        // A blank view is handed to TouchFilterManager; taps on it open the stop panel only while
        // a countdown is running.
        View view = new View(mContext.get());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isStudying) {
                    return;
                }
                stopWorkTips();
            }
        });
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get(), view);

        // The stop panel is attached to PetFragment's shared container, filling it, and stays
        // hidden or shown by visibility.
        ViewGroup container = PetFragment.getInstance().getAllComponentContainer();
        if (container != null) {
            mLlStopWork = (LinearLayout) LayoutInflater.from(mContext.get()).inflate(R.layout.stopwork, null, false);
            container.addView(mLlStopWork, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        mBtnConfirm = (Button) mLlStopWork.findViewById(R.id.btn_confirm);
        mBtnCancel = (Button) mLlStopWork.findViewById(R.id.btn_cancel);
        mTvStopHint = (TextView) mLlStopWork.findViewById(R.id.tv_stophint);
        mTvProgress = (TextView) mLlStopWork.findViewById(R.id.tv_progress);
        mTvStopHint.setText("\u505c\u6b62\u4e0a\u73ed\u5417\uff1f");
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is removed before stopWork, so a second tap cannot pay out twice.
                mBtnConfirm.setOnClickListener(null);
                stopWork();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides the panel; the countdown keeps going.
                mLlStopWork.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 适配白天与夜晚的样式
     */
    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneCarShop", "界面错误，根部局丢失");
            return;
        }
        // Clears previous content so that repeated calls do not stack layouts.
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
            return;
        }
        View v = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_work, null, false);
        componentContainer.addView(v);
        checkNight(v);
    }

    /**
     * 检测设置夜晚时间的背景
     */
    private void checkNight(View view) {
        Calendar calendar = Calendar.getInstance();
        ImageView imageView = (ImageView) view.findViewById(R.id.dependentLayout);
        // Also loads mWork here; initWork reloads it later in execute.
        mWork = GameDBManager.getInstance().getWork();
        // Daytime is 08:00 through 19:59; hours 20 to 7 use the night images. Id 610 gets the
        // restaurant images, and every other id gets the road ones.
        if (calendar.get(Calendar.HOUR_OF_DAY) < 20 && calendar.get(Calendar.HOUR_OF_DAY) >= 8) {
            if (mWork.getWorkId() == 610) {
                imageView.setImageResource(R.drawable.restaurant_place);
            } else if (mWork.getWorkId() == 611) {
                imageView.setImageResource(R.drawable.road);
            } else {
                imageView.setImageResource(R.drawable.road);
            }
        } else {
            if (mWork.getWorkId() == 610) {
                imageView.setImageResource(R.drawable.restaurant_placen);
            } else if (mWork.getWorkId() == 611) {
                imageView.setImageResource(R.drawable.road_night);
            } else {
                imageView.setImageResource(R.drawable.road_night);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mCustomedPetView != null) {
            mCustomedPetView.destroy();
        }
        // Tears down the touch filter added in addFilter and the EventBus registration from
        // initLayout.
        TouchFilterManager.getInstance().removeToucherFilter();
        EventBusUtil.unregister(this);
    }

    private void initComponents() {
        mLlExpress = (LinearLayout) componentContainer.findViewById(R.id.ll_express);
        mImgePetWork = (ImageView) componentContainer.findViewById(R.id.img_work);

        mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.imgpet);
        // isNeedToOpenUmberaller comes from the superclass.
        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
        mCustomedPetView.setClickable(false);
        mTvCountDown = (TextView) componentContainer.findViewById(R.id.tv_countdown);
        mLlCountdown = (LinearLayout) componentContainer.findViewById(R.id.ll_countdown);
    }

    /**
     * 计算本日剩余时间
     */
    private void calculateLeftTime() {
        if (mWork.isIsworking()) {
            // Elapsed seconds since the stored start time, in milliseconds converted. Example:
            // todaytime 3600 and a start 1800 s ago give todayTime 5400, so 10800 - 5400 = 5400 s
            // are left. Past the cap, the clamp leaves 0. When the work is not in progress,
            // mStudyLeftSeconds is left unchanged.
            long writeDownTime = (long) Math.floor((new Date().getTime() - mWork.getStarttime()) / 1000F);
            long todayTime = mWork.getTodaytime();
            todayTime = todayTime + writeDownTime;
            if (todayTime > MAX_DAY_TIME) {
                todayTime = MAX_DAY_TIME;
            }
            mStudyLeftSeconds = MAX_DAY_TIME - todayTime;
            if (mStudyLeftSeconds < 0) {
                mStudyLeftSeconds = 0;
            }
        }
    }

    private void initWork() {
        mWork = GameDBManager.getInstance().getWork();
        if (mWork.isIsworking()) {
            calculateLeftTime();
            isStudying = true;
            // A background loop ticks once per second until the scene is destroyed or isStudying
            // is cleared.
            GlobalThreadManager.getInstance().addRun(new Runnable() {
                @Override
                public void run() {
                    while (!isDestroy && isStudying) {
                        try {
                            if (isStop) {
                                continue;
                            }
                            mStudyLeftSeconds--;
                            // The label update is posted to the view's thread; it reads the
                            // counter when it runs, not when it was posted.
                            mTvCountDown.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Reaching zero triggers stopWork, which ends the loop and
                                    // pays out.
                                    if (mStudyLeftSeconds <= 0) {
                                        mTvCountDown.setText("00:00:00");
                                        stopWork();
                                        return;
                                    }
                                    // Example: 5400 gives hour 1, minute 30 and second 0, shown as
                                    // "01:30:00". The three-hour cap keeps hours far below the %
                                    // 24 wrap.
                                    int hour = Long.valueOf(mStudyLeftSeconds / 60 / 60 % 24).intValue();
                                    int minute = Long.valueOf(mStudyLeftSeconds / 60 % 60).intValue();
                                    int second = Long.valueOf(mStudyLeftSeconds % 60).intValue();
                                    mTvCountDown.setText((hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second));
                                }
                            });
                            // The loop ends once the count goes below zero; otherwise it sleeps
                            // one second per tick.
                            if (mStudyLeftSeconds < 0) {
                                isStudying = false;
                            } else {
                                Thread.sleep(1000);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // With no work in progress, the scene shows a toast and returns to the normal scene.
            CommonUtil.showToast(mContext.get(), "\u6682\u65f6\u6ca1\u6709\u5b66\u4e60\u4e2d\u7684\u8bfe\u7a0b");
            mBaseSceneChanger.changeToNormalScene(0);
        }
    }

    /**
     * 显示停止提示语
     */
    private void stopWorkTips() {
        mLlStopWork.setVisibility(View.VISIBLE);
        double workTime = Math.floor((new Date().getTime() - mWork.getStarttime()) / 1000F);
        // The preview counts only what fits under the three-hour cap. Example: todaytime 9000 and
        // 3000 s elapsed count 10800 - 9000 = 1800 s. With hasCatGod, it also shows an extra 10%,
        // truncated to an int.
        int gainMoney = caculateMoney(mWork.getTodaytime() + workTime > 3 * 60 * 60 ? 3 * 60 * 60 - mWork.getTodaytime() : workTime);
        if (GameDBManager.getInstance().hasCatGod()) {
            mTvProgress.setText(String.format("\u83b7\u5f97\u91d1\u5e01%d,\u989d\u5916\u83b7\u5f97%d", gainMoney, (int) (gainMoney * 0.1F)));
        } else {
            mTvProgress.setText(String.format("\u83b7\u5f97\u91d1\u5e01%d", gainMoney));
        }
    }

    /**
     * 停止上班
     */
    private void stopWork() {
        // Hides all overlays and clears isStudying so the countdown thread exits; then it
        // refreshes the pet and records and shows the payout.
        mLlStopWork.setVisibility(View.INVISIBLE);
        mLlCountdown.setVisibility(View.INVISIBLE);
        mLlExpress.setVisibility(View.INVISIBLE);
        isStudying = false;
        mCustomedPetView.refreshPetView();
        mCustomedPetView.startAnimation();
        playAddMoneyAnimator(addtoData());
    }

    /**
     * Pays per full ten-minute block: 100 for id 610, 200 for 611, 400 for 614 and 615, and 600
     * for 613. Other ids, or less than 600 s of work, pay 0. Example: 1500 s on id 611 gives
     * floor(2.5) = 2 blocks, so 400.
     */
    private int caculateMoney(double workTime) {
        int reward = 0;
        if (mWork != null) {
            if (workTime < 60 * 10) {
                return 0;//不足10分钟不计算金币
            }
            switch (mWork.getWorkId()) {
                case 611:
                    reward = workTime < 60 * 10 ? 0 : (int) (Math.floor(workTime / (60 * 10)) * 200);
                    break;
                case 614:
                case 615:
                    reward = workTime < 60 * 10 ? 0 : (int) (Math.floor(workTime / (60 * 10)) * 400);
                    break;
                case 613:
                    reward = workTime < 60 * 10 ? 0 : (int) (Math.floor(workTime / (60 * 10)) * 600);
                    break;
                case 610:
                    reward = workTime < 60 * 10 ? 0 : (int) (Math.floor(workTime / (60 * 10)) * 100);
                    break;
            }
        }
        return reward;
    }

    /**
     * 计算并且增加
     */
    private int addtoData() {
        // Uses the same cap as the preview. Example: 9000 + 3000 = 12000 is at least 10800, so
        // 1800 s count, which pays 300 for id 610, or 330 with hasCatGod. The Work is saved as not
        // working with todaytime set to sum, the uncapped 12000, which calculateLeftTime later
        // clamps.
        int workTime = (int) Math.floor((new Date().getTime() - mWork.getStarttime()) / 1000F);
        int sum = mWork.getTodaytime() + workTime;
        if (sum >= MAX_DAY_TIME)
            workTime = MAX_DAY_TIME - mWork.getTodaytime();
        int gainMoney = caculateMoney(workTime);
        if (GameDBManager.getInstance().hasCatGod()) {
            gainMoney += (int) (gainMoney * 0.1F);
        }
        GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + gainMoney);
        mWork.setIsworking(false);
        mWork.setTodaytime(sum);
        GameDBManager.getInstance().setWork(mWork);
        return gainMoney;
    }

    /**
     * 执行增加金币的动画
     */
    private void playAddMoneyAnimator(int gainMoney) {
        // The coin label is centred at 100x30 dp and rises by its own height over one second. At
        // the end it is removed and the scene changes back, unless the scene was destroyed first.
        final ViewGroup container = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(100), DisplayUtil.dip2px(30));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, layoutParams);
        TextView textView = (TextView) container.findViewById(R.id.tx_value);
        textView.setText("\uffe5+" + gainMoney);
        TranslateAnimation hintAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        hintAnimation.setDuration(1000);
        container.startAnimation(hintAnimation);
        hintAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isDestroy) {
                    componentContainer.removeView(container);
                    mBaseSceneChanger.changeToNormalScene(null);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Slides the express row to -width over four seconds facing one way (scaleX 1). On end,
     * startRight moves it to +width mirrored, and the two keep alternating until isDestroy is set.
     */
    public void startLeft(final int width) {
        mLlExpress.setScaleX(1);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mLlExpress, "translationX", -width);
        objectAnimator.setDuration(4_000);
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!isDestroy) {
                    startRight(width);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public void startRight(final int width) {
        mLlExpress.setScaleX(-1);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mLlExpress, "translationX", width);
        objectAnimator.setDuration(4_000);
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!isDestroy) {
                    startLeft(width);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void playPetMoveAnimation() {
        mLlExpress.setVisibility(View.VISIBLE);
        // The row starts 80 dp to the right, which is the same point startRight returns it to.
        final int width = DisplayUtil.dip2px(80);
        mLlExpress.setTranslationX(width);

        int petStatus = GameDBManager.getInstance().getPet().getPetStatusIndex();
        // Bit 0x40 of the pet status index selects anim_petwalkd instead of anim_petwalk.
        if ((petStatus & 0x40) == 0x40) {
            mImgePetWork.setImageResource(R.drawable.anim_petwalkd);
        } else {
            mImgePetWork.setImageResource(R.drawable.anim_petwalk);
        }
        // Both resources are used as an AnimationDrawable; start() runs its frames while the row
        // slides.
        AnimationDrawable drawable = (AnimationDrawable) mImgePetWork.getDrawable();
        drawable.start();
        startLeft(width);
    }

    private void initListener() {

    }
}
