/*
 * Runs a barn scene: it inflates the barn layout, places each bought chicken as a moving sprite
 * and, if conditions allow, adds a dog that wanders around. execute does a full load, while
 * refreshView(Intent) handles only the menu action carried in the intent's "menu" extra (1205
 * feed, 1306 scissors, 1307 brush). Animal data in mAnimals, the feed progress, egg counts and
 * wool are read from and written back to GameDBManager. Setup steps are chained through
 * mCustomedPetView.post so each runs on the UI thread after the previous one. Two background
 * threads then post a movement tick about every 30 ms until destroy stops them.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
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

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.LogUtil;
import com.obrenix.base.ScreenUtil;
import com.obrenix.golden.GoldenMinerFragment;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Animal;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.AnimalType;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * Scene shown in the barn, built on BaseScene, whose isDestroy flag, showTips, showBonusAnimation,
 * postUiTask, delayUITask and mBaseSceneChanger are used throughout.
 */
public class SceneBarnPlace extends BaseScene {

    // 饲料剩余进度
    private TextView mTvFeedProgress;

    /**
     * Its post queue orders setup work on the UI thread. The view also takes part in Z sorting and
     * is the point the dog runs toward.
     */
    private CustomedPetView mCustomedPetView;

    // 参与Z轴排序的View
    private List<View> mZAlexViewManager = new ArrayList<>();

    /**
     * Root inflated from scene_barnplace. Animal frames are added here, while eggs and the dog go
     * into componentContainer.
     */
    private ViewGroup mSceneCourtyardCountainer;

    private RelativeLayout mLlFeed;

    //喂食
    private ImageView mImgFeed;

    //箭头
    private ImageView mImgArrow;

    /**
     * One frame per bought chicken, rebuilt on every loadAnimal. A frame's index is the value
     * stored in selectIndex by its click listener.
     */
    private List<AnimalFrameView> mFrameViews;

    /**
     * Loaded in refreshView on a full load and changed in place. Any change is saved by passing
     * the whole list to setAnimals.
     */
    private List<Animal> mAnimals;

    /**
     * Weak reference, so get() can return null once the context is released. New views are created
     * from it.
     */
    private WeakReference<Context> mContext;

    /**
     * Animal movement loop. It is created by startTimer and told to stop by stopTimer.
     */
    private MyThread thread;

    /**
     * Index of the selected frame in mFrameViews, or -1 for none. Scissors and brush do nothing
     * while it is negative.
     */
    private int selectIndex = -1;

    /**
     * Sleep between loop ticks. stopTime drops 50 per tick, so a 3000 ms stop lasts 60 ticks,
     * which is at least 1.8 s of real time.
     */
    private final long drawInterval = 30;

    /**
     * Container passed to initLayout. updateBG clears it, and eggs, the dog and tips are added to
     * it.
     */
    private ViewGroup componentContainer;

    /**
     * Eggs currently lying in the scene. updateAnimalState caps it at 4 and each egg tap decreases
     * it.
     */
    private int eggNum;

    // Z轴排序计时
    private long checkZAlxes;

    /**
     * Stays null until checkDog creates it. The dog tick checks for null before moving it.
     */
    private AnimalFrameView mDogView;

    private MyThread mDogThread;
    // 移动速度
    private float baseDogSpeed = 1f;

    /**
     * Passes the scene changer to BaseScene, which exposes it as mBaseSceneChanger.
     */
    public SceneBarnPlace(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    /**
     * Order matters here: updateBG must inflate the layout into componentContainer before
     * initComponents looks up views in it, and initListener needs mImgArrow from initComponents.
     */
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
     * Full load (isUpdateUI false) reloads the animals and starts their movement, then adds the
     * dog if one qualifies.
     */
    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        refreshView(intent, false);
        checkDog();
    }

    /**
     * isUpdateUI 是否只更新界面，不重新加载动物和动画
     * @param intent
     */
    private void refreshView(Intent intent, boolean isUpdateUI) {
        // With no intent, menu stays null and no scissors, brush or feed action runs.
        Contact menu = null;
        if(intent != null) {
            menu = (Contact) intent.getSerializableExtra("menu");
        }

        // Becomes true only when feeding actually happens in this call. The full-load path passes
        // it on to updateAnimalState so fed chickens gain mood.
        Boolean isAddFeedToday = false;
        // Both checks run on every refresh, and each acts only when the menu id matches its own.
        checkScissors(menu);
        checkBrush(menu);
        if(menu != null && menu.getMenuId() == 1205) {
            // 每日一次，喂食过就不执行喂食
            // 距离上次喂食的时间
            long time1 = GameDBManager.getInstance().getLastFeedDay2();
            // 当前时间
            long time2 = Calendar.getInstance().getTimeInMillis();
            // Feeding is allowed once per calendar day, comparing the stored last-feed time with
            // now.
            if(!TimeUtil.isSameDay(time1, time2)) {
                // 设置喂过食的时间为当前时间
                GameDBManager.getInstance().setLastFeedDay2(time2);
                isAddFeedToday = true;
                // 可以喂食
                updateAnimalState(true, true);
                // Feeding refills the trough to 100 percent.
                GameDBManager.getInstance().setFeed2Progress(100);
            } else {
                showTips(componentContainer,GameDBManager.getString(R.string.can_feed_today));
            }
            // Runs whether or not feeding was allowed, so the current progress is shown either
            // way.
            showFeedView();
        } else {
            // Without a feed action, progress is shown only if feeding already happened today. A
            // value from an earlier day stays hidden.
            long time1 = GameDBManager.getInstance().getLastFeedDay2();
            // 当前时间
            long time2 = Calendar.getInstance().getTimeInMillis();
            if(TimeUtil.isSameDay(time1, time2)) {
                showFeedView();
            } else {
                // 隐藏饲料进度
                mTvFeedProgress.setVisibility(View.INVISIBLE);
            }
        }

        // UI-only refreshes stop here, so existing frames and threads are not rebuilt.
        if(!isUpdateUI) {
            mAnimals = GameDBManager.getInstance().getAnimals();
            // 更新心情和蛋
            updateAnimalState(isAddFeedToday, false);
            // The pet animation waits one second, while loadAnimals begins its posted chain at
            // once.
            playPetMoveAnimation();
            loadAnimals();
        }
    }

    /**
     * 显示feedView
     */
    private void showFeedView() {
        // Chooses the trough image by threshold: above 50 full, 21–50 half, 1–20 low, otherwise
        // empty. For example, 50 gives feed50 and 51 gives feed100.
        mTvFeedProgress.setVisibility(View.VISIBLE);
        // 当前进度
        int progress = GameDBManager.getInstance().getFeed2Progress();
        // 显示当前进度百分比
        mTvFeedProgress.setText(progress+"%");

        if(progress > 50) {
            mImgFeed.setImageResource(R.drawable.feed100);
        } else if(progress > 20) {
            mImgFeed.setImageResource(R.drawable.feed50);
        } else if(progress > 0) {
            mImgFeed.setImageResource(R.drawable.feed20);
        } else {
            mImgFeed.setImageResource(R.drawable.feed0);
        }
    }

    /**
     * Called each time a chicken arrives at the trough. It takes 2 percent only while progress is
     * positive, so a full trough of 100 lasts 50 visits and then stays at 0.
     */
    public void eatFeed1Progress() {
        int progress = GameDBManager.getInstance().getFeed2Progress();
        // 减progress
        if(progress > 0) {
            progress = progress-2;
            GameDBManager.getInstance().setFeed2Progress(progress);
        }
        mTvFeedProgress.setText(progress+"%");

        if(progress > 50) {
            mImgFeed.setImageResource(R.drawable.feed100);
        } else if(progress > 20) {
            mImgFeed.setImageResource(R.drawable.feed50);
        } else if(progress > 0) {
            mImgFeed.setImageResource(R.drawable.feed20);
        } else {
            mImgFeed.setImageResource(R.drawable.feed0);
        }
    }

    /**
     * 更新状态
     * @param isAddFeed 今天是否已喂食
     * @param isAlreadyInYaurd 是否已经进入院子，只更新心情
     */
    private void updateAnimalState(Boolean isAddFeed, boolean isAlreadyInYaurd) {
        // Runs on the UI queue and works on chickens only. A new day updates each chicken's stored
        // age, clears isCut and may add an egg. Mood then goes up by one when fed in this call, or
        // down by one otherwise.
        mCustomedPetView.post(new Runnable() {
            @Override
            public void run() {
                boolean isUpdateInfo = false;
                if(mAnimals != null && mAnimals.size() > 0) {
                    for(Animal animal : mAnimals) {
                        if(animal.isBuy()) {
                            if(animal.getAnimalType() == AnimalType.ANIMAL_CHICKEN) {
                                long birth = animal.getBirthDay();

                                // Age in whole days from the birth time to now. It is compared
                                // with the stored age to detect a new day.
                                int day = TimeUtil.differentDays(birth, System.currentTimeMillis());
                                LogUtil.debug("SceneBarnPlace:", "day == " + day);
                                // 日期变化或已在院子中时才更新
                                if (day != animal.getAnimalDay() || isAlreadyInYaurd) {
                                    if(!isAlreadyInYaurd) {
                                        isUpdateInfo = true;
                                        animal.setAnimalDay(day);
                                        // 更新为未被割过状态
                                        animal.setIsCut(0);
                                        if(animal.getAnimalType() == AnimalType.ANIMAL_CHICKEN) {
                                            // 生蛋
                                            if(animal.getAnimalDay() > 3 && animal.getMood() >= 5) {
                                                // 设置上限，最多4个蛋
                                                if(eggNum < 4) {
                                                    eggNum++;
                                                }
                                            }
                                        }
                                    }
                                    if(isAddFeed) {
                                        // 增加心情
                                        animal.setMood(animal.getMood()+1);
                                        // Animal ids 1303 and 1309 each increase their own counter
                                        // in GameDBManager when fed.
                                        if(animal.getAnimalID() == 1303) {
                                            GameDBManager.getInstance().setPigFeedDay(GameDBManager.getInstance().getPigFeedDay()+1);
                                        } else if(animal.getAnimalID() == 1309) {
                                            GameDBManager.getInstance().setPigFeedDay2(GameDBManager.getInstance().getPigFeedDay2()+1);
                                        }
                                    } else {
                                        // 减少心情
                                        animal.setMood(animal.getMood()-1);
                                    }
                                    isUpdateInfo = true;
                                }
                            }
                        }
                    }
                }

                // Saves only when at least one chicken changed, which avoids a write on every
                // load.
                if(isUpdateInfo) {
                    GameDBManager.getInstance().setAnimals(mAnimals);
                }

                // Eggs are placed only on the full-load path, so a UI-only feed does not add egg
                // views a second time.
                if(!isAlreadyInYaurd) {
                    // 放置蛋
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Adds eggs stored earlier today to newly laid ones, still capped at
                            // 4. For example, stored 2 plus 1 new gives 3 egg views; stored 3 plus
                            // 2 new gives 4.
                            int todayEgg = GameDBManager.getInstance().getTodayEgg();
                            if (todayEgg > 0) {
                                eggNum = Math.min(todayEgg+eggNum, 4);
                            }

                            if (eggNum > 0) {
                                for (int i = 0; i < eggNum; i++) {
                                    addEgg();
                                }
                                GameDBManager.getInstance().setTodayEgg(eggNum);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * For menu 1306 with a selection, puts a 40 dp scissors image in the centre of the selected
     * frame. It moves the image 10 px down, starting over twice, so three 500 ms passes take 1.5
     * s. Only at the end does it check whether shearing is allowed.
     */
    private void checkScissors(Contact menu) {
        if(menu != null && menu.getMenuId() == 1306) {
            if(selectIndex >= 0) {
                final AnimalFrameView frameView = mFrameViews.get(selectIndex);
                final ImageView img = new ImageView(mContext.get());
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        (int)(40 * ScreenUtil.density),
                        (int)(40 * ScreenUtil.density)
                );
                // 居中
                params1.addRule(RelativeLayout.CENTER_IN_PARENT);

                img.setImageResource(R.drawable.scissors);
                img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                // 动画内容
                frameView.addView(img, params1);
                // y移动距离
                float dis = 10;

                ObjectAnimator anim = ObjectAnimator.ofFloat(img, "translationY", dis);
                anim.setRepeatCount(2);
                anim.setDuration(500);

                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The animation can end after the scene is destroyed. Returning here
                        // avoids touching views or saved data then.
                        if(SceneBarnPlace.this.isDestroy) {
                            return;
                        }

                        frameView.removeView(img);
                        // 更新状态
                        if(isCanCut()) {
                            mCustomedPetView.post(new Runnable() {
                                @Override
                                public void run() {
                                    GameDBManager.getInstance().setAnimals(mAnimals);
                                }
                            });

                            SceneBarnPlace.this.showBonusAnimation(componentContainer, R.drawable.wood);
                            GameDBManager.getInstance().setWool(GameDBManager.getInstance().getWool()+1);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                anim.start();
            }
        }
    }

    /**
     * 是否可以割羊毛
     */
    private boolean isCanCut() {
        boolean isCan = false;
        if(selectIndex >= 0) {
            AnimalFrameView frame = mFrameViews.get(selectIndex);
            Animal selecAnimal = frame.getAnimal();
            // 如果为羊
            if(selecAnimal != null && selecAnimal.getAnimalType() == AnimalType.ANIMAL_SHEEP) {
                // A cut flag of 1 means this animal was already sheared, so it is refused.
                if(selecAnimal.getIsCut() == 1) {
                    showTips(componentContainer, GameDBManager.getString(R.string.see_you_tomorrow));
                } else {
                    if(selecAnimal.getMood() >= 5) {
                        if(selecAnimal.getIsCut() == 0) {
                            isCan = true;
                        }
                        // 设置为被割过状态
                        selecAnimal.setIsCut(1);
                    } else {
                        showTips(componentContainer, GameDBManager.getString(R.string.down_mood));
                    }
                }
            } else {
                showTips(componentContainer, "\uD83D\uDCA2\uD83D\uDCA2\uD83D\uDCA2！");
            }
        }
        return isCan;
    }

    /**
     * For menu 1307 with a selection, plays the same 1.5 s bounce with a brush image. At the end
     * it raises the frame's mood and saves mAnimals.
     */
    private void checkBrush(Contact menu) {
        if(menu != null && menu.getMenuId() == 1307) {
            if(selectIndex >= 0) {
                final AnimalFrameView frameView = mFrameViews.get(selectIndex);
                final ImageView img = new ImageView(mContext.get());
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        (int)(40 * ScreenUtil.density),
                        (int)(40 * ScreenUtil.density)
                );
                params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                img.setImageResource(R.drawable.brush);
                img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                // 动画内容
                frameView.addView(img, params1);
                // y移动距离
                float dis = 10;

                ObjectAnimator anim = ObjectAnimator.ofFloat(img, "translationY", dis);
                anim.setRepeatCount(2);
                anim.setDuration(500);

                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        frameView.removeView(img);
                        frameView.addMood();
                        GameDBManager.getInstance().setAnimals(mAnimals);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                anim.start();
            }
        }
    }

    /**
     * Adds one 28 dp tappable egg at a random spot, with a left margin of 40–150 dp and a top
     * margin of 170–240 dp.
     */
    private void addEgg() {
        final ImageView imgEgg = new ImageView(mContext.get());
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                DisplayUtil.dip2px(28f),
                DisplayUtil.dip2px(28f)
        );

        params1.leftMargin = DisplayUtil.dip2px(new Random().nextFloat() * 110 + 40);
        params1.topMargin = DisplayUtil.dip2px(new Random().nextFloat() * 70 + 170);
        componentContainer.addView(imgEgg, params1);
        imgEgg.setImageResource(R.drawable.egg);
        // 给蛋设置监听
        imgEgg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 收蛋动画，场景蛋数-1，库存蛋+1
                eggNum -= 1;
                showBonusAnimation(componentContainer, R.drawable.egg);
                GameDBManager.getInstance().setEgg(GameDBManager.getInstance().getEgg()+1);
                // The listener is cleared before the view is removed, so a second tap cannot count
                // the same egg twice. Saving the new eggNum as today's count makes a reload show
                // only the eggs still uncollected.
                imgEgg.setOnClickListener(null);
                componentContainer.removeView(imgEgg);
                // 存入本地 设置今天蛋
                GameDBManager.getInstance().setTodayEgg(eggNum);
            }
        });
    }

    /**
     * Public UI-only refresh for menu actions while the scene is open. It does not reload animals
     * or restart threads.
     */
    public void refreshView(Intent intent) {
        refreshView(intent, true);
    }

    /**
     * Starts the pet's entrance movement one second later, skipping it if the scene was destroyed
     * during the wait.
     */
    private void playPetMoveAnimation() {
        try {
            mCustomedPetView.postDelayed(() -> {
                if (isDestroy) return;

                mCustomedPetView.setStep(10 , 10);
                mCustomedPetView.setLoopCount(1);
                // 启动播放动画
                mCustomedPetView.startAnimation();
            }, 1000);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loadAnimals() {
        loadAnimal();
    }

    /**
     * Does nothing when there are no animals, so no movement thread starts. Otherwise it works in
     * nested posts: build frames, add and place them, set sprites, then start frame animation and
     * the timer. Each step runs after the previous one on the UI queue.
     */
    private void loadAnimal() {
        if(mAnimals == null || mAnimals.size() <= 0) {
            return;
        }

        // A fresh list is created each call, and later stages read it through the field.
        mFrameViews = new ArrayList<>();
        mCustomedPetView.post(new Runnable() {
            @Override
            public void run() {
                // 循环数据对象，有鸡的地方放入framView
                for(Animal animal : mAnimals) {
                    if(animal.isBuy()) {
                        if(animal.getAnimalType() == AnimalType.ANIMAL_CHICKEN) {
                            // 建立一个气泡，准备装鸡和鸡的属性
                            AnimalFrameView frameView = new AnimalFrameView(mContext.get());
                            // frameview 中添加鸡的属性（心情，蛋等）
                            frameView.setAnimal(animal);
                            // 将frameView放入frameViews
                            mFrameViews.add(frameView);
                        }
                    }
                }

                mCustomedPetView.post(new Runnable() {
                    @Override
                    public void run() {
                        for(int i=0;i<mFrameViews.size();i++) {
                            // 在ui中添加鸡
                            addAnimal(mFrameViews.get(i), i);
                            initAnimalPosition(mFrameViews.get(i));
                        }
                        mCustomedPetView.post(new Runnable() {
                            @Override
                            public void run() {
                                // A frame with no animal makes run return at once. That skips
                                // sprites for later frames and also the post that starts the
                                // animations and the timer.
                                for(int i=0;i<mFrameViews.size();i++) {
                                    Animal animal = mFrameViews.get(i).getAnimal();
                                    if(animal == null) {
                                        return;
                                    }
                                    // 获取animal的属性名
                                    AnimalType type = animal.getAnimalType();
                                    // 根据属性添加动画图片
                                    if (type == AnimalType.ANIMAL_CHICKEN) {
                                        mFrameViews.get(i).setPixelMap(R.drawable.anim_chicken);
                                    } else if (type == AnimalType.ANIMAL_PIG) {
                                        mFrameViews.get(i).setPixelMap(R.drawable.anim_pig);
                                    } else if (type == AnimalType.ANIMAL_SHEEP) {
                                        mFrameViews.get(i).setPixelMap(R.drawable.anim_sheep);
                                    }
                                }
                                // 开始动画
                                mCustomedPetView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The movement thread starts only here, after every frame
                                        // has been added and positioned.
                                        for(int i=0; i<mFrameViews.size(); i++) {
                                            mFrameViews.get(i).startAnimation();
                                        }
                                        // 启动移动线程
                                        startTimer();
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Random start between 10 and 250 dp across and 140 and 230 dp down. The frame was hidden by
     * addAnimal and becomes visible here. It then gets its first target and joins Z sorting.
     */
    private void initAnimalPosition(AnimalFrameView frameView) {
        float x = DisplayUtil.dip2px(new Random().nextFloat() * 240  + 10);
        float y = DisplayUtil.dip2px(new Random().nextFloat() * 90  + 140);

        frameView.setVisibility(View.VISIBLE);
        frameView.setX(x);
        frameView.setY(y);

        generateNextPosition(frameView);
        mZAlexViewManager.add(frameView);
    }

    /**
     * Picks the next walk. When the feed image is visible and progress is above 0, a roll of 91–99
     * (about 9 percent) sends the animal to the trough at (46 dp, 140 dp) with status 2 and a 2–5
     * s stop. Otherwise it gets a random point, status 1 and a 0–5 s stop.
     */
    private void generateNextPosition(AnimalFrameView frameView) {
        long stopTime = 0;
        int temp = (new Random()).nextInt(100);     // 判断生成随机点还是食物坐标
        if(mImgFeed.getVisibility()==View.VISIBLE && GameDBManager.getInstance().getFeed2Progress() > 0 && temp > 90) {
            // 饲料的坐标是固定的
            frameView.targetX = DisplayUtil.dip2px(46f);
            frameView.targetY = DisplayUtil.dip2px(140f);
            // 设置为吃饲料状态
            frameView.status = 2;
            // 停留2~5秒
            stopTime = (new Random()).nextInt(4) * 1000 + 2000;
        } else {
            float x = DisplayUtil.dip2px(new Random().nextFloat() * 240  + 10);
            float y = DisplayUtil.dip2px(new Random().nextFloat() * 90  + 140);
            frameView.targetX = x;
            frameView.targetY = y;
            // 散步待机
            frameView.status = 1;
            stopTime = (new Random()).nextInt(6) * 1000;
        }

        frameView.stopTime = stopTime;
        // 方向
        frameView.direction = frameView.getX() > frameView.targetX ? 0 : 1;
        // 斜率，计算x，y的轴速度
        float disX = Math.abs(frameView.targetX - frameView.getX());
        float disY = Math.abs(frameView.targetY - frameView.getY());
        // 距离较长的轴速度为1，另一轴按比例算出，沿直线移动
        if(disX>disY){
            frameView.speedX = 1f;
            frameView.speedY = disY / (disX / frameView.speedX);
        } else {
            frameView.speedY = 1f;
            frameView.speedX = disX / (disY / frameView.speedY);
        }
    }

    /**
     * Adds the frame to the scene container, sized 30 dp for a chicken or 40 dp for a pig or
     * sheep, and keeps it hidden until it is positioned. A frame with no animal gets no click
     * listener.
     */
    private void addAnimal(AnimalFrameView frameView, int index) {
        final int position = index;
        Animal animal = frameView.getAnimal();
        if(animal == null) {
            return;
        }
        AnimalType type = animal.getAnimalType();
        if(type == AnimalType.ANIMAL_CHICKEN) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            mSceneCourtyardCountainer.addView(mFrameViews.get(index), params);
            mFrameViews.get(index).setAnimalSize(
                    DisplayUtil.dip2px(30),
                    DisplayUtil.dip2px(30)
            );
            // 设置为不可见，就算点到了也查不到对象。
            mFrameViews.get(index).setVisibility(View.INVISIBLE);
        } else if(type == AnimalType.ANIMAL_PIG) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            mSceneCourtyardCountainer.addView(mFrameViews.get(index), params);
            mFrameViews.get(index).setAnimalSize(
                    DisplayUtil.dip2px(40),
                    DisplayUtil.dip2px(40)
            );
            // 设置为不可见，就算点到了也查不到对象。
            mFrameViews.get(index).setVisibility(View.INVISIBLE);
        } else if(type == AnimalType.ANIMAL_SHEEP) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            mSceneCourtyardCountainer.addView(mFrameViews.get(index), params);
            mFrameViews.get(index).setAnimalSize(
                    DisplayUtil.dip2px(40),
                    DisplayUtil.dip2px(40)
            );
            // 设置为不可见，就算点到了也查不到对象。
            mFrameViews.get(index).setVisibility(View.INVISIBLE);
        }

        // 等界面中有对象时，再对其中对象设置监听
        mFrameViews.get(position).getFrameView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous selection is cleared before toggling. Tapping the already selected
                // frame therefore sets it false and then toggles it back to true, so it stays
                // selected.
                if(selectIndex >= 0) {
                    mFrameViews.get(selectIndex).setSelect(false);
                }
                mFrameViews.get(position).setSelect(!mFrameViews.get(position).getSelect());
                selectIndex = position;
            }
        });
    }

    /**
     * Background loop that waits 200 ms and then, every 30 ms until stopped, posts one movement
     * tick to the UI thread. While GoldenMinerFragment.isRunning is true it skips posting, but it
     * keeps looping.
     */
    private void startTimer() {
        // 动物移动线程
        thread = new MyThread() {
            @Override
            public void run() {
                SystemClock.sleep(200);     // 延时
                while(!stop) {
                    if(!GoldenMinerFragment.isRunning) {
                        // 执行动画主体
                        postUiTask(new Runnable() {
                            @Override
                            public void run() {
                                animalMove();
                                // 确定z轴坐标，优化2d图象
                                if(mZAlexViewManager.size() >= 2) {
                                    // Sorting runs every 10 ticks, with 50 added per tick and a
                                    // reset at 500. Each view's bottom edge (y plus height) is
                                    // sorted and its rank becomes its Z. For example, bottoms 300,
                                    // 250 and 400 give Z 1, 0 and 2, so lower views are drawn in
                                    // front.
                                    checkZAlxes += 50;
                                    if(checkZAlxes >= 500) {
                                        float[] zAlexs = new float[mZAlexViewManager.size()];

                                        for(int i=0; i<mZAlexViewManager.size(); i++) {
                                            zAlexs[i] = mZAlexViewManager.get(i).getY() +  mZAlexViewManager.get(i).getHeight();
                                        }

                                        Arrays.sort(zAlexs);
                                        for(int i=0; i<zAlexs.length; i++) {
                                            for(View view : mZAlexViewManager) {
                                                if(view.getY() + view.getHeight() == zAlexs[i]) {
                                                    // 设置Z轴位置。数值大的显示在上层
                                                    view.setZ(i);
                                                }
                                            }
                                        }
                                        checkZAlxes = 0;
                                    }
                                }
                            }
                        });
                    }
                    SystemClock.sleep(drawInterval);       // 画布更新时间drawInterval = 30
                }
            }
        };
        // 启动thread(动画线程)
        thread.start();
    }

    /**
     * Moves every frame one step toward its target. Once x reaches the target, the frame stops and
     * counts down stopTime by 50 per tick. It then restarts its sprite animation and picks a new
     * target.
     */
    private void animalMove() {
        for(int i=0; i<mFrameViews.size(); i++) {
            // 找到单个动画
            AnimalFrameView frameView = mFrameViews.get(i);
            if(frameView.direction == 0 ? (frameView.getX() <= frameView.targetX) : (frameView.getX() >= frameView.targetX)) {
                stopAnimal(frameView);
                // While waiting, continue skips the movement step for this frame only.
                if(frameView.stopTime > 0) {
                    frameView.stopTime -= 50; // 减停留时间，进入下个if的逻辑
                    continue;
                } else {
                    // 产生新的随机化数据
                    frameView.startAnimation();
                    generateNextPosition(frameView);
                }
            }

            // Flips the sprite to face right when the direction is 1.
            frameView.setReverse(frameView.direction == 1);

            frameView.setX(frameView.getX() + (frameView.getX() > frameView.targetX ? -frameView.speedX : frameView.speedX));
            frameView.setY(frameView.getY() + (frameView.getY() > frameView.targetY ? -frameView.speedY : frameView.speedY));
        }
    }

    /**
     * Called on every waiting tick, but status drops to 0 on the first call. The trough hop (10
     * percent of its height, 200 ms, four passes back and forth, 800 ms in total) and the 2
     * percent feed use therefore happen once per arrival.
     */
    private void stopAnimal(AnimalFrameView frameView) {
        // 吃饲料动画
        if(frameView.status == 2) {
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -0.1f
            );

            translateAnimation.setDuration(200);
            translateAnimation.setRepeatCount(3);

            translateAnimation.setInterpolator(new LinearInterpolator());
            translateAnimation.setRepeatMode(Animation.REVERSE);
            translateAnimation.setFillAfter(false);

            frameView.startAnimation(translateAnimation);

            // 吃饲料
            eatFeed1Progress();
        }

        // Stops the frame animation only once per stop, not on every tick.
        if(frameView.status != 0) {
            // 非待命状态时停止帧动画，并设为待命
            frameView.stopAnimation();
            frameView.status = 0;
        }
    }

    /**
     * Only sets the stop flag, so the thread ends after its current sleep. The dog thread is
     * stopped here as well.
     */
    private void stopTimer() {
        if(thread != null) {
            try {
                thread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        thread = null;

        stopDogTimer();
    }

    /**
     * Clears componentContainer and inflates the barn layout into it. If the context has been
     * released, nothing is inflated and only an error is logged.
     */
    private void updateBG() {
        if(componentContainer == null) {
            LogUtil.error("SceneCourtyardPet",  "界面错误，根部局丢失");
            return;
        }

        componentContainer.removeAllViews();
        //同样类似于判空处理命令
        if(mContext != null && mContext.get() != null) {
            LayoutInflater inflater = LayoutInflater.from(mContext.get());
            mSceneCourtyardCountainer = (ViewGroup) inflater.inflate(R.layout.scene_barnplace, null, false);
            componentContainer.addView(mSceneCourtyardCountainer);

            checkNight(mSceneCourtyardCountainer);
            checkNewYear();
        } else {
            LogUtil.error("SceneCourtyardPet", "界面错误，Context被回收了");
        }
    }

    private void checkNewYear() {
        if(TimeUtil.isNewYear()) {
            ImageView imgNewyear = mSceneCourtyardCountainer.findViewById(R.id.img_newyear);
            imgNewyear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hours 8 to 19 show the day window, and any other hour shows the night one. For example,
     * 19:59 is day and 20:00 is night.
     */
    private void checkNight(View view) {
        Calendar ca = Calendar.getInstance();
        if(ca.get(Calendar.HOUR_OF_DAY) < 20 && ca.get(Calendar.HOUR_OF_DAY) >= 8) {
            ((ImageView)view.findViewById(R.id.img_window)).setImageResource(R.drawable.barn_w);
        } else {
            ((ImageView)view.findViewById(R.id.img_window)).setImageResource(R.drawable.barn_w_n);
        }
    }

    /**
     * Stops both movement threads after the base cleanup, so no further UI ticks are posted.
     */
    @Override
    public void destroy() {
        super.destroy();
        stopTimer();
    }

    /**
     * The arrow leads back to the courtyard pet scene.
     */
    private void initListener() {
        mImgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 后退监听
                mBaseSceneChanger.changeToCourtyardPetScene(null, 0);
            }
        });
    }

    /**
     * Views are looked up in componentContainer, so updateBG must have inflated the layout first.
     * The pet cannot be clicked until its entrance animation ends. The listener then removes
     * itself so this happens only once.
     */
    private void initComponents() {
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        mLlFeed = componentContainer.findViewById(R.id.ll_feed);
        mImgFeed = componentContainer.findViewById(R.id.img_feed);
        mTvFeedProgress = componentContainer.findViewById(R.id.tx_feed_progress);

        mImgArrow = componentContainer.findViewById(R.id.img_arrow);

        // 给2D宠物增加数据
        mCustomedPetView.refreshPetView();

        // 入场动画结束前不可点击
        mCustomedPetView.setClickable(false);
        mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                // 动画完成后恢复点击
                mCustomedPetView.setClickable(true);
                mCustomedPetView.setIAnimationEndListener(null);
            }
        });

        // 加入Z轴排序管理
        mZAlexViewManager.add(mCustomedPetView);
        mZAlexViewManager.add(mLlFeed);
    }

    /**
     * Adds the dog only when one exists, is bought, is following and TimeUtil.isDogSleep is false.
     * The dog goes into componentContainer at (120 dp, 200 dp), 36 dp in size, showing its idle
     * sprite. Its first walk is chosen after 500 ms, and then its own movement thread starts.
     */
    private void checkDog() {
        Dog dog = GameDBManager.getInstance().getDog();
        if(dog == null || !dog.isBuy() || !dog.isFollow() || TimeUtil.isDogSleep()) {
            return;
        }
        CommonUtil.checkDogDays();
        mDogView = new AnimalFrameView(mContext.get());
        mDogView.setAnimal(dog);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        componentContainer.addView(mDogView, params);
        int size = DisplayUtil.dip2px(36);
        mDogView.setAnimalSize(size, size);
        float x = DisplayUtil.dip2px(120);
        float y = DisplayUtil.dip2px(200);

        mDogView.setVisibility(View.VISIBLE);
        mDogView.setReverse(true);
        mDogView.setX(x);
        mDogView.setY(y);
        mDogView.hideHeart();

        mDogView.setPixelMap(R.drawable.anim_dogstop);
        mDogView.startAnimation();

        delayUITask(new Runnable() {
            @Override
            public void run() {
                generateNextDogPosition(mDogView);
            }
        }, 500);

        mZAlexViewManager.add(mDogView);

        // Tapping the dog opens its state screen.
        mDogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.showDogStateFragment(mContext.get());
            }
        });

        startDogTimer();
    }

    /**
     * Same loop as startTimer but for the dog only, with no starting delay and no Z sorting.
     */
    private void startDogTimer() {
        // 狗的移动线程
        mDogThread = new MyThread() {
            @Override
            public void run() {
                while(!stop) {
                    if(!GoldenMinerFragment.isRunning) {
                        // 执行动画主体
                        postUiTask(new Runnable() {
                            @Override
                            public void run() {
                                if(mDogView != null) {
                                    dogMove();
                                }
                            }
                        });
                    }
                    SystemClock.sleep(drawInterval);       // 画布更新时间drawInterval = 30
                }
            }
        };
        // 启动thread(动画线程)
        mDogThread.start();
    }

    /**
     * Mirrors animalMove for the dog. While it waits, stopDogMove runs each tick and the remaining
     * stop time drops by 50.
     */
    private void dogMove() {
        if(mDogView.direction == 0 ? (mDogView.getX() <= mDogView.targetX) : (mDogView.getX() >= mDogView.targetX)) {
            stopDogMove();
            if(mDogView.stopTime > 0) {
                mDogView.stopTime -= 50; // 减停留时间，进入下个if的逻辑
                return;
            } else {
                // 产生新的随机化数据
                generateNextDogPosition(mDogView);
            }
        }

        // Uses the opposite test from the chickens: the dog sprite is flipped when moving left.
        mDogView.setReverse(mDogView.direction == 0);

        mDogView.setX(mDogView.getX() + (mDogView.getX() > mDogView.targetX ? -mDogView.speedX : mDogView.speedX));
        mDogView.setY(mDogView.getY() + (mDogView.getY() > mDogView.targetY ? -mDogView.speedY : mDogView.speedY));
    }

    /**
     * Hops and resets status only after a run to the pet. The idle sprite is set only when not
     * already shown, so waiting ticks do not restart the animation.
     */
    private void stopDogMove() {
        if(mDogView.status == 2) {
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -0.1f
            );

            translateAnimation.setDuration(200);
            translateAnimation.setRepeatCount(3);

            translateAnimation.setInterpolator(new LinearInterpolator());
            translateAnimation.setRepeatMode(Animation.REVERSE);
            translateAnimation.setFillAfter(false);

            mDogView.startAnimation(translateAnimation);
            mDogView.status = 0;
        }

        if(mDogView.getResID() != R.drawable.anim_dogstop) {
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.startAnimation();
        }
    }

    /**
     * A roll of 91–99 (about 9 percent) sends the dog running at speed 2 to a point 40 dp right of
     * and 62 dp below the pet. A roll of 96–99 also adds 1 health while health is below 100.
     * Otherwise it walks at speed 1 to a random point, 0–250 dp across and 180–240 dp down. Both
     * stop for 2–7 s.
     */
    private void generateNextDogPosition(AnimalFrameView frameView) {
        long stopTime = 0;
        int temp = (new Random()).nextInt(100);     // 判断跑向宠物还是随机散步
        if(temp > 90) {
            frameView.setPixelMap(R.drawable.anim_dogrun);
            // 跑到宠物身边
            frameView.targetX = mCustomedPetView.getX() + DisplayUtil.dip2px(40f);
            frameView.targetY = mCustomedPetView.getY() + DisplayUtil.dip2px(62f);
            frameView.status = 2;
            baseDogSpeed = 2f;
            int health = frameView.getAnimal().getHealth();
            if(health < 100 && temp > 95) {
                frameView.getAnimal().setHealth(health + 1);
            }
            stopTime = (new Random()).nextInt(6) * 1000 + 2000;
        } else {
            frameView.setPixelMap(R.drawable.anim_dogwalk);
            float x = new Random().nextFloat() * DisplayUtil.dip2px(250);
            float y = (new Random().nextFloat() * 60 + 180) * ScreenUtil.density;
            // 散步待机
            frameView.status = 1;

            frameView.targetX = x;
            frameView.targetY = y;
            baseDogSpeed = 1f;
            stopTime = (new Random()).nextInt(6) * 1000 + 2000;
        }

        // The run or walk sprite set above takes effect once the animation restarts here.
        frameView.startAnimation();
        frameView.stopTime = stopTime;

        // 方向
        frameView.direction = frameView.getX() > frameView.targetX ? 0 : 1;
        // 斜率，计算x，y的轴速度
        float disX = Math.abs(frameView.targetX - frameView.getX());
        float disY = Math.abs(frameView.targetY - frameView.getY());
        // 距离较长的轴使用基础速度，另一轴按比例算出，沿直线移动
        if(disX>disY){
            frameView.speedX = baseDogSpeed;
            frameView.speedY = disY / (disX / frameView.speedX);
        } else {
            frameView.speedY = baseDogSpeed;
            frameView.speedX = disX / (disY / frameView.speedY);
        }
    }


    /**
     * Sets the dog loop's stop flag and drops the reference. mDogView itself is kept.
     */
    private void stopDogTimer() {
        if(mDogThread != null) {
            try {
                mDogThread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mDogThread = null;
    }

}
