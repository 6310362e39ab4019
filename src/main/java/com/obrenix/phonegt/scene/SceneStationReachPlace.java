/*
 * Shows the arrival screen of a train trip: it inflates the station layout, tints its background
 * for dusk, night or day, and blocks scene touches until the pet appears. execute reads the
 * destination id and whether to show tips. With tips, a rising message appears and the pet is
 * revealed one second later; without them, the pet is revealed at once, and either way the touch
 * filter is lifted. Tapping the arrow walks the pet 100 dp right while the arrow blinks, and when
 * the walk ends the scene changer moves to destination 1800, 1801 or 1802. initLayout must run
 * before execute, because execute uses the pet view that initLayout looks up.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.TravalBaseScene;
import com.obrenix.phonegt.util.SceneTimeHelper;
import com.obrenix.phonegt.util.TimeUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;

public class SceneStationReachPlace extends TravalBaseScene {

    // 界面容器
    private ViewGroup componentContainer;

    // 上下文对象引用
    private WeakReference<Context> mContext;

    // 宠物视图
    private CustomedPetView mCustomedPetView;

    // 下一个场景的类型
    private int nextSceneType;

    // 是否显示到站提示
    private boolean showtips;
    /**
     * The arrow the player taps to leave; it is disabled on the first tap so the walk and the
     * scene change start only once.
     */
    private ImageView mImgArrow;

    public SceneStationReachPlace(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup containerView) {
        super.initLayout(context, containerView);
        componentContainer = containerView;
        // Held weakly; updateBG and playPetMoveAnimation return early once the Context has been
        // cleared.
        mContext = new WeakReference<>(context);
        // Order matters: updateBG inflates the layout into the container before initComponents
        // looks up views in it, and initListener needs mImgArrow already set.
        updateBG();
        initComponents();
        initListener();
        // This filter is lifted when the pet is revealed or when the scene is destroyed.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        // With a null intent, nextSceneType stays 0 and showtips keeps its previous value, false
        // on the first call, so the pet appears at once and the arrow tap changes no scene.
        if (intent != null) {
            // A missing extra gives 0, and only 1800, 1801 and 1802 lead to another scene.
            nextSceneType = intent.getIntExtra("scene_id", 0);
            showtips = intent.getBooleanExtra("showtips", true);
        }
        if (showtips) {
            showTips("列车已到站，请下车~");
            // The pet stays invisible, as initComponents left it, for these 1000 ms while the
            // first tip rises.
            mCustomedPetView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playPetMoveAnimation();
                }
            },1000);
        } else {
            // Same reveal as playPetMoveAnimation, but with no second tip and no Context check.
            mCustomedPetView.setVisibility(View.VISIBLE);
            mCustomedPetView.refreshPetView();
            mCustomedPetView.setStep(10, 10);
            mCustomedPetView.setLoopCount(2);
            mCustomedPetView.startAnimation();
            TouchFilterManager.getInstance().removeToucherFilter();
        }
    }

    /**
     * 更新背景图片
     */
    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneCarShop", "界面错误，根部局丢失");
            return;
        }
        // Clearing first keeps repeated calls from stacking copies of the layout.
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
            return;
        }
        LayoutInflater lf = LayoutInflater.from(mContext.get());

        // 加载布局
        View louse = lf.inflate(R.layout.scene_station_reach_place, null, false);
        componentContainer.addView(louse);

        checkNight(louse);
    }

    /**
     * 根据当前时间段更新场景背景
     */
    private void checkNight(View louse) {
        ImageView dependentLayout = (ImageView) louse.findViewById(R.id.dependentLayout);
        // Dusk is tested before night, so if both report true the dusk background wins.
        if (TimeUtil.isDusk()) {
            SceneTimeHelper.updateSceneTime(SceneTimeHelper.DayTimeType.Dusk, dependentLayout);
        } else if (TimeUtil.isNight()) {
            SceneTimeHelper.updateSceneTime(SceneTimeHelper.DayTimeType.Night, dependentLayout);
        } else {
            SceneTimeHelper.updateSceneTime(SceneTimeHelper.DayTimeType.Day, dependentLayout);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Lifts the filter in case the scene is destroyed before the pet was ever revealed.
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void initListener() {
        mImgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgArrow.setEnabled(false);
                mCustomedPetView.setStep(10, 10);
                mCustomedPetView.setLoopCount(3);
                // Mirrors the pet horizontally so it faces the direction of the walk.
                mCustomedPetView.setScaleX(-1);
                // With a single value, the animator runs from the current translationX to 100 dp,
                // so the target is an absolute offset rather than an extra 100 dp.
                ObjectAnimator moveAnim = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", DisplayUtil.dip2px(100));
                moveAnim.setDuration(1200);
                moveAnim.start();
                mCustomedPetView.startAnimation();
                // Adding the listener after start() still catches the end, because the animation
                // finishes on a later frame.
                moveAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (mBaseSceneChanger != null) {
                            // For example, scene_id 1801 calls changeToRainForest; any other id
                            // leaves the player here with the pet moved and the arrow disabled.
                            if (nextSceneType == 1800) {
                                mBaseSceneChanger.changeToAiJi();
                            } else if (nextSceneType == 1801) {
                                mBaseSceneChanger.changeToRainForest();
                            } else if (nextSceneType == 1802) {
                                mBaseSceneChanger.changeToSuShiOutside();
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

                // 箭头闪烁
                ObjectAnimator anim = ObjectAnimator.ofFloat(mImgArrow, "alpha", 1f, 0f);
                anim.setDuration(400);
                // Two repeats give three 400 ms fades, 1200 ms in all, which matches the walk;
                // each cycle jumps back to opaque, and the arrow ends transparent.
                anim.setRepeatCount(2);
                anim.start();
            }
        });
    }

    /**
     * 初始化界面元素
     */
    private void initComponents() {
        mImgArrow = componentContainer.findViewById(R.id.img_arrow);

        mCustomedPetView = componentContainer.findViewById(R.id.img_pet);
        mCustomedPetView.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示宠物并播放移动动画
     */
    private void playPetMoveAnimation() {
        // Any exception from the pet view is printed instead of thrown, so a failure in this
        // delayed callback does not crash the app.
        try {
            if(mContext == null || mContext.get() == null)
            {
                // Returning here leaves the pet hidden and the touch filter in place until
                // destroy.
                return;
            }
            mCustomedPetView.setVisibility(View.VISIBLE);
            mCustomedPetView.refreshPetView();
            mCustomedPetView.setStep(10, 10);
            mCustomedPetView.setLoopCount(2);
            mCustomedPetView.startAnimation();
            showTips("到站了！");
            TouchFilterManager.getInstance().removeToucherFilter();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private void showTips(final String tips) {
        // Unlike the other callers, this does not check whether the weak Context has been cleared.
        LayoutInflater lf = LayoutInflater.from(mContext.get());
        ViewGroup tipLayout = (ViewGroup) lf.inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(180),
                DisplayUtil.dip2px(40));
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(tipLayout, rlp);
        tipLayout.setBackgroundResource(R.drawable.tipbg);
        TextView tx_value = (TextView) tipLayout.findViewById(R.id.tx_value);
        tx_value.setText(tips);
        // Slides the tip up by one of its own heights, the -1 relative to itself, over 1000 ms.
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                -1);
        ta.setDuration(1000);
        tipLayout.startAnimation(ta);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // isDestroy is set when the scene is destroyed; in that case the removal is
                // skipped.
                if(isDestroy)
                {
                    return;
                }
                // Removing the tip here limits each message to about one second, so on the tips
                // path the two messages appear one second apart.
                componentContainer.removeView(tipLayout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

}
