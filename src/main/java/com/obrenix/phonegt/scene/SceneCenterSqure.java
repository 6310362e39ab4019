/*
 * Builds and runs the town square scene: initLayout inflates the square layout, looks up its
 * views, binds tap handlers and reads stored game state, and execute then starts the pet walk and
 * either a one-time scripted birthday celebration or the normal scene with possible fireworks.
 * Taps drive separate flows: a festival billboard, a fountain wish that costs 2000 coins and
 * grants a reward chosen by a stored step on a seven-step cycle, four friends who each hand over a
 * gift once after a celebration, and a character that talks, plays, accepts gifts or opens a list.
 * Timed sequences run either as delayed UI tasks or on a background thread that sleeps and posts
 * each step to the UI thread. The sleep helper and several animation end handlers check isDestroy,
 * so that work stops after destroy. Celebrated years, gift flags, the wishing step, coins and
 * inventory are read from and written back to GameDBManager and V1000032Manager.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.base.ScreenUtil;
import com.obrenix.base.VibrateHelp;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.BirthdayCounter;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.DialogView;
import com.obrenix.phonegt.custom.FountainView;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.V1000032Manager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.WeatherScene;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TimeUtil;
import com.obrenix.phonegt.util.TouchFilterManager;
import com.plattysoft.leonids.ParticleSystem;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 小镇广场
 */
public class SceneCenterSqure extends WeatherScene {

    /**
     * Root view group passed to initLayout; every overlay, dialog, tip and animation view in this
     * scene is added to and removed from it.
     */
    private ViewGroup componentContainer;
    /**
     * Set once the fountain hint lines have been shown after a tap on mImgTiger; from then on a
     * tap opens the list even while the fountain is unfixed.
     */
    private boolean isShowFixedTips;
    private ImageView mImgArrowLeft;
    private ImageView mImgTiger;
    /**
     * Held weakly; updateBG, gotoXiaoDouList, playPetMoveAnimation and playGiftAnimation check it
     * for null before using the context.
     */
    private WeakReference<Context> mContext;

    private ImageView mImgBillBoard;

    private ImageView mImgFountain , mImgFountainMask, mImgBirthdayBG;
    /**
     * The four birthday friends, each paired with a fixed friend id in npcJump and allNpcJump:
     * mImgNana with 10002, mImgXiaoxiong with 10000, mImgXiaole with 10001 and mImgKeke with
     * 10003.
     */
    private ImageView mImgNana , mImgXiaoxiong , mImgXiaole , mImgKeke;
    private LinearLayout mLlFriends;


    private CustomedPetView mCustomedPetView;
    private ViewGroup mFlFountain;
    private ViewGroup mFlBalloons;

    /**
     * Created only when the fountain is fixed; destroy releases it when it is non-null.
     */
    private FountainView mFoutainView;

    /**
     * Computed by checkBirthday in initData and read by execute to choose the celebration path.
     */
    private boolean mIsBirthday = false;
    /**
     * Loaded from GameDBManager.fixedFountain in initData; it gates wishing and the fountain
     * animation, and lets a tap on mImgTiger open the list.
     */
    private boolean isFixed = false;
    /**
     * Shared generator for friend jump delays, random margins and random reward picks.
     */
    private Random random = new Random();

    /**
     * Current step of the wishing cycle, reloaded from V1000032Manager each time pary runs; it
     * holds 1 to 6, or 0 after the cycle wraps, which the reward and probability methods handle in
     * their fallback branches.
     */
    private int mWishingTime = 1;
    /**
     * True from the coin payment until the wish resolves; the fountain tap handler returns early
     * while it is set, so a second wish cannot start.
     */
    private boolean isWishing = false;




    public SceneCenterSqure(BaseSceneChanger sceneChanger) {
        super(sceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        this.mContext = new WeakReference<>(context);
        // Order matters: updateBG inflates the layout that initComponents searches, initListener
        // needs those views, and initData then shows or hides them.
        updateBG();
        initComponents();
        initListener();
        initData();
    }

    /**
     * Finds the first BirthdayCounter whose year equals the current calendar year and returns its
     * celebrated flag; returns false when the list has no entry for this year.
     */
    private boolean checkCelebrated(){
        boolean isCelebrated = false;
        List<BirthdayCounter> birthdayList = V1000032Manager.getInstance().getBirthdayList();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (BirthdayCounter counter : birthdayList) {
            if(counter.getYear() == year){
                isCelebrated = counter.isCelebrated();
                break;
            }
        }
        return isCelebrated;
    }// 今年生日是否已庆祝

    /**
     * Same lookup as checkCelebrated but returns this year's feed count, or 0 when this year has
     * no counter; checkBirthday needs at least 7.
     */
    private int getFeedCount(){
        int feedCount = 0;
        List<BirthdayCounter> birthdayList = V1000032Manager.getInstance().getBirthdayList();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (BirthdayCounter counter : birthdayList) {
            if(counter.getYear() == year){
                feedCount = counter.getFeedCount();
                break;
            }
        }
        return feedCount;
    }// 今年喂了多少天狗


    /**
     * Marks the current year as celebrated, appending a new BirthdayCounter(year, 0, true) when no
     * entry exists, and writes the whole list back.
     */
    private void saveCelebratedYear(){
        List<BirthdayCounter> birthdayList = V1000032Manager.getInstance().getBirthdayList();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        boolean isHave = false;
        for (BirthdayCounter counter : birthdayList) {
            if(counter.getYear() == year){
                isHave = true;
                counter.setCelebrated(true);
                break;
            }
        }
        if(!isHave){
            birthdayList.add(new BirthdayCounter(year, 0, true));
        }
        V1000032Manager.getInstance().setBirthdayList(birthdayList);

        // Clearing all four hand-send flags after the celebration lets each friend give a gift
        // once on a later tap; execute hides a friend again once that friend's flag is set.
        V1000032Manager.getInstance().setFriendHandSend(10002, false);
        V1000032Manager.getInstance().setFriendHandSend(10000, false);
        V1000032Manager.getInstance().setFriendHandSend(10001, false);
        V1000032Manager.getInstance().setFriendHandSend(10003, false);
    }


    /**
     * On a day TimeUtil reports as a firework day, starts three rounds of fireworks one second
     * after the scene runs.
     */
    private void checkFireworkDay(){
        if(TimeUtil.isFireworkDay()){
            delayUITask(new Runnable() {
                @Override
                public void run() {
                    playFireworkDay(3);
                }
            }, 1000);
        }
    }

    /**
     * Countdown by recursion: each call with time above 0 plays one round and schedules itself
     * with time - 1 after 4000 ms. With time = 3, rounds start at 0, 4000 and 8000 ms, and the
     * call with 0 does nothing.
     */
    private void playFireworkDay(int time){
        if(time > 0){
            playFireWorks();
            delayUITask(new Runnable() {
                @Override
                public void run() {
                    playFireworkDay(time - 1);
                }
            }, 4000);
        }
    }

    /**
     * On a birthday, the first visit plays the script with mImgTiger hidden; once celebrated, the
     * normal pet logic runs and friends whose gift flag is set become INVISIBLE, which keeps their
     * space so the others in the row do not shift.
     */
    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        playPetMoveAnimation();
        if(mIsBirthday){
            boolean isCelebrated = checkCelebrated();
            if(!isCelebrated){
                mImgTiger.setVisibility(View.GONE);// 庆祝前虎爪不显示
                showBirthday();
            }else {
                startDog();
                checkFireworkDay();
                if(V1000032Manager.getInstance().getFriendHandSend(10002)){
                    mImgNana.setVisibility(View.INVISIBLE);
                }
                if(V1000032Manager.getInstance().getFriendHandSend(10000)){
                    mImgXiaoxiong.setVisibility(View.INVISIBLE);
                }
                if(V1000032Manager.getInstance().getFriendHandSend(10001)){
                    mImgXiaole.setVisibility(View.INVISIBLE);
                }
                if(V1000032Manager.getInstance().getFriendHandSend(10003)){
                    mImgKeke.setVisibility(View.INVISIBLE);
                }
            }
        }else {
            startDog();
            checkFireworkDay();
        }
    }

    /**
     * setDogAnchor and checkDog2 come from the parent class; posting defers reading the pet view's
     * position to a later turn of the UI thread.
     */
    private void startDog(){
        mCustomedPetView.post(new Runnable() {
            @Override
            public void run() {
                setDogAnchor(mCustomedPetView.getX(), mCustomedPetView.getY());
                checkDog2();
            }
        });
    }



    /**
     * One round adds six firework views: one at once, one at 1500 ms and four together at 3000 ms;
     * each removes itself 1600 ms after it appears.
     */
    private void playFireWorks(){
        showFireWork();
        delayUITask(new Runnable() {
            @Override
            public void run() {
                showFireWork();
            }
        }, 1500);

        delayUITask(new Runnable() {
            @Override
            public void run() {
                showFireWork();
                showFireWork();
                showFireWork();
                showFireWork();
            }
        }, 3000);


    }

    /**
     * Picks one of six frame animations uniformly; nextInt(6) returns 0 to 5, and 5 falls into the
     * default branch.
     */
    private int getFireWork(){
        Random random = new Random();
        switch (random.nextInt(6)){
            case 0:
                return R.drawable.anim_firework1;
            case 1:
                return R.drawable.anim_firework2;
            case 2:
                return R.drawable.anim_firework3;
            case 3:
                return R.drawable.anim_firework4;
            case 4:
                return R.drawable.anim_firework5;
            default:
                return R.drawable.anim_firework6;
        }
    }

    /**
     * Adds a 140 dp square frame animation at a random offset and removes it from the container
     * after 1600 ms.
     */
    private void showFireWork(){
        final ImageView receiveBG = new ImageView(mContext.get());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = DisplayUtil.dip2px(140);
        layoutParams.height = DisplayUtil.dip2px(140);
        // getRandomNumber excludes its upper bound, so the top margin falls in [20 dp, 40 dp) and
        // the left margin in [10 dp, 125 dp).
        layoutParams.topMargin = getRandomNumber(DisplayUtil.dip2px(20), DisplayUtil.dip2px(40));
        layoutParams.leftMargin = getRandomNumber(DisplayUtil.dip2px(10), DisplayUtil.dip2px(125));
        receiveBG.setScaleType(ImageView.ScaleType.FIT_XY);
        componentContainer.addView(receiveBG, layoutParams);
        receiveBG.setImageResource(getFireWork());
        // An empty click listener makes the view clickable, so taps on the firework are consumed
        // instead of reaching views beneath it.
        receiveBG.setOnClickListener(view -> {});
        // The cast relies on each firework drawable being an AnimationDrawable; setOneShot(true)
        // plays its frames once instead of looping.
        AnimationDrawable animationDrawable = (AnimationDrawable) receiveBG.getDrawable();
        animationDrawable.setOneShot(true);
        animationDrawable.start();

        delayUITask(new Runnable() {
            @Override
            public void run() {
                componentContainer.removeView(receiveBG);
            }
        }, 1600);
    }


    /**
     * Starts two independent particle systems in mFlBalloons, one per balloon drawable, so both
     * balloon pictures rise at the same time.
     */
    private void showBalloons(){
        Drawable drawable = ContextCompat.getDrawable(mContext.get(), R.drawable.balloons);
        // At most 100 particles each, living 5000 ms, fixed 0.7 scale and no rotation; they are
        // emitted one per second from the bottom edge (80 is Gravity.BOTTOM) for 50000 ms, with a
        // small acceleration at 270 degrees, which Leonids treats as straight up.
        new ParticleSystem(mFlBalloons, 100, drawable, 5000)
                .setSpeedRange(0.01f, 0.05f)
                .setRotationSpeedRange(0, 0)
                .setScaleRange(0.7f, 0.7f)
                .setAcceleration(0.0001f, 270)
                .emitWithGravity(mFlBalloons, 80, 1, 50000);

        Drawable drawable2 = ContextCompat.getDrawable(mContext.get(), R.drawable.balloons_1);
        new ParticleSystem(mFlBalloons, 100, drawable2, 5000)
                .setSpeedRange(0.01f, 0.05f)
                .setRotationSpeedRange(0, 0)
                .setScaleRange(0.7f, 0.7f)
                .setAcceleration(0.0001f, 270)
                .emitWithGravity(mFlBalloons, 80, 1, 50000);
    }


    /**
     * Makes all four friends jump once, each after its own random delay of 0 to 599 ms so they do
     * not move in step; passing isBirthday true suppresses gifts.
     */
    private void allNpcJump(){
        delayUITask(new Runnable() {
            @Override
            public void run() {
                npcJump(mImgNana, 10002, true);
            }
        }, random.nextInt(600));

        delayUITask(new Runnable() {
            @Override
            public void run() {
                npcJump(mImgXiaoxiong, 10000, true);
            }
        }, random.nextInt(600));

        delayUITask(new Runnable() {
            @Override
            public void run() {
                npcJump(mImgXiaole, 10001, true);
            }
        }, random.nextInt(600));

        delayUITask(new Runnable() {
            @Override
            public void run() {
                npcJump(mImgKeke, 10003, true);
            }
        }, random.nextInt(600));
    }




    /**
     * 过生日循环一遍
     */
    private void showBirthday(){
        // Blocks scene touches through TouchFilterManager until the last step of the script
        // removes the filter; destroy also removes it.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
        allNpcJump();
        // The script sleeps on a background thread and posts each step to the UI thread. Times
        // after the start: talk lines every 1.5 s from 1.5 s to 9 s, truck at 10.5 s, cake line at
        // 14.5 s, another line at 16 s, friend jumps at 17.5 s, fireworks at 19.5 s, balloons at
        // 23.5 s and the final line with the save at 25 s.
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1500);
                // The pet name is read once on the background thread and captured by every posted
                // step that greets the pet.
                String petName = GameDBManager.getInstance().getPet().getPetName();
                postUiTask(new Runnable() {
                    @Override
                    public void run() {
                        showTalkTips(componentContainer, 0, petName +",猜猜今天是什么日子？！");
                    }
                });

                SystemClock.sleep(1500);
                postUiTask(new Runnable() {
                    @Override
                    public void run() {
                        showTalkTips(componentContainer, 1,"嗯......让我想想~");
                    }
                });

                SystemClock.sleep(1500);
                postUiTask(new Runnable() {
                    @Override
                    public void run() {
                        showTalkTips(componentContainer, 1,"今天是......我的生日？");
                    }
                });

                SystemClock.sleep(1500);
                postUiTask(new Runnable() {
                    @Override
                    public void run() {
                        showTalkTips(componentContainer, 0,"哈哈，没错！");
                    }
                });

                SystemClock.sleep(1500);
                postUiTask(new Runnable() {
                    @Override
                    public void run() {
                        showTalkTips(componentContainer, 0,petName +",生日快乐啊！");
                    }
                });

                SystemClock.sleep(1500);
                postUiTask(new Runnable() {
                    @Override
                    public void run() {
                        showTalkTips(componentContainer, 0,"我们准备了一个惊喜");
                    }
                });

                SystemClock.sleep(1500);
                postUiTask(new Runnable() {
                    @Override
                    public void run() {
                        playTruckAnleAnim();
                    }
                });

                // The 4000 ms pause covers the 2500 ms truck animation, whose end handler adds the
                // cake item and shows its bonus picture.
                SystemClock.sleep(4000);
                postUiTask(new Runnable() {
                    @Override
                    public void run() {
                        showTalkTips(componentContainer, 0,"一个特别的生日蛋糕");
                    }
                });

                SystemClock.sleep(1500);
                postUiTask(new Runnable() {
                    @Override
                    public void run() {
                        showTalkTips(componentContainer, 0,"新的一岁，希望你每天都充满阳光个欢笑");
                    }
                });

                SystemClock.sleep(1500);
                postUiTask(new Runnable() {
                    @Override
                    public void run() {
                        allNpcJump();
                    }
                });

                SystemClock.sleep(2000);
                postUiTask(new Runnable() {
                    @Override
                    public void run() {
                        playFireWorks();
                    }
                });

                SystemClock.sleep(4000);
                postUiTask(new Runnable() {
                    @Override
                    public void run() {
                        showBalloons();// 烟花结束后放气球
                        showTalkTips(componentContainer, 1,"太惊喜了！");
                    }
                });

                SystemClock.sleep(1500);
                postUiTask(new Runnable() {
                    @Override
                    public void run() {
                        showTalkTips(componentContainer, 1,"有你们这样的朋友，我真的很幸运！");
                        // Saving and releasing the touch filter happen only in this last step, so
                        // the year counts as celebrated only after the whole script has played.
                        saveCelebratedYear();
                        TouchFilterManager.getInstance().removeToucherFilter();// 过生日结束，窗口可用
                    }
                });

            }
        });

    }



    /**
     * Switches mImgFountain to a looping frame animation and layers a full-size FountainView over
     * mFlFountain; keeping it in mFoutainView lets destroy release it.
     */
    private void playFountainAnimation(){
        mImgFountain.setImageResource(R.drawable.anim_fountain);
        final AnimationDrawable animationDrawable = (AnimationDrawable) mImgFountain.getDrawable();
        animationDrawable.setOneShot(false);
        animationDrawable.start();

        mFoutainView = new FountainView(mContext.get());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mFlFountain.addView(mFoutainView, lp);
    }


    @Override
    public void destroy() {
        // Removes the touch filter in case the birthday script is still running when the scene is
        // left.
        TouchFilterManager.getInstance().removeToucherFilter();
        if(mFoutainView != null){
            mFoutainView.release();
        }
        super.destroy();
    }

    /**
     * Clears the container and inflates the square layout into it; with no container or a
     * collected context it logs and returns without inflating.
     */
    private void updateBG(){
        if(componentContainer != null){
            componentContainer.removeAllViews();
        }else {
            LogUtil.error("SceneStairPlace", "界面错误，根部局丢失");
            return;
        }
        if(mContext == null || mContext.get() == null){
            LogUtil.error("SceneStairPlace", "界面错误，Context被回收了");
            return;
        }

        View bgView;

        bgView = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_centersqure, null, false);
        componentContainer.addView(bgView);

        // checkNight swaps the background image before checkNewYear adds its overlay; the overlay
        // is added after the inflated layout, so it is drawn on top of it.
        checkNight(bgView);
        checkNewYear();
    }

    /**
     * On a day TimeUtil reports as New Year, adds a full-size festival image aligned to the
     * top-left by FIT_START over the whole scene.
     */
    private void checkNewYear(){
        if(TimeUtil.isNewYear()){
            ImageView imageView = new ImageView(mContext.get());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            imageView.setScaleType(ImageView.ScaleType.FIT_START);
            componentContainer.addView(imageView, lp);
            imageView.setImageResource(R.drawable.square_festival);
        }
    }

    /**
     * At night the image with id dependentLayout inside the inflated layout gets the night
     * picture.
     */
    private void checkNight(View view){
        if(TimeUtil.isNight()){
            ImageView imageView = view.findViewById(R.id.dependentLayout);
            imageView.setImageResource(R.drawable.squareplacen);
        }
    }


    /**
     * Binds tap handlers for the arrow, mImgTiger, the billboard, the fountain and the four
     * friends; friend taps pass isBirthday false so the gift branch can run.
     */
    private void initListener(){
        mImgArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseSceneChanger.changeToIcecreamTrauck(0);
            }
        });

        mImgTiger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The distance is -10 raw pixels, not dp; showMoreMenu true leads either to the
                // list or to the fountain hint lines.
                npcJump(-10, true);
            }
        });

        mImgBillBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a centered dialog listing festivals, filling in the pet name and its
                // birthday formatted as month and day from the stored millisecond timestamp.
                DialogView dialog = new DialogView(mContext.get());
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                componentContainer.addView(dialog, lp);
                String petName = GameDBManager.getInstance().getPet().getPetName();
                long petBirthday = GameDBManager.getInstance().getPet().getPetDay();
                String petDay = new SimpleDateFormat("MM月dd日").format(new Date(petBirthday));
                dialog.setHint(String.format("节日表\n1、%s生日:%s\n2、烟火节:每月1日\n3、圣诞节:12月25日\n4、钓鱼比赛:每周六", petName, petDay));
                // The empty listener makes the dialog body consume taps; both buttons only vibrate
                // and remove the dialog.
                dialog.setOnClickListener(view -> {});
                dialog.setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VibrateHelp.vibrate();
                        componentContainer.removeView(dialog);
                    }
                });
                dialog.setConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VibrateHelp.vibrate();
                        componentContainer.removeView(dialog);
                    }
                });
            }
        });

        mImgFountain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fixed fountain opens the wish dialog unless a wish is already running; an
                // unfixed one only shows a tip.
                if(isFixed){
                    if(isWishing){
                        return;
                    }
                    pary();
                }else {
                    showTips(componentContainer , "喷泉已经坏了");
                }
            }
        });


        mImgNana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                npcJump(mImgNana, 10002, false);
            }
        });

        mImgXiaoxiong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                npcJump(mImgXiaoxiong, 10000, false);
            }
        });

        mImgXiaole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                npcJump(mImgXiaole, 10001, false);
            }
        });

        mImgKeke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                npcJump(mImgKeke, 10003, false);
            }
        });
    }

    /**
     * Jumps a friend view up 10 dp and back; with repeat count 1 in REVERSE mode the 400 ms
     * animation plays forward then backward, 800 ms in total, while the view is disabled so it
     * cannot be tapped again.
     */
    private void npcJump(View imageView, int friend, boolean isBirthday){
        imageView.setClickable(false);
        imageView.setEnabled(false);
        ObjectAnimator jump = ObjectAnimator.ofFloat(imageView, "translationY" , 0f, DisplayUtil.dip2px(-10), 0f);
        jump.setDuration(400);
        jump.setRepeatCount(1);
        jump.setRepeatMode(ValueAnimator.REVERSE);
        jump.start();
        // The listener is attached after start, which still works because the end callback only
        // fires once the animation has run.
        jump.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                super.onAnimationStart(animation, isReverse);
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                super.onAnimationEnd(animation, isReverse);
                imageView.setClickable(true);
                imageView.setEnabled(true);
                int petPic = 0;
                String propText = "";

                // Script jumps stop here, after the view is enabled again, so they never grant
                // gifts.
                if(isBirthday){
                    return;
                }
                // Each friend speaks on every tap but grants a gift only once: the hand-send flag
                // is checked, then set before the inventory change. For example, the first tap on
                // mImgXiaoxiong adds 50 to material sub-menu 1903 and schedules the bonus picture
                // at 1500 ms and the text tip at 3000 ms; a second tap only shows the line.
                switch (friend){
                    case 10000:
                        showTalkTips(componentContainer, 1,"生日快乐啊！");
                        if(V1000032Manager.getInstance().getFriendHandSend(10000)){
                            return;
                        }
                        V1000032Manager.getInstance().setFriendHandSend(10000, true);
                        petPic = R.drawable.the_wood;
                        propText = "木头 x 50";
                        Contact materialContact = GameDBManager.getInstance().getMaterialContact();
                        if(materialContact != null){
                            List<Contact> subMenus = materialContact.getSubMenus();
                            // Every matching sub-menu is incremented, since the loop has no break,
                            // then the whole contact is saved back.
                            for (Contact subMenu : subMenus) {
                                if(subMenu.getMenuId() == 1903){
                                    subMenu.setAmount(subMenu.getAmount() + 50);
                                }
                            }
                            GameDBManager.getInstance().setMaterialContact(materialContact);
                        }
                        break;
                    case 10001:
                        showTalkTips(componentContainer, 1,"希望你会喜欢这个礼物！");
                        if(V1000032Manager.getInstance().getFriendHandSend(10001)){
                            return;
                        }
                        V1000032Manager.getInstance().setFriendHandSend(10001, true);
                        petPic = R.drawable.paycoin;
                        propText = "服装券 x 10";
                        // Adds 10 to the ticket count read from GameDBManager.
                        GameDBManager.getInstance().setTicket(GameDBManager.getInstance().getTicket() + 10);
                        break;
                    case 10002:
                        showTalkTips(componentContainer, 1,"希望你每天都开开心心的!");
                        if(V1000032Manager.getInstance().getFriendHandSend(10002)){
                            return;
                        }
                        V1000032Manager.getInstance().setFriendHandSend(10002, true);
                        petPic = R.drawable.rose;
                        propText = "玫瑰 x 99";
                        Contact cropsContact = GameDBManager.getInstance().getCropsContact();
                        if(cropsContact != null){
                            List<Contact> subMenus = cropsContact.getSubMenus();
                            for (Contact subMenu : subMenus) {
                                if(subMenu.getMenuId() == 706){
                                    subMenu.setAmount(subMenu.getAmount() + 99);
                                }
                            }
                            GameDBManager.getInstance().setCropsContact(cropsContact);
                        }
                        break;
                    case 10003:
                        showTalkTips(componentContainer, 1,"希望你的梦想都能实现！");
                        if(V1000032Manager.getInstance().getFriendHandSend(10003)){
                            return;
                        }
                        V1000032Manager.getInstance().setFriendHandSend(10003, true);
                        petPic = R.drawable.fish_type2;
                        propText = "鲷鱼 x 20";
                        Contact cropsContact2 = GameDBManager.getInstance().getCropsContact();
                        if(cropsContact2 != null){
                            List<Contact> subMenus = cropsContact2.getSubMenus();
                            for (Contact subMenu : subMenus) {
                                if(subMenu.getMenuId() == 713){
                                    subMenu.setAmount(subMenu.getAmount() + 20);
                                }
                            }
                            GameDBManager.getInstance().setCropsContact(cropsContact2);
                        }
                        break;
                    default:
                        break;
                }
                // Local copies are needed because the anonymous runnables can only capture
                // effectively final variables.
                int finalPetPic = petPic;
                delayUITask(new Runnable() {
                    @Override
                    public void run() {
                        showBonusAnimation(componentContainer, finalPetPic);
                    }
                }, 1500);
                String finalPropText = propText;
                delayUITask(new Runnable() {
                    @Override
                    public void run() {
                        showTips(componentContainer , finalPropText);
                    }
                }, 3000);
            }
        });
    }


    /**
     * Looks up all views from the inflated layout and prepares the pet view, which stays
     * unclickable until its first walk ends in playPetMoveAnimation.
     */
    private void initComponents() {
        mCustomedPetView = componentContainer.findViewById(R.id.img_pet);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setClickable(false);
        // The entry walk uses loop count 3, which playPetMoveAnimation lowers to 2 after the first
        // run; isNeedToOpenUmberaller comes from the parent class.
        mCustomedPetView.setLoopCount(3);
        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);


        mFlFountain = componentContainer.findViewById(R.id.fl_fountain);
        mFlBalloons = componentContainer.findViewById(R.id.fl_balloons);

        mImgArrowLeft = componentContainer.findViewById(R.id.img_arrow);
        mImgBillBoard = componentContainer.findViewById(R.id.img_billboard);
        mImgFountain = componentContainer.findViewById(R.id.img_fountain);
        mImgFountainMask = componentContainer.findViewById(R.id.img_fountainmask);
        mImgBirthdayBG = componentContainer.findViewById(R.id.img_birthdaybg);

        mLlFriends = componentContainer.findViewById(R.id.ll_friends);
        mImgNana = componentContainer.findViewById(R.id.img_nana);
        mImgXiaoxiong = componentContainer.findViewById(R.id.img_xiaoxiong);
        mImgXiaole = componentContainer.findViewById(R.id.img_xiaole);
        mImgKeke =componentContainer.findViewById(R.id.img_keke);

        mImgTiger = componentContainer.findViewById(R.id.img_friend);
        // mImgTiger's frame animation starts only when friend 10008 is absent or not married;
        // otherwise the view is hidden.
        Friend tiger = GameDBManager.getInstance().getFriend(10008);
        if(tiger == null || !tiger.isMarry()){
            // The cast requires the layout to give img_friend an AnimationDrawable.
            AnimationDrawable animationDrawable = (AnimationDrawable) mImgTiger.getDrawable();
            animationDrawable.start();// 结婚后隐藏
        }else {
            mImgTiger.setVisibility(View.GONE);
        }
    }

    /**
     * True only when TimeUtil reports today as the pet's birthday, this year's feed count is at
     * least 7 and the pet's day count is above 180; a feed count of 6 keeps the celebration off
     * even on the right date.
     */
    private boolean checkBirthday(){
        Pet pet = GameDBManager.getInstance().getPet();
        return TimeUtil.isBirthDay(pet.getPetDay(), System.currentTimeMillis())&&(getFeedCount() >= 7 && pet.getPetDays() > 180);
    }

    /**
     * Applies stored state: the birthday background and friend row appear only on a birthday, and
     * the fountain either animates or shows its broken-state mask.
     */
    private void initData(){
        mIsBirthday = checkBirthday();
        if(mIsBirthday){
            mImgBirthdayBG.setVisibility(View.VISIBLE);
            mLlFriends.setVisibility(View.VISIBLE);
            
        }
        isFixed = GameDBManager.getInstance().fixedFountain();
        if(isFixed){
            playFountainAnimation();
        }else {
            mImgFountainMask.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Adds ListFragment.newInstance(56) into R.id.container with a back-stack entry, so Back
     * returns to the scene; commitAllowingStateLoss avoids the exception a plain commit throws
     * after the activity state is saved. Does nothing unless the context is an AppCompatActivity.
     */
    private void gotoXiaoDouList(){
        if(mContext != null&& mContext.get() instanceof AppCompatActivity){
            final FragmentTransaction ft = ((AppCompatActivity) mContext.get()).getSupportFragmentManager().beginTransaction();
            ft.add(R.id.container, ListFragment.newInstance(56),"ListFragment");
            ft.addToBackStack("ListFragment");
            ft.commitAllowingStateLoss();
        }
    }


    /**
     * Opens the wish dialog for the stored cycle step; when a wish already succeeded today, the
     * dialog only shows the next reward and confirming just closes it.
     */
    private void pary(){
        mWishingTime = V1000032Manager.getInstance().getWishingTime();
        long lastWishingDay = V1000032Manager.getInstance().getLastWishingDay();

        boolean wishingedToday = TimeUtil.isSameDay(lastWishingDay, System.currentTimeMillis());
        DialogView dialogView = new DialogView(mContext.get());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(dialogView, params );
        // After a successful wish mWishingTime has already advanced, so on that same day this
        // names the next step's reward.
        String todayGift = getRewardByDay(mWishingTime);
        if(wishingedToday){
            dialogView.setHint(String.format("明日心愿：%s", todayGift));
        }else {
            // %d%% prints the percentage followed by a literal percent sign, so step 1 shows 80%.
            dialogView.setHint(String.format("(投入2000金币)许愿？\n今日心愿：几率%d%%\n%s", getWishingProbabilityForDay(mWishingTime), todayGift));
        }
        dialogView.setOnClickListener(view -> {});
        dialogView.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrateHelp.vibrate();
                componentContainer.removeView(dialogView);
            }
        });

        dialogView.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrateHelp.vibrate();
                componentContainer.removeView(dialogView);
                if(wishingedToday){
                    return;
                }
                // Coins are checked and deducted only on confirm; with fewer than 2000 nothing is
                // charged.
                int money = GameDBManager.getInstance().getMoney();
                if(money < 2000){
                    showTips(componentContainer, "金币好像不够~");
                    return;
                }
                GameDBManager.getInstance().saveMoney(money - 2000);

                // From here isWishing blocks new fountain taps until the roll fails or the angel
                // animation ends.
                isWishing = true;

                showTips(componentContainer, "-2000金币");
                // Timeline after paying: cost tip at 0 ms, wishing tip at 1000 ms, white flash at
                // 2500 ms and the roll at 3500 ms.
                delayUITask(new Runnable() {
                    @Override
                    public void run() {
                        showTips(componentContainer, "许愿中...");
                    }
                }, 1000);
                delayUITask(new Runnable() {
                    @Override
                    public void run() {
                        blinkblink();
                    }
                }, 2500);
                delayUITask(new Runnable() {
                    @Override
                    public void run() {
                        // nextInt(100) yields 0 to 99, so step 1 at 80 succeeds for 80 of the 100
                        // values. A failed roll neither advances the step nor records today, so
                        // another paid attempt is allowed the same day.
                        int percent = getWishingProbabilityForDay(mWishingTime);
                        if(new Random().nextInt(100) < percent){
                            playLittleAnleAnim();
                        }else {
                            showTips(componentContainer, "什么也没发生~");
                            isWishing = false;
                        }
                    }
                }, 3500);
            }
        });
    }

    /**
     * 许愿7日奖励内容（7天循环）
     * 第1天：鲷鱼x5
     * 第2天：公用材料任意x10
     * 第3天：进阶作物种子随机x3
     * 第4天：现金20000
     * 第5天：现金50000
     * 第6天：服装券x2
     * 第7天：基础种子随机x2
     */
    private String getRewardByDay(int mWishingTime){
        // Returns the label for a step; any value other than 1 to 6, including 0 after the cycle
        // wraps, gets the default label.
        switch (mWishingTime){
            case 1:
                return "鲷鱼x5";
            case 2:
                return "基础材料x10";
            case 3:
                return "进阶农作物种子x3";
            case 4:
                return "金币20000";
            case 5:
                return "金币50000";
            case 6:
                return "服装券x2";
            default:
                return "基础农作物x2";
        }
    }

    /**
     * Grants the reward for a step and returns the picture resource for the bonus animation, or 0
     * when no entry matched; only the chosen step's branch changes stored data.
     */
    private int setRewardByDay(int mWishingTime){
        switch (mWishingTime){
            case 1:
                // Adds 5 to sub-menu 713, saves through setCropsContact and stops at the first
                // match; the fish picture is returned even when nothing matched.
                Contact seafoodContact = DataProvider.getInstance().getDataByType(0x22);// 鱼分页
                List<Contact> subMenus1 = seafoodContact.getSubMenus();
                if(subMenus1 != null){
                    for (Contact subMenu : subMenus1) {
                        if(subMenu.getMenuId() == 713){
                            subMenu.setAmount(subMenu.getAmount() + 5);
                            GameDBManager.getInstance().setCropsContact(seafoodContact);
                            break;
                        }
                    }
                }
                return R.drawable.fish_type2;
            case 2:
                Contact materialContact = GameDBManager.getInstance().getMaterialContact();
                if(materialContact != null){
                    List<Contact> subMenus = materialContact.getSubMenus();
                    if(subMenus != null){
                        // Picks any material sub-menu uniformly, adds 10 to it and returns that
                        // same entry's picture.
                        int index = random.nextInt(subMenus.size());
                        int pic = subMenus.get(index).getPicResourceID();
                        subMenus.get(index).setAmount(subMenus.get(index).getAmount() + 10);
                        GameDBManager.getInstance().setMaterialContact(materialContact);
                        return pic;
                    }
                }
                return 0;
            case 3:
                // Collects ids of seed entries of type 0x0D, picks one at random, adds 3 to it and
                // returns its picture; returns 0 when no such entry exists.
                Contact seedsContact4 = GameDBManager.getInstance().getSeedsContact();
                if(seedsContact4 != null){
                    List<Contact> subMenus = seedsContact4.getSubMenus();
                    if(subMenus != null){
                        List<Integer> menuIdList = new ArrayList<>();
                        for (Contact subMenu : subMenus) {
                            if(subMenu.getType() == 0x0D){
                                menuIdList.add(subMenu.getMenuId());
                            }
                        }
                        if(!menuIdList.isEmpty()){
                            int menuId = menuIdList.get(random.nextInt(menuIdList.size()));
                            for (Contact subMenu : subMenus) {
                                if(subMenu.getMenuId() == menuId){
                                    int pic = subMenu.getPicResourceID();
                                    subMenu.setAmount(subMenu.getAmount() + 3);
                                    GameDBManager.getInstance().setSeedsContact(seedsContact4);
                                    return pic;
                                }
                            }
                        }
                    }
                }
                return 0;
            case 4:
                // Steps 4 and 5 add coins directly, 20000 and 50000 respectively.
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 20000);
                return R.drawable.gold;
            case 5:
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 50000);
                return R.drawable.gold;
            case 6:
                GameDBManager.getInstance().setTicket(GameDBManager.getInstance().getTicket() + 2);
                return R.drawable.paycoin;
            default:
                // Fallback step, including 0: same pattern as step 3 but over seed entries of type
                // 0, adding 2.
                Contact seedsContact = GameDBManager.getInstance().getSeedsContact();
                if(seedsContact != null){
                    List<Contact> subMenus = seedsContact.getSubMenus();
                    if(subMenus != null){
                        List<Integer> menuIdList = new ArrayList<>();
                        for (Contact subMenu : subMenus) {
                            if(subMenu.getType() == 0){
                                menuIdList.add(subMenu.getMenuId());
                            }
                        }
                        if(!menuIdList.isEmpty()){
                            int menuId = menuIdList.get(random.nextInt(menuIdList.size()));
                            for (Contact subMenu : subMenus) {
                                if(subMenu.getMenuId() == menuId){
                                    int pic = subMenu.getPicResourceID();
                                    subMenu.setAmount(subMenu.getAmount() + 2);
                                    GameDBManager.getInstance().setSeedsContact(seedsContact);
                                    return pic;
                                }
                            }
                        }
                    }
                }
                return 0;
        }
    }

    /**
     * 小天使动画（许愿天使）
     */
    private void playLittleAnleAnim(){
        // A 50 dp angel image, 100 dp from the top, which the animation starts beyond the right
        // edge.
        final ImageView receiveBG = new ImageView(mContext.get());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = DisplayUtil.dip2px(50);
        layoutParams.height = DisplayUtil.dip2px(50);
        layoutParams.topMargin = DisplayUtil.dip2px(100);
        receiveBG.setScaleType(ImageView.ScaleType.FIT_CENTER);
        componentContainer.addView(receiveBG, layoutParams);
        receiveBG.setImageResource(R.drawable.littleangel);
        receiveBG.setOnClickListener(view -> {});
        // The four values are spread evenly over the animation's progress, so the angel slides in
        // from game_width to 112 dp, rests there for the middle third because two values are
        // equal, then leaves to -50 dp.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(receiveBG, "translationX",
                ScreenUtil.game_width, DisplayUtil.dip2px(112f), DisplayUtil.dip2px(112f), DisplayUtil.dip2px(-50f));
        objectAnimator.setDuration(2000);
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After destroy the handler stops before any reward is granted.
                if(isDestroy){
                    return;
                }
                objectAnimator.cancel();
                receiveBG.destroyDrawingCache();
                componentContainer.removeView(receiveBG);

                // Grants the reward for the current step and reads its label, then advances. For
                // example, step 6 grants 2 tickets, then 6 + 1 = 7 and 7 % 7 = 0, so the next wish
                // uses the fallback reward with probability 100.
                int itemPic = setRewardByDay(mWishingTime);
                showBonusAnimation(componentContainer, itemPic);
                String todayGift = getRewardByDay(mWishingTime);
                mWishingTime++;
                mWishingTime = mWishingTime%7;
                V1000032Manager.getInstance().setWishingTime(mWishingTime);
                // Stamping the time makes pary show only the next reward until the date changes.
                V1000032Manager.getInstance().setLastWishingDay(System.currentTimeMillis());

                delayUITask(new Runnable() {
                    @Override
                    public void run() {
                        showTips(componentContainer, "获得:" + todayGift);
                    }
                }, 1500);
                isWishing = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 小卡车动画（生日蛋糕）
     */
    private void playTruckAnleAnim(){
        // A 100 dp truck image placed 180 dp from the top, starting left of the visible area.
        final ImageView receiveBG = new ImageView(mContext.get());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = DisplayUtil.dip2px(100);
        layoutParams.height = DisplayUtil.dip2px(100);
        layoutParams.topMargin = DisplayUtil.dip2px(180);
        receiveBG.setScaleType(ImageView.ScaleType.FIT_CENTER);
        componentContainer.addView(receiveBG, layoutParams);
        receiveBG.setImageResource(R.drawable.icreamtruck);
        receiveBG.setOnClickListener(view -> {});
        // Three legs, each a third of the progress: -87 dp to 87 dp, a short slow stretch to 112
        // dp, then off to game_width over 2500 ms in total.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(receiveBG, "translationX",
                DisplayUtil.dip2px(-87f), DisplayUtil.dip2px(87f),DisplayUtil.dip2px(112f),  ScreenUtil.game_width);
        objectAnimator.setDuration(2500);
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(isDestroy){
                    return;
                }
                objectAnimator.cancel();
                receiveBG.destroyDrawingCache();
                componentContainer.removeView(receiveBG);

                // Alongside the cake picture, adds one to food sub-menu 126, stopping at the first
                // match.
                showBonusAnimation(componentContainer, R.drawable.cake);
                Contact foodContact = GameDBManager.getInstance().getFoodContact();
                List<Contact> subMenus = foodContact.getSubMenus();
                for (Contact subMenu : subMenus) {
                    if(subMenu.getMenuId()==126){
                        subMenu.setAmount(subMenu.getAmount()+1);
                        GameDBManager.getInstance().setFoodContact(foodContact);
                        break;
                    }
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

    /**
     * Flashes a full-screen white overlay: alpha 1 to 0 over 200 ms with repeat count 3 gives four
     * fades, 800 ms, and the default RESTART mode jumps back to opaque each pass.
     */
    private void blinkblink(){
        final ImageView receiveBG = new ImageView(mContext.get());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        componentContainer.addView(receiveBG, layoutParams);
        receiveBG.setBackgroundColor(Color.WHITE);
        // The empty listener also makes the overlay consume taps during the flash.
        receiveBG.setOnClickListener(view -> {});
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(receiveBG, "alpha", 1f, 0f);
        objectAnimator.setDuration(200);
        objectAnimator.setRepeatCount(3);
        objectAnimator.start();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                super.onAnimationStart(animation, isReverse);
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                super.onAnimationEnd(animation, isReverse);
                if(isDestroy){
                    return;
                }
                objectAnimator.cancel();
                receiveBG.destroyDrawingCache();
                componentContainer.removeView(receiveBG);
            }
        });
    }



    /**
     * Starts the pet walk; the listener runs once, unregisters itself, makes the pet tappable and
     * sets step 10, 10 with loop count 2 for later runs. Any exception is only printed.
     */
    private void playPetMoveAnimation() {
        try {
            if(mContext == null || mContext.get() == null){
                return;
            }
            mCustomedPetView.startAnimation();
            mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    if(isDestroy){
                        return;
                    }
                    mCustomedPetView.setClickable(true);
                    mCustomedPetView.setIAnimationEndListener(null);
                    mCustomedPetView.setStep(10, 10);
                    mCustomedPetView.setLoopCount(2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Menu id 1470 starts the talk sequence and 1471 the play sequence; other ids that
     * CommonUtil.isGiftMenu accepts, except 1476, go to friend 10008, who accepts one gift per day
     * by DAY_OF_YEAR. Nothing happens when that friend is absent.
     */
    public void refreshView(int menuID) {
        if (menuID == 1470) {
            showTalk();
        } else if (menuID == 1471) {
            playTogether();
        } else if (menuID != 1476 && CommonUtil.isGiftMenu(menuID)) {
            Friend dog = GameDBManager.getInstance().getFriend(10008);
            if (dog != null) {
                long receivedGiftTime = dog.getReceivedGiftTime();
                Calendar receivedGiftTimeCalendar = Calendar.getInstance();
                receivedGiftTimeCalendar.setTimeInMillis(receivedGiftTime);
                Calendar calendar = Calendar.getInstance();
                int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
                int receivedGiftDay = receivedGiftTimeCalendar.get(Calendar.DAY_OF_YEAR);
                if(currentDay != receivedGiftDay){
                    sendGift(menuID);
                }else {
                    showTalkTips(componentContainer, 0,"谢谢，今天不能再收了");
                }
            }
        }
    }



    /**
     * Jumps mImgTiger by distance pixels and back in 400 ms, keeping it unclickable meanwhile; a
     * negative distance moves it up.
     */
    private void npcJump(int distance , boolean showMoreMenu){
        ObjectAnimator jump = ObjectAnimator.ofFloat(mImgTiger, "translationY" , 0f, distance, 0f);
        jump.setDuration(400);
        jump.start();
        jump.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                super.onAnimationStart(animation, isReverse);
                mImgTiger.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                super.onAnimationEnd(animation, isReverse);
                mImgTiger.setClickable(true);
                if (showMoreMenu) {
                    if (isFixed || isShowFixedTips) {
                        gotoXiaoDouList();
                    } else {
                        showTalkTips(componentContainer, 0, "杂草都长到雕像脸上了");
                        delayUITask(new Runnable() {
                            @Override
                            public void run() {
                                showTalkTips(componentContainer, 0, "这曾经是小镇的许愿池");
                            }
                        }, 1500);
                        delayUITask(new Runnable() {
                            @Override
                            public void run() {
                                showTalkTips(componentContainer, 0, "现在看起来真的很破旧");
                            }
                        }, 3000);
                        delayUITask(new Runnable() {
                            @Override
                            public void run() {
                                showTalkTips(componentContainer, 0, "如果能修复它，说不定有好事发生");
                            }
                        }, 4500);
                        isShowFixedTips = true;
                    }
                }
            }
        });
    }


    /**
     * Plays five beats 1200 ms apart on a background thread, alternating a jump by mImgTiger and a
     * walk by the pet, each posted to the UI thread with a random talk line.
     */
    private void showTalk(){
        mImgTiger.setClickable(false);
        mCustomedPetView.setClickable(false);
        mCustomedPetView.setIAnimationEndListener(null);
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try{
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            npcJump(-10 , false);
                            showTalkTips(componentContainer, 0, CommonUtil.getTalkMsg());
                        }
                    });
                    // The class sleep throws once isDestroy is set, so the catch block ends the
                    // sequence between beats.
                    sleep(1200);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPetView.startAnimation();
                            showTalkTips(componentContainer, 1, CommonUtil.getTalkMsg());
                        }
                    });
                    sleep(1200);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            npcJump(-10 , false);
                            showTalkTips(componentContainer, 0, CommonUtil.getTalkMsg());
                        }
                    });
                    sleep(1200);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPetView.startAnimation();
                            showTalkTips(componentContainer, 1, CommonUtil.getTalkMsg());
                        }
                    });
                    sleep(1200);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            npcJump(-10 , false);
                            showTalkTips(componentContainer, 0, CommonUtil.getTalkMsg());
                            // Only the last beat makes the pet clickable again; mImgTiger regains
                            // clickability at the end of each npcJump.
                            mCustomedPetView.setClickable(true);
                        }
                    });
                }catch (Exception e ){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets loop count 1 and step 60, 60 for the outing, then adds 2 favor to friend 10008 on the
     * background thread before any animation runs.
     */
    private void playTogether(){
        mCustomedPetView.setLoopCount(1);
        mCustomedPetView.setStep(60, 60);
        mCustomedPetView.setClickable(false);
        mCustomedPetView.setIAnimationEndListener(null);
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try{

                    Friend tiger = GameDBManager.getInstance().getFriend(10008);
                    tiger.setFavorNum(tiger.getFavorNum() + 2);
                    GameDBManager.getInstance().setFriend(10008, tiger);

                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            npcJump(-60 , false);
                            mCustomedPetView.startAnimation();
                            showTips(componentContainer, "Yoo!出去玩咯~");
                        }
                    });
                    sleep(1500);

                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            int screenW = ScreenUtil.width;
                            // Both views slide left by the screen width and back over 2000 ms,
                            // together through AnimatorSet; the following 2500 ms pause lets that
                            // finish.
                            ObjectAnimator sceneTiger = ObjectAnimator.ofFloat(mImgTiger, "translationX" , 0f, -screenW, 0f);
                            sceneTiger.setDuration(2000);
                            ObjectAnimator dog = ObjectAnimator.ofFloat(mCustomedPetView, "translationX" , 0f, -screenW, 0f);
                            dog.setDuration(2000);
                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.playTogether(sceneTiger, dog);
                            animatorSet.start();
                        }
                    });
                    sleep(2500);

                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPetView.setStep(10, 10);
                            mCustomedPetView.startAnimation();
                        }
                    });
                    sleep(500);

                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            // showAddStatus is inherited; it runs 500 ms after the pet walk
                            // restarts.
                            showAddStatus(1, 5);
                        }
                    });
                    sleep(1000);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPetView.setStep(10, 10);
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
     * Stamps the gift time, adds 2 favor for friend 10008 and calls CommonUtil.subGif with the
     * menu id, all off the UI thread; the UI steps are posted through the pet view.
     */
    private void sendGift(int giftMenuID) {
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    Friend tiger = GameDBManager.getInstance().getFriend(10008);
                    tiger.setReceivedGiftTime(System.currentTimeMillis());
                    tiger.setFavorNum(tiger.getFavorNum() + 2);
                    GameDBManager.getInstance().setFriend(10008, tiger);
                    CommonUtil.subGif(giftMenuID);
                    sleep(200);
                    //播放礼物动画 3s
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            playGiftAnimation(giftMenuID);
                        }
                    });
                    sleep(3000);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(componentContainer, 0, "谢谢！");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Shows the gift picture as a 40 dp icon at 140 dp, 150 dp that fades in over 500 ms five
     * times (one run plus 4 repeats, 2500 ms), then removes it unless the scene is destroyed.
     */
    private void playGiftAnimation(int giftMenuID) {
        Context context = null;
        if (mContext != null) {
            context = mContext.get();
        }
        if (context == null) {
            return;
        }
        try {
            final ImageView imgGift = new ImageView(mContext.get());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(40), DisplayUtil.dip2px(40));
            layoutParams.leftMargin = DisplayUtil.dip2px(140);
            layoutParams.topMargin = DisplayUtil.dip2px(150);
            componentContainer.addView(imgGift, layoutParams);

            imgGift.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imgGift.setImageResource(CommonUtil.getGiftPicByMenuID(giftMenuID));
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setRepeatCount(4);
            imgGift.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (isDestroy) {
                        return;
                    }
                    componentContainer.removeView(imgGift);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sleeps the calling background thread, then throws IllegalStateException if the scene was
     * destroyed meanwhile, so the caller's catch block ends its sequence.
     */
    private void sleep(int time) throws Exception {
        Thread.sleep(time);
        if (isDestroy) {
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }


    //生成一个从最小值个最大值范围的随机数
    public  int getRandomNumber(int min, int max) {
        // Returns a value in [min, max): nextInt(max - min) gives 0 to max - min - 1, so min 20
        // and max 40 yield 20 to 39. Equal or reversed bounds throw IllegalArgumentException.
        if(min<max) {
            return random.nextInt(max - min) + min;
        }else {
            throw new IllegalArgumentException("最小值必须小于最大值！");
        }
    }


    /**
     * Maps a cycle step to a success percentage: 1 gives 80, 2 gives 60, 3 gives 50, 4 gives 30, 5
     * gives 20, 6 or more gives 10, and 0 or below gives 100, so the wrapped step 0 always
     * succeeds.
     */
    private int getWishingProbabilityForDay(int mWishingTime2) {
        return mWishingTime2==1 ? 80 :
                mWishingTime2==2 ? 60 :
                        mWishingTime2==3 ? 50 :
                                mWishingTime2==4 ? 30 :
                                        mWishingTime2==5 ? 20 :
                                                mWishingTime2>=6 ? 10 : 100 ;
    }
}
