/*
 * Runs the inside of a clothes-shop scene. initLayout inflates the layout into the container and
 * wires the pet and friend views, and execute then opens a list fragment, starts the pet animation
 * and may spawn a following dog. refreshView maps menu types to talk, play, confession and gift
 * sequences; the longer ones run on a GlobalThreadManager worker that sleeps between steps and
 * posts each visual step back through the pet view's message queue. The dog is moved by a MyThread
 * that posts a move step every drawInterval milliseconds, and destroy stops that thread and the
 * custom views. The isDestroy flag from BaseScene is shared state: sleep checks it to end
 * sequences, and animation callbacks check it before removing their views.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.base.ScreenUtil;
import com.obrenix.golden.GoldenMinerFragment;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Random;

/**
 * Scene whose views are all rebuilt inside the container passed to initLayout; the fields below
 * hold that container, the two character views and a weak context reference used to inflate views
 * and reach the fragment manager.
 */
public class SceneClothShopInside extends BaseScene {

    private CustomImageView mCustomedViewFirend;

    private CustomedPetView mCustomedPetView;

    /**
     * Held weakly so the scene does not keep the context alive; the fragment-opening and
     * gift-image paths read get() and return when it has been cleared.
     */
    private WeakReference<Context> mContext;

    private ViewGroup componentContainer;

    /**
     * Only hands the changer to BaseScene; views are created later in initLayout.
     */
    public SceneClothShopInside(BaseSceneChanger sceneChanger) {
        super(sceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        mContext = new WeakReference<>(context);
        updateBG();
        initComponents();
        initListener();
    }

    @Override
    public void execute(Intent result) {
        super.execute(result);
        mCustomedPetView.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoClothsList(6);
            }
        }, 200L);
        mCustomedPetView.startAnimation();

        // 狗狗逻辑
        checkDog();
    }


    /**
     * Clears the container first so re-entering the scene replaces the old layout instead of
     * stacking a second copy. Returns without inflating when either the container or the context
     * is missing.
     */
    private void updateBG() {
        ViewGroup mRoot = componentContainer;
        if (mRoot != null) {
            mRoot.removeAllViews();
        } else {
            LogUtil.error("SceneCarShop", "界面错误，根部局丢失");
            return;
        }

        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
            return;
        }

        // Inflated with a null parent and then added, so the container applies its own layout
        // params.
        View v = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_clothshop_inside, null, false);
        mRoot.addView(v);
    }


    @Override
    public void destroy() {
        super.destroy();
        if (mCustomedPetView != null) {
            mCustomedPetView.destroy();
        }
        if (mCustomedViewFirend != null) {
            mCustomedViewFirend.destroy();
        }
        stopDogTimer();
    }


    /**
     * Chains a one-shot sequence: when the pet's first animation ends, the listener removes itself
     * and sets the friend to one loop at step 10. When that friend animation ends, the friend list
     * page of type 25 opens.
     */
    private void initListener() {
        mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                mCustomedPetView.setIAnimationEndListener(null);
                mCustomedViewFirend.setStep(10f, 10f);
                mCustomedViewFirend.setLoopCount(1);
                mCustomedViewFirend.setIAnimationEndListener(() -> gotoFriendListPage(25));
            }
        });
    }


    /**
     * Friend 10001 is hidden when the database reports that friend as married; otherwise the
     * friend gets its image and the same single-loop, step-10 setup as the pet. A null friend
     * takes the else branch, so the friend still shows.
     */
    private void initComponents() {
        mCustomedPetView = componentContainer.findViewById(R.id.img_pet);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setStep(10f, 10f);
        mCustomedPetView.setLoopCount(1);


        mCustomedViewFirend = componentContainer.findViewById(R.id.img_friend);
        Friend friend = GameDBManager.getInstance().getFriend(10001);
        if (friend != null && friend.isMarry()) {
            mCustomedViewFirend.setVisibility(View.GONE);
        } else {
            mCustomedViewFirend.setImageResource(R.drawable.pet3normal);
            mCustomedViewFirend.setLoopCount(1);
            mCustomedViewFirend.setStep(10f, 10f);
        }
    }

    /**
     * Milliseconds the dog thread sleeps between posted move steps, so one tick is about 30 ms.
     */
    private final long drawInterval = 30;

    /**
     * Background loop driving dogMove; created by startDogTimer and cleared by stopDogTimer.
     */
    private MyThread mDogThread;

    /**
     * Created only by checkDog when a bought, following, awake dog exists; it stays null
     * otherwise, and the timer callback checks for that.
     */
    private AnimalFrameView mDogView;

    /**
     * Pixels per tick along the longer axis of the current dog trip: 2 when running to the pet, 1
     * when walking.
     */
    private float baseDogSpeed = 1.0f;

    /**
     * Dispatches a menu type: 1410 talks, 1411 plays together, 1416 tries a confession, and any
     * type CommonUtil.isGiftMenu accepts is a gift. Unmatched types do nothing.
     */
    public void refreshView(int type) {
        if (type == 1410) {
            showTalk();
        } else if (type == 1411) {
            playTogether();
        } else if (type == 1416) {
            inlove();
        } else if (CommonUtil.isGiftMenu(type)) {
            // A gift is accepted only when the day of year of the last received gift differs from
            // today's. For example, last gift on day 120 and today day 121 runs sendGift; both on
            // day 121 shows the refusal tip. Nothing happens when friend 10001 is missing.
            Friend friend = GameDBManager.getInstance().getFriend(10001);
            if(friend != null) {
                long lastGiveGiftTime = friend.getReceivedGiftTime();
                Calendar oldCalendar = Calendar.getInstance();
                oldCalendar.setTimeInMillis(lastGiveGiftTime);
                Calendar newCalendar = Calendar.getInstance();
                int oldDayOfYear = oldCalendar.get(Calendar.DAY_OF_YEAR);
                int newDayOfYear = newCalendar.get(Calendar.DAY_OF_YEAR);
                if (newDayOfYear != oldDayOfYear) {
                    sendGift(type);
                } else {
                    showGiftTips("谢谢，今天不能再收了");
                }
            }
        }
    }

    /**
     * Clicks and end listeners on both characters are cleared first so a tap or an earlier chain
     * cannot start another sequence while the dialogue plays.
     */
    private void showTalk() {
        mCustomedViewFirend.setStep(10f, 10f);
        mCustomedViewFirend.setIAnimationEndListener(null);
        mCustomedViewFirend.setClickable(false);

        mCustomedPetView.setClickable(false);
        mCustomedPetView.setIAnimationEndListener(null);
        // Runs on a worker so the 1.2 s pauses do not block the UI thread; every view change is
        // posted back through the pet view. Five bubbles alternate friend, pet, friend, pet,
        // friend, each paired with that character's animation.
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedViewFirend.startAnimation();
                            playAddTalkAnimator(1, CommonUtil.getTalkMsg());
                        }
                    });

                    // sleep throws once the scene is destroyed, so the catch below ends the
                    // dialogue and no further bubbles are posted.
                    sleep(1200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPetView.startAnimation();
                            playAddTalkAnimator(0, CommonUtil.getTalkMsg());
                        }
                    });

                    sleep(1200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedViewFirend.startAnimation();
                            playAddTalkAnimator(1, CommonUtil.getTalkMsg());
                        }
                    });
                    sleep(1200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {

                            mCustomedPetView.startAnimation();
                            playAddTalkAnimator(0, CommonUtil.getTalkMsg());
                        }
                    });
                    sleep(1200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedViewFirend.startAnimation();
                            playAddTalkAnimator(1, CommonUtil.getTalkMsg());
                        }
                    });

                    // Posted right after the last bubble with no sleep, so clicks come back about
                    // one second after the fifth bubble and the friend's next finished animation
                    // opens the friend list.
                    mCustomedPetView.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            mCustomedViewFirend.setStep(10f, 10f);

                            mCustomedPetView.setClickable(true);
                            mCustomedViewFirend.setClickable(true);
                            mCustomedViewFirend.setIAnimationEndListener(new CustomImageView.IAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    gotoFriendListPage(25);
                                }
                            });
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds a ListFragment of the given type over R.id.container and puts it on the back stack, so
     * Back returns to this scene. commitAllowingStateLoss lets the commit go through even after
     * the activity state is saved. Does nothing unless the context is an AppCompatActivity.
     */
    private void gotoClothsList(int type) {
        if (mContext == null) {
            return;
        }

        Context mContext = null;
        if (this.mContext != null) {
            mContext = this.mContext.get();
        }

        if (mContext == null) {
            return;
        }

        if (mContext instanceof androidx.appcompat.app.AppCompatActivity) {
            androidx.fragment.app.FragmentManager fm = ((androidx.appcompat.app.AppCompatActivity) mContext).getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.container, ListFragment.newInstance(type), "ListFragment");
            ft.addToBackStack("ListFragment");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Does the same as gotoClothsList, and is called with type 25 whenever a friend animation
     * chain ends.
     */
    private void gotoFriendListPage(int type) {
        if (mContext == null) {
            return;
        }

        Context mContext = null;
        if (this.mContext != null) {
            mContext = this.mContext.get();
        }

        if (mContext == null) {
            return;
        }

        if (mContext instanceof androidx.appcompat.app.AppCompatActivity) {
            androidx.fragment.app.FragmentManager fm = ((androidx.appcompat.app.AppCompatActivity) mContext).getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.container, ListFragment.newInstance(type), "ListFragment");
            ft.addToBackStack("ListFragment");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Shows a speech bubble centred in the container, 180 by 40 dp scaled with ScreenUtil.density.
     * myOrFriend 1 uses the tipbg background and any other value uses tipbg2, which marks the
     * speaker.
     */
    private void playAddTalkAnimator(final int myOrFriend, final String content) {
        final ViewGroup addView = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        int leftMargin = (int) (ScreenUtil.density * 180);
        int topMargin = (int) (ScreenUtil.density * 40);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(leftMargin, topMargin);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(addView, lp2);
        if (myOrFriend == 1) {
            addView.setBackgroundResource(R.drawable.tipbg);
        } else {
            addView.setBackgroundResource(R.drawable.tipbg2);
        }
        final TextView tx_value = addView.findViewById(R.id.tx_value);
        tx_value.setText(content);
        // Slides the bubble up by one full height of itself, so a 40 dp bubble rises 40 dp over
        // one second before it is removed.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);


        mHiddenAction.setDuration(1000);
        addView.startAnimation(mHiddenAction);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the scene is destroyed the view is left in place rather than removed from
                // the container.
                if (isDestroy) {
                    return;
                }
                componentContainer.removeView(addView);
            }
        });
    }


    /**
     * Raises both step sizes to 60 and locks the characters for the outing. Total worker timing:
     * bubble, 1.5 s, slide out and back (2 s), 2.5 s, pet animation at step 10, 0.5 s, mood +5,
     * and about 1 s later clicks come back.
     */
    private void playTogether() {
        mCustomedViewFirend.setStep(60f, 60f);
        mCustomedPetView.setLoopCount(1);
        mCustomedPetView.setStep(60f, 60f);
        mCustomedViewFirend.setClickable(false);
        mCustomedViewFirend.setIAnimationEndListener(null);

        mCustomedPetView.setClickable(false);
        mCustomedPetView.setIAnimationEndListener(null);

        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    // Friend 10001 gains 2 favor and is saved on the worker before any animation,
                    // so the gain stays even if the scene closes mid-sequence.
                    Friend friend = GameDBManager.getInstance().getFriend(10001);
                    friend.setFavorNum(friend.getFavorNum() + 2);

                    GameDBManager.getInstance().setFriend(10001, friend);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedViewFirend.startAnimation();
                            mCustomedPetView.startAnimation();
                            playAddTalkAnimator(1, "Yoo!出去玩咯~");
                        }
                    });

                    sleep(1500);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Both characters slide left by half the screen width plus 100 px; on
                            // a 1080 px wide screen that is 640 px. They then slide from -640 back
                            // to 0, another second.
                            int speed = ScreenUtil.width / 2 + 100;
                            ObjectAnimator animator = ObjectAnimator.ofFloat(mCustomedViewFirend, "translationX", -speed);
                            animator.setDuration(1000);

                            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", -speed);
                            animator2.setDuration(1000);
                            AnimatorSet mAnimatorSet = new AnimatorSet();
                            mAnimatorSet.playTogether(animator, animator2);
                            mAnimatorSet.start();
                            mAnimatorSet.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    int speed = ScreenUtil.width / 2 + 100;
                                    ObjectAnimator animator = ObjectAnimator.ofFloat(mCustomedViewFirend, "translationX", -speed, 0);
                                    animator.setDuration(1000);

                                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", -speed, 0);
                                    animator2.setDuration(1000);
                                    AnimatorSet mAnimatorSet = new AnimatorSet();
                                    mAnimatorSet.playTogether(animator, animator2);
                                    mAnimatorSet.start();
                                    mAnimatorSet.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // Only after both characters are back in place does
                                            // the friend's next finished animation open the friend
                                            // list.
                                            mCustomedViewFirend.setIAnimationEndListener(new CustomImageView.IAnimationEndListener() {
                                                @Override
                                                public void onAnimationEnd() {
                                                    gotoFriendListPage(25);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {
                                        }
                                    });
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });
                        }
                    });

                    sleep(2500);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPetView.setStep(10f, 10f);
                            mCustomedPetView.startAnimation();
                        }
                    });
                    sleep(500);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            showAddMood(5);
                        }
                    });

                    mCustomedPetView.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            mCustomedViewFirend.setStep(10f, 10f);
                            mCustomedPetView.setStep(10f, 10f);
                            mCustomedPetView.setClickable(true);
                            mCustomedViewFirend.setClickable(true);

                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showAddMood(int addMood) {
        // Shows a 100 by 30 dp "+N" tip and adds N to the mood of the Pet object that
        // GameDBManager returns.
        final ViewGroup addView = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips, null, false);
        int leftMargin = (int) (ScreenUtil.density * 100);
        int topMargin = (int) (ScreenUtil.density * 30);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(leftMargin, topMargin);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(addView, lp2);
        ImageView img_type = addView.findViewById(R.id.img_type);
        final TextView tx_value = addView.findViewById(R.id.tx_value);

        img_type.setImageResource(R.drawable.talk);
        tx_value.setText("+" + addMood);

        Pet mPet = GameDBManager.getInstance().getPet();
        mPet.addPetMood(addMood);

        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(1000);
        addView.startAnimation(mHiddenAction);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy) {
                    return;
                }
                componentContainer.removeView(addView);
            }
        });
    }

    /**
     * Sleeps first and checks the destroy flag afterwards, so a step already posted still runs,
     * but the caller's next post is skipped because the exception goes to its catch.
     */
    private void sleep(int time) throws Exception {
        Thread.sleep(time);
        if (isDestroy) {
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }

    private void sendGift(final int type) {
        // The receive time is set to now before saving, which is what the day check in refreshView
        // compares next time. Type 708 adds 5 favor and every other gift type adds 2.
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    Friend friend = GameDBManager.getInstance().getFriend(10001);
                    long currentTime = System.currentTimeMillis();
                    friend.setReceivedGiftTime(currentTime);
                    final boolean isFavor = (type == 708);
                    if (isFavor) {
                        friend.setFavorNum(friend.getFavorNum() + 5);
                    } else {
                        friend.setFavorNum(friend.getFavorNum() + 2);
                    }

                    GameDBManager.getInstance().setFriend(10001, friend);
                    CommonUtil.subGif(type);
                    // Gift image about 200 ms after saving, then the thank-you bubble 3 s later,
                    // after the 2.5 s blink has finished.
                    sleep(200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            playGiftAnimation(type);
                        }
                    });
                    sleep(3000);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {

                            if (isFavor) {

                                showGiftTips("谢谢，我很喜欢~");
                            } else {

                                showGiftTips("谢谢！");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Places a 40 by 40 dp gift image at 80 dp from the left and 150 dp from the top, using the
     * picture CommonUtil maps from the menu type. Any exception while building it is printed and
     * the gift is simply not shown.
     */
    private void playGiftAnimation(final int type) {
        Context mContext = null;
        if (this.mContext != null) {
            mContext = this.mContext.get();
        }
        if (mContext == null) {
            return;
        }
        try {
            final ImageView imgGift = new ImageView(this.mContext.get());
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(40), DisplayUtil.dip2px(40));
            lp2.leftMargin = DisplayUtil.dip2px(80);
            lp2.topMargin = DisplayUtil.dip2px(150);
            componentContainer.addView(imgGift, lp2);
            imgGift.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imgGift.setImageResource(CommonUtil.getGiftPicByMenuID(type));
            // 礼物闪烁动画
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(500);
            // One run plus 4 repeats is five 500 ms fades from 0 to 1, about 2.5 s of blinking
            // before the image is removed.
            alphaAnimation.setRepeatCount(4);
            imgGift.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (isDestroy) {
                        return;
                    }
                    componentContainer.removeView(imgGift);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the same rising bubble as playAddTalkAnimator for the friend side, always using tipbg
     * and sizing with DisplayUtil.dip2px instead of the density field.
     */
    private void showGiftTips(String content) {

        final ViewGroup addView = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        int leftMargin = DisplayUtil.dip2px(180);
        int topMargin = DisplayUtil.dip2px(40);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(leftMargin, topMargin);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(addView, lp2);
        addView.setBackgroundResource(R.drawable.tipbg);
        final TextView tx_value = addView.findViewById(R.id.tx_value);
        tx_value.setText(content);
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);

        mHiddenAction.setDuration(1000);
        addView.startAnimation(mHiddenAction);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy) {
                    return;
                }
                componentContainer.removeView(addView);
            }
        });
    }

    private void inlove() {
        String talk;
        // Any stored in-love friend ID above 0 blocks a new confession with a toast and no bubble.
        int inLoveFriend = GameDBManager.getInstance().getInLoveFriendID();
        if (inLoveFriend > 0) {
            CommonUtil.showToast(mContext.get(), "您已经在交往中了...");
            return;
        } else {

            Pet pet = GameDBManager.getInstance().getPet();
            Friend friend = GameDBManager.getInstance().getFriend(10001);

            int friendLevel = friend.getFavorLevel();
            // Same sex as the pet at favor level 0 or 1 gets a fixed same-sex reply chosen by the
            // friend's sex value, 1 or any other, and cannot be accepted.
            if (pet.getPetSex() == friend.getSex() && friendLevel < 2) {
                if (friend.getSex() == 1) {
                    talk = "我也是男孩子！！";
                } else {
                    talk = "我也是女孩子！！";
                }
            } else {
                Random random = new Random();
                // num is twice the favor level plus 0 to 4, and only 13 or 14 is accepted. Level 5
                // gives 10 to 14 and level 6 gives 12 to 16, so each has two winning values out of
                // five. Level 7 gives 14 to 18, with only 14 winning. Level 4 or lower can never
                // reach 13, and level 8 or higher always starts at 16 or more and falls to the
                // default reply.
                int num = friendLevel * 2 + random.nextInt(5);
                switch (num) {
                    case 0:
                        talk = "想什么呢！！";
                        break;
                    case 1:
                        talk = "不要！！";
                        break;
                    case 2:
                        talk = "不行！！";
                        break;
                    case 3:
                        talk = "开玩笑吗！";
                        break;
                    case 4:
                        talk = "我要告诉班主任～";
                        break;
                    case 5:
                        talk = "我还小～";
                        break;
                    case 6:
                        talk = "以后再说吧！";
                        break;
                    case 7:
                        talk = "这个不合适吧！";
                        break;
                    case 8:
                        talk = "我要再考虑一下！";
                        break;
                    case 9:
                        talk = "改天再说吧！";
                        break;
                    case 10:
                        talk = "让我想一想吧！";
                        break;
                    case 11:
                        talk = "我还没有准备好！";
                        break;
                    case 12:
                        talk = "现在只想好好工作！";
                        break;
                    case 13:
                        talk = "好呀！";
                        break;
                    case 14:
                        talk = "可以啊！";
                        break;
                    default:
                        talk = "你在干什么！";
                        break;
                }
                // Acceptance records friend 10001 as the in-love friend and saves the friend with
                // inloveNum 1, so the next confession hits the early toast.
                if (num == 13 || num == 14) {
                    friend.setInloveNum(1);
                    GameDBManager.getInstance().setInLoveFriendID(10001);
                    GameDBManager.getInstance().setFriend(10001, friend);
                }
            }
        }
        // The reply is always shown as the friend's bubble, whatever branch chose it.
        playAddTalkAnimator(1, talk);

    }

    /**
     * No dog view is made when there is no dog, or it is not bought, not following, or TimeUtil
     * reports sleep time. Otherwise a 36 dp dog starts at (120, 200) dp facing reversed in its
     * stop animation, picks its first target after 500 ms, and opens the dog state page when
     * tapped.
     */
    private void checkDog() {
        // 显示宠物界面
        Dog dog = GameDBManager.getInstance().getDog();
        boolean isDogSleep = TimeUtil.isDogSleep();
        if (dog == null || !dog.isBuy() || !dog.isFollow() || isDogSleep) {
            return;
        }
        CommonUtil.checkDogDays();
        mDogView = new AnimalFrameView(mContext.get());
        mDogView.setAnimal(dog);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        componentContainer.addView(mDogView, layoutParams);
        int size = DisplayUtil.dip2px(36f);
        mDogView.setAnimalSize(size, size);

        float startPositionX = DisplayUtil.dip2px(120f);
        float startPositionY = DisplayUtil.dip2px(200f);
        mDogView.setVisibility(View.VISIBLE);
        mDogView.setReverse(true);
        mDogView.setX(startPositionX);
        mDogView.setY(startPositionY);

        mDogView.hideHeart();

        mDogView.setPixelMap(R.drawable.anim_dogstop);
        mDogView.startAnimation();
        delayUITask(new Runnable() {
            @Override
            public void run() {
                generateNextDogPosition(mDogView);
            }
        }, 500);

        mDogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 显示狗狗的界面
                CommonUtil.showDogStateFragment(mContext.get());
            }
        });
        // The timer starts only after mDogView exists, so every posted dogMove has a view to move.
        startDogTimer();
    }

    private void startDogTimer() {
        // Loops until the stop flag is set, sleeping drawInterval each turn. Ticks are not posted
        // while GoldenMinerFragment.isRunning is true, so the dog pauses during that game. The
        // movement itself is posted to the UI thread because views may only be changed there.
        mDogThread = new MyThread() {
            @Override
            public void run() {
                while (!stop) {
                    if (!GoldenMinerFragment.isRunning) {
                        postUiTask(new Runnable() {
                            @Override
                            public void run() {
                                if (mDogView != null) {
                                    dogMove();
                                }
                            }
                        });
                    }
                    SystemClock.sleep(drawInterval);
                }
            }
        };
        mDogThread.start();
    }

    /**
     * direction 0 means the dog is heading left, from a larger x to a smaller targetX, and 1 means
     * heading right. Arrival is judged on x alone. After arrival each tick subtracts 50 from
     * stopTime until it reaches 0; for example stopTime 3000 waits 60 ticks. Then a new target is
     * chosen and the dog steps toward it in the same tick.
     */
    private void dogMove() {
        boolean shouldStop;
        if (mDogView.direction == 0) {
            shouldStop = mDogView.getX() <= mDogView.targetX;
        } else {
            shouldStop = mDogView.getX() >= mDogView.targetX;
        }
        if (shouldStop) {
            stopDogMove();
            if (mDogView.stopTime <= 0) {
                // 开始下一次移动
                generateNextDogPosition(mDogView);
            } else {
                mDogView.stopTime -= 50;
                return;
            }
        }
        mDogView.setReverse(mDogView.direction == 0);
        // Each axis moves by its own speed toward the target, so with speedX 2 and speedY 0.5 the
        // dog covers 2 px across and 0.5 px vertically per tick.
        mDogView.setX(mDogView.getX() + (mDogView.getX() > mDogView.targetX ? -mDogView.speedX : mDogView.speedX));
        mDogView.setY(mDogView.getY() + (mDogView.getY() > mDogView.targetY ? -mDogView.speedY : mDogView.speedY));
    }

    private void stopDogMove() {
        // A dog arriving from a run (status 2) hops once: it moves up by a tenth of its height for
        // 200 ms, and 3 reverse repeats give up, down, up, down over 800 ms. Setting status to 0
        // keeps the hop from replaying on later waiting ticks.
        if (mDogView.status == 2) {
            TranslateAnimation mHiddenAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.1f);
            mHiddenAction.setDuration(200);
            mHiddenAction.setRepeatCount(3);
            mHiddenAction.setInterpolator(new LinearInterpolator());
            mHiddenAction.setRepeatMode(Animation.REVERSE);
            mHiddenAction.setFillAfter(false);
            mDogView.startAnimation(mHiddenAction);
            mDogView.status = 0;
        }
        // The stop frames are set only when they are not already showing, so waiting ticks do not
        // restart the animation every 30 ms.
        if (mDogView.getResID() != R.drawable.anim_dogstop) {
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.startAnimation();
        }
    }

    /**
     * Draws rand from 0 to 99. Values 91 to 99, 9 in 100, make the dog run at speed 2 to a spot 40
     * dp right and 62 dp below the pet view's position. Any other value walks at speed 1 to a
     * random point with x from 0 up to 250 dp and y from 200 up to 240 dp.
     */
    private void generateNextDogPosition(AnimalFrameView dogView) {
        Random random = new Random();
        int rand = random.nextInt(100);
        int restTime;
        if (rand > 90) {
            // 起跑
            dogView.setPixelMap(R.drawable.anim_dogrun);

            // 找到宠物的位置
            float centerX = mCustomedPetView.getX();
            float centerY = mCustomedPetView.getY();
            dogView.targetX = centerX + DisplayUtil.dip2px(40f);
            dogView.targetY = centerY + DisplayUtil.dip2px(62f);

            dogView.status = 2;
            baseDogSpeed = 2f;

            int dogHealth = dogView.getAnimal().getHealth();
            // Within a run, rand 96 to 99 also raises a dog below 100 health by 1, capped at 100,
            // and saves it: 99 becomes 100, and 100 is left unchanged.
            if (dogHealth < 100) {
                if (rand > 95) {
                    Dog dog = GameDBManager.getInstance().getDog();
                    dog.setHealth(Math.min(dogHealth + 1, 100));
                    GameDBManager.getInstance().setDog(dog);
                }
            }
            restTime = new Random().nextInt(6);
        } else {
            dogView.setPixelMap(R.drawable.anim_dogwalk);
            float startPositionX = DisplayUtil.dip2px(250f) * (new Random().nextFloat());
            float startPositionY = ((new Random().nextFloat() * 40f) + 200f) * ScreenUtil.density;
            dogView.status = 1;
            dogView.targetX = startPositionX;
            dogView.targetY = startPositionY;
            baseDogSpeed = 1f;
            restTime = new Random().nextInt(6);
        }
        // The pause after arrival is 2000 ms plus 0 to 5 whole seconds, so from 2000 to 7000,
        // counted down by dogMove.
        long stopTime = 2000 + restTime * 1000;
        dogView.startAnimation();
        dogView.stopTime = stopTime;
        // A target exactly at the current x counts as direction 1, and dogMove's >= check then
        // treats the dog as already arrived.
        dogView.direction = dogView.getX() > dogView.targetX ? 0 : 1;

        float deltaX = Math.abs(dogView.targetX - dogView.getX());
        float deltaY = Math.abs(dogView.targetY - dogView.getY());

        // Splits the speed so that both axes arrive together: the longer axis moves baseDogSpeed
        // per tick and the shorter one moves in proportion. For example, with deltaX 200, deltaY
        // 50 and speed 2, speedX is 2 and speedY is 50 / (200 / 2) = 0.5. If both deltas are 0,
        // speedX is 0.
        if (deltaX > deltaY) {
            dogView.speedX = baseDogSpeed;
            dogView.speedY = deltaY / (deltaX / baseDogSpeed);
        } else {
            dogView.speedY = baseDogSpeed;
            dogView.speedX = deltaY == 0 ? 0 : deltaX / (deltaY / baseDogSpeed);
        }
    }

    /**
     * Sets the stop flag so the loop exits after its current sleep, and drops the reference so a
     * second destroy finds nothing to stop.
     */
    private void stopDogTimer() {
        if (mDogThread != null) {
            try {
                mDogThread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mDogThread = null;
    }
}
