/*
 * Runs the scene inside the carpenter shop: it fills the given container with its layout and shows
 * a pet view, a friend view for friend 10005, and, if the player has one following, a walking dog.
 * Menu choices reach refreshView, which starts timed sequences (talking, playing, a gift or asking
 * the friend out). Each sequence runs as a runnable on GlobalThreadManager, sleeps between steps
 * and posts its view work through mCustomedPetView. Friend, pet and dog data are read from and
 * written back through GameDBManager. initLayout must run before execute, because execute uses the
 * views that initLayout looks up, and destroy stops the dog thread.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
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

import androidx.appcompat.app.AppCompatActivity;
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
 * 木匠店内
 */
public class SceneCarpenterShopInside extends BaseScene {
    /**
     * Held weakly so the scene does not keep the Context alive; each use goes through get(), which
     * returns null once the Context is collected.
     */
    private WeakReference<Context> mContext;
    /**
     * Root container from initLayout: updateBG clears it and adds the layout, and tips, bubbles,
     * gift icons and the dog view are added to it later and removed again when their animation
     * ends.
     */
    private ViewGroup componentContainer;
    private CustomedPetView mCustomedPetView;
    /**
     * Friend view for friend 10005; initComponents sets it to GONE when that friend is married.
     */
    private CustomImageView mCustomedViewFirend;
    //狗对象
    private AnimalFrameView mDogView;
    /**
     * Created by startDogTimer and stopped and cleared by stopDogTimer; it stays null when no dog
     * is shown.
     */
    private MyThread mDogThread;//狗移动线程
    /**
     * Tick period of the dog thread in milliseconds; dogMove also uses it to count down the dog's
     * pause, taking 30 + 20 = 50 off stopTime for each tick spent waiting.
     */
    private final long drawInterval = 30L;
    /**
     * Step in pixels per tick along the dog's longer axis: generateNextDogPosition sets 2 for a
     * run and 1 for a walk.
     */
    private float baseDogSpeed = 1f;//狗的速度

    public SceneCarpenterShopInside(BaseSceneChanger sceneChanger) {
        super(sceneChanger);
    }

    /**
     * The order matters: updateBG must add the inflated layout before initComponents calls
     * findViewById on the container, and initListener needs the views that initComponents found.
     */
    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        this.mContext = new WeakReference<>(context);

        updateBG();

        initComponents();

        initListener();
    }

    /**
     * Opens the carpenter list (id 45) 200 ms after the scene starts, then plays the pet animation
     * once; when it ends, the listener from initListener arms the friend view. Last, checkDog
     * shows the dog if one applies.
     */
    @Override
    public void execute(Intent intent) {
        super.execute(intent);

        //打开界面就显示木匠列表
        mCustomedPetView.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoCarpenterList(45);
            }
        }, 200);
        mCustomedPetView.startAnimation();
        checkDog();
    }

    /**
     * Replaces everything in the container with the scene layout; if the container is null or the
     * Context has been collected, it only logs and returns.
     */
    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneCarShop", "界面错误，根部局丢失");
            return;
        }

        // Clears the previous scene's views so that they do not stay under the new layout.
        componentContainer.removeAllViews();

        if (mContext != null && mContext.get() != null) {
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(mContext.get()).inflate(
                    R.layout.scene_carpentershop_inside, null, false);
            componentContainer.addView(view);
        } else {
            LogUtil.error("SceneCarpenterShopInside", "界面错误，Context被回收了");
            return;
        }
    }

    /**
     * Stops the view animations and the dog thread; background sequences stop at their next sleep,
     * which checks isDestroy.
     */
    @Override
    public void destroy() {
        super.destroy();

        if (mCustomedPetView != null) {
            mCustomedPetView.destroy();
        }

        if (mCustomedViewFirend != null) {
            mCustomedViewFirend.destroy();
        }

        //回收狗
        stopDogTimer();
    }

    /**
     * Sets up a one-shot chain: when the pet's first animation ends, the listener removes itself
     * so it cannot fire again, sets the friend to one loop, and from then on each time the
     * friend's animation ends it opens the friend list page (id 46).
     */
    private void initListener() {
        mCustomedPetView.setIAnimationEndListener(() -> {
            mCustomedPetView.setIAnimationEndListener(null);
            mCustomedViewFirend.setStep(10, 10);
            mCustomedViewFirend.setLoopCount(1);
            mCustomedViewFirend.setIAnimationEndListener(() -> {
                gotoFriendListPage(46);
            });
        });
    }

    /**
     * Finds the two views and sets each to a single loop with step 10; friend 10005 is read from
     * the database to decide whether the friend view is shown at all.
     */
    private void initComponents() {
        mCustomedPetView = componentContainer.findViewById(R.id.img_pet);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setStep(10, 10);
        mCustomedPetView.setLoopCount(1);

        mCustomedViewFirend = componentContainer.findViewById(R.id.img_friend);
        Friend friend = GameDBManager.getInstance().getFriend(10005);
        if (friend != null && friend.isMarry()) {
            //已结婚则隐藏
            mCustomedViewFirend.setVisibility(View.GONE);
        } else {
            mCustomedViewFirend.setImageResource(R.drawable.pet6normal);
            mCustomedViewFirend.setLoopCount(1);
            mCustomedViewFirend.setStep(10, 10);
        }
    }

    /**
     * Sends a menu id to its action: 1450 talk, 1451 play, 1456 ask out, 417 a tip and slide-out,
     * and gift ids (as CommonUtil.isGiftMenu decides) a gift. Any other id does nothing.
     */
    public void refreshView(int arg) {
        if (arg == 1450) {
            //宠物对话
            showTalk();
        } else if (arg == 1451) {
            //一起玩
            playTogether();
        } else if (arg == 1456) {
            //交往
            inlove();
        } else if (arg == 417) {
            showTips("好的，马上安排！");

            // Clearing the listener first keeps the three loops that follow from opening the
            // friend list.
            mCustomedViewFirend.setIAnimationEndListener(null);//取消点击事件
            mCustomedViewFirend.setLoopCount(3);
            mCustomedViewFirend.startAnimation();
            mCustomedViewFirend.setEnabled(false);

            // After the delay given here, slides the friend 100 dp to the left over 600 ms; its
            // position is not restored in this method.
            delayUITask(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mCustomedViewFirend,
                            "translationX", 0, -DisplayUtil.dip2px(100));
                    animator.setDuration(600);
                    animator.start();
                }
            }, 1500);
        } else if (CommonUtil.isGiftMenu(arg)) {
            //送礼
            Friend friend = GameDBManager.getInstance().getFriend(10005);
            // If friend 10005 is missing, a gift menu does nothing.
            if (friend != null) {
                long time = friend.getReceivedGiftTime();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);

                // Only the day of the year is compared: if the stored receipt time falls on
                // today's day number, the gift is refused with a tip; otherwise sendGift runs and
                // stores the current time, so a second gift on the same day is refused.
                int yearday = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                if (yearday != calendar.get(Calendar.DAY_OF_YEAR)) {
                    sendGift(arg);
                } else {
                    showTips("谢谢，今天不能再收了");
                }
            }
        }
    }

    /**
     * Plays a five-line exchange: friend, pet, friend, pet, friend. Clicks and end listeners are
     * turned off on both views for the duration so that no animation opens the friend list midway.
     */
    private void showTalk() {
        mCustomedViewFirend.setStep(10, 10);
        mCustomedViewFirend.setIAnimationEndListener(null);//防止动画结束后打开好友列表
        mCustomedViewFirend.setClickable(false);
        mCustomedPetView.setClickable(false);
        mCustomedPetView.setIAnimationEndListener(null);//防止动画结束后打开好友列表

        // Runs the timed steps on a GlobalThreadManager runnable that sleeps between them; every
        // view change is wrapped in mCustomedPetView.post so that it runs on the UI thread.
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedViewFirend.startAnimation();
                            // Type 1 draws the friend's bubble and type 0 the pet's; each line
                            // comes from CommonUtil.getTalkMsg.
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

                    // Timed from the fifth bubble, with no sleep before it: after 1000 ms both
                    // views are clickable again and the friend's listener opens the friend list.
                    mCustomedPetView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedViewFirend.setStep(10, 10);
                            mCustomedPetView.setClickable(true);
                            mCustomedViewFirend.setClickable(true);
                            mCustomedViewFirend.setIAnimationEndListener(new CustomImageView.IAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    gotoFriendListPage(46);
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
     * Adds a ListFragment for the given id into R.id.container and puts it on the back stack so
     * Back removes it; commitAllowingStateLoss avoids the exception a plain commit throws after
     * state is saved. It does nothing unless the Context is still an AppCompatActivity.
     */
    private void gotoCarpenterList(int targetid) {
        if (mContext != null && mContext.get() instanceof AppCompatActivity) {
            FragmentTransaction fm = ((AppCompatActivity) mContext.get()).getSupportFragmentManager().beginTransaction();
            fm.add(R.id.container, ListFragment.newInstance(targetid), "ListFragment");
            fm.addToBackStack("ListFragment");
            fm.commitAllowingStateLoss();
        }
    }

    /**
     * Same transaction as gotoCarpenterList; the friend actions call it with id 46.
     */
    private void gotoFriendListPage(int targetid) {
        if (mContext != null && mContext.get() instanceof AppCompatActivity) {
            FragmentTransaction fm = ((AppCompatActivity) mContext.get()).getSupportFragmentManager().beginTransaction();
            fm.add(R.id.container, ListFragment.newInstance(targetid), "ListFragment");
            fm.addToBackStack("ListFragment");
            fm.commitAllowingStateLoss();
        }
    }

    /**
     * Adds a 180 x 40 dp bubble in the middle of the container, slides it up by its own height
     * over 1000 ms and then removes it. The density is multiplied by hand here, for example 180 ×
     * 3.0 = 540 px.
     */
    @SuppressLint("InflateParams")
    private void playAddTalkAnimator(int type, String msg) {
        final ViewGroup container = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (int) (180 * ScreenUtil.density), (int) (40 * ScreenUtil.density));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, layoutParams);
        if (type == 1) {
            container.setBackgroundResource(R.drawable.tipbg);
        } else {
            container.setBackgroundResource(R.drawable.tipbg2);
        }
        TextView txvalue = container.findViewById(R.id.tx_value);
        txvalue.setText(msg);

        // The Y value goes from 0 to -1 of the view's own height, so the bubble rises by exactly
        // one bubble height whatever the density.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        animation.setDuration(1000);
        container.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the scene is destroyed, the container is not touched from this callback.
                if (isDestroy) {
                    return;
                }

                componentContainer.removeView(container);
            }

        });
    }

    /**
     * Runs the play sequence: at 0 ms both views animate with step 60 and the friend's favor goes
     * up by 2. At 1500 ms both slide off to the left, and at about 2500 ms they slide back. At
     * 4000 ms the pet animates again with step 10, at 4500 ms mood +5 is shown, and at about 5500
     * ms clicks are restored.
     */
    @SuppressLint("InflateParams")
    private void playTogether() {
        mCustomedViewFirend.setStep(60, 60);
        mCustomedPetView.setLoopCount(1);
        mCustomedPetView.setStep(60, 60);
        mCustomedViewFirend.setClickable(false);
        mCustomedViewFirend.setIAnimationEndListener(null);
        mCustomedPetView.setClickable(false);
        mCustomedPetView.setIAnimationEndListener(null);
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    // Favor is read, raised by 2 and written back before any animation; a friend
                    // favor of 8 becomes 10.
                    Friend friend = GameDBManager.getInstance().getFriend(10005);
                    friend.setFavorNum(friend.getFavorNum() + 2);
                    GameDBManager.getInstance().setFriend(10005, friend);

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
                            // Pixels to move left, as half the screen width plus 100: with a width
                            // of 1080 px that is 540 + 100 = 640. Both views move by the same
                            // amount so that they leave together.
                            int offset = ScreenUtil.width / 2 + 100;
                            ObjectAnimator animator = ObjectAnimator.ofFloat(mCustomedViewFirend,
                                    "translationX", -offset);
                            animator.setDuration(1000);

                            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mCustomedPetView,
                                    "translationX", -offset);
                            animator2.setDuration(1000);
                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.playTogether(animator, animator2);
                            animatorSet.start();

                            animatorSet.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Same offset as before; this animation goes from -offset back
                                    // to 0, so both views end exactly at their starting
                                    // translation.
                                    int offset = ScreenUtil.width / 2 + 100;
                                    ObjectAnimator animator = ObjectAnimator.ofFloat(mCustomedViewFirend,
                                            "translationX", -offset, 0);
                                    animator.setDuration(1000);

                                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(mCustomedPetView,
                                            "translationX", -offset, 0);
                                    animator2.setDuration(1000);
                                    AnimatorSet animatorSet = new AnimatorSet();
                                    animatorSet.playTogether(animator, animator2);
                                    animatorSet.start();

                                    animatorSet.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // The friend-list listener is armed again only after
                                            // both views are back in place.
                                            mCustomedViewFirend.setIAnimationEndListener(new CustomImageView.IAnimationEndListener() {
                                                @Override
                                                public void onAnimationEnd() {
                                                    gotoFriendListPage(46);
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

                    // The 2500 ms sleep covers the slide out and the slide back (about 2000 ms
                    // after the 1500 ms step) before the pet starts its next animation.
                    sleep(2500);

                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPetView.setStep(10, 10);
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
                            mCustomedViewFirend.setStep(10, 10);
                            mCustomedPetView.setStep(10, 10);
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

    /**
     * Shows a talk icon with "+value" in a 100 x 30 dp badge that rises and is then removed; it
     * also calls addPetMood(value) on the pet from GameDBManager, so calling it changes game data
     * as well as the screen.
     */
    @SuppressLint("InflateParams")
    private void showAddMood(int value) {
        final ViewGroup container = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (int) (100 * ScreenUtil.density), (int) (30 * ScreenUtil.density));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, layoutParams);
        ImageView imgtype = container.findViewById(R.id.img_type);
        TextView txvalue = container.findViewById(R.id.tx_value);
        imgtype.setImageResource(R.drawable.talk);
        txvalue.setText("+" + value);

        GameDBManager.getInstance().getPet().addPetMood(value);

        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        animation.setDuration(1000);
        container.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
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

                componentContainer.removeView(container);
            }

        });
    }

    /**
     * Sleeps on the calling background thread, then throws if the scene was destroyed in the
     * meantime. The check comes only after the sleep, so a step that was already posted still
     * runs.
     */
    private void sleep(int time) throws Exception {
        Thread.sleep(time);

        if (isDestroy) {
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }

    /**
     * Runs in the background. It stamps the friend's receipt time (which refreshView checks for
     * the once-a-day rule), raises favor, saves and calls CommonUtil.subGif. About 200 ms later
     * the gift icon is shown, and about 3000 ms after that a thank-you tip appears.
     */
    private void sendGift(final int menuId) {
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    final Friend friend = GameDBManager.getInstance().getFriend(10005);
                    friend.setReceivedGiftTime(System.currentTimeMillis());

                    // Menu 113 adds 5 favor and every other gift adds 2: from 10, menu 113 gives
                    // 15 and any other gift gives 12. The same flag picks the wording of the tip.
                    boolean isFavor = menuId == 113;
                    if (isFavor) {
                        friend.setFavorNum(friend.getFavorNum() + 5);
                    } else {
                        friend.setFavorNum(friend.getFavorNum() + 2);
                    }
                    GameDBManager.getInstance().setFriend(10005, friend);
                    CommonUtil.subGif(menuId);

                    sleep(200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            playGiftAnimation(menuId);
                        }
                    });

                    sleep(3000);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isFavor) {
                                showTips("谢谢，我很喜欢~");
                            } else {
                                showTips("谢谢！");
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
     * Places a 40 dp gift icon at 80 dp left and 150 dp top and fades it in five times. With a
     * repeatCount of 4, that is 5 × 500 = 2500 ms before it is removed, which ends inside the 3000
     * ms sendGift waits before its tip.
     */
    private void playGiftAnimation(final int menuId) {
        Context context = mContext != null ? mContext.get() : null;
        if (context != null) {
            try {
                int size = DisplayUtil.dip2px(40);
                final ImageView imgGift = new ImageView(mContext.get());
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(size, size);
                layoutParams2.leftMargin = DisplayUtil.dip2px(80);
                layoutParams2.topMargin = DisplayUtil.dip2px(150);
                componentContainer.addView(imgGift, layoutParams2);
                imgGift.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imgGift.setImageResource(CommonUtil.getGiftPicByMenuID(menuId));

                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(500);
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
    }

    /**
     * Works like playAddTalkAnimator with the friend's background, but sizes the box with
     * DisplayUtil.dip2px; tips are used for answers that are not part of a talk.
     */
    @SuppressLint("InflateParams")
    private void showTips(String msg) {
        final ViewGroup container = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DisplayUtil.dip2px(180), DisplayUtil.dip2px(40));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, layoutParams);
        container.setBackgroundResource(R.drawable.tipbg);
        TextView txvalue = container.findViewById(R.id.tx_value);
        txvalue.setText(msg);

        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        animation.setDuration(1000);
        container.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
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

                componentContainer.removeView(container);
            }

        });
    }

    /**
     * Asks friend 10005 out, with the answer shown as the friend's bubble. If any friend is
     * already being dated (an in-love id > 0), only a toast is shown. If the pet and the friend
     * have the same sex and the favor level is below 2, a fixed line is shown and nothing is
     * rolled.
     */
    private void inlove() {
        if (GameDBManager.getInstance().getInLoveFriendID() > 0) {
            CommonUtil.showToast(mContext.get(), "您已经在交往中了...");
            return;
        }

        int rsp = 0;
        Pet pet = GameDBManager.getInstance().getPet();
        Friend friend = GameDBManager.getInstance().getFriend(10005);
        int level = friend.getFavorLevel();
        String result;
        if (pet.getPetSex() == friend.getSex() && level < 2) {
            result = friend.getSex() == 1 ? "我也是男孩子！！" : "我也是女孩子！！";
        } else {
            // rsp = level × 2 + a roll from 0 to 4, and only 13 or 14 succeed. At level 5 (10 to
            // 14) rolls 3 and 4 succeed; at level 6 (12 to 16) rolls 1 and 2 succeed; at level 7
            // (14 to 18) only roll 0 succeeds. Level 4 or lower can reach at most 12, and level 8
            // or higher starts at 16, so neither can succeed.
            rsp = level * 2 + new Random().nextInt(5);
            switch (rsp) {
                case 0:
                    result = "想什么呢！！";
                    break;
                case 1:
                    result = "不要！！";
                    break;
                case 2:
                    result = "不行！！";
                    break;
                case 3:
                    result = "开玩笑吗！";
                    break;
                case 4:
                    result = "我要告诉班主任～";
                    break;
                case 5:
                    result = "我还小～";
                    break;
                case 6:
                    result = "以后再说吧！";
                    break;
                case 7:
                    result = "这个不合适吧！";
                    break;
                case 8:
                    result = "我要再考虑一下！";
                    break;
                case 9:
                    result = "改天再说吧！";
                    break;
                case 10:
                    result = "让我想一想吧！";
                    break;
                case 11:
                    result = "我还没有准备好！";
                    break;
                case 12:
                    result = "现在只想好好工作！";
                    break;
                case 13:
                    result = "好呀！";
                    break;
                case 14:
                    result = "可以啊！";
                    break;
                // Reached for rsp of 15 or more, and for any negative value.
                default:
                    result = "你在干什么！";
                    break;
            }

            // On success the in-love mark is saved on the friend, and friend 10005 is stored as
            // the in-love friend id; that id is what blocks later attempts at the top of inlove.
            if (rsp == 13 || rsp == 14) {
                //交往成功
                friend.setInloveNum(1);
                GameDBManager.getInstance().setInLoveFriendID(10005);
                GameDBManager.getInstance().setFriend(10005, friend);
            }
        }

        playAddTalkAnimator(1, result);
    }

    /**
     * 显示狗
     */
    private void checkDog() {
        // The dog is shown only when it has been bought, is set to follow and TimeUtil does not
        // report it as asleep. Otherwise no dog view or thread is created, mDogView stays null and
        // stopDogTimer does nothing.
        Dog dog = GameDBManager.getInstance().getDog();
        if (dog != null && dog.isBuy() && dog.isFollow() && !TimeUtil.isDogSleep()) {
            CommonUtil.checkDogDays();

            //有狗跟随
            mDogView = new AnimalFrameView(mContext.get());
            mDogView.setAnimal(dog);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            componentContainer.addView(mDogView, layoutParams);

            // The dog is 36 dp square and starts at (120, 200) dp with the standing animation; its
            // first target is chosen 500 ms later.
            int w = DisplayUtil.dip2px(36);
            mDogView.setAnimalSize(w, w);
            float startX = DisplayUtil.dip2px(120);
            float startY = DisplayUtil.dip2px(200);
            mDogView.setVisibility(View.VISIBLE);
            mDogView.setReverse(true);
            mDogView.setX(startX);
            mDogView.setY(startY);
            mDogView.hideHeart();
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.startAnimation();

            delayUITask(new Runnable() {
                @Override
                public void run() {
                    generateNextDogPosition(mDogView);
                }
            }, 500);

            // A tap on the dog opens its state screen through CommonUtil.showDogStateFragment.
            mDogView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtil.showDogStateFragment(mContext.get());
                }
            });

            startDogTimer();
        }
    }

    /**
     * The loop runs until the stop flag is set, posting one dogMove to the UI roughly every 30 ms.
     * While GoldenMinerFragment.isRunning is true it posts nothing, so the dog stays still and its
     * pause countdown is frozen.
     */
    private void startDogTimer() {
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
                    // SystemClock.sleep does not throw when the thread is interrupted, so only the
                    // stop flag ends this loop.
                    SystemClock.sleep(drawInterval);
                }
            }
        };
        mDogThread.start();
    }

    /**
     * Called once per tick on the UI thread. Arrival is judged on X alone: direction 0 (target to
     * the left) is done when x <= targetX, and direction 1 when x >= targetX.
     */
    private void dogMove() {
        boolean isFinish;
        if (mDogView.direction == 0) {
            isFinish = mDogView.getX() <= mDogView.targetX;
        } else {
            isFinish = mDogView.getX() >= mDogView.targetX;
        }

        boolean needStop = isFinish;
        // After arriving, the dog stands while stopTime counts down by 50 per tick; for example,
        // 2000 lasts 40 ticks. On the first arrived tick with stopTime <= 0 a new target is
        // picked, and the dog steps toward it in that same tick.
        if (needStop) {
            stopDogMove();

            if (mDogView.stopTime > 0) {
                mDogView.stopTime -= drawInterval + 20;
                return;
            } else {
                generateNextDogPosition(mDogView);
            }
        }

        // Facing follows direction, so the dog turns whenever a new target lies on the other side.
        mDogView.setReverse(mDogView.direction == 0);

        // Each axis moves one speed step toward its target. Y never counts as arrival, so once the
        // dog reaches targetY it steps back and forth across it by speedY until X arrives.
        mDogView.setX(mDogView.getX() +
                (mDogView.getX() > mDogView.targetX ? -mDogView.speedX : mDogView.speedX));
        mDogView.setY(mDogView.getY() +
                (mDogView.getY() > mDogView.targetY ? -mDogView.speedY : mDogView.speedY));
    }

    /**
     * Called on every tick while the dog waits, so both parts act only once. A run (status 2) ends
     * with a small hop up by 10% of the view's height, 200 ms each way, four legs (800 ms), and
     * then status becomes 0. The standing animation is set only if a different one is playing.
     */
    private void stopDogMove() {
        if (mDogView.status == 2) {
            TranslateAnimation animation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, -0.1f);
            animation.setDuration(200);
            animation.setRepeatCount(3);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatMode(TranslateAnimation.REVERSE);
            animation.setFillAfter(false);
            mDogView.startAnimation(animation);

            mDogView.status = 0;
        }

        if (mDogView.getResID() != R.drawable.anim_dogstop) {
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.startAnimation();
        }
    }

    /**
     * 生成下一个狗移动的位置
     */
    private void generateNextDogPosition(AnimalFrameView view) {
        long stopTime;
        int random = new Random().nextInt(100);
        if (random > 90) {
            //跑
            view.setPixelMap(R.drawable.anim_dogrun);
            view.targetX = mCustomedPetView.getX() + DisplayUtil.dip2px(40);
            view.targetY = mCustomedPetView.getY() + DisplayUtil.dip2px(62);
            view.status = 2;
            baseDogSpeed = 2f;

            //恢复健康
            int health = view.getAnimal().getHealth();
            // Only rolls of 96 to 99 (4 of the 9 runs) heal the dog: health 99 becomes 100, and
            // the cap keeps it at 100. Health is read from the view's animal but written to the
            // dog freshly loaded from GameDBManager.
            if (health < 100) {
                int time = random > 95 ? 1 : 0;
                if (time > 0) {
                    Dog dog = GameDBManager.getInstance().getDog();
                    dog.setHealth(Math.min(health + 1, 100));
                    GameDBManager.getInstance().setDog(dog);
                }
            }

            // nextInt(6) gives 0 to 5, so the pause is 2000 to 7000 ms in steps of 1000; at 50 per
            // tick that is 40 to 140 waiting ticks.
            stopTime = (new Random().nextInt(6)) * 1000 + 2000;//2000~7000
        } else {
            view.setPixelMap(R.drawable.anim_dogwalk);
            view.targetX = new Random().nextFloat() * DisplayUtil.dip2px(250);
            view.targetY = (200 + new Random().nextFloat() * 40) * ScreenUtil.density;
            view.status = 1;
            baseDogSpeed = 1f;
            stopTime = (new Random().nextInt(6)) * 1000 + 2000;//2000~7000
        }
        view.startAnimation();

        view.stopTime = stopTime;
        // 0 means the target is to the left, which both the arrival test and the facing in dogMove
        // depend on; an equal x counts as 1.
        view.direction = view.getX() > view.targetX ? 0 : 1;

        float xLen = Math.abs(view.targetX - view.getX());
        float yLen = Math.abs(view.targetY - view.getY());
        // The longer axis moves at base speed and the other is scaled so both arrive together. For
        // example, dx 100 and dy 50 at speed 1 give speedY 0.5. If both lengths are 0, speedX
        // is 0.
        if (xLen > yLen) {
            view.speedX = baseDogSpeed;
            view.speedY = yLen / (xLen / baseDogSpeed);
        } else {
            view.speedY = baseDogSpeed;
            view.speedX = yLen == 0 ? 0 : xLen / (yLen / baseDogSpeed);
        }
    }

    /**
     * Only sets the stop flag; the thread ends at its next loop check, up to one 30 ms tick later.
     * Clearing the field lets checkDog start a fresh thread.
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
