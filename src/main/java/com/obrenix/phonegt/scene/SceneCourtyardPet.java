/*
 * Runs the farm courtyard scene. It inflates the courtyard layout with a day, night or holiday
 * background and shows the player's pet, a married partner, the bought farm animals and an
 * optional dog, and it lets the player go to the pond or, when one is owned, the barn. execute
 * registers for events, applies any menu action carried by the Intent (feeding, shearing,
 * brushing), updates each animal's daily state in the database through GameDBManager, and starts
 * the movement loops. Two background threads each post a step to the UI thread about every 30 ms,
 * moving views toward random targets and reordering their Z so views lower on screen draw in
 * front. destroy unregisters from events and stops both threads.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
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
import com.obrenix.base.ScreenUtil;
import com.obrenix.golden.GoldenMinerFragment;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Animal;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.AnimalType;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.WeatherScene;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 院落场景，可切换至鱼塘
 * */
public class SceneCourtyardPet extends WeatherScene {
    /**
     * Held weakly so the scene does not keep the Context alive; code reads it through get(), which
     * gives null once the Context has been collected.
     */
    private WeakReference<Context> mContext;
    /**
     * Index into mFrameViews of the animal the player tapped, or -1 while none has been tapped;
     * shearing and brushing do nothing while it is negative.
     */
    private int selectIndex = -1;
    /**
     * Replaced from the database in initComponents. When true, chickens are not drawn here, their
     * daily update only runs on a partner-farm new day, the egg icon stays hidden and pen 2 is
     * also auto-fed.
     */
    private boolean hasBarn = true;
    private MyThread mPetThread;
    private CustomedPetView mCustomedPetView;
    private CustomImageView mCustomedPartner;
    private ViewGroup componentContainer;
    private RelativeLayout mLlFeed;
    private ImageView mImgFeed;
    private TextView mTvFeedProgress;

    private CustomImageView.IAnimationEndListener mPartnerAnimationEndListener;
    private List<Animal> mAnimals;
    private List<AnimalFrameView> mFrameViews;
    /**
     * Views whose Z the movement loop reorders by bottom edge: the pet, the feed trough, the
     * partner, every placed animal and the dog.
     */
    private List<View> mZAlexViewManager = new ArrayList<>();
    private ImageView mImgEgg;
    /**
     * Eggs laid and not yet collected. updateAnimalState raises it by one for each laying chicken
     * and caps it at 4 when it merges the stored daily count; tapping the egg icon resets it to 0.
     */
    private int eggNum;
    private ImageView mImgArrow;
    private ImageView mImgBarnPlace;
    private ViewGroup mSceneCourtyardCountainer;
    private ImageView mImgBarnDoor;
    private ImageView mImgBarnDoor2;
    private AnimalFrameView mDogView;
    private final long drawInterval = 30;
    /**
     * Pixels per tick on the dog's longer axis, set to 2 when it runs to the pet and 1 when it
     * walks.
     */
    private float baseDogSpeed = 1;
    private MyThread mDogThread;

    public SceneCourtyardPet(BaseSceneChanger mBaseSceneChanger) {
        super(mBaseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup container) {
        // The order matters: updateBG inflates the layout into the container, so initComponents
        // can then find its views and initListener can attach to them.
        super.initLayout(context, container);
        componentContainer = container;
        // Assigned before updateBG, because updateBG stops early when the Context reference is
        // missing.
        mContext = new WeakReference<>(context);
        updateBG();
        initComponents();
        initListener();
    }

    /*-------------------------------------- Event Bus --------------------------------------*/


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if (event != null) {
            // Null events are dropped here, so receiveEvent can call getCode without a check.
            receiveEvent(event);
        }
    }

    protected void receiveEvent(Event paramEvent) {
        LogUtil.debug("SceneNormal", paramEvent.toString());
        // Only event code 666689 is handled. The partner walks out when its work ID is positive
        // and not 2403; checkPartnerWork uses 2403 to show the wife in this scene instead.
        switch (paramEvent.getCode()) {
            case 666689:
                int workID = GameDBManager.getInstance().getPartnerWorkID();
                if (workID > 0 && workID != 2403) {
                    friendOut();
                }
                break;
        }
    }

    private void friendOut() {
        // Inflates a speech bubble, centres it at 160x40 dp in the scene container and floats it
        // up by its own height over one second. When that ends, the bubble is removed and the
        // partner slides 110 dp left.
        ViewGroup tipsContainer = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams wrap5 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(160), DisplayUtil.dip2px(40));

        wrap5.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(tipsContainer, wrap5);

        TextView mTvValue = tipsContainer.findViewById(R.id.tx_value);
        mTvValue.setText("交给我吧");
        tipsContainer.setBackgroundResource(R.drawable.tipbg);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        translateAnimation.setDuration(1000);
        tipsContainer.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the scene is destroyed, the views may no longer be in use, so the slide is
                // skipped.
                if (isDestroy) return;
                // Clears the listener before removing the bubble, so this callback cannot run a
                // second time for the same animation.
                translateAnimation.setAnimationListener(null);
                componentContainer.removeView(tipsContainer);
                ObjectAnimator mFriendEnter = ObjectAnimator.ofFloat(mCustomedPartner, "translationX", -DisplayUtil.dip2px(110));
                mFriendEnter.setDuration(1000);
                mFriendEnter.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /*-------------------------------------- 功能执行 --------------------------------------*/
    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        // Registers for events before anything else, so a work event that arrives while the scene
        // is set up still reaches receiveEvent.
        EventBusUtil.register(this);
        checkPartnerWork();
        // Passing false makes refreshView load the animals and start their movement. checkDog then
        // runs last and adds the dog to the same Z list.
        refreshView(intent, false);
        checkDog();
    }

    private void checkPartnerWork() {
        // Only matters when an NPC partner exists. Work ID 2403 keeps the partner here and picks
        // its look; any other positive ID hides it; 0 or less leaves it as the layout set it.
        if (GameDBManager.hasNpcPartner()) {
            int workID = GameDBManager.getInstance().getPartnerWorkID();
            if (workID > 0) {
                if (workID == 2403) {
                    checkAndRefreshWife();
                } else {
                    mCustomedPartner.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * needToInit false is used from execute and also reloads mAnimals and the animal views; the
     * public refreshView(Intent) passes true, which only applies the Intent's menu action and the
     * feed state.
     */
    private void refreshView(Intent intent, boolean needToInit) {
        Contact contact = null;
        if (intent != null) {
            // The menu entry the player chose travels in the Intent as a Serializable under
            // "menu"; a null Intent or extra means there is no action.
            contact = (Contact) intent.getSerializableExtra("menu");
        }
        checkScissors(contact);
        checkBrush(contact);
        boolean needToupdate = false;
        // Manual feeding is allowed once per calendar day. The first feed of the day sets pen 1 to
        // 100% and gives each bought animal +1 mood; a second attempt only shows a tip.
        if (contact != null && contact.getMenuId() == 1205) {//喂食
            long lastfeedDay = GameDBManager.getInstance().getLastFeedDay();
            long cd = Calendar.getInstance().getTimeInMillis();
            if (!TimeUtil.isSameDay(lastfeedDay, cd)) {
                GameDBManager.getInstance().setLastFeedDay(cd);
                needToupdate = true;
                // isAlreadyInYaurd true means the day counter, shearing flag and eggs are left
                // alone and only mood is raised; they were handled when the scene was entered.
                updateAnimalState(true, true, false);
                GameDBManager.getInstance().setFeed1Progress(100);
            } else {
                showTips(componentContainer, GameDBManager.getString(R.string.can_feed_today));
            }
            showFeedView();
        } else {
            //伙伴农场新的一天，检查有没有喂草
            if (GameDBManager.getInstance().getPartnerFarmNewDay()) {
                //给圈1加饲料
                long lastfeedDay = GameDBManager.getInstance().getLastFeedDay();
                long cd = Calendar.getInstance().getTimeInMillis();
                if (!TimeUtil.isSameDay(lastfeedDay, cd)) {
                    int num = GameDBManager.getInstance().getFeedNum();
                    // With no feed in stock, the trough is hidden and the animals get the daily
                    // mood loss when the later updateAnimalState call runs.
                    if (num > 0) {
                        GameDBManager.getInstance().setLastFeedDay(System.currentTimeMillis());
                        GameDBManager.getInstance().setFeed1Progress(100);
                        GameDBManager.getInstance().setFeedNum(num - 1);
                        updateAnimalState(true, false, true);
                        showFeedView();
                        needToupdate = true;
                    } else {
                        mLlFeed.setVisibility(View.INVISIBLE);
                    }
                    // The new-day flag is cleared only on this branch, so when pen 1 was already
                    // fed today the flag stays set for a later visit.
                    GameDBManager.getInstance().setPartnerFarmNewDay(false);
                } else {
                    showFeedView();
                }
                // Pen 2 is filled on its own date check from the same stock. For example, with a
                // stock of 1, pen 1 takes it and pen 2 stays unfilled.
                if (hasBarn) {
                    //给2号圈加饲料(有牧场的情况下)
                    if (!TimeUtil.isSameDay(GameDBManager.getInstance().getLastFeedDay2(), cd)) {
                        int num = GameDBManager.getInstance().getFeedNum();
                        if (num > 0) {
                            GameDBManager.getInstance().setLastFeedDay2(System.currentTimeMillis());
                            GameDBManager.getInstance().setFeed2Progress(100);
                            GameDBManager.getInstance().setFeedNum(num - 1);
                        }
                    }
                }
            } else {
                // Without a new day, the trough shows only if pen 1 was fed earlier today.
                if (TimeUtil.isSameDay(GameDBManager.getInstance().getLastFeedDay(), Calendar.getInstance().getTimeInMillis())) {
                    showFeedView();
                } else {
                    mLlFeed.setVisibility(View.INVISIBLE);
                }
            }
        }
        if (!needToInit) {
            // Reloads the animals from the database every time. The updateAnimalState work posted
            // above runs later on the UI thread, so it acts on this fresh list.
            mAnimals = GameDBManager.getInstance().getAnimals();
            // Applies the daily age and mood change. needToupdate is true only when feed was added
            // on this call, which turns the mood loss into a gain.
            updateAnimalState(needToupdate, false, false);
            playPetMoveAnimation();//只在第一次进入场景的时候执行
            loadAnimals();
        }
    }

    private void showFeedView() {
        mLlFeed.setVisibility(View.VISIBLE);
        int feed1Progress = GameDBManager.getInstance().getFeed1Progress();
        mTvFeedProgress.setText(feed1Progress + "%");
        // More than 20% shows the full trough image; 20% or less shows the near-empty one.
        if (feed1Progress > 20) {
            mImgFeed.setImageResource(R.drawable.feed_c_100);
        } else {
            mImgFeed.setImageResource(R.drawable.feed_c_20);
        }
    }

    /**
     * Called when an eating animal reaches the trough. It lowers pen 1 by 2 points each time, so
     * from 100 it takes 50 bites to reach 0; at 0 it stays at 0 and only the label and image
     * refresh.
     */
    public void eatFeed1Progress() {
        int feed1Progress = GameDBManager.getInstance().getFeed1Progress();
        if (feed1Progress > 0) {
            feed1Progress = feed1Progress - 2;
            GameDBManager.getInstance().setFeed1Progress(feed1Progress);
        }
        mTvFeedProgress.setText(feed1Progress + "%");
        if (feed1Progress > 20) {
            mImgFeed.setImageResource(R.drawable.feed_c_100);
        } else {
            mImgFeed.setImageResource(R.drawable.feed_c_20);
        }
    }

    /*更新动物状态：饱食度增减，动物成长（每天）。有牧场时，除非是伙伴农场新的一天，否则不更新小鸡*/
    private void updateAnimalState(final Boolean isAddFeedToday, final boolean isAlreadyInYaurd, final boolean isPartnerNewDay) {
        mCustomedPetView.post(new Runnable() {
            @Override
            public void run() {
                boolean needToSave = false;
                if (mAnimals != null && mAnimals.size() > 0) {
                    for (Animal animal : mAnimals) {
                        if (!animal.isBuy()) continue;
                        if (isPartnerNewDay || !hasBarn || animal.getAnimalType() != AnimalType.ANIMAL_CHICKEN) {
                            // Age in whole days since birth, never negative. If it matches the
                            // stored day, the animal was already updated today and is skipped,
                            // unless this is the same-day feeding pass.
                            int day = Math.max(TimeUtil.differentDays(animal.getBirthDay(), System.currentTimeMillis()), 0);
                            //天数相同的不更新
                            LogUtil.debug("SceneCourtyard:", "day == " + day);
                            if (day == animal.getAnimalDay() && !isAlreadyInYaurd) continue;

                            needToSave = true;
                            if (!isAlreadyInYaurd) {
                                animal.setAnimalDay(day);
                                // A new day resets the sheared flag so the sheep can be sheared
                                // again.
                                animal.setIsCut(0);//新的一天可以再剪
                                if (animal.getAnimalType() == AnimalType.ANIMAL_CHICKEN) {
                                    // A chicken older than 3 days with mood of at least 5 lays one
                                    // egg per new day.
                                    if (animal.getAnimalDay() > 3) {
                                        //开始下蛋了
                                        if (animal.getMood() >= 5) {
                                            //饱食度不低于5才下蛋
                                            eggNum++;
                                        }
                                    }
                                }
                            }
                            // Fed today gives mood +1, otherwise -1. The two baby pigs, IDs 1303
                            // and 1309, each also count one more fed day in their own counter.
                            if (isAddFeedToday) {//今日的饲料已加入
                                animal.setMood(animal.getMood() + 1);
                                if (animal.getAnimalID() == 1303) {//宝宝猪喂食天数加1
                                    GameDBManager.getInstance().setPigFeedDay(GameDBManager.getInstance().getPigFeedDay() + 1);
                                } else if (animal.getAnimalID() == 1309) {//宝宝猪喂食天数加1
                                    GameDBManager.getInstance().setPigFeedDay2(GameDBManager.getInstance().getPigFeedDay2() + 1);
                                }
                            } else {
                                animal.setMood(animal.getMood() - 1);
                            }
                        }
                    }
                }
                if (needToSave) {//保存状态
                    // Writes the whole list back, but only when at least one animal changed.
                    GameDBManager.getInstance().setAnimals(mAnimals);
                }
                mCustomedPetView.post(new Runnable() {
                    @Override
                    public void run() {
                        int todayegg = GameDBManager.getInstance().getTodayEgg();
                        if (todayegg > 0) {
                            // Merges the eggs already stored for today and caps the total at 4.
                            // For example, 3 stored plus 2 new gives min(5, 4) = 4.
                            eggNum = Math.min(todayegg + eggNum, 4);
                        }

                        if (eggNum > 0) {
                            // The icon only appears without a barn, but the count is stored either
                            // way.
                            if (!hasBarn) {//有牧场的时候不显示鸡蛋
                                showEgg();
                            }
                            GameDBManager.getInstance().setTodayEgg(eggNum);
                        }
                    }
                });
            }
        });
    }

    private void checkScissors(Contact contact) {
        // Menu 1306 is shearing. It needs a selected animal: a scissors icon is put over that
        // animal and bobs 10 px down three times, 1500 ms in total, before the result is decided.
        if (contact != null && contact.getMenuId() == 1306) {//剪
            // 播放剪的动画播放(上下滑动，移除)
            if (selectIndex >= 0) {
                final AnimalFrameView frameView = mFrameViews.get(selectIndex);
                final ImageView iv = new ImageView(mContext.get());
                // 设置布局参数
                RelativeLayout.LayoutParams centre = new RelativeLayout.LayoutParams((int) (40 * ScreenUtil.density), (int) (40 * ScreenUtil.density));
                centre.addRule(RelativeLayout.CENTER_IN_PARENT);
                iv.setImageResource(R.drawable.scissors);
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                frameView.addView(iv, centre);
                ObjectAnimator go = ObjectAnimator.ofFloat(iv, "translationY", 10);
                // A repeat count of 2 means the animation plays three times.
                go.setRepeatCount(2);
                go.setDuration(500);
                go.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (isDestroy) return;
                        frameView.removeView(iv);
                        // isCanCut both checks and marks the sheep as sheared, so the list is
                        // saved with the new flag before one wool is granted.
                        if (isCanCut()) {
                            mCustomedPetView.post(new Runnable() {
                                @Override
                                public void run() {
                                    GameDBManager.getInstance().setAnimals(mAnimals);
                                }
                            });
                            showBonusAnimation(componentContainer, R.drawable.wood);
                            GameDBManager.getInstance().setWool(GameDBManager.getInstance().getWool() + 1);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                go.start();
            }
        }
    }

    //是否可以剪羊毛
    private boolean isCanCut() {
        // Returns true only for a selected sheep that has not been sheared today and has mood of
        // at least 5; in that case it also sets isCut to 1. Every refusal shows a tip, and with no
        // selection it returns false silently.
        boolean isCan = false;
        if (selectIndex >= 0) {
            Animal animal = mFrameViews.get(selectIndex).getAnimal();
            if (animal != null && animal.getAnimalType() == AnimalType.ANIMAL_SHEEP) {
                if (animal.getIsCut() == 1) {
                    showTips(componentContainer, GameDBManager.getString(R.string.see_you_tomorrow));//今天已经剪过了
                } else if (animal.getMood() >= 5) {//饱食度不低于5才能剪毛
                    if (animal.getIsCut() == 0) {
                        isCan = true;
                    }
                    animal.setIsCut(1);
                } else {
                    showTips(componentContainer, GameDBManager.getString(R.string.down_mood));
                }
            } else {
                showTips(componentContainer, "\uD83D\uDCA2\uD83D\uDCA2\uD83D\uDCA2！");
            }
        }
        return isCan;
    }


    //检查刷子
    private void checkBrush(Contact contact) {
        // Menu 1307 is brushing. Like shearing, it needs a selected animal and shows a brush icon
        // bobbing three times over it.
        if (contact != null && contact.getMenuId() == 1307) {//刷
            //刷完，饱食度加1
            // 播放刷子的动画(上下滑动，移除)
            if (selectIndex >= 0) {
                final AnimalFrameView frameView = mFrameViews.get(selectIndex);
                final ImageView iv = new ImageView(mContext.get());
                // 设置布局参数
                RelativeLayout.LayoutParams centre = new RelativeLayout.LayoutParams((int) (40 * ScreenUtil.density), (int) (40 * ScreenUtil.density));
                centre.addRule(RelativeLayout.CENTER_IN_PARENT);
                iv.setImageResource(R.drawable.brush);
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                frameView.addView(iv, centre);
                ObjectAnimator go = ObjectAnimator.ofFloat(iv, "translationY", 10);
                go.setRepeatCount(2);
                go.setDuration(500);
                go.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        frameView.removeView(iv);
                        // Brushing raises mood without the checks used for shearing and then saves
                        // the full animal list.
                        frameView.addMood();
                        // Runs the click handler again. For the selected view it clears the
                        // selection and then sets it again, so the selection stays while the view
                        // refreshes.
                        frameView.getFrameView().performClick();
                        GameDBManager.getInstance().setAnimals(mAnimals);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                go.start();
            }
        }
    }

    private void showEgg() {
        mImgEgg.setVisibility(View.VISIBLE);
        // One egg shows the single-egg image; two to four eggs share the other image.
        mImgEgg.setImageResource(eggNum == 1 ? R.drawable.egg : R.drawable.egg_2);
        mImgEgg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击后收取所有的鸡蛋，加到背包中
                showBonusAnimation(componentContainer, eggNum == 1 ? R.drawable.egg : R.drawable.egg_2);
                // A tap moves every pending egg into the bag, removes its own listener so a second
                // tap cannot add the eggs twice, and clears both the stored and the in-memory
                // count.
                GameDBManager.getInstance().setEgg(GameDBManager.getInstance().getEgg() + eggNum);
                mImgEgg.setOnClickListener(null);
                mImgEgg.setVisibility(View.INVISIBLE);
                GameDBManager.getInstance().setTodayEgg(0);
                eggNum = 0;
            }
        });
    }

    public void refreshView(Intent intent) {
        // Passes true, so the animals are not reloaded and the movement is not restarted; only the
        // Intent's action and the feed state are applied again.
        refreshView(intent, true);
    }

    //播放动画
    private void playPetMoveAnimation() {
        try {
            // Waits one second, then plays the pet's move once with a step of 10 on each axis; the
            // check skips this if the scene has been destroyed meanwhile.
            mCustomedPetView.postDelayed(() -> {
                if (isDestroy) return;
                mCustomedPetView.setStep(10.0f, 10.0f);
                mCustomedPetView.setLoopCount(1);
                mCustomedPetView.startAnimation();
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAnimals() {
        loadAnimal();
    }

    private void loadAnimal() {
        // With no animals there are no frame views, so the movement timer is never started.
        if (mAnimals == null || mAnimals.size() <= 0) return;
        // A new list is made at once, but it is only filled inside the posted runnable, on the UI
        // thread.
        mFrameViews = new ArrayList<>();
        mCustomedPetView.post(new Runnable() {
            @Override
            public void run() {
                for (Animal animal : mAnimals) {
                    if (animal.isBuy()) {//只有买了的才显示
                        // When a barn exists, chickens get no view here.
                        if (hasBarn && animal.getAnimalType() == AnimalType.ANIMAL_CHICKEN) {
                            //有了牧场，就不加小鸡啦
                        } else {
                            AnimalFrameView animalFrameView = new AnimalFrameView(mContext.get());
                            animalFrameView.setAnimal(animal);
                            mFrameViews.add(animalFrameView);
                        }
                    }
                }
                // Each view is added to the container, given its size and then a random visible
                // spot and its first target. Index i matches the view's position in mFrameViews,
                // which the click handler relies on.
                for (int i = 0; i < mFrameViews.size(); i++) {
                    addAnimal(mFrameViews.get(i), i);
                    initAnimalPosition(mFrameViews.get(i));
                }
                for (int i = 0; i < mFrameViews.size(); i++) {
                    Animal animal = mFrameViews.get(i).getAnimal();
                    // Stops the whole runnable at the first view without an animal, so the sprite
                    // setup and the timer start after that point are skipped.
                    if (animal == null) return;
                    AnimalType animalType = animal.getAnimalType();
                    if (animalType == AnimalType.ANIMAL_CHICKEN) {
                        mFrameViews.get(i).setPixelMap(R.drawable.anim_chicken);
                    } else if (animalType == AnimalType.ANIMAL_PIG) {
                        mFrameViews.get(i).setPixelMap(R.drawable.anim_pig);
                    } else if (animalType == AnimalType.ANIMAL_SHEEP) {
                        mFrameViews.get(i).setPixelMap(R.drawable.anim_sheep);
                    }
                }
                // After 200 ms all sprite animations start together with the movement thread.
                delayUITask(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < mFrameViews.size(); i++) {
                            mFrameViews.get(i).startAnimation();
                        }
                        startTimer();
                    }
                }, 200);
            }
        });
    }

    private void initAnimalPosition(AnimalFrameView animalFrameView) {
        // The start x is anywhere across the game width. The start y is between 100 and 232 dp,
        // the band in which animals roam.
        float x = new Random().nextFloat() * ScreenUtil.game_width;
        float y = DisplayUtil.dip2px(100) + new Random().nextFloat() * DisplayUtil.dip2px(132);//可以跑的范围y点
        animalFrameView.setVisibility(View.VISIBLE);
        animalFrameView.setX(x);
        animalFrameView.setY(y);
        //生成下一个目标位置
        generateNextPosition(animalFrameView);
        // The view now takes part in Z ordering.
        mZAlexViewManager.add(animalFrameView);
    }

    private void generateNextPosition(AnimalFrameView animalFrameView) {
        //1.	产生下一个位置
        long stopTime;
        float nextX;
        float nextY;
        // A draw of 91 to 99 (9 of the 100 values) sends the animal to eat, but only while the
        // trough is shown and pen 1 is above 0.
        int type = new Random().nextInt(100);//如果大于90就可以去吃草
        if (mLlFeed.getVisibility() == View.VISIBLE && GameDBManager.getInstance().getFeed1Progress() > 0 && type > 90) {
            //去吃草
            nextX = DisplayUtil.dip2px(110);
            nextY = DisplayUtil.dip2px(200);
            animalFrameView.targetX = nextX;
            animalFrameView.targetY = nextY;
            animalFrameView.status = 2;
            stopTime = (2000 + new Random().nextInt(4) * 1000);
        } else {
            //随机的一个位置
            nextX = new Random().nextFloat() * DisplayUtil.dip2px(250);
            nextY = DisplayUtil.dip2px(100) + new Random().nextFloat() * DisplayUtil.dip2px(132);//可以跑的范围
            animalFrameView.targetX = nextX;
            animalFrameView.targetY = nextY;
            animalFrameView.status = 1;
            stopTime = new Random().nextInt(6) * 1000;
        }
        animalFrameView.stopTime = stopTime;
        //	2.	计算出方向
        animalFrameView.direction = animalFrameView.getX() > animalFrameView.targetX ? 0 : 1;
        //3.	计算出速度
        float difx = Math.abs(animalFrameView.targetX - animalFrameView.getX());
        float dify = Math.abs(animalFrameView.targetY - animalFrameView.getY());
        // The longer axis moves 1 px per tick and the other is scaled so both arrive together.
        // From 100,200 to 400,260: difx 300, dify 60, so speedX 1 and speedY 0.2.
        if (difx > dify) {
            animalFrameView.speedX = 1.0f;
            animalFrameView.speedY = dify / (difx / animalFrameView.speedX);
        } else {
            animalFrameView.speedY = 1.0f;
            // When both distances are 0, speedX stays 0 and does not divide by zero.
            animalFrameView.speedX = dify == 0 ? 0 : difx / (dify / animalFrameView.speedY);
        }
    }

    /**
     * Adds the view to the courtyard layout hidden. Chickens get 30 dp and pigs and sheep 40 dp;
     * initAnimalPosition shows them. A view of any other type is not added to the layout but still
     * gets the click handler.
     */
    private void addAnimal(final AnimalFrameView animalFrameView, final int position) {
        Animal animal = animalFrameView.getAnimal();
        if (animal == null) return;
        AnimalType animalType = animal.getAnimalType();
        if (animalType == AnimalType.ANIMAL_CHICKEN) {
            RelativeLayout.LayoutParams centre = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mSceneCourtyardCountainer.addView(mFrameViews.get(position), centre);
            mFrameViews.get(position).setAnimalSize(DisplayUtil.dip2px(30), DisplayUtil.dip2px(30));
            mFrameViews.get(position).setVisibility(View.INVISIBLE);
        } else if (animalType == AnimalType.ANIMAL_PIG) {
            RelativeLayout.LayoutParams centre = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mSceneCourtyardCountainer.addView(mFrameViews.get(position), centre);
            mFrameViews.get(position).setAnimalSize(DisplayUtil.dip2px(40), DisplayUtil.dip2px(40));
            mFrameViews.get(position).setVisibility(View.INVISIBLE);
        } else if (animalType == AnimalType.ANIMAL_SHEEP) {
            RelativeLayout.LayoutParams centre = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mSceneCourtyardCountainer.addView(mFrameViews.get(position), centre);
            mFrameViews.get(position).setAnimalSize(DisplayUtil.dip2px(40), DisplayUtil.dip2px(40));
            mFrameViews.get(position).setVisibility(View.INVISIBLE);
        }
        mFrameViews.get(position).getFrameView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the old selection first, so at most one animal is highlighted. Tapping
                // the view that is already selected clears it and then sets it again, so it stays
                // selected.
                if (selectIndex >= 0) {
                    mFrameViews.get(selectIndex).setSelect(false);
                }
                mFrameViews.get(position).setSelect(!mFrameViews.get(position).getSelect());
                selectIndex = position;
            }
        });
    }

    /*-------------------------------------- 页面动画 --------------------------------------*/
    //启动动物动画的计时器
    private long checkZAlxes;

    private void startTimer() {
        mPetThread = new MyThread() {
            @Override
            public void run() {
                // Each pass sleeps 30 ms. While the gold-miner game is running, no steps are
                // posted, so the animals freeze in place.
                while (!stop) {
                    if (!GoldenMinerFragment.isRunning) {
                        postUiTask(new Runnable() {
                            @Override
                            public void run() {
                                animalMove();
                                // Z ordering only matters with two or more views.
                                if (mZAlexViewManager.size() >= 2) {
                                    checkZAlxes = checkZAlxes + 50;
                                    if (checkZAlxes >= 500) {
                                        //判断角色的z轴坐标
                                        float sixs[] = new float[mZAlexViewManager.size()];
                                        for (int m = 0; m < mZAlexViewManager.size(); m++) {
                                            // Sorts the bottom edges in ascending order and gives
                                            // each view the rank of its bottom edge as its Z, so a
                                            // view lower on screen draws in front. Views with
                                            // equal bottoms get the same Z.
                                            sixs[m] = mZAlexViewManager.get(m).getY() + mZAlexViewManager.get(m).getHeight();
                                        }
                                        Arrays.sort(sixs);
                                        for (int m = 0; m < sixs.length; m++) {
                                            for (View view : mZAlexViewManager) {
                                                if (view.getY() + view.getHeight() == sixs[m]) {
                                                    view.setZ(m);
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


    private void animalMove() {
        for (int i = 0; i < mFrameViews.size(); i++) {
            //设置一个方向和一个位置
            AnimalFrameView animalFrameView = mFrameViews.get(i);
            // True once the view has reached or passed its target x; only x decides arrival, and y
            // may still be off.
            if (animalFrameView.direction == 0 ? (animalFrameView.getX() <= animalFrameView.targetX) : (animalFrameView.getX() >= animalFrameView.targetX)) {
                stopAnimal(animalFrameView);
                //停留一定的时间
                if (animalFrameView.stopTime > 0) {
                    animalFrameView.stopTime = animalFrameView.stopTime - 50;
                    continue;
                }
                // When the pause has run out, the animal resumes its sprite and picks a new
                // target, then moves one step on the same tick.
                animalFrameView.startAnimation();

                generateNextPosition(animalFrameView);
            }
            //	设置方向，并改变图片
            animalFrameView.setReverse(animalFrameView.direction == 1 ? true : false);
            //	设置位置
            animalFrameView.setX(animalFrameView.getX() + (animalFrameView.getX() > animalFrameView.targetX ? -animalFrameView.speedX : animalFrameView.speedX));
            animalFrameView.setY(animalFrameView.getY() + (animalFrameView.getY() > animalFrameView.targetY ? -animalFrameView.speedY : animalFrameView.speedY));
        }
    }

    private void stopAnimal(AnimalFrameView animalFrameView) {
        // Only an animal that went to eat plays four 200 ms bobs, up by 10% of its height and
        // back, and takes 2 points of feed.
        if (animalFrameView.status == 2) {
            final TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.1f
            );
            translateAnimation.setDuration(200);//设置动画持续时间
            translateAnimation.setRepeatCount(3);
            translateAnimation.setInterpolator(new LinearInterpolator());
            translateAnimation.setRepeatMode(Animation.REVERSE);
            translateAnimation.setFillAfter(false);
            animalFrameView.startAnimation(translateAnimation);
            eatFeed1Progress();
        }
        // Status is set to 0 after the first call, so the bob, the feed use and stopAnimation
        // happen once per arrival, although this runs on every tick of the pause.
        if (animalFrameView.status != 0) {
            animalFrameView.stopAnimation();
            animalFrameView.status = 0;
        }
    }


    /**
     * Sets the stop flag each loop checks; a loop leaves only after its current 30 ms sleep. Both
     * references are dropped, so a later start makes new threads.
     */
    private void stopTimer() {
        if (mPetThread != null) {
            try {
                mPetThread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mPetThread = null;
        if (mDogThread != null) {
            try {
                mDogThread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mDogThread = null;
    }

    private void updateBG() {
        // Without a root container, nothing can be drawn.
        if (componentContainer == null) {
            LogUtil.error("SceneCourtyardPet", "界面错误，根部局丢失");
            return;
        }
        // Clears the previous scene's views before the courtyard layout is inflated into the
        // container.
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneCourtyardPet", "界面错误，Context被回收了");
            return;
        }
        mSceneCourtyardCountainer = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.scene_courtyard_pet, null, false);
        componentContainer.addView(mSceneCourtyardCountainer);
        // The Christmas backgrounds replace the normal day and night ones; the New Year image is
        // added in either case.
        if (TimeUtil.isChristmas()) {
            checkCrismas(mSceneCourtyardCountainer);
        } else {
            checkNight(mSceneCourtyardCountainer);
        }
        checkNewYear();
    }

    private void checkNewYear() {
        if (TimeUtil.isNewYear()) {
            ImageView mImgNewYear = mSceneCourtyardCountainer.findViewById(R.id.img_newyear);
            mImgNewYear.setVisibility(View.VISIBLE);
        }
    }


    private void checkCrismas(View view) {
        Calendar calendar = Calendar.getInstance();
        ImageView ibg = view.findViewById(R.id.dependentLayout);
        // Day is from 8:00 up to, but not including, 20:00; any other hour uses the night
        // background.
        if (calendar.get(Calendar.HOUR_OF_DAY) < 20 && calendar.get(Calendar.HOUR_OF_DAY) >= 8) {//白天
            ibg.setImageResource(R.drawable.courtyardwind);
        } else {//NIGHT
            ibg.setImageResource(R.drawable.courtyard_cn);
        }
    }

    private void checkNight(View view) {
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.HOUR_OF_DAY) < 20 && calendar.get(Calendar.HOUR_OF_DAY) >= 8) {//白天
            ((ImageView) view.findViewById(R.id.dependentLayout)).setImageResource(R.drawable.courtyard);
        } else {//NIGHT
            ((ImageView) view.findViewById(R.id.dependentLayout)).setImageResource(R.drawable.courtyardn);
        }
    }

    @Override
    public void destroy() {
        // Stops the movement threads after unregistering, so no event or posted step can start new
        // work on this scene.
        super.destroy();
        EventBusUtil.unregister(this);
        stopTimer();
    }

    /*-------------------------------------- 页面元素、属性 --------------------------------------*/
    private void initListener() {
        // The arrow switches to the pond scene, passing 0.
        mImgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换至鱼塘
                mBaseSceneChanger.changeToPondScene(0);
            }
        });

        mImgBarnDoor2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击后打开仓门并进入牧场
                if (!hasBarn) return;
                ObjectAnimator mBarnEnter = ObjectAnimator.ofFloat(mImgBarnDoor, "translationX", DisplayUtil.dip2px(-50));
                mBarnEnter.setDuration(500);
                mBarnEnter.setRepeatCount(0);
                mBarnEnter.start();
                mBarnEnter.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mBaseSceneChanger.changeToBarnPlace(null);
                    }
                });
            }
        });
    }

    private void initComponents() {
        // These views come from the layout inflated by updateBG into the same container.
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        mCustomedPartner = componentContainer.findViewById(R.id.img_partner);
        mLlFeed = componentContainer.findViewById(R.id.ll_feed);
        mImgFeed = componentContainer.findViewById(R.id.img_feed);
        mTvFeedProgress = componentContainer.findViewById(R.id.tx_feed_progress);
        mImgEgg = componentContainer.findViewById(R.id.img_egg);
        mImgArrow = componentContainer.findViewById(R.id.img_arrow);
        mImgBarnPlace = componentContainer.findViewById(R.id.img_barn);
        mImgBarnDoor = componentContainer.findViewById(R.id.img_barndoor);
        mImgBarnDoor2 = componentContainer.findViewById(R.id.img_barndoor2);

        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
        mCustomedPetView.refreshPetView();
        // The pet cannot be tapped until its first move animation ends. The listener then enables
        // taps and removes itself, so this runs only once.
        mCustomedPetView.setClickable(false);
        mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                mCustomedPetView.setClickable(true);
                mCustomedPetView.setIAnimationEndListener(null);
            }
        });
        // The trough and partner are static, but they are still ranked for Z so moving animals
        // pass in front of or behind them by height.
        mZAlexViewManager.add(mCustomedPetView);
        mZAlexViewManager.add(mLlFeed);
        mZAlexViewManager.add(mCustomedPartner);

        // The barn, its door and the door button are shown only when a barn is owned; otherwise
        // the layout's own visibility stays.
        hasBarn = GameDBManager.getInstance().hasBarn();
        if (hasBarn) {
            mImgBarnPlace.setVisibility(View.VISIBLE);
            mImgBarnDoor.setVisibility(View.VISIBLE);
            mImgBarnDoor2.setVisibility(View.VISIBLE);
        }
    }

    private void checkAndRefreshWife() {
        // Picks the partner's image by the married friend ID. Each of IDs 10000 to 10005 opens its
        // own list page when the partner's animation ends; 10004 is used only at night. Any other
        // ID, or 10004 during the day, hides the partner entirely.
        mPartnerAnimationEndListener = null;
        int type = GameDBManager.getInstance().getMarryFriendID();
        if (type == 10000) {
            mCustomedPartner.setImageResource(R.drawable.pet2normal);
            mPartnerAnimationEndListener = new CustomImageView.IAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    if (mContext != null) {
                        Intent callIntent = new Intent();
                        callIntent.putExtra("page", 23);
                        callIntent.putExtra("menu", DataProvider.getInstance().getDataByType(23));
                        gotoFriendListPage(23);
                    }
                }
            };
            mCustomedPartner.setIAnimationEndListener(mPartnerAnimationEndListener);
        } else if (type == 10001) {
            mCustomedPartner.setImageResource(R.drawable.pet3normal);
            mPartnerAnimationEndListener = new CustomImageView.IAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    if (mContext != null) {
                        Intent callIntent = new Intent();
                        callIntent.putExtra("page", 25);
                        callIntent.putExtra("menu", DataProvider.getInstance().getDataByType(25));
                        gotoFriendListPage(25);
                    }
                }
            };
            mCustomedPartner.setIAnimationEndListener(mPartnerAnimationEndListener);
        } else if (type == 10002) {
            mCustomedPartner.setImageResource(R.drawable.pet1normal);
            mPartnerAnimationEndListener = new CustomImageView.IAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    if (mContext != null) {
                        Intent callIntent = new Intent();
                        callIntent.putExtra("page", 24);
                        callIntent.putExtra("menu", DataProvider.getInstance().getDataByType(24));
                        gotoFriendListPage(24);
                    }
                }
            };
            mCustomedPartner.setIAnimationEndListener(mPartnerAnimationEndListener);
        } else if (type == 10003) {
            mCustomedPartner.setImageResource(R.drawable.pet4normal);
            mPartnerAnimationEndListener = new CustomImageView.IAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    if (mContext != null) {
                        Intent callIntent = new Intent();
                        callIntent.putExtra("page", 32);
                        callIntent.putExtra("menu", DataProvider.getInstance().getDataByType(32));
                        gotoFriendListPage(32);
                    }
                }
            };
            mCustomedPartner.setIAnimationEndListener(mPartnerAnimationEndListener);
        } else if (type == 10004 && TimeUtil.isNight()) {
            mCustomedPartner.setImageResource(R.drawable.pet5normal);
            mPartnerAnimationEndListener = new CustomImageView.IAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    if (mContext != null) {
                        Intent callIntent = new Intent();
                        callIntent.putExtra("page", 37);
                        callIntent.putExtra("menu", DataProvider.getInstance().getDataByType(37));
                        gotoFriendListPage(37);
                    }
                }
            };
            mCustomedPartner.setIAnimationEndListener(mPartnerAnimationEndListener);
        } else if (type == 10005) {
            mCustomedPartner.setImageResource(R.drawable.pet6normal);
            mPartnerAnimationEndListener = new CustomImageView.IAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    if (mContext != null) {
                        gotoFriendListPage(46);
                    }
                }
            };
            mCustomedPartner.setIAnimationEndListener(mPartnerAnimationEndListener);
        } else {
            mCustomedPartner.setVisibility(View.GONE);
        }
    }

    private void gotoFriendListPage(int love) {
        // Needs a FragmentActivity. The list page is added over R.id.container on the back stack,
        // so Back returns here; commitAllowingStateLoss avoids an exception if the activity has
        // already saved its state.
        if (mContext != null && mContext.get() instanceof FragmentActivity) {
            FragmentTransaction transaction = ((FragmentActivity) mContext.get()).getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, ListFragment.newInstance(love), "ListFragment");
            transaction.addToBackStack("ListFragment");
            transaction.commitAllowingStateLoss();
        }
    }


    /*-------------------------------------- 狗 --------------------------------------*/

    /**
     * 使用动物动画的逻辑实现小狗
     */
    private void checkDog() {
        Dog dog = GameDBManager.getInstance().getDog();
        // No dog view is made unless a dog is bought and following, and it is not the dog's sleep
        // time; then the dog's daily state is checked before it is shown.
        if (dog == null || !dog.isBuy() || !dog.isFollow() || TimeUtil.isDogSleep()) return;
        //初始化状态
        CommonUtil.checkDogDays();
        mDogView = new AnimalFrameView(mContext.get());
        mDogView.setAnimal(dog);
        RelativeLayout.LayoutParams centre = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSceneCourtyardCountainer.addView(mDogView, centre);
        int size = DisplayUtil.dip2px(36);
        mDogView.setAnimalSize(size, size);
        // The dog starts at 190 dp, 190 dp, 36 dp in size, with its standing sprite.
        float x = DisplayUtil.dip2px(190);
        float y = DisplayUtil.dip2px(190);
        mDogView.setVisibility(View.VISIBLE);

        mDogView.setReverse(true);
        mDogView.setX(x);
        mDogView.setY(y);
        mDogView.hideHeart();
        mDogView.setPixelMap(R.drawable.anim_dogstop);
        mDogView.startAnimation();
        mZAlexViewManager.add(mDogView);
        // Waits 500 ms before the first target, so the dog stands still briefly after the scene
        // appears.
        delayUITask(new Runnable() {
            @Override
            public void run() {
                generateNextDogPosition(mDogView);
            }
        }, 500);
        mDogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.showDogStateFragment(mContext.get());
            }
        });
        // The dog has its own loop with the same 30 ms rhythm and gold-miner pause as the animals.
        startDogTimer();
    }

    private void startDogTimer() {
        mDogThread = new MyThread() {
            @Override
            public void run() {
                while (!stop) {
                    if (!GoldenMinerFragment.isRunning) {
                        postUiTask(new Runnable() {
                            @Override
                            public void run() {
                                // The check keeps a queued step from running when there is no dog
                                // view.
                                if (mDogView != null) {
                                    dogMove();
                                }
                            }
                        });
                    }
                    SystemClock.sleep(30);
                }
            }
        };
        mDogThread.start();
    }

    private void dogMove() {
        // Arrival works as in animalMove. Here the pause comes from generateNextDogPosition and is
        // always at least 2000 ms.
        if (mDogView.direction == 0 ? (mDogView.getX() <= mDogView.targetX) : (mDogView.getX() >= mDogView.targetX)) {
            stopDogMove();
            //停留一定的时间
            if (mDogView.stopTime > 0) {
                mDogView.stopTime = mDogView.stopTime - 50;
                return;
            }
            generateNextDogPosition(mDogView);
        }
        //	设置方向，并改变图片
        mDogView.setReverse(mDogView.direction == 0);
        //	设置位置
        mDogView.setX(mDogView.getX() + (mDogView.getX() > mDogView.targetX ? -mDogView.speedX : mDogView.speedX));
        mDogView.setY(mDogView.getY() + (mDogView.getY() > mDogView.targetY ? -mDogView.speedY : mDogView.speedY));
    }

    private void stopDogMove() {
        // After a run to the pet, the dog bobs once and status goes to 0; the sprite is switched
        // to standing only if it is not already standing, so it does not restart on every tick of
        // the pause.
        if (mDogView.status == 2) {
            final TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.1f
            );
            translateAnimation.setDuration(200);//设置动画持续时间
            translateAnimation.setRepeatCount(3);
            translateAnimation.setInterpolator(new LinearInterpolator());
            translateAnimation.setRepeatMode(Animation.REVERSE);
            translateAnimation.setFillAfter(false);
            mDogView.startAnimation(translateAnimation);
            mDogView.status = 0;
        }
        if (mDogView.getResID() != R.drawable.anim_dogstop) {
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.startAnimation();
        }
    }

    private void generateNextDogPosition(AnimalFrameView animalFrameView) {
        long stopTime;
        float nextX;
        float nextY;
        // A draw of 91 to 99 makes the dog run to a spot 40 dp right of and 62 dp below the pet's
        // position, at double speed; otherwise it walks to a random spot.
        int type = new Random().nextInt(100);//如果大于90就可以去找主角
        if (type > 90) {
            //跑步
            animalFrameView.setPixelMap(R.drawable.anim_dogrun);
            nextX = mCustomedPetView.getX() + DisplayUtil.dip2px(40);
            nextY = mCustomedPetView.getY() + DisplayUtil.dip2px(62);
            animalFrameView.targetX = nextX;
            animalFrameView.targetY = nextY;
            animalFrameView.status = 2;
            baseDogSpeed = 2.0f;
            int health = animalFrameView.getAnimal().getHealth();
            // Draws of 96 to 99 also give the dog 1 health, up to 100, on the in-memory animal.
            if (health < 100 && type > 95) {
                animalFrameView.getAnimal().setHealth(health + 1);
            }
            stopTime = new Random().nextInt(6) * 1000;
        } else {
            //walk
            animalFrameView.setPixelMap(R.drawable.anim_dogwalk);
            //随机的一个位置
            nextX = new Random().nextFloat() * DisplayUtil.dip2px(250);
            // The walking y range is 180 to 240 dp, scaled by screen density.
            nextY = (180 + new Random().nextFloat() * 60) * ScreenUtil.density;//可以跑的范围y点
            animalFrameView.status = 1;
            animalFrameView.targetX = nextX;
            animalFrameView.targetY = nextY;
            stopTime = new Random().nextInt(6) * 1000;
            baseDogSpeed = 1.0f;
        }
        // Adds 2000 to the pause, so the dog waits 2000 to 7000 ms at each target.
        stopTime = 2000 + stopTime;
        animalFrameView.startAnimation();
        animalFrameView.stopTime = stopTime;
//	2.	计算出方向
        animalFrameView.direction = animalFrameView.getX() > animalFrameView.targetX ? 0 : 1;
//3.	计算出速度
        float difx = Math.abs(animalFrameView.targetX - animalFrameView.getX());
        float dify = Math.abs(animalFrameView.targetY - animalFrameView.getY());
        // Same scaling as for animals, but the longer axis uses baseDogSpeed. Running from 0,0 to
        // 200,100: difx 200, dify 100, so speedX 2 and speedY 100/(200/2) = 1.
        if (difx > dify) {
            animalFrameView.speedX = baseDogSpeed;
            animalFrameView.speedY = dify / (difx / animalFrameView.speedX);
        } else {
            animalFrameView.speedY = baseDogSpeed;
            animalFrameView.speedX = dify == 0 ? 0 : difx / (dify / animalFrameView.speedY);
        }
    }
}
