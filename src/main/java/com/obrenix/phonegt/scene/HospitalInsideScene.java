/*
 * Builds and runs the hospital interior scene, where the pet's illness state is shown and, when
 * conditions allow, the owned dog walks around it. attach must run first: it stores the root view
 * and a weak context, inflates the layout and reads whether the pet is sick. onEnter then uses
 * that flag to start the illness animation or a dialog image, blinks one of them, and may add an
 * animated dog sprite with a click handler and a started worker. moveAnimal picks the dog's next
 * target and per-axis speeds, and stop destroys the pet view and asks the worker to stop.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.pet.ui.PetSceneBase;
import app.callbacks.ClickDispatcher;
import pet.dispatch.SceneHandler;
import ui.compat.FragmentUtils;
import app.listeners2.NetworkWorker;
import app.listeners2.AnimationCallbackListener;
import app.runtime.AppUtils;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PetIconProvider;
import com.obrenix.phonegt.util.PetGameUtils;

import java.lang.ref.WeakReference;
import java.util.Random;

public final class HospitalInsideScene extends PetSceneBase {

    /**
     * Set in attach from the layout's state_image; onEnter needs it to hold an animation-list
     * drawable when sick.
     */
    public ImageView statusImage;
    public ViewGroup rootView;
    public CustomedPetView petView;
    /**
     * Only ever set to true, in attach, when the pet's status index has bit 4 set.
     */
    public boolean sick;
    public AnimalFrameView animalView;
    /**
     * Speed along the longer axis in moveAnimal: 2 when approaching the pet, 1 when wandering.
     */
    public float speedScale;
    public NetworkWorker moveThread;
    public AlphaAnimation blinkAnimation;
    public WeakReference<Context> contextRef;

    public HospitalInsideScene(SceneHandler handler) {
        super(handler);
    }

    @Override
    public final void onEnter(Intent params) {
        super.onEnter(null);
        // The cast below requires R.drawable.ill to be an animation drawable, or a
        // ClassCastException is thrown; setOneShot(false) makes it loop instead of stopping after
        // one pass.
        if (sick) {
            statusImage.setImageResource(R.drawable.ill);
            AnimationDrawable drawable = (AnimationDrawable) statusImage.getDrawable();
            drawable.setOneShot(false);
            drawable.start();
        }
        // contextRef is only assigned in attach, so this block is skipped if onEnter runs without
        // a prior attach or after the context has been collected.
        if (this.contextRef != null && this.contextRef.get() != null) {
            try {
                View bull = null;
                if (sick) {
                    TextView alert = rootView.findViewById(R.id.alert);
                    bull = alert;
                    alert.setText(GameDBManager.getString(R.string.is_ill));
                    alert.setVisibility(View.VISIBLE);
                } else {
                    ImageView dialog = rootView.findViewById(R.id.dialog);
                    bull = dialog;
                    dialog.setImageResource(R.drawable.bg_dialog);
                    dialog.setVisibility(View.VISIBLE);
                }
                // The fade runs once and then repeats 5 more times at 500 ms each, so the alert or
                // dialog flickers for about 3 seconds.
                this.blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
                this.blinkAnimation.setRepeatCount(5);
                this.blinkAnimation.setDuration(500);
                bull.startAnimation(this.blinkAnimation);
                blinkAnimation.setAnimationListener(new AnimationCallbackListener(this, bull, 17));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Dog dog = GameDBManager.getInstance().getDog();
        // The dog appears only when it has been bought, is set to follow and is not asleep.
        if (dog != null && dog.isBuy() && dog.isFollow() && !PetGameUtils.isDogSleeping()) {
            PetGameUtils.updateDogStatus();
            // 创建动物精灵在这里看病
            animalView = new AnimalFrameView(this.contextRef.get());
            RelativeLayout.LayoutParams lp = FragmentUtils.createAnimalLayoutParams(animalView, dog,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootView.addView(animalView, lp);
            // The sprite is a 36dp square, converted once and used for both width and height.
            int animalSize = AppUtils.dpToPx(36.0F);
            animalView.setAnimalSize(animalSize, animalSize);
            // 设置动物的初始位置
            float initialX = AppUtils.dpToPx(120.0F);
            float initialY = AppUtils.dpToPx(200.0F);
            animalView.setVisibility(View.VISIBLE);
            animalView.setReverse(true);
            animalView.setX(initialX);
            animalView.setY(initialY);
            animalView.hideHeart();
            animalView.setPixelMap(R.drawable.dog_play);
            animalView.startAnimation();
            // Starts the sprite's animation immediately, then queues action 17 on this scene after
            // 500 ms.
            postDelayed(new SceneActionTask(17, this), 500);

            animalView.setOnClickListener(new ClickDispatcher(25, this));

            // The worker is kept in moveThread so stop can later call setStop(true) on it.
            moveThread = new NetworkWorker(10, this);
            moveThread.start();
        }
    }

    @Override
    public final void attach(Context context, ViewGroup parentView) {
        super.attach(context, parentView);
        this.rootView = parentView;
        this.contextRef = new WeakReference<Context>(context);
        // A missing root is only logged, and the method goes on to call findViewById on it below.
        if (this.rootView == null) {
            AppUtils.logError("SceneHospitalInside", "界面错误，根部局丢失");
        } else {
            rootView.removeAllViews();
            if (this.contextRef != null && this.contextRef.get() != null) {
                LayoutInflater inflater = LayoutInflater.from(this.contextRef.get());
                View view = inflater.inflate(R.layout.hospital_inside_scene, null, false);
                rootView.addView(view);
            } else {
                AppUtils.logError("SceneHospitalInside", "界面错误，Context被回收了");
            }
        }
        Pet pet = GameDBManager.getInstance().getPet();
        this.statusImage = rootView.findViewById(R.id.state_image);
        this.petView = rootView.findViewById(R.id.custome_pet_view);
        // Tests bit 4 of the status index, so a value of 6 counts as sick and 3 does not; only a
        // healthy pet gets its icon from PetIconProvider.
        if ((pet.getPetStatusIndex() & 4) == 4) {
            this.sick = true;
        } else {
            petView.setResourceId(PetIconProvider.getPetRes());
        }
        this.petView.setStep(10, 10);
        this.petView.setLoopCount(2);
        PetGameUtils.cache.a(this.contextRef.get());
    }

    @Override
    public final void stop() {
        super.stop();
        if (this.petView != null) {
            this.petView.destroy();
        }
        if (this.moveThread != null) {
            try {
                this.moveThread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Clearing the field means a second stop call skips the stop request.
        this.moveThread = null;
        PetGameUtils.cache.g();
    }

    // 随机决定狗狗的下一段移动：慢走到宠物身边，或在区域内随机走动
    public final void moveAnimal(AnimalFrameView animalView) {
        // 两种概率
        int randomStatus = FragmentUtils.randomInt(100);
        int interval;
        // Values above 90 choose the slow approach toward the pet, and values from 91 to 95
        // approach without healing.
        if (randomStatus > 90) {
            // 限速移动
            animalView.setPixelMap(R.drawable.dog_slow);
            // The target is offset 40dp right and 62dp below the pet view's top-left, so the dog
            // stops beside the pet.
            animalView.targetX = //
                    this.petView.getX() + AppUtils.dpToPx(40);
            animalView.targetY = //
                    this.petView.getY() + AppUtils.dpToPx(62);
            animalView.status = 2;
            speedScale = 2;
            int health = animalView.getAnimal().getHealth();
            // 假如动物气血未满
            if (health < 100 && randomStatus > 95) {
                Dog dog = GameDBManager.getInstance().getDog();
                // 每次气血+1
                dog.setHealth(Math.min(health + 1, 100));
                GameDBManager.getInstance().setDog(dog);
            }
            interval = FragmentUtils.randomStep(6, 1000, 2000);
        } else {
            animalView.setPixelMap(R.drawable.dog_walk);
            float targetX = new Random().nextFloat() * AppUtils.dpToPx(250.0F);
            // Y is chosen between 200 and 240 units scaled by AppUtils.scale, which keeps the
            // wandering dog in a horizontal band; X lies anywhere from 0 up to 250dp.
            float targetY = (new Random().nextFloat() * 40.0F + 200.0F) * AppUtils.scale;
            animalView.status = 1;
            animalView.targetX = targetX;
            animalView.targetY = targetY;
            speedScale = 1;
            // 设定动物在下一次停止动作的时间
            interval = FragmentUtils.randomStep(6, 1000, 2000);
        }
        animalView.startAnimation();
        // Both branches draw the same interval, randomStep(6, 1000, 2000), which is stored as the
        // sprite's stop time.
        animalView.stopTime = interval;
        // 往右走还是往左走
        animalView.direction = animalView.getX() > animalView.targetX //
                ? 0 : 1;
        // 根据目标位置计算两个方向上的移动距离
        float nowTargetX = FragmentUtils.distanceX(animalView, animalView.targetX);// 移动的像素
        float nowTargetY = FragmentUtils.distanceY(animalView, animalView.targetY);// 移动的像素
        // The longer axis moves at speedScale, and the other axis is scaled so both arrive
        // together: for dx 100, dy 50 and scale 2, speedX is 2 and speedY is 50/(100/2) = 1.
        if (nowTargetX > nowTargetY) {
            animalView.speedX = speedScale;
            animalView.speedY = nowTargetY / (nowTargetX / animalView.speedX);// 按比例
        } else {
            animalView.speedY = speedScale;
            animalView.speedX = nowTargetX / (nowTargetY / animalView.speedY);// 按比例
        }
    }
}
