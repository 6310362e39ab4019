/*
 * Runs the river scene of a pet game: it inflates the river layout into the supplied container,
 * drives a tap-based fishing cycle, and on request runs a timed fishing competition against two
 * random NPCs. The fishing cycle is a small state machine held in mFishingState: empty, then
 * start, wait, bite, and finally either get or escape, with each step scheduled on the rod view.
 * execute either calls initData directly or first shows a Saturday dialog, and that choice sets
 * the static competition flag read by checkFishingRod, getFishContact and FishGet. initLayout must
 * run before execute, because every later step uses the views it finds. Friend actions (talk,
 * play, gift, confession) arrive through refreshView and run as paced sequences on a background
 * thread that post their UI work back through mCustomedPetView.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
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
import com.obrenix.base.VibrateHelp;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.DialogView;
import com.obrenix.phonegt.custom.FishView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.IFishChildCallback;
import com.obrenix.phonegt.game_interface.IFishParentCallback;
import com.obrenix.phonegt.game_interface.WeatherScene;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TimeUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SceneRiver extends WeatherScene implements IFishChildCallback {
    /**
     * Static, so it is shared by every instance. Only the Saturday dialog's confirm button sets it
     * to true, and destroy resets it. While it is true, checkFishingRod shows the rod even if none
     * is owned, every catch is a fish, and each catch adds to the player's score.
     */
    public static boolean sIsFishingCompetition = false;
    /**
     * Parent notified of this scene's lifecycle: initChildSuccess after initData, startFish when
     * the hook is tapped, and stopFish whenever the cycle returns to empty and once more in
     * destroy. It stays null with the one-argument constructor, and every call site checks for
     * null first.
     */
    private IFishParentCallback mIFishCallBack;
    private CustomImageView mCustomedViewFirend;
    private CustomedPetView mCustomedPetView;

    private ImageView mImgFishingRod;
    private ImageView mImgFishHold;
    private FishView mFishView;
    /**
     * Current fishing state. It is null before the first cast. Both tap handlers start a cast only
     * when it is null or a FishEmptyState, so a tap during a running cast does nothing.
     */
    private FishState mFishingState;
    private TextView mTvTimeLeft;
    private TextView mTvRank;
    /**
     * Player's competition entry. Only getFishContact raises its score; its cooldown fields are
     * never read.
     */
    private Npc mMine;
    private Npc mNpc1;
    private Npc mNpc2;
    /**
     * Created only by startFishGame, so destroy must check it for null. Its ticks run on the
     * Timer's own thread, not the UI thread.
     */
    private Timer mTimer;
    private ImageView mImgPlayer1;
    private ImageView mImgPlayer2;
    private ImageView mImgPlayer1Rod;
    private ImageView mImgPlayer2Rod;
    private ViewGroup mLlParameters;
    private TextView mTvRank1;
    private TextView mTvRank2;
    private TextView mTvRank3;
    /**
     * Ranking of the three competitors. startFishGame builds it and rank() reorders it in place on
     * every tick, so index 0 is always the current leader.
     */
    private Npc[] mRankArr;
    /**
     * Seconds left in the competition. timeTick lowers it once per second, so 180 gives a
     * three-minute match that ends when it reaches 0.
     */
    private int mCurrentTime = 180;
    /**
     * Held weakly so the scene does not keep the context alive. Every get() can return null once
     * the context has been collected.
     */
    private WeakReference<Context> mContext;
    private ViewGroup componentContainer;
    /**
     * Posted on the rod 3000 ms after a bite. If the hook has not been tapped by then, the fish
     * escapes and the cycle returns to empty, which also calls stopFish. A hook tap or the end of
     * the competition removes it with removeCallbacks so it cannot fire late. The isDestroy check
     * stops it touching views after teardown.
     */
    private Runnable mNotClickFishHoldeTimeout = new Runnable() {
        @Override
        public void run() {

            if (isDestroy) return;
            showTips(componentContainer, "鱼跑了~");
            mImgFishHold.setVisibility(View.INVISIBLE);
            mFishingState = new FishEmptyState();
            mFishingState.run(mImgFishingRod);
        }
    };

    /**
     * No parent callback is attached here, so every mIFishCallBack call is skipped.
     */
    public SceneRiver(BaseSceneChanger sceneChanger) {
        super(sceneChanger);
    }

    public SceneRiver(BaseSceneChanger sceneChanger, IFishParentCallback iFishCallBack) {
        super(sceneChanger);
        this.mIFishCallBack = iFishCallBack;
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        // componentContainer and mContext must be stored before updateBG, which reads both to
        // inflate the layout. initComponents then looks up views inside that layout, and
        // initListener needs those views.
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
        // The background is chosen from the hour each time the scene executes, not only once at
        // layout time.
        checkNight();
        // A missing extra reads as 0, which matches none of the menu IDs that initData checks.
        final int menuID = intent.getIntExtra("menu_id", 0);

        // On Saturdays the dialog decides the mode, and both of its buttons end in initData. On
        // other days initData runs at once, with the competition flag as it currently stands.
        if (TimeUtil.isTodaySaturday()) {
            showFishHintDialog(menuID);
        } else {
            initData(menuID);
        }
    }

    /**
     * Sets up either the competition or the ordinary scene, then reports success to the parent
     * right away, without waiting for the competition countdown.
     */
    private void initData(int menuID) {
        if (sIsFishingCompetition) {
            mCustomedViewFirend.setVisibility(View.INVISIBLE);
            mImgPlayer1.setVisibility(View.VISIBLE);
            mImgPlayer2.setVisibility(View.VISIBLE);
            mImgPlayer1Rod.setVisibility(View.VISIBLE);
            mImgPlayer2Rod.setVisibility(View.VISIBLE);
            checkFishingRod();
            initNPC();
            // Rod taps stay off through the two 1200 ms steps (countdown text, then the start
            // message). The rod, the results panel and the timer only go live about 2.4 s after
            // initData.
            mImgFishingRod.setClickable(false);
            delayUITask(new Runnable() {
                @Override
                public void run() {

                    showTalkTips(componentContainer, 1, "钓鱼比赛倒计时 3、2、1……");
                    delayUITask(new Runnable() {
                        @Override
                        public void run() {

                            mImgFishingRod.setClickable(true);
                            showTalkTips(componentContainer, 1, "比赛开始！");
                            mLlParameters.setVisibility(View.VISIBLE);
                            startFishGame();
                        }
                    }, 1200);
                }
            }, 1200);
        } else {
            // Outside the competition, the rod is only checked for this menu ID. In every other
            // case it stays as the layout left it.
            if (menuID == 1206) {
                checkFishingRod();
            }
        }

        if (mIFishCallBack != null) {
            mIFishCallBack.initChildSuccess(this);
        }
    }

    /**
     * Adds a yes/no dialog centered in the container. The no-op click listener makes the dialog
     * clickable, so taps on it are consumed instead of reaching the views behind it.
     */
    private void showFishHintDialog(int menuID) {

        DialogView dialogView = new DialogView(mContext.get());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(dialogView, layoutParams);
        dialogView.setHint("一起参与周六的钓鱼比赛活动吗？");
        dialogView.setOnClickListener(v -> {
        });
        dialogView.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrateHelp.vibrate();
                componentContainer.removeView(dialogView);
                // Declining leaves the flag untouched, so initData follows the ordinary branch
                // unless the flag was already set.
                initData(menuID);
            }
        });
        dialogView.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrateHelp.vibrate();
                componentContainer.removeView(dialogView);
                // The flag must be set before initData, because initData branches on it.
                sIsFishingCompetition = true;
                initData(menuID);
            }
        });
    }

    /**
     * Draws two different opponents from five candidates. Each candidate's starting cooldown
     * equals its maximum, so an opponent gets no scoring chance for that many seconds.
     */
    private void initNPC() {
        List<Npc> list = new ArrayList<>();
        list.add(new Npc("可可", 0, 3, 3, R.drawable.pet4normal));
        list.add(new Npc("小小乐", 0, 10, 10, R.drawable.pet3normal));
        list.add(new Npc("阿布", 0, 8, 8, R.drawable.pet6normal));
        list.add(new Npc("花花", 0, 15, 15, R.drawable.pet7normal));
        list.add(new Npc("球球", 0, 12, 12, R.drawable.tiger_1));
        // Each pick removes its entry from the list, so the first index is drawn from 0..4 and the
        // second from 0..3 of what remains. The two NPCs can therefore never be the same.
        mNpc1 = list.remove(new Random().nextInt(list.size()));
        mNpc2 = list.remove(new Random().nextInt(list.size()));

        mImgPlayer1.setImageResource(mNpc1.resID);
        mImgPlayer2.setImageResource(mNpc2.resID);
        // The player's entry takes the pet's name, with zero score and no image. This needs the
        // database to return a pet.
        mMine = new Npc(GameDBManager.getInstance().getPet().getPetName(), 0, 0, 0, 0);
    }

    /**
     * Shows the one-shot cast animation. The drawable resource must be an AnimationDrawable, or
     * the cast fails.
     */
    private void playStartAnimation(ImageView imageView) {
        imageView.setImageResource(R.drawable.anim_fishing_start);
        AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
        drawable.setOneShot(true);
        drawable.start();
    }

    private void playGetAnimation(ImageView imageView) {

        imageView.setImageResource(R.drawable.anim_fishing_get);
        AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
        drawable.setOneShot(true);
        drawable.start();
    }

    /**
     * Runs on the Timer thread once per second. It counts down, re-sorts the ranking, posts the UI
     * refresh, and lets each NPC try to score.
     */
    private void timeTick() {
        mCurrentTime--;
        rank();
        postUiTask(new Runnable() {
            @Override
            public void run() {

                // The zero check runs on the UI thread after the decrement. Reaching 0 cancels the
                // timer, so no further tick runs, and then starts the end sequence.
                if (mCurrentTime == 0) {
                    mTimer.cancel();
                    fishGameOver();
                }
                refreshFishGameText();
            }
        });

        // NPC1行动
        if (mNpc1.cooldown > 0) {
            mNpc1.cooldown--;
        } else {
            if (new Random().nextInt(100) < 6) {
                mNpc1.score += new Random().nextInt(6) + 5;
                mNpc1.cooldown = mNpc1.cooldownMax;

                postUiTask(new Runnable() {
                    @Override
                    public void run() {

                        // The scoring NPC shows its catch animation and jumps. When the jump ends,
                        // its rod returns to the cast animation.
                        playGetAnimation(mImgPlayer1Rod);
                        npcJump(mImgPlayer1, mImgPlayer1Rod);
                    }
                });

            }
        }

        // NPC2行动
        if (mNpc2.cooldown > 0) {
            mNpc2.cooldown--;
        } else {
            // The second opponent uses the same rule but a 10% chance per second, so it tends to
            // score more often than the first.
            if (new Random().nextInt(100) < 10) {
                mNpc2.score += new Random().nextInt(6) + 5;
                mNpc2.cooldown = mNpc2.cooldownMax;

                postUiTask(new Runnable() {
                    @Override
                    public void run() {

                        playGetAnimation(mImgPlayer2Rod);
                        npcJump(mImgPlayer2, mImgPlayer2Rod);
                    }
                });

            }
        }
    }

    /**
     * Writes the countdown and the top three lines from the sorted array. The player's own rank is
     * worked out separately, by direct comparison with each NPC.
     */
    private void refreshFishGameText() {
        mTvTimeLeft.setText(String.format("倒计时：%ds", mCurrentTime));
        mTvRank1.setText(String.format("1、%s：%d分", mRankArr[0].name, mRankArr[0].score));
        mTvRank2.setText(String.format("2、%s：%d分", mRankArr[1].name, mRankArr[1].score));
        mTvRank3.setText(String.format("3、%s：%d分", mRankArr[2].name, mRankArr[2].score));
        // The rank starts at 1 and goes up once for each NPC scoring at least as much as the
        // player, so ties count against the player. At 0-0-0 the player shows third; with the
        // player on 8, NPC1 on 8 and NPC2 on 5, the player shows second.
        int rank = 1;
        if (mNpc1.score >= mMine.score) {
            rank++;
        }
        if (mNpc2.score >= mMine.score) {
            rank++;
        }
        mTvRank.setText(String.format("排名：第%d名", rank));
    }

    /**
     * Announces time up, then 1200 ms later locks the hook, cancels any pending escape timeout,
     * and decides the result with the same tie rule as refreshFishGameText.
     */
    private void fishGameOver() {
        showTalkTips(componentContainer, 0, "时间到了");
        delayUITask(new Runnable() {
            @Override
            public void run() {

                mImgFishHold.setClickable(false);
                mImgFishingRod.removeCallbacks(mNotClickFishHoldeTimeout);
                int rank = 1;
                if (mNpc1.score >= mMine.score) {
                    rank++;
                }
                if (mNpc2.score >= mMine.score) {
                    rank++;
                }
                if (rank == 1) {
                    npcJump(mCustomedPetView);
                    // The prize is added to the stored money right away. The scene change follows
                    // after 1200 ms plus 3000 ms.
                    GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 10000);
                    showTalkTips(componentContainer, 1, "恭喜你获得钓鱼比赛的冠军！");
                    delayUITask(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(componentContainer, 1, "￥+10000");
                            delayUITask(new Runnable() {
                                @Override
                                public void run() {

                                    mBaseSceneChanger.changeToNormalScene(0);
                                }
                            }, 3000);
                        }
                    }, 1200);
                } else {
                    // In the lost case the winner is the NPC with the higher score; the player's
                    // own entry is never chosen, even when it ties for first.
                    Npc winner = mNpc1.score >= mNpc2.score ? mNpc1 : mNpc2;
                    if (winner == mNpc1) {
                        npcJump(mImgPlayer1);
                    } else {
                        npcJump(mImgPlayer2);
                    }
                    showTalkTips(componentContainer, 1, String.format("%s获胜", winner.name));
                    delayUITask(new Runnable() {
                        @Override
                        public void run() {

                            mBaseSceneChanger.changeToNormalScene(0);
                        }
                    }, 3000);
                }
            }
        }, 1200);
    }

    /**
     * Sorts the three entries by score, highest first, using three compare-and-swap steps. The
     * first two steps bring the maximum to index 0, and the third orders the other two. Because
     * the test is a strict less-than, equal scores keep their current order. Example: scores
     * [5,9,7] become [9,5,7], then stay as they are, then become [9,7,5].
     */
    private void rank() {
        if (mRankArr[0].score < mRankArr[1].score) {
            Npc temp = mRankArr[0];
            mRankArr[0] = mRankArr[1];
            mRankArr[1] = temp;
        }
        if (mRankArr[0].score < mRankArr[2].score) {
            Npc temp = mRankArr[0];
            mRankArr[0] = mRankArr[2];
            mRankArr[2] = temp;
        }
        if (mRankArr[1].score < mRankArr[2].score) {
            Npc temp = mRankArr[1];
            mRankArr[1] = mRankArr[2];
            mRankArr[2] = temp;
        }
    }

    /**
     * Bounces the view 10 px up and back over 400 ms, then plays that once more in reverse, for
     * about 800 ms in all. The listener only calls the base methods.
     */
    private void npcJump(View view) {
        ObjectAnimator jump = ObjectAnimator.ofFloat(view, "translationY", 0f, -10f, 0f);
        jump.setDuration(400);
        jump.setRepeatCount(1);
        jump.setRepeatMode(ObjectAnimator.REVERSE);
        jump.start();
        jump.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                super.onAnimationStart(animation, isReverse);
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                super.onAnimationEnd(animation, isReverse);
            }
        });
    }

    /**
     * The same bounce, but when it ends it restarts the cast animation on the given rod. That
     * returns the rod from its catch frame to the cast frame after an NPC scores.
     */
    private void npcJump(ImageView view, ImageView rodView) {
        ObjectAnimator jump = ObjectAnimator.ofFloat(view, "translationY", 0f, -10f, 0f);
        jump.setDuration(400);
        jump.setRepeatCount(1);
        jump.setRepeatMode(ObjectAnimator.REVERSE);
        jump.start();
        jump.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                super.onAnimationStart(animation, isReverse);
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                super.onAnimationEnd(animation, isReverse);
                playStartAnimation(rodView);
            }
        });
    }

    private void startFishGame() {
        playStartAnimation(mImgPlayer1Rod);
        playStartAnimation(mImgPlayer2Rod);
        // The array must exist before the first tick, because timeTick calls rank() right away.
        // Its starting order puts the NPCs ahead of the player on ties.
        mRankArr = new Npc[]{mNpc1, mNpc2, mMine};
        mTimer = new Timer();
        // The first tick comes 1000 ms after scheduling and then one every 1000 ms, so
        // mCurrentTime reaches 0 after 180 ticks.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                timeTick();
                LogUtil.debug("SceneRiver", "剩余:" + mCurrentTime);
            }
        }, 1000, 1000);
    }

    /**
     * 更新背景
     */
    private void updateBG() {
        // Without a container there is nowhere to inflate, so the method logs and returns.
        if (componentContainer == null) {
            LogUtil.error("SceneRiver","界面错误，根部局丢失");
            return;
        }
        // Clears anything already in the container first, so the river layout becomes its only
        // child.
        componentContainer.removeAllViews();
        if (mContext != null && mContext.get() != null) {
            View view = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_river, null, false);
            componentContainer.addView(view);
        } else {
            LogUtil.error("SceneRiver","界面错误，Context被回收了");
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        sIsFishingCompetition = false;
        if (mCustomedPetView != null) {
            mCustomedPetView.destroyDrawingCache();
        }
        if (mCustomedViewFirend != null) {
            mCustomedViewFirend.destroy();
        }
        if (mImgPlayer1Rod != null) {
            mImgPlayer1Rod.setImageResource(0);
            mImgPlayer1Rod.destroyDrawingCache();
        }
        if (mImgPlayer2Rod != null) {
            mImgPlayer2Rod.setImageResource(0);
            mImgPlayer2Rod.destroyDrawingCache();
        }
        if (mIFishCallBack != null) {
            mIFishCallBack.stopFish();
            mIFishCallBack = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    /**
     * 添加监听器
     */
    private void initListener() {
        mImgFishingRod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFishingState == null || mFishingState instanceof FishEmptyState) {
                    mFishingState = new FishStart();
                    mFishingState.run(mImgFishingRod);
                }
            }
        });
        mImgFishHold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops the hook's pulse and cancels the escape timeout, so the fish cannot escape
                // while the mini-game is running.
                mImgFishHold.clearAnimation();
                mImgFishHold.setVisibility(View.INVISIBLE);
                mImgFishingRod.removeCallbacks(mNotClickFishHoldeTimeout);
                // A new FishView is inflated for every hook tap. touchUp and touchDown forward to
                // whichever one was created last.
                mFishView = (FishView) LayoutInflater.from(mContext.get()).inflate(R.layout.layout_fish, null);
                if (mIFishCallBack != null) {
                    mIFishCallBack.startFish();
                }
                mFishView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // The touch filter is added with the fish view. On a catch it is removed later by
                // fishSucess, after the reward tip; on an escape it is removed right here.
                TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get(), mFishView);
                mFishView.setICallBack(new FishView.ICallBack() {
                    @Override
                    public void catFish() {
                        // A catch goes straight to FishGet. That state shows the catch animation
                        // and then triggers the reward.
                        mFishView.hideView();
                        VibrateHelp.vibrate();
                        mFishingState = new FishGet();
                        mFishingState.run(mImgFishingRod);
                    }

                    @Override
                    public void fishRun() {
                        mFishView.hideView();
                        mFishingState = new FishEmptyState();
                        mFishingState.run(mImgFishingRod);
                        showTips(componentContainer, "鱼跑了~");
                        TouchFilterManager.getInstance().removeToucherFilter();
                    }
                });
            }
        });
    }

    /**
     * 初始化组件
     */
    private void initComponents() {
        mImgFishingRod = componentContainer.findViewById(R.id.img_fishing_rod);
        mImgFishHold = componentContainer.findViewById(R.id.img_fishhold);
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
        mCustomedPetView.refreshPetView();
        mCustomedViewFirend = componentContainer.findViewById(R.id.img_friend);
        Friend friend = GameDBManager.getInstance().getFriend(10003);
        if (friend != null && friend.isMarry()) {
            mCustomedViewFirend.setVisibility(View.GONE);
        } else {
            mCustomedViewFirend.setImageResource(R.drawable.pet4normal);
            mCustomedViewFirend.setLoopCount(1);
            mCustomedViewFirend.setStep(10, 10);
            mCustomedViewFirend.setIAnimationEndListener(() -> gotoFriendListPage(32));
        }
        mImgPlayer1 = componentContainer.findViewById(R.id.img_player1);
        mImgPlayer1Rod = componentContainer.findViewById(R.id.img_fishing_rod1);
        mImgPlayer2 = componentContainer.findViewById(R.id.img_player2);
        mImgPlayer2Rod = componentContainer.findViewById(R.id.img_fishing_rod2);
        mLlParameters = componentContainer.findViewById(R.id.ll_parameters);
        mTvTimeLeft = componentContainer.findViewById(R.id.tv_time);
        mTvRank = componentContainer.findViewById(R.id.tv_rank);
        mTvRank1 = componentContainer.findViewById(R.id.tv_rank1);
        mTvRank2 = componentContainer.findViewById(R.id.tv_rank2);
        mTvRank3 = componentContainer.findViewById(R.id.tv_rank3);
    }

    private void checkFishingRod() {
        // Returns at once when the rod is already visible, so repeated calls do not replay the
        // pulse or re-bind the pet's click.
        if (mImgFishingRod.getVisibility() == View.VISIBLE) return;
        // The rod stays hidden unless the player owns one or a competition is running.
        if (!GameDBManager.getInstance().hasFishingRod() && !sIsFishingCompetition) {
            mImgFishingRod.setVisibility(View.GONE);
        } else {
            mImgFishingRod.setVisibility(View.VISIBLE);
            // Pulses the rod from 1x to 1.1x around its center for 300 ms per pass, with two
            // reverse repeats: three passes, about 900 ms.
            ScaleAnimation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(2);
            mImgFishingRod.startAnimation(animation);
            // From now on, tapping the pet casts the same way a rod tap does, and the pet's
            // animation-end listener is cleared.
            mCustomedPetView.setIAnimationEndListener(null);
            mCustomedPetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFishingState == null || mFishingState instanceof FishEmptyState) {
                        mFishingState = new FishStart();
                        mFishingState.run(mImgFishingRod);
                    }
                }
            });
        }
    }

    /**
     * Hands out the reward on a background thread, then posts the visible parts to the UI thread.
     * With the 20% non-fish chance in FishGet, a catch outside a competition gives gear about 6%
     * of the time, 50 coins about 14%, and a fish about 80%.
     */
    private void fishSucess(final boolean isOther) {
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {

                try {
                    // This plain sleep does not check isDestroy. Only the later sleep(2000)
                    // cancels the tip once the scene is gone.
                    Thread.sleep(500);

                    final String tips;
                    final Contact contact;
                    if (isOther) {
                        // Within the non-fish case, rolls of 70 or above (30%) give a gear and
                        // store it; the other 70% give 50 coins.
                        if (new Random().nextInt(100) >= 70) {
                            tips = "生锈齿轮";
                            contact = new Contact(1910, GameDBManager.getString(R.string.material_gear), 0, 0,
                                    R.drawable.gear, false, null);
                            addGearToData();
                        } else {
                            tips = "金币+50";
                            // The coin result still builds a contact with ID 1910. Only its
                            // picture is used, for the bonus animation.
                            contact = new Contact(1910, GameDBManager.getString(R.string.material_gear), 0, 0,
                                    R.drawable.gold, false, null);
                            GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 50);
                        }
                    } else {
                        // In a competition, getFishContact also adds the catch's points to the
                        // player's score.
                        contact = getFishContact();
                        addFishToData(contact);
                        tips = contact.getMenuName() + "+1";
                    }

                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {

                            showBonusAnimation(componentContainer, contact.getPicResourceID());
                        }
                    });

                    // If the scene was destroyed during this wait, the exception skips the tip and
                    // goes to the catch block, which still removes the touch filter.
                    sleep(2000);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {

                            showTips(componentContainer, tips);
                            TouchFilterManager.getInstance().removeToucherFilter();
                        }
                    });
                } catch (Exception e) {
                    // Removing the filter on failure ensures that a failed reward does not leave
                    // the scene blocking touches.
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {

                            TouchFilterManager.getInstance().removeToucherFilter();
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Chooses a fish species and, in a competition, scores it. The level is uniform over 712..717.
     * At night, each level other than 713 has a further 30% chance to become 713, which raises 713
     * to 1/6 + 5/6 × 0.3 = 5/12, about 42%.
     */
    private Contact getFishContact() {
        int level = new Random().nextInt(6) + 712;
        if (level != 713 && TimeUtil.isNight()) {
            int continueCatchVariable = new Random().nextInt(100);
            if (continueCatchVariable >= 70) {
                level = 713;
            }
        }
        Contact contact;
        switch (level) {
            case 712:
                contact = new Contact(712, GameDBManager.getString(R.string.fish_type1), 50, 0,
                        R.drawable.fish_type1, false, null);
                break;
            case 713:
                contact = new Contact(713, GameDBManager.getString(R.string.fish_type2), 70, 0,
                        R.drawable.fish_type2, false, null);
                break;
            case 714:
                contact = new Contact(714, GameDBManager.getString(R.string.fish_type3), 100, 0,
                        R.drawable.fish_type3, false, null);
                break;
            case 715:
                contact = new Contact(715, GameDBManager.getString(R.string.fish_type4), 120, 0,
                        R.drawable.fish_type4, false, null);
                break;
            case 716:
                contact = new Contact(716, GameDBManager.getString(R.string.fish_type5), 180, 0,
                        R.drawable.fish_type5, false, null);
                break;
            case 717:
                contact = new Contact(717, GameDBManager.getString(R.string.fish_type6), 300, 0,
                        R.drawable.fish_type6, false, null);
                break;
            default:
                contact = new Contact(712, GameDBManager.getString(R.string.fish_type1), 50, 0,
                        R.drawable.fish_type1, false, null);
                break;
        }
        if (sIsFishingCompetition) {
            // Points equal the level minus 706, so a catch scores 6 to 11; a 713 is worth 7.
            mMine.score += level - 706;
        }
        return contact;
    }

    /**
     * 更新鱼类存储数据
     */
    private void addFishToData(Contact fish) {
        Contact cropsContact = GameDBManager.getInstance().getCropsContact();
        if (cropsContact != null) {
            for (Contact item : cropsContact.getSubMenus()) {
                if (item.getMenuId() == fish.getMenuId()) {
                    item.setAmount(item.getAmount() + 1);
                    break;
                }
            }
            GameDBManager.getInstance().setCropsContact(cropsContact);
        }
    }

    /**
     * Does the same for the material entry with ID 1910. A missing material contact means nothing
     * is stored.
     */
    private void addGearToData() {
        Contact materialContact = GameDBManager.getInstance().getMaterialContact();
        if (materialContact != null) {
            for (Contact item : materialContact.getSubMenus()) {
                if (item.getMenuId() == 1910) {
                    item.setAmount(item.getAmount() + 1);
                    break;
                }
            }
            GameDBManager.getInstance().setMaterialContact(materialContact);
        }
    }

    /**
     * Routes a chosen menu item to the matching friend action. Unknown IDs that are not gifts do
     * nothing.
     */
    public void refreshView(int menuID) {
        if (menuID == 1430) {
            showTalk();
        } else if (menuID == 1431) {
            playTogether();
        } else if (menuID == 1436) {
            inlove();
        } else if (menuID == 1206) {
            checkFishingRod();
        } else if (CommonUtil.isGiftMenu(menuID)) {
            // A gift is accepted only if the last gift time falls on a different day of the year
            // from today. A missing friend ignores the gift without any message.
            Friend friend = GameDBManager.getInstance().getFriend(10003);
            if (friend != null) {
                long time = friend.getReceivedGiftTime();
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(time);
                if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != cal.get(Calendar.DAY_OF_YEAR)) {
                    sendGift(menuID);
                } else {
                    showGiftTips("谢谢，今天不能再收了");
                }
            }
        }
    }

    /**
     * 检查是否是黑夜
     */
    private void checkNight() {
        try {
            if (mContext != null && mContext.get() != null) {
                ImageView imgBG = componentContainer.findViewById(R.id.img_bg);
                Calendar calendar = Calendar.getInstance();
                boolean isNight;
                if (calendar.get(Calendar.HOUR_OF_DAY) >= 20 || calendar.get(Calendar.HOUR_OF_DAY) < 8) {
                    isNight = true;
                } else {
                    isNight = false;
                }
                if (isNight) {
                    imgBG.setImageResource(R.drawable.anim_rivern);
                } else {
                    imgBG.setImageResource(R.drawable.anim_river);
                }
                AnimationDrawable drawable = (AnimationDrawable) imgBG.getDrawable();
                drawable.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the context is an AppCompatActivity. commitAllowingStateLoss lets the
     * transaction commit even after the activity has saved its state, where commit would throw.
     */
    private void gotoFriendListPage(int gifType) {
        if (mContext == null) return;
        if (mContext.get() instanceof AppCompatActivity) {
            FragmentManager fragmentManager = ((AppCompatActivity) mContext.get()).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container, ListFragment.newInstance(gifType), "ListFragment");
            transaction.addToBackStack("ListFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Plays a five-line chat that starts and ends with the friend (side 1) and alternates with the
     * pet (side 0), one line every 1200 ms. Both views stay unclickable until 1000 ms after the
     * last line. Each sleep checks isDestroy, so leaving the scene ends the sequence early.
     */
    private void showTalk() {
        mCustomedViewFirend.setStep(10, 10);
        mCustomedViewFirend.setIAnimationEndListener(null);
        mCustomedViewFirend.setClickable(false);
        mCustomedPetView.setClickable(false);
        mCustomedPetView.setIAnimationEndListener(null);
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {

                try {
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {

                            mCustomedViewFirend.startAnimation();
                            showTalkTips(componentContainer, 1, CommonUtil.getTalkMsg());
                        }
                    });

                    sleep(1200);

                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {

                            mCustomedPetView.startAnimation();
                            showTalkTips(componentContainer, 0, CommonUtil.getTalkMsg());
                        }
                    });

                    sleep(1200);

                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {

                            mCustomedViewFirend.startAnimation();
                            showTalkTips(componentContainer, 1, CommonUtil.getTalkMsg());
                        }
                    });

                    sleep(1200);

                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {

                            mCustomedPetView.startAnimation();
                            showTalkTips(componentContainer, 0, CommonUtil.getTalkMsg());
                        }
                    });

                    sleep(1200);

                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {

                            mCustomedViewFirend.startAnimation();
                            showTalkTips(componentContainer, 1, CommonUtil.getTalkMsg());
                        }
                    });

                    mCustomedPetView.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            mCustomedViewFirend.setStep(10, 10);
                            mCustomedPetView.setClickable(true);
                            mCustomedViewFirend.setClickable(true);
                            mCustomedViewFirend.setIAnimationEndListener(new CustomImageView.IAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    gotoFriendListPage(32);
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
     * Plays an outing with the friend: it raises favor by 2, shows both characters sliding away
     * and back, and adds 5 mood. Touches are filtered for the whole sequence, which takes about
     * 5.5 s. Both views use step 60 and a single loop count until the end restores step 10.
     */
    private void playTogether() {
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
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
                    // The friend must exist. A null here becomes an exception that the catch block
                    // prints, and it still removes the touch filter.
                    final Friend friend = GameDBManager.getInstance().getFriend(10003);
                    friend.setFavorNum(friend.getFavorNum() + 2);
                    GameDBManager.getInstance().setFriend(10003, friend);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {

                            mCustomedViewFirend.startAnimation();
                            mCustomedPetView.startAnimation();
                            showTalkTips(componentContainer, 1, "Yoo!出去玩咯~");
                        }
                    });

                    sleep(1500);

                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {

                            // Slides both views left by half the screen width plus 100 px over
                            // 1000 ms; on a 1080 px wide screen that is 640 px. When the slide
                            // ends, they slide back over another 1000 ms.
                            int screen = ScreenUtil.width / 2 + 100;
                            ObjectAnimator moveTo1 = ObjectAnimator.ofFloat(mCustomedViewFirend, "translationX", -screen);
                            moveTo1.setDuration(1000);
                            ObjectAnimator moveTo2 = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", -screen);
                            moveTo2.setDuration(1000);
                            AnimatorSet set = new AnimatorSet();
                            set.playTogether(moveTo1, moveTo2);
                            set.start();
                            set.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {

                                    int screen = ScreenUtil.width / 2 + 100;
                                    ObjectAnimator moveBack1 = ObjectAnimator.ofFloat(mCustomedViewFirend,
                                            "translationX", -screen, 0);
                                    moveBack1.setDuration(1000);
                                    ObjectAnimator moveBack2 = ObjectAnimator.ofFloat(mCustomedPetView,
                                            "translationX", -screen, 0);
                                    moveBack2.setDuration(1000);
                                    AnimatorSet set = new AnimatorSet();
                                    set.playTogether(moveBack1, moveBack2);
                                    set.start();
                                    set.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {

                                            // Only after the return slide does tapping through the
                                            // friend's animation open the friend list again.
                                            mCustomedViewFirend.setIAnimationEndListener(new CustomImageView.IAnimationEndListener() {
                                                @Override
                                                public void onAnimationEnd() {
                                                    gotoFriendListPage(32);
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

                    // This 2500 ms wait covers the 1500 ms after the greeting plus the 2000 ms of
                    // sliding, so the pet animates again after it is back in place.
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
                            TouchFilterManager.getInstance().removeToucherFilter();
                        }
                    }, 1000);

                } catch (Exception e) {
                    e.printStackTrace();
                    TouchFilterManager.getInstance().removeToucherFilter();
                }
            }
        });
    }

    /**
     * Adds the mood to the stored pet right away, and shows a 100 × 30 dp tip (scaled by screen
     * density) that rises by its own height over 1000 ms and is then removed. If the scene was
     * destroyed first, the view is left in place.
     */
    private void showAddMood(int value) {
        final ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips,
                null, false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (100 * ScreenUtil.density),
                (int) (30 * ScreenUtil.density));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(layout, lp);
        ImageView imgType = layout.findViewById(R.id.img_type);
        TextView tvValue = layout.findViewById(R.id.tx_value);
        imgType.setImageResource(R.drawable.talk);
        tvValue.setText("+" + value);
        final Pet pet = GameDBManager.getInstance().getPet();
        pet.addPetMood(value);
        TranslateAnimation upmove = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        upmove.setDuration(1000);
        layout.startAnimation(upmove);
        upmove.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy) return;
                componentContainer.removeView(layout);
            }
        });
    }

    /**
     * Blocks the calling background thread. It throws afterwards if the scene was destroyed
     * meanwhile, so every paced sequence stops at its next wait and falls into its catch block.
     */
    private void sleep(int millons) throws Exception {
        Thread.sleep(millons);
        if (isDestroy) {
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }

    /**
     * Handles a gift on a background thread. It records the time and favor (+5 for menu 118, +2
     * otherwise), saves, and calls CommonUtil.subGif, then shows the gift animation 200 ms later
     * and the thanks 3000 ms after that.
     */
    private void sendGift(final int menuID) {
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {

                try {
                    final Friend friend = GameDBManager.getInstance().getFriend(10003);
                    friend.setReceivedGiftTime(System.currentTimeMillis());
                    if (menuID == 118) {
                        friend.setFavorNum(friend.getFavorNum() + 5);
                    } else {
                        friend.setFavorNum(friend.getFavorNum() + 2);
                    }
                    GameDBManager.getInstance().setFriend(10003, friend);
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

                            if (menuID == 118) {
                                showGiftTips("谢谢，关东煮很好吃~");
                                // Gift 118 also gives a fishing rod, once, when the player has
                                // none and the friend's favor level is at least 2. The rod is
                                // stored at +1000 ms and its bonus shown at +2000 ms; both are
                                // skipped if the scene is destroyed first.
                                if (!GameDBManager.getInstance().hasFishingRod() && friend.getFavorLevel() >= 2) {
                                    mCustomedPetView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (isDestroy) return;
                                            GameDBManager.getInstance().setFishingRod(true);
                                            showGiftTips("这鱼竿送你了~");
                                        }
                                    }, 1000);

                                    mCustomedPetView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (isDestroy) return;
                                            showBonusAnimation(componentContainer, R.drawable.fishingrod);
                                        }
                                    }, 2000);
                                }
                            } else {
                                showGiftTips("谢谢，我的愿望是吃一顿关东煮~");
                            }
                            // The filter is removed as soon as the thanks is posted, before the
                            // delayed rod steps run.
                            TouchFilterManager.getInstance().removeToucherFilter();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    TouchFilterManager.getInstance().removeToucherFilter();
                }
            }
        });
    }

    /**
     * Shows the gift's picture, 40 dp square, 80 dp from the left and 150 dp from the top. It
     * fades in over 500 ms and repeats four more times (about 2.5 s), then is removed unless the
     * scene was destroyed.
     */
    private void playGiftAnimation(int menuID) {
        final Context context = mContext != null ? mContext.get() : null;
        if (context != null) {
            try {
                final ImageView imgGift = new ImageView(mContext.get());
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(40f), DisplayUtil.dip2px(40f));
                lp.leftMargin = DisplayUtil.dip2px(80f);
                lp.topMargin = DisplayUtil.dip2px(150f);
                componentContainer.addView(imgGift, lp);
                imgGift.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imgGift.setImageResource(CommonUtil.getGiftPicByMenuID(menuID));
                AlphaAnimation appearAnim = new AlphaAnimation(0, 1);
                appearAnim.setDuration(500);
                appearAnim.setRepeatCount(4);
                imgGift.startAnimation(appearAnim);
                appearAnim.setAnimationListener(new AlphaAnimation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (isDestroy) return;
                        componentContainer.removeView(imgGift);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the message in a centered 180 × 40 dp tip that rises by its own height over 1000 ms
     * and is then removed.
     */
    private void showGiftTips(String msg) {
        final ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2,
                null, false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(180f), DisplayUtil.dip2px(40f));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(layout, lp);
        TextView tvValue = layout.findViewById(R.id.tx_value);
        tvValue.setText(msg);
        TranslateAnimation upmove = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        upmove.setDuration(1000);
        layout.startAnimation(upmove);
        upmove.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy) return;
                componentContainer.removeView(layout);
            }
        });
    }

    /**
     * Answers a confession to friend 10003 with one of the fixed lines. If the player is already
     * dating anyone, only a toast is shown and nothing changes.
     */
    private void inlove() {
        if (GameDBManager.getInstance().getInLoveFriendID() > 0) {
            CommonUtil.showToast(mContext.get(), "您已经在交往中了...");
        } else {
            Pet pet = GameDBManager.getInstance().getPet();
            Friend friend = GameDBManager.getInstance().getFriend(10003);
            String talk;
            int level = friend.getFavorLevel();
            // When the pet and the friend share a sex and favor level is below 2, a fixed refusal
            // is chosen by the friend's sex and nothing is stored.
            if (pet.getPetSex() == friend.getSex() && level < 2) {
                if (friend.getSex() == 1) {
                    talk = "我也是男孩子！！";
                } else {
                    talk = "我也是女孩子！！";
                }
            } else {
                // The roll is level × 2 + 0..4. Only 13 or 14 means yes. Level 5 (10..14) accepts
                // 2 times in 5, level 6 (12..16) 2 in 5, level 7 (14..18) 1 in 5, and level 4 or
                // below, or 8 or above, never.
                int rdm = level * 2 + (new Random()).nextInt(5);
                switch (rdm) {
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
                if (rdm == 13 || rdm == 14) {
                    // Acceptance records both the friend's state and the dating partner's ID. The
                    // partner ID is what the first check reads on later attempts.
                    friend.setInloveNum(1);
                    GameDBManager.getInstance().setInLoveFriendID(10003);
                    GameDBManager.getInstance().setFriend(10003, friend);
                }
            }
            showTalkTips(componentContainer, 1, talk);
        }
    }

    /**
     * Forwards touches to the current fish mini-game. mFishView is only set once the hook has been
     * tapped.
     */
    @Override
    public void touchUp() {
        mFishView.touchUp();
    }

    @Override
    public void touchDown() {
        mFishView.touchDown();
    }

    /**
     * One competitor. cooldown counts the seconds until the next scoring chance, cooldownMax is
     * the value it resets to after a score, and resID is its drawable.
     */
    private class Npc {
        String name;
        int score;
        int cooldown;
        int cooldownMax;
        int resID;

        Npc() {
        }

        public Npc(String name, int score, int cd, int cdMax, int resID) {
            this.name = name;
            this.cooldown = cd;
            this.cooldownMax = cdMax;
            this.score = score;
            this.resID = resID;
        }
    }

    private abstract class FishState {
        /**
         * 空闲时，取消状态
         */
        private static final int FISHING_EMPTY = 0x00;
        /**
         * 开始状态
         */
        private static final int FISHING_START = 0x01;
        /**
         * 等待状态
         */
        private static final int FISHING_WAIT = 0x02;
        /**
         * 鱼上钩状态
         */
        private static final int FISHING_EAT = 0X03;
        /**
         * 拉扯状态
         */
        private static final int FISHING_EAT_PULLING = 0X04;
        /**
         * 钓到鱼
         */
        private static final int FISHING_GET = 0X05;
        private int mFishingState = FISHING_EMPTY;

        /**
         * The state's work runs only while the rod is attached to a window. A delayed step that
         * fires after the scene was removed therefore does nothing, and the chain stops.
         */
        private void run(ImageView imageView) {
            if (imageView.isAttachedToWindow()) {
                onRun(imageView);
            }
        }

        public abstract void onRun(ImageView imageView);
    }

    /**
     * Shows the resting rod frame and tells the parent that fishing has stopped.
     */
    private class FishEmptyState extends FishState {
        @Override
        public void onRun(ImageView imageView) {
            mImgFishingRod.setImageResource(R.drawable.fishingget_9);
            if (mIFishCallBack != null) {
                mIFishCallBack.stopFish();
            }
        }
    }

    /**
     * Plays the cast animation once. After 2000 ms it moves on to waiting, scheduled on the rod
     * view.
     */
    private class FishStart extends FishState {
        @Override
        public void onRun(ImageView imageView) {
            mImgFishingRod.setImageResource(R.drawable.anim_fishing_start);
            AnimationDrawable drawable = (AnimationDrawable) mImgFishingRod.getDrawable();
            drawable.setOneShot(true);
            drawable.start();
            mImgFishingRod.postDelayed(new Runnable() {
                @Override
                public void run() {

                    mFishingState = new FishWait();
                    mFishingState.run(mImgFishingRod);
                }
            }, 2000);
        }
    }

    /**
     * Loops the waiting animation and schedules the bite after a random 5000 to 9000 ms
     * (nextInt(5)+5 whole seconds). Owning a conch cuts that by 20%, so 7000 ms becomes 5600 ms.
     * The compound assignment converts the result back to long.
     */
    private class FishWait extends FishState {
        @Override
        public void onRun(ImageView imageView) {
            mImgFishingRod.setImageResource(R.drawable.anim_fishing_wait);
            AnimationDrawable drawable = (AnimationDrawable) mImgFishingRod.getDrawable();
            drawable.setOneShot(false);
            drawable.start();

            boolean hasConch = GameDBManager.getInstance().hasConch();
            long waitingTime = (new Random().nextInt(5) + 5) * 1000;
            if (hasConch) {
                waitingTime *= 0.8;
            }
            mImgFishingRod.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The bite shows the hook, switches to the bite animation, and starts the 3000
                    // ms escape timeout, all in the same step.
                    playFishHoldAnimation();
                    mFishingState = new FishEat();
                    mFishingState.run(mImgFishingRod);
                    mImgFishingRod.postDelayed(mNotClickFishHoldeTimeout, 3000);
                }
            }, waitingTime);
        }

        /**
         * Pulses the hook from 0.9x to 1x for 500 ms per pass with five reverse repeats: six
         * passes, about 3000 ms. That matches the escape timeout, and the phone vibrates once.
         */
        private void playFishHoldAnimation() {
            mImgFishHold.setVisibility(View.VISIBLE);
            ScaleAnimation animation = new ScaleAnimation(0.9F, 1F, 0.9F, 1F,
                    Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            animation.setDuration(500);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(5);
            mImgFishHold.startAnimation(animation);
            VibrateHelp.vibrate();
        }
    }

    /**
     * Loops the bite animation until the hook is tapped or the escape timeout fires.
     */
    private class FishEat extends FishState {
        @Override
        public void onRun(ImageView imageView) {
            mImgFishingRod.setImageResource(R.drawable.anim_fishing_eat);
            AnimationDrawable drawable = (AnimationDrawable) mImgFishingRod.getDrawable();
            drawable.setOneShot(false);
            drawable.start();
        }
    }

    private class FishGet extends FishState {
        @Override
        public void onRun(ImageView imageView) {
            // Computed once and used for both the animation and the reward, so the picture always
            // matches what is given. In a competition it is always false, so every catch is a fish
            // that scores. Otherwise rolls of 80 and above (20%) give a non-fish.
            final boolean isOther = !sIsFishingCompetition && new Random().nextInt(100) >= 80;
            if (isOther) {
                mImgFishingRod.setImageResource(R.drawable.anim_fishing_gear);
            } else {
                mImgFishingRod.setImageResource(R.drawable.anim_fishing_get);
            }
            AnimationDrawable drawable = (AnimationDrawable) mImgFishingRod.getDrawable();
            drawable.setOneShot(true);
            drawable.start();
            // After 1000 ms the rod returns to idle before the reward starts, so a new cast can
            // begin while the reward is still playing out.
            mImgFishingRod.postDelayed(new Runnable() {
                @Override
                public void run() {

                    mFishingState = new FishEmptyState();
                    mFishingState.run(mImgFishingRod);
                    fishSucess(isOther);
                }
            }, 1000);
        }
    }
}
