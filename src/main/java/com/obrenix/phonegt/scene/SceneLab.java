/*
 * Runs the lab work sequence for the pet. initLayout inflates the work layout and finds the pet
 * view, then execute starts a chain of four ObjectAnimators whose end listeners start one another:
 * a sideways move, a hop up, a hop down, then the opposite sideways move. After the third hop,
 * moveFinish resets the pet and posts playAddMoneyAnimator, which adds 300 to the saved money,
 * lowers pet mood by 20, floats a tip upward and finally asks the scene changer for the normal
 * scene. The animator fields and currentLoopCount are the state the listeners share.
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
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.base.LogUtil;
import com.obrenix.base.ScreenUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;

import java.lang.ref.WeakReference;

/**
 * 研究所
 */

public class SceneLab extends BaseScene {

    private WeakReference<Context> mContext; //防止view在activity销毁后仍然保持activity引用，增加该变量

    private ViewGroup componentContainer;

    private CustomedPetView mCustomedPetView;

    /**
     * Kept as fields because each animator's end listener starts another one; all four are rebuilt
     * on every execute call.
     */
    private Animator leftAnimator, rightAnimator, upAnimator, downAnimator;

    /**
     * Counts finished hops across listener callbacks; it goes 1, 2, 3 and is reset to 0 at 3, so a
     * later run starts fresh.
     */
    private int currentLoopCount = 0;

    public SceneLab(BaseSceneChanger mBaseSceneChanger) {
        super(mBaseSceneChanger);
    }

    @Override
    public void initLayout(Context mContext, ViewGroup componentContainer) {
        super.initLayout(mContext, componentContainer);
        this.componentContainer = componentContainer;
        this.mContext = new WeakReference<>(mContext);
        updateBG();
        initComponents();
        initListener();
    }

    @Override
    public void execute(Intent data) {
        super.execute(data);
        playPetMoveAnimation();
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneCarShop", "界面错误，根部局丢失");
            return;
        }
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            //空引用
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
            return;
        }
        View view = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_work, null, false);
        componentContainer.addView(view);
    }

    @Override
    public void destroy() {
        super.destroy();
        // mCustomedPetView is only set by initComponents, so it is null if initLayout never ran.
        if (mCustomedPetView != null)
            mCustomedPetView.destroy();
    }

    private void initComponents() {
        // Relies on updateBG having inflated the work layout, since imgpet is looked up inside it.
        mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.imgpet);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setClickable(false);
    }

    private void playPetMoveAnimation() {
        // A quarter of the screen width in each direction: with ScreenUtil.width of 1080, the pet
        // starts at +270 and swings between -270 and +270.
        final int width = ScreenUtil.width / 4;
        mCustomedPetView.setTranslationX(width);
        leftAnimator = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", -width);
        rightAnimator = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", width);
        upAnimator = ObjectAnimator.ofFloat(mCustomedPetView, "translationY", -40);
        downAnimator = ObjectAnimator.ofFloat(mCustomedPetView, "translationY", 0);
        // downAnimator gets no setDuration, so it uses the ObjectAnimator default of 300 ms, and
        // upAnimator keeps the default interpolator rather than a linear one.
        leftAnimator.setDuration(1000);
        rightAnimator.setDuration(1000);
        upAnimator.setDuration(200);
        leftAnimator.setInterpolator(new LinearInterpolator());
        rightAnimator.setInterpolator(new LinearInterpolator());
        leftAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Each sideways move ends in a hop, and the same upAnimator instance is reused for
                // every hop.
                upAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        upAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                downAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        downAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Full trace: left, hop (count 1), pet is at -width so right, hop (count 2), pet
                // is at +width so left, hop (count 3), then moveFinish.
                currentLoopCount++;
                if (currentLoopCount >= 3) {
                    currentLoopCount = 0;
                    moveFinish();
                } else {
                    // Direction is read from the current translationX, which is -width after
                    // leftAnimator and +width after rightAnimator.
                    if (mCustomedPetView.getTranslationX() < 0) {
                        //在左边
                        rightAnimator.start();
                    } else {
                        leftAnimator.start();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        rightAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                upAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        leftAnimator.start();
    }

    private void moveFinish() {
        // Puts the pet back at its layout position before the money tip is shown.
        mCustomedPetView.setTranslationX(0);
        mCustomedPetView.refreshPetView();
        // Posted to the pet view's queue, so playAddMoneyAnimator runs after this animator
        // callback has returned.
        mCustomedPetView.post(new Runnable() {
            @Override
            public void run() {
                playAddMoneyAnimator();
            }
        });
    }

    private void playAddMoneyAnimator() {
        final ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        // Fixed at 140 by 40 pixels and centred in the container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(140, 40);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(viewGroup, layoutParams);
        TextView tx_value = (TextView) viewGroup.findViewById(R.id.tx_value);
        tx_value.setText("￥+" + 300);
        // Money and mood are written as soon as the tip appears, before its animation ends, so
        // they are saved even if the tip animation never finishes.
        GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 300);
        GameDBManager.getInstance().getPet().addPetMood(-20);
        // Moves the tip from its place up by one of its own heights (toY is -1 relative to self)
        // over 1000 ms.
        final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        animation.setDuration(1000);
        viewGroup.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The tip is removed before the scene changes, then the normal scene is requested
                // with no Intent data.
                componentContainer.removeView(viewGroup);
                mBaseSceneChanger.changeToNormalScene(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initListener() {

    }
}
