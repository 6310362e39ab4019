/*
 * Runs the medicine scene: execute adds 30 health to the stored pet, takes 50 money and fades the
 * medicine image while the pet plays its eating frames, then floats a "+30" health tip that
 * removes itself. If a bought, following, awake dog exists, it adds a dog view and a background
 * MyThread that, every 30 ms, posts one move step to the UI thread to walk the dog toward random
 * targets or run it to the pet, pausing between targets. initLayout must run before execute
 * because it sets the container and context, and destroy stops the dog thread.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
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
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PetIconProvider;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.Random;

public class SceneEatMedicine extends BaseScene {

    private ViewGroup componentContainer;
    /**
     * Held weakly so the scene does not keep the context alive; updateBG and playEatAnimation
     * return early once it has been cleared.
     */
    private WeakReference<Context> mContext;
    private ImageView mImgFood;
    private Animation mFoodAnimation;
    private CustomedPetView mCustomedPetView;
    private AnimalFrameView mDogView;
    private MyThread mDogThread;
    /**
     * Milliseconds the dog thread sleeps between move steps, so about 33 steps per second.
     */
    private final long drawInterval = 30;
    /**
     * Pixels per step along the longer axis of the current trip: 1.0 for a walk and 2.0 for a run
     * to the pet, set by generateNextDogPosition just before it computes speeds.
     */
    private float baseDogSpeed = 1.0f;

    public SceneEatMedicine(BaseSceneChanger baseSceneChanger){
        super(baseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup viewGroup){
        super.initLayout(context,viewGroup);
        // Both fields must be set before updateBG, which reads them, and initComponents must
        // follow updateBG because it looks up views in the inflated layout.
        componentContainer=viewGroup;
        mContext=new WeakReference<>(context);
        //1.更新背景
        updateBG();

        //2.初始化组件，并添加进组件容器
        initComponents();

        //3.设置监听
        initListener();

    }

    private void initListener() {

    }

    @Override
    public void destroy(){
        super.destroy();
        // Ends the dog loop, whose posted steps would otherwise keep moving the dog view after the
        // scene is gone.
        stopDogTimer();
    }

    @Override
    public void execute(Intent intent){
        super.execute(intent);
        // Each call applies the medicine effect again and adds another dog view and thread if
        // checkDog's conditions still hold.
        playEatAnimation();
        checkDog();
    }

    /**
     * 更新部分UI
     */
    private void updateBG() {
        //1.更新背景
        if (componentContainer == null) {
            LogUtil.error("SceneEatFood","界面错误，根部局丢失");
            return;
        }
        // Clearing all children after setting the color leaves the scene with only the newly
        // inflated layout.
        componentContainer.setBackgroundColor(Color.parseColor("#FFD9DEFF"));
        //2.清空所有子View
        componentContainer.removeAllViews();
        //3.加载场景布局
        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneNormal","界面错误，Context被回收了");
            return;
        }
        // With no parent during inflation, the root's XML layout params are ignored and addView
        // applies default params.
        View rootView = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_eatmedicine, null, false);
        componentContainer.addView(rootView);
    }


    /**
     * 初始化各个游戏组件
     */
    private void initComponents() {
        mCustomedPetView=componentContainer.findViewById(R.id.pet_container);
        mImgFood=componentContainer.findViewById(R.id.eat_food);
    }




    /**
     * 开始播放宠物吃饭之前食物的消失动画
     */
    private void playEatAnimation() {
        Context context = this.mContext!=null ? this.mContext.get() : null;
        if (null==context) return;
        try {
            mImgFood=componentContainer.findViewById(R.id.eat_food);
            mImgFood.setImageResource(R.drawable.medicine);
            mImgFood.setVisibility(View.VISIBLE);

            Pet mPet= GameDBManager.getInstance().getPet();
            // The health and money changes are saved before any animation runs. The deduction is
            // unconditional, so a balance of 40 is saved as -10.
            mPet.addPetHealth(30);
            //--------------------------------更新数据库--------------------------------
            GameDBManager.getInstance().setPet(mPet);
            int money= GameDBManager.getInstance().getMoney();
            money-=50;
            GameDBManager.getInstance().saveMoney(money);
            //---------------------------------------------------------------------------
            //1.隐藏界面上的食物
            mFoodAnimation= new AlphaAnimation(1, 0);
            mFoodAnimation.setDuration(500);
            mFoodAnimation.setRepeatCount(5);
            mImgFood.startAnimation(mFoodAnimation);
            mFoodAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    //在吃饭的时候，把宠物的状态设为吃饭状态，播放吃饭动画
                    int eat = PetIconProvider.getEatRes();
                    // A value of 0 means there is no eating resource, so the pet keeps its current
                    // frames.
                    if (eat != 0) {
                        mCustomedPetView.startEatFrameAnimation(eat);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    LogUtil.debug("SceneEatFood","吃饭特效完成，删除动画");
                    // Stops work on views after the scene has been destroyed during the fade.
                    if (isDestroy) return;
                    mImgFood.setVisibility(View.GONE);
                    mFoodAnimation.cancel();
                    mCustomedPetView.refreshPetView();
                    // Waits 500 ms after the pet view refreshes before showing the health tip.
                    componentContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playAddHealthAnimation();
                        }
                    },500);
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
     * 播放加state文本动画
     */
    private void playAddHealthAnimation() {
        final ViewGroup container = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips, null, false);
        // The tip is 100 by 40 dp, scaled by screen density, and centered in the container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (100 * ScreenUtil.density), (int) (40 * ScreenUtil.density));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, params);

        ImageView img = container.findViewById(R.id.img_type);
        TextView tx = container.findViewById(R.id.tx_value);

            img.setImageResource(R.drawable.health);
            tx.setText("+30");
        //播放文字飘向上方的动画
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0
                ,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-1);
        anim.setDuration(1000);
        container.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the tip on end keeps repeated calls from leaving tips stacked in the
                // container.
                componentContainer.removeView(container);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 检查狗是否出来跑步
     */
    private void checkDog() {
        Dog dog = GameDBManager.getInstance().getDog();
        // A dog appears only when it exists, has been bought, is set to follow and TimeUtil does
        // not report sleep time.
        if (dog == null || !dog.isBuy() || !dog.isFollow() || TimeUtil.isDogSleep())
            //无狗，狗未购买，未跟随或者睡觉了不创建宠物
            return;
        //检查天数的一些变化（例如生病，成长什么的）
        CommonUtil.checkDogDays();
        mDogView = new AnimalFrameView(mContext.get());
        mDogView.setAnimal(dog);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        componentContainer.addView(mDogView, params);
        // The dog is 36 dp square and starts at (120 dp, 200 dp) in the stop frames. Its first
        // target is chosen 500 ms later.
        int dogSize = DisplayUtil.dip2px(36);
        mDogView.setAnimalSize(dogSize, dogSize);
        //设置出现位置
        float dogX = DisplayUtil.dip2px(120);
        float dogY = DisplayUtil.dip2px(200);
        mDogView.setVisibility(View.VISIBLE);
        mDogView.setReverse(true);
        mDogView.setX(dogX);
        mDogView.setY(dogY);
        mDogView.hideHeart();
        mDogView.setPixelMap(R.drawable.anim_dogstop);
        mDogView.startAnimation();
        //生成下一个动作
        delayUITask(new Runnable() {
            @Override
            public void run() {
                generateNextDogPosition(mDogView);
            }
        },500);
        //设置点击事件
        mDogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.showDogStateFragment(mContext.get());
            }
        });
        //开始计时器
        startDogTimer();
    }

    private void startDogTimer() {
        mDogThread = new MyThread() {
            @Override
            public void run() {
                // While GoldenMinerFragment.isRunning is true, the loop keeps sleeping but posts
                // no steps, so the dog freezes in place.
                while (!stop) {
                    if (!GoldenMinerFragment.isRunning) {
                        postUiTask(new Runnable() {
                            @Override
                            public void run() {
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

    private void dogMove() {
        //计算狗的移动参数，移动并重绘
        if (mDogView.direction == 0 ? mDogView.getX() <= mDogView.targetX : mDogView.getX() >= mDogView.targetX) {
            stopDogMove();
            // Each tick removes 50 from stopTime although ticks are at least 30 ms apart. A 4000
            // pause lasts 80 ticks, about 2.4 s or more.
            if (mDogView.stopTime > 0) {
                mDogView.stopTime -= 50;
                return;
            }
            //生成下一个位置
            generateNextDogPosition(mDogView);
        }
        // Reverse frames face the dog left while it moves toward a smaller x.
        mDogView.setReverse(mDogView.direction == 0);
        mDogView.setX(mDogView.getX() + (mDogView.getX() > mDogView.targetX ? -mDogView.speedX : mDogView.speedX));
        mDogView.setY(mDogView.getY() + (mDogView.getY() > mDogView.targetY ? -mDogView.speedY : mDogView.speedY));
    }

    private void stopDogMove() {
        // Status 2 marks a run to the pet and gives a hop: 10% of its height up and back, four 200
        // ms passes. Resetting status to 0 stops the hop from restarting on every paused tick.
        if (mDogView.status == 2) {
            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF
                    ,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-0.1f);
            anim.setDuration(200);
            anim.setRepeatCount(3);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatMode(Animation.REVERSE);
            anim.setFillAfter(false);
            mDogView.startAnimation(anim);
            mDogView.status = 0;
        }
        // Only switches frames when the stop frames are not already shown, so the frame animation
        // is not restarted each tick.
        if (mDogView.getResID() != R.drawable.anim_dogstop) {
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.startAnimation();
        }
    }

    private void generateNextDogPosition(AnimalFrameView animal) {
        /*
        * 1.设置各个参数
        * */
        int chance = new Random().nextInt(100);
        long stopTime;
        if (chance > 90) {
            //跑向宠物，移动速度更高
            animal.setPixelMap(R.drawable.anim_dogrun);
            // Targets a point offset 40 dp right and 62 dp down from the pet view's corner.
            animal.targetX = mCustomedPetView.getX() + DisplayUtil.dip2px(40);
            animal.targetY = mCustomedPetView.getY() + DisplayUtil.dip2px(62);
            animal.status = 2;
            baseDogSpeed = 2.0f;

            /*有4%的概率恢复一点健康值*/
            int health = animal.getAnimal().getHealth();
            //恢复健康值
            if (health < 100) {
                if (chance > 95) {
                    Dog dog = GameDBManager.getInstance().getDog();
                    // Health is read from the dog held by the view but written onto a freshly
                    // loaded dog, capped at 100.
                    dog.setHealth(Math.min(health + 1, 100));
                    GameDBManager.getInstance().setDog(dog);
                }
            }
            // The pause is 2000 to 7000 in steps of 1000.
            stopTime = 2000 + 1000 * (new Random().nextInt(6));
        }
        else {
            animal.setPixelMap(R.drawable.anim_dogwalk);
            //随机设置目标位置，移动速度保持一般
            float targetX = new Random().nextFloat() * DisplayUtil.dip2px(250);
            float targetY = (new Random().nextFloat() * 40 + 200) * ScreenUtil.density;
            animal.status = 1;
            animal.targetX = targetX;
            animal.targetY = targetY;
            baseDogSpeed = 1.0f;
            stopTime = 2000 + 1000 * (new Random().nextInt(6));
        }

        /*
         * 2.设置计算一些参数
         * */
        animal.startAnimation();
        //设置暂停时间
        animal.stopTime = stopTime;
        //设置动画移动方向
        animal.direction = animal.getX() > animal.targetX ? 0 : 1;
        //计算x轴和y轴的偏移速度，设置偏移速度为一定，计算从原始x,y到目标x，y的用的时间，在这计时设置x，y偏移速度，最终可以达到同时到达目标点的的效果
        float xDistance = Math.abs(animal.targetX - animal.getX());
        float yDistance = Math.abs(animal.targetY - animal.getY());
        //计算x，y偏移速度
        if (xDistance > yDistance) {
            animal.speedX = baseDogSpeed;
            animal.speedY = yDistance / (xDistance / baseDogSpeed);
        } else {
            animal.speedY = baseDogSpeed;
            animal.speedX = xDistance / (yDistance / baseDogSpeed);
        }
    }

    private void stopDogTimer() {
        if (mDogThread != null) {
            try {
                // Sets the flag the loop checks, so the thread exits after its current sleep.
                // Clearing the field lets a later checkDog start a new thread.
                mDogThread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mDogThread = null;
    }
}
