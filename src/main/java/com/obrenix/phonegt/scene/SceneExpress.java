/*
 * Plays the courier errand: a walking sprite crosses left, turns and walks back right, then the
 * player gains 100 money, the pet loses 20 mood and the scene returns to the normal scene.
 * initLayout inflates the layout and finds the views, and execute starts the chain
 * playPetMoveAnimation → startLeft → startRight → playAddMoneyAnimator. Each step starts from the
 * previous animation's end callback. The reward and the scene change run only if isDestroy is
 * still false when startRight finishes.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.base.LogUtil;
import com.obrenix.base.ScreenUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.WeatherScene;

import java.lang.ref.WeakReference;

/**
 * Desc: 快递
 */
public class SceneExpress extends WeatherScene {
    /**
     * Held weakly; it is read again in updateBG and when inflating the reward tip.
     */
    private WeakReference<Context> mContext;
    private ViewGroup componentContainer;
    private CustomedPetView mCustomedPetView;
    private ImageView mImgePetWork;

    public SceneExpress(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup rootViewGroup) {
        super.initLayout(context, rootViewGroup);
        componentContainer = rootViewGroup;
        mContext = new WeakReference<Context>(context);
        updateBG();
        initComponents();
        initListener();
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        playPetMoveAnimation();
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneCarShop", "界面错误，根部局丢失");
            return;
        }
        // Empties the shared root so only this scene's layout and its reward tip are in it.
        componentContainer.removeAllViews();
        if (mContext != null && mContext.get() != null) {
            View bgView = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_express, null, false);
            componentContainer.addView(bgView);
        } else {
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private void initListener() {
    }

    /**
     * The view lookups depend on updateBG having inflated the layout; initListener attaches no
     * listeners in this scene.
     */
    private void initComponents() {
        mImgePetWork = (ImageView) componentContainer.findViewById(R.id.img_work);
        mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.imgpet);
    }

    /**
     * 左进
     *
     * @param step
     */
    public void startLeft(final int step) {
        // The sprite moves from its starting offset to -step over 2000 ms; with step 520 it
        // travels from +520 to -520 px.
        ObjectAnimator petMove = ObjectAnimator.ofFloat(mImgePetWork, "translationX", -step);
        petMove.setDuration(2000);
        petMove.start();
        petMove.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Chains straight into the return walk with the same distance.
                startRight(step);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 右出
     */
    public void startRight(final int step) {
        // A negative X scale mirrors the sprite so it faces right for the walk back.
        mImgePetWork.setScaleX(-1);
        ObjectAnimator petMove = ObjectAnimator.ofFloat(mImgePetWork, "translationX", step);
        // The return walk covers the same 2·step distance in 3000 ms, slower than the 2000 ms walk
        // in.
        petMove.setDuration(3000);
        petMove.start();
        petMove.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // If the scene was torn down mid-walk, no reward is given and no scene change is
                // requested.
                if (isDestroy) return;
                playAddMoneyAnimator();
                // Hides the walking sprite and refreshes the pet view once the errand is over.
                mImgePetWork.setVisibility(View.GONE);
                mCustomedPetView.refreshPetView();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void playPetMoveAnimation() {
        // Half the screen width minus 20 px; for a 1080 px wide screen, step is 520.
        int step = ScreenUtil.width / 2 - 20;
        // Places the sprite step pixels right of its laid-out position before the walk begins.
        mImgePetWork.setTranslationX(step);
        mImgePetWork.setImageResource(R.drawable.anim_petwalk);
        // The cast assumes the anim_petwalk drawable is an AnimationDrawable; starting it runs the
        // frame-by-frame walk while the view slides.
        AnimationDrawable drawable = (AnimationDrawable) mImgePetWork.getDrawable();
        drawable.start();
        startLeft(step);
    }

    //主角加100人民币，幸福度降低20点
    private void playAddMoneyAnimator() {
        ViewGroup stateTips = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams llpcontainer = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The tip size is set in raw pixel values (140 by 40), not converted from dp.
        llpcontainer.height = 40;
        llpcontainer.width = 140;
        llpcontainer.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(stateTips, llpcontainer);
        TextView tip1 = (TextView) stateTips.findViewById(R.id.tx_value);
        tip1.setText("￥+100");
        TranslateAnimation animation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        animation1.setDuration(1000);
        stateTips.startAnimation(animation1);
        // Money and mood are saved when the tip starts, not when it ends, so the changes persist
        // even if the scene is destroyed during the rise.
        GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 100);
        GameDBManager.getInstance().getPet().addPetMood(-20);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy) return;
                componentContainer.removeView(stateTips);
                // The normal scene is requested only after the tip has finished rising and has
                // been removed.
                mBaseSceneChanger.changeToNormalScene(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
