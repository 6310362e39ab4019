/*
 * Runs a timed study session for the pet's current class. On entry it reads the Study record and
 * the class list from GameDBManager and checks them, then counts down the seconds left of a
 * 6000-second daily limit. On stop it writes back today's study time, the class progress and the
 * study level. initLayout must run before execute, because it inflates the layout, fills the view
 * fields and registers for the EventBus page events that pause and restart the countdown. Three
 * atomic flags, shared by the Handler ticks, click listeners and event callbacks, decide whether a
 * tick, the dialog or the delayed scene switch may still act.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.Event;
import com.obrenix.base.EventBusUtil;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Study;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PetIconProvider;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教室场景 - 学习中界面
 * 核心功能：
 * 1. 倒计时学习、暂停/恢复
 * 2. 遮罩拦截触摸事件，点击弹出停止上课弹窗
 * 3. 停止弹窗显示时仅计算可视化学习进度，不修改真实数据
 * 4. 确认停止上课才保存学习进度数据，返回主界面
 * 5. 继续上课 - 弹窗消失，继续累计学习时长
 * 6. 沙漏加成 - 拥有沙漏时，学习进度额外增加10%
 * <p>
 * 生命周期：
 * initLayout  -  创建学习布局、初始化视图、注册EventBus
 * execute    -  加载学习数据、启动倒计时
 * destroy    -  停止倒计时与动画、销毁宠物控件、移除触摸过滤器、取消注册EventBus
 */
public class SceneClassroom extends BaseScene {

    // 单天最大学习秒数（100分钟 = 6000秒）
    private static final long MAX_DAY_STUDY_SECONDS = 6000L;
    // 倒计时刷新间隔1秒
    private static final long COUNTDOWN_INTERVAL     = 1000L;
    // 停止学习后延迟返回主界面时长（1秒）
    private static final long DELAY_SWITCH_SCENE     = 1000L;
    // 沙漏加成系数（所需学习时长缩短为原来的 1/1.1）
    private static final float HOURGLASS_SPEED_FACTOR = 1.1f;

    // 学习动画显示位置微调（dp）
    private static final int PET_EGG_TOP_MARGIN_DP  = 210;
    private static final int PET_EGG_LEFT_MARGIN_DP = 80;
    /**
     * Used for both width and height, so the egg image is drawn as a 50 dp square.
     */
    private static final int PET_EGG_WIDTH_DP       = 50;

    // 背景根布局容器
    private ViewGroup          componentContainer;
    // 弱引用Context
    private WeakReference<Context> mContextRef;

    // 学习状态原子标记（防止重复停止学习）
    private final AtomicBoolean mIsStudying   = new AtomicBoolean(false);
    // 页面暂停标记 - Resume/Pause事件控制
    private final AtomicBoolean mIsPagePause  = new AtomicBoolean(false);
    // 场景已销毁标记 - 防止异步任务在销毁后执行
    private final AtomicBoolean mIsDestroyed  = new AtomicBoolean(false);

    // 主线程Handler - 用于UI更新和延迟任务
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    // 随机数生成器 - 用于随机决定宠物学习动画样式
    private final Random  mRandom      = new Random();

    // 本地学习数据缓存 - 进入场景时查库获取，停止学习时更新保存
    private Study   mStudyData;
    // 课程列表数据（子菜单为各课程）
    private Contact mClassContactData;
    // 当前剩余秒数 - UI显示和倒计时基准
    private long    mStudyLeftSeconds;

    // UI控件引用
    private TextView      mTvCountDown;
    /**
     * Stays null until addSceneTouchFilter inflates the stop dialog. It is only written by
     * calculateStopStudyProgress, which runs from showStopWorkDialog after that inflation.
     */
    private TextView      mTvProgressTip;
    private CustomedPetView mCustomedPetView;
    private ImageView     mImgLearnAnim;       // 学习动画图片（蛋图/学习动画）

    // 停止上课弹窗
    private LinearLayout  mStopWorkDialog;     // 弹窗根布局（关闭时设为INVISIBLE）
    private Button        mBtnConfirmStop;     // 确认停止上课 - 保存数据并返回主界面
    private Button        mBtnCancelStop;      // 继续上课 - 关闭弹窗，继续当前学习
    private LinearLayout  mLlCountdown;         // 倒计时容器

    // 倒计时任务 - 每秒执行一次，扣减剩余秒数并更新UI
    private Runnable         mCountdownTask;
    // 当前播放的学习动画
    private AnimationDrawable mCurrentPetAnim;

    /**
     * The changer is kept by BaseScene and used here as mBaseSceneChanger to return to the normal
     * scene.
     */
    public SceneClassroom(BaseSceneChanger changer) {
        super(changer);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        // Only a weak reference to the context is kept, and getSafeContext returns null once it is
        // collected.
        this.mContextRef        = new WeakReference<>(context);
        // The scene object can be entered again, so a destroy or pause flag left over from the last
        // exit must not block the new timers.
        mIsDestroyed.set(false); // 每次进入场景重置标记
        mIsPagePause.set(false);

        updateSceneBackground();
        // Must follow updateSceneBackground, because the ids are looked up in the layout it has
        // just added to componentContainer.
        initSceneViews();
        initAllListener();

        // 注册EventBus - 接收页面Resume/Pause通知
        EventBusUtil.register(this);
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        // The overlay is added before the data load, so it is in place even when the load sends
        // the player back; its clicks only open the dialog once mIsStudying is set.
        addSceneTouchFilter();
        loadStudyDataAndStartCountdown();
        refreshPetLearnAnimation();
    }

    @Override
    public void destroy() {
        super.destroy();
        // 标记销毁 - 阻止所有异步任务执行UI操作
        mIsDestroyed.set(true);
        // 停止学习状态
        mIsStudying.set(false);
        // Setting the pause flag as well means a tick still queued on the Handler returns at its
        // flag check.
        mIsPagePause.set(true);

        // 清理延迟任务和定时器
        mMainHandler.removeCallbacks(mCountdownTask);
        stopCurrentPetAnimation();

        // 销毁宠物控件
        if (mCustomedPetView != null) {
            mCustomedPetView.destroy();
        }

        // 移除触摸过滤器
        TouchFilterManager.getInstance().removeToucherFilter();
        // 关闭停止学习弹窗
        dismissStopWorkDialog();

        // 取消注册EventBus
        EventBusUtil.unregister(this);
    }

    // ====================== EventBus事件监听 ======================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReceive(Event event) {
        // ThreadMode.MAIN delivers this on the main thread, where the Handler ticks and click
        // listeners also run, so the flags and views are read and written there. Events that
        // arrive after destroy are dropped by the flag check.
        if (event == null || mIsDestroyed.get()) return;
        receiveSceneEvent(event);
    }

    private void receiveSceneEvent(Event event) {
        switch (event.getCode()) {
            case 666679: // 页面Resume
                LogUtil.debug("SceneClassroom", "页面Resume，恢复倒计时");
                mIsPagePause.set(false);
                // Resume rebuilds the remaining time from the start timestamp and the wall clock
                // rather than reusing the paused value, so time spent in the background still
                // counts as studied.
                if (mIsStudying.get()) {
                    // 恢复时重新计算剩余时间（可能跨天）
                    calculateRemainStudyTime();
                    startCountdownLoop();
                }
                break;
            case 666680: // 页面Pause
                LogUtil.debug("SceneClassroom", "页面Pause，暂停倒计时");
                mIsPagePause.set(true);
                // Only the queued tick is removed; mIsStudying stays true, so the next Resume
                // restarts the loop.
                mMainHandler.removeCallbacks(mCountdownTask);
                break;
            default:
                break;
        }
    }

    // ====================== UI初始化 ======================

    private void updateSceneBackground() {
        if (componentContainer == null) {
            LogUtil.error("SceneClassroom", "根部局为空，初始化失败");
            return;
        }

        Context context = getSafeContext();
        if (context == null) {
            LogUtil.error("SceneClassroom", "Context已回收，无法加载布局");
            return;
        }

        // Clearing the container first drops the previous scene's views. Inflating with
        // attachToRoot false and then calling addView attaches the layout exactly once.
        componentContainer.removeAllViews();
        View layoutView = LayoutInflater.from(context)
                .inflate(R.layout.scene_classroom, componentContainer, false);
        componentContainer.addView(layoutView);
    }

    private void initSceneViews() {
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        mImgLearnAnim    = componentContainer.findViewById(R.id.img_learn);
        mTvCountDown     = componentContainer.findViewById(R.id.tv_countdown);
        mLlCountdown     = componentContainer.findViewById(R.id.ll_countdown);

        // 宠物控件不可点击
        if (mCustomedPetView != null) {
            mCustomedPetView.setClickable(false);
        }
    }

    private void initAllListener() {
    }

    // ====================== 遮罩点击拦截 & 停止上课弹窗 ======================

    /**
     * 添加触摸事件过滤器：
     * 1. 遮罩层拦截触摸事件
     * 2. 学习中点击遮罩 → 弹出停止上课弹窗
     * 3. 首次加载弹窗布局，绑定确认停止/继续上课按钮
     */
    private void addSceneTouchFilter() {
        Context context = getSafeContext();
        if (context == null) return;

        // 创建触摸视图 - 拦截交互
        View touchView = new View(context);
        // The overlay takes touches for the whole scene. A click while not studying, for example
        // after a failed load or after stopping, does nothing.
        touchView.setOnClickListener(v -> {
            // 非学习中或已销毁，不弹窗
            if (!mIsStudying.get() || mIsDestroyed.get()) return;
            // 显示停止上课弹窗
            showStopWorkDialog();
        });

        // 注册遮罩层触摸过滤器
        TouchFilterManager.getInstance().addSceneTouchFilter(context, touchView);

        // 弹窗挂在Fragment的全局跨场景容器上
        ViewGroup petRootContainer = PetFragment.getInstance().getAllComponentContainer();
        // Without the fragment's container the dialog is never created, so showStopWorkDialog
        // returns early and clicks have no visible effect.
        if (petRootContainer == null) return;

        // The dialog is inflated once per scene object and reused on later entries; the null check
        // keeps a second copy from being added to the shared container.
        if (mStopWorkDialog == null) {
            // 从独立布局文件加载对话框
            mStopWorkDialog = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.stopwork, petRootContainer, false);
            petRootContainer.addView(mStopWorkDialog,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // 初始化弹窗按钮
            mBtnConfirmStop = mStopWorkDialog.findViewById(R.id.btn_confirm);
            mBtnCancelStop  = mStopWorkDialog.findViewById(R.id.btn_cancel);
            mTvProgressTip  = mStopWorkDialog.findViewById(R.id.tv_progress);

            // 确认停止上课 - 保存学习进度，返回主界面
            mBtnConfirmStop.setOnClickListener(v -> stopStudyWork());
            // 继续上课 - 关闭弹窗，继续学习
            mBtnCancelStop.setOnClickListener(v -> dismissStopWorkDialog());

            // 初始化弹窗为隐藏状态
            dismissStopWorkDialog();
        }
    }

    /**
     * 安全获取Context - 弱引用已回收时返回null
     */
    private Context getSafeContext() {
        return mContextRef == null ? null : mContextRef.get();
    }

    /**
     * 显示停止上课弹窗，先计算并填入当前进度
     */
    private void showStopWorkDialog() {
        // Both the dialog and the loaded Study record are required, because the preview reads the
        // record's start time and today's seconds.
        if (mStopWorkDialog == null || mStudyData == null) return;

        // 计算可视化进度 - 不修改数据
        calculateStopStudyProgress();

        mStopWorkDialog.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭停止弹窗 - 设为INVISIBLE
     */
    private void dismissStopWorkDialog() {
        if (mStopWorkDialog != null) {
            // INVISIBLE keeps the dialog in the container and in layout, so it can be shown again
            // without re-inflating.
            mStopWorkDialog.setVisibility(View.INVISIBLE);
        }
    }

    // ====================== 学习动画 ======================

    /**
     * 加载宠物学习动画 - 根据宠物成长阶段选择不同样式
     * 30%概率为睡觉动画，70%为学习动画
     */
    private void refreshPetLearnAnimation() {
        stopCurrentPetAnimation();

        if (mImgLearnAnim == null) return;

        // Reads the pet's grow stage from the database on each call.
        PetGrowType growType = GameDBManager.getInstance().getPet().getPetGrowType();

        // 蛋阶段 - 显示宠物静态蛋图，不播放动画
        if (growType == PetGrowType.PetGrow_Egg2) {
            // The egg stage shows a still image and leaves mCurrentPetAnim null. The layout-params
            // cast requires the image's parent to be a RelativeLayout.
            mImgLearnAnim.setImageResource(PetIconProvider.getPetRes());
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) mImgLearnAnim.getLayoutParams();
            params.width     = DisplayUtil.dip2px(PET_EGG_WIDTH_DP);
            params.height    = DisplayUtil.dip2px(PET_EGG_WIDTH_DP);
            params.topMargin  = DisplayUtil.dip2px(PET_EGG_TOP_MARGIN_DP);
            params.leftMargin = DisplayUtil.dip2px(PET_EGG_LEFT_MARGIN_DP);
            mImgLearnAnim.setLayoutParams(params);
            return;
        }

        // 30%概率睡觉动画，70%学习动画
        int randVal = mRandom.nextInt(10);
        int animResId;
        if (randVal < 3) {
            animResId = R.drawable.anim_studysleep;
        } else if (growType == PetGrowType.PetGrow_Child) {
            animResId = R.drawable.anim_kidpetlearn;
        } else {
            animResId = R.drawable.anim_petlearn;
        }

        mImgLearnAnim.setImageResource(animResId);
        // The cast assumes each of the three drawables is an AnimationDrawable. Turning one-shot
        // off makes it loop until stopCurrentPetAnimation stops it.
        mCurrentPetAnim = (AnimationDrawable) mImgLearnAnim.getDrawable();
        mCurrentPetAnim.setOneShot(false);
        mCurrentPetAnim.start();
    }

    /**
     * 停止当前学习动画并释放引用
     */
    private void stopCurrentPetAnimation() {
        // Checking isRunning and then nulling the reference lets this be called repeatedly, as
        // refreshPetLearnAnimation, stopStudyWork and destroy all do.
        if (mCurrentPetAnim != null && mCurrentPetAnim.isRunning()) {
            mCurrentPetAnim.stop();
        }
        mCurrentPetAnim = null;
        if (mImgLearnAnim != null) {
            mImgLearnAnim.clearAnimation();
        }
    }

    // ====================== 核心学习逻辑（进入场景加载数据+查库） ======================

    /**
     * 加载学习数据并启动倒计时
     * 直接查库获取学习数据，核对数据合法性，无学习中课程则切换回主界面
     */
    private void loadStudyDataAndStartCountdown() {
        // The context may be null here; it is only passed to the toast calls.
        Context context = getSafeContext();

        // 查库获取本地学习数据
        mStudyData = GameDBManager.getInstance().getStudy();
        // 查库获取课程列表数据
        mClassContactData = GameDBManager.getInstance().getClassesContact();

        // 数据合法性校验
        if (mClassContactData == null || mClassContactData.getSubMenus() == null || mStudyData == null) {
            // Each failed check leaves mIsStudying false and returns to the normal scene, so the
            // countdown never starts and overlay clicks are ignored.
            CommonUtil.showToast(context, "暂时没有学习中的课程");
            mBaseSceneChanger.changeToNormalScene(0);
            return;
        }

        // The day reset runs before the studying check, so a record from an earlier day has its
        // day and today's seconds saved even when the scene exits right after.
        resetTodayTimeIfDayChanged();

        // 校验学习状态 - 如果已停止学习，直接返回主界面
        if (!mStudyData.isIsstudying()) {
            CommonUtil.showToast(context, "暂时没有学习中的课程");
            mBaseSceneChanger.changeToNormalScene(0);
            return;
        }

        // 校验课程ID匹配
        int classId = mStudyData.getClassId();
        boolean classMatch = false;
        for (Contact menuItem : mClassContactData.getSubMenus()) {
            if (menuItem.getMenuId() == classId) {
                classMatch = true;
                break;
            }
        }

        if (!classMatch) {
            CommonUtil.showToast(context, "未匹配到当前学习课程");
            mBaseSceneChanger.changeToNormalScene(0);
            return;
        }

        // 标记学习中 + 计算剩余时间 + 启动倒计时
        mIsStudying.set(true);
        // The flag is set before the loop starts, because each tick returns at once while
        // mIsStudying is false.
        calculateRemainStudyTime();
        startCountdownLoop();
    }

    /**
     * 获取当前日期是本月第几天
     */
    private int getCurrentDayOfMonth() {
        // Returns only 1 to 31, so the same date a month later compares equal;
        // resetTodayTimeIfDayChanged also compares the start timestamp's calendar date to catch
        // that.
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 判断给定时间戳是否为今天
     */
    private boolean isSameDay(long timeMillis) {
        // Matching year and day-of-year in the default time zone means the same calendar date, so
        // a timestamp from 23:59 yesterday is not today.
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timeMillis);
        Calendar nowCal = Calendar.getInstance();
        return targetCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) &&
                targetCal.get(Calendar.DAY_OF_YEAR) == nowCal.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 日期变更时重置今日学习时长并更新day数值
     * 返回是否发生了跨天
     */
    private boolean resetTodayTimeIfDayChanged() {
        if (mStudyData == null) return false;
        int currentDay = getCurrentDayOfMonth();
        boolean needSave = false;

        // A reset happens when the stored day-of-month differs or the session started on another
        // date. Each field is written only if it changes, and the record is saved only then, yet
        // true is returned whenever the date check fires.
        if (mStudyData.getDay() != currentDay || !isSameDay(mStudyData.getStarttime())) {
            // 日期变化 - 更新day数值
            if (mStudyData.getDay() != currentDay) {
                mStudyData.setDay(currentDay);
                needSave = true;
            }
            // 今日学习时长重置为0
            if (mStudyData.getTodaytime() != 0) {
                mStudyData.setTodaytime(0);
                needSave = true;
            }
            // 有修改时保存
            if (needSave) {
                GameDBManager.getInstance().setStudy(mStudyData);
                LogUtil.debug("SceneClassroom", "跨天重置今日学习时长");
            }
            return true;
        }
        return false;
    }

    /**
     * 计算剩余学习时间
     * 剩余 = 每日上限(100分钟) − min(今日已学习 + 本次已学习, 每日上限)
     */
    private void calculateRemainStudyTime() {
        if (mStudyData == null) return;

        // Resetting first means a date change zeroes today's seconds before they are added below.
        resetTodayTimeIfDayChanged();

        long nowMillis        = System.currentTimeMillis();
        long alreadyStudySec  = mStudyData.getTodaytime(); // 今日已学习秒数
        long startTimeMillis  = mStudyData.getStarttime(); // 开始学习时间戳
        long maxLimitSec      = MAX_DAY_STUDY_SECONDS;      // 最大学习时长限制

        // 本次已学习时间
        long passedSec      = (nowMillis - startTimeMillis) / 1000;
        // Example: 1200 s already studied today and a start 1800 s ago give 3000 s in total and
        // 3000 s left, shown as 00:50:00. With 5000 s plus 1800 s the total is clamped to 6000,
        // leaving 0.
        long totalStudySec = alreadyStudySec + passedSec;

        // 限制不能超过每日最大学习时长
        if (totalStudySec > maxLimitSec) {
            totalStudySec = maxLimitSec;
        }

        // 剩余学习时长
        mStudyLeftSeconds = maxLimitSec - totalStudySec;

        if (mStudyLeftSeconds < 0) {
            mStudyLeftSeconds = 0;
        }
    }

    /**
     * 启动倒计时循环
     * 每秒扣减1秒，考虑跨天场景
     */
    private void startCountdownLoop() {
        // Removing the old task before replacing it keeps Resume and a fresh load from running two
        // loops at once, which would count down twice per second.
        mMainHandler.removeCallbacks(mCountdownTask);

        mCountdownTask = new Runnable() {
            @Override
            public void run() {
                // 页面暂停或已销毁或停止学习 - 停止倒计时
                if (mIsDestroyed.get() || !mIsStudying.get() || mIsPagePause.get()) return;

                // 检查是否跨天 - 跨天后重置并重新计算倒计时
                if (mStudyData != null && mStudyData.getDay() != getCurrentDayOfMonth()) {
                    // A day-of-month change during the session zeroes today's seconds and rebuilds
                    // the remaining time before this tick's decrement.
                    resetTodayTimeIfDayChanged();
                    calculateRemainStudyTime();
                    refreshCountdownText();
                }
                // Between recalculations the value is only decremented once per tick, so late
                // Handler delivery makes the display drift until a Resume recomputes it from the
                // clock.
                mStudyLeftSeconds--;
                refreshCountdownText();

                // 倒计时结束 - 自动停止学习
                if (mStudyLeftSeconds <= 0) {
                    // Reaching zero ends the session through the same path as the confirm button;
                    // the tick does not repost itself, so the loop ends here.
                    stopStudyWork();
                } else {
                    mMainHandler.postDelayed(this, COUNTDOWN_INTERVAL);
                }
            }
        };
        // refreshCountdownText is not called here, so the text first updates at this first tick,
        // already one second lower.
        mMainHandler.postDelayed(mCountdownTask, COUNTDOWN_INTERVAL);
    }

    /**
     * 刷新倒计时文字显示 - 格式：HH:mm:ss
     */
    private void refreshCountdownText() {
        if (mTvCountDown == null || mIsDestroyed.get()) return;

        // Example: 3725 s gives 01:02:05. Hours wrap at 24, which the 6000-second cap never
        // reaches.
        long leftSec = mStudyLeftSeconds < 0 ? 0 : mStudyLeftSeconds;
        int hour = (int) (leftSec / 3600 % 24);
        int min  = (int) (leftSec / 60 % 60);
        int sec  = (int) (leftSec % 60);
        String timeText = String.format("%02d:%02d:%02d", hour, min, sec);

        mTvCountDown.setText(timeText);
    }

    /**
     * 计算本次学习的有效秒数与课程进度（公用方法）
     */
    private StudyProgressResult calculateStudyProgress(Contact menuItem, boolean hasHourGlass, long nowMillis) {
        // Seconds since the session start, floored at zero for a start time later than now.
        long rawDiffSec = Math.max(0L, (nowMillis - mStudyData.getStarttime()) / 1000L);
        long alreadyStudySec = mStudyData.getTodaytime();

        // Caps the session so today's total does not pass 6000 s: 5000 s already studied plus 1500
        // s elapsed gives 1000 s credited. If today's seconds were already above the cap this goes
        // negative, which the later floor turns into 0.
        long validStudySec = alreadyStudySec + rawDiffSec > MAX_DAY_STUDY_SECONDS
                ? MAX_DAY_STUDY_SECONDS - alreadyStudySec
                : rawDiffSec;

        int curProgress = menuItem.getAmount();
        // A class at 100 or above needs nothing, so its estimate and its credited seconds are both
        // 0.
        int needAddProgress = Math.max(0, 100 - curProgress);

        // 沙漏加成
        // 原耗时(秒) = 需要增加的进度 × 60
        // 有沙漏时耗时 = 原耗时 ÷ 1.1
        float effectiveNeedProgress = hasHourGlass ?
                needAddProgress / HOURGLASS_SPEED_FACTOR : needAddProgress;
        // Each missing progress point is estimated at 60 s. With 60 points needed that is 3600 s,
        // or round(54.545 × 60) = 3273 s with the hourglass.
        long estimateSec = Math.round(effectiveNeedProgress * 60);

        // Study time beyond what the class still needs is not credited.
        long tempStudySec = Math.min(validStudySec, estimateSec);
        tempStudySec = Math.max(0L, tempStudySec);

        // The percent is taken against the full daily limit, so 1000 s gives 16.67, rounded to 17.
        // From a current progress of 40 the result is 57, or 40 + 17 + round(1.667) = 59 with the
        // hourglass.
        float studyPercent = tempStudySec * 100f / MAX_DAY_STUDY_SECONDS;
        // 沙漏额外获得的进度（10%）
        int extraBonus = hasHourGlass ? Math.round(0.1f * studyPercent) : 0;
        // 总进度限制在0~100
        int finalProgress = curProgress + Math.round(studyPercent) + extraBonus;
        finalProgress = Math.max(0, Math.min(100, finalProgress));

        // validSec is what saveStudyDataToDB adds to today's seconds.
        return new StudyProgressResult(tempStudySec, extraBonus, finalProgress);
    }

    /**
     * 仅计算进度用于弹窗展示 - 不修改真实的Study数据
     */
    private void calculateStopStudyProgress() {
        if (mStudyData == null || mClassContactData == null) return;

        // This is the same reset the save performs, so the preview uses the same today's seconds
        // the save would.
        resetTodayTimeIfDayChanged();

        // 实时读取沙漏状态
        boolean hasHourGlass = GameDBManager.getInstance().hasHourGlass();
        // Reading the hourglass state and the time on each open keeps the preview current with how
        // long the session has run.
        long nowMillis = System.currentTimeMillis();
        int classId = mStudyData.getClassId();

        // 查找当前课程 - 仅计算展示，不修改原始contact数据
        for (Contact menuItem : mClassContactData.getSubMenus()) {
            if (menuItem.getMenuId() == classId) {
                StudyProgressResult result =
                        calculateStudyProgress(menuItem, hasHourGlass, nowMillis);

                String showText;
                if (hasHourGlass) {
                    // %% prints a literal percent sign after each number.
                    showText = String.format("%s进度%d%%，额外获得%d%%",
                            mStudyData.getClassname(),
                            result.finalProgress,
                            result.extraProgress);
                } else {
                    showText = String.format("%s进度%d%%",
                            mStudyData.getClassname(),
                            result.finalProgress);
                }
                // 仅显示在弹窗 - 不修改任何原始数据
                mTvProgressTip.setText(showText);
                break;
            }
        }
    }

    /**
     * 学习进度计算结果：有效学习秒数、沙漏额外进度、最终进度
     */
    private static class StudyProgressResult {
        /**
         * Credited seconds for this session, capped by the daily limit and by the time the class
         * still needs.
         */
        final long  validSec;
        /**
         * Hourglass bonus in progress points, 0 without an hourglass.
         */
        final int   extraProgress;
        /**
         * New class progress, clamped to 0 to 100.
         */
        final int   finalProgress;

        StudyProgressResult(long validSec, int extraProgress, int finalProgress) {
            this.validSec       = validSec;
            this.extraProgress  = extraProgress;
            this.finalProgress  = finalProgress;
        }
    }

    // ====================== 停止上课 ======================

    /**
     * 停止上课 - 修改数据并保存到数据库，随后返回主界面
     */
    private void stopStudyWork() {
        // 原子操作 - 防止重复停止学习
        if (!mIsStudying.compareAndSet(true, false)) return;

        // 停止倒计时
        mMainHandler.removeCallbacks(mCountdownTask);
        // 关闭弹窗
        dismissStopWorkDialog();

        // 停止动画 + 恢复宠物显示
        stopCurrentPetAnimation();
        // The study image is hidden and the pet view is refreshed and animated during the
        // one-second wait before the scene changes.
        if (mImgLearnAnim != null) {
            mImgLearnAnim.setVisibility(View.INVISIBLE);
        }
        if (mCustomedPetView != null) {
            mCustomedPetView.refreshPetView();
            mCustomedPetView.startAnimation();
        }

        // 修改数据并保存到数据库
        saveStudyDataToDB();

        // 延迟1秒回主界面
        mMainHandler.postDelayed(() -> {
            // This delayed Runnable is not removed in destroy, so this flag is what keeps it from
            // switching scenes after the scene was destroyed.
            if (!mIsDestroyed.get()) {
                mBaseSceneChanger.changeToNormalScene(0);
            }
        }, DELAY_SWITCH_SCENE);
    }

    /**
     * 更新学习时长、课程进度和学习等级，并保存到数据库
     */
    private void saveStudyDataToDB() {
        if (mStudyData == null || mClassContactData == null) return;

        // Resetting here means a session that crosses midnight is saved against a zeroed today's
        // time.
        resetTodayTimeIfDayChanged();
        // isstudying is cleared before the save, so the next entry to this scene finds no active
        // lesson and leaves.
        mStudyData.setIsstudying(false);
        long nowMillis         = System.currentTimeMillis();
        long alreadyStudySec   = mStudyData.getTodaytime();
        int classId            = mStudyData.getClassId();

        // 实时获取最新沙漏状态
        boolean hasHourGlass = GameDBManager.getInstance().hasHourGlass();
        int completeClassCount = 0;
        for (Contact menuItem : mClassContactData.getSubMenus()) {
            if (menuItem.getMenuId() == classId) {
                // Only the matching class is updated; today's seconds become the previous value
                // plus the credited seconds, for example 5000 + 1000 = 6000.
                StudyProgressResult result =
                        calculateStudyProgress(menuItem, hasHourGlass, nowMillis);

                // 累加今日学习时长
                mStudyData.setTodaytime((int) (result.validSec + alreadyStudySec));

                // 修改课程进度
                menuItem.setAmount(result.finalProgress);
            }
            // 遍历所有课程，累加满进度课程数量
            if (menuItem.getAmount() >= 100) {
                // Counted after the update in the same pass, so a class completed by this session
                // is included; every class in the list is counted, not only the current one.
                completeClassCount++;
            }
        }
        // 根据已完成课程数量计算学习等级
        int studyLevel = GameDBManager.getStudyLevelByClass(completeClassCount);
        mStudyData.setLevel(studyLevel);
        // Both records are written back: the Study record, and the whole class list that holds the
        // changed amount.
        GameDBManager.getInstance().setStudy(mStudyData);
        GameDBManager.getInstance().setClassesContact(mClassContactData);
    }
}
