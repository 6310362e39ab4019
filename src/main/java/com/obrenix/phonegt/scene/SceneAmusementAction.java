/*
 * Plays a short amusement-park ride animation chosen by the scene_id extra and then returns to the
 * park scene. initLayout must run before execute: it inflates the layout and binds the views that
 * playPetMoveAnimation later drives. execute reads the ride code and starts frame animations, tip
 * bubbles and delayed callbacks, posted on the views or through GlobalThreadManager, and each of
 * those callbacks checks isDestroy before touching views or changing scene. The context is held
 * weakly, so once it is collected, layout and playback quietly do nothing.
 */
package com.obrenix.phonegt.scene;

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

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.base.MusicUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.WeatherScene;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;

/**
 * 园区的动画播放界面
 */
public class SceneAmusementAction extends WeatherScene {
    /**
     * Held weakly so the scene does not keep the context alive; layout and playback check get()
     * for null before using it.
     */
    private WeakReference<Context> mContext;
    private ViewGroup componentContainer;
    private ImageView mImgAnim;
    private ImageView mImgBG;
    private ImageView mImgHuntedhouseEffect;
    private CustomedPetView mCustomedPetView;
    /**
     * Ride code from the scene_id extra (per the branch comments 2000 wheel, 2002 carousel, 2003
     * coaster, 2004 haunted house); the same value is handed back to changeToAmusementParkScene
     * when the ride ends.
     */
    private int actionType;

    public SceneAmusementAction(BaseSceneChanger sceneChanger) {
        super(sceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        // The base layout runs first; updateBG then replaces the container's children, so
        // initComponents must come after it to find the new views.
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        mContext = new WeakReference<>(context);
        updateBG();
        initComponents();
        initListener();
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        // A null intent leaves actionType at its previous value, 0 on a fresh scene, which matches
        // no ride branch.
        if (intent != null) {
            actionType = intent.getIntExtra("scene_id", 0);
        }
        playPetMoveAnimation();
    }
    //更新背景
    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneEgypt", "界面错误，根部局丢失");
            return;
        }
        // Clearing first means findViewById in initComponents can only find views from this
        // layout.
        componentContainer.removeAllViews();
        if (mContext != null && mContext.get() != null) {
            LayoutInflater inflater = LayoutInflater.from(mContext.get());
            View view = inflater.inflate(R.layout.scene_amusement_action, null, false);
            componentContainer.addView(view);
        } else {
            LogUtil.error("SceneEgypt", "界面错误，Context被回收了");
        }
    }
    //销毁
    @Override
    public void destroy() {
        super.destroy();
        // Drops any scene touch filter still registered with TouchFilterManager when the scene
        // goes away.
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    //初始化组件
    private void initComponents() {
        mImgAnim = componentContainer.findViewById(R.id.img_anim);
        mImgBG = componentContainer.findViewById(R.id.img_bg);
        mImgHuntedhouseEffect = componentContainer.findViewById(R.id.img_huntedhouse_effect);
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        // The pet view takes the umbrella flag inherited from WeatherScene.
        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
    }

    /**
     * Each delayed callback checks isDestroy, so a scene destroyed mid-animation does not switch
     * scenes or touch views afterwards. This includes the innermost coaster callback.
     */
    private void playPetMoveAnimation() {
        try {
            if (mContext == null || mContext.get() == null) {
                return;
            }
            //根据点击的内容播放动画场景
            if (actionType == 2003) {//过山车
                // The coaster runs in two stages on the same ImageView: a one-shot waiting
                // animation, then the looping ride.
                mImgAnim.setImageResource(R.drawable.anim_coasterwait);
                mImgBG.setImageResource(R.drawable.roller_place);
                AnimationDrawable ad = (AnimationDrawable) mImgAnim.getDrawable();
                ad.start();
                ad.setOneShot(true);
                // After 4000 ms the waiting frames give way to the ride frames, which run 6000 ms
                // more, so the coaster lasts about 10 s before returning to the park.
                mImgAnim.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroy) {
                            return;
                        }
                        mImgAnim.setImageResource(R.drawable.anim_coaster);
                        AnimationDrawable ad = (AnimationDrawable) mImgAnim.getDrawable();
                        ad.start();
                        ad.setOneShot(false);
                        showTips("ah~ ah~");
                        mImgAnim.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isDestroy) {
                                    return;
                                }
                                mBaseSceneChanger.changeToAmusementParkScene(actionType);
                            }
                        }, 6000);
                    }
                }, 4000);
                // Returning here skips the shared start-and-return tail below, which would restart
                // the waiting frames and switch scene after only 6 s.
                return;
            }
            if (actionType == 2004) {//鬼屋
                mImgAnim.setImageResource(R.drawable.anim_hauntedhouse);
                mImgBG.setImageResource(R.drawable.wheel_place);
                showTips("鬼屋黑漆漆的~");
                mCustomedPetView.setVisibility(View.VISIBLE);
                mCustomedPetView.refreshPetView();
                mCustomedPetView.setStep(10, 10);
                // The pet plays its animation twice; the listener below runs the ghost sequence
                // once that finishes.
                mCustomedPetView.setLoopCount(2);
                mCustomedPetView.startAnimation();
                mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        if (isDestroy) {
                            return;
                        }
                        //先让宠物消失
                        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mCustomedPetView, "alpha", 1.0f, 0.0f);
                        alphaAnimator.setDuration(1000);
                        alphaAnimator.start();
                        //2秒后鬼出现，闪烁8次
                        GlobalThreadManager.delayUITask(new Runnable() {
                            @Override
                            public void run() {
                                if (isDestroy) {
                                    return;
                                }
                                final ObjectAnimator goG = ObjectAnimator.ofFloat(mImgHuntedhouseEffect, "alpha", 1.0f, 0.0f);
                                goG.setDuration(200);
                                // A repeat count of 8 gives 9 passes of 200 ms, about 1.8 s, each
                                // jumping back to full opacity and fading to transparent.
                                goG.setRepeatCount(8);
                                goG.start();
                            }
                        }, 2000);
                        //4秒后宠物重新出现
                        GlobalThreadManager.delayUITask(new Runnable() {
                            @Override
                            public void run() {
                                if (isDestroy) {
                                    return;
                                }
                                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mCustomedPetView, "alpha", 0.0f, 1.0f);
                                alphaAnimator.setDuration(1000);
                                alphaAnimator.start();
                            }
                        }, 4000);
                    }
                });
            } else if (actionType == 2002) {//旋转木马
                mImgAnim.setImageResource(R.drawable.anim_parkcarousel);
                mImgBG.setImageResource(R.drawable.carousel_place);
                // Carousel music plays only when music is switched on in GameDBManager; the return
                // callback checks the same setting before restoring the background track.
                if (GameDBManager.getInstance().isOpenMusic()) {
                    MusicUtil.changeAndPlayMusic(R.raw.guojige);
                }
            } else if (actionType == 2000) {//摩天轮
                mImgAnim.setImageResource(R.drawable.anim_parkwheel);
                mImgBG.setImageResource(R.drawable.wheel_place);
            }
            // Shared tail for 2004, 2002, 2000 and any other code: it starts whatever drawable
            // mImgAnim now holds; if that is not an AnimationDrawable the cast throws and the
            // catch below only prints it.
            AnimationDrawable ad = (AnimationDrawable) mImgAnim.getDrawable();
            ad.start();
            // This 6000 ms return timer starts now, not when the haunted-house pet sequence ends,
            // so the scene switches 6 s after execute whatever that sequence is doing.
            mImgAnim.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDestroy) {
                        return;
                    }
                    if (actionType == 2002 && GameDBManager.getInstance().isOpenMusic()) {
                        MusicUtil.changeAndPlayMusic(R.raw.backmusic);
                    }
                    mBaseSceneChanger.changeToAmusementParkScene(actionType);
                }
            }, 6000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //显示冒泡提示，上移动画结束后移除
    private void showTips(String state) {
        // Each call inflates a new bubble, 120 by 40 dp, centred in the container; several tips
        // can be on screen at once.
        final ViewGroup view = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(120), DisplayUtil.dip2px(40));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(view, params);
        view.setBackgroundResource(R.drawable.tipbg2);
        TextView textView = view.findViewById(R.id.tx_value);
        textView.setText(state);
        // Moves the bubble up by one of its own heights (40 dp here) over 1000 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        translateAnimation.setDuration(1000);
        view.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy) {
                    return;
                }
                // The bubble is removed only after its rise finishes, so it does not pile up in
                // the container.
                componentContainer.removeView(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    //初始化监听
    private void initListener() {
    }
}
