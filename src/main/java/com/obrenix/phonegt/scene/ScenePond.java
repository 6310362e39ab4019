/*
 * Builds and runs the pond scene. initLayout inflates the scene background, looks up the pond,
 * oxygen, fish-feed, pet and boom views, and adds a partner image in code. execute then starts the
 * pet animation, reads the carpenter contact to decide whether a pond and an oxygen machine exist,
 * and applies a menu id passed in the intent. A background thread posts a periodic task that
 * reorders the Z value of tracked views by their bottom edge, and an EventBus subscription reacts
 * to partner-work events. Calls must go initLayout, execute, destroy, because destroy unregisters
 * the bus, stops the thread and cancels the boom animator that execute may start.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.Event;
import com.obrenix.base.EventBusUtil;
import com.obrenix.base.LogUtil;
import com.obrenix.golden.GoldenMinerFragment;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Carpenter;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.custom.BoomView;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.custom.RandomImageView;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.WeatherScene;
import com.obrenix.phonegt.util.TimeUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc: 鱼塘
 */

public class ScenePond extends WeatherScene {

    /**
     * Set true in execute when any submenu of the carpenter contact has type 299 with a positive
     * amount; refreshView reads it to refuse feeding when there is no pond.
     */
    private boolean hasPond = false;
    /**
     * Held weakly so the scene does not keep the Context reachable; several methods return early
     * when it has been cleared.
     */
    private WeakReference<Context> mContext;
    private ViewGroup componentContainer;
    private ImageView mImgArrow;
    private RandomImageView mImgFishFeed;
    private CustomedPetView mCustomedPetView;
    private ImageView mImgOxygen;
    private ImageView mImgPond;
    private BoomView mBoomView;
    /**
     * Infinite 6000 ms animator, created only when a pond build is in progress; it drives BoomView
     * redraws and is cancelled in destroy.
     */
    private ValueAnimator mValueAnimator;
    /**
     * Started only when the second dog view exists, and ended through setStop in stopTimer.
     */
    private MyThread mPetThread;//Z轴排序定时线程
    private CustomImageView.IAnimationEndListener mPartnerAnimationEndListener ;//移动完成监听

    private CustomImageView mCustomedPartner;// 伙伴

    /**
     * Views whose Z order the timer recomputes: the dog view, and the partner when its work id is
     * 2404.
     */
    private List<View> mZAlexViewManager = new ArrayList<>();
    /**
     * Grows by 50 on each timer tick; when it reaches 500 the sort runs and it resets, so sorting
     * happens once every ten ticks.
     */
    private long checkZAlxes;
    public ScenePond(BaseSceneChanger sceneChanger) {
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

    /**
     * Delivered on the main thread, so receiveEvent can touch views directly; events arrive only
     * between execute and destroy, which register and unregister this scene.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    protected void receiveEvent(Event event) {
        LogUtil.debug("SceneNormal",event.toString());
        // Only code 666689 is handled. When the stored partner work id is positive and not 2404,
        // the partner walks away; 2404 is the id that checkParnterWork handles separately.
        switch (event.getCode()){
            case 666689://伙伴外出打工
                int partnerWorkID = GameDBManager.getInstance().getPartnerWorkID();
                if( partnerWorkID > 0 &&
                        partnerWorkID != 2404){
                    friendOut();
                }
                break;
            default:
                break;
        }
    }
    private void friendOut(){
        // Inflated without a parent, then added with 160 by 40 dp params centred in the container.
        final ViewGroup tipsViewGroup = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams lpParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(160), DisplayUtil.dip2px(40));
        lpParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(tipsViewGroup,lpParams);
        TextView tipsTextView = (TextView) tipsViewGroup.findViewById(R.id.tx_value);
        tipsTextView.setText("交给我吧");
        tipsViewGroup.setBackgroundResource(R.drawable.tipbg2);
        // Moves the tip upward by its own height (toY is -1 relative to itself) over 1000 ms.
        final  TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(1000);
        tipsViewGroup.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The scene may be destroyed during the one-second animation; returning here
                // avoids touching views that were removed.
                if (isDestroy) {
                    return;
                }
                // Clearing the listener drops the callback reference before the tip view is
                // removed.
                translateAnimation.setAnimationListener(null);
                componentContainer.removeView(tipsViewGroup);
                //伙伴往外走
                final ObjectAnimator circle1Animator =
                        ObjectAnimator.ofFloat(mCustomedPartner, "translationX",  DisplayUtil.dip2px(110));
                circle1Animator.setDuration(1000);
                circle1Animator.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        EventBusUtil.register(this);
        playPetMoveAnimation();
        mCustomedPetView.post(new Runnable() {
            @Override
            public void run() {
                setDogAnchor(mCustomedPetView.getX(),mCustomedPetView.getY());
                checkDog2();
                // The Z-order timer starts only when the second dog view exists, since sorting
                // needs at least two views.
                if (mDogView2 != null){
                    mZAlexViewManager.add(mDogView2);
                    //开启定时器
                    startTimer();

                }
            }
        });
        // Scans the carpenter contact's submenus. Any type 299 entry with a positive amount marks
        // a pond; menu id 2128 sets the big oxygen flag and 2127 the normal one. If both are
        // present, the big machine wins below.
        boolean hasBigOxygen = false;
        boolean hasOxygen = false;
        Contact contact = GameDBManager.getInstance().getCarpenterContact();//判断鱼塘自建的氧气
        if (contact != null) {
            List<Contact> menus = contact.getSubMenus();
            if (menus != null) {
                for (Contact ct : menus) {
                    if (ct.getType() == 299 && ct.getAmount() > 0) {
                        hasPond = true;
                        if (ct.getMenuId() == 2128) {
                            hasBigOxygen = true;
                        } else if (ct.getMenuId() == 2127) {
                            hasOxygen = true;
                        }

                    }
                }
            }
        }
        if (hasPond) {//如果有鱼塘显示鱼塘吐泡泡
            if (hasOxygen || hasBigOxygen) {
                mImgOxygen.setVisibility(View.VISIBLE);
                if (hasBigOxygen) {//如果有超级氧气机
                    mImgOxygen.setImageResource(R.drawable.anim_oxygen_big);
                    final AnimationDrawable oxygenAnimationDrawable = (AnimationDrawable)
                            mImgOxygen.getDrawable();
                    oxygenAnimationDrawable.start();
                } else {//普通氧气机
                    // The normal machine gets its own 50 dp square size with a 35 dp left and 125
                    // dp top margin, overriding the layout params; the big machine keeps the ones
                    // it has.
                    RelativeLayout.LayoutParams oxygenLP = (RelativeLayout.LayoutParams) mImgOxygen.getLayoutParams();
                    oxygenLP.width = DisplayUtil.dip2px(50);
                    oxygenLP.height = DisplayUtil.dip2px(50);
                    oxygenLP.leftMargin = DisplayUtil.dip2px(35);
                    oxygenLP.topMargin = DisplayUtil.dip2px(125);
                    mImgOxygen.setLayoutParams(oxygenLP);
                    mImgOxygen.setImageResource(R.drawable.anim_oxygen);
                    final AnimationDrawable oxygenAnimationDrawable = (AnimationDrawable)
                            mImgOxygen.getDrawable();
                    oxygenAnimationDrawable.start();
                }
            } else {
                mImgOxygen.setVisibility(View.INVISIBLE);
            }

            // The pond drawable is cast to AnimationDrawable, so img_pond in scene_pond must carry
            // an animation-list source or this cast throws.
            final AnimationDrawable pondAnimationDrawable =
                    (AnimationDrawable) mImgPond.getDrawable();
            pondAnimationDrawable.start();

            // A non-zero menu_id extra replays a purchase action, such as feeding, through
            // refreshView; 0, the default when the extra is absent, applies nothing.
            if (intent != null) {
                int menuId = intent.getIntExtra("menu_id", 0);
                if (menuId != 0) {
                    refreshView(menuId);
                }
            }
            checkBuilding();
        } else {
            // Without a pond, both the pond and oxygen images are hidden and a tip is shown
            // instead.
            mImgPond.setVisibility(View.INVISIBLE);
            mImgOxygen.setVisibility(View.INVISIBLE);
            showTalkTips(componentContainer, 1, "没有鱼塘~");
        }
        // Partner handling runs whether or not a pond exists.
        checkParnterWork();
    }
    /**
     * Acts only when an NPC partner exists and the partner work id is positive. For 2404 it sets
     * the partner image and listener and adds the partner to the Z-sorted views; any other
     * positive id hides the partner.
     */
    private void checkParnterWork() {
        if (GameDBManager.hasNpcPartner()) { //如果有NPC伙伴
            int partnerWork = GameDBManager.getInstance().getPartnerWorkID();
            if (partnerWork > 0) {
                if (partnerWork == 2404) {
                    checkAndRefreshWife();
                    if (mCustomedPartner != null) {
                        mZAlexViewManager.add(mCustomedPartner);
                    }

                } else {
                        mCustomedPartner.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
    /**
     * Prunes the stored running-carpenter list to entries started less than 180000 ms (three
     * minutes) ago and counts those of type 299. For example, an entry started 60 s ago stays,
     * while one started 200 s ago, or with a start time in the future, is removed. The list is
     * written back only if its size changed, and a non-zero count means a pond is being built.
     */
    private void checkBuilding(){
        List<Carpenter> carpenterList = GameDBManager.getInstance().getCarpenterRuningList();
        int safeCount = 0;
        int count1  = carpenterList.size();
        LogUtil.debug("SceneOutHome", "carpenterRuningList size == " + count1);
        Iterator<Carpenter> it = carpenterList.iterator();
        while (it.hasNext()) {
            Carpenter carpenter = it.next();
            if (carpenter.getType() == 299) {
                long timeDelt = System.currentTimeMillis() - carpenter.getStarttime();
                if (timeDelt > 0 && timeDelt < 180000L) {
                    safeCount++;
                } else {
                    // Iterator.remove lets entries be dropped while looping without a
                    // ConcurrentModificationException.
                    it.remove();
                }

            } else {
                long timeDelt = System.currentTimeMillis() - carpenter.getStarttime();
                if (!(timeDelt > 0 && timeDelt < 180000L)) {
                    it.remove();
                }
            }

        }
        int count2  = carpenterList.size();
        if (count1 != count2) {
            GameDBManager.getInstance().setCarpenterRuningList(carpenterList);
        }

        LogUtil.debug("SceneOutHome", "carpenterRuningList size2 == " + count2);
        if (safeCount != 0) {//鱼塘建造中
            mBoomView.addTree();

            // Cycles every 6000 ms with no end, only to trigger a BoomView redraw on each frame;
            // redraws are skipped while GoldenMinerFragment.isRunning is true.
            mValueAnimator = ValueAnimator.ofFloat(0f,1f);
            mValueAnimator.setDuration(6000);
            mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (!GoldenMinerFragment.isRunning)
                        mBoomView.invalidate();
                }
            });
            mValueAnimator.start();
        }
    }

    /**
     * Clears the container before inflating, so a second call replaces the whole scene instead of
     * stacking layouts; initComponents must run afterwards to look up the new views.
     */
    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("ScenePond", "界面错误，根部局丢失");
            return;
        }
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            LogUtil.error("ScenePond", "界面错误，Context被回收了");
            return;
        }
        ViewGroup backgroundGroup = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.scene_pond, null, false);
        componentContainer.addView(backgroundGroup);
        // Christmas selects the festive background pair, otherwise the normal pair is used; in
        // both cases, day covers hours 8 through 19.
        if(TimeUtil.isChristmas()){
            checkCrismas(backgroundGroup);
        }else {
            checkNight(backgroundGroup);
        }
    }
    private void checkCrismas(View parentView) {
        Calendar calendar = Calendar.getInstance();
        ImageView mDependentLayout = (ImageView) parentView.findViewById(R.id.dependentLayout);
        // Day means 8 <= hour < 20; for example, 19:59 shows the day image and 20:00 the night
        // one.
        if (calendar.get(Calendar.HOUR_OF_DAY) < 20 && calendar.get(Calendar.HOUR_OF_DAY) >= 8) {//常规状态
            mDependentLayout.setImageResource(R.drawable.courtyardwind);//圣诞版
        } else {//夜晚状态
            mDependentLayout.setImageResource(R.drawable.courtyard_cn);// 圣诞夜晚版
        }

    }
    private void checkNight(View parentView) {
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.HOUR_OF_DAY) < 20 && calendar.get(Calendar.HOUR_OF_DAY) >= 8) {//常规状态
            ImageView mDependentLayout = (ImageView) parentView.findViewById(R.id.dependentLayout);
            mDependentLayout.setImageResource(R.drawable.courtyard);
        } else {//夜晚状态
            ImageView mDependentLayout = (ImageView) parentView.findViewById(R.id.dependentLayout);
            mDependentLayout.setImageResource(R.drawable.courtyardn);// 普通夜晚版本
        }
    }


    private void initListener() {

        // Tapping the pond opens the inside-pond scene and the arrow goes to the tree scene, both
        // with argument 0.
        mImgPond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseSceneChanger.changeToPondInsideScene(0);
            }
        });
        mImgArrow.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mBaseSceneChanger.changeToTreeScene(0);
            }
        });
    }
    /** 初始化组件 */
    private void initComponents() {
        // Every lookup goes through componentContainer, so these only resolve after updateBG has
        // added the scene_pond layout.
        mImgArrow =  componentContainer.findViewById(R.id.img_arrow);
        mImgFishFeed = componentContainer.findViewById(R.id.img_fishfeed);
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        // isNeedToOpenUmberaller comes from the superclass and is passed through as is; the loop
        // count of 3 is set before execute starts the animation.
        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setLoopCount(3);
        mImgOxygen = componentContainer.findViewById(R.id.img_oxygen);
        mImgPond = componentContainer.findViewById(R.id.img_pond);
        mBoomView = componentContainer.findViewById(R.id.boomview);
        int leftMargin = DisplayUtil.dip2px(160);
        int topMargin = DisplayUtil.dip2px(200);
        // The partner image is created in code with a 50 by 66 dp size, at 160 dp left and 200 dp
        // top. It is added after the inflated layout, so it draws above it; checkParnterWork later
        // decides its image and visibility.
        RelativeLayout.LayoutParams partnerLp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(50),
                DisplayUtil.dip2px(66));
        partnerLp.leftMargin = leftMargin;
        partnerLp.topMargin = topMargin;
        mCustomedPartner = new CustomImageView(mContext.get());
        componentContainer.addView(mCustomedPartner, partnerLp);

    }

    /** 播放宠物动画 */
    private void playPetMoveAnimation() {
        // Exceptions from the pet animation are caught and printed, so a failure there does not
        // stop execute.
        try {
            if (mContext != null && mContext.get() != null) {
                mCustomedPetView.startAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新页面
     *
     * @param buyMenuId buyMenuId
     */

    public void refreshView(int buyMenuId) {
        // Only menu id 1209 is handled. It needs a pond, then plays the feeding animation, lowers
        // the stored feed count and records the feeding in the database.
        switch (buyMenuId) {
            case 1209://自身喂鱼
                //检测是否有鱼塘。没有则提示
                if (!hasPond) {
                    showTalkTips(componentContainer, 1, "没有鱼塘~");
                    return;
                }
                playFishFeedAnimation();
                reduceFeedNum();
                GameDBManager.getInstance().fishFeed();
                break;
            default:
                break;
        }
    }
    /**
     * Decrements by one but never below zero; with a count of 0 nothing is written.
     */
    private void reduceFeedNum() {
        int num = GameDBManager.getInstance().getFishFeedNum();
        if (num > 0) {
            GameDBManager.getInstance().setFishFeedNum(num - 1);
        }
    }
    private void playFishFeedAnimation() {
        try {
            if (mContext != null && mContext.get() != null) {

                // A temporary 30 dp image at 120 dp left and 160 dp top shows the feed; it is
                // removed when the animation set ends.
                final ImageView imgFeedAction = new ImageView(mContext.get());

                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                relativeParams.width = DisplayUtil.dip2px(30);
                relativeParams.height = DisplayUtil.dip2px(30);
                relativeParams.topMargin = DisplayUtil.dip2px(160);
                relativeParams.leftMargin = DisplayUtil.dip2px(120);
                imgFeedAction.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                componentContainer.addView(imgFeedAction, relativeParams);
                imgFeedAction.setImageResource(R.drawable.fishfeedaction);
                // The drop moves to translationY -120 in pixels, not dp, over 1200 ms. The bob
                // then plays -120 to -110 five times (one run plus four repeats) at 200 ms each,
                // so the whole set lasts about 2200 ms.
                final ObjectAnimator downAnimator =
                        ObjectAnimator.ofFloat(imgFeedAction, "translationY", -120);
                downAnimator.setDuration(1200);
                final ObjectAnimator frequencyAnimator =
                        ObjectAnimator.ofFloat(imgFeedAction, "translationY", -120, -110);
                frequencyAnimator.setDuration(200);
                frequencyAnimator.setRepeatCount(4);

                final AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playSequentially(downAnimator, frequencyAnimator);
                animatorSet.start();

                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // After the drop, the temporary view is removed, the feed pattern is
                        // reshuffled and faded from opaque to transparent over 1500 ms; fillAfter
                        // keeps it hidden afterwards.
                        componentContainer.removeView(imgFeedAction);
                        mImgFishFeed.refreshRandomDistribution();
                        mImgFishFeed.setAlpha(1.f);
                        AlphaAnimation disappearAnim = new AlphaAnimation(1.f, 0.f);
                        disappearAnim.setDuration(1500);
                        disappearAnim.setFillAfter(true);
                        mImgFishFeed.startAnimation(disappearAnim);

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Picks the partner image from the married-friend id and installs a listener that opens that
     * partner's friend list page when the partner's animation ends. 10000 goes to page 23, 10001
     * to 25, 10002 to 24, 10003 to 32, 10004 to 37 only when TimeUtil.isNight is true, and 10005
     * to 46. Any other id, or 10004 during the day, hides the partner with GONE.
     */
    private void checkAndRefreshWife() {
        // Cleared first so the field holds no earlier listener when no id matches.
        mPartnerAnimationEndListener = null;
        int partnerId = GameDBManager.getInstance().getMarryFriendID();
        if (partnerId == 10000) {
            mCustomedPartner.setImageResource(R.drawable.pet2normal);
            mPartnerAnimationEndListener = new CustomImageView.IAnimationEndListener(){
                @Override
                public void onAnimationEnd() {
                    if (mContext != null){
                        Intent intent = new Intent();
                        intent.putExtra("page", 23);
                        intent.putExtra("menu", DataProvider.getInstance().getDataByType(23));
                        gotoFriendListPage(23);
                    }
                }
            };
            mCustomedPartner.setIAnimationEndListener(mPartnerAnimationEndListener);
        } else if (partnerId == 10001) {
            mCustomedPartner.setImageResource(R.drawable.pet3normal);
            mPartnerAnimationEndListener = new CustomImageView.IAnimationEndListener(){
                @Override
                public void onAnimationEnd() {
                    if (mContext != null){
                        Intent intent = new Intent();
                        intent.putExtra("page", 25);
                        intent.putExtra("menu", DataProvider.getInstance().getDataByType(25));
                        gotoFriendListPage(25);
                    }
                }
            };
            mCustomedPartner.setIAnimationEndListener(mPartnerAnimationEndListener);
        } else if (partnerId == 10002) {
            mCustomedPartner.setImageResource(R.drawable.pet1normal);
            mPartnerAnimationEndListener = new CustomImageView.IAnimationEndListener(){
                @Override
                public void onAnimationEnd() {
                    if (mContext != null){
                        Intent intent = new Intent();
                        intent.putExtra("page", 24);
                        intent.putExtra("menu", DataProvider.getInstance().getDataByType(24));
                        gotoFriendListPage(24);
                    }
                }
            };
            mCustomedPartner.setIAnimationEndListener(mPartnerAnimationEndListener);
        } else if (partnerId == 10003) {
            mCustomedPartner.setImageResource(R.drawable.pet4normal);
            mPartnerAnimationEndListener = new CustomImageView.IAnimationEndListener(){
                @Override
                public void onAnimationEnd() {
                    if (mContext != null){
                        Intent intent = new Intent();
                        intent.putExtra("page", 32);
                        intent.putExtra("menu", DataProvider.getInstance().getDataByType(32));
                        gotoFriendListPage(32);
                    }
                }
            };
            mCustomedPartner.setIAnimationEndListener(mPartnerAnimationEndListener);
        } else if (partnerId == 10004  && TimeUtil.isNight()) {
            mCustomedPartner.setImageResource(R.drawable.pet5normal);
            mPartnerAnimationEndListener = new CustomImageView.IAnimationEndListener(){
                @Override
                public void onAnimationEnd() {
                    if (mContext != null){
                        Intent intent = new Intent();
                        intent.putExtra("page", 37);
                        intent.putExtra("menu", DataProvider.getInstance().getDataByType(37));
                        gotoFriendListPage(37);
                    }
                }
            };
            mCustomedPartner.setIAnimationEndListener(mPartnerAnimationEndListener);
        } else if (partnerId == 10005) {
            mCustomedPartner.setImageResource(R.drawable.pet6normal);
            mPartnerAnimationEndListener = new CustomImageView.IAnimationEndListener(){
                @Override
                public void onAnimationEnd() {
                    if (mContext != null){
                        gotoFriendListPage(46);
                    }
                }
            };
            mCustomedPartner.setIAnimationEndListener(mPartnerAnimationEndListener);
        } else {
            mCustomedPartner.setVisibility(View.GONE);
        }
    }
    //去好友列表界面,并显示对应好友数据
    private void gotoFriendListPage(int page) {
        // Does nothing unless the context is a FragmentActivity.
        if (mContext != null && mContext.get() instanceof FragmentActivity){
            FragmentActivity mFragmentActivity = (FragmentActivity)mContext.get();
            FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
            ListFragment mListFragment = ListFragment.newInstance(page);
            // Adds rather than replaces, so the list fragment sits above the scene in
            // R.id.container and back navigation pops the "ListFragment" entry.
            // commitAllowingStateLoss lets the commit go through even after the activity has saved
            // its state.
            transaction.add(R.id.container, mListFragment, "ListFragment");
            transaction.addToBackStack("ListFragment");
            transaction.commitAllowingStateLoss();
        }
    }
    /**
     * The thread loops until its stop flag is set, sleeping 30 ms per tick. Each tick posts the
     * sort to the UI thread through postUiTask, except while GoldenMinerFragment.isRunning is
     * true.
     */
    private void startTimer(){
        mPetThread = new MyThread(){
            @Override
            public void run() {
                while (!stop) {
                    if (!GoldenMinerFragment.isRunning) {
                        postUiTask(new Runnable() {
                            @Override
                            public void run() {
                                // Example: two views with bottoms of 300 and 250 px sort to [250,
                                // 300], so the 250 view gets Z 0 and the 300 view gets Z 1 and
                                // draws on top. Views with equal bottoms match every index their
                                // value fills and all end with the last one.
                                if (mZAlexViewManager.size() >= 2) {//当数量不少于2的时候才需要排序
                                    checkZAlxes += 50L;
                                    if (checkZAlxes >= 500L) {
                                        int size = mZAlexViewManager.size();
                                        float[] bottoms = new float[size];
                                        //下面是对当前控件排序
                                        for (int i = 0; i < mZAlexViewManager.size(); i++) {
                                            // The bottom is getY plus the height, so the lower a
                                            // view's base sits on screen, the higher its Z.
                                            bottoms[i] = mZAlexViewManager.get(i).getY() + mZAlexViewManager.get(i).getHeight();
                                        }
                                        //对底部值大小进行排序
                                        Arrays.sort(bottoms);
                                        for (int i = 0; i < size; i++) {
                                            for (View view: mZAlexViewManager) {
                                                if (view.getY() + view.getHeight() == bottoms[i]) {
                                                    view.setZ(i);//底部值越大，Z轴越大，显示越放在上层
                                                }
                                            }
                                        }
                                        checkZAlxes = 0;
                                    }
                                }
                            }
                        });
                    }
                    SystemClock.sleep(30);

                }
            }
        };
        mPetThread.start();
    }
    /**
     * Only sets the stop flag: the loop ends after its current sleep, and a UI task already posted
     * still runs.
     */
    private void stopTimer(){
        if (mPetThread != null){
            try {
                mPetThread.setStop(true);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        mPetThread = null;
    }
    @Override
    public void destroy() {
        super.destroy();
        EventBusUtil.unregister(this);
        stopTimer();
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
        TouchFilterManager.getInstance().removeToucherFilter();
    }
}
