/*
 * Runs the amusement-park scene: initLayout inflates the park background into the given container,
 * adds a full-screen ticket overlay to PetFragment's root container and finds the pet, neighbour,
 * slide and arrow views. execute then reads the intent's "menu_id" to run a scripted play with a
 * friend, enter without a ticket, or show the ticket overlay, and may add a wandering dog. Timed
 * sequences sleep on GlobalThreadManager's worker and post each step to the UI through
 * mCustomedPetView. Pop-up bubbles go into componentContainer and are removed when their rise
 * ends. refreshView applies neighbour actions that read and write friend record 10002 through
 * GameDBManager.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.base.ScreenUtil;
import com.obrenix.golden.GoldenMinerFragment;
import com.obrenix.phonegt.PetApplication;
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
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.WeatherScene;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TimeUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Random;

/**
 *
 * 游乐园场景
 *
 */

public class SceneAmusementPark extends WeatherScene {
    /**
     * Held weakly so the scene does not keep the Activity alive; callers use get(), and the two
     * navigation methods only commit a fragment transaction when the referent is an
     * AppCompatActivity.
     */
    private WeakReference<Context> mContext;
    /**
     * Container passed to initLayout; updateBG clears it and inflates the park layout into it, and
     * every tip bubble, gift image and the dog view is added to and removed from it.
     */
    private ViewGroup          componentContainer;//各个组件的容器

    /**
     * Inflated into PetFragment's all-component container rather than componentContainer, so
     * clearing componentContainer does not remove it and destroy has to detach it from that root.
     */
    private View        mDirectionLayoutTicketBG;//门票
    /**
     * Both buttons live inside the ticket overlay, not in the park layout.
     */
    private Button      mBtnBuy;//购买门票的
    private Button      mBtnCancel;//购买门票的

    /**
     * Its alpha is pulsed from 0 to 1 after entering the park or buying a ticket.
     */
    private ImageView   mImgArrow;
    private CustomedPetView  mCustomedPetView;//宠物
    private CustomImageView  mCustomedViewFirend;//邻居
    private CustomImageView  mCustomedViewSki;//滑梯


    //狗
    private AnimalFrameView mDogView;//狗的ImageView
    /**
     * Created by startDogTimer and stopped and cleared by stopDogTimer; null while no dog is
     * shown.
     */
    private MyThread mDogThread;
    /**
     * Milliseconds the dog thread sleeps between ticks, so dogMove is posted roughly 33 times a
     * second while it is not paused.
     */
    private final long drawInterval=30;

    /**
     * The changer given here is reached later as mBaseSceneChanger to leave the park for the
     * normal scene.
     */
    public SceneAmusementPark(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    /**
     * Order matters: context and container are stored before updateBG, which creates the ticket
     * overlay that initComponents searches for the buy and cancel buttons, and initListener needs
     * those buttons. If updateBG returns early, mDirectionLayoutTicketBG is not set and
     * initComponents has no overlay to search.
     */
    public void initLayout(Context context, ViewGroup container) {
        super.initLayout(context, container);
        componentContainer=container;
        mContext=new WeakReference<>(context);
        updateBG();
        initComponents();
        initListener();
    }




    @Override
    public void execute(Intent intent) {
        // With a null intent only the superclass runs; nothing in the park is configured.
        super.execute(intent);
        if(intent!=null){
            // A missing extra yields 0, which reaches the last else below and shows the ticket
            // overlay.
            int actionId = intent.getIntExtra("menu_id", 0);
            // The five ids 1405, 1414, 1434, 1444 and 1454 differ only in the friend drawable;
            // each hides the ticket and runs the same playWithFriend script, and none of them
            // checks for the dog.
            if(actionId==1405){
                mCustomedViewFirend.setImageResource(R.drawable.pet2normal);
                // Made non-clickable so the friend cannot be tapped while the scripted play runs.
                mCustomedViewFirend.setClickable(false);
                mDirectionLayoutTicketBG.setVisibility(View.GONE);
                playWithFriend(1405);
            }else if(actionId==1414){
                mCustomedViewFirend.setImageResource(R.drawable.pet3normal);
                mCustomedViewFirend.setClickable(false);
                mDirectionLayoutTicketBG.setVisibility(View.GONE);
                playWithFriend(1414);
            }else if(actionId==1434){
                mCustomedViewFirend.setImageResource(R.drawable.pet4normal);
                mCustomedViewFirend.setClickable(false);
                mDirectionLayoutTicketBG.setVisibility(View.GONE);
                playWithFriend(1434);
            }else if(actionId==1444){
                mCustomedViewFirend.setImageResource(R.drawable.pet5normal);
                mCustomedViewFirend.setClickable(false);
                mDirectionLayoutTicketBG.setVisibility(View.GONE);
                playWithFriend(1444);
            }else if(actionId==1454){
                mCustomedViewFirend.setImageResource(R.drawable.pet6normal);
                mCustomedViewFirend.setClickable(false);
                mDirectionLayoutTicketBG.setVisibility(View.GONE);
                playWithFriend(1454);
            }else{
                //检测有没有情侣邻居
                Friend lovedFriend = GameDBManager.getInstance().getFriend(10002);
                //如果有就隐藏邻居
                if(lovedFriend!=null&&lovedFriend.isMarry()){
                    // Hiding the neighbour also makes playPetAnimation and initFriendListener skip
                    // it, since both check its visibility.
                    mCustomedViewFirend.setVisibility(View.GONE);
                }else{
                    mCustomedViewFirend.setImageResource(R.drawable.pet1normal);
                    mCustomedViewFirend.setStep(10,10);
                    mCustomedViewFirend.setLoopCount(2);
                }

                //检查是否要显示门票
                if(actionId== 2000){
                    mDirectionLayoutTicketBG.setVisibility(View.GONE);
                    initski();
                    showAddMood(30);
                    initFriendListener();
                }else if(actionId== 2001){
                    mDirectionLayoutTicketBG.setVisibility(View.GONE);
                    initski();
                    // 2001 is the only entry id that grants health (+10) instead of mood (+30).
                    playAddHelth(10);
                    initFriendListener();
                }else if(actionId== 2002){
                    mDirectionLayoutTicketBG.setVisibility(View.GONE);
                    initski();
                    showAddMood(30);
                    initFriendListener();
                }else if(actionId== 2003){
                    mDirectionLayoutTicketBG.setVisibility(View.GONE);
                    initski();
                    showAddMood(30);
                    initFriendListener();
                }else if(actionId== 2004){
                    mDirectionLayoutTicketBG.setVisibility(View.GONE);
                    initski();
                    showAddMood(30);
                    initFriendListener();
                }else{
                    // Any other id shows the overlay; the slide listener is then only armed after
                    // a successful purchase in the buy listener.
                    mDirectionLayoutTicketBG.setVisibility(View.VISIBLE);
                }

                // Alpha 0 to 1 over 1000 ms with a repeat count of 4 gives five passes, about 5
                // seconds, each restarting from transparent.
                ObjectAnimator animator_img = ObjectAnimator.ofFloat(mImgArrow, "alpha", 0f, 1.0f);
                animator_img.setDuration(1000);
                animator_img.setRepeatCount(4);
                animator_img.start();

                // Only the non-friend branch can add the dog.
                checkDog();
            }
        }
    }

    @Override
    public void destroy() {
        // The superclass runs first; the dog thread is then stopped before any views are torn
        // down.
        super.destroy();
        stopDogTimer();
        if(mDirectionLayoutTicketBG!=null){
            // The overlay was added to PetFragment's root, not to componentContainer, so it is
            // removed from that same root here.
            ViewGroup allRootContainer = PetFragment.getInstance().getAllComponentContainer();
            if(allRootContainer!=null){
                allRootContainer.removeView(mDirectionLayoutTicketBG);
            }
        }
        if(mCustomedPetView!=null){
            mCustomedPetView.destroy();
        }
        if(mCustomedViewFirend!=null){
            mCustomedViewFirend.destroy();
        }
        if(mCustomedViewSki!=null){
            mCustomedViewSki.destroy();
        }
        // playWithFriend adds a scene touch filter and normally removes it in its last step;
        // removing it here also covers leaving the scene before that step runs.
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    /**
     * 购买门票界面的按钮监听
     */
    private void initListener() {
        // Needs at least 200 coins; the coins are not taken here but in playAddTalkAnimator(200),
        // which runs when the pet's animation ends. Example: with 150 coins only the toast
        // appears; with 500, the balance is saved as 300 after the pet finishes animating.
        mBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(200>GameDBManager.getInstance().getMoney()){
                    CommonUtil.showToast(PetApplication.instance,"您的金币不足200~");
                    return;
                }

                ObjectAnimator animator_img = ObjectAnimator.ofFloat(mImgArrow, "alpha", 0f, 1.0f);
                animator_img.setDuration(1000);
                animator_img.setRepeatCount(4);
                animator_img.start();

                // Hiding the overlay, starting the pet animation and arming the slide happen
                // together, so the slide can lead to the list before the pet animation finishes.
                mDirectionLayoutTicketBG.setVisibility(View.GONE);
                playPetAnimation();
                initski();
            }
        });
        // Cancelling leaves the park for the normal scene without any charge.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseSceneChanger.changeToNormalScene(null);
            }
        });
    }

    /**
     * 初始化滑梯
     */
    private void initski() {
        // Once armed, the end of the slide's animation opens the play list with type 41.
        mCustomedViewSki.setImageResource(R.drawable.sign_1);
        mCustomedViewSki.setStep(10,10);
        mCustomedViewSki.setLoopCount(1);
        mCustomedViewSki.setIAnimationEndListener(new CustomImageView.IAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                gotoAmusementParkList();
            }
        });
    }

    /**
     * 跳转到游乐园的各种玩法列表界面去
     */
    private void gotoAmusementParkList(){
        // commitAllowingStateLoss lets the transaction commit even after the activity saved its
        // state; the back-stack entry means Back removes the list and returns to this scene.
        if(mContext!=null&&mContext.get() instanceof AppCompatActivity){
            FragmentTransaction ft = ((AppCompatActivity) mContext.get()).getSupportFragmentManager().beginTransaction();
            ft.add(R.id.container, ListFragment.newInstance(41), "ListFragment");
            ft.addToBackStack("ListFragment");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 游乐园背景
     */
    private void updateBG() {
        // Without a container nothing is inflated and mDirectionLayoutTicketBG stays unset.
        if(componentContainer==null){
            LogUtil.error("SceneEatFood","界面错误，根部局丢失");
            return;
        }
        // Clears whatever the previous scene left in the shared container before the park layout
        // is added.
        componentContainer.removeAllViews();

        if(mContext==null||mContext.get()==null){
            LogUtil.error("SceneNormal","界面错误，Context被回收了");
            return;
        }

        // Inflated with a null parent and then added, so it gets the container's default layout
        // params.
        View settingView = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_amusementpark,null,false);
        componentContainer.addView(settingView);

        // Night check must run after inflation because it swaps the image inside the inflated
        // layout.
        checkNight(settingView);

        //购买门票的布局
        ViewGroup rootContainer= PetFragment.getInstance().getAllComponentContainer();
        if(rootContainer!=null){
            mDirectionLayoutTicketBG= LayoutInflater.from(mContext.get()).inflate(R.layout.amusementpark_ticket,null,false);

            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            rootContainer.addView(mDirectionLayoutTicketBG,params);


            // 拦截点击，不让其穿透到下层
            mDirectionLayoutTicketBG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * 过滤晚上背景
     * @param settingView
     */
    private void checkNight(View settingView) {
        // Night runs from 20:00 through 07:59: hour 20 to 23 or 0 to 7. Example: at 07:59 the
        // night image is used, at 08:00 the daytime image stays.
        Calendar time = Calendar.getInstance();
        if (time.get(Calendar.HOUR_OF_DAY) >= 20||time.get(Calendar.HOUR_OF_DAY)<8) {
            ImageView imgBG = (ImageView) settingView.findViewById(R.id.dependentLayout);
            imgBG.setImageResource(R.drawable.amusementpark_placen);
        }
    }


    private void initComponents() {
        // The two buttons come from the ticket overlay; all other views come from the park layout
        // inflated into componentContainer.
        mBtnBuy = (Button) mDirectionLayoutTicketBG.findViewById(R.id.btn_buy);
        mBtnCancel = (Button) mDirectionLayoutTicketBG.findViewById(R.id.btn_cancel);
        mImgArrow=(ImageView)componentContainer.findViewById(R.id.img_arrow);
        mCustomedViewFirend=(CustomImageView) componentContainer.findViewById(R.id.img_friend);
        mCustomedViewSki=(CustomImageView) componentContainer.findViewById(R.id.img_ski);
        mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.imgpet);
        // isNeedToOpenUmberaller is inherited from WeatherScene and is passed before
        // refreshPetView so the refresh can use it.
        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setStep(10,10);
        mCustomedPetView.setLoopCount(2);
    }

    /**
     * 游玩刚进入游乐园
     */
    private void playAddTalkAnimator(final int money){
        // Shows a "+30" mood bubble, adds 30 mood, saves the balance minus money, then chains the
        // money bubble when the rise ends. The label is "+30" whatever money is. Called with 200
        // after a ticket purchase and 400 at the end of playWithFriend.
        ViewGroup rootTallTipsLayout = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips, null, false);
        float density= ScreenUtil.density;
        // 100 by 30 dp, converted with the cached screen density and centred in the container.
        RelativeLayout.LayoutParams tallParams = new RelativeLayout.LayoutParams((int) (density * 100), (int) (density * 30));
        tallParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(rootTallTipsLayout, tallParams);

        ImageView imgTalk= (ImageView)rootTallTipsLayout.findViewById(R.id.img_type);
        TextView tx_talk= (TextView)rootTallTipsLayout.findViewById(R.id.tx_value);
        imgTalk.setImageResource(R.drawable.talk);
        tx_talk.setText("+30");

        GameDBManager.getInstance().addPetMoodQuickly(30);
        // The balance is written as soon as the bubble appears, not when the money bubble is
        // shown; the 200-coin check lives only in the buy listener.
        GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney()-money);

        // Moves the bubble up by its own height over one second; without fillAfter it would snap
        // back, so the end callback removes it.
        TranslateAnimation translateAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(1000);
        rootTallTipsLayout.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationEnd(Animation animation) {
                // After destroy the bubble is left in place and the money bubble is never chained.
                if (isDestroy) return;
                componentContainer.removeView(rootTallTipsLayout);
                playSubMoneyAnimator(money);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    private void playSubMoneyAnimator(int money){
        // Second stage of the purchase feedback; it only displays the amount, since
        // playAddTalkAnimator already saved the new balance.
        ViewGroup rootTallTipsLayout = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        float density= ScreenUtil.density;
        RelativeLayout.LayoutParams tallParams = new RelativeLayout.LayoutParams((int) (density * 100), (int) (density * 30));
        tallParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(rootTallTipsLayout, tallParams);

        TextView tx_talk= (TextView)rootTallTipsLayout.findViewById(R.id.tx_value);
        // Example: money 200 shows "￥-200".
        tx_talk.setText("￥-"+money);

        TranslateAnimation translateAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(1000);
        rootTallTipsLayout.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy) return;
                componentContainer.removeView(rootTallTipsLayout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * 处理宠物的动作
     */
    private void playPetAnimation() {
        try{
            if(mContext==null||mContext.get()==null) return;
            // Posting to the pet view's queue runs the block on the UI thread after the current
            // frame, with a destroy check first.
            mCustomedPetView.post(new Runnable() {
                @Override
                public void run() {
                    if (isDestroy) return;
                    LogUtil.debug("SceneCourtyard", "走路特效完成，删除动画");
                    mCustomedPetView.startAnimation();
                    // The listener charges 200 coins through playAddTalkAnimator, drops the loop
                    // count to 1 and clears itself, so later pet animations never charge again.
                    mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            playAddTalkAnimator(200);
                            mCustomedPetView.setLoopCount(1);
                            mCustomedPetView.setIAnimationEndListener(null);
                        }
                    });

                    //如果有邻居就去掉邻居，跳转到邻居列表界面去
                    if(mCustomedViewFirend.getVisibility()==View.VISIBLE){
                        mCustomedViewFirend.startAnimation();
                        mCustomedViewFirend.setIAnimationEndListener(new CustomImageView.IAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                mCustomedViewFirend.setLoopCount(1);
                                mCustomedViewFirend.setIAnimationEndListener(new CustomImageView.IAnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        gotoFriendListPage(24);
                                    }
                                });
                            }
                        });
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 跳转到邻居列表去
     * @param playType
     */
    private void gotoFriendListPage(int playType){
        // Same transaction as gotoAmusementParkList but with the caller's list type; every caller
        // in this class passes 24.
        if(mContext!=null&&mContext.get() instanceof AppCompatActivity){
            FragmentTransaction ft = ((AppCompatActivity) mContext.get()).getSupportFragmentManager().beginTransaction();
            ft.add(R.id.container, ListFragment.newInstance(playType), "ListFragment");
            ft.addToBackStack("ListFragment");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 初始化好友的按钮监听
     */
    private void initFriendListener() {
        // Unlike playPetAnimation, the neighbour's first animation end here goes straight to the
        // friend list; a hidden neighbour gets no listener.
        if(mCustomedViewFirend.getVisibility()==View.VISIBLE){
            mCustomedViewFirend.setIAnimationEndListener(new CustomImageView.IAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    gotoFriendListPage(24);
                }
            });
        }
    }

    /**
     * 和好友一起玩
     */
    private void playWithFriend(int actionId){
        // Loop counts, steps and listeners are reset first so no earlier end listener fires during
        // the script.
        mCustomedViewFirend.setLoopCount(1);
        mCustomedViewFirend.setStep(10,10);
        mCustomedPetView.setLoopCount(1);
        mCustomedPetView.setStep(10,10);
        mCustomedViewFirend.setClickable(false);
        mCustomedViewFirend.setIAnimationEndListener(null);
        mCustomedPetView.setClickable(false);
        mCustomedPetView.setIAnimationEndListener(null);
        // Blocks scene touches for the whole script; only the final step or destroy removes the
        // filter.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
        // Timeline on the worker: 0.2 s both animate with a "yoo~yoo~" bubble; 1.2 s both fade out
        // and back; 3.7 s the friend leaves; 5.7 s the pet animates and 400 coins are charged with
        // +30 mood; 7.7 s touch is restored and the scene returns to normal.
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each sleep throws once the scene is destroyed, so the catch ends the script
                    // and no later step is posted.
                    sleep(200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedViewFirend.startAnimation();
                            mCustomedPetView.startAnimation();
                            playAddTalkAnimator();
                        }
                    });
                    sleep(1000);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            petAlpha();
                        }
                    });
                    sleep(2500);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            friendOut();
                        }
                    });
                    sleep(2000);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPetView.startAnimation();
                            playAddTalkAnimator(400);
                        }
                    });
                    sleep(2000);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            // After this step the scene is replaced, so these values only matter
                            // if the new scene reuses the views.
                            mCustomedViewFirend.setStep(0,0);
                            mCustomedPetView.setStep(10,10);
                            TouchFilterManager.getInstance().removeToucherFilter();
                            mBaseSceneChanger.changeToNormalScene(null);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 先透明消失，再透明出现
     */
    private void petAlpha(){
        // Both views fade from 1 to 0 over one second together, then fade back over another
        // second, two seconds in all, which ends before friendOut runs 2.5 s after it started.
        ObjectAnimator alpha_friend = ObjectAnimator.ofFloat(mCustomedViewFirend, "alpha", 1.0f, 0f);
        alpha_friend.setDuration(1000);

        ObjectAnimator alpha_pet = ObjectAnimator.ofFloat(mCustomedPetView, "alpha", 1.0f, 0f);
        alpha_pet.setDuration(1000);

        final AnimatorSet animatorSet=new AnimatorSet();
        animatorSet.playTogether(alpha_friend, alpha_pet);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator alpha_friend2 = ObjectAnimator.ofFloat(mCustomedViewFirend, "alpha", 0f, 1.0f);
                alpha_friend2.setDuration(1000);
                ObjectAnimator alpha_pet2 = ObjectAnimator.ofFloat(mCustomedPetView, "alpha", 0f, 1.0f);
                alpha_pet2.setDuration(1000);
                AnimatorSet animatorSet2=new AnimatorSet();
                animatorSet2.playTogether(alpha_friend2,alpha_pet2);
                animatorSet2.start();

                // The set runs once, so dropping its listener after the fade-in starts keeps the
                // callback from being held on to.
                animatorSet.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    private void friendOut(){
        //邻居出去
        ViewGroup rootTallTipsLayout = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams tallParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(160), DisplayUtil.dip2px(30));
        tallParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(rootTallTipsLayout, tallParams);

        rootTallTipsLayout.setBackgroundResource(R.drawable.tipbg);
        TextView tx_talk= (TextView)rootTallTipsLayout.findViewById(R.id.tx_value);
        tx_talk.setText("开心（*(*^_^*)*）");

        final TranslateAnimation translateAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(1000);
        rootTallTipsLayout.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy) return;
                // Clears its own listener before removing the bubble so the callback cannot run
                // twice.
                translateAnimation.setAnimationListener(null);
                componentContainer.removeView(rootTallTipsLayout);
                // A single-value ofFloat animates from the current translationX, so the friend
                // ends 100 dp left of its laid-out position after 1.5 s.
                ObjectAnimator animator_tallTips = ObjectAnimator.ofFloat(mCustomedViewFirend, "translationX", -DisplayUtil.dip2px(100));
                animator_tallTips.setDuration(1500);
                animator_tallTips.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Blocks the calling worker thread; the destroy check runs only when the sleep returns, so
     * steps posted before destroy can still run on the UI thread.
     */
    private void sleep(int sleep)throws Exception{
        Thread.sleep(sleep);
        if(isDestroy) throw new IllegalStateException("退出界面了不能再进行动画~");
    }

    private void playAddTalkAnimator(){
        // Friendly bubble for the start of playWithFriend; it changes no stored state.
        ViewGroup rootTallTipsLayout = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        float density= ScreenUtil.density;
        RelativeLayout.LayoutParams tallParams = new RelativeLayout.LayoutParams((int) (density * 100), (int) (density * 30));
        tallParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(rootTallTipsLayout, tallParams);

        TextView tx_talk= (TextView)rootTallTipsLayout.findViewById(R.id.tx_value);
        tx_talk.setText("yoo~yoo~");

        TranslateAnimation translateAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(1000);
        rootTallTipsLayout.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener(){

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy) return;
                componentContainer.removeView(rootTallTipsLayout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }



    /**************好友相关******************/

    public void refreshView(int menuId) {
        // Menu ids 1420, 1421 and 1426 select talk, play and courting; gift menus go to sendGift
        // only if the last receipt was on a different day of the year. Example: received on day
        // 64, today is day 65, so the gift is sent; same day gives the refusal tip. Without record
        // 10002 a gift menu does nothing.
        if(menuId== 1420){
            showTalk();
        }else if(menuId== 1421){
            playTogether();
        }else if(menuId== 1426){
            inlove();
        }else if(CommonUtil.isGiftMenu(menuId)){
            Friend neighborFriend = GameDBManager.getInstance().getFriend(10002);
            if(neighborFriend!=null){
                long receivedTime = neighborFriend.getReceivedGiftTime();
                Calendar oldVal=Calendar.getInstance();
                oldVal.setTimeInMillis(receivedTime);
                Calendar calendar=Calendar.getInstance();
                int nowVal=calendar.get(Calendar.DAY_OF_YEAR);
                if(nowVal!=oldVal.get(Calendar.DAY_OF_YEAR)){
                    sendGift(menuId);
                }else{
                    String tips="谢谢，今天不能再收了";
                    showGiftTips(tips);
                }
            }
        }
    }

    private void showTalk(){
        // Clicks and end listeners are disabled during the chat; unlike playWithFriend no touch
        // filter is added, so other scene views stay tappable.
        mCustomedViewFirend.setStep(10, 10);
        mCustomedViewFirend.setIAnimationEndListener(null);
        mCustomedViewFirend.setClickable(false);
        mCustomedPetView.setClickable(false);
        mCustomedPetView.setIAnimationEndListener(null);
        // Alternates neighbour (tag 1) and pet (tag 0) bubbles at 0, 1.2, 2.4, 3.6 and 4.8 s, each
        // with a message from CommonUtil.getTalkMsg.
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            //邻居
                            mCustomedViewFirend.startAnimation();
                            playAddTalkAnimator(1, CommonUtil.getTalkMsg());
                        }
                    });
                    sleep(1200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPetView.startAnimation();
                            playAddTalkAnimator(0, CommonUtil.getTalkMsg());
                        }
                    });
                    sleep(1200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedViewFirend.startAnimation();
                            playAddTalkAnimator(1, CommonUtil.getTalkMsg());
                        }
                    });
                    sleep(1200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPetView.startAnimation();
                            playAddTalkAnimator(0, CommonUtil.getTalkMsg());
                        }
                    });
                    sleep(1200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedViewFirend.startAnimation();
                            playAddTalkAnimator(1, CommonUtil.getTalkMsg());
                        }
                    });

                    // Scheduled straight after the last post, so it fires about a second after the
                    // final bubble and restores clicks and the friend-list listener.
                    mCustomedPetView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedViewFirend.setStep(10, 10);

                            mCustomedPetView.setClickable(true);
                            mCustomedViewFirend.setClickable(true);

                            mCustomedViewFirend.setIAnimationEndListener(new CustomImageView.IAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    gotoFriendListPage(24);
                                }
                            });
                        }
                    },1000);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    private void playAddTalkAnimator(final int tag, String msg){
        // Larger 180 by 40 dp bubble for speech; tag 1 uses the neighbour background tipbg and any
        // other tag the pet background tipbg2, matching how showTalk alternates speakers.
        ViewGroup rootTallTipsLayout = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        float density= ScreenUtil.density;
        RelativeLayout.LayoutParams tallParams = new RelativeLayout.LayoutParams((int) (density * 180), (int) (density * 40));
        tallParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(rootTallTipsLayout, tallParams);

        if(tag==1){
            rootTallTipsLayout.setBackgroundResource(R.drawable.tipbg);
        }else{
            rootTallTipsLayout.setBackgroundResource(R.drawable.tipbg2);
        }
        TextView tx_talk= (TextView)rootTallTipsLayout.findViewById(R.id.tx_value);
        tx_talk.setText(msg);

        TranslateAnimation translateAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(1000);
        rootTallTipsLayout.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener(){

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy) return;
                componentContainer.removeView(rootTallTipsLayout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * 和邻居一起玩
     */
    private void playTogether(){
        // The neighbour uses step 60 and the pet step 60 with a single loop during the walk; both
        // are restored to 10 at the end.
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
                    //邻居好感度加2
                    Friend neighbor = GameDBManager.getInstance().getFriend(10002);
                    neighbor.setFavorNum(neighbor.getFavorNum()+2);
                    GameDBManager.getInstance().setFriend(10002,neighbor);

                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            //邻居
                            mCustomedViewFirend.startAnimation();
                            mCustomedPetView.startAnimation();
                            playAddTalkAnimator(1,"Yoo!出去玩咯~");
                        }
                    });

                    // The walk starts 1.5 s after the greeting; the pet re-animates at 4.0 s, mood
                    // +5 shows at 4.5 s and clicks return at about 5.5 s.
                    sleep(1500);

                    //一起走路
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Offset is half the screen plus 100 px, not dp. Example: a 1080 px
                            // wide screen gives translationX -640, far enough to move the pair off
                            // the left side.
                            int screenWidth=ScreenUtil.width;
                            int width = screenWidth/2;
                            ObjectAnimator animator_round = ObjectAnimator.ofFloat(mCustomedViewFirend, "translationX", -width-100);
                            animator_round.setDuration(1000);

                            ObjectAnimator animator_round2 = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", -width-100);
                            animator_round2.setDuration(1000);

                            AnimatorSet animatorSet=new AnimatorSet();
                            animatorSet.playTogether(animator_round,animator_round2);
                            animatorSet.start();
                            // The end callback arrives on a later animation frame, so attaching
                            // the listener after start still receives it and starts the return
                            // leg.
                            animatorSet.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    int screenWidth=ScreenUtil.width;
                                    int width = screenWidth/2;
                                    // An explicit start value makes the return leg begin exactly
                                    // where the first leg stopped and end at the laid-out
                                    // position.
                                    ObjectAnimator animator_round2 = ObjectAnimator.ofFloat(mCustomedViewFirend, "translationX", -width-100,0);
                                    animator_round2.setDuration(1000);

                                    ObjectAnimator animator_round22 = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", -width-100,0);
                                    animator_round22.setDuration(1000);

                                    AnimatorSet animatorSet2=new AnimatorSet();
                                    animatorSet2.playTogether(animator_round2,animator_round22);
                                    animatorSet2.start();
                                    animatorSet2.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animator) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animator) {
                                            // After returning, the neighbour's next animation end
                                            // opens the friend list with type 24.
                                            mCustomedViewFirend.setIAnimationEndListener(new CustomImageView.IAnimationEndListener() {
                                                @Override
                                                public void onAnimationEnd() {
                                                    gotoFriendListPage(24);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animator) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animator) {

                                        }
                                    });
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });
                        }
                    });
                    sleep(2500);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Restores the pet's normal step before its closing animation.
                            mCustomedPetView.setStep(10,10);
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

                    // Posted right after the 4.5 s post, so it runs about a second later; the
                    // friend-list listener set after the walk is left in place.
                    mCustomedPetView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedViewFirend.setStep(10, 10);
                            mCustomedPetView.setStep(10, 10);
                            mCustomedPetView.setClickable(true);

                            mCustomedViewFirend.setClickable(true);

                        }
                    },1000);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示加的心情
     * @param value
     */
    private void showAddMood(int value){
        // Centred 100 by 30 dp bubble with the talk icon and "+value"; the mood is stored
        // immediately through the Pet record. Used with 30 for the ticket-free entry ids and 5
        // after playTogether.
        ViewGroup rootTallTipsLayout = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips, null, false);
        RelativeLayout.LayoutParams tallParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(100), DisplayUtil.dip2px(30));
        tallParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(rootTallTipsLayout, tallParams);

        ImageView imgTalk= (ImageView)rootTallTipsLayout.findViewById(R.id.img_type);
        TextView tx_talk= (TextView)rootTallTipsLayout.findViewById(R.id.tx_value);
        imgTalk.setImageResource(R.drawable.talk);
        tx_talk.setText("+"+value);

        //加心情
        Pet pet = GameDBManager.getInstance().getPet();
        // The pet is read, changed and written back with setPet, so the stored pet gains the mood
        // before the bubble rises.
        pet.addPetMood(value);
        GameDBManager.getInstance().setPet(pet);

        TranslateAnimation translateAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(1000);
        rootTallTipsLayout.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener(){

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy) return;
                componentContainer.removeView(rootTallTipsLayout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * 送礼物
     * @param menuID
     */
    private void sendGift(final int menuID){
        // On the worker: stamps the receipt time, which blocks a second gift that day in
        // refreshView, raises favour, saves the record, takes the gift away, shows the gift image
        // at 0.2 s and a thank-you bubble at 3.2 s.
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    //记录收礼时间，喜欢的礼物好感度加5，否则加2
                    Friend neighbor = GameDBManager.getInstance().getFriend(10002);
                    neighbor.setReceivedGiftTime(System.currentTimeMillis());
                    //是否是喜欢的礼品
                    boolean needFavor=false;
                    // Menu 706 is the only gift treated as liked. Example: favour 10 becomes 15
                    // for menu 706 and 12 for any other gift.
                    if(menuID==706){
                        needFavor=true;
                    }
                    if(needFavor){
                        neighbor.setFavorNum(neighbor.getFavorNum()+5);
                    }else{
                        neighbor.setFavorNum(neighbor.getFavorNum()+2);
                    }
                    GameDBManager.getInstance().setFriend(10002,neighbor);
                    //减礼品
                    CommonUtil.subGif(menuID);

                    sleep(200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            //播放送礼物动画
                            playGiftAnimation(menuID);
                        }
                    });

                    sleep(3000);
                    // needFavor is assigned more than once, so a final copy is needed to read it
                    // inside the posted Runnable.
                    final boolean finalNeedFavor = needFavor;
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            //显示说的话
                            if(finalNeedFavor){
                                String tips="谢谢，我很喜欢~";
                                showGiftTips(tips);
                            }else{
                                String tips="谢谢！";
                                showGiftTips(tips);
                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 播放收礼物动画
     */
    private void playGiftAnimation(final int menuID){
        // Returns quietly if the context was collected; the image is 40 by 40 dp, placed 80 dp
        // from the left and 150 dp from the top of the container.
        final Context context = mContext!=null?mContext.get():null;
        if(context==null) return;
        try {
            final ImageView imgGift=new ImageView(mContext.get());
            RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(DisplayUtil.dip2px(40),DisplayUtil.dip2px(40));
            layoutParams.leftMargin=DisplayUtil.dip2px(80);//左边80
            layoutParams.topMargin=DisplayUtil.dip2px(150);//上边距150
            componentContainer.addView(imgGift,layoutParams);
            imgGift.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imgGift.setImageResource(CommonUtil.getGiftPicByMenuID(menuID));

            // Blinks from 0 to 1 in 500 ms with 4 repeats, five passes or 2.5 s, which ends before
            // the thank-you bubble posted 3 s after it.
            AlphaAnimation animation2=new AlphaAnimation(0, 1);
            animation2.setDuration(500);
            animation2.setRepeatCount(4);
            imgGift.startAnimation(animation2);
            animation2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    if(isDestroy) return;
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

    private void showGiftTips(String giftTips){
        // Neighbour-styled 180 by 40 dp bubble used both for the gift thanks and the once-per-day
        // refusal.
        ViewGroup rootTallTipsLayout = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams tallParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(180), DisplayUtil.dip2px(40));
        tallParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(rootTallTipsLayout, tallParams);
        rootTallTipsLayout.setBackgroundResource(R.drawable.tipbg);
        TextView tx_talk= (TextView)rootTallTipsLayout.findViewById(R.id.tx_value);
        tx_talk.setText(giftTips);

        TranslateAnimation translateAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(1000);
        rootTallTipsLayout.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener(){

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy) return;
                componentContainer.removeView(rootTallTipsLayout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }


    /************求交往******************/
    private void inlove(){
        //查看是否已经在交往中
        int friendID = GameDBManager.getInstance().getInLoveFriendID();
        // A positive id means some friend is already recorded as the partner, so courting stops
        // with a toast.
        if(friendID>0){
            CommonUtil.showToast(mContext.get(),"您已经在交往中了...");
            return;
        }
        Pet pet = GameDBManager.getInstance().getPet();
        Friend neighbor = GameDBManager.getInstance().getFriend(10002);
        String msg="";
        final int fvLevel = neighbor.getFavorLevel();
        // The fixed same-sex reply applies only below favour level 2; from level 2 on, same-sex
        // pets go through the random reply.
        if(pet.getPetSex()==neighbor.getSex()&&fvLevel<2){//邻居是同性且好感等级低于2
            if(neighbor.getSex()==1){
                msg="我也是男孩子！！";
            }else{
                msg="我也是女孩子！！";
            }
        }else{
            // reply is level times 2 plus 0 to 4. Only 13 or 14 accept, so only levels 5, 6 and 7
            // can accept: level 5 gives 10 to 14 (two in five), level 6 gives 12 to 16 (two in
            // five), level 7 gives 14 to 18 (one in five); level 4 reaches at most 12.
            int mod = new Random().nextInt(5);
            int reply = fvLevel*2+mod;
            switch (reply){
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
                    msg="你在干什么！";
            }
            // Acceptance stores the partner id and the neighbour record; a refusal changes no
            // stored state.
            if(reply==13||reply==14){
                //同意了
                neighbor.setInloveNum(1);
                //存放交往对象
                GameDBManager.getInstance().setInLoveFriendID(10002);
                GameDBManager.getInstance().setFriend(10002,neighbor);
            }
        }
        // The reply is always shown as a neighbour bubble, including the fixed same-sex reply.
        playAddTalkAnimator(1,msg);
    }


    /*************健康相关****************/
    private void playAddHelth(int value){
        // Same rising bubble as showAddMood but with the health icon. Example: value 10 shows
        // "+10". The health is applied to the Pet object fetched here.
        ViewGroup rootTallTipsLayout = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips, null, false);
        RelativeLayout.LayoutParams tallParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(100), DisplayUtil.dip2px(30));
        tallParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(rootTallTipsLayout, tallParams);

        ImageView imgTalk= (ImageView)rootTallTipsLayout.findViewById(R.id.img_type);
        TextView tx_talk= (TextView)rootTallTipsLayout.findViewById(R.id.tx_value);
        imgTalk.setImageResource(R.drawable.health);
        tx_talk.setText("+"+value);

        Pet pet = GameDBManager.getInstance().getPet();
        pet.addPetHealth(value);

        TranslateAnimation translateAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(1000);
        rootTallTipsLayout.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener(){

            @Override
            public void onAnimationEnd(Animation animation) {
                componentContainer.removeView(rootTallTipsLayout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }




    /************狗相关*************/
    /**
     * 检查狗
     */
    private void checkDog(){
        // A dog is shown only if one exists, has been bought, is set to follow and TimeUtil
        // reports it is not sleeping.
        Dog dog = GameDBManager.getInstance().getDog();
        if(dog!=null&&dog.isBuy()&&dog.isFollow()&& !TimeUtil.isDogSleep()){
            CommonUtil.checkDogDays();
            mDogView = new AnimalFrameView(mContext.get());
            mDogView.setAnimal(dog);
            RelativeLayout.LayoutParams dogParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            componentContainer.addView(mDogView,dogParams);
            //狗的初始大小和位置
            int dip2px = DisplayUtil.dip2px(36);
            mDogView.setAnimalSize(dip2px,dip2px);
            float dogX= DisplayUtil.dip2px(120);
            float dogY= DisplayUtil.dip2px(200);
            mDogView.setVisibility(View.VISIBLE);
            // Reversed matches dogMove's convention, where direction 0 (moving left) also sets
            // reverse to true.
            mDogView.setReverse(true);
            mDogView.setX(dogX);
            mDogView.setY(dogY);
            mDogView.hideHeart();
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.startAnimation();
            // The first target is chosen 500 ms later on the UI thread; until then the dog stays
            // at its start position with its standing frames.
            delayUITask(new Runnable() {
                @Override
                public void run() {
                    generateNextDogPosition(mDogView);
                }
            },500);
            mDogView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtil.showDogStateFragment(mContext.get());
                }
            });
            startDogTimer();
        }
    }

    private void startDogTimer(){
        // Loops until setStop sets stop; each tick posts dogMove to the UI thread unless
        // GoldenMinerFragment.isRunning, so the dog freezes while that game runs.
        mDogThread=new MyThread(){
            @Override
            public void run() {
                while (!stop){
                    if(!GoldenMinerFragment.isRunning){
                        postUiTask(new Runnable() {
                            @Override
                            public void run() {
                                // Checked on the UI thread because the tick can still be queued
                                // when the scene tears down.
                                if (mDogView != null) {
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
     * 1 while walking and 2 while chasing; generateNextDogPosition sets it before deriving the
     * per-axis speeds.
     */
    private float baseDogSpeed=1.0f;
    private void dogMove(){
        // Arrival is judged on X only: direction 0 means the target lay to the left, so the dog
        // has arrived once x is at or below targetX; direction 1 mirrors that.
        boolean move =mDogView.direction ==0? mDogView.getX() <=mDogView.targetX : mDogView.getX() >=mDogView.targetX;
        if(move){
            // stopDogMove runs on every waiting tick; it plays the bounce and frame switch only
            // once per stop.
            stopDogMove();
            //如果没有到停留的时间
            if(mDogView.stopTime >0){
                // Counts down 50 per tick although ticks are about 30 ms apart. Example: stopTime
                // 4000 lasts 80 ticks, roughly 2.4 s plus posting delay.
                mDogView.stopTime-=50;
                return;
            }
            // After the wait a new target is chosen and the same tick moves the dog toward it.
            generateNextDogPosition(mDogView);
        }
        boolean left =mDogView.direction ==0;
        mDogView.setReverse(left);
        // Each axis steps by its own speed toward the target. Example: x 300, target 200, speedX 1
        // gives 299.
        mDogView.setX((mDogView.getX()>mDogView.targetX)?mDogView.getX()-mDogView.speedX:mDogView.getX()+mDogView.speedX);
        mDogView.setY((mDogView.getY()>mDogView.targetY)?mDogView.getY()-mDogView.speedY:mDogView.getY()+mDogView.speedY);
    }

    private void generateNextDogPosition(AnimalFrameView dog){
        // prob ranges over 0 to 99; 91 to 99 (9 in 100) start a chase toward the pet, the rest a
        // random walk.
        int prob=new Random().nextInt(100);
        int stopTime;
        if(prob>90){
            //追宠物
            dog.setPixelMap(R.drawable.anim_dogrun);
            // The chase target is 40 dp right of and 62 dp below the pet view's position, at
            // double speed with status 2.
            dog.targetX=mCustomedPetView.getX()+DisplayUtil.dip2px(40);
            dog.targetY=mCustomedPetView.getY()+DisplayUtil.dip2px(62);
            dog.status =2;
            baseDogSpeed=2.0f;
            //健康值
             int dogHP = dog.getAnimal().getHealth();
             // Only 96 to 99 (4 in 100) heal, by one point capped at 100. Example: health 99
             // becomes 100, and 100 is skipped.
             if(dogHP <100){
                 if(prob>95){
                     // The health is read from the view's animal, but a fresh copy is loaded from
                     // the database for the write.
                     Dog oldDog = GameDBManager.getInstance().getDog();
                     oldDog.setHealth(Math.min(dogHP + 1, 100));
                     GameDBManager.getInstance().setDog(oldDog);
                 }
             }
            stopTime=new Random().nextInt(6);
        }else{
            //正常走
            dog.setPixelMap(R.drawable.anim_dogwalk);
            // The walk target is x in [0, 250 dp) and y in [200, 240) dp. Example: density 3 gives
            // y from 600 to 720 px.
            float targetX=new Random().nextFloat()* DisplayUtil.dip2px(250);
            float targetY=(200+new Random().nextFloat()*40)*ScreenUtil.density;
            dog.status =1;
            dog.targetX=targetX;
            dog.targetY=targetY;
            baseDogSpeed=1.0f;
            stopTime=new Random().nextInt(6);
        }
        // Example: a random 3 gives a pause of 3 * 1000 + 2000 = 5000, so pauses range from 2000
        // to 7000.
        stopTime=stopTime*1000+2000;
        dog.startAnimation();

        dog.stopTime =stopTime;
        // 0 when the target is to the left, which dogMove uses for both the arrival test and the
        // reverse flag.
        dog.direction=(dog.getX()>dog.targetX)? 0: 1;
        float subX=Math.abs(dog.targetX-dog.getX());
        float subY=Math.abs(dog.targetY-dog.getY());
        // Worked example: subX=100, subY=40, speed 1 gives speedX=1 and speedY=40/100=0.4, so both
        // axes take 100 ticks. When subX and subY are both zero, the else branch sets speedX to 0.
        if(subX>subY){
            dog.speedX=baseDogSpeed;
            dog.speedY=subY/(subX/baseDogSpeed);
        }else{
            dog.speedY=baseDogSpeed;
            dog.speedX=subY==0?0:subX/(subY/baseDogSpeed);
        }
    }

    private void stopDogMove(){
        //设置普通状态的帧图
        if(mDogView.status ==2){
            //如果是从奔跑中停下来的就晃一晃
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                    0f, Animation.RELATIVE_TO_SELF, -0.1f);
            animation.setDuration(200);
            animation.setRepeatCount(3);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatMode(Animation.REVERSE);
            animation.setFillAfter(false);
            mDogView.startAnimation(animation);
            mDogView.status =0;
        }
        // Switching only when the frames differ keeps each waiting tick from restarting the
        // standing animation.
        if(mDogView.getResID()!=R.drawable.anim_dogstop){
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.startAnimation();
        }
    }
    /**
     * 停止狗走动的线程
     */
    private void stopDogTimer(){
        if(mDogThread!=null){
            try {
                // setStop ends the loop at its next check, so a tick already in its sleep may
                // still post one more dogMove.
                mDogThread.setStop(true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Cleared so a later startDogTimer creates a fresh thread; mDogView itself stays in the
        // container.
        mDogThread=null;
    }
}
