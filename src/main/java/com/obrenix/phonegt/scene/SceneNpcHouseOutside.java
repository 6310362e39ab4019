/*
 * Runs the weather-aware street scene outside the NPC house. initLayout inflates the layout,
 * applies a dusk, night or day look, and binds views and listeners. execute starts the pet
 * animation and, via a posted task, registers the NPC container with NpcGlobalManager to learn
 * which NPC is present and map its name to a friend ID. Tapping the house plays a door animation
 * and enters the house after 500 ms; the left arrow jumps to the SuShi scene, and the right arrow
 * walks the pet off screen and then opens the fish market. refreshScene handles talk, a refusal to
 * play and gifts, and a gift callback for friend 10016 can trigger a one-time collection reward
 * shown through timed dialogue.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.npcloader.NpcGlobalManager;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.TravalWeatherScene;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.SceneTimeHelper;
import com.obrenix.phonegt.util.TimeUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;

/**
 *
 * 外部场景
 */

public class SceneNpcHouseOutside extends TravalWeatherScene {
    private String TAG = "SceneNpcHouseOutside";

    private CustomedPetView mCustomedPetView;

    private ImageView mImgArrowLeft;
    private ImageView mImgArrowRight;
    private ImageView mImgHouse;
    private ImageView mImgDoor;
    private ViewGroup componentContainer;
    private WeakReference<Context> mContext;
    private RelativeLayout mRlNpc;
    /**
     * Both fields are written by the task checkNpc posts, so they are unset until that task has
     * run.
     */
    private String mFriendName;
    /**
     * Stays 0 until one of the three known names is seen; other names leave it unchanged.
     */
    private int mFriendID;

    public SceneNpcHouseOutside(BaseSceneChanger sceneChanger) {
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
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);

        playPetMoveAnimation();

        checkNpc();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Pairs with the onSceneEnter call in checkNpc.
        NpcGlobalManager.getInstance().onSceneExit();
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error(TAG, "界面错误，根部局丢失");
            return;
        } else {
            componentContainer.removeAllViews();
        }

        if (mContext == null || mContext.get() == null) {
            LogUtil.error(TAG, "界面错误，Context被回收了");
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(mContext.get());
        View layout = inflater.inflate(R.layout.scene_npchouse_out, null, false);

        componentContainer.addView(layout);
        checkNight(layout);
    }

    private void checkNight(View layout) {
        ImageView dependentLayout = layout.findViewById(R.id.dependentLayout);

        // Dusk is tested before night, so dusk wins if both TimeUtil checks are true; every other
        // time gets the day look.
        if (TimeUtil.isDusk()) {
            SceneTimeHelper.updateSceneTime(SceneTimeHelper.DayTimeType.Dusk, dependentLayout);
        } else if (TimeUtil.isNight()) {
            SceneTimeHelper.updateSceneTime(SceneTimeHelper.DayTimeType.Night, dependentLayout);
        } else {
            SceneTimeHelper.updateSceneTime(SceneTimeHelper.DayTimeType.Day, dependentLayout);
        }
    }

    private void initListener() {
        mImgHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input stays blocked from this tap until the scene changes, because this scene's
                // destroy is what removes the filter.
                TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
                // The door image is swapped for its animated drawable and started; the 500 ms
                // delay lets it play before the inside scene replaces this one.
                mImgDoor.setImageResource(R.drawable.anim_npchousedoor);
                AnimationDrawable animationDrawable = (AnimationDrawable) mImgDoor.getDrawable();
                animationDrawable.start();
                GlobalThreadManager.delayUITask(new Runnable() {
                    @Override
                    public void run() {
                        mBaseSceneChanger.changeToNpcHouseInside();
                    }
                }, 500);
            }
        });
        mImgArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseSceneChanger.changeToSuShiOutside();
            }
        });
        mImgArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only direction 0 is passed here, so the pet walks right and the fish market
                // follows. The left arrow switches to SuShi directly without walking.
                move(0);
            }
        });
    }

    private void move(final int direction) {
        // Both arrows are disabled so a second tap cannot start another walk; they are never
        // re-enabled because the scene changes when the animation ends.
        mImgArrowLeft.setEnabled(false);
        mImgArrowRight.setEnabled(false);

        mCustomedPetView.setStep(10f, 10f);
        mCustomedPetView.setLoopCount(3);//哒哒哒哒哒哒哒累了，休息一下

        // scaleX -1 mirrors the pet for direction 0, while 1 keeps the pet unmirrored for
        // direction 1.
        mCustomedPetView.setScaleX(direction == 1 ? 1 : -1);
        // dip2px converts 100 dp to pixels, negated for direction 1. translationX is animated from
        // its current value to that offset over 1500 ms.
        int distance = DisplayUtil.dip2px(direction == 1 ? -100f : 100f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", distance);
        animator.setDuration(1500);
        animator.start();

        mCustomedPetView.startAnimation();

        // Adding the listener after start() still catches the end, which comes after the 1500 ms
        // run; the start callback it may miss is empty anyway.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (direction == 1) {
                    mBaseSceneChanger.changeToSuShiOutside();
                } else {
                    mBaseSceneChanger.changeToFishMarketOutside();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void initComponents() {
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        // isNeedToOpenUmberaller is inherited from the weather base class and is set on the pet
        // view before refreshPetView is called.
        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setLoopCount(3);

        mImgHouse = componentContainer.findViewById(R.id.img_house);
        mImgDoor = componentContainer.findViewById(R.id.img_door);
        mImgArrowLeft = componentContainer.findViewById(R.id.img_arrow_left);
        mImgArrowRight = componentContainer.findViewById(R.id.img_arrow_right);
        mRlNpc = componentContainer.findViewById(R.id.rl_npc);
    }

    /**
     * 播放动画
     */
    private void playPetMoveAnimation() {
        try {
            if (mContext == null || mContext.get() == null) {
                return;
            }

            mCustomedPetView.startAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkNpc() {
        // post queues the lookup on mRlNpc's message queue, so it runs after execute returns
        // rather than during it.
        mRlNpc.post(new Runnable() {
            @Override
            public void run() {

                final NpcGlobalManager npcGlobalManager = NpcGlobalManager.getInstance();
                if (npcGlobalManager == null) {
                    return;
                }

                // The container and the value 2 are handed to onSceneEnter, and the current NPC
                // name is read only after that call.
                npcGlobalManager.onSceneEnter(mRlNpc, 2);

                mFriendName = npcGlobalManager.getCurrentNpcName();
                if (!TextUtils.isEmpty(mFriendName)) {
                    // For example, "tunzi" gives 10016; a non-empty name that matches no case
                    // leaves mFriendID as it was.
                    switch (mFriendName) {
                        case "miemie":
                            mFriendID = 10017;
                            break;
                        case "tunzi":
                            mFriendID = 10016;
                            break;
                        case "milo":
                            mFriendID = 10013;
                            break;
                    }
                }

                LogUtil.debug(TAG, "当前npc == " + mFriendName);
            }
        });
    }

    @Override
    public void refreshScene(int menuID) {
        if (menuID == 1477) {
            // When the manager instance is null, talkWithFriend receives a null NPC view.
            NpcGlobalManager npcGlobalManager = NpcGlobalManager.getInstance();
            ImageView npcImageView = null;
            if (npcGlobalManager != null) {
                npcImageView = npcGlobalManager.getNpcImageView(mFriendName);
            }

            talkWithFriend(mCustomedPetView, npcImageView);
        } else if (menuID == 1478) {
            showTalkTips(componentContainer, 0, "我还有点事情呢");
        } else if (CommonUtil.isGiftMenu(menuID)) {
            // Gifts are sent only after checkNpc has set a positive friend ID; while mFriendID is
            // 0, a gift menu does nothing.
            if (mFriendID > 0) {
                sendNpcGift(menuID, mFriendID, new BaseScene.IMatchGiftListener() {
                    @Override
                    public void match(Friend friend) {
                        // Only friend 10016 at favor level 2 or more triggers the collection
                        // reward; gifts to other friends get no extra step here.
                        if(mFriendID == 10016 && friend.getFavorLevel()>=2){
                            getWatchCollection();
                        }
                    }
                });
            }
        }

    }

    /**
     * Gives collection item 1913 at most once, since an amount above 0 returns before any
     * dialogue. If the collection Contact is null or has no 1913 entry, nothing is saved, but the
     * dialogue and bonus animation still play.
     */
    private void getWatchCollection(){
            int targetID = 1913;
            Contact collections = GameDBManager.getInstance().getCollectContact();
            if (collections != null) {
                for (Contact collect : collections.getSubMenus()) {
                    if (collect.getMenuId() == targetID) {
                        int amount = collect.getAmount();
                        if(amount>0){
                            return;
                        }
                        // The amount is set to 1 rather than incremented, because this line is
                        // reached only when it was 0 or less.
                        collect.setAmount(1);
                        GameDBManager.getInstance().setCollectContact(collections);
                        break;
                    }
                }
            }
        // Touches stay blocked through four steps spaced 1.5 s apart, so the surfingwatch bonus
        // appears about 6 s after the gift. The finally block then lifts the filter on the UI
        // thread.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(componentContainer, 0, "每次去海边都要坐好久的车，太麻烦了。");
                        }
                    });
                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(componentContainer, 0, "所以我把这个送给你！");
                        }
                    });
                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(componentContainer, 0, "以后想来海边的时候，按一下按钮就到啦！");
                        }
                    });
                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showBonusAnimation(componentContainer, R.drawable.surfingwatch);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    postUiTask(() -> TouchFilterManager.getInstance().removeToucherFilter());
                }
            }
        });
    }
}
