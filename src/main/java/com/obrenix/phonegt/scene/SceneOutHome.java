/*
 * Draws the outdoor home scene and drives its moving parts. initLayout inflates the scene layout
 * into the host container, swaps in seasonal or night backgrounds, binds the views, and applies
 * the chosen renovation pictures and the current car. execute then starts the pet animation,
 * subscribes to the event bus, shows a looping construction effect for renovation jobs started in
 * the last three minutes, and adds a wandering dog if one qualifies. The dog is moved by a
 * background thread that posts one movement step every drawInterval milliseconds. destroy undoes
 * this setup: it unsubscribes, cancels the construction animator and stops the dog thread.
 */
package com.obrenix.phonegt.scene;

import android.animation.ValueAnimator;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.Event;
import com.obrenix.base.EventBusUtil;
import com.obrenix.base.LogUtil;
import com.obrenix.base.ScreenUtil;
import com.obrenix.golden.GoldenMinerFragment;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Carpenter;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.BoomView;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.WeatherScene;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneOutHome extends WeatherScene {
    /**
     * Root ViewGroup that the scene inflates into and adds its overlays, tips and dog view to;
     * updateBG clears it first, so anything added before that call is lost.
     */
    private ViewGroup componentContainer;

    private CustomedPetView mCustomedPetView;
    private CustomImageView mCustomedCarRoom;
    private ImageView mImgRoad;
    private ImageView mImgGarden;
    private ImageView mImgFence;
    private ImageView mImgHouse;
    private ImageView mCar;

    private BoomView mBoomView;
    /**
     * Held weakly, so every use must handle get() returning null; updateBG and
     * playPetMoveAnimation check this, while the dog and tips code call get() directly.
     */
    private WeakReference<Context> mContext;
    /**
     * Infinite animator created by start() only when a renovation job is active; destroy cancels
     * it so BoomView stops being invalidated.
     */
    private ValueAnimator mValueAnimator;
    private AnimalFrameView mDogView;

    /**
     * Background loop that posts dog movement steps; null until checkDog starts it, and reset to
     * null by stopDogTimer.
     */
    private MyThread mDogThread;
    /**
     * Sleep per loop pass in milliseconds; dogMove also uses it to count down the dog's pause,
     * subtracting drawInterval + 20 = 50 per step.
     */
    private final long drawInterval = 30;
    /**
     * Pixels the dog moves per step along its longer axis: 1 while walking, 1.82 while running.
     * The shorter axis is scaled from it in generateNextDogPosition.
     */
    private float baseDogSpeed = 1;

    public SceneOutHome(BaseSceneChanger sceneChanger) {
        super(sceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup viewGroup) {
        // updateBG must run before initComponents, because findViewById can only find the views
        // after the scene layout is inflated into the container. initListener must run after
        // mCustomedCarRoom has been bound.
        super.initLayout(context, viewGroup);
        this.componentContainer = viewGroup;
        mContext = new WeakReference<>(context);
        updateBG();
        initComponents();
        initListener();
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        // Animations and the subscription start here rather than in initLayout, so the scene only
        // becomes live once it is executed; destroy reverses each of these steps.
        playPetMoveAnimation();
        //注册
        EventBusUtil.register(this);

        start();
        checkDog();
    }

    /**
     * 检查在建的装修，播放施工动画
     */
    private void start() {
        // Prunes the running renovation list and picks which construction effects to show. A job
        // counts as active only if it started within the last 180000 ms (3 minutes): started 100 s
        // ago it stays, started 200 s ago it is removed, and a start time equal to now or in the
        // future gives time <= 0 and is also removed. Types 304 and 306 set the house flag, 301
        // garage, 302 garden, 303 fence and 300 road, while other types are only pruned.
        List<Carpenter> carpenterRuningList = GameDBManager.getInstance().getCarpenterRuningList();
        int size = carpenterRuningList.size();
        LogUtil.debug("SceneOutHome", "carpenterRuningList size == " + size);
        Iterator<Carpenter> iterator = carpenterRuningList.iterator();
        boolean isFinishHouse = false;
        boolean isFinishGaraged = false;
        boolean isFinishGarden = false;
        boolean isFinishFence = false;
        boolean isFinishRoad = false;//是否有在建的装修
        while (iterator.hasNext()) {
            Carpenter carpenter = iterator.next();
            if (carpenter.getType() == 304) {
                long time = System.currentTimeMillis() - carpenter.getStarttime();
                if (time >= 1000 * 60 * 3 || time <= 0) {
                    iterator.remove();
                } else {//3分钟内都是在建的
                    isFinishHouse = true;
                }
            } else if (carpenter.getType() == 306) {
                long time = System.currentTimeMillis() - carpenter.getStarttime();
                if (time >= 1000 * 60 * 3 || time <= 0) {
                    iterator.remove();
                } else {
                    isFinishHouse = true;
                }
            } else if (carpenter.getType() == 301) {
                long time = System.currentTimeMillis() - carpenter.getStarttime();
                if (time >= 1000 * 60 * 3 || time <= 0) {
                    iterator.remove();
                } else {
                    isFinishGaraged = true;
                }
            } else if (carpenter.getType() == 302) {
                long time = System.currentTimeMillis() - carpenter.getStarttime();
                if (time >= 1000 * 60 * 3 || time <= 0) {
                    iterator.remove();
                } else {
                    isFinishGarden = true;
                }
            } else if (carpenter.getType() == 303) {
                long time = System.currentTimeMillis() - carpenter.getStarttime();
                if (time >= 1000 * 60 * 3 || time <= 0) {
                    iterator.remove();
                } else {
                    isFinishFence = true;
                }
            } else if (carpenter.getType() == 300) {
                long time = System.currentTimeMillis() - carpenter.getStarttime();
                if (time >= 1000 * 60 * 3 || time <= 0) {
                    iterator.remove();
                } else {
                    isFinishRoad = true;
                }
            } else {
                long time = System.currentTimeMillis() - carpenter.getStarttime();
                if (time >= 1000 * 60 * 3 || time <= 0) {
                    iterator.remove();
                }
            }
        }
        // The pruned list is written back only when something was removed. An unchanged size means
        // nothing was removed, so the write is skipped.
        int size2 = carpenterRuningList.size();
        if (size != size2) {
            GameDBManager.getInstance().setCarpenterRuningList(carpenterRuningList);
        }
        LogUtil.debug("SceneOutHome", "carpenterRuningList size2 == " + size2);
        // A fence job alone also adds the house effect, since this check includes the fence flag.
        if (isFinishHouse || isFinishFence) {
            mBoomView.addHouse();
        }
        if (isFinishGaraged) {
            mBoomView.addGarage();
        }
        if (isFinishGarden) {
            mBoomView.addGarden();
        }
        if (isFinishRoad) {
            mBoomView.addRoad();
        }
        // One shared animator serves all active jobs: it never stops by itself, repeating its 6000
        // ms cycle, and each frame only forces BoomView to redraw. Redrawing is skipped while
        // GoldenMinerFragment.isRunning is set.
        if (isFinishFence || isFinishRoad || isFinishHouse || isFinishGaraged || isFinishGarden) {
            showTips("装修队装修中...");
            //播动画
            mValueAnimator = ValueAnimator.ofFloat(0, 1);
            mValueAnimator.setDuration(6000);
            mValueAnimator.setRepeatCount(Animation.INFINITE);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (!GoldenMinerFragment.isRunning) {
                        mBoomView.invalidate();
                    }
                }
            });
            mValueAnimator.start();
        }
    }

    /**
     * 显示装修提示
     *
     * @param tips 提示内容
     */
    private void showTips(String tips) {
        // Inflates the tips layout as a 180x40 dp box centred in the container. It then slides up
        // by its own height over one second and is removed when the slide ends.
        final ViewGroup container = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(180), DisplayUtil.dip2px(40));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, layoutParams);
        TextView textView = (TextView) container.findViewById(R.id.tx_value);
        textView.setText(tips);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        translateAnimation.setDuration(1000);
        container.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After destroy, the container is left alone; the removal is skipped if the scene
                // was torn down while the tip was still sliding.
                if (isDestroy) {
                    return;
                }
                componentContainer.removeView(container);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    @Override
    public void destroy() {
        //反注册
        EventBusUtil.unregister(this);
        // Listeners are removed before cancel, so no final update callback reaches BoomView after
        // teardown. The animator is null when start() found no active job.
        if (mValueAnimator != null) {
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator.cancel();
        }
        // Stops the dog loop before super.destroy so no further movement steps are posted for a
        // torn-down scene.
        stopDogTimer();
        super.destroy();
    }

    /**
     * Delivered on the main thread because checkCar changes the car view's image and visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event message) {
        if (message != null) {
            receiveEvent(message);
        }
    }

    protected void receiveEvent(Event message) {
        LogUtil.debug("SceneOuthome", message.toString());
        // Only event code 666673 is handled; it re-reads the current car so the scene reflects a
        // car change made elsewhere.
        if (message.getCode() == 666673) {
            //检查车
            checkCar();
        }
    }

    /**
     * 更新场景背景
     */
    private void updateBG() {
        // Without a container there is nowhere to inflate into, so the scene is left blank apart
        // from the error log.
        if (componentContainer == null) {
            LogUtil.error("SceneCarShop", "界面错误，根部局丢失");
            return;
        }
        // Clears any views from a previous layout so the scene is not stacked on top of old
        // content.
        componentContainer.removeAllViews();
        if (mContext != null && mContext.get() != null) {
            View mainView = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_outhome, null, false);
            componentContainer.addView(mainView);
            // The Christmas backgrounds replace the normal day/night choice entirely. The New Year
            // overlays are added on top of either one, after the main view, so they draw above it.
            if (TimeUtil.isChristmas()) {
                checkCrismas(mainView);
            } else {
                checkNight(mainView);
            }
            checkNewYear();
        } else {
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
        }


    }

    private void checkNewYear() {
        if (TimeUtil.isNewYear()) {
            ImageView lantern = new ImageView(mContext.get());
            // One MATCH_PARENT params object is shared by both overlays. The lantern is pinned to
            // the top-left by FIT_START, while the fireworks use ImageView's default scaling.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lantern.setScaleType(ImageView.ScaleType.FIT_START);
            componentContainer.addView(lantern, layoutParams);
            lantern.setImageResource(R.drawable.newyearlantern);

            ImageView fireworks = new ImageView(mContext.get());
            fireworks.setImageResource(R.drawable.newyearfireworks);
            componentContainer.addView(fireworks, layoutParams);
        }
    }

    private void checkCrismas(View mainView) {
        Calendar calendar = Calendar.getInstance();
        ImageView imageView = (ImageView) mainView.findViewById(R.id.dependentLayout);
        boolean isDay = true;
        // Night runs from 20:00 through 07:59: at 7:59 the night winter background is used, and
        // from 8:00 the day one.
        if (calendar.get(calendar.HOUR_OF_DAY) >= 20 || calendar.get(calendar.HOUR_OF_DAY) < 8) {
            isDay = false;
        }
        if (isDay) {
            imageView.setImageResource(R.drawable.homebg_winter);
        } else {
            imageView.setImageResource(R.drawable.homebg_wintern);
        }
    }

    /**
     * 检查是否需要切换到夜景
     */
    private void checkNight(View mainView) {
        Calendar calendar = Calendar.getInstance();
        // Outside 20:00 to 07:59 nothing is changed, so the layout's own background remains as the
        // day image.
        if (calendar.get(calendar.HOUR_OF_DAY) >= 20 || calendar.get(calendar.HOUR_OF_DAY) < 8) {
            ImageView imageView = (ImageView) mainView.findViewById(R.id.dependentLayout);
            imageView.setImageResource(R.drawable.homebg_n);
        }
    }

    private void initListener() {
        //车库动画结束后打开列表界面
        mCustomedCarRoom.setIAnimationEndListener(new CustomImageView.IAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                if (mContext != null) {
                    Context context = mContext.get();
                    // Only an AppCompatActivity context has a support FragmentManager; any other
                    // context, or a collected one, simply opens nothing.
                    if (context instanceof AppCompatActivity) {
                        FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
                        FragmentTransaction ft = manager.beginTransaction();
                        ft.add(R.id.container, ListFragment.newInstance(19),
                                "ListFragment");
                        ft.addToBackStack("ListFragment");
                        ft.commitAllowingStateLoss();
                    }
                }
            }
        });
    }

    /**
     * 初始化UI
     */
    private void initComponents() {
        mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.imgpet);
        mCustomedCarRoom = (CustomImageView) componentContainer.findViewById(R.id.img_carroom);
        mCar = (ImageView) componentContainer.findViewById(R.id.img_car);

        // The pet starts non-clickable with a loop count of 3; playPetMoveAnimation makes it
        // clickable and lowers the loop count to 2 after the first move animation ends.
        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setClickable(false);
        mCustomedPetView.setLoopCount(3);

        mCustomedCarRoom.setImageResource(R.drawable.car_room);
        // The step is scaled by screen density, so the garage animation moves the same physical
        // distance on different screens.
        mCustomedCarRoom.setStep(ScreenUtil.density * 10, ScreenUtil.density * 10);
        mCustomedCarRoom.setLoopCount(1);

        mImgHouse = (ImageView) componentContainer.findViewById(R.id.img_house);
        mImgFence = (ImageView) componentContainer.findViewById(R.id.img_fence);
        mImgGarden = (ImageView) componentContainer.findViewById(R.id.img_garden);
        mImgRoad = (ImageView) componentContainer.findViewById(R.id.img_road);
        mBoomView = (BoomView) componentContainer.findViewById(R.id.boomview);

        // The car and renovation pictures are applied once here; after that only the 666673 event
        // refreshes the car.
        checkCar();
        checkCarpenter();
    }

    /**
     * 设置装修结果
     */
    private void checkCarpenter() {
        // Applies every selected renovation choice to its view. Type 304 sets the house, 303 the
        // fence, 301 the garage, 302 the garden and 300 the road. Other types, unselected entries,
        // or a missing contact or submenu list leave the layout's default pictures.
        Contact carpenterContact = GameDBManager.getInstance().getCarpenterContact();
        if (carpenterContact != null) {
            List<Contact> subMenus = carpenterContact.getSubMenus();
            if (subMenus != null) {
                for (Contact contact : subMenus) {
                    if (contact.isSelected()) {
                        switch (contact.getType()) {
                            case 304:
                                mImgHouse.setImageResource(contact.getPicResourceID());
                                break;
                            case 303:
                                mImgFence.setImageResource(contact.getPicResourceID());
                                break;
                            case 301:
                                mCustomedCarRoom.setImageResource(contact.getPicResourceID());
                                break;
                            case 302:
                                mImgGarden.setImageResource(contact.getPicResourceID());
                                break;
                            case 300:
                                mImgRoad.setImageResource(contact.getPicResourceID());
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置当前车
     */
    private void checkCar() {
        // mCar is null until initComponents has run, so an early event does nothing. With no
        // current car the view is hidden with GONE rather than left showing an old picture.
        if (mCar != null) {
            if (GameDBManager.getInstance().getCurrentCar() != null) {
                mCar.setImageResource(GameDBManager.getInstance().getCurrentCar().getPicResourceID());
                mCar.setVisibility(View.VISIBLE);
            } else {
                mCar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 播放萌宠移动动画
     */
    private void playPetMoveAnimation() {
        try {
            if (mContext != null && mContext.get() != null) {
                // The end listener unregisters itself on its first call, so the switch to
                // clickable, step 10 and loop count 2 happens only once per execute.
                mCustomedPetView.startAnimation();
                mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        if (isDestroy) {
                            return;
                        }
                        mCustomedPetView.setClickable(true);
                        mCustomedPetView.setIAnimationEndListener(null);
                        mCustomedPetView.setStep(10, 10);
                        mCustomedPetView.setLoopCount(2);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkDog() {
        // A dog is shown only if it exists, is bought, is set to follow, and TimeUtil reports it
        // is not sleep time. Otherwise no view or thread is created, and stopDogTimer later finds
        // mDogThread null.
        Dog currentDog = GameDBManager.getInstance().getDog();
        if (currentDog == null || !currentDog.isBuy() ||
                !currentDog.isFollow() || TimeUtil.isDogSleep())
            return;
        CommonUtil.checkDogDays();
        mDogView = new AnimalFrameView(mContext.get());
        mDogView.setAnimal(currentDog);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        componentContainer.addView(mDogView, layoutParams);
        // The dog is 36 dp square and starts at (120 dp, 200 dp), standing still with the stop
        // frames until its first target is chosen 500 ms later.
        int dp3 = DisplayUtil.dip2px(36);
        mDogView.setAnimalSize(dp3, dp3);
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
        mDogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.showDogStateFragment(mContext.get());
            }
        });
        // The loop starts right away, but dogMove only starts the dog walking once the delayed
        // task has set a target and speeds.
        startDogTimer();
    }

    private void startDogTimer() {
        mDogThread = new MyThread() {
            @Override
            public void run() {
                // Each pass posts at most one step and then sleeps 30 ms. Steps are not posted
                // while GoldenMinerFragment.isRunning is set, so the dog freezes during that time.
                while (!stop) {
                    if (!GoldenMinerFragment.isRunning) {
                        postUiTask(new Runnable() {
                            @Override
                            public void run() {
                                // Checked on the UI thread because the step runs later than it was
                                // posted.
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
     * Performs one movement step. Arrival depends on direction: heading left (0) the dog has
     * arrived once x <= targetX, heading right (1) once x >= targetX. While stopTime is positive,
     * each step on arrival only takes 50 off it, so a 2000 ms pause lasts 40 steps. Once it
     * reaches zero, a new target is chosen and the dog moves on in the same step.
     */
    private void dogMove() {
        //到达目的地
        if (mDogView.direction == 0 ? mDogView.getX() <= mDogView.targetX : mDogView.getX() >= mDogView.targetX) {
            stopDogMove();
            if (mDogView.stopTime > 0) {
                mDogView.stopTime -= drawInterval + 20;
                return;
            }
            generateNextDogPosition(mDogView);
        }
        // Direction 0 means the target lies to the left, and the sprite is flipped to match.
        mDogView.setReverse(mDogView.direction == 0);
        float x = mDogView.getX();
        // The sign of each axis step is taken afresh every step from the current position against
        // the target, while the step sizes stay those set in generateNextDogPosition.
        x += mDogView.getX() > mDogView.targetX ? -mDogView.speedX : mDogView.speedX;
        mDogView.setX(x);
        float y = mDogView.getY();
        y += mDogView.getY() > mDogView.targetY ? -mDogView.speedY : mDogView.speedY;
        mDogView.setY(y);
    }

    private void stopDogMove() {
        // Status 2 marks an arrival after running. It plays a short hop, up by 10% of the view's
        // height over 200 ms and back, four passes in all. Status is then reset to 0 so later
        // steps during the pause do not hop again.
        if (mDogView.status == 2) {
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.1f);
            animation.setDuration(200);
            animation.setRepeatCount(3);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatMode(Animation.REVERSE);
            animation.setFillAfter(false);
            mDogView.startAnimation(animation);
            mDogView.status = 0;
        }
        // Swapping to the stop frames only when they are not already set keeps the pause steps
        // from restarting the frame animation each time.
        if (mDogView.getResID() != R.drawable.anim_dogstop) {
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.startAnimation();
        }
    }

    private void generateNextDogPosition(AnimalFrameView animalFrameView) {
        // Chooses the dog's next target, frames, pause and speeds. nextInt(100) gives 0 to 99.
        // Values 91 to 99 make the dog run to a point 40 dp right of and 62 dp below the pet's
        // position; all others walk to a random spot.
        int randomStatus = new Random().nextInt(100);
        long stopTime = 0;
        if (randomStatus > 90) {//跑
            animalFrameView.setPixelMap(R.drawable.anim_dogrun);
            animalFrameView.targetX = mCustomedPetView.getX() + DisplayUtil.dip2px(40);
            animalFrameView.targetY = mCustomedPetView.getY() + DisplayUtil.dip2px(62);
            animalFrameView.status = 2;
            baseDogSpeed = (float) 1.82;
            int health = animalFrameView.getAnimal().getHealth();
            // Only values 96 to 99 on a run can raise health, by one point capped at 100, and only
            // when health read from the view's dog is below 100. The updated dog is read from and
            // saved back to the database.
            if (health < 100 && randomStatus > 95) {
                //刷新数据
                Dog currentDog = GameDBManager.getInstance().getDog();
                currentDog.setHealth(Math.min(health + 1, 100));
                GameDBManager.getInstance().setDog(currentDog);
            }
            //停2～7秒
            stopTime = 2000 + new Random().nextInt(6) * 1000;
        } else {//走
            animalFrameView.setPixelMap(R.drawable.anim_dogwalk);
            //在[0,250]之间随机
            float x = new Random().nextFloat() * DisplayUtil.dip2px(250);
            //在[200,240]之间随机
            float y = (new Random().nextFloat() * 40 + 200) * ScreenUtil.density;
            animalFrameView.status = 1;
            animalFrameView.targetX = x;
            animalFrameView.targetY = y;
            baseDogSpeed = 1;
            //停2～7秒
            stopTime = 2000 + new Random().nextInt(6) * 1000;
        }
        animalFrameView.startAnimation();
        animalFrameView.stopTime = stopTime;
        //0为向左，1为向右
        animalFrameView.direction = animalFrameView.getX() > animalFrameView.targetX ? 0 : 1;
        float spaceX = Math.abs(animalFrameView.targetX - animalFrameView.getX());
        float spaceY = Math.abs(animalFrameView.targetY - animalFrameView.getY());
        // The longer axis moves at baseDogSpeed and the shorter one is scaled so both axes arrive
        // together. For example, when walking with 300 px to go in x and 100 px in y, speedX is 1
        // and speedY is 100 / (300 / 1) ≈ 0.333.
        if (spaceX > spaceY) {//XY谁大谁为基准，小的按比例计算
            animalFrameView.speedX = baseDogSpeed;
            animalFrameView.speedY = spaceY / (spaceX / baseDogSpeed);
        } else {
            animalFrameView.speedY = baseDogSpeed;
            animalFrameView.speedX = spaceX / (spaceY / baseDogSpeed);
        }
    }

    private void stopDogTimer() {
        if (mDogThread != null) {
            try {
                // Setting the stop flag ends the loop after its current sleep; the thread is not
                // joined, so one last step may still be posted, which dogMove tolerates because
                // mDogView stays set.
                mDogThread.setStop(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        mDogThread = null;
    }
}
