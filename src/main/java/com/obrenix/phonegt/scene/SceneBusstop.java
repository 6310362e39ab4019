/*
 * Bus stop scene: inflates its layout with a time-of-day look, starts the pet animation and sets
 * up the current NPC; the left arrow changes scene at once, while the right and down arrows first
 * play a bus-departure animation. initLayout must run before execute, because execute uses the
 * views that initComponents looks up. checkNpc stores the NPC's name and id in fields that
 * refreshScene later reads to talk, play or give gifts. A qualifying gift to one NPC starts a
 * timed reward dialogue on a worker thread. Touch filters added for the rides are removed in
 * destroy, and the one added for the dialogue is removed when the dialogue ends.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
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
 * 公交站场景
 */
public class SceneBusstop extends TravalWeatherScene {
    private String TAG = "SceneBusstop";

    /**
     * Weak so the scene does not keep the Context alive; get() can return null after collection,
     * which updateBG and playPetMoveAnimation check before use.
     */
    private WeakReference<Context> mContext;
    private ViewGroup componentContainer;
    private CustomedPetView mCustomedPetView;
    private ImageView mImgBus;
    private ImageView mImgArrowLeft;
    private ImageView mImgArrowRight;
    private ImageView mImgArrowDown;
    /**
     * Passed to NpcGlobalManager.onSceneEnter in checkNpc.
     */
    private RelativeLayout mRlNpc;

    /**
     * Set by checkNpc from the manager's current NPC and read by refreshScene to find that NPC's
     * image view; mFriendID keeps its previous value (0 at first) when the name matches no switch
     * case.
     */
    private String mFriendName;
    private int mFriendID;

    public SceneBusstop(BaseSceneChanger changer) {
        super(changer);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        this.mContext = new WeakReference<Context>(context);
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
        NpcGlobalManager.getInstance().onSceneExit();
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error(TAG, "界面错误，根部局丢失");
            return;
        }
        // Clears earlier content first so repeated calls do not stack layouts.
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            LogUtil.error(TAG, "界面错误，Context被回收了");
            return;
        }

        View view = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_busstop, null, false);
        componentContainer.addView(view);
        checkNight(view);
    }

    private void checkNight(View view) {
        ImageView main = view.findViewById(R.id.dependentLayout);

        // Dusk is tested before night, so a time for which both checks hold gets the dusk look;
        // any other time gets the day look.
        if (TimeUtil.isDusk()) {
            SceneTimeHelper.updateSceneTime(SceneTimeHelper.DayTimeType.Dusk, main);
        } else if (TimeUtil.isNight()) {
            SceneTimeHelper.updateSceneTime(SceneTimeHelper.DayTimeType.Night, main);
        } else {
            SceneTimeHelper.updateSceneTime(SceneTimeHelper.DayTimeType.Day, main);
        }
    }

    private void initListener() {
        mImgArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseSceneChanger.changeToFishMarketOutside();
            }
        });

        mImgArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks scene touches during the ride so a second tap cannot start another one;
                // the filter is removed in destroy after the scene change.
                TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());

                // The pet fades out over 500 ms while the bus waits out its 500 ms start delay, so
                // the bus leaves just as the fade ends; it then slides 150 dp right over 1000 ms,
                // and the scene changes about 1.5 s after the tap.
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(mCustomedPetView, "alpha", 0.F);
                animator2.setDuration(500);
                animator2.start();

                ObjectAnimator animator = ObjectAnimator.ofFloat(mImgBus, "translationX", DisplayUtil.dip2px(150));
                animator.setDuration(1000);
                animator.setStartDelay(500);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only the end callback acts, so the scene switch waits until the bus has
                        // finished moving.
                        mBaseSceneChanger.changeToBearHouseOutside();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            }
        });

        mImgArrowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same bus-ride sequence as the right arrow, but it ends at the seaside scene.
                TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());

                ObjectAnimator animator2 = ObjectAnimator.ofFloat(mCustomedPetView, "alpha", 0.F);
                animator2.setDuration(500);
                animator2.start();

                ObjectAnimator animator = ObjectAnimator.ofFloat(mImgBus, "translationX", DisplayUtil.dip2px(150));
                animator.setDuration(1000);
                animator.setStartDelay(500);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mBaseSceneChanger.changeToSeaside();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            }
        });
    }

    private void initComponents() {
        // These lookups need the layout inflated by updateBG.
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setLoopCount(3);

        mImgBus = componentContainer.findViewById(R.id.img_bus);
        mImgArrowLeft = componentContainer.findViewById(R.id.img_arrow_left);
        mImgArrowRight = componentContainer.findViewById(R.id.img_arrow_right);
        mImgArrowDown = componentContainer.findViewById(R.id.img_arrow_down);
        mRlNpc = componentContainer.findViewById(R.id.rl_npc);
    }

    /**
     * Starts the pet animation only while the Context is still reachable; any exception is printed
     * and ignored so execute still goes on to checkNpc.
     */
    private void playPetMoveAnimation() {
        try {
            if (mContext != null && mContext.get() != null) {
                mCustomedPetView.startAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkNpc() {
        // Posted to mRlNpc's message queue, so the NPC setup runs later on the UI thread rather
        // than inside execute.
        mRlNpc.post(new Runnable() {
            @Override
            public void run() {
                NpcGlobalManager manager = NpcGlobalManager.getInstance();
                if (manager == null) {
                    return;
                }
                NpcGlobalManager.getInstance().onSceneEnter(mRlNpc, 4);
                mFriendName = manager.getCurrentNpcName();
                // A null or empty name skips the mapping and leaves mFriendID unchanged; for
                // example "miemie" sets 10017.
                if (!TextUtils.isEmpty(mFriendName)) {
                    //设置对应npc 的id
                    switch (mFriendName) {
                        case "tunzi":
                            mFriendID = 10016;
                            break;

                        case "miemie":
                            mFriendID = 10017;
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
    public void refreshScene(int menuId) {
        // Menu 1477 talks and 1478 plays with the current NPC, whose view is looked up by the name
        // stored in checkNpc; the view is null when no manager exists. Any other id counts only if
        // CommonUtil treats it as a gift menu.
        if (menuId == 1477) {
            NpcGlobalManager manager = NpcGlobalManager.getInstance();
            ImageView npcView = manager != null ? manager.getNpcImageView(mFriendName) : null;
            talkWithFriend(mCustomedPetView, npcView);
        } else if (menuId == 1478) {
            NpcGlobalManager manager = NpcGlobalManager.getInstance();
            ImageView npcView = manager != null ? manager.getNpcImageView(mFriendName) : null;
            playWithFriend(mCustomedPetView, npcView, mFriendID);
        } else if (CommonUtil.isGiftMenu(menuId)) {
            sendNpcGift(menuId, mFriendID, new BaseScene.IMatchGiftListener() {
                @Override
                public void match(Friend friend) {
                    // Only the NPC with id 10016 ("tunzi") at favor level 2 or higher starts the
                    // reward; level 1 does nothing here.
                    if (mFriendID == 10016 && friend.getFavorLevel() >= 2) {
                        getWatchCollection();
                    }
                }
            });
        }
    }

    private void getWatchCollection() {
        // Returns early only when entry 1913 exists with a positive amount. If the entry has
        // amount 0 or less, its amount is set to 1 and the whole collect contact is saved, and the
        // dialogue still plays this once; the next call then returns early. If the entry or the
        // contact is missing, the dialogue plays and nothing is saved.
        boolean isCollected = false;//是否收集过
        Contact contact = GameDBManager.getInstance().getCollectContact();
        if (contact != null) {
            boolean hasWatch = false;//收集列表中是否有这块表
            for (Contact subContact : contact.getSubMenus()) {
                if (subContact.getMenuId() == 1913) {
                    hasWatch = true;
                    if (subContact.getAmount() > 0) {
                        isCollected = true;
                    } else {
                        subContact.setAmount(1);
                        GameDBManager.getInstance().setCollectContact(contact);
                    }
                    break;
                }
            }
            if (hasWatch && isCollected) {
                return;
            }
        }

        // Blocks touches for the whole dialogue; the finally block removes the filter on the UI
        // thread whether or not a step throws.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
        // The pauses run on a worker thread so the UI thread never sleeps, and each UI change is
        // posted back to it. Four 1500 ms pauses place the three lines at 1.5 s, 3 s and 4.5 s and
        // the bonus animation at 6 s.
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
