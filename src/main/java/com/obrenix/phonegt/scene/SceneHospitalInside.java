/*
 * Runs the hospital treatment and lets a following dog wander around the room. initLayout inflates
 * the inside layout and reads the stored pet; status bit 4 marks an emergency (isSick2). execute
 * starts a looping emergency animation when needed and blinks a treatment tip. When the tip ends,
 * the fee is charged, status bits 8 and 4 are cleared, 50 health is added, and two rising popups
 * (health, then money) play before the pet view and touch filter are released. Separately,
 * checkDog adds a dog view and starts a background thread that posts a movement step to the UI
 * every drawInterval ms; destroy stops that thread.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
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
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * 医院内部界面
 *
 */
public class SceneHospitalInside extends BaseScene {

    private WeakReference<Context> mContext;
    private ViewGroup componentContainer;
    private CustomedPetView mCustomedPetView;
    /**
     * Blinking animation of the treatment tip; its end handler applies the treatment and starts
     * the popup chain.
     */
    private Animation mFoodAnimation;
    private ImageView mImgEmergency;
    /**
     * True when pet status bit 4 was set in initComponents; it selects the emergency visuals and
     * the 2000 fee instead of 100.
     */
    private boolean isSick2;
    /**
     * Background loop driving dogMove; it stays null when checkDog adds no dog, and stopDogTimer
     * nulls it.
     */
    private MyThread mDogThread;
    private AnimalFrameView mDogView;
    /**
     * Milliseconds the dog thread sleeps between movement ticks.
     */
    private final long drawInterval = 30;
    /**
     * Pixels per tick along the longer axis: 1 for walking, 2 for running, set anew in each
     * generateNextDogPosition.
     */
    private float baseDogSpeed = 1;

    /**
     * 医院内部
     *
     * @param baseSceneChanger 场景修改器
     */
    public SceneHospitalInside(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }


    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        mContext = new WeakReference<Context>(context);
        updateBG();
        initComponents();
        initListener();
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
    }

    @Override
    public void execute(Intent param) {
        super.execute(param);
        if (isSick2) {
            // The drawable must be set before getDrawable can be cast to AnimationDrawable;
            // setOneShot(false) keeps the frames looping until the view is hidden after treatment.
            mImgEmergency.setImageResource(R.drawable.anim_emergency);
            AnimationDrawable animationDrawable = (AnimationDrawable) mImgEmergency.getDrawable();
            animationDrawable.setOneShot(false);
            animationDrawable.start();
        }
        playTips();
        // The dog runs independently of the treatment chain and may not appear at all.
        checkDog();
    }

    private void updateBG() {
        if (componentContainer == null) {
            //界面错误，根部局丢失
            LogUtil.error("SceneHospitalInside", "界面错误，根部局丢失");
            return;
        }
        // Clears the previous scene's views; if the Context is gone nothing is inflated, and later
        // lookups find no views.
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            //界面错误，Context被回收了
            LogUtil.error("SceneHospitalInside", "界面错误，Context被回收了");
            return;
        }
        View parent = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_hospital_inside, null, false);
        componentContainer.addView(parent);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mCustomedPetView != null) {
            mCustomedPetView.destroy();
        }
        // Stopping the thread ends the moves it keeps posting to the UI for this scene.
        stopDogTimer();
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void initComponents() {
        Pet pet = GameDBManager.getInstance().getPet();
        mImgEmergency = (ImageView) componentContainer.findViewById(R.id.img_emergency);
        //重建动物界面
        mCustomedPetView =(CustomedPetView) componentContainer.findViewById(R.id.imgpet);
        //状态位4：需要急救
        if ((pet.getPetStatusIndex()&4)==4) {
            // With status 12, 12 & 4 is 4, so emergency mode is used and the pet view keeps the
            // layout's image; with 8, 8 & 4 is 0, so the pet's own image is set.
            isSick2 = true;
        } else {
            mCustomedPetView.setResourceId(PetIconProvider.getPetRes());
        }
        mCustomedPetView.setStep(10,10);
        // These values are set again for the final walk after the money popup.
        mCustomedPetView.setLoopCount(2);
    }

    private void playTips() {
        Context context = null;
        if (mContext != null) {
            context = mContext.get();
        }
        if (context == null) {
            return;
        }
        try {
            View tips;
            if (isSick2) {
                //紧急动画
                tips = componentContainer.findViewById(R.id.tx_ambulance_tips);
                ((TextView) tips).setText(GameDBManager.getString(R.string.saving));
                tips.setVisibility(View.VISIBLE);
            } else {
                //普通动画
                tips = componentContainer.findViewById(R.id.eat_medicine);
                ((ImageView) tips).setImageResource(R.drawable.injection);
                tips.setVisibility(View.VISIBLE);
            }

            //定义闪烁动画
            mFoodAnimation = new AlphaAnimation(0,1);
            // A fade-in repeated 5 times plays 6 passes of 500 ms, so the tip blinks for about 3 s
            // before the end handler runs.
            mFoodAnimation.setRepeatCount(5);
            mFoodAnimation.setDuration(500);

            tips.startAnimation(mFoodAnimation);
            mFoodAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Detaching first means a later end event on this same animation object does
                    // nothing more.
                    mFoodAnimation.setAnimationListener(null);
                    tips.setVisibility(View.INVISIBLE);
                    mImgEmergency.setVisibility(View.INVISIBLE);
                    // The fee is 100 normally and 2000 in an emergency; with a balance of 1500, a
                    // normal visit saves 1400.
                    int addMoney = -100;
                    if (isSick2) {
                        addMoney = -2000;
                    }
                    Pet pet = GameDBManager.getInstance().getPet();
                    // Both flags that chose this visit's path are cleared: bit 8 (walk or car,
                    // read outside) and bit 4 (emergency, read in initComponents).
                    pet.removePetStatusIndex(8);
                    pet.removePetStatusIndex(4);
                    pet.addPetHealth(50);
                    // The changed pet is stored, then the balance is saved as the current money
                    // plus addMoney.
                    GameDBManager.getInstance().setPet(pet);
                    GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney()+addMoney);

                    mCustomedPetView.refreshPetView();
                    // Starts the popup chain: the health popup, then the money popup, then the
                    // release of the pet view.
                    playAddHealthAnimator();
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
     * 显示增加的健康属性
     */
    private void playAddHealthAnimator() {
        //生成提示界面
        final ViewGroup container = (ViewGroup)LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips, null, false);
        // The popup is 100 x 30 dp converted with the screen density; at density 3 that is 300 x
        // 90 px, centred in the container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(ScreenUtil.density*100), (int)(ScreenUtil.density*30));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, layoutParams);
        ImageView icon = (ImageView) container.findViewById(R.id.img_type);
        TextView text = (TextView) container.findViewById(R.id.tx_value);
        icon.setImageResource(R.drawable.health);
        text.setText("+50");

        // Moves the popup up by its own height (0 to -1 RELATIVE_TO_SELF) over 1000 ms; the popup
        // is removed when the move ends.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        animation.setDuration(1000);

        container.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //执行动画，之后要移除提示界面
                componentContainer.removeView(container);
                // The money popup starts only after the health popup is removed, so the two never
                // show together.
                playSubMoneyAnimator();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void playSubMoneyAnimator() {
        //生成提示界面
        final ViewGroup container = (ViewGroup)LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(ScreenUtil.density*100), (int)(ScreenUtil.density*30));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, layoutParams);
        TextView text = (TextView) container.findViewById(R.id.tx_value);
        if (isSick2) {
            // The shown amount matches the addMoney charged in playTips.
            text.setText("￥-2000");
        } else {
            text.setText("￥-100");
        }

        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        animation.setDuration(1000);

        container.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //执行动画，之后要移除提示界面
                if (isDestroy) {
                    return;
                }
                // Reached only while the scene is alive: the popup is removed and the pet view
                // becomes clickable again.
                componentContainer.removeView(container);
                mCustomedPetView.setClickable(true);

                mCustomedPetView.setStep(10,10);
                mCustomedPetView.setLoopCount(1);
                // One more loop of the pet view's walk, with no end listener, so nothing follows
                // it.
                mCustomedPetView.startAnimation();
                mCustomedPetView.setIAnimationEndListener(null);
                // Lifts the scene touch filter added in initLayout once the whole treatment chain
                // has finished; destroy calls it as well.
                TouchFilterManager.getInstance().removeToucherFilter();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void checkDog() {
        Dog dog = GameDBManager.getInstance().getDog();
        // No dog view or thread is created when there is no dog, it is not bought, it is not
        // following, or TimeUtil reports sleep time.
        if (dog == null || !dog.isBuy() || !dog.isFollow() || TimeUtil.isDogSleep()) {
            return;
        }
        CommonUtil.checkDogDays();
        mDogView = new AnimalFrameView(mContext.get());
        mDogView.setAnimal(dog);
        RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        componentContainer.addView(mDogView,rLayoutParams);
        int dogWidth = DisplayUtil.dip2px(36);
        // The dog is a 36 dp square placed at (120 dp, 200 dp), reversed, with its heart hidden
        // and showing the standing frames.
        mDogView.setAnimalSize(dogWidth,dogWidth);
        float x = DisplayUtil.dip2px(120);
        float y = DisplayUtil.dip2px(200);
        mDogView.setVisibility(View.VISIBLE);
        mDogView.setReverse(true);
        mDogView.setX(x);
        mDogView.setY(y);
        mDogView.hideHeart();
        mDogView.setPixelMap(R.drawable.anim_dogstop);
        mDogView.startAnimation();
        // The first target is chosen 500 ms later on the UI thread.
        delayUITask(new Runnable() {
            @Override
            public void run() {
                //生成狗的下一个目标位置
                generateNextDogPosition(mDogView);
            }
        }, 500);
        mDogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.showDogStateFragment(mContext.get());
            }
        });
        startDogTimer();
    }

    private void startDogTimer() {
        mDogThread = new MyThread() {

            @Override
            public void run() {
                while (!stop) {
                    // While the gold miner game runs no move is posted, but the loop keeps
                    // sleeping and checking stop.
                    if (GoldenMinerFragment.isRunning) {
                        //金矿游戏运行中，不动
                        SystemClock.sleep(drawInterval);
                        continue;
                    }
                    // Movement changes views, so each step is posted to the UI thread rather than
                    // run on this thread.
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            if (mDogView != null) {
                                dogMove();
                            }
                        }
                    });
                    SystemClock.sleep(drawInterval);
                }
            }
        };
        mDogThread.start();
    }

    private void dogMove() {
        boolean move;
        // direction 0 means the target lies to the left, and only X decides arrival: with
        // direction 0, x 300 and targetX 120, the dog keeps moving until x is 120 or less.
        if (mDogView.direction == 0) {
            move = mDogView.getX() > mDogView.targetX;
        } else {
            move = mDogView.getX() < mDogView.targetX;
        }
        if (!move) {
            //到达目标，停下
            stopDogMove();
            //停留时间未结束，继续等待
            if (mDogView.stopTime > 0) {
                // Each tick takes drawInterval (30 ms) but deducts 50, so a stopTime of 4000 runs
                // out after 80 ticks, about 2.4 s.
                mDogView.stopTime -= 50;
                return;
            }
            // Once the pause is over a new target is chosen, and the step below already moves
            // toward it in the same tick.
            generateNextDogPosition(mDogView);
        }
        mDogView.setReverse(mDogView.direction==0);
        // X and Y each step toward their own target by speedX and speedY, as computed in
        // generateNextDogPosition.
        mDogView.setX(mDogView.getX()+(mDogView.getX()>mDogView.targetX ? -mDogView.speedX : mDogView.speedX));
        mDogView.setY(mDogView.getY()+(mDogView.getY()>mDogView.targetY ? -mDogView.speedY : mDogView.speedY));
    }

    private void stopDogMove() {
        // Status 2 marks a run. Ending a run plays a small hop: 10% of the view height up, 200 ms
        // per pass, 3 reverse repeats giving 4 passes, ending in place because fillAfter is false.
        if (mDogView.status == 2) {
            mDogView.status = 0;
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,0,
                    Animation.RELATIVE_TO_SELF,0,
                    Animation.RELATIVE_TO_SELF,0,
                    Animation.RELATIVE_TO_SELF,-0.1f
            );
            translateAnimation.setDuration(200);
            translateAnimation.setRepeatCount(3);
            translateAnimation.setInterpolator(new LinearInterpolator());
            translateAnimation.setRepeatMode(Animation.REVERSE);
            translateAnimation.setFillAfter(false);
            mDogView.startAnimation(translateAnimation);
        }
        // Switches to the standing frames only when another set is showing, so repeated ticks
        // during the pause do not restart them.
        if (mDogView.getResID() != R.drawable.anim_dogstop) {
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.startAnimation();
        }
    }

    private void generateNextDogPosition(AnimalFrameView dog) {
        int random = new Random().nextInt(100);
        long stopTime;
        // nextInt(100) gives 0 to 99. Values 91 to 99 (9 in 100) run to a point 40 dp right of and
        // 62 dp below the pet view; the rest walk to a random spot.
        if (random > 90) {
            //跑
            dog.setPixelMap(R.drawable.anim_dogrun);
            dog.targetX = mCustomedPetView.getX() + DisplayUtil.dip2px(40);
            dog.targetY = mCustomedPetView.getY() + DisplayUtil.dip2px(62);
            dog.status = 2;
            baseDogSpeed = 2;

            int dogHealth = dog.getAnimal().getHealth();
            //跑向宠物时有概率增加健康度
            if (dogHealth < 100 && random > 95) {
                Dog dog1 = GameDBManager.getInstance().getDog();
                dog1.setHealth(Math.min(dogHealth+1, 100));
                GameDBManager.getInstance().setDog(dog1);
            }

            // Pause after arriving: nextInt(6) gives 0 to 5, so 2000 to 7000 in steps of 1000.
            stopTime = new Random().nextInt(6)*1000 + 2000;
        } else {
            //走
            dog.setPixelMap(R.drawable.anim_dogwalk);
            // Walk targets have X from 0 up to 250 dp and Y from 200 to 240 dp, both in pixels.
            dog.targetX = new Random().nextFloat() * DisplayUtil.dip2px(250);
            dog.targetY = (float) (new Random().nextFloat() * 40 + 200) * ScreenUtil.density;
            dog.status = 1;
            baseDogSpeed = 1;

            stopTime = new Random().nextInt(6)*1000 + 2000;
        }
        dog.startAnimation();
        dog.stopTime = stopTime;
        // direction is fixed here for the whole leg, and dogMove tests arrival against it.
        dog.direction = dog.getX() > dog.targetX ? 0 : 1;

        float distanceX = Math.abs(dog.targetX - dog.getX());
        float distanceY = Math.abs(dog.targetY - dog.getY());
        // The longer axis moves baseDogSpeed per tick and the other is scaled so both arrive
        // together: dx 300, dy 100 and speed 1 give speedX 1 and speedY 100/300 ≈ 0.33, i.e. 300
        // ticks.
        if (distanceX > distanceY) {
            dog.speedX = baseDogSpeed;
            dog.speedY = distanceY/(distanceX/baseDogSpeed);
        } else {
            dog.speedY = baseDogSpeed;
            dog.speedX = distanceX/(distanceY/baseDogSpeed);
        }
    }

    private void stopDogTimer() {
        if (mDogThread != null) {
            try {
                // Sets the loop's stop flag; the thread leaves its while loop at the next check
                // after its current sleep.
                mDogThread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mDogThread = null;
    }

    private void initListener() {
    }
}
