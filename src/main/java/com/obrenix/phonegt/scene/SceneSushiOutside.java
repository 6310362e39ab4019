/*
 * Builds and runs the scene outside the sushi shop. initLayout inflates the layout into the shared
 * container, tints its background by time of day, finds the pet, door, arrow and NPC views, and
 * wires their clicks; execute must come after it, because it uses those views to start the pet and
 * place the current NPC. The door and both arrows hand control to mBaseSceneChanger, the right
 * arrow only after a walk animation. refreshScene handles talking, declining and gifting, and a
 * qualifying gift to friend 10016 grants a collection item with a timed dialogue. A touch filter
 * blocks input during these transitions and is removed in destroy.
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
 * 寿司房外面
 */
public class SceneSushiOutside extends TravalWeatherScene {
    private String TAG = "SceneSushiOutside";
    private ImageView mImgDoor;
    private ImageView mImgDoor2;
    private CustomedPetView mCustomedPetView;
    private ViewGroup componentContainer;
    /**
     * Held weakly so the scene does not keep the Context alive; get() returns null once it has
     * been collected.
     */
    private WeakReference<Context> mContext;
    private ImageView mImgArrowLeft;
    private ImageView mImgArrowRight;
    private RelativeLayout mRlNpc;
    /**
     * Filled by checkNpc from NpcGlobalManager; refreshScene uses it to look up the NPC's image
     * view.
     */
    private String mFriendName;
    /**
     * Set in checkNpc only for the three known NPC names and left unchanged otherwise, so it is 0
     * on a fresh scene; refreshScene sends gifts only when it is positive.
     */
    private int mFriendID;

    public SceneSushiOutside(BaseSceneChanger mBaseSceneChanger) {
        super(mBaseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        // The fields are set first because updateBG, initComponents and initListener read them,
        // and the order matters: the views must be inflated before they are found, and found
        // before listeners are attached.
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
        // Pairs with onSceneEnter in checkNpc, and drops any filter still left from a door click
        // or the gift dialogue.
        NpcGlobalManager.getInstance().onSceneExit();
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void updateBG(){
        if(componentContainer == null){
            LogUtil.error(TAG,"界面错误，根部局丢失");
            return;
        }
        // The container is cleared even when the Context check below then fails, which leaves it
        // empty.
        componentContainer.removeAllViews();
        if(mContext == null || mContext.get() == null){
            LogUtil.error(TAG,"界面错误，Context被回收了");
            return;
        }
        // The view is inflated with a null parent and added explicitly, so its root layout params
        // are not resolved against the container.
        View view = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_sushi_out,null,false);
        componentContainer.addView(view);
        checkNight(view);
    }

    /**
     * 检查是否要替换背景
     */
    private  void checkNight(View contentView) {
        ImageView rl_main = contentView.findViewById(R.id.dependentLayout);
        // Dusk is tested before night, so if TimeUtil reports both, the dusk look wins; day is the
        // fallback.
        if(TimeUtil.isDusk()) {
            SceneTimeHelper.updateSceneTime(SceneTimeHelper.DayTimeType.Dusk, rl_main);
            return;
        }
        if(TimeUtil.isNight()){
            SceneTimeHelper.updateSceneTime(SceneTimeHelper.DayTimeType.Night, rl_main);
            return;
        }
        SceneTimeHelper.updateSceneTime(SceneTimeHelper.DayTimeType.Day, rl_main);
    }

    private void initListener() {
        mImgDoor2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks further taps while the door plays; the filter is removed by destroy once
                // the scene has been switched.
                TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
                // The cast assumes anim_sushidoor inflates to an AnimationDrawable; the animation
                // plays on mImgDoor even though the tap lands on mImgDoor2.
                mImgDoor.setImageResource(R.drawable.anim_sushidoor);
                AnimationDrawable animDrawable = (AnimationDrawable)mImgDoor.getDrawable();
                animDrawable.start();
                // The 500 ms delay lets the door animation show before the inside scene replaces
                // this one.
                GlobalThreadManager.delayUITask(new Runnable() {
                    @Override
                    public void run() {
                        mBaseSceneChanger.changeToSuShiInside(0);
                    }
                }, 500);
            }
        });

        mImgArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left arrow switches straight to station place 1802 without the walk that
                // move would play.
                mBaseSceneChanger.changeToStationReachPlace(1802, false);
            }
        });

        mImgArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Direction 0 walks right and ends at the NPC house outside.
                move(0);
            }
        });
    }

    private void move(final int direction) {
        // Both arrows are disabled so a second tap cannot start another walk; they are not
        // re-enabled because the scene is replaced at the end.
        mImgArrowLeft.setEnabled(false);
        mImgArrowRight.setEnabled(false);
        mCustomedPetView.setStep(10, 10);
        mCustomedPetView.setLoopCount(3);
        // Direction 1 keeps the pet unmirrored and moves it left; any other value mirrors it and
        // moves it right. For 0 that gives scaleX -1 and a target of dip2px(100).
        mCustomedPetView.setScaleX(direction == 1 ? 1.0F : -1.0F);
        int moveDis = DisplayUtil.dip2px(direction == 1 ? -100.0F : 100.0F);
        // Animates translationX from its current value to moveDis over 1500 ms, alongside the
        // pet's own frame animation.
        ObjectAnimator animatorMoveTo = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", moveDis);
        animatorMoveTo.setDuration(1500);
        animatorMoveTo.start();
        mCustomedPetView.startAnimation();
        // Only onAnimationEnd acts. ObjectAnimator also calls it after a cancel, so a cancelled
        // walk still switches the scene.
        animatorMoveTo.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(direction == 1){
                    mBaseSceneChanger.changeToStationReachPlace(1802, false);
                }else{
                    mBaseSceneChanger.changeToNpcHouseOutside();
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
        // isNeedToOpenUmberaller is inherited from the superclass chain and is applied before
        // refreshPetView redraws the pet.
        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setLoopCount(3);
        mImgDoor = componentContainer.findViewById(R.id.img_sushidoor);
        mImgDoor2 = componentContainer.findViewById(R.id.img_sushidoor2);
        mImgArrowLeft = componentContainer.findViewById(R.id.img_arrow_left);
        mImgArrowRight = componentContainer.findViewById(R.id.img_arrow_right);
        // These lookups rely on updateBG having added the layout; if it returned early, they all
        // come back null.
        mRlNpc = componentContainer.findViewById(R.id.rl_npc);
    }

    /**
     * 宠物动画
     *
     */
    private void playPetMoveAnimation(){
        try{
            // Returns quietly if the Context is gone, and any exception from the pet view is
            // printed and swallowed.
            if(mContext == null || mContext.get() == null) return;
            mCustomedPetView.startAnimation();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void checkNpc(){
        // Posting defers the NPC setup to the UI thread's queue, so it runs after the current
        // setup pass has finished.
        mRlNpc.post(new Runnable() {
            @Override
            public void run() {
                NpcGlobalManager npcGlobalManager = NpcGlobalManager.getInstance();
                if(npcGlobalManager == null) return;
                // Scene id 1 is passed to the manager, and the current NPC name is read only after
                // onSceneEnter.
                NpcGlobalManager.getInstance().onSceneEnter(mRlNpc, 1);
                mFriendName = npcGlobalManager.getCurrentNpcName();
                if(!TextUtils.isEmpty(mFriendName)){
                    // Maps a name to a friend id; for example "tunzi" gives 10016, the only id
                    // whose gift can unlock the watch item. Other names leave mFriendID unchanged.
                    switch(mFriendName){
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
                LogUtil.debug(TAG, "当前npc == "+mFriendName);
            }
        });
    }

    @Override
    public void refreshScene(int menuId) {

        // For 1477 the pet talks with the NPC's image view; imgAnimal stays null when the manager
        // is missing.
        if(1477 == menuId){
            ImageView imgAnimal = null;
            NpcGlobalManager npcGlobalManager = NpcGlobalManager.getInstance();
            if(npcGlobalManager != null){
                imgAnimal = npcGlobalManager.getNpcImageView(mFriendName);
            }
            talkWithFriend(mCustomedPetView, imgAnimal);
        }else if(1478 == menuId){
            showTalkTips(componentContainer, 0, "我还有点事情呢");
        }else if(CommonUtil.isGiftMenu(menuId)){
            // Gifts are sent only after checkNpc has matched a known NPC.
            if(mFriendID > 0){
                sendNpcGift(menuId, mFriendID, new BaseScene.IMatchGiftListener() {
                    @Override
                    public void match(Friend curFriendInfo) {
                        // Only friend 10016 at favor level 2 or above triggers the reward; level 1
                        // does nothing, while level 2 runs getWatchCollection.
                        if(mFriendID == 10016 && curFriendInfo.getFavorLevel() >= 2){
                            getWatchCollection();
                        }
                    }
                });
            }
        }
    }

    /**
     * Grants sub-menu 1913 of the collect contact and plays the handover. If that entry's amount
     * is already above 0, it returns before any dialogue, so the reward happens once; otherwise
     * the amount is set to 1 and saved. With no contact or no 1913 entry, nothing is saved but the
     * dialogue still plays.
     */
    private void getWatchCollection(){
        Contact collectContact = GameDBManager.getInstance().getCollectContact();
        if(collectContact != null){
            for(Contact contactSub : collectContact.getSubMenus()){
                if(contactSub.getMenuId() == 1913){
                    if(contactSub.getAmount() > 0){
                        return;
                    }else{
                        contactSub.setAmount(1);
                        GameDBManager.getInstance().setCollectContact(collectContact);
                        break;
                    }
                }
            }
        }
        // The filter goes on before the job starts and is removed in its finally block, so input
        // stays blocked for the whole sequence, even if a step throws.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
        // The sleeps happen in the job given to GlobalThreadManager, and each UI change is posted
        // back through postUiTask. The timing runs 1500 ms per step: tips at about 1.5 s, 3 s and
        // 4.5 s, and the surfingwatch bonus at 6 s.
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
                    // The filter is removed through postUiTask, so it goes away on the UI thread
                    // after the last posted step.
                    postUiTask(() -> TouchFilterManager.getInstance().removeToucherFilter());
                }
            }
        });
    }
}
