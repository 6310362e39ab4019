/*
 * Runs a short, timed skiing scene. initLayout fills the host container with the scene_ski layout,
 * sets the pet image to the ski frame animation and installs the scene touch filter. execute
 * starts a background sequence through GlobalThreadManager that posts each UI step back to the pet
 * view: a tip text, two ski passes, then a switch to the amusement park scene with 2001. The
 * private sleep checks the inherited isDestroy flag after every wait and throws to stop the
 * sequence, and destroy removes the touch filter.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.base.ScreenUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.WeatherScene;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;

public class SceneSki extends WeatherScene {
    /**
     * Root view handed in by the host; updateBG clears and refills it, and showText adds floating
     * tips to it.
     */
    private ViewGroup componentContainer;
    /**
     * Held weakly so the scene does not keep the Context alive, so get() can return null once it
     * is collected.
     */
    private WeakReference<Context> mContext;
    /**
     * Pet image, also used as the handler that brings background steps onto the UI thread through
     * post.
     */
    private ImageView mPetView;

    public SceneSki(BaseSceneChanger sceneChanger) {
        super(sceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        this.mContext = new WeakReference<>(context);
        updateBG();
        initComponents();
        initListener();
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
    }

    @Override
    public void execute(Intent data) {
        super.execute(data);
        playPetMoveAnimation();
    }

    private void updateBG() {
        // With no container nothing is inflated and the method returns after logging.
        if (componentContainer == null) {
            LogUtil.error("SceneCarShop", "界面错误，根部局丢失");
            return;
        }
        // Clears whatever the previous scene left in the shared container before the new layout
        // goes in.
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
            return;
        }
        // Inflated with no parent and then added, so it gets the container's default layout
        // params.
        View layout = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_ski, null, false);
        componentContainer.addView(layout);
    }

    @Override
    public void destroy() {
        super.destroy();
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void initComponents() {
        mPetView = componentContainer.findViewById(R.id.img_pet);
        mPetView.setImageResource(R.drawable.anim_ski);
        // A negative rotation turns the image 24 degrees counterclockwise.
        mPetView.setRotation(-24);
    }

    private void initListener() {
    }

    public void playPetMoveAnimation() {
        // Timeline from the call: tip at 0 ms, first pass at 1000 ms, second pass at 4000 ms
        // (after the 3000 ms first pass ends), scene change at 6500 ms, which is 2500 ms into the
        // second pass.
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    // Views may only be touched on the UI thread, so each step is posted instead
                    // of run here.
                    mPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            showText();
                        }
                    });
                    sleep(1000);
                    mPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            playski();
                        }
                    });
                    sleep(3000);
                    mPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            playski();
                        }
                    });
                    sleep(2500);
                    mPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mBaseSceneChanger.changeToAmusementParkScene(2001);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The flag is checked after waking, so a destroy during the wait stops the sequence before its
     * next post.
     */
    private void sleep(int time) throws Exception {
        Thread.sleep(time);
        if (isDestroy) {
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }

    private void showText() {
        // The tip is centred at 140×30 dp, fades in over 1000 ms and is removed when the fade
        // ends, so it never stays fully shown.
        final ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(DisplayUtil.dip2px(140), DisplayUtil.dip2px(30));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(layout, params);
        TextView textView = layout.findViewById(R.id.tx_value);
        textView.setText("yoo~ yoo~");
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(1000);
        layout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                componentContainer.removeView(layout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void playski() {
        // Relies on initComponents having set anim_ski, which this cast expects to be an
        // AnimationDrawable.
        AnimationDrawable drawable = (AnimationDrawable) mPetView.getDrawable();
        drawable.start();
        // The view is shifted right by screen width plus 60 dp, and the animation moves it back by
        // that amount and down 136 dp. For example, with width 1080 px and 60 dp = 180 px, it
        // slides from +1260 px to its layout position. Without fillAfter it snaps back off-screen
        // to the right when the animation ends.
        mPetView.setTranslationX(ScreenUtil.game_width + DisplayUtil.dip2px(60));
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -ScreenUtil.game_width - DisplayUtil.dip2px(60),
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, DisplayUtil.dip2px(136)
        );
        animation.setDuration(3000);
        mPetView.startAnimation(animation);

    }
}
