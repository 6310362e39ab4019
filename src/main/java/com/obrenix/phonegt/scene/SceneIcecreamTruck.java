/*
 * Runs the ice-cream-truck scene: it inflates the scene layout into the host container, wires taps
 * on the arrow, the friend NPC and the truck, and plays timed dialogue and animation sequences
 * between the pet and the friend (id 10007). Long sequences run on a GlobalThreadManager worker
 * that sleeps between steps and posts each visual step back to the UI thread, stopping once the
 * scene is destroyed. Truck ownership, money and friend favour are read from and written to
 * GameDBManager. EventBus events report ice-cream sales income, which is split differently
 * depending on whether the player owns the truck. initLayout must run before execute, since
 * execute uses the views that initLayout looks up.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.Event;
import com.obrenix.base.EventBusUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.base.ScreenUtil;
import com.obrenix.base.VibrateHelp;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.DialogView;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PreferencesManager;
import com.obrenix.phonegt.db.V1000032Manager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.WeatherScene;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneIcecreamTruck extends WeatherScene {

    /**
     * Held weakly so the scene does not keep the Context alive; each use checks get() or relies on
     * it still being present.
     */
    private WeakReference<Context> mContext;
    private ImageView mImgArrow;
    private ImageView mImgIcecreamTruck;
    private ImageView mImgFriend;

    private CustomedPetView mCustomedPetView;

    /**
     * The host container passed to initLayout; the scene layout, dialogs, tips and the gift image
     * are all added to it.
     */
    private ViewGroup componentContainer;


    public SceneIcecreamTruck(BaseSceneChanger changeListener) {
        super(changeListener);
    }

    @Override
    public void initLayout(Context context, ViewGroup container) {
        // Order matters: updateBG inflates the layout into the container before initComponents
        // looks up views by id, and initListener needs those views to exist. The scene registers
        // for EventBus only after setup, so event handlers never see null views.
        super.initLayout(context, container);
        componentContainer=container;
        mContext = new WeakReference<>(context);
        updateBG();
        initComponents();
        initListener();
        EventBusUtil.register(this);
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        // Starts the pet's entry animation; the pet becomes clickable only when that first run
        // ends.
        playPetMoveAnimation();
        // Posting defers the anchor read until the pet view has been laid out, so getX/getY return
        // its placed position rather than zero.
        mCustomedPetView.post(new Runnable() {
            @Override
            public void run() {
                setDogAnchor(mCustomedPetView.getX(),mCustomedPetView.getY());
                checkDog2();
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Pairs with the register call in initLayout so the bus drops its reference to this scene.
        EventBusUtil.unregister(this);
    }

    /**
     * Asks whether to buy the truck at a price based on ice creams sold: at 1000 or more sold the
     * price is 200000 coins, otherwise 990000. The hint and the later charge both use the amount
     * read here, so they always agree.
     */
    private void showBuyTruckDialog() {
        DialogView dialogView = new DialogView(mContext.get());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(dialogView, params);
        final int amount = V1000032Manager.getInstance().getSaledIce();
        if(amount>=1000){
            dialogView.setHint(String.format("(已售冰淇淋:%d)，支付200000金币购买雪糕车？",amount));
        }else {
            dialogView.setHint(String.format("(已售冰淇淋:%d)，支付990000金币购买雪糕车？",amount));
        }
        // An empty listener still makes the dialog view clickable, so taps on its body are
        // consumed instead of reaching views behind it.
        dialogView.setOnClickListener(view -> {

        });
        dialogView.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VibrateHelp.vibrate();
                componentContainer.removeView(dialogView);
            }
        });
        dialogView.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VibrateHelp.vibrate();
                componentContainer.removeView(dialogView);
                // Ownership is checked again at confirm time, so an already-owned truck is never
                // charged for twice.
                if(GameDBManager.getInstance().hasIceTruck()){
                    showTalkTips(componentContainer, 1, String.format("你已经拥有雪糕车了~"));
                }else {
                    // Example: 1200 sold gives a price of 200000; with 250000 coins the purchase
                    // succeeds and 50000 remain. With 150000 coins the "not enough" tip is shown
                    // and nothing changes.
                    final int money=(amount>=1000?200000:990000);
                    final int remain= GameDBManager.getInstance().getMoney();
                    if(remain>=money){
                        // The truck is marked as owned before the money is deducted, and the coin
                        // tip appears 1500 ms after the bonus animation starts.
                        setSaveIceTruck();
                        GameDBManager.getInstance().saveMoney(remain-money);
                        showBonusAnimation(componentContainer, R.drawable.icreamtruck);
                        delayUITask(new Runnable() {
                            @Override
                            public void run() {
                                showTips(componentContainer, "金币-"+money);
                            }
                        },1500);
                    }else {
                        showTalkTips(componentContainer, 1, String.format("金币好像不够~"));
                    }
                }
            }
        });
    }

    /**
     * Marks the truck entry in the vehicle menu as owned. Among the sub-menus of the type-20
     * contact, the entry with menu id 904 gets amount 1 and is selected, every other entry is
     * deselected, and the contact is then stored in preferences.
     */
    private void setSaveIceTruck() {
        Contact contact= DataProvider.getInstance().getDataByType(20);
        if(contact!=null){
            List<Contact> list=contact.getSubMenus();
            for (Contact c:list){
                if(c.getMenuId()==904){
                    c.setAmount(1);
                    c.setSelected(true);
                }else {
                    c.setSelected(false);
                }
            }
        }
        PreferencesManager.getInstance().setCarsContact(contact);
    }

    /**
     * Dispatches a chosen menu id: 1460 plays the talk sequence, 1461 plays the outing sequence,
     * 1466 does nothing, 904 starts the truck offer, and gift menus go through the once-a-day gift
     * check.
     */
    public void refreshView(int menuId) {
        if(menuId== 1460){
            showTalk();
        }else if(menuId== 1461){
            playTogether();
        }else if(menuId== 1466){

        }else if(menuId== 904){//buy a icecream truck
            // The truck offer is spread over time: the first tip now, the second at 1500 ms, and
            // the purchase dialog at 3000 ms.
            showTalkTips(componentContainer, 1, String.format("帮我卖出1000份冰淇淋"));
            delayUITask(new Runnable() {
                @Override
                public void run() {
                    showTalkTips(componentContainer, 1, String.format("雪糕车打折卖你"));
                }
            },1500);
            delayUITask(new Runnable() {
                @Override
                public void run() {
                    showBuyTruckDialog();
                }
            },3000);

        }else if(CommonUtil.isGiftMenu(menuId)){
            Friend friend= GameDBManager.getInstance().getFriend(10007);
            if(friend!=null){
                // Compares only the day-of-year of the last gift time with today. Example: a gift
                // stored on day 120 allows a new gift on day 121, but a second gift on day 120 is
                // refused.
                long ct=friend.getReceivedGiftTime();
                Calendar oldCal=Calendar.getInstance();
                oldCal.setTimeInMillis(ct);
                Calendar cal=Calendar.getInstance();
                if(cal.get(Calendar.DAY_OF_YEAR)!=oldCal.get(Calendar.DAY_OF_YEAR)){
                    sendGift(menuId);
                }else {
                    showTalkTips(componentContainer, 1, "谢谢，今天不能再收了");
                }
            }
        }
    }

    /**
     * npc Jump
     * @param range range
     */
    private void npcJump(int range,final boolean needShowMenu){
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mImgFriend, "translationY", 0f, range, 0f);
        animatorY.setDuration(400);
        animatorY.start();
        animatorY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                super.onAnimationStart(animation, isReverse);
                mImgFriend.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                super.onAnimationEnd(animation, isReverse);
                mImgFriend.setClickable(true);
                if(needShowMenu){
                    gotoXiaoDouList();
                }
            }
        });
    }

    /**
     * Plays a five-line conversation, one line every 1200 ms. Lines with speaker 1 pair with a
     * friend jump, and lines with 0 pair with a pet animation. The pet's end listener is cleared
     * so its first-run setup does not fire again, and the pet is clickable again only after the
     * last line; the friend image is not re-enabled here.
     */
    private void showTalk(){
        mImgFriend.setClickable(false);
        mCustomedPetView.setClickable(false);
        mCustomedPetView.setIAnimationEndListener(null);
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            npcJump(-10,false);
                            showTalkTips(componentContainer, 1, CommonUtil.getTalkMsg());
                        }
                    });
                    // Each sleep throws once the scene is destroyed; the catch below then ends the
                    // sequence, so no later step touches removed views.
                    sleep(1200);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPetView.startAnimation();
                            showTalkTips(componentContainer, 0, CommonUtil.getTalkMsg());
                        }
                    });
                    sleep(1200);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            npcJump(-10,false);
                            showTalkTips(componentContainer, 1, CommonUtil.getTalkMsg());

                        }
                    });
                    sleep(1200);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPetView.startAnimation();
                            showTalkTips(componentContainer, 0, CommonUtil.getTalkMsg());
                        }
                    });
                    sleep(1200);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            npcJump(-10,false);
                            showTalkTips(componentContainer, 1, CommonUtil.getTalkMsg());
                            mCustomedPetView.setClickable(true);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Outing sequence: adds 2 favour to the friend, then the friend and the pet run one screen
     * width to the left and back together. The large 60-pixel step is used for the run, and both
     * step values are set back to 10 once it is over.
     */
    private void playTogether(){
        mCustomedPetView.setLoopCount(1);
        mCustomedPetView.setStep(60f,60f);
        mCustomedPetView.setClickable(false);
        mCustomedPetView.setIAnimationEndListener(null);
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    // The favour update runs on the worker thread before any UI step, so it is
                    // saved even if the scene is left during the animation.
                    Friend friend=GameDBManager.getInstance().getFriend(10007);
                    friend.setFavorNum(friend.getFavorNum()+2);
                    GameDBManager.getInstance().setFriend(10007,friend);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            npcJump(-60,false);
                            mCustomedPetView.startAnimation();
                            showTips(componentContainer, "Yoo!出去玩咯~");

                        }
                    });
                    sleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            int sw=ScreenUtil.width;
                            // Both animators share the same 0, -sw, 0 path and the same 2000 ms
                            // duration, so the two views stay side by side; the 2500 ms sleep
                            // after this lets the run finish first.
                            ObjectAnimator anim = ObjectAnimator.ofFloat(mImgFriend, "translationX",
                                    0f, -sw, 0f);
                            anim.setDuration(2000);
                            ObjectAnimator anim0 = ObjectAnimator.ofFloat(mCustomedPetView, "translationX",
                                    0f, -sw, 0f);
                            anim0.setDuration(2000);
                            AnimatorSet as=new AnimatorSet();
                            as.playTogether(anim,anim0);
                            as.start();
                        }
                    });
                    sleep(2500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPetView.setStep(10f,10f);
                            mCustomedPetView.startAnimation();

                        }
                    });
                    sleep(500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showAddStatus(1,5);
                        }
                    });
                    sleep(1000);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPetView.setStep(10f,10f);
                            mCustomedPetView.setClickable(true);

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Records a gift from the given menu on the worker thread: it stores the current time as the
     * last gift time and adds 5 favour for menu 113 or 2 for any other gift. It then shows the
     * gift image and, 3 seconds later, a thank-you line that matches the favour given.
     */
    private void sendGift(final int menuId){
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    Friend friend= GameDBManager.getInstance().getFriend(10007);
                    friend.setReceivedGiftTime(System.currentTimeMillis());
                    boolean specialFav=(menuId==113);
                    if(specialFav){
                        friend.setFavorNum(friend.getFavorNum()+5);
                    }else {
                        friend.setFavorNum(friend.getFavorNum()+2);
                    }
                    GameDBManager.getInstance().setFriend(10007,friend);
                    // The friend record is saved before CommonUtil.subGif is called, so the gift
                    // time and favour are stored first.
                    CommonUtil.subGif(menuId);
                    sleep(200);
                    // Posts go through the pet view so the gift image and thank-you tip are
                    // created on the UI thread.
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            playGiftAnimation(menuId);
                        }
                    });
                    // The 3000 ms wait outlasts the 2500 ms gift fade, so the thank-you appears
                    // after the gift image is gone.
                    sleep(3000);
                    final boolean isFavor=specialFav;
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            if(isFavor){
                                showTalkTips(componentContainer, 1, "谢谢，我很喜欢~");
                            }else {
                                showTalkTips(componentContainer, 1, "谢谢！");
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
     * Despite its name, the parameter is a gift menu id; CommonUtil maps it to the picture. A 40
     * dp image is placed at 80 dp left and 150 dp top and fades in five times (one play plus four
     * repeats of 500 ms, 2500 ms in all). It is then removed unless the scene was destroyed in the
     * meantime.
     */
    private void playGiftAnimation(int resId) {
        if(mContext!=null&&mContext.get()!=null){
            try {
                final ImageView imgGift=new ImageView(mContext.get());
                RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(40),DisplayUtil.dip2px(40));
                params.leftMargin= DisplayUtil.dip2px(80);
                params.topMargin=DisplayUtil.dip2px(150);
                componentContainer.addView(imgGift,params);
                imgGift.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imgGift.setImageResource(CommonUtil.getGiftPicByMenuID(resId));
                AlphaAnimation animation = new AlphaAnimation(0, 1);
                animation.setDuration(500);
                animation.setRepeatCount(4);
                imgGift.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if(isDestroy){
                            return;
                        }
                        componentContainer.removeView(imgGift);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }catch (Exception e){

                e.printStackTrace();
            }
        }
    }

    /**
     * Sleeps the calling worker thread and then throws if the scene was destroyed during the wait.
     * The timed sequences rely on this to stop early, so it must never be called on the UI thread.
     */
    private void sleep(int time) throws Exception{
        Thread.sleep(time);
        if(isDestroy){
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }

    /**
     * The MAIN thread mode delivers events on the UI thread, so receiveEvent can update views and
     * tips directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if(event != null){
            receiveEvent(event);
        }
    }

    /**
     * Handles events with code 666684, whose data is an Integer coin amount. With a truck owned,
     * the full amount is added to the balance. Without one, a zero or negative amount is added as
     * is, with warning tips, and a positive amount pays only a fifth (integer division).
     */
    private void receiveEvent(Event event){
        int code=event.getCode();
        if(code== 666684){
            // The Integer is unboxed here, so the event data must be a non-null Integer for this
            // code.
            Integer temp=(Integer)event.getData();
            final int gain=temp;
            if(GameDBManager.getInstance().hasIceTruck()){
                final int cur=GameDBManager.getInstance().getMoney();
                GameDBManager.getInstance().saveMoney(cur+gain);
                showTalkTips(componentContainer, 1, String.format("金币:%d",temp));
            }else {
                if(gain<=0){//wasting
                    final int cur=GameDBManager.getInstance().getMoney();
                    GameDBManager.getInstance().saveMoney(cur+gain);
                    showTalkTips(componentContainer, 1, String.format("你浪费了很多食物！"));
                    delayUITask(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(componentContainer, 1, String.format("下次要更小心哦！"));
                        }
                    },1500);
                    delayUITask(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(componentContainer, 1, String.format("金币:%d",gain));
                        }
                    },3000);
                }else {//saving
                    final int cur=GameDBManager.getInstance().getMoney();
                    // Example: a gain of 53 adds 53 / 5 = 10 coins. A gain of -30 takes the
                    // earlier branch and lowers the balance by 30.
                    GameDBManager.getInstance().saveMoney(cur+gain/5);
                    showTalkTips(componentContainer, 1, String.format("谢谢你的帮助！"));
                    delayUITask(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(componentContainer, 1, String.format("这是你的报酬！"));
                        }
                    },1500);
                    delayUITask(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(componentContainer, 1, String.format("金币:%d",gain/5));
                        }
                    },3000);
                }
            }
        }
    }

    /**
     * Rebuilds the scene: it clears the container, inflates the truck layout and swaps in the
     * night background if needed, then adds the festival overlay. The overlay is added after the
     * layout so it is drawn on top.
     */
    private void updateBG(){
        if(componentContainer==null){
            LogUtil.error("SceneStairPlace", "界面错误，根部局丢失");
            return;
        }
        // Clearing first removes any views left by the previous scene before the new layout is
        // added.
        componentContainer.removeAllViews();
        if(mContext!=null&&mContext.get()!=null){
            View view= LayoutInflater.from(mContext.get()).inflate(R.layout.scene_icecreamtruck,null, false);
            componentContainer.addView(view);
            checkNight(view);
        }else {
            LogUtil.error("SceneStairPlace", "界面错误，Context被回收了");
        }
        checkNewYear();
    }

    private void checkNewYear(){
        if(TimeUtil.isNewYear()){
            // Full-size overlay aligned to the top-start by FIT_START; it is added only during the
            // New Year period.
            ImageView imgFestival=new ImageView(mContext.get());
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            imgFestival.setScaleType(ImageView.ScaleType.FIT_START);
            componentContainer.addView(imgFestival,layoutParams);
            imgFestival.setImageResource(R.drawable.car_festival);
        }
    }

    private void checkNight(View view) {
        // At night, the image view with id dependentLayout in the inflated layout gets the night
        // drawable.
        if(TimeUtil.isNight()){
            ((ImageView)view.findViewById(R.id.dependentLayout)).setImageResource(R.drawable.squareplacesiden);
        }
    }

    private void initListener() {
        mImgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow leaves this scene for the center square scene.
                mBaseSceneChanger.changeToCenterSqueScene(0);
            }
        });

        mImgFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the friend bounces it and then opens its list.
                npcJump(-10,true);
            }
        });

        mImgIcecreamTruck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrateHelp.vibrate();
                // With a truck owned, the truck fragment opens directly. Otherwise a prompt is
                // shown first and the part-time offer dialog follows one second later.
                if(GameDBManager.getInstance().hasIceTruck()){
                    CommonUtil.showTruckFragment(mContext.get());
                }else {
                    showTalkTips(componentContainer, 1, String.format("想不想体验一下冰淇淋摊主？"));
                    delayUITask(new Runnable() {
                        @Override
                        public void run() {
                            showDialog();
                        }
                    },1000);
                }
            }
        });
    }

    /**
     * Offers a part-time ice-cream selling job. Confirming closes the dialog, shows a cheerful tip
     * and opens the truck fragment after one second, letting the player sell without owning a
     * truck; those sales are then paid at a fifth in receiveEvent.
     */
    private void showDialog() {
        DialogView dialogView = new DialogView(mContext.get());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(dialogView, params);
        dialogView.setHint("可以来兼职卖冰淇淋吗？");
        dialogView.setOnClickListener(view -> {

        });
        dialogView.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VibrateHelp.vibrate();
                componentContainer.removeView(dialogView);
            }
        });
        dialogView.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VibrateHelp.vibrate();
                componentContainer.removeView(dialogView);
                showTalkTips(componentContainer, 1, String.format("好的冰淇淋，好的心情~"));
                delayUITask(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtil.showTruckFragment(mContext.get());
                    }
                },1000);
            }
        });
    }


    /**
     * Looks up the scene views in the freshly inflated layout and prepares the pet for its entry
     * animation, which starts out unclickable and loops 3 times. The friend image is hidden if the
     * friend is married; otherwise its drawable is started as a frame animation, so the layout
     * must give it an AnimationDrawable.
     */
    private void initComponents() {
        mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.img_pet);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setClickable(false);
        mCustomedPetView.setLoopCount(3);
        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
        mImgArrow = (ImageView) componentContainer.findViewById(R.id.img_arrow);
        mImgIcecreamTruck = (ImageView) componentContainer.findViewById(R.id.img_truck);
        mImgFriend=(ImageView)componentContainer.findViewById(R.id.img_friend);
        Friend friend=GameDBManager.getInstance().getFriend(10007);
        if(friend!=null&&friend.isMarry()){
            mImgFriend.setVisibility(View.GONE);
        }else {
            AnimationDrawable drawable = (AnimationDrawable)mImgFriend.getDrawable();
            drawable.start();
        }

    }

    /**
     * Opens list 54 only when the context is an AppCompatActivity. The list fragment is added over
     * R.id.container and pushed onto the back stack, so Back returns to this scene.
     * commitAllowingStateLoss lets the commit go through even after the activity has saved its
     * state.
     */
    private void gotoXiaoDouList(){
        if(mContext!=null&&mContext.get() instanceof AppCompatActivity){
            FragmentManager fm = ((AppCompatActivity) mContext.get()).getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            Fragment fragment = ListFragment.newInstance(54);
            fragmentTransaction.add(R.id.container, fragment, "ListFragment");
            fragmentTransaction.addToBackStack("ListFragment");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Starts the pet's entry animation with a one-time end listener. When the run ends, the pet
     * becomes clickable, the listener removes itself, and step size and loop count are set for
     * later plays. If the scene is already destroyed, it returns without touching the view.
     */
    private void playPetMoveAnimation(){

        try {
            if(mContext!=null&&mContext.get()!=null){
                mCustomedPetView.startAnimation();
                mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        if(isDestroy){
                            return;
                        }
                        mCustomedPetView.setClickable(true);
                        mCustomedPetView.setIAnimationEndListener(null);
                        mCustomedPetView.setStep(10f,10f);
                        mCustomedPetView.setLoopCount(2);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
