/*
 * Runs a walk scene where the pet loops its animation. When the stored dog is bought, following
 * and not asleep, a walking dog view is added. onEnter adds the dog, posts SceneTask 19 after 500
 * ms and starts a NetworkWorker with code 17. stop flags that worker through setStop. moveAnimal
 * picks the dog's next target and per-axis speeds, which the view reads as targetX, targetY,
 * speedX, speedY, status, stopTime and direction. attach must run first, because onEnter uses the
 * container, petView and contextRef that it sets.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrenix.phonegt.R;
import app.listeners2.NetworkWorker;
import app.pet.ui.PetSceneBase;
import app.runtime.AppUtils;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import pet.dispatch.SceneHandler;
import ui.compat.FragmentUtils;
import com.obrenix.phonegt.util.PetGameUtils;

import java.lang.ref.WeakReference;
import java.util.Random;

public final class FollowDogScene extends PetSceneBase {
    public ViewGroup container;
    public WeakReference contextRef;
    public CustomedPetView petView;
    public ImageView leftButton;
    public ImageView rightButton;

    /**
     * Stays null unless the dog conditions in onEnter hold, and stop sets it back to null.
     */
    public NetworkWorker walkThread;
    public AnimalFrameView animalView;
    /**
     * 1 for a random stroll, 1.82 for the faster trip to the pet.
     */
    public float speedScale;

    public FollowDogScene(SceneHandler activity) {
        super(activity);
    }

    @Override
    public final void onEnter(Intent data) {
        // The parent receives null, not the incoming intent.
        super.onEnter(null);
        try {
            // The pet animation starts only while the context is still reachable. Any exception is
            // printed and swallowed, so the dog setup below still runs.
            if (contextRef != null && contextRef.get() != null) {
                petView.startAnimation();
                petView.setIAnimationEndListener(
                        new PetLoopAnimationEndListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 控制动画初始化
        Dog dog = GameDBManager.getInstance().getDog();
        // All four conditions must hold, otherwise no dog view and no worker are created.
        if (dog != null && dog.isBuy() && dog.isFollow() &&
                !PetGameUtils.isDogSleeping()) {

            PetGameUtils.updateDogStatus();
            animalView = new AnimalFrameView((Context) contextRef.get());
            // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, passed for both width and
            // height.
            RelativeLayout.LayoutParams params = FragmentUtils.createAnimalLayoutParams(animalView, dog, -2, -2);
            container.addView(animalView, params);
            int size = AppUtils.dpToPx(36);
            animalView.setAnimalSize(size, size);
            float startX = AppUtils.dpToPx(120);
            float startY = AppUtils.dpToPx(200);
            animalView.setVisibility(View.VISIBLE);
            // setReverse(true) is set before the first frame is drawn, with the start point at
            // (120dp, 200dp).
            animalView.setReverse(true);
            animalView.setX(startX);
            animalView.setY(startY);
            animalView.hideHeart();
            animalView.setPixelMap(R.drawable.big_dog_walking1);
            animalView.startAnimation();

            postDelayed(new SceneTask(19, this), 500);

            // Index 2 marks the dog tap for ActionClickListener5, next to 0 and 1 for the buttons.
            animalView.setOnClickListener(new ActionClickListener5(this,2));
            // The walk loop runs on its own thread; stop stops it through setStop.
            walkThread = new NetworkWorker(17, this);
            walkThread.start();
        }
    }

    @Override
    public final void stop() {
        if (walkThread != null) {
            try {
                // The try keeps an exception here from skipping super.stop below.
                walkThread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        walkThread = null;
        super.stop();
    }

    @Override
    public final void attach(Context context, ViewGroup parentView) {
        super.attach(context, parentView);
        this.container = parentView;
        this.contextRef = new WeakReference<>(context);
        if (container == null) {
            // 处理错误情况
            AppUtils.logError("SceneStairPlace", "界面错误，根部局丢失");
        } else {
            container.removeAllViews(); // 移除容器中的所有视图

            // 还需要检查 contextRef 是否为 null 或者是否已被垃圾回收
            if (contextRef != null && contextRef.get() != null) {
                // 使用 LayoutInflater 加载布局文件
                View view = LayoutInflater.from((Context) contextRef.get()).inflate(R.layout.scene_follow_dog, null, false);
                // 添加视图到容器
                container.addView(view);
            } else {
                // 处理错误情况
                AppUtils.logError("SceneStairPlace", "界面错误，Context被回收了");
            }
        }

        petView = container.findViewById(R.id.pet_icon);
        petView.refreshPetView();
        // The pet is made unclickable and set to loop three times. PetLoopAnimationEndListener in
        // onEnter handles the end of those loops.
        petView.setClickable(false);

        petView.setLoopCount(3);
        leftButton = container.findViewById(R.id.leftButton);
        rightButton = container.findViewById(R.id.rightButton);
       leftButton.setOnClickListener(new ActionClickListener5(this,0));
        rightButton.setOnClickListener(new ActionClickListener5(this,1));
    }

    public final void moveAnimal(AnimalFrameView view) {
        int randomInt = FragmentUtils.randomInt(100);
        int randomStep;
        // Values above 90 send the dog to sniff near the pet. Every other value picks a random
        // spot.
        if (randomInt > 90) {
            view.setPixelMap(R.drawable.big_dog_walking_sniff1);

            // The target is 40dp right of and 62dp below the pet's top-left corner.
            float x = petView.getX() + AppUtils.dpToPx(40);
            float y = petView.getY() + AppUtils.dpToPx(62);

            view.targetX = x;
            view.targetY = y;
            view.status = 2;
            speedScale = 1.82f;

            int health = view.getAnimal().getHealth();
            // Health rises only when the roll is above 95 and health is under 100, by 1 and capped
            // at 100. The change is written back through GameDBManager.
            if (health < 100 && randomInt > 95) {
                Dog dog = GameDBManager.getInstance().getDog();
                dog.setHealth(Math.min(health + 1, 100));
                GameDBManager.getInstance().setDog(dog);
            }
            randomStep = FragmentUtils.randomStep(6, 1000, 2000);
        } else {
            view.setPixelMap(2131230817);

            // x falls in [0, 250dp). y is 200 to 240 multiplied by AppUtils.scale.
            float x = new Random().nextFloat() * AppUtils.dpToPx(250);
            float y = (new Random().nextFloat() * 40 + 200) * AppUtils.scale;

            view.status = 1;
            view.targetX = x;
            view.targetY = y;
            speedScale = 1f;
            randomStep = FragmentUtils.randomStep(6, 1000, 2000);
        }

        view.startAnimation();
        view.stopTime = randomStep;
        // Direction is 0 when the dog must move left (its x is past the target), otherwise 1.
        view.direction = view.getX() > view.targetX ? 0 : 1;

        float distanceX = FragmentUtils.distanceX(view, view.targetX);
        float distanceY = FragmentUtils.distanceY(view, view.targetY);
        // The longer axis moves at speedScale and the shorter one is scaled so both finish
        // together. For example, dx=100, dy=50 and speed 1 give speedY = 50 / (100 / 1) = 0.5.
        if (distanceX > distanceY) {
            view.speedX = speedScale;
            view.speedY = distanceY / (distanceX / view.speedX);
        } else {
            // This branch also covers equal distances, where both axes get speedScale.
            view.speedY = speedScale;
            // If both distances are 0, speedX is set to 0.
            view.speedX = distanceY == 0 ? 0 : distanceX / (distanceY / view.speedY);
        }

    }
}
