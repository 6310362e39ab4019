/*
 * Runs the indoor scene of an NPC's house. initLayout inflates the layout, switches to a night
 * background between 20:00 and 08:00, and binds the views and listeners. execute then starts the
 * pet animation and asks NpcScheduleManager whether "miemie" is scheduled here for slot 6; if so,
 * it shows the friend image and may grant a daily cake through timed talk tips on a worker thread
 * while a touch filter blocks input. refreshScene sends talk, play and gift menus to friend 10017.
 * initLayout must run before execute, because execute uses views bound by initComponents.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.base.DoubleClickChecker;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.V1000032Manager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game.npcloader.NpcScheduleManager;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.ISimpleEvent;
import com.obrenix.phonegt.game_interface.TravalBaseScene;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TimeUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * 內部
 */

public class SceneNpcHouseInside extends TravalBaseScene {
    private String TAG = "SceneNpcHouseInside";

    private CustomedPetView mCustomedPetView;
    private ImageView mImgExit;
    private ImageView mImgFireplace;
    private ImageView mImgFriend;
    private ViewGroup componentContainer;
    /**
     * Held weakly so the scene does not keep the Context alive; updateBG, gotoFriendList and
     * playPetMoveAnimation check get() before using it.
     */
    private WeakReference<Context> mContext;
    /**
     * Recomputed on every execute from the NPC schedule. A true value makes the friend image
     * visible; nothing in this class hides it again.
     */
    private boolean mIsNpcInhouse;

    public SceneNpcHouseInside(BaseSceneChanger SceneChanger) {
        super(SceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        this.mContext = new WeakReference<>(context);

        // updateBG must run first because it fills the container that initComponents then searches
        // with findViewById.
        updateBG();

        initComponents();

        initListener();
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);

        playPetMoveAnimation();
        // The schedule is queried each time the scene is entered, so presence reflects the moment
        // of entry. The arguments are passed as they stand.
        mIsNpcInhouse = NpcScheduleManager.isNpcScheduledHere("miemie", 6);
        if (mIsNpcInhouse) {
            mImgFriend.setVisibility(View.VISIBLE);
            getCake();
        } else {
            showTalkTips(componentContainer, 0, "没人在家~");
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clears a touch filter that getCake's talk sequence may still hold if the scene is torn
        // down before the worker posts its removal.
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error(TAG, "界面错误，根部局丢失");
            return;
        } else {
            // The container is emptied before the Context check, so a lost Context leaves an empty
            // container.
            componentContainer.removeAllViews();
        }

        if (mContext == null || mContext.get() == null) {
            LogUtil.error(TAG, "界面错误，Context被回收了");
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(mContext.get());
        View layout = inflater.inflate(R.layout.scene_npchouse_in, null, false);

        componentContainer.addView(layout);

        checkNight(layout);
    }

    private void checkNight(View layout) {
        Calendar calendar = Calendar.getInstance();
        // The night range is hours 20 to 23 and 0 to 7. For example, 19:59 keeps the layout's own
        // image, 20:00 and 07:59 switch to npchouseinsiden, and 08:00 is day again.
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 20 || calendar.get(Calendar.HOUR_OF_DAY) < 8) {
            ((ImageView) layout.findViewById(R.id.dependentLayout)).setImageResource(R.drawable.npchouseinsiden);
        }
    }

    private void initListener() {
        mImgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseSceneChanger.changeToNpcHouseOutside();
            }
        });
        mImgFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that DoubleClickChecker.isClickable rejects are ignored.
                if(DoubleClickChecker.isClickable()) {
                    // The friend list is opened from the ISimpleEvent callback handed to npcJump,
                    // not directly in the click.
                    npcJump(mImgFriend, -10, new ISimpleEvent() {
                        @Override
                        public void call() {
                            gotoFriendList();
                        }
                    });
                }
            }
        });
    }

    private void gotoFriendList() {
        // instanceof is false for null, so this single check covers both a cleared reference and a
        // Context that is not an AppCompatActivity.
        if (mContext == null || !(mContext.get() instanceof AppCompatActivity)) {
            return;
        }
        FragmentManager fragmentManager = ((AppCompatActivity) mContext.get()).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The list fragment is added over R.id.container with argument 71 and pushed on the back
        // stack, so Back pops it. commitAllowingStateLoss avoids the exception commit throws once
        // the Activity has saved state, but the transaction can then be lost on restore.
        transaction.add(R.id.container, ListFragment.newInstance(71), "ListFragment");
        transaction.addToBackStack("ListFragment");
        transaction.commitAllowingStateLoss();
    }

    private void initComponents() {
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setLoopCount(3);
        mImgExit = componentContainer.findViewById(R.id.img_exit);
        mImgFireplace = componentContainer.findViewById(R.id.img_fireplace);
        mImgFriend = componentContainer.findViewById(R.id.img_friend);

        ((AnimationDrawable) mImgFireplace.getDrawable()).start();
    }

    /**
     * 播放动画
     */
    private void playPetMoveAnimation() {
        try {
            if (mContext == null || mContext.get() == null) {
                return;
            }

            // Any exception from startAnimation is caught and only printed, so the scene still
            // enters.
            mCustomedPetView.startAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshScene(int menuID) {
        // Menu IDs 1477 and 1478 are matched exactly, gift menus are recognised by
        // CommonUtil.isGiftMenu, and any other ID does nothing.
        if (menuID == 1477) {
            talkWithFriend(mCustomedPetView, mImgFriend);
        } else if (menuID == 1478) {
            playWithFriend(mCustomedPetView, mImgFriend, 10017);
        } else if (CommonUtil.isGiftMenu(menuID)) {
            sendNpcGift(menuID, 10017);
        }

    }

    /**
     * Grants at most one cake per day, and only when friend 10017 exists with a favor level of 2
     * or more.
     */
    private void getCake(){
        Friend friend = GameDBManager.getInstance().getFriend(10017);
        if (friend == null) {
            return;
        }

        if (friend.getFavorLevel() < 2) {
            return;
        }

        // Returns when the stored cake day falls on the same day as now.
        if (TimeUtil.isSameDay(V1000032Manager.getInstance().getCakeDay(), System.currentTimeMillis())) {
            return;
        }

        // The day is stored before the cake is added, so even if no menu entry matches below,
        // today's grant is used up.
        V1000032Manager.getInstance().setCakeDay(System.currentTimeMillis());

        List<Integer> randomCakes = new ArrayList<>();
        randomCakes.add(122);
        randomCakes.add(123);
        randomCakes.add(124);
        randomCakes.add(125);

        // nextInt(4) yields 0 to 3, picking each of the four IDs with equal chance; for example, 2
        // selects 124.
        int targetFood = randomCakes.get(new Random().nextInt(randomCakes.size()));

        Contact foods = GameDBManager.getInstance().getFoodContact();
        final List<Contact> menus = foods.getSubMenus();
        final int finalResID;
        int picResId = 0;
        // Only the first submenu with the target ID gets one added to its amount, and then the
        // whole food Contact is saved. If none matches, picResId stays 0 and nothing is saved.
        for (Contact contact : menus) {

            if (contact.getMenuId() == targetFood) {
                picResId = contact.getPicResourceID();
                int amount = contact.getAmount();
                amount += 1;

                contact.setAmount(amount);

                GameDBManager.getInstance().setFoodContact(foods);
                break;
            }
        }
        finalResID = picResId;
        // Input is blocked for the talk sequence; the finally block below removes the filter, and
        // destroy removes it as well.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
        // The worker sleeps between UI posts: the first tip appears at once, the second about 1.5
        // s later, and the bonus animation about 3 s in. Each step is drawn on the UI thread
        // through postUiTask.
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(componentContainer, 0, "很高兴你来拜访！");
                        }
                    });
                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(componentContainer, 0, "留下来吃点心吧");
                        }
                    });
                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showBonusAnimation(componentContainer, finalResID);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Posted in finally, so the filter is lifted even if a sleep or post throws.
                    postUiTask(() -> TouchFilterManager.getInstance().removeToucherFilter());
                }
            }
        });
    }
}
