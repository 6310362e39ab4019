/*
 * Builds and runs the park scene. It inflates the park layout into the container given to
 * initLayout, picks a Christmas or night background by date and hour, and sets up the pet view and
 * the friend view. execute then plays the pet's walk-in animation and, when the stored dog
 * qualifies, adds a dog that a background loop steps every 30 ms. refreshView maps menu IDs to a
 * talk exchange, a play-together outing, a relationship attempt or a gift, each of which can
 * update the friend record in GameDBManager and show floating tips that remove themselves. Timed
 * sequences run on GlobalThreadManager threads, post their view work back through the pet view,
 * and stop early once isDestroy is set, because sleep throws then; destroy also stops the dog
 * loop.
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
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.WeatherScene;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Random;

/**
 * 公园景色
 */
public class ScenePark extends WeatherScene {

    /**
     * Root view group given to initLayout; updateBG clears it and adds the park layout, and every
     * tip bubble, gift icon and dog view is added to and removed from it.
     */
    private ViewGroup componentContainer;

    /**
     * Held weakly; each use goes through get(), and several methods return early when that yields
     * null.
     */
    private WeakReference<Context> mContext;

    // 方糖mimi
    private CustomedPetView mCustomedPetView;
    // 纸盒子弟弟
    private CustomImageView mCustomedViewFirend;

    // 散步的狗
    private AnimalFrameView mDogView;
    /**
     * Pixels the dog moves per tick along its longer axis: generateNextDogPosition sets 1 for
     * walking and 2 for running, then derives speedX and speedY from it.
     */
    private float baseDogSpeed = 1;
    /**
     * Background loop created by startDogTimer and stopped and cleared by stopDogTimer, which
     * destroy calls.
     */
    private MyThread mDogThread;
    // 时间轴的帧率
    private final long drawInterval = 30;


    public ScenePark(BaseSceneChanger changer) {
        super(changer);
    }

    /**
     * Order matters: updateBG inflates the park layout into the container first, because
     * initComponents then looks the pet and friend views up by ID inside it.
     */
    @Override
    public void initLayout(Context mContext, ViewGroup componentContainer) {
        super.initLayout(mContext, componentContainer);
        this.componentContainer = componentContainer;
        this.mContext = new WeakReference<>(mContext);
        updateBG();
        initComponents();
        initListener();
    }

    /**
     * Runs on each execute: replays the pet animation, and the friend's if visible, then checks
     * whether a dog should join the scene.
     */
    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        playPetAnimation();
        checkDog();
    }

    private void playPetAnimation() {
        try {
            // Returns quietly when the context is gone; any exception from the views is printed
            // and swallowed, so execute still goes on to checkDog.
            if (mContext == null || mContext.get() == null) {
                return;
            }
            LogUtil.debug("ScenePark", "走路特效完成，删除动画");
            mCustomedPetView.startAnimation();
            // The friend view is GONE when the stored friend is married (see initComponents), so
            // only a visible friend animates.
            if (mCustomedViewFirend.getVisibility() == View.VISIBLE) {
                mCustomedViewFirend.startAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新背景
     */
    private void updateBG() {
        // Without a root container nothing can be shown, so the method logs and stops before
        // touching any view.
        if (componentContainer == null) {
            LogUtil.error("SceneCarShop", "界面错误，根部局丢失");
            return;
        }
        // Clearing first means a repeated call replaces the park layout instead of stacking a
        // second copy.
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
            return;
        }
        View v = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_park, null, false);
        componentContainer.addView(v);
        // On Christmas the image is always swapped for the day or night variant; on other days it
        // is swapped only at night, and the layout's own image stays by day.
        if (TimeUtil.isChristmas()) {
            checkCrismas(v);
        } else {
            checkNight(v);
        }
    }

    /**
     * 圣诞节选择不同的显示
     */
    private void checkCrismas(View v) {
        Calendar calendar = Calendar.getInstance();
        ImageView im = v.findViewById(R.id.dependentLayout);
        // Day runs from 08:00 up to 19:59: at 19:59 the day picture shows, at 20:00 or 07:59 the
        // night one.
        if (calendar.get(Calendar.HOUR_OF_DAY) < 20 && calendar.get(Calendar.HOUR_OF_DAY) >= 8) {
            im.setImageResource(R.drawable.parkchristmas);
        } else {
            im.setImageResource(R.drawable.parkchristmasn);
        }
    }

    /**
     * 夜晚会显示不同的界面
     */
    private void checkNight(View v) {
        Calendar calendar = Calendar.getInstance();
        // Same hour rule as the Christmas check: hours 20 to 23 and 0 to 7 count as night; other
        // hours keep the image from the layout.
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 20 || calendar.get(Calendar.HOUR_OF_DAY) < 8) {
            ImageView im = v.findViewById(R.id.dependentLayout);
            im.setImageResource(R.drawable.park_placen);
        }
    }

    /**
     * Stops the dog loop after the base teardown so no further dog ticks are posted.
     */
    @Override
    public void destroy() {
        super.destroy();
        stopDogTimer();
    }

    private void initComponents() {
        mCustomedViewFirend = componentContainer.findViewById(R.id.img_friend);

        // Friend 10000 is the only friend this scene reads. With no record, or when not married,
        // the friend shows the pet2normal image with two loops and steps of 10; when married the
        // view is hidden.
        Friend friend = GameDBManager.getInstance().getFriend(10000);
        if (friend == null || !friend.isMarry()) {
            mCustomedViewFirend.setImageResource(R.drawable.pet2normal);
            mCustomedViewFirend.setLoopCount(2);
            mCustomedViewFirend.setStep(10, 10);
        } else {
            mCustomedViewFirend.setVisibility(View.GONE);
        }

        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setStep(10, 10);
        mCustomedPetView.setLoopCount(2);
        // The first time the pet's animation ends, this listener drops the pet to one loop, adds
        // 10 mood, removes itself so the bonus is given once, and arms the friend view so its next
        // animation end opens ListFragment 23.
        mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                mCustomedPetView.setLoopCount(1);
                showAddMood(10);
                // 回来之后不需要了
                mCustomedPetView.setIAnimationEndListener(null);
                mCustomedViewFirend.setStep(10, 10);
                mCustomedViewFirend.setLoopCount(1);
                mCustomedViewFirend.setIAnimationEndListener(() -> gotoFriendListPage(23));
            }
        });
    }

    /**
     * Dispatches a menu selection: 1401 talks, 1402 plays together, 1407 tries to start a
     * relationship, and IDs that CommonUtil.isGiftMenu accepts go through a once-per-day check;
     * any other ID does nothing.
     */
    public void refreshView(int menuID) {
        if (menuID == 1401) {
            showTalk();
        } else if (menuID == 1402) {
            playTogether();
        } else if (menuID == 1407) {
            inlove();
        } else if (CommonUtil.isGiftMenu(menuID)) {
            // Gifts need a friend record; with none the selection is ignored and no tip is shown.
            Friend friend = GameDBManager.getInstance().getFriend(10000);
            if (friend != null) {
                long time = friend.getReceivedGiftTime();
                Calendar timeCalendar = Calendar.getInstance();
                timeCalendar.setTimeInMillis(time);
                Calendar nowCalendar = Calendar.getInstance();
                // Only the day-of-year is compared: a receive stamp on day 120 refuses any gift
                // while today is also day 120, and a different day number lets the gift through.
                if (nowCalendar.get(Calendar.DAY_OF_YEAR) != timeCalendar.get(Calendar.DAY_OF_YEAR)) {
                    sendGift(menuID);
                } else {
                    showGiftTips("谢谢，今天不能再收了");
                }
            }
        }
    }

    /**
     * 播放对话动画
     */
    private void showTalk() {
        // Both views are made unclickable and their end listeners cleared for the exchange, so
        // taps or animation ends can't open the list page midway; the final delayed task restores
        // both.
        mCustomedViewFirend.setStep(10, 10);
        mCustomedViewFirend.setIAnimationEndListener(null);
        mCustomedViewFirend.setClickable(false);

        mCustomedPetView.setClickable(false);
        mCustomedPetView.setIAnimationEndListener(null);
        // The exchange runs on a GlobalThreadManager thread so the 1200 ms pauses don't block the
        // UI; each step is posted back to the UI thread through the pet view.
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            // 再次执行小动画
                            mCustomedViewFirend.startAnimation();
                            // Bubbles alternate friend (1) and pet (0): friend, pet, friend, pet,
                            // friend, spaced 1200 ms apart, so the fifth appears about 4.8 s after
                            // the first.
                            playAddTalkAnimator(1, CommonUtil.getTalkMsg());
                        }
                    });
                    // This sleep throws once the scene is destroyed; the catch below then skips
                    // every later step, including the task that makes the views clickable again.
                    sleep(1200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            // 再次执行小动画
                            mCustomedPetView.startAnimation();
                            playAddTalkAnimator(0, CommonUtil.getTalkMsg());
                        }
                    });
                    sleep(1200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            // 再次执行小动画
                            mCustomedViewFirend.startAnimation();
                            playAddTalkAnimator(1, CommonUtil.getTalkMsg());
                        }
                    });
                    sleep(1200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            // 再次执行小动画
                            mCustomedPetView.startAnimation();
                            playAddTalkAnimator(0, CommonUtil.getTalkMsg());
                        }
                    });
                    sleep(1200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            // 再次执行小动画
                            mCustomedViewFirend.startAnimation();
                            playAddTalkAnimator(1, CommonUtil.getTalkMsg());
                        }
                    });

                    // Posted right after the fifth bubble, so the views become clickable again
                    // about 1 s later, matching that bubble's 1000 ms rise.
                    mCustomedPetView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedViewFirend.setStep(10, 10);
                            mCustomedPetView.setClickable(true);
                            mCustomedViewFirend.setClickable(true);

                            // Re-arms the friend so its next animation end opens ListFragment 23,
                            // as after the first walk-in.
                            mCustomedViewFirend.setIAnimationEndListener(new CustomImageView.IAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    gotoFriendListPage(23);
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
     * Does nothing unless the context is still an AppCompatActivity. Otherwise it adds the
     * ListFragment for the given ID over R.id.container, tagged and put on the back stack so Back
     * removes it; commitAllowingStateLoss lets the commit go through even after the activity has
     * saved its state.
     */
    private void gotoFriendListPage(int fragmentID) {
        if (mContext == null || !(mContext.get() instanceof AppCompatActivity)) {
            return;
        }
        AppCompatActivity a = (AppCompatActivity) mContext.get();
        FragmentTransaction fm = a.getSupportFragmentManager().beginTransaction();
        fm.add(R.id.container, ListFragment.newInstance(fragmentID), "ListFragment");
        fm.addToBackStack("ListFragment");
        fm.commitAllowingStateLoss();
    }

    /**
     * 播放对话气泡，position 为 1 代表好友，0 代表宠物
     */
    private void playAddTalkAnimator(int position, String msg) {
        // A fresh view is inflated for each call, so overlapping bubbles each get their own; it is
        // 180 by 40 scaled by ScreenUtil.density and centred in the container.
        ViewGroup v = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams((int) (180 * ScreenUtil.density), (int) (40 * ScreenUtil.density));
        llp.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(v, llp);
        if (position == 1) {
            v.setBackgroundResource(R.drawable.tipbg);
        } else {
            v.setBackgroundResource(R.drawable.tipbg2);
        }
        TextView tx = v.findViewById(R.id.tx_value);
        tx.setText(msg);
        // Slides the bubble up by its own height (0 to -1.0 of itself on Y) over 1000 ms; the end
        // callback removes it, except after the scene is destroyed, when it is left in place.
        TranslateAnimation hiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, -1.0f);
        hiddenAction.setDuration(1000);
        v.startAnimation(hiddenAction);
        hiddenAction.setAnimationListener(new Animation.AnimationListener() {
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
                componentContainer.removeView(v);
            }
        });
    }

    /**
     * 带着玩
     * <p>
     * 向左飘走，再返回
     * <p>
     * 加好感度
     */
    private void playTogether() {
        // Steps of 60 instead of the usual 10 during the outing; both views go back to 10 at the
        // end.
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
                    /**
                     * 增加2个好感度
                     */
                    Friend friend = GameDBManager.getInstance().getFriend(10000);
                    if (friend != null) {
                        friend.setFavorNum(friend.getFavorNum() + 2);
                        GameDBManager.getInstance().setFriend(10000, friend);
                    }

                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            // 再次执行小动画
                            mCustomedViewFirend.startAnimation();
                            mCustomedPetView.startAnimation();
                            playAddTalkAnimator(1, "Yoo!出去玩咯~");
                        }
                    });
                    // 等待对话完成
                    sleep(1500);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Both views slide left by half the screen width plus 100 over 1000
                            // ms, then slide back from there to 0 over another 1000 ms; with
                            // ScreenUtil.width 1080 the shift is 640.
                            final int step = ScreenUtil.width / 2 + 100;
                            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(mCustomedViewFirend, "translationX", -step);
                            objectAnimator1.setDuration(1000);
                            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", -step);
                            objectAnimator2.setDuration(1000);
                            AnimatorSet oa = new AnimatorSet();
                            oa.playTogether(objectAnimator1, objectAnimator2);
                            oa.start();
                            oa.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    final int step = ScreenUtil.width / 2 + 100;
                                    ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(mCustomedViewFirend, "translationX", -step, 0);
                                    objectAnimator1.setDuration(1000);
                                    ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", -step, 0);
                                    objectAnimator2.setDuration(1000);
                                    AnimatorSet oa = new AnimatorSet();
                                    oa.playTogether(objectAnimator1, objectAnimator2);
                                    oa.start();
                                    oa.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // The friend's list-page listener is re-armed only
                                            // after the return slide finishes.
                                            mCustomedViewFirend.setIAnimationEndListener(new CustomImageView.IAnimationEndListener() {
                                                @Override
                                                public void onAnimationEnd() {
                                                    gotoFriendListPage(23);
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
                    // The slide takes 2000 ms out and back, so after this 2500 ms wait both views
                    // have returned; the pet is then set back to step 10 and animated again.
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
                            // +5 mood comes about 500 ms later; the re-enable task below is posted
                            // in the same pass, so it runs about 1 s after that.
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
     * Shows a "+num" tip centred in the container and also writes the mood gain to the stored pet
     * through addPetMood, so every call changes saved state as well as the display.
     */
    private void showAddMood(int num) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips, null, false);
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams((int) (100 * ScreenUtil.density), (int) (30 * ScreenUtil.density));
        llp.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(v, llp);
        ImageView im = v.findViewById(R.id.img_type);
        TextView tx = v.findViewById(R.id.tx_value);
        im.setImageResource(R.drawable.talk);
        tx.setText("+" + num);
        GameDBManager.getInstance().getPet().addPetMood(num);
        // Same rise-and-remove animation as the talk bubble: up by its own height in 1000 ms,
        // removed at the end unless the scene is destroyed.
        TranslateAnimation hiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, -1.0f);
        hiddenAction.setDuration(1000);
        v.startAnimation(hiddenAction);
        hiddenAction.setAnimationListener(new Animation.AnimationListener() {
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
                componentContainer.removeView(v);
            }
        });
    }

    /**
     * 睡眠
     *
     * @param mills 毫秒
     * @throws Exception 如果发现场景已经被回收
     */
    private void sleep(int mills) throws Exception {
        // The destroy check comes after the sleep, so a wait that has started always completes;
        // the exception then lets the calling runnable's catch end the sequence.
        Thread.sleep(mills);
        if (isDestroy) {
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }

    private void sendGift(final int menuID) {
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    /**
                     * 收到礼物了
                     */
                    Friend friend = GameDBManager.getInstance().getFriend(10000);
                    friend.setReceivedGiftTime(System.currentTimeMillis());
                    boolean isFavor = false;
                    if (menuID == 705) {
                        isFavor = true;
                    }
                    if (isFavor) {
                        friend.setFavorNum(friend.getFavorNum() + 5);
                    } else {
                        friend.setFavorNum(friend.getFavorNum() + 2);
                    }
                    GameDBManager.getInstance().setFriend(10000, friend);
                    CommonUtil.subGif(menuID);
                    sleep(200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            playGiftAnimation(menuID);
                        }
                    });
                    // The gift icon fades in five times at 500 ms each (about 2500 ms), so this
                    // 3000 ms wait shows the thanks tip after the icon is gone.
                    sleep(3000);
                    final boolean isFavor2 = isFavor;
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isFavor2) {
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

    private void playGiftAnimation(int menuID) {
        Context ctx = mContext != null ? mContext.get() : null;
        if (ctx == null) {
            return;
        }
        try {
            // A 40 dp icon placed 80 dp from the left and 150 dp from the top of the container,
            // showing the gift picture for this menu ID.
            final ImageView imgView = new ImageView(mContext.get());
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(40),
                    DisplayUtil.dip2px(40));
            p.leftMargin = DisplayUtil.dip2px(80);
            p.topMargin = DisplayUtil.dip2px(150);
            componentContainer.addView(imgView, p);
            imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imgView.setImageResource(CommonUtil.getGiftPicByMenuID(menuID));
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(500);
            // Repeat count 4 means five runs from 0 to 1 alpha, 2500 ms in total, before the end
            // callback removes the icon.
            animation.setRepeatCount(4);
            imgView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (isDestroy) {
                        return;
                    }
                    componentContainer.removeView(imgView);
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
     * Works like playAddTalkAnimator with the friend background (tipbg), but sized through
     * DisplayUtil.dip2px.
     */
    private void showGiftTips(String s) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(180), DisplayUtil.dip2px(40));
        llp.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(v, llp);
        v.setBackgroundResource(R.drawable.tipbg);
        TextView tx = v.findViewById(R.id.tx_value);
        tx.setText(s);
        TranslateAnimation hiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, -1.0f);
        hiddenAction.setDuration(1000);
        v.startAnimation(hiddenAction);
        hiddenAction.setAnimationListener(new Animation.AnimationListener() {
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
                componentContainer.removeView(v);
            }
        });
    }

    private void inlove() {
        // Only one relationship is allowed: any positive stored in-love friend ID stops here with
        // a toast.
        if (GameDBManager.getInstance().getInLoveFriendID() > 0) {
            CommonUtil.showToast(mContext.get(), "您已经在交往中了...");
            return;
        }
        Pet pet = GameDBManager.getInstance().getPet();
        Friend friend = GameDBManager.getInstance().getFriend(10000);
        if (friend == null) {
            return;
        }
        int favor = friend.getFavorLevel();
        String msg;
        // Same sex with a favor level below 2 always gets the fixed refusal for the friend's sex
        // (1 gives the boy line, any other value the girl line). From level 2 on, or with
        // different sexes, a random reply is drawn.
        if (pet.getPetSex() == friend.getSex() && favor < 2) {
            if (friend.getSex() == 1) {
                msg = "我也是男孩子！！";
            } else {
                msg = "我也是女孩子！！";
            }
        } else {
            Random r = new Random();
            // index ranges from favor*2 to favor*2+4. Level 0 gives 0 to 4, refusals only. Level 5
            // gives 10 to 14, with 13 and 14 succeeding (2 in 5). Level 7 gives 14 to 18, so only
            // a roll of 0 succeeds, and any index past 14 gets the default line.
            int index = favor * 2 + r.nextInt(5);
            switch (index) {
                case 0:
                    msg = "想什么呢！！";
                    break;
                case 1:
                    msg = "不要！！";
                    break;
                case 2:
                    msg = "不行！！";
                    break;
                case 3:
                    msg = "开玩笑吗！";
                    break;
                case 4:
                    msg = "我要告诉班主任～";
                    break;
                case 5:
                    msg = "我还小～";
                    break;
                case 6:
                    msg = "以后再说吧！";
                    break;
                case 7:
                    msg = "这个不合适吧！";
                    break;
                case 8:
                    msg = "我要再考虑一下！";
                    break;
                case 9:
                    msg = "改天再说吧！";
                    break;
                case 10:
                    msg = "让我想一想吧！";
                    break;
                case 11:
                    msg = "我还没有准备好！";
                    break;
                case 12:
                    msg = "现在只想好好工作！";
                    break;
                case 13:
                    msg = "好呀！";
                    break;
                case 14:
                    msg = "可以啊！";
                    break;

                default:
                    msg = "你在干什么！";
                    break;
            }
            // 恋爱成功
            if (index == 13 || index == 14) {
                friend.setInloveNum(1);
                GameDBManager.getInstance().setInLoveFriendID(10000);
                GameDBManager.getInstance().setFriend(10000, friend);
            }
        }
        // Every path that reaches here, refusal or success, shows the reply as a friend bubble.
        playAddTalkAnimator(1, msg);
    }

    private void checkDog() {
        Dog dog = GameDBManager.getInstance().getDog();
        // The dog appears only when a dog record exists, is bought and following, and
        // TimeUtil.isDogSleep is false.
        if (dog == null || !dog.isBuy() || !dog.isFollow() || TimeUtil.isDogSleep()) {
            return;
        }
        CommonUtil.checkDogDays();
        // A new AnimalFrameView is built for the stored dog, added with wrap-content size and then
        // set to 36 dp square.
        mDogView = new AnimalFrameView(mContext.get());
        mDogView.setAnimal(dog);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        componentContainer.addView(mDogView, lp);
        int dogSize = DisplayUtil.dip2px(36);
        mDogView.setAnimalSize(dogSize, dogSize);

        float x = DisplayUtil.dip2px(120);
        float y = DisplayUtil.dip2px(200);

        mDogView.setVisibility(View.VISIBLE);
        // The dog starts standing still at 120 dp, 200 dp with the stop frames; the first target
        // is picked 500 ms later, and dogMove steps toward it on each timer tick.
        mDogView.setReverse(true);
        mDogView.setX(x);
        mDogView.setY(y);
        mDogView.hideHeart();
        mDogView.setPixelMap(R.drawable.anim_dogstop);
        mDogView.startAnimation();

        delayUITask(new Runnable() {
            @Override
            public void run() {
                // 生成下一个狗坐标
                generateNextDogPosition(mDogView);
            }
        }, 500);

        mDogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.showDogStateFragment(mContext.get());
            }
        });

        startDogTimer();
    }

    /**
     * 开启计时器
     */
    private void startDogTimer() {
        // 定义计时器
        mDogThread = new MyThread() {
            @Override
            public void run() {
                // Loops until stop is set through stopDogTimer. Each pass posts one dogMove to the
                // UI thread, skipped while GoldenMinerFragment.isRunning is true so the dog
                // freezes during that game, then waits drawInterval (30 ms).
                while (!stop) {
                    if (!GoldenMinerFragment.isRunning) {
                        postUiTask(new Runnable() {
                            @Override
                            public void run() {
                                if (mDogView != null) {
                                    // 狗的走路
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
     * Runs on the UI thread once per tick. Arrival is judged on X only: heading left (direction 0)
     * the dog has arrived when X is at or below targetX, heading right when X is at or above it.
     */
    private void dogMove() {
        // 判断目标
        boolean canStop = false;
        if (mDogView.direction == 0) {
            if (mDogView.getX() <= mDogView.targetX) {
                canStop = true;
            }
        } else {
            if (mDogView.getX() >= mDogView.targetX) {
                canStop = true;
            }
        }
        // While waiting, each tick calls stopDogMove and takes 50 off stopTime, so a 2000 wait
        // lasts 40 ticks. Once stopTime reaches 0 or less a new target is chosen, and the same
        // tick already takes the first step toward it.
        if (canStop) {
            stopDogMove();
            if (mDogView.stopTime > 0) {
                mDogView.stopTime -= 50;
                return;
            } else {
                // 生成下一个狗坐标
                generateNextDogPosition(mDogView);
            }
        }


        // setReverse gets true while heading left and false while heading right.
        mDogView.setReverse(mDogView.direction == 0);

        // Each axis steps by its speed toward its target; Y has no arrival check of its own and
        // keeps stepping toward targetY until X arrives.
        mDogView.setX(mDogView.getX() + ((mDogView.getX() > mDogView.targetX) ? -mDogView.speedX : mDogView.speedX));
        mDogView.setY(mDogView.getY() + ((mDogView.getY() > mDogView.targetY) ? -mDogView.speedY : mDogView.speedY));

    }


    /**
     * 停狗走路
     */
    private void stopDogMove() {
        // A running dog (status 2) gets a small hop on arrival: up by 10% of its height in 200 ms,
        // reversed, repeated 3 times. status then becomes 0, so the hop plays once per run.
        if (mDogView.status == 2) {
            TranslateAnimation hiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                    0f, Animation.RELATIVE_TO_SELF, -0.1f);
            hiddenAction.setDuration(200);
            hiddenAction.setRepeatCount(3);
            hiddenAction.setInterpolator(new LinearInterpolator());
            hiddenAction.setRepeatMode(Animation.REVERSE);
            hiddenAction.setFillAfter(false);
            mDogView.startAnimation(hiddenAction);
            mDogView.status = 0;
        }

        // The stop frames are set only when another resource is showing, so the repeated calls
        // during a wait don't restart the animation each tick.
        if (mDogView.getResID() != R.drawable.anim_dogstop) {
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.startAnimation();
        }
    }

    /**
     * 生成下一个狗坐标
     */
    private void generateNextDogPosition(AnimalFrameView dogView) {
        long dogWait;
        Random r = new Random();
        // chance is 0 to 99. A value of 91 to 99 (9 in 100) makes the dog run at double speed to a
        // spot 40 dp right of and 62 dp below the pet's position; any other value sends it walking
        // to a random point.
        int chance = r.nextInt(100);
        if (chance > 90) {
            // 奔跑
            dogView.setPixelMap(R.drawable.anim_dogrun);
            dogView.targetX = mCustomedPetView.getX() + DisplayUtil.dip2px(40);
            dogView.targetY = mCustomedPetView.getY() + DisplayUtil.dip2px(62);
            dogView.status = 2;
            baseDogSpeed = 2;

            // 健康恢复
            int health = dogView.getAnimal().getHealth();
            // Within a run, 96 to 99 (4 in 100 overall) also heal the stored dog by 1, capped at
            // 100; health is read from the view's animal but written to a freshly loaded Dog.
            if (health < 100 && chance > 95) {
                Dog dog = GameDBManager.getInstance().getDog();
                dog.setHealth(Math.min(health + 1, 100));
                GameDBManager.getInstance().setDog(dog);
            }

            dogWait = r.nextInt(6);
        } else {
            dogView.setPixelMap(R.drawable.anim_dogwalk);
            float minX = DisplayUtil.dip2px(250);
            // Walk target: X is random from 0 up to 250 dp, Y from 200 to 240 scaled by density.
            minX = r.nextFloat() * minX;
            float minY = 200f + 40 * r.nextFloat();
            minY = minY * ScreenUtil.density;
            dogView.status = 1;

            dogView.targetX = minX;
            dogView.targetY = minY;
            baseDogSpeed = 1;

            dogWait = r.nextInt(6);
        }

        // dogWait is 0 to 5, giving a stop time of 2000 to 7000, which dogMove counts down in
        // steps of 50.
        long wait = dogWait * 1000 + 2000;

        dogView.startAnimation();
        dogView.stopTime = wait;
        // direction 0 means the target is left of the dog, 1 means at or right of it; dogMove uses
        // this for its arrival test.
        dogView.direction = (dogView.getX() > dogView.targetX) ? 0 : 1;

        // 斜率
        float dx = Math.abs(dogView.targetX - dogView.getX());
        float dy = Math.abs(dogView.targetY - dogView.getY());
        // The longer axis moves at baseDogSpeed and the shorter one is scaled so both finish
        // together: with base 1, dx 300 and dy 100, speedX is 1 and speedY is 100/300 ≈ 0.33, so
        // both reach the target after 300 ticks.
        if (dx > dy) {
            dogView.speedX = baseDogSpeed;
            // distant / distanceX / baseSpeed
            dogView.speedY = dy / (dx / baseDogSpeed);
        } else {
            dogView.speedY = baseDogSpeed;
            // distant / distanceY / baseSpeed
            dogView.speedX = dx / (dy / baseDogSpeed);
        }
    }

    /**
     * Asks the loop to stop through setStop and drops the reference, so a later startDogTimer
     * builds a new thread; exceptions from setStop are only printed, and with no thread the method
     * just clears the field.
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

    private void initListener() {
    }

}
