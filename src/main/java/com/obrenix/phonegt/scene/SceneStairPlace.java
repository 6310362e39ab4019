/*
 * Runs the stair scene: it inflates the stair layout, wires two arrows to the normal and bedroom
 * scenes, and plays the pet's entry animation. When the stored dog is bought, following and not in
 * its sleep time, it also adds a wandering dog. A background thread posts dogMove to the UI thread
 * every 30 ms. dogMove steps the dog toward its target, rests it there for stopTime, then asks
 * generateNextDogPosition for a new target, speed and rest. destroy sets the thread's stop flag
 * through stopDogTimer.
 */
package com.obrenix.phonegt.scene;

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

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.LogUtil;
import com.obrenix.base.ScreenUtil;
import com.obrenix.golden.GoldenMinerFragment;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.Random;

public class SceneStairPlace extends BaseScene {
    private ViewGroup componentContainer;
    private WeakReference<Context> mContext;

    private CustomedPetView mCustomedPetView;
    private AnimalFrameView mDogView;
    private MyThread mDogThread;

    private ImageView mImgArrowLeft;
    private ImageView mImgArrowUp;

    public SceneStairPlace(BaseSceneChanger changer){
        super(changer);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        // Held weakly so the scene does not keep the context alive; updateBG and
        // playPetMoveAnimation bail out when it has been cleared.
        mContext = new WeakReference<>(context);
        // updateBG must run first, because initComponents and initListener look up views in the
        // layout it inflates into the container.
        updateBG();
        initComponents();
        initListener();
    }

    @Override
    public void execute(Intent intent) {
        // After the base class handles the intent, the pet's entry animation is started and then
        // the dog is placed if one is due.
        super.execute(intent);
        //播放宠物移动动画
        playPetMoveAnimation();
        //检查小狗在不在然后做出相应的操作
        checkDog();
    }

    @Override
    public void destroy() {
        //销毁的时候把小狗相关都关闭
        stopDogTimer();
        // The dog thread is signalled before the base teardown; its loop in startDogTimer rechecks
        // stop on each 30 ms pass.
        super.destroy();
    }

    /**
     * 更新背景
     */
    private void updateBG() {
        if(componentContainer == null){
            LogUtil.error("SceneStairPlace","界面错误，根部局丢失");
            return;
        }
        // Clears the container before inflating so a repeated call does not stack layouts; if the
        // context is gone the container is left empty.
        componentContainer.removeAllViews();
        if(mContext == null || mContext.get() == null){
            LogUtil.error("SceneStairPlace","界面错误，Context被回收了");
        }
        else {
            LayoutInflater inflater = LayoutInflater.from(mContext.get());
            View rootView = inflater.inflate(R.layout.scene_stairplace, null, false);
            componentContainer.addView(rootView);
        }
    }

    private void initListener() {
        mImgArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left arrow returns to the normal scene with argument 0, and the up arrow
                // goes to the bedroom.
                mBaseSceneChanger.changeToNormalScene(0);
            }
        });

        mImgArrowUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseSceneChanger.changeToBedRoomScene();
            }
        });
    }

    private void initComponents() {
        // The pet starts unclickable with loop count 3 for its entry animation; the end listener
        // in playPetMoveAnimation later makes it clickable with loop count 2 and step 10,10.
        mCustomedPetView = componentContainer.findViewById(R.id.img_pet);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setClickable(false);
        mCustomedPetView.setLoopCount(3);

        mImgArrowLeft = componentContainer.findViewById(R.id.img_arrow);
        mImgArrowUp = componentContainer.findViewById(R.id.img_arrow_up);
    }

    private void playPetMoveAnimation(){
        try{
            if(mContext == null || mContext.get() == null){
                return;
            }
            mCustomedPetView.startAnimation();
            mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    // The animation can end after the scene is destroyed, so the pet is only
                    // changed while the scene is live; the listener removes itself so later
                    // animations do not rerun this setup.
                    if(isDestroy){
                        return;
                    }
                    mCustomedPetView.setClickable(true);
                    mCustomedPetView.setIAnimationEndListener(null);
                    mCustomedPetView.setStep(10,10);
                    mCustomedPetView.setLoopCount(2);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void checkDog() {
        //宠物放好了以后检查一下小狗当前状态
        Dog dog = GameDBManager.getInstance().getDog();
        // The dog only appears when the stored dog exists, is bought, follows the pet and TimeUtil
        // says it is not its sleep time; otherwise no dog view or timer is created.
        if(dog != null && dog.isBuy() && dog.isFollow() && !TimeUtil.isDogSleep()){//已购买并跟随宠物
            //每检测一次时更新天数
            CommonUtil.checkDogDays();
            mDogView = new AnimalFrameView(mContext.get());
            mDogView.setAnimal(dog);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            componentContainer.addView(mDogView,params);
            // The dog is drawn 36 dp square and starts at (120 dp, 200 dp), reversed, with the
            // standing animation.
            int dogxy = DisplayUtil.dip2px(36);
            mDogView.setAnimalSize(dogxy,dogxy);
            //小狗出现的第一个位置在楼梯处
            float dogStartX = DisplayUtil.dip2px(120);
            float dogStartY = DisplayUtil.dip2px(200);
            mDogView.setVisibility(View.VISIBLE);
            mDogView.setReverse(true);
            mDogView.setX(dogStartX);
            mDogView.setY(dogStartY);
            mDogView.hideHeart();
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.startAnimation();
            // The first target is chosen 500 ms later on the UI, so the dog stands a moment before
            // walking.
            delayUITask(new Runnable() {
                @Override
                public void run() {//延迟500毫秒后生成小狗的位置
                    generateNextDogPosition(mDogView);
                }
            },500);
            mDogView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//点击小狗展示小狗的界面
                    CommonUtil.showDogStateFragment(mContext.get());
                }
            });
            startDogTimer();
        }
    }

    private void startDogTimer() {
        mDogThread = new MyThread(){
            @Override
            public void run() {
                // Each pass posts one dogMove to the UI thread so every view change stays on that
                // thread; while GoldenMinerFragment.isRunning is true nothing is posted and the
                // dog freezes in place.
                while(!stop){
                    if(!GoldenMinerFragment.isRunning){
                        postUiTask(new Runnable() {
                            @Override
                            public void run() {
                                if(mDogView != null){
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

    /**
     * Pixels per tick along the dog's longer axis: 1 for walking, 1.82 for running, set by
     * generateNextDogPosition.
     */
    private float baseDogSpeed = 1f;
    private void dogMove() {
        boolean needToGenerateNewArea = false;
        //小狗如果到了即将到的位置，stop休息
        if(mDogView.direction == 0 ? mDogView.getX() <= mDogView.targetX : mDogView.getX() >= mDogView.targetX){
            needToGenerateNewArea = true;
            stopDogMove();
            // Each resting tick takes 50 off stopTime, so a stopTime of 2000 rests for 40 ticks;
            // once it is spent, the same tick picks a new target and takes the first step.
            if(mDogView.stopTime > 0){
                mDogView.stopTime -= 50;
                return;
            }
        }
        if(needToGenerateNewArea){//休息完毕于是走动到下一个位置
            generateNextDogPosition(mDogView);
        }

        //设置小狗移动方向
        mDogView.setReverse(mDogView.direction == 0);
        //按X轴和Y轴各自的速度向目标位置移动一步
        mDogView.setX(mDogView.getX() + (mDogView.getX() > mDogView.targetX ?-mDogView.speedX : mDogView.speedX));
        // Each axis steps toward its own target by its own speed, independent of the other axis.
        mDogView.setY(mDogView.getY() + (mDogView.getY() > mDogView.targetY ? -mDogView.speedY : mDogView.speedY));

    }

    private void stopDogMove() {
        //如果是奔跑到达就跳动几下，然后设为停止
        if(mDogView.status == 2){
            // A dog that ran to the pet hops on arrival: it rises a tenth of its height and back,
            // 200 ms each way, repeated 3 times (4 runs, 800 ms), without keeping the offset.
            // status drops to 0 so the hop plays once, although this runs on every resting tick.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.1f);
            translateAnimation.setDuration(200);
            translateAnimation.setRepeatCount(3);
            translateAnimation.setInterpolator(new LinearInterpolator());
            translateAnimation.setRepeatMode(Animation.REVERSE);
            translateAnimation.setFillAfter(false);
            mDogView.startAnimation(translateAnimation);
            mDogView.status = 0;
        }
        //如果当前不为停止就设为停止
        if(mDogView.getResID() != R.drawable.anim_dogstop){
            // The standing animation is only restarted when another animation is set, so repeated
            // calls while resting do not restart it.
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.startAnimation();
        }
    }

    /**
     * 根据随机数定义小狗的下一个状态
     *    91-99 奔跑到宠物身边，96以上时小狗健康值加一
     *    0-90  走路
     * @param mDogView 小狗
     */
    private void generateNextDogPosition(AnimalFrameView mDogView) {
        // type is 0 to 99: 91 to 99 (9 in 100) runs to the pet and 0 to 90 walks to a random spot;
        // only 96 to 99 can add health. The parameter shadows the field of the same name.
        int type = new Random().nextInt(100);
        long stopTime;
        if(type > 90){//奔跑
            mDogView.setPixelMap(R.drawable.anim_dogrun);
            // The run target lies 40 dp right of and 62 dp below the pet view's position.
            mDogView.targetX = mCustomedPetView.getX() + DisplayUtil.dip2px(40);
            mDogView.targetY = mCustomedPetView.getY() + DisplayUtil.dip2px(62);
            mDogView.status = 2;
            baseDogSpeed = 1.82f;
            int health = mDogView.getAnimal().getHealth();
            // Health is read from the dog held by the view but written to a fresh copy from
            // GameDBManager, raised by one, capped at 100 and saved.
            if(health < 100 && type > 95){
                Dog dog = GameDBManager.getInstance().getDog();
                int newHealth = Math.min(health + 1, 100);
                dog.setHealth(newHealth);
                GameDBManager.getInstance().setDog(dog);
            }
            // Rest after arriving is 2000 to 7000 ms in 1000 ms steps.
            stopTime = (new Random().nextInt(6)) * 1000 + 2000;
        }
        else{//走路
            mDogView.setPixelMap(R.drawable.anim_dogwalk);
            // Walk target: X in [0, 250 dp) and Y in [200, 240) dp, with Y scaled by
            // ScreenUtil.density.
            float newX = new Random().nextFloat() * DisplayUtil.dip2px(250);
            float newY = (200 + new Random().nextFloat() * 40) * ScreenUtil.density;
            mDogView.status = 1;
            mDogView.targetX = newX;
            mDogView.targetY = newY;
            baseDogSpeed = 1f;
            stopTime = (new Random().nextInt(6)) * 1000 + 2000;
        }
        mDogView.startAnimation();
        mDogView.stopTime = stopTime;
        // direction is 0 when the target is to the left; dogMove uses it for both facing and the
        // arrival test.
        mDogView.direction = mDogView.getX() > mDogView.targetX ? 0 : 1;
        float offsetX = Math.abs(mDogView.targetX - mDogView.getX());
        float offsetY = Math.abs(mDogView.targetY - mDogView.getY());
        //用targetX和targetY这两个属性算出需要让它在X和Y轴移动的距离，然后计算出来最快的移动时间，我的X轴或者Y轴移动时间都不相同
        if(offsetX > offsetY){
            // The longer axis moves at baseDogSpeed and the shorter is scaled so both finish
            // together. For example, offsetX 100 and offsetY 50 at speed 1 give speedX 1 and
            // speedY 50 / (100 / 1) = 0.5, so both axes take 100 ticks.
            mDogView.speedX = baseDogSpeed;
            mDogView.speedY  = offsetY  / (offsetX / baseDogSpeed);
        }else{
            mDogView.speedY = baseDogSpeed;
            mDogView.speedX = offsetX / (offsetY / baseDogSpeed);
        }
    }

    private void stopDogTimer() {
        // Sets the loop's stop flag and drops the reference; a later startDogTimer creates a new
        // thread.
        if(mDogThread != null){
            try {
                mDogThread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mDogThread = null;
    }
}
