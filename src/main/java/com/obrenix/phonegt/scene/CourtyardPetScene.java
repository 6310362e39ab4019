/*
 * Runs the courtyard pet scene. attach inflates the courtyard layout, picks a day or night
 * backdrop and wires the pet view and list button. onEnter then applies any menu action carried by
 * the intent and, when the stored dog is bought, following and awake, adds an animated dog view
 * and starts a FeedScene2 worker for it. wanderAnimal and moveAnimalIdle choose a target, pause
 * time and per-axis speeds, writing them into an AnimalFrameView's public fields. Feed state lives
 * in GameDBManager, and attach must run before onEnter because onEnter uses the views attach looks
 * up.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import app.callbacks.TaskRunnable;
import pet.dispatch.SceneHandler;
import ui.compat.FragmentUtils;
import app.runtime.AppUtils;
import app.pet.ui.PetSceneBase;
import app.pet.ui.SceneTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public final class CourtyardPetScene extends PetSceneBase {
    /**
     * Worker started for the dog in onEnter; stop() asks it to stop and clears the reference.
     */
    public FeedScene2 activeThread;
    public ViewGroup sceneRoot;
    public ViewGroup contentView;
    /**
     * Held weakly, so get() can return null once the Context has been collected.
     */
    public WeakReference<Context> context;
    public CustomedPetView petView;
    public RelativeLayout petContainer;
    public ImageView feedImage;
    public TextView feedText;
    public ImageView listButton;
    /**
     * Reloaded from GameDBManager on every menu action that does not close the scene; a non-empty
     * list leads to a fresh animalViews list.
     */
    public List animals;
    /**
     * Animal views indexed by selectedIndex in menu actions 1306 and 1307; replaced by an empty
     * list before AnimalFrameLoader kind 1 is posted.
     */
    public ArrayList animalViews;
    /**
     * Collects the pet view and its container from attach, and the dog view from onEnter.
     */
    public ArrayList sceneViews;
    /**
     * Index into animalViews; menu actions 1306 and 1307 do nothing while it is negative.
     */
    public int selectedIndex;
    public int petCount;
    /**
     * Second worker reference, which stop() halts in the same way as activeThread.
     */
    public FeedScene2 pendingThread;
    public long lastUpdateTime;
    public AnimalFrameView animalView;
    /**
     * Speed on the longer axis chosen by wanderAnimal: 2 when heading to eat, 1 when wandering.
     */
    public float speedFactor;
   
    @Override
    public final void stop() {
        // Each worker is stopped in its own try, so an exception from the first does not keep the
        // second from stopping, and both references are cleared either way.
        super.stop();
        if (pendingThread!=null) {
            try {
                pendingThread.setStop(true);
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pendingThread=null;
        if (activeThread!=null) {
            try {
                activeThread.setStop(true);
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activeThread=null;
    }

    
    @Override
    public final void onEnter(Intent i) {
        super.onEnter(i);
        // Runs before the dog setup, with closeScene false, so the feed display and the animal
        // reload happen on every entry.
        applyMenuAction(i, false);
        
        // The dog appears only when a record exists, it is bought, it follows and PetGameUtils
        // reports it awake; otherwise there is no dog view and no worker.
        GameDBManager dbManager = GameDBManager.getInstance();
        Dog dogData = dbManager.getDog();
        
        //判断是否显示狗
        if (dogData != null) {
            if (dogData.isBuy()) {
                //是否跟随主人
                if (dogData.isFollow()) {
                     if (!PetGameUtils.isDogSleeping()) {
                        // 刷新dog状态
                        PetGameUtils.updateDogStatus();
                        // context.get() is used without a check here, so the Context must still be
                        // alive when onEnter runs.
                        animalView = new AnimalFrameView(context.get());
                        RelativeLayout.LayoutParams params2 = FragmentUtils.createAnimalLayoutParams(animalView, dogData, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        sceneRoot.addView(animalView, params2);
                        
                        // A 36 dp square placed at 120 dp by 200 dp; reverse, heart and drawable
                        // are all set before the frame animation starts.
                        animalView.setAnimalSize(AppUtils.dpToPx(36), AppUtils.dpToPx(36));
                        //初始坐标
                        float x = AppUtils.dpToPx(120);
                        float y = AppUtils.dpToPx(200);
                        animalView.setVisibility(View.VISIBLE);
                        animalView.setReverse(true);
                        animalView.setX(x);
                        animalView.setY(y);
                        //隐藏心
                        animalView.hideHeart();
                        //设置动画
                        animalView.setPixelMap(R.drawable.dog);
                        //开始动画
                        animalView.startAnimation();
                        // AnimalFrameLoader kind 0 runs half a second after the view has been
                        // added to sceneRoot.
                        postDelayed(new AnimalFrameLoader(this, 0), 500);
                        sceneViews.add(animalView);
                        
                        // Clicks on the dog go to ActionClickListener kind 0, while the list
                        // button uses kind 1.
                        animalView.setOnClickListener(new ActionClickListener(this, 0));
                        //执行线程
                        activeThread=new FeedScene2(this, 0);
                        activeThread.start();
                    }
                }
            }
        }
    }
    @Override
    public final void attach(Context con, ViewGroup root) {
        super.attach(con, root);
        this.sceneRoot = root;
        this.context = new WeakReference<Context>(con);
        
        
        LayoutInflater inflater;
        
        // With no root nothing is inflated, and with a collected Context nothing is added; both
        // cases are only logged.
        if (sceneRoot == null) {
            AppUtils.logError("SceneCourtyardPet", "界面错误，根部局丢失");
        } else {
            sceneRoot.removeAllViews();
            if (context != null && context.get() != null) {
                inflater = LayoutInflater.from(context.get());
                contentView = (ViewGroup) inflater.inflate(
                    R.layout.tab_scene_courtyard_2, null, false);
                sceneRoot.addView(contentView);
                //设置默认内容
                View view = contentView;
                Calendar cal = Calendar.getInstance();
                
                // The day backdrop covers hours 8 through 19: at 19:59 the day image shows, and
                // from 20:00 to 7:59 the dark one shows.
                if (cal.get(Calendar.HOUR_OF_DAY) < 20 && cal.get(Calendar.HOUR_OF_DAY) >= 8) {
                    ((ImageView)view.findViewById(R.id.tabsceneCourtyard2Image)).setImageResource(R.drawable.map_courtyard2);
                } else {
                     ((ImageView)view.findViewById(R.id.tabsceneCourtyard2Image)).setImageResource(R.drawable.map_courtyard2_dark);
                }
                
                //是否新年
                if (PetGameUtils.isNewYearSeason()) {
                    ((ImageView)contentView.findViewById(R.id.tabsceneCourtyard2Close)).setVisibility(View.VISIBLE);
                } 
                
            } else {
                AppUtils.logError("SceneCourtyardPet", "界面错误，Context被回收了");
            }
        }
        
        // These views are looked up from sceneRoot, so the inflated layout must contain these ids.
        petView = (CustomedPetView) sceneRoot.findViewById(R.id.tabMainPetView);
        petContainer = (RelativeLayout) sceneRoot.findViewById(R.id.tabMainPetContainer);
        feedImage = (ImageView) sceneRoot.findViewById(R.id.tabMainFeed2);
        feedText = (TextView) sceneRoot.findViewById(R.id.tabMainFeedText2);
        listButton = (ImageView)sceneRoot.findViewById(R.id.tabMainListButton);
        
        // The pet view is refreshed and made non-clickable, and the end of its animation is routed
        // to PetAnimationEndListener2.
        petView.refreshPetView();
        petView.setClickable(false);
        petView.setIAnimationEndListener(new PetAnimationEndListener2(this));
        sceneViews.add(petView);
        sceneViews.add(petContainer);
        listButton.setOnClickListener(new ActionClickListener(this, 1));
    }
    /**
     * Plans the dog's next move. When p is above 90, the dog switches to the eat drawable and
     * status 2 and heads at double speed to a point 40 dp right of and 62 dp below the pet view.
     * Otherwise it wanders at status 1 to a random x between 0 and 250 dp and a y between 180 and
     * 240 units scaled by AppUtils.scale.
     */
    public final void wanderAnimal(AnimalFrameView animalView) {
        int p = FragmentUtils.randomInt(100);
        int stopTime;
        
        if (p > 90) {
            //进食状态
            animalView.setPixelMap(R.drawable.dog_eat);
            //设定目标坐标
            animalView.targetX = petView.getX() + AppUtils.dpToPx(40);
            animalView.targetY = petView.getY() + AppUtils.dpToPx(62);
            animalView.status = 2;
            speedFactor = 2;
            
            //饱食度增加
            int satiety = animalView.getAnimal().getHealth();
            // Health stops at 100 and rises only when p is above 95: at 99 with p of 96 it becomes
            // 100, and at 100 it stays.
            if (satiety < 100) {
                if (p > 95) {
                    animalView.getAnimal().setHealth(satiety + 1);
                }
            }
            stopTime = FragmentUtils.randomStep(6, 1000, 2000);
        } else {
            animalView.setPixelMap(R.drawable.dog_wander);
            //设定目标坐标
            float x = new Random().nextFloat() * AppUtils.dpToPx(250);
            float y = AppUtils.scale * ((new Random().nextFloat() * 60) + 180);
            animalView.status = 1;
            animalView.targetX = x;
            animalView.targetY = y;
            speedFactor = 1;
            stopTime = FragmentUtils.randomStep(6, 1000, 2000);
        }
        
        long stopTime2 = stopTime;
        
        // The frame animation restarts with the newly chosen drawable before the pause and speeds
        // are set.
        animalView.startAnimation();
        animalView.stopTime = stopTime2;
        //获取方向
        animalView.direction = (animalView.getX() > animalView.targetX) ? 0 : 1;
        
        //获取XY距离
        float distanceX = FragmentUtils.distanceX(animalView, animalView.targetX);
        float distanceY = FragmentUtils.distanceY(animalView, animalView.targetY);
        
        // The longer axis moves at speedFactor and the shorter one is scaled so both arrive
        // together. With distanceX 100, distanceY 50 and speedFactor 2, speedX is 2 and speedY is
        // 50 / (100 / 2) = 1, so both axes take 50 steps. Equal distances take the else branch.
        if (distanceX > distanceY) {
            //X方向移动速度
            animalView.speedX = speedFactor;
            //Y方向移动速度
            animalView.speedY = distanceY / (distanceX / animalView.speedX);
        } else {
            //Y方向移动速度
            animalView.speedY = speedFactor;
            //X方向移动速度
            animalView.speedX = distanceX / (distanceY / animalView.speedY);
        }
    }
    /**
     * Plans like wanderAnimal but keeps the drawable and uses a fixed speed of 1 on the longer
     * axis. It heads to the feed spot at 46 dp by 140 dp with status 2 only when the feed image is
     * visible, stored feed progress is above zero and p is above 90. Otherwise it goes to a random
     * point with x from 10 to 250 dp and y from 140 to 230 dp.
     */
    public final void moveAnimalIdle(AnimalFrameView animalView) {
        int p = FragmentUtils.randomInt(100);
        
        int stopTime;
        
        if (feedImage.getVisibility() == View.VISIBLE && GameDBManager.getInstance().getFeed2Progress()>0 && p > 90) {
            //进食状态
            //设定目标坐标
            animalView.targetX = AppUtils.dpToPx(46);
            animalView.targetY = AppUtils.dpToPx(140);
            animalView.status = 2;
            stopTime = FragmentUtils.randomStep(4, 1000, 2000);
        } else {
            //设定目标坐标
            float x = AppUtils.dpToPx(new Random().nextFloat() * 240 + 10);
            float y = AppUtils.dpToPx(new Random().nextFloat() * 90 + 140);
            animalView.targetX = x;
            animalView.targetY = y;
            animalView.status = 1;
            // The idle pause is whole seconds: 0, 1000, 2000, 3000, 4000 or 5000 ms.
            stopTime = new Random().nextInt(6) * 1000;
        }
        
        animalView.stopTime = stopTime;
        //获取方向
        animalView.direction = (animalView.getX() > animalView.targetX) ? 0 : 1;
        
        //获取XY距离
        float distanceX = FragmentUtils.distanceX(animalView, animalView.targetX);
        float distanceY = FragmentUtils.distanceY(animalView, animalView.targetY);
        
        if (distanceX > distanceY) {
            //X方向移动速度为1
            animalView.speedX = 1;
            //Y方向移动速度
            animalView.speedY = distanceY / (distanceX / animalView.speedX);
        } else {
            //Y方向移动速度为1
            animalView.speedY = 1;
            //X方向移动速度
            animalView.speedX = distanceX / (distanceY / animalView.speedY);
        }
    }
    /**
     * Reads the Contact stored under "menu" in the intent, which must not be null, and reacts to
     * its menu id. Ids 1306 and 1307 float an action icon on the selected animal, and 1205 refills
     * the feed once per calendar day; any other value just refreshes or hides the feed text.
     * Unless closeScene is true, it then reloads the animals and posts the scene refresh, a
     * delayed task and, for a non-empty list, the animal loader.
     */
    public final void applyMenuAction(Intent intent, boolean closeScene) {
        //是否需要刷新界面
        boolean needRefresh = false;
        //菜单数据
        Contact menu = (Contact) intent.getSerializableExtra("menu");
        if (menu != null && menu.getMenuId() == 1306) {
            // animalViews must already hold an entry at selectedIndex. The icon is a 40-unit
            // square scaled by AppUtils.scale and centred in the animal view.
            if (selectedIndex >= 0) {
                AnimalFrameView selectedAnimalView = (AnimalFrameView)animalViews.get(selectedIndex);
                ImageView imageView = new ImageView(context.get());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(40 * AppUtils.scale), (int)(40 * AppUtils.scale));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                imageView.setImageResource(R.drawable.anima_action_dc2);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                selectedAnimalView.addView(imageView, params);
                //动画
                ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "translationY", new float[] {10});
                animator.setRepeatCount(2);
                animator.setDuration(500);
                animator.addListener(new AnimalStore(this, selectedAnimalView, imageView, 0));
                animator.start();
            }
         }
         if (menu != null && menu.getMenuId() == 1307) {
                if (selectedIndex >= 0) {
                    AnimalFrameView selectedAnimalView = (AnimalFrameView)animalViews.get(selectedIndex);
                    ImageView imageView = new ImageView(context.get());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(40 * AppUtils.scale), (int)(40 * AppUtils.scale));
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    imageView.setImageResource(R.drawable.anima_action_xz);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    selectedAnimalView.addView(imageView, params);
                    //动画
                    ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "translationY", new float[] {10});
                    animator.setRepeatCount(2);
                    animator.setDuration(500);
                    animator.addListener(new AnimalStore(this, selectedAnimalView, imageView, 1));
                    animator.start();
                }
         }
         
         //判断是否是饲料
         if (menu != null && menu.getMenuId() == 1205) {
            //判断是否是同一天
            long lastDate = GameDBManager.getInstance().getLastFeedDay2();
            long currenDate = Calendar.getInstance().getTimeInMillis();
            // A refill is allowed once per day: if the stored date is today, only the limit
            // message shows and progress is unchanged.
            if (!PetGameUtils.isSameDay(lastDate,currenDate)) {
                //更新日期
                GameDBManager.getInstance().setLastFeedDay2(currenDate);
                // The date is saved before progress is set to 100, and needRefresh is later passed
                // as the third SceneTask argument.
                petView.post(new SceneTask(this, true, true, 1));
                //饲料就是满的
                GameDBManager.getInstance().setFeed2Progress(100);
                needRefresh = true;
            } else {
                //提示一下
                showMessage(sceneRoot, GameDBManager.getString(R.string.feed2_date_limit));
            }
            //更新进度
            refreshFeedProgress();
        } else {
             long lastDate = GameDBManager.getInstance().getLastFeedDay2();
            long currenDate = Calendar.getInstance().getTimeInMillis();
            // Outside a feed action, the percentage shows only if the last feed was today;
            // otherwise the text is hidden and the feed image keeps its current drawable.
            if (PetGameUtils.isSameDay(lastDate,currenDate)) {
                refreshFeedProgress();
            } else {
                feedText.setVisibility(View.INVISIBLE);
            }
         }
         
         if (!closeScene) {
            //获取所有的动物
            animals = GameDBManager.getInstance().getAnimals();
            
            // Posted to petView's queue, so the task runs on the view's thread after this method
            // returns.
            petView.post(new SceneTask(this, false, needRefresh, 1));
            
            
            try {
                // TaskRunnable kind 7 runs one second later; if posting fails, the error is only
                // logged.
                petView.postDelayed(new TaskRunnable(7, this), 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (animals != null && animals.size() > 0) {
                animalViews = new ArrayList();
                petView.post(new AnimalFrameLoader(this, 1));
            }
         }
    }
     
    /**
     * Shows the stored feed percentage and picks one of four images. Above 50 uses feed2_3, 21 to
     * 50 uses feed2_2, 1 to 20 uses feed2_1, and zero or below uses feed2_0; for 35 the text reads
     * 35% with feed2_2.
     */
    public final void refreshFeedProgress() {
        feedText.setVisibility(View.VISIBLE);
        //获取当前饲料进度
        int feedProgress = GameDBManager.getInstance().getFeed2Progress();
        feedText.setText(feedProgress + "%");
        if (feedProgress > 50) {
            feedImage.setImageResource(R.drawable.feed2_3);
        } else if (feedProgress > 20) {
            feedImage.setImageResource(R.drawable.feed2_2);
        } else if (feedProgress > 0) {
            feedImage.setImageResource(R.drawable.feed2_1);
        } else {
            feedImage.setImageResource(R.drawable.feed2_0);
        }
    }

    /**
     * The handler goes straight to PetSceneBase; views and state are set up later by attach and
     * onEnter.
     */
    public CourtyardPetScene(SceneHandler handler) {
        super(handler);
    }
}
