/*
 * Builds the outdoor fish-market scene and routes the player from it: initLayout inflates the
 * layout, tints the background for dusk, night or day, looks up the pet, door, arrow and NPC views
 * and wires their clicks, so it must run before execute, which uses those views. execute starts
 * the pet animation and, on a later UI pass, registers the NPC area with NpcGlobalManager and
 * records the current NPC name and a numeric friend id. The door leads into the market after a 500
 * ms door animation, the left arrow jumps to the NPC house and the right arrow walks the pet off
 * screen to the bus stop. refreshScene reacts to numeric commands: talking to the NPC, a refusal
 * tip, or gift menus that may unlock a one-time watch reward. destroy undoes the NPC registration
 * and the touch filter.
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

public class SceneFishMarketOutside extends TravalWeatherScene {

    /**
     * Log tag for every message this scene writes.
     */
    private String TAG = "SceneFishMarketOutside";

    /**
     * Held weakly so the scene does not keep the Activity alive; each use calls get() again and
     * may see null.
     */
    private WeakReference<Context> mContext;
    private CustomedPetView mCustomedPetView;
    private ViewGroup componentContainer;
    private ImageView mImgDoor, mImgDoor2, mImgArrowLeft, mImgArrowRight;
    private RelativeLayout mRlNpc;

    /**
     * Set by checkNpc on each execute and used by refreshScene to fetch the NPC's image.
     */
    private String mFriendName;//当前npc名字
    /**
     * Stays 0 until checkNpc matches a known name, and an unmatched name leaves the previous value
     * in place; refreshScene sends gifts only while it is above 0.
     */
    private int mFriendID;//当前npc的id

    public SceneFishMarketOutside(BaseSceneChanger mBaseSceneChanger) {
        super(mBaseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        // Order matters: the container and context must be stored before updateBG inflates into
        // them, and initComponents can only find views after that inflation.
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
        playPetMoveAnimation();
        checkNpc();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Pairs with onSceneEnter in checkNpc so the NPC manager knows the scene is gone.
        NpcGlobalManager.getInstance().onSceneExit();
        // Clears any touch filter left by the door click or the watch reward sequence.
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error(TAG, "界面错误，根部局丢失");
        } else {
            // Drops the previous scene's views before this layout is added.
            componentContainer.removeAllViews();
            if (mContext == null || mContext.get() ==null) {
                LogUtil.error(TAG, "界面错误，Context被回收了");
            } else {
                View mMenuView;
                // With a null root the layout's own root layout params are ignored, and addView
                // then applies default params.
                mMenuView = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_fishmarket_out, null, false);
                componentContainer.addView(mMenuView);
                //检查夜晚
                checkNight(mMenuView);
            }
        }
    }

    private void checkNight(View mMenuView) {

        // Dusk is tested before night, so if both report true the dusk look wins; anything else
        // falls back to day.
        ImageView mCarShopNight = (ImageView) mMenuView.findViewById(R.id.dependentLayout);
        if (TimeUtil.isDusk()){
            SceneTimeHelper.updateSceneTime(SceneTimeHelper.DayTimeType.Dusk,mCarShopNight);
        }else if (TimeUtil.isNight()){
            SceneTimeHelper.updateSceneTime(SceneTimeHelper.DayTimeType.Night,mCarShopNight);
        }else {
            SceneTimeHelper.updateSceneTime(SceneTimeHelper.DayTimeType.Day,mCarShopNight);
        }
    }

    private void initListener() {
        mImgDoor2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks further taps while the door plays and the scene switches; destroy removes
                // the filter.
                TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());

                mImgDoor.setImageResource(R.drawable.anim_fishmartketdoor);
                // The cast only holds because the resource just set is an animation-list drawable.
                AnimationDrawable anim = (AnimationDrawable) mImgDoor.getDrawable();
                anim.start();

                // The 500 ms delay lets the door frames show before the interior scene replaces
                // this one.
                GlobalThreadManager.delayUITask(new Runnable() {
                    @Override
                    public void run() {
                        mBaseSceneChanger.changeToFishMarketInside(0);
                    }
                }, 500);
            }
        });
        mImgArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBaseSceneChanger.changeToNpcHouseOutside();
            }
        });
        mImgArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Direction 0 takes the mirrored path in move, ending at the bus stop.
                move(0);
            }
        });
    }
    /**
     * Walks the pet off screen, then changes scene when the slide ends. Direction 1 keeps scaleX
     * 1, slides by -100 dp and goes to the NPC house; any other value, such as 0, mirrors the pet
     * with scaleX -1, slides by +100 dp and goes to the bus stop.
     */
    private void move(final int direction) {

        // Both arrows are disabled so a second tap cannot start another walk or a second scene
        // change.
        mImgArrowLeft.setEnabled(false);
        mImgArrowRight.setEnabled(false);
        mCustomedPetView.setStep(10,10);
        mCustomedPetView.setLoopCount(3);
        float scale = direction == 1 ? 1 : -1;
        mCustomedPetView.setScaleX(scale);
        int dx = DisplayUtil.dip2px(direction == 1 ? -100 : 100);
        // A single target value makes the animator slide from the current translationX to dx over
        // 1.5 s.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", dx);
        animator.setDuration(1500);
        animator.start();
        // The pet's own frame animation runs alongside the slide so it looks like walking.
        mCustomedPetView.startAnimation();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the end callback acts; the same direction value chooses the destination.
                if (direction == 1)
                    mBaseSceneChanger.changeToNpcHouseOutside();
                else
                    mBaseSceneChanger.changeToBusstop(0);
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
        // These lookups find views only if updateBG inflated the layout; if it logged an error
        // instead, they return null.
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        // The umbrella flag comes from the weather scene base class.
        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setLoopCount(3);

        mImgDoor = componentContainer.findViewById(R.id.img_door);
        mImgDoor2 = componentContainer.findViewById(R.id.img_door2);
        mImgArrowLeft = componentContainer.findViewById(R.id.img_arrow_left);
        mImgArrowRight = componentContainer.findViewById(R.id.img_arrow_right);

        //NPC所在layout
        mRlNpc = componentContainer.findViewById(R.id.rl_npc);
    }

    private void playPetMoveAnimation() {
        try{
            // Skips the animation once the context has been collected.
            if (mContext != null && mContext.get() != null) {
                mCustomedPetView.startAnimation();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void checkNpc(){
        // Posting defers the NPC setup to a later pass of the UI queue, after execute has
        // returned.
        mRlNpc.post(new Runnable() {
            @Override
            public void run() {
                NpcGlobalManager mNpcGlobalManager;
                mNpcGlobalManager = NpcGlobalManager.getInstance();
                if(mNpcGlobalManager == null) return;

                // Passed unchanged to onSceneEnter.
                int xDis = 3;
                NpcGlobalManager.getInstance().onSceneEnter(mRlNpc,xDis);

                mFriendName = mNpcGlobalManager.getCurrentNpcName();

                // The emptiness check matters because a switch on a null String throws
                // NullPointerException. Only three names map to ids, and any other name keeps the
                // old id.
                if(!TextUtils.isEmpty(mFriendName)) {
                    switch (mFriendName) {
                        case "milo":
                            mFriendID = 10013;
                            break;
                        case "miemie":
                            mFriendID = 10017;
                            break;
                        case "tunzi":
                            mFriendID = 10016;
                            break;
                        default:
                            break;
                    }
                }

                LogUtil.debug(TAG,"当前npc == "+mFriendName);
            }
        });

    }


    @Override
    public void refreshScene(int params) {
        // Command 1477 starts a conversation between the pet and the current NPC's image; that
        // image stays null when the manager is missing.
        if(params == 1477){
            NpcGlobalManager mNpcGlobalManager = NpcGlobalManager.getInstance();
            ImageView npcImg = null;
            if(mNpcGlobalManager != null)
                npcImg = mNpcGlobalManager.getNpcImageView(mFriendName);
            talkWithFriend(mCustomedPetView,npcImg);

        }else if (params == 1478) {
            // Command 1478 only shows a fixed speech tip.
            showTalkTips(componentContainer, 0 ,"我还有点事情呢");
        }else if(CommonUtil.isGiftMenu(params)){

            // Gifts go out only when checkNpc has assigned an id.
            if(mFriendID > 0) {
                sendNpcGift(params, mFriendID, new BaseScene.IMatchGiftListener() {
                    @Override
                    public void match(Friend mFriend) {
                        // The watch reward applies only to friend 10016, named "tunzi" in
                        // checkNpc, once the returned favor level is 2 or more.
                        if (mFriendID == 10016 && mFriend.getFavorLevel() >= 2) {
                            //送出冲浪手表
                            getWatchCollection();
                        }
                    }
                });
            }
        }
    }

    /**
     * Grants the item with menu id 1913 at most once: if its amount is already above 0 nothing
     * happens; otherwise the amount becomes 1, the whole collection is saved and the reward
     * sequence plays. If the collection or the entry is missing, the sequence still plays but
     * nothing is saved.
     */
    private void getWatchCollection() {
        Contact collectContact = GameDBManager.getInstance().getCollectContact();
        boolean flag = true;
        if (collectContact != null) {
            for (Contact contact : collectContact.getSubMenus()) {
                if (contact.getMenuId() == 1913) {
                    if (contact.getAmount() > 0) {
                        flag = false;
                        break;
                    }
                    contact.setAmount(1);
                    // Saving the parent contact stores the changed sub-menu entry with it.
                    GameDBManager.getInstance().setCollectContact(collectContact);
                    break;
                }
            }
        }
        if (flag) {
            // Taps stay blocked for the whole sequence, about 6 s at 1.5 s per step.
            TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
            // Runs on a worker thread so the sleeps do not freeze the UI; each view change is
            // posted back to the UI thread.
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
                                showTalkTips(componentContainer, 0,
                                        "以后想来海边的时候，按一下按钮就到啦！");
                            }
                        });
                        threadSleep(1500);
                        postUiTask(new Runnable() {
                            @Override
                            public void run() {
                                // The bonus animation comes last, after three speech tips spaced
                                // 1.5 s apart.
                                showBonusAnimation(componentContainer, R.drawable.surfingwatch);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Done in finally so the filter is lifted even if a sleep or a post
                        // throws.
                        postUiTask(()-> TouchFilterManager.getInstance().removeToucherFilter());
                    }
                }
            });
        }
    }

}
