/*
 * Shows the inside of the bear house with a night or day background, the looping pet view, an exit
 * button and a friend NPC whose tap opens a friend list. initLayout inflates and binds views,
 * execute starts the pet animation, and refreshScene turns menu choices into greeting, playing
 * with or gifting the NPC through helpers inherited from TravalBaseScene. A gift at favour level 2
 * or more can lead to a collectible reward, played out as timed dialogue from a worker thread
 * while scene touches are blocked by TouchFilterManager.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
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
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.ISimpleEvent;
import com.obrenix.phonegt.game_interface.TravalBaseScene;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class SceneBearHouseHome extends TravalBaseScene {

    /**
     * Weak so the scene does not keep the context alive; the layout and the pet animation check
     * get() for null before using it.
     */
    private WeakReference<Context> mContext;
    private ViewGroup componentContainer;
    private String TAG = "SceneBearHouseHome";
    private ImageView mImgExit, mImgFriend;
    private CustomedPetView mCustomedPetView;

    public SceneBearHouseHome(BaseSceneChanger sceneChanger) {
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
    public void execute(Intent intent) {
        super.execute(intent);
        playPetMoveAnimation();
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error(TAG, "界面错误，根部局丢失");
            return;
        }
        componentContainer.removeAllViews();
        if (mContext != null && mContext.get() != null) {
            LayoutInflater inflater = LayoutInflater.from(mContext.get());
            View view = inflater.inflate(R.layout.scene_bearhouse_home, null, false);
            componentContainer.addView(view);
            // The night check runs on each layout inflate, so the background reflects the hour
            // when the scene was built, not the current hour.
            checkNight(view);
        } else {
            LogUtil.error(TAG, "界面错误，Context被回收了");
        }
    }
    //判断当前时间是不是晚上的时段（20点到早上8点）
    private void checkNight(View view) {
        Calendar cal = Calendar.getInstance();
        // Night covers 20:00 to 07:59: hour 23 or 7 gives the night image, hour 8 or 19 keeps the
        // layout's default.
        if (cal.get(Calendar.HOUR_OF_DAY) >= 20 || cal.get(Calendar.HOUR_OF_DAY) < 8) {
            ImageView bgImageView = view.findViewById(R.id.dependentLayout);//晚上的背景图
            bgImageView.setImageResource(R.drawable.bearhousehome_n);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clears the touch filter getCollection adds, in case the scene goes away mid-dialogue.
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void initListener() {
        mImgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseSceneChanger.changeToBearHouseOutside();
            }
        });
        mImgFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DoubleClickChecker throttles taps, so a quick second tap does not queue another
                // jump and a second list fragment.
                if (DoubleClickChecker.isClickable()) {
                    // The NPC bounces 10 px up and back, and only once the callback fires is the
                    // friend list opened.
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
    //到NPC好友交互列表
    private void gotoFriendList() {
        // Opening the list needs an AppCompatActivity for its fragment manager; any other or
        // collected context does nothing.
        if (mContext != null && mContext.get() instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) mContext.get();
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The list goes into the activity's container view and onto the back stack, so Back
            // closes it and returns to this scene.
            ft.add(R.id.container, ListFragment.newInstance(68), "ListFragment");
            ft.addToBackStack("ListFragment");
            // commitAllowingStateLoss lets the commit go through even after the activity has saved
            // its state, at the cost of the fragment not being restored.
            ft.commitAllowingStateLoss();
        }
    }

    private void initComponents() {
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        mCustomedPetView.refreshPetView();
        // The pet view is set to three loops here; execute only starts it.
        mCustomedPetView.setLoopCount(3);

        mImgExit = componentContainer.findViewById(R.id.img_exit);

        mImgFriend = componentContainer.findViewById(R.id.img_friend);
    }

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
    //NPC的跳动动画
    private void npcJump(final int offsetY) {
        // Bounces mImgFriend from 0 to offsetY and back in 400 ms, making it clickable again when
        // the bounce ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mImgFriend, "translationY", 0, offsetY, 0);
        animator.setDuration(400);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                super.onAnimationStart(animation, isReverse);
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                super.onAnimationEnd(animation, isReverse);
                mImgFriend.setClickable(true);
            }
        });
    }

    @Override
    public void refreshScene(int menuId) {
        // Menu 1477 greets and 1478 plays with the NPC; gift menus go to sendNpcGift with the same
        // NPC id used for playing.
        if (menuId == 1477) {
            //宠物和窝里熊招呼
            talkWithFriend(mCustomedPetView, mImgFriend);
        } else if (menuId == 1478) {
            //宠物和窝里熊玩
            playWithFriend(mCustomedPetView, mImgFriend, 10015);
        } else if (CommonUtil.isGiftMenu(menuId)) {
            //给窝里熊送礼物
            sendNpcGift(menuId, 10015, new BaseScene.IMatchGiftListener() {
                @Override
                public void match(Friend friend) {
                    //好感度2点以上，主人公能获得收藏品
                    if (friend.getFavorLevel() >= 2) {
                        getCollection();
                    }
                }
            });
        }
    }

    /**
     * 获取收藏品
     */
    private void getCollection() {
        //先判断当前收藏品是否缺少花草香包
        Contact collections = GameDBManager.getInstance().getCollectContact();
        // Looks for collectible 1910: if it is already owned the method returns with no dialogue;
        // if the amount is 0 it is set to 1 and saved. If the list is null or lacks 1910, nothing
        // is saved but the dialogue still plays.
        if (collections != null) {
            for (Contact contact : collections.getSubMenus()) {
                if (contact.getMenuId() == 1910) {
                    if (contact.getAmount() > 0) {
                        return;
                    } else {
                        contact.setAmount(1);
                        GameDBManager.getInstance().setCollectContact(collections);
                    }
                    break;
                }
            }
        }
        // Touches are blocked for the whole dialogue so the player cannot leave or trigger other
        // actions between lines.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sleeps run on the worker thread and each view update is posted to the UI,
                    // giving four steps 1.5 s apart, the reward image about 6 s after the start.
                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(componentContainer, 0, "这是我亲手做的植物香包，送给你。");
                        }
                    });
                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(componentContainer, 0, "我把院子里最香的花草都装进去了。");
                        }
                    });
                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(componentContainer, 0, "闻着淡淡的草木香，心情也会变好呢");
                        }
                    });
                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showBonusAnimation(componentContainer, R.drawable.herbalsachet);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Posted from finally so the touch filter is lifted even if a sleep or post
                    // throws.
                    postUiTask(() -> TouchFilterManager.getInstance().removeToucherFilter());
                }
            }
        });
    }
}
