/*
 * Plays a scripted wedding ceremony inside the church. initLayout clears the container, inflates
 * the church layout, binds the pet and partner views and records the marriage in GameDBManager. It
 * then installs a scene touch filter. execute runs a timed script on a GlobalThreadManager worker
 * that sleeps between steps and posts each visual step to the UI thread through the pet view: a
 * walk, two text bubbles, a diamond effect, a fire effect and finally changeToChurchMerryScene.
 * Once the inherited isDestroy flag is set, the next sleep throws and the script stops.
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

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.Partner;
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
 * Wedding ceremony inside the church.
 */
public class SceneChurchInsideMerry extends BaseScene {
    /**
     * Held weakly so the scene does not itself keep the context reachable; updateBG returns early
     * if the reference has been cleared.
     */
    private WeakReference<Context> mContext;

    /**
     * Root view that updateBG clears and inflates into; playDiamondAnimation and showTips add
     * their views here at run time and remove them afterwards.
     */
    private ViewGroup componentContainer;

    private CustomedPetView mCustomedPetView;

    private CustomedVisitView mCustomedFriend;

    /**
     * Looked up in playFire, not in initComponents, so it stays null until the fire step runs.
     */
    private ImageView mImgFire;

    public SceneChurchInsideMerry(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        // Must be stored before updateBG, which returns early when the container is null.
        this.componentContainer = componentContainer;
        mContext = new WeakReference<Context>(context);
        // Inflation has to come before initComponents, because its findViewById calls need the
        // views from the inflated layout.
        updateBG();
        initComponents();
        initListener();
        // Paired with removeToucherFilter in destroy.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        // The script runs off the UI thread so that sleeping does not block drawing. The sleeps
        // add up to these start times: walk at 500 ms, leftward step at 4500, question bubble at
        // 6500, answer at 8500, diamond at 10500, partner animation at 13000, fire at 14500 and
        // the scene change at about 16500, plus scheduling delay.
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    sleep(500);
                    // Views may only be touched on the UI thread, so each step is posted through
                    // the pet view instead of running on the worker.
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            // walk animation
                            mCustomedPetView.setStep(DisplayUtil.dip2px(14.5f), DisplayUtil.dip2px(2f));
                            mCustomedPetView.setLoopCount(6);
                            mCustomedPetView.startAnimation();
                            // The partner animates alongside the pet using the step (10, 10) and
                            // loop count 3 set in initComponents.
                            mCustomedFriend.startAnimation();
                        }
                    });
                    sleep(4000);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPetView.setStep(10, 10);
                            mCustomedPetView.setLoopCount(2);
                            // Animates translationX, despite the variable name, to -30 dp over
                            // 1600 ms, while the pet's own frame animation runs with loop count 2.
                            ObjectAnimator translationY = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", -DisplayUtil.dip2px(30));
                            translationY.setDuration(1600);
                            translationY.start();
                            mCustomedPetView.startAnimation();
                        }
                    });

                    sleep(2000);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The second argument is the bubble width in dp: this longer line gets
                            // 180, and the short reply below gets 100.
                            showTips("\u795e\u7236: \u4f60\u613f\u610f\u5ac1\u7ed9ta\u5417?", 180);
                        }
                    });
                    sleep(2000);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            showTips(
                                    "\u6211\u613f\u610f!",
                                    100);
                        }
                    });
                    sleep(2000);

                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {

                            // The glow rotates for 2000 ms and its views are then removed, so the
                            // 2500 ms wait below lets the effect finish before the partner
                            // animates again.
                            playDiamondAnimation();

                        }
                    });
                    sleep(2500);

                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedFriend.startAnimation();
                        }
                    });

                    sleep(1500);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            playFire();
                        }
                    });
                    sleep(2000);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Last step of the script; if the scene was destroyed during the
                            // preceding sleep, this step is never posted.
                            mBaseSceneChanger.changeToChurchMerryScene();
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
     * Puts a 140 dp glow and a 70 dp diamond in the centre of the container. The glow makes one
     * full turn from 360 to 0 degrees over 2000 ms. When that rotation ends, both views are
     * removed. Must run on the UI thread because it adds views.
     */
    private void playDiamondAnimation() {
        final int diaW = 70;
        final int gbW = 140;
        ImageView receiveBG = new ImageView(mContext.get());
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        layoutParams3.width = DisplayUtil.dip2px(gbW);
        layoutParams3.height = DisplayUtil.dip2px(gbW);
        layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
        receiveBG.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Added before the diamond, so the glow has the lower child index and is drawn beneath it.
        componentContainer.addView(receiveBG, layoutParams3);
        receiveBG.setImageResource(R.drawable.yellowlight);
        final ObjectAnimator objectAnimator = ObjectAnimator
                .ofFloat(receiveBG,
                        "rotation",
                        360,
                        0);

        // rotating light behind the diamond
        objectAnimator.setDuration(2000);

        objectAnimator.start();

        // diamond
        final ImageView img_gift = new ImageView(mContext.get());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = DisplayUtil.dip2px(diaW);
        layoutParams.height = DisplayUtil.dip2px(diaW);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        img_gift.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Added after the glow, so the diamond is drawn on top of it.
        componentContainer.addView(img_gift, layoutParams);
        img_gift.setImageResource(R.drawable.diamond);

        // Registered after start(), but the end callback still fires because the 2000 ms run has
        // not finished yet.
        objectAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator paramAnimator) {
            }

            @Override
            public void onAnimationRepeat(Animator paramAnimator) {
            }

            @Override
            public void onAnimationCancel(Animator paramAnimator) {

            }

            @Override
            public void onAnimationEnd(Animator paramAnimator) {
                if (isDestroy)
                    return;
                objectAnimator.cancel();
                img_gift.destroyDrawingCache();
                receiveBG.destroyDrawingCache();
                // Both views are removed so that neither stays on screen during the fire step that
                // follows.
                componentContainer.removeView(img_gift);
                componentContainer.removeView(receiveBG);
            }

        });

    }

    /**
     * Sleeps on the worker and then checks isDestroy. Throwing unwinds the whole script into its
     * catch, so no later step is posted after teardown. The check comes after the sleep, so a
     * destroy during a 4000 ms wait stops the script only when that wait ends.
     */
    private void sleep(int millis) throws Exception {
        Thread.sleep(millis);
        if (isDestroy) {
            throw new IllegalStateException("\u9000\u51fa\u754c\u9762\u4e86\u4e0d\u80fd\u518d\u8fdb\u884c\u52a8\u753b~");
        }
    }

    private void playFire() {

        // Fetched from the inflated layout on each call.
        mImgFire = (ImageView) componentContainer.findViewById(R.id.fire);
        mImgFire.setImageResource(R.drawable.anim_fire);
        final AnimationDrawable animationDrawable2 = (AnimationDrawable) mImgFire.getDrawable();
        // One-shot, so the frames play once and stop on the last frame.
        animationDrawable2.setOneShot(true);
        animationDrawable2.start();

        // Posted via the pet view so that, after 1000 ms, stopping the animation and clearing the
        // image with resource 0 both happen on the UI thread.
        mCustomedPetView.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationDrawable2.stop();
                mImgFire.setImageResource(0);
            }
        }, 1000);

    }

    /**
     * Clears the container and inflates the ceremony layout into it. If the container is null, it
     * logs and returns without changes. If the context has been cleared, it logs after clearing
     * the container, which leaves the container empty.
     */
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
        // Inflated with no parent, so the view takes default layout params when added below.
        View inflate = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_church_inside_marry, null, false);
        componentContainer.addView(inflate);
    }

    /**
     * dispose 
     */
    @Override
    public void destroy() {
        // Runs the base teardown first, then stops both custom views and removes the touch filter
        // added in initLayout.
        super.destroy();
        if (mCustomedFriend != null) {
            mCustomedFriend.destroy();
        }

        if (mCustomedPetView != null) {
            mCustomedPetView.destroy();
        }
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    /**
     * Sets up the partner and writes the marriage records; the branch depends on the TCP
     * connection. If connected with pet data, the partner is drawn from the connection's pet and
     * clothing and saved as a non-NPC partner. If connected without pet data, a fixed drawable is
     * shown and nothing is saved. If offline, the stored in-love friend ID is used, and only when
     * it is positive. The partner work ID is reset to 0 in every branch.
     */
    private void initComponents() {
        mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.imgpet);
        mCustomedPetView.refreshPetView();
        mCustomedFriend = (CustomedVisitView) componentContainer.findViewById(R.id.img_friend);
        if (TcpManager.isConnected()) {
            if (TcpManager.sConnectData.petData != null) {
                mCustomedFriend.setPet(TcpManager.sConnectData.petData);
                mCustomedFriend.setClothsContact(TcpManager.sConnectData.clothData);
                mCustomedFriend.refreshPetView();
                // store the partner data
                Partner partner = new Partner();
                partner.isMarry = true;
                partner.love = true;
                partner.name = TcpManager.sConnectData.petData.getPetName();
                partner.isNpc = false;
                // Appending "" turns the numeric user ID into the string id field.
                partner.id = TcpManager.sConnectData.userID + "";
                // The partnership start time is the wall-clock time at layout, not when the
                // ceremony ends.
                partner.startDate = System.currentTimeMillis();
                GameDBManager.getInstance().setPartner(partner);

                // 9999 marks an online partner
                GameDBManager.getInstance().setInLoveFriendID(9999);
                GameDBManager.getInstance().setMarryFriendID(9999);

            } else {
                mCustomedFriend.setResourceId(R.drawable.pet1normal_merry);
            }
        } else {
            // friend picture
            int loveFriend = GameDBManager.getInstance().getInLoveFriendID();
            // An ID of 0 or below skips the picture and all partner records, so the partner view
            // keeps its layout default.
            if (loveFriend > 0) {
                mCustomedFriend.setResourceId(CommonUtil.getFriendMerryPic(loveFriend));
                // store the partner data
                Friend friend = GameDBManager.getInstance().getFriend(loveFriend);
                Partner partner = new Partner();
                partner.isMarry = true;
                partner.love = true;
                partner.name = friend.getFriendName();
                partner.isNpc = true;
                partner.id = "";
                partner.startDate = System.currentTimeMillis();
                GameDBManager.getInstance().setPartner(partner);
                // The friend record is changed in memory and written back by setFriend below,
                // after the marry ID has been stored.
                friend.setMarry(true);
                friend.setInloveNum(21);

                GameDBManager.getInstance().setMarryFriendID(loveFriend);
                GameDBManager.getInstance().setFriend(loveFriend, friend);
            }
        }
        mCustomedFriend.setStep(10, 10);
        mCustomedFriend.setLoopCount(3);
        // Both figures are made non-clickable so that taps do not reach them while the script
        // drives them.
        mCustomedFriend.setClickable(false);
        mCustomedPetView.setClickable(false);
        // 0 means the partner has no work
        GameDBManager.getInstance().setPartnerWorkID(0);
    }

    /**
     * Shows a floating text bubble.
     */
    private void showTips(String content, int width) {
        // Inflates a bubble that is width dp wide and 30 dp high and centres it in the container.
        // A TranslateAnimation relative to itself moves it up by its own height (30 dp) over 1000
        // ms, and the listener then removes it. The listener is set after startAnimation but
        // before the first animated frame, so it still receives onAnimationEnd.
        final ViewGroup mOValueTxtView = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(width), DisplayUtil.dip2px(30));
        lay.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(mOValueTxtView, lay);

        TextView mTxtValue = (TextView) mOValueTxtView.findViewById(R.id.tx_value);
        mTxtValue.setText(content);

        // text moves up
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                -1f);

        mTranslateAnimation.setDuration(1000);
        mOValueTxtView.startAnimation(mTranslateAnimation);

        mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                componentContainer.removeView(mOValueTxtView);
            }
        });

    }

    /**
     * Registers nothing; the figures are made non-clickable in initComponents instead.
     */
    private void initListener() {
    }

}
