/*
 * Plays the couple's exit from the church after the wedding. initLayout inflates the exit layout
 * and binds the fire, pet and partner views, loading the partner from the TCP connection or from
 * the stored in-love friend ID, without writing anything back. execute runs a timed script on a
 * GlobalThreadManager worker that posts each step to the UI thread through the pet view. The fire
 * plays at 500 ms, is cleared and the pet animates at 3500, both figures move down together at
 * 4500, and the scene changes at about 5900. A sleep that finds isDestroy set ends the script.
 */
package com.obrenix.phonegt.scene;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.CustomedVisitView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.tcp.TcpManager;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;

/**
 * Couple leaving the church after the wedding.
 */
public class SceneChurchMerry extends BaseScene {
    private WeakReference<Context> mContext;

    private ViewGroup componentContainer;

    private CustomedVisitView mCustomedFriend;

    private CustomedPetView mCustomedPetView;

    private ImageView mImgFire;

    public SceneChurchMerry(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        mContext = new WeakReference<Context>(context);
        updateBG();
        initComponents();
        initListener();
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    sleep(500);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            playFire();
                        }
                    });
                    sleep(3000);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            // At 3500 ms the looping fire from playFire is still running, so
                            // clearing the image removes it. The null check covers a layout
                            // without the fire view.
                            if (mImgFire != null) {
                                mImgFire.setImageResource(0);
                            }
                            mCustomedPetView.startAnimation();
                        }
                    });
                    sleep(1000);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Both figures move down 100 dp over 1400 ms. playTogether starts the
                            // two animators at once, so the couple stays side by side.
                            ObjectAnimator moveA = ObjectAnimator.ofFloat(mCustomedPetView, "translationY", DisplayUtil.dip2px(100));
                            moveA.setDuration(1400);
                            ObjectAnimator moveB = ObjectAnimator.ofFloat(mCustomedFriend, "translationY", DisplayUtil.dip2px(100));
                            moveB.setDuration(1400);
                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.playTogether(moveA, moveB);
                            animatorSet.start();
                        }
                    });
                    // Matches the 1400 ms move, so the scene change follows the end of the
                    // walk-out.
                    sleep(1400);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The connection is checked when the scene changes, not at layout
                            // time, so a connection lost during the script leads to the normal
                            // scene.
                            if (TcpManager.isConnected()) {
                                mBaseSceneChanger.changeToNormalFriendScene(0);
                            } else {
                                mBaseSceneChanger.changeToNormalScene(null);
                            }
                        }
                    });
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * As in the ceremony scene, it sleeps and then throws if the scene was destroyed, which stops
     * the script at the next step boundary.
     */
    private void sleep(int millis) throws Exception {
        Thread.sleep(millis);
        if (isDestroy) {
            throw new IllegalStateException("\u9000\u51fa\u754c\u9762\u4e86\u4e0d\u80fd\u518d\u8fdb\u884c\u52a8\u753b~");
        }
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneCarShop", "\u754c\u9762\u9519\u8bef\uff0c\u6839\u90e8\u5c40\u4e22\u5931");
            return;
        }
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneCarShop", "\u754c\u9762\u9519\u8bef\uff0cContext\u88ab\u56de\u6536\u4e86");
            return;
        }
        View inflate = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_church_marry, null, false);
        componentContainer.addView(inflate);
    }

    /**
     * dispose 
     */
    @Override
    public void destroy() {
        super.destroy();
        if (mCustomedPetView != null) {
            mCustomedPetView.destroy();
        }
        if (mCustomedFriend != null) {
            mCustomedFriend.destroy();
        }

        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void initComponents() {
        // fire area
        mImgFire = (ImageView) componentContainer.findViewById(R.id.fire);

        mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.imgpet);
        mCustomedPetView.refreshPetView();

        mCustomedFriend = (CustomedVisitView) componentContainer.findViewById(R.id.img_friend);

        if (TcpManager.isConnected()) {
            if (TcpManager.sConnectData.petData != null) {
                mCustomedFriend.setPet(TcpManager.sConnectData.petData);
                mCustomedFriend.setClothsContact(TcpManager.sConnectData.clothData);
                mCustomedFriend.refreshPetView();
            } else {
                mCustomedFriend.setResourceId(R.drawable.pet1normal_merry);
            }
        } else {
            // friend picture
            int loveFriend = GameDBManager.getInstance().getInLoveFriendID();
            // Offline, this only reads the stored ID to choose the picture; no partner or friend
            // records are written in this scene.
            mCustomedFriend.setResourceId(CommonUtil.getFriendMerryPic(loveFriend));
        }
        // The step has a negative first value, where the ceremony scene uses (10, 10).
        mCustomedFriend.setStep(-10, 10);
        mCustomedFriend.setLoopCount(3);
        mCustomedFriend.setClickable(false);
    }

    /**
     * Starts a one-shot anim_fire3 burst. After 1000 ms it swaps to anim_fire with looping
     * enabled, which keeps running until the step at 3500 ms clears the image. The swap is posted
     * through the pet view, so it runs on the UI thread.
     */
    private void playFire() {
        mImgFire.setImageResource(R.drawable.anim_fire3);
        final AnimationDrawable animationDrawable2 = (AnimationDrawable) mImgFire.getDrawable();
        animationDrawable2.setOneShot(true);
        animationDrawable2.start();
        mCustomedPetView.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationDrawable2.stop();
                mImgFire.setImageResource(R.drawable.anim_fire);
                // A fresh drawable is fetched because setImageResource replaced the one that was
                // just stopped.
                final AnimationDrawable animationDrawable2 = (AnimationDrawable) mImgFire.getDrawable();
                animationDrawable2.setOneShot(false);
                animationDrawable2.start();
            }
        }, 1000);

    }

    /**
     * Registers nothing; the partner view is set non-clickable in initComponents.
     */
    private void initListener() {
    }

}
