/*
 * Runs a card-picking step of the Egypt trip: after a timed run of tips, two face-down cards are
 * shown and the player taps one, which flips it to reveal one of two randomly placed face images.
 * Background runnables on GlobalThreadManager handle the pauses and post each view change to the
 * UI thread with postUITask, while every pause goes through sleep so the sequence stops once the
 * scene is destroyed. isSunLeft, drawn when the cards appear, and isCorrect, set on the tap, are
 * the state shared between the click handlers and animatorListener. A wrong pick returns to the
 * Egypt scene. A right pick either enters the inner scene or, depending on
 * SceneEgyptInside.DIRECTION, plays a finale that may grant a collectible.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorSet;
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
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.ITravalScene;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * Scene for the card game; initLayout must run before execute because execute and the listeners
 * use the views it looks up.
 */
public class SceneEgyptGame4 extends BaseScene implements ITravalScene {

    /**
     * Held weakly so the scene does not keep the Context alive; updateBG logs and stops if it has
     * already been collected.
     */
    private WeakReference<Context> mContext;
    private CustomedPetView mCustomedPetView;
    private ViewGroup componentContainer;
    private View mLlCard;
    private ImageView mImgCard0,mImgCard1,mImgCardL,mImgCardR;
    /**
     * Chosen when the cards are revealed: true when the cardl drawable sits in the left slot
     * (mImgCardL) and cardr in the right.
     */
    private boolean isSunLeft;
    /**
     * Written by whichever card is tapped and read later by animatorListener, both on the
     * background thread and in posted UI tasks.
     */
    private boolean isCorrect;

    public SceneEgyptGame4(BaseSceneChanger mBaseSceneChanger) {
        super(mBaseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        // The order matters: updateBG inflates the layout into componentContainer, and
        // initComponents then finds its views there, so swapping them would leave the card fields
        // null.
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        mContext = new WeakReference<>(context);
        updateBG();
        initComponents();
        initListener();
        // This filter stays in place until the cards are shown in execute, and destroy also
        // removes it if the scene closes before then.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);

        // Timeline: 500 ms, first tip, 1500 ms, second tip, 1500 ms, third tip, 1500 ms, then the
        // cards, so they appear about 5 s after execute. Each tip floats away in 1 s, so the tips
        // never overlap.
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    sleep(500);
                    GlobalThreadManager.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            showTips("我是这里的守护者", DisplayUtil.dip2px(180));
                        }
                    });
                    sleep(1500);
                    GlobalThreadManager.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            showTips("如果你找到白天金字塔的卡牌", DisplayUtil.dip2px(220));
                        }
                    });
                    sleep(1500);
                    GlobalThreadManager.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            showTips("你就可以通过！~", DisplayUtil.dip2px(180));
                        }
                    });
                    sleep(1500);
                    GlobalThreadManager.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            // nextInt(20) yields 0..19, and ten of those are even, so each layout
                            // has a 50% chance. For example, 7 is odd, so isSunLeft is false and
                            // cardl goes into the right slot.
                            if (new Random().nextInt(20) % 2 == 0) {
                                isSunLeft = true;
                                mImgCardL.setImageResource(R.drawable.cardl);
                                mImgCardR.setImageResource(R.drawable.cardr);
                            } else {
                                isSunLeft = false;
                                mImgCardL.setImageResource(R.drawable.cardr);
                                mImgCardR.setImageResource(R.drawable.cardl);
                            }
                            // Cards become visible only after their faces are set, so the player
                            // never sees a stale assignment.
                            mLlCard.setVisibility(View.VISIBLE);
                            // The filter is lifted only now, so input meant for the cards is held
                            // back until the tips are done.
                            TouchFilterManager.getInstance().removeToucherFilter();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the background thread; the check comes after the wait, so a scene destroyed
     * mid-pause throws as soon as it wakes, and the caller's catch ends the whole remaining
     * sequence.
     */
    private void sleep(final int time) throws Exception {
        Thread.sleep(time);
        if (isDestroy) {
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }

    /**
     * Starts from an empty container, then inflates scene_egyptgame4 into it; either failure is
     * logged and leaves the container empty.
     */
    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneCarShop", "界面错误，根部局丢失");
            return;
        }
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
            return;
        }
        View mView = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_egyptgame4, null, false);
        componentContainer.addView(mView);
    }

    /**
     * Shows a temporary centred tip of the given pixel width and a fixed 40 dp height, removed
     * once its animation ends. Must be called on the UI thread, because it adds views.
     */
    private void showTips(final String s, int width) {
        if (isDestroy) {
            return;
        }
        // A new tip view is inflated on every call, so tips posted close together each get their
        // own view.
        final ViewGroup vg = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, DisplayUtil.dip2px(40));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(vg, lp);
        vg.setBackgroundResource(R.drawable.tipbg2);
        TextView tv_value = (TextView) vg.findViewById(R.id.tx_value);
        tv_value.setText(s);
        // Moves the tip from its place up by its own full height (-1 relative to self) over 1000
        // ms, with no fill-after.
        TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        ta.setDuration(1000);
        vg.startAnimation(ta);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After destroy the removal is skipped and the view is simply left in the
                // container.
                if (isDestroy) {
                    return;
                }
                componentContainer.removeView(vg);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Covers the case where the scene closes before execute's reveal task has removed the
        // touch filter.
        TouchFilterManager.getInstance().removeToucherFilter();
    }


    /**
     * Each listener disables both cards first, so only one pick can be made. The reveal is a flip
     * (hidden card narrows to zero width, face card widens from zero, 300 ms each), then a 300 ms
     * slide of two cards at once, 900 ms in total before animatorListener runs.
     */
    private void initListener() {
        mImgCard0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgCard0.setEnabled(false);
                mImgCard1.setEnabled(false);
                // Tapping card0 reveals mImgCardL, which holds cardl exactly when isSunLeft is
                // true, so the pick is right when the revealed face is cardl.
                isCorrect = isSunLeft;
                //中间变，左右各一张
                //翻牌动画
                ObjectAnimator oa = ObjectAnimator.ofFloat(mImgCard0,"scaleX",1,0);
                oa.setDuration(300);
                ObjectAnimator ob = ObjectAnimator.ofFloat(mImgCardL,"scaleX",0,1);
                ob.setDuration(300);
                final AnimatorSet as_down = new AnimatorSet();
                as_down.playSequentially(oa,ob);
                //拉伸
                ObjectAnimator oc = ObjectAnimator.ofFloat(mImgCardL,"x",DisplayUtil.dip2px(76));
                oc.setDuration(300);
                ObjectAnimator od = ObjectAnimator.ofFloat(mImgCard1,"x",DisplayUtil.dip2px(250));
                od.setDuration(300);
                final AnimatorSet as_stretch = new AnimatorSet();
                as_stretch.playTogether(oc, od);
                final AnimatorSet as = new AnimatorSet();
                as.playSequentially(as_down, as_stretch);
                as.start();
                // The listener is attached after start(), but the set ends on a later frame, so
                // onAnimationEnd is still delivered.
                as.addListener(animatorListener);
            }
        });
        mImgCard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgCard0.setEnabled(false);
                mImgCard1.setEnabled(false);
                // Mirror of card0: card1 reveals mImgCardR, which holds cardl when isSunLeft is
                // false.
                isCorrect = !isSunLeft;
                //中间变，左右各一张
                //翻牌动画
                ObjectAnimator oa = ObjectAnimator.ofFloat(mImgCard1,"scaleX",1,0);
                oa.setDuration(300);
                ObjectAnimator ob = ObjectAnimator.ofFloat(mImgCardR,"scaleX",0,1);
                ob.setDuration(300);
                final AnimatorSet as_down = new AnimatorSet();
                as_down.playSequentially(oa,ob);
                //拉伸
                ObjectAnimator oc = ObjectAnimator.ofFloat(mImgCard0,"x",-DisplayUtil.dip2px(120));
                oc.setDuration(300);
                ObjectAnimator od = ObjectAnimator.ofFloat(mImgCardR,"x",DisplayUtil.dip2px(76));
                od.setDuration(300);
                final AnimatorSet as_stretch = new AnimatorSet();
                as_stretch.playTogether(oc, od);
                final AnimatorSet as = new AnimatorSet();
                as.playSequentially(as_down, as_stretch);
                as.start();
                as.addListener(animatorListener);
            }
        });
    }

    /**
     * Shared by both card click handlers; only onAnimationEnd acts. It runs the outcome on a
     * background thread so the pauses do not block the UI.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            GlobalThreadManager.getInstance().addRun(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Gives the player 1 s to see the revealed face before the cards are
                        // hidden.
                        sleep(1000);
                        GlobalThreadManager.postUITask(new Runnable() {
                            @Override
                            public void run() {
                                if(isDestroy){
                                    return;
                                }
                                mLlCard.setVisibility(View.INVISIBLE);
                            }
                        });
                        // Posted after the hide task, so on the UI thread the hide runs first and
                        // the result tip second. For a wrong pick the return to the Egypt scene is
                        // delayed 1500 ms, past the tip's 1 s animation.
                        GlobalThreadManager.postUITask(new Runnable() {
                            @Override
                            public void run() {
                                if (isCorrect) {
                                    showTips("恭喜你，这是白天的金字塔！", DisplayUtil.dip2px(220));
                                } else {
                                    showTips("很遗憾，这是晚上的金字塔", DisplayUtil.dip2px(220));
                                    delayUITask(new Runnable() {
                                        @Override
                                        public void run() {
                                            mBaseSceneChanger.changeToEygpt();
                                        }
                                    }, 1500);
                                }
                            }
                        });
                        // The background thread stops here for a wrong pick, because the posted UI
                        // task above already schedules the scene change.
                        if(!isCorrect){
                            return;
                        }
                        sleep(1500);

                        // With DIRECTION equal to 1 the player goes on into the inner scene with
                        // argument 2; any other value runs the finale and then returns to the
                        // Egypt scene.
                        if (SceneEgyptInside.DIRECTION == 1) {
                            GlobalThreadManager.postUITask(new Runnable() {
                                @Override
                                public void run() {
                                    if(isDestroy){
                                        return;
                                    }
                                    mBaseSceneChanger.changeToEygptInside(2);
                                }
                            });
                        } else {
                            GlobalThreadManager.postUITask(new Runnable() {
                                @Override
                                public void run() {
                                    showTips("恭喜你完成所有的探索！", DisplayUtil.dip2px(220));
                                }
                            });
                            sleep(1500);
                            // Called on the background thread; a null result is treated as nothing
                            // left to give, and only the message changes.
                            final Contact contact = DataProvider.getInstance().addCollection();
                            if (contact != null) {
                                GlobalThreadManager.postUITask(new Runnable() {
                                    @Override
                                    public void run() {
                                        showTips("送你一个景区纪念品！", DisplayUtil.dip2px(220));
                                    }
                                });
                                sleep(1500);
                                GlobalThreadManager.postUITask(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Any menu id other than 1905 to 1909 falls back to the
                                        // stone drawable.
                                        int res = R.drawable.stone;
                                        switch (contact.getMenuId()) {
                                            case 1905:
                                                res = R.drawable.staff;
                                                break;
                                            case 1906:
                                                res = R.drawable.catgod;
                                                break;
                                            case 1907:
                                                res = R.drawable.pyramidmodel;
                                                break;
                                            case 1908:
                                                res = R.drawable.hourglass;
                                                break;
                                            case 1909:
                                                res = R.drawable.throne;
                                                break;
                                        }
                                        // Posted about 1500 ms after the gift tip, so the tip has
                                        // floated away before the item is shown.
                                        playReceiveAnimation(res);
                                    }
                                });
                            } else {
                                GlobalThreadManager.postUITask(new Runnable() {
                                    @Override
                                    public void run() {
                                        showTips("你已经领取了所有纪念品！", DisplayUtil.dip2px(220));
                                    }
                                });
                            }
                            // Both branches join here, so the farewell tip and the final scene
                            // change run whether or not a collectible was granted.
                            sleep(1500);
                            GlobalThreadManager.postUITask(new Runnable() {
                                @Override
                                public void run() {
                                    showTips("欢迎下次再来！", DisplayUtil.dip2px(180));
                                }
                            });
                            // The last step checks isDestroy again, because the scene may have
                            // closed during the 1500 ms before it.
                            sleep(1500);
                            GlobalThreadManager.postUITask(new Runnable() {
                                @Override
                                public void run() {
                                    if(isDestroy){
                                        return;
                                    }
                                    mBaseSceneChanger.changeToEygpt();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };


    /**
     * Shows the granted item for 1.5 s: a 140 dp glow image turns from 90 to 0 degrees while a 70
     * dp item image sits centred above it, and both views are removed when the turn ends. Must run
     * on the UI thread.
     */
    private void playReceiveAnimation(int resource) {
        final ImageView receiveBG = new ImageView(mContext.get());
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.width = DisplayUtil.dip2px(140);
        lp2.height = DisplayUtil.dip2px(140);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        receiveBG.setScaleType(ImageView.ScaleType.FIT_CENTER);
        componentContainer.addView(receiveBG, lp2);
        int res = R.drawable.yellowlight;
        receiveBG.setImageResource(res);
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(receiveBG, "rotation", 90, 0);
        objectAnimator.setDuration(1500);
        objectAnimator.start();
        // Added after the glow, so it is drawn on top of it.
        final ImageView component = new ImageView(mContext.get());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.width = DisplayUtil.dip2px(70);
        lp.height = DisplayUtil.dip2px(70);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        component.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        componentContainer.addView(component, lp);
        component.setImageResource(resource);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After destroy the cleanup is skipped and both views are left in the container.
                if (isDestroy) {
                    return;
                }
                // The timer has already finished by this point; the two views are removed in the
                // same step, so the glow never stays behind without the item.
                objectAnimator.cancel();
                component.destroyDrawingCache();
                receiveBG.destroyDrawingCache();
                componentContainer.removeView(component);
                componentContainer.removeView(receiveBG);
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
     * Needs updateBG to have inflated scene_egyptgame4 into componentContainer; otherwise the
     * lookups return null and refreshPetView fails.
     */
    private void initComponents() {
        mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.imgpet);
        mCustomedPetView.refreshPetView();
        // The pet is redrawn for this scene but made not clickable, so taps during the card game
        // do not reach it.
        mCustomedPetView.setClickable(false);
        mLlCard = componentContainer.findViewById(R.id.ll_card);
        mImgCard0 = (ImageView) componentContainer.findViewById(R.id.img_card0);
        mImgCard1 = (ImageView) componentContainer.findViewById(R.id.img_card1);
        mImgCardL = (ImageView) componentContainer.findViewById(R.id.img_cardl);
        mImgCardR = (ImageView) componentContainer.findViewById(R.id.img_cardr);
    }

    @Override
    public void showExitTraval() {

    }
}
