/*
 * Runs the office scene, in which the pet animates, earns money and then hands control back to the
 * normal scene. initLayout fills the body view with the office layout, finds the pet view and
 * wires its animation-end callback, so it must run before execute, which starts the pet animation.
 * When the pet animation ends, a floating tip shows +150, the stored money rises by 150 and the
 * pet's mood drops by 20. Once the tip animation finishes, the scene changer switches to the
 * normal scene.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;

import java.lang.ref.WeakReference;

public class SceneOffice extends BaseScene {

    private ViewGroup componentContainer;
    private CustomedPetView mCustomedPetView;
    /**
     * Held weakly so the scene does not keep the Context reachable; every use reads it through
     * get().
     */
    private WeakReference<Context> mContext;

    public SceneOffice(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup bodyView) {
        super.initLayout(context, bodyView);
        // Must be set before updateBG, which clears and refills this container.
        componentContainer = bodyView;
        mContext = new WeakReference<>(context);
        // Must precede initComponents, whose findViewById needs the inflated office layout.
        updateBG();
        initComponents();
        initListener();
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        // Uses mCustomedPetView, so initLayout must have run first.
        playPetMoveAnimation();
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneOffice", "界面错误，根部局丢失");
            return;
        }
        // Runs even when the Context check below fails, which leaves the container empty.
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null){
            LogUtil.error("SceneOffice", "界面错误，Context被回收了");
            return;
        }
        // With a null root, the layout's own root params are ignored and addView applies default
        // params.
        View view = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_office, null, false);
        componentContainer.addView(view);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mCustomedPetView != null) {
            mCustomedPetView.destroy();
        }
    }

    private void initComponents() {
        // Requires updateBG to have inflated a layout with imgpet; otherwise this is null and the
        // next call throws.
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setStep(10,10);
        mCustomedPetView.setLoopCount(4);
        // This callback is what triggers the money reward and, later, the scene change.
        mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                playAddMoneyAnimator();
            }
        });
    }

    private void playPetMoveAnimation() {
        // Queued on the view's UI thread; isDestroy skips the start if destroy ran before the
        // runnable.
        mCustomedPetView.post(new Runnable() {
            @Override
            public void run() {
                if (isDestroy){
                    return;
                }
                mCustomedPetView.startAnimation();
            }
        });
    }

    private void initListener() {

    }

    private void playAddMoneyAnimator() {
        final View view = LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(120, 40);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(view, params);
        TextView textView = view.findViewById(R.id.tx_value);
        textView.setText("￥+" + 150);
        // Read-modify-write of the stored total, for example 300 becomes 450.
        GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney()+150);
        GameDBManager.getInstance().getPet().addPetMood(-20);
        // The Y offset runs from 0 to -1 of the view's own height, so a 40 px tip rises 40 px over
        // 1000 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        translateAnimation.setDuration(1000);
        view.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                componentContainer.removeView(view);
                // Posting defers the scene change until after this animation callback has
                // returned.
                mCustomedPetView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mBaseSceneChanger != null) {
                            mBaseSceneChanger.changeToNormalScene(null);
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
