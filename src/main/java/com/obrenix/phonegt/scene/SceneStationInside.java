/*
 * Runs the station-interior scene: it inflates the scene layout into the given container, finds a
 * pet view and a friend view, and plays talk, play, gift and confession sequences chosen by the
 * menu ID passed to refreshView. Most sequences run on a GlobalThreadManager worker that sleeps
 * between steps and posts each UI step to the pet view's queue. The local sleep throws once
 * isDestroy is set, which abandons the sequence. The friend record 10004 in GameDBManager is read
 * and rewritten by playing, gifts and confessions. If the player's dog is shown, a MyThread posts
 * a movement step every 30 ms until destroy stops it. initLayout must run before execute or
 * refreshView, because they use the views it finds.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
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
 * Scene shown inside the station; all view work happens on the UI thread, and workers only sleep,
 * write to the database and post runnables.
 */
public class SceneStationInside extends BaseScene {

    /**
     * Held weakly. updateBG, the navigation helpers and playGiftAnimation check for a collected
     * context, while the tip helpers, inlove and checkDog call get() directly.
     */
    private WeakReference<Context> mContext;
    /**
     * Root passed to initLayout: cleared and refilled by updateBG, then used as the parent for
     * floating tips, gift icons and the dog view.
     */
    private ViewGroup componentContainer;
    private CustomedPetView mCustomedPetView;
    private CustomImageView mCustomedViewFirend;
    /**
     * Milliseconds the dog thread sleeps between posted moves, about 33 steps a second.
     */
    private final long drawInterval = 30L;
    private MyThread mDogThread;
    /**
     * Pixels per tick along the longer axis of the dog's path; generateNextDogPosition sets 1 for
     * a walk and 2 for a run.
     */
    private float baseDogSpeed = 1.0f; // dog speed of base unit
    /**
     * Stays null when checkDog bails out, which is why the timer callback checks it.
     */
    private AnimalFrameView mDogView;

    public SceneStationInside(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    /**
     * Order matters: updateBG inflates the layout that initComponents searches by id, and
     * initListener needs mCustomedPetView already assigned.
     */
    @Override
    public void initLayout(Context context, ViewGroup container) {
        super.initLayout(context, container);
        componentContainer = container;
        mContext = new WeakReference<Context>(context);
        updateBG();
        initComponents();
        initListener();
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);

        // Posted on the pet view, so the station list (menu 39) opens 200 ms after the scene
        // starts, on the UI thread.
        mCustomedPetView.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoStationList(39);
            }
        }, 200L);

        // Starts the pet's one-loop animation; its end triggers the listener installed in
        // initListener.
        mCustomedPetView.startAnimation();
        checkDog();
    }


    /**
     * Replaces whatever the container held with a fresh scene layout, so repeated calls don't
     * stack copies.
     */
    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneStationInside", "界面错误，根部局丢失");
            return;
        }
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneStationInside", "界面错误，Context被回收了");
            return;
        }
        LayoutInflater mInflater = LayoutInflater.from(mContext.get());
        // Inflated with a null parent, so the container supplies default layout params when the
        // view is added.
        View rootView = mInflater.inflate(R.layout.scene_station_inside, null, false);
        componentContainer.addView(rootView);
    }

    /**
     * Releases both character views and the dog thread; pending tip removals check isDestroy
     * rather than being cancelled here.
     */
    @Override
    public void destroy() {
        super.destroy();
        if(mCustomedPetView!=null){
            mCustomedPetView.destroy();
        }
        if(mCustomedViewFirend!=null){
            mCustomedViewFirend.destroy();
        }
        stopDogTimer();
    }

    private void initListener() {
        // One-shot chain: the pet's first animation end clears its own listener, then sets the
        // friend to play one loop at step 10, and the friend's next animation end opens the friend
        // list (menu 37).
        mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                mCustomedPetView.setIAnimationEndListener(null);
                mCustomedViewFirend.setStep(10, 10);
                mCustomedViewFirend.setLoopCount(1);
                mCustomedViewFirend.setIAnimationEndListener(() -> {
                    gotoFriendListPage(37);
                });
            }
        });
    }


    private void initComponents() {
        mCustomedPetView = componentContainer.findViewById(R.id.img_pet);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setStep(10, 10);
        mCustomedPetView.setLoopCount(1);

        mCustomedViewFirend = componentContainer.findViewById(R.id.img_friend);
        // When the station is closed the friend is hidden, but the refreshView sequences still
        // call methods on the hidden view.
        if (TimeUtil.isStationClosed())
            mCustomedViewFirend.setVisibility(View.GONE);
        else {
            mCustomedViewFirend.setImageResource(R.drawable.pet5normal);
            mCustomedViewFirend.setLoopCount(1);
            mCustomedViewFirend.setStep(10, 10);
        }
    }

    /**
     * Routes a menu ID: 1440 talk, 1441 play, 1446 confession, any gift menu, and 1447 reopens the
     * station list. Other IDs do nothing.
     */
    public void refreshView(int menuID) {
        if (menuID == 1440) {
            showTalk();
        } else if (menuID == 1441) {
            playTogether();
        } else if (menuID == 1446) {
            inlove();
        } else if (CommonUtil.isGiftMenu(menuID)) {
            // A missing friend record makes gift menus silently do nothing.
            Friend friend = GameDBManager.getInstance().getFriend(10004);
            if (friend != null) {
                long times = friend.getReceivedGiftTime();
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(times);
                Calendar calendar = Calendar.getInstance();
                // Only DAY_OF_YEAR is compared. A stored stamp from day 120 and a current day of
                // 121 lets the gift through, while the same day number shows the refusal tip.
                if (calendar.get(Calendar.DAY_OF_YEAR) != cal.get(Calendar.DAY_OF_YEAR)) {
                    sendGift(menuID);
                } else {
                    showGiftTips("谢谢，今天不能再收了");
                }
            }
        } else if (menuID == 1447) {
            gotoStationList(39);
        }

    }

    /**
     * Plays five alternating speech bubbles: friend, pet, friend, pet, friend, 1200 ms apart.
     * Clicks and animation-end listeners are cleared first so a tap or loop end can't navigate
     * away mid-dialogue.
     */
    private void showTalk() {
        mCustomedViewFirend.setStep(10, 10);
        mCustomedViewFirend.setIAnimationEndListener(null);
        mCustomedViewFirend.setClickable(false);
        mCustomedPetView.setClickable(false);
        mCustomedPetView.setIAnimationEndListener(null);
        // Delays run on a worker so the UI thread isn't blocked; every visual step is posted back
        // through the pet view.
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
                    // If the scene was destroyed during the wait, this throws and the catch below
                    // skips all remaining steps.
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
                    // Scheduled one second after the fifth bubble is posted. It restores
                    // clickability and arms the friend so its next animation end opens the friend
                    // list.
                    mCustomedPetView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedViewFirend.setStep(10, 10);
                            mCustomedPetView.setClickable(true);
                            mCustomedViewFirend.setClickable(true);
                            mCustomedViewFirend.setIAnimationEndListener(new CustomImageView.IAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    gotoFriendListPage(37);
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
     * Adds a ListFragment over R.id.container and puts it on the back stack, so Back removes it
     * and returns to the scene. Nothing happens unless the context is still an AppCompatActivity.
     */
    private void gotoStationList(int menuID) {
        if (mContext != null && mContext.get() instanceof AppCompatActivity) {
            FragmentManager fm = ((AppCompatActivity) mContext.get()).getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.container, ListFragment.newInstance(menuID), "ListFragment");
            transaction.addToBackStack("ListFragment");
            // commitAllowingStateLoss avoids the exception a normal commit throws after the
            // activity saved its state; in that case the transaction may be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Same transaction as gotoStationList; the caller's menu ID picks which list appears.
     */
    private void gotoFriendListPage(int menuID) {
        if (mContext != null && mContext.get() instanceof AppCompatActivity) {
            FragmentManager fm = ((AppCompatActivity) mContext.get()).getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.container, ListFragment.newInstance(menuID), "ListFragment");
            transaction.addToBackStack("ListFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Shows a 180x40 dp bubble centred in the container, with background tipbg for side 1 (friend)
     * and tipbg2 otherwise. It rises by its own height over one second and is then removed. With
     * density 2 the bubble is 360x80 px.
     */
    private void playAddTalkAnimator(int side, String msg) {
        Context c = mContext.get();
        LayoutInflater mInflater = LayoutInflater.from(c);
        ViewGroup container = (ViewGroup) mInflater.inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (180 * ScreenUtil.density), (int) (40 * ScreenUtil.density));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, params);
        if (side == 1) {
            container.setBackgroundResource(R.drawable.tipbg);
        } else {
            container.setBackgroundResource(R.drawable.tipbg2);
        }
        TextView text = container.findViewById(R.id.tx_value);
        text.setText(msg);

        // RELATIVE_TO_SELF -1 on the Y end moves the bubble up by exactly its own height.
        TranslateAnimation mainTranslate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        mainTranslate.setDuration(1000);
        container.startAnimation(mainTranslate);
        mainTranslate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Skips removal after destroy, when the container may already have been torn down.
                if (isDestroy) return;
                componentContainer.removeView(container);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Walks pet and friend off together and back, then grants mood. It adds 2 favor to friend
     * 10004 up front, animates both at step 60, and restores step 10 and clickability at the end.
     * From the start, the bubble appears at 0 ms, the two slides run from about 1500 to 3500 ms,
     * the pet replays at 4000 ms, "+5" mood appears at 4500 ms and the reset follows at about 5500
     * ms.
     */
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
                    // Favor is saved before any animation; an exception here, such as from a
                    // missing record, is caught below and skips the whole sequence.
                    Friend friend = GameDBManager.getInstance().getFriend(10004);
                    friend.setFavorNum(friend.getFavorNum() + 2);
                    GameDBManager.getInstance().setFriend(10004, friend);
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
                            // Offset is half the screen width plus 100 px; on a 1080 px wide
                            // screen both views move 640 px left.
                            int width = ScreenUtil.width / 2 + 100;
                            ObjectAnimator translationObjectAnimator = ObjectAnimator.ofFloat(mCustomedViewFirend, "translationX", -width);
                            translationObjectAnimator.setDuration(1000);
                            ObjectAnimator translationObjectAnimator2 = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", -width);
                            translationObjectAnimator2.setDuration(1000);
                            AnimatorSet set = new AnimatorSet();
                            set.playTogether(translationObjectAnimator, translationObjectAnimator2);
                            set.start();
                            // Adding the listener after start() still works because the end
                            // callback arrives later on the UI thread.
                            set.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    int width = ScreenUtil.width / 2 + 100;
                                    // Starts explicitly from -width, so the return slide begins
                                    // where the first one ended and finishes at the original
                                    // position.
                                    ObjectAnimator translationObjectAnimator3 = ObjectAnimator.ofFloat(mCustomedViewFirend, "translationX", -width, 0);
                                    translationObjectAnimator3.setDuration(1000);
                                    ObjectAnimator translationObjectAnimator4 = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", -width, 0);
                                    translationObjectAnimator4.setDuration(1000);
                                    AnimatorSet set2 = new AnimatorSet();
                                    set2.playTogether(translationObjectAnimator3, translationObjectAnimator4);
                                    set2.start();
                                    set2.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // Arms the friend only after the walk back; its next
                                            // animation end opens the friend list.
                                            mCustomedViewFirend.setIAnimationEndListener(new CustomImageView.IAnimationEndListener() {
                                                @Override
                                                public void onAnimationEnd() {
                                                    gotoFriendListPage(37);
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
                            // The pet was left at step 60 by the walk; it is reset to 10 before
                            // its closing animation.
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
     * Shows a 100x30 dp "+num" tip with the talk icon that floats up and disappears, and adds num
     * to the pet's mood; showAddMood(5) shows "+5". Must run on the UI thread with the context
     * alive.
     */
    private void showAddMood(int num) {
        Context c = mContext.get();
        LayoutInflater mInflater = LayoutInflater.from(c);
        ViewGroup container = (ViewGroup) mInflater.inflate(R.layout.state_tips, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (100 * ScreenUtil.density), (int) (30 * ScreenUtil.density));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, params);
        ImageView img = container.findViewById(R.id.img_type);
        TextView text = container.findViewById(R.id.tx_value);
        img.setImageResource(R.drawable.talk);
        text.setText("+" + num);
        // Mood is written as soon as the tip appears, not when its animation finishes.
        GameDBManager.getInstance().getPet().addPetMood(num);
        TranslateAnimation mainTranslate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        mainTranslate.setDuration(1000);
        container.startAnimation(mainTranslate);
        mainTranslate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy) return;
                componentContainer.removeView(container);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Waits the full delay even if the scene closes meanwhile, then throws so callers, who catch
     * Exception, stop issuing further UI steps.
     */
    private void sleep(int ms) throws Exception {
        Thread.sleep(ms);
        if (isDestroy) {
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }

    /**
     * On a worker: stamps the receive time that refreshView's daily check reads, adds 5 favor for
     * menu 119 or 2 for any other gift, saves the friend and passes the menu ID to
     * CommonUtil.subGif. Then, 200 ms later, the gift icon blinks, and about 3 s after that a
     * thank-you tip appears whose text depends on the same 119 test.
     */
    private void sendGift(final int menuID) {
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    Friend friend = GameDBManager.getInstance().getFriend(10004);
                    friend.setReceivedGiftTime(System.currentTimeMillis());
                    // Menu 119 is the only gift that earns the larger favor gain and the warmer
                    // reply.
                    final boolean isFavor = menuID == 119;
                    if (isFavor) {
                        friend.setFavorNum(friend.getFavorNum() + 5);
                    } else {
                        friend.setFavorNum(friend.getFavorNum() + 2);
                    }
                    // All database changes finish before the first sleep, so closing the scene
                    // mid-animation still keeps the gift recorded.
                    GameDBManager.getInstance().setFriend(10004, friend);
                    CommonUtil.subGif(menuID);
                    sleep(200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            playGiftAnimation(menuID);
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
     * Places a 40 dp gift image at 80 dp from the left and 150 dp from the top, picked by menu ID,
     * blinks it, then removes it. Returns without drawing if the context was collected.
     */
    private void playGiftAnimation(int menuID) {
        Context c = null;
        if (mContext != null) {
            c = mContext.get();
        }
        if (c == null) return;
        try {
            final ImageView imgGift = new ImageView(mContext.get());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(40),
                    DisplayUtil.dip2px(40));
            layoutParams.leftMargin = DisplayUtil.dip2px(80);
            layoutParams.topMargin = DisplayUtil.dip2px(150);
            componentContainer.addView(imgGift, layoutParams);
            imgGift.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imgGift.setImageResource(CommonUtil.getGiftPicByMenuID(menuID));
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(500);
            // A repeat count of 4 gives five 500 ms fade-ins, 2500 ms in all. The default RESTART
            // mode makes each one jump back to transparent, giving a blink.
            animation.setRepeatCount(4);
            imgGift.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (isDestroy) return;
                    componentContainer.removeView(imgGift);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same rising bubble as playAddTalkAnimator, but always on tipbg and sized through
     * DisplayUtil.dip2px instead of ScreenUtil.density.
     */
    private void showGiftTips(String msg) {
        Context c = mContext.get();
        LayoutInflater mInflater = LayoutInflater.from(c);
        ViewGroup container = (ViewGroup) mInflater.inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(180), DisplayUtil.dip2px(40));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, params);

        container.setBackgroundResource(R.drawable.tipbg);
        TextView txt = container.findViewById(R.id.tx_value);
        txt.setText(msg);

        TranslateAnimation mainTranslate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        mainTranslate.setDuration(1000);
        container.startAnimation(mainTranslate);
        mainTranslate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy) return;
                componentContainer.removeView(container);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Confession to friend 10004. It refuses if any friend is already dating, answers by sex at
     * low favor, and otherwise rolls a reply from the favor level. Only replies 13 and 14 accept;
     * those store the relationship before the answer bubble shows.
     */
    private void inlove() {
        final String inLoveMsg;
        if (GameDBManager.getInstance().getInLoveFriendID() > 0) {
            CommonUtil.showToast(mContext.get(), "您已经在交往中了...");
            return;
        }
        Pet pet = GameDBManager.getInstance().getPet();
        Friend friend = GameDBManager.getInstance().getFriend(10004);
        int level = friend.getFavorLevel();

        // The same-sex reply applies only below favor level 2; from level 2 on, the level roll
        // decides.
        if (pet.getPetSex() == friend.getSex() && level < 2) {
            inLoveMsg = friend.getSex() == 1 ? "我也是男孩子！！" : "我也是女孩子！！";
        } else {
            // index = level*2 + 0..4. At level 4 the range is 8 to 12, so acceptance is
            // impossible. At level 5 the range is 10 to 14, giving 2 in 5. At level 7 the range is
            // 14 to 18, so only a roll of 0 gives 14, and 15 and up fall to the default reply.
            int index = level * 2 + new Random().nextInt(5);
            switch (index) {
                case 0:
                    inLoveMsg = "想什么呢！！";
                    break;
                case 1:
                    inLoveMsg = "不要！！";
                    break;
                case 2:
                    inLoveMsg = "不行！！";
                    break;
                case 3:
                    inLoveMsg = "开玩笑吗！";
                    break;
                case 4:
                    inLoveMsg = "我要告诉班主任～";
                    break;
                case 5:
                    inLoveMsg = "我还小～";
                    break;
                case 6:
                    inLoveMsg = "以后再说吧！";
                    break;
                case 7:
                    inLoveMsg = "这个不合适吧！";
                    break;
                case 8:
                    inLoveMsg = "我要再考虑一下！";
                    break;
                case 9:
                    inLoveMsg = "改天再说吧！";
                    break;
                case 10:
                    inLoveMsg = "让我想一想吧！";
                    break;
                case 11:
                    inLoveMsg = "我还没有准备好！";
                    break;
                case 12:
                    inLoveMsg = "现在只想好好工作！";
                    break;
                case 13:
                    inLoveMsg = "好呀！";
                    break;
                case 14:
                    inLoveMsg = "可以啊！";
                    break;
                default:
                    inLoveMsg = "你在干什么！";
            }
            // Only the accepting replies write to the database; every other reply is just shown.
            if (index == 13 || index == 14) {
                friend.setInloveNum(1);
                GameDBManager.getInstance().setInLoveFriendID(10004);
                GameDBManager.getInstance().setFriend(10004, friend);
            }
        }
        playAddTalkAnimator(1, inLoveMsg);
    }

    /**
     * Shows the dog only if one exists, is bought, is following and it isn't the dog's sleep time.
     * The dog then appears as a 36 dp sprite at (120, 200) dp in its idle frames. Half a second
     * later it gets its first target, and a tap opens the dog status screen.
     */
    private void checkDog() {
        Dog dog = GameDBManager.getInstance().getDog();
        if (dog == null || !dog.isBuy() || !dog.isFollow() || TimeUtil.isDogSleep()) {
            return;
        }
        CommonUtil.checkDogDays();
        mDogView = new AnimalFrameView(mContext.get());
        mDogView.setAnimal(dog);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        componentContainer.addView(mDogView, lp);

        int size = DisplayUtil.dip2px(36);
        mDogView.setAnimalSize(size, size);
        float mDogX = DisplayUtil.dip2px(120);
        float mDogY = DisplayUtil.dip2px(200);
        mDogView.setVisibility(View.VISIBLE);
        mDogView.setReverse(true);
        mDogView.setX(mDogX);
        mDogView.setY(mDogY);
        mDogView.hideHeart();
        mDogView.setPixelMap(R.drawable.anim_dogstop);
        mDogView.startAnimation();
        delayUITask(new Runnable() {
            @Override
            public void run() {
                generateNextDogPosition(mDogView);
            }
        }, 500L);

        mDogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.showDogStateFragment(mContext.get());
            }
        });

        // The timer starts only on this path, so ticks never run with no dog view created.
        startDogTimer();
    }

    /**
     * Worker loop that posts one dogMove per 30 ms tick until stopped. While
     * GoldenMinerFragment.isRunning is true it posts nothing, freezing the dog but still sleeping.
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
                    SystemClock.sleep(drawInterval);
                }
            }
        };
        mDogThread.start();
    }

    /**
     * Arrival is judged on X alone, using the direction: 0 means moving left, so it has arrived
     * once x <= targetX. After arrival each tick takes 50 off stopTime and returns. Once stopTime
     * reaches zero a new target is chosen and the same tick starts moving. A stopTime of 2000
     * lasts 40 ticks, about 1.2 s at 30 ms per tick.
     */
    private void dogMove() {
        // move
        if (mDogView.direction == 0) {
            if (mDogView.getX() <= mDogView.targetX) {
                stopDogMove();
                if (mDogView.stopTime > 0) {
                    mDogView.stopTime -= 50L;
                    return;
                } else {
                    generateNextDogPosition(mDogView);
                }
            }
        } else {
            if (mDogView.getX() >= mDogView.targetX) {
                stopDogMove();
                if (mDogView.stopTime > 0) {
                    mDogView.stopTime -= 50L;
                    return;
                } else {
                    generateNextDogPosition(mDogView);
                }
            }
        }
        // Reversed sprite when heading left.
        mDogView.setReverse(mDogView.direction == 0);
        // One step toward the target per tick on each axis; speedX 2 moves about 67 px per second.
        mDogView.setX(mDogView.getX() + (mDogView.getX() > mDogView.targetX ? -mDogView.speedX : mDogView.speedX));
        mDogView.setY(mDogView.getY() + (mDogView.getY() > mDogView.targetY ? -mDogView.speedY : mDogView.speedY));
    }

    /**
     * A dog that was running (status 2) gets a small hop: up 10% of its height and back twice, 4
     * passes of 200 ms, 800 ms in all. Resetting status to 0 keeps it to one hop per arrival. The
     * idle frames are set only when they aren't already showing, so repeated ticks while waiting
     * don't restart them.
     */
    private void stopDogMove() {
        if (mDogView.status == 2) {
            TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.1f);
            ta.setDuration(200);
            ta.setRepeatCount(3);
            ta.setInterpolator(new LinearInterpolator());
            ta.setRepeatMode(Animation.REVERSE);
            ta.setFillAfter(false);
            mDogView.startAnimation(ta);
            mDogView.status = 0;
        }
        if (mDogView.getResID() != R.drawable.anim_dogstop) {
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.startAnimation();
        }
    }

    /**
     * Rolls 0 to 99. Above 90 (9 in 100) the dog runs at speed 2 to a point offset 40 and 62 dp
     * from the pet view's position; otherwise it walks at speed 1 to a random point. Speeds are
     * split so both axes arrive together. For a 300 px by 100 px move at base 1, speedX is 1 and
     * speedY is 100/300 = 0.33.
     */
    private void generateNextDogPosition(AnimalFrameView dogView) {
        int random = new Random().nextInt(100);
        int stopTime;
        if (random > 90) {
            // run
            dogView.setPixelMap(R.drawable.anim_dogrun);
            dogView.targetX = mCustomedPetView.getX() + DisplayUtil.dip2px(40);
            dogView.targetY = mCustomedPetView.getY() + DisplayUtil.dip2px(62);
            dogView.status = 2;
            baseDogSpeed = 2.0f;
            int dogHealth = dogView.getAnimal().getHealth();
            // Inside a run, rolls of 96 to 99 also add 1 health, capped at 100, if the dog isn't
            // already at full health. Health is read from the view's copy but written to a freshly
            // loaded dog.
            if (dogHealth < 100 && random > 95) {
                // cure dog
                Dog dog = GameDBManager.getInstance().getDog();
                dog.setHealth(Math.min(dogHealth + 1, 100));
                GameDBManager.getInstance().setDog(dog);
            }
            stopTime = new Random().nextInt(6);
        } else {
            // walk
            dogView.setPixelMap(R.drawable.anim_dogwalk);
            // Walk target X falls in [0, 250 dp); Y falls in [200, 240) dp, scaled by density.
            float moveRangeX = DisplayUtil.dip2px(250);
            float targetX = new Random().nextFloat() * moveRangeX;
            float targetY = (new Random().nextFloat() * 40 + 200) * ScreenUtil.density;
            dogView.status = 1;
            dogView.targetX = targetX;
            dogView.targetY = targetY;
            baseDogSpeed = 1.0f;
            stopTime = new Random().nextInt(6);
        }
        // nextInt(6) gives 0 to 5, so stopTime is 2000 to 7000 in steps of 1000, counted down 50
        // per tick in dogMove.
        stopTime = stopTime * 1000 + 2000;
        dogView.startAnimation();
        dogView.stopTime = stopTime;
        // Direction 0 means the target is to the left; dogMove uses it for both the arrival test
        // and the sprite flip.
        dogView.direction = dogView.getX() > dogView.targetX ? 0 : 1;
        float xLength = Math.abs(dogView.targetX - dogView.getX());
        float yLength = Math.abs(dogView.targetY - dogView.getY());
        if (xLength > yLength) {
            dogView.speedX = baseDogSpeed;
            dogView.speedY = yLength / (xLength / baseDogSpeed);
        } else {
            dogView.speedY = baseDogSpeed;
            dogView.speedX = xLength / (yLength / baseDogSpeed);
        }
    }

    /**
     * Sets the thread's stop flag; the loop ends after its current sleep, and a move already
     * posted may still run once. Clearing the reference makes later calls no-ops.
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
