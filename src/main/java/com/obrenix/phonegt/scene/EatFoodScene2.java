/*
 * Runs an eating scene. On entry a heal image blinks while the pet gains 30 health and 50 money is
 * taken off, and if the following dog is awake a dog sprite is added that walks under a background
 * worker. attach paints the root background, inflates the layout and looks up petView and
 * healImage, which onEnter and startDogWalk rely on. startDogWalk picks the dog's next target,
 * usually a random spot and sometimes beside the pet, and splits its speed across the axes so it
 * moves in a straight line. stop halts the walk worker.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import app.callbacks.ClickDispatcher;

import java.lang.ref.WeakReference;
import java.util.Random;

import app.pet.ui.PetSceneBase;
import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import ui.compat.FragmentUtils;
import app.listeners2.NetworkWorker;

public final class EatFoodScene2 extends PetSceneBase {

    public CustomedPetView petView;
    public ImageView healImage;
    public AnimalFrameView dogFrame;
    /**
     * Speed along the longer axis for the current leg: 2 when heading to the pet, 1 when
     * wandering.
     */
    public float dogSpeed;
    public ViewGroup rootLayout;
    public WeakReference<Context> contextRef;
    public AlphaAnimation fadeAnimation;
    /**
     * Walk worker created in onEnter with code 8 and this scene; stop flags it and drops the
     * reference, so the next onEnter starts a fresh one.
     */
    public NetworkWorker walkThread;

    public EatFoodScene2(SceneHandler handler) {
        super(handler);
    }

    @Override
    public void stop() {
        super.stop();
        if (walkThread != null) {
            try {
                // Wrapped in try so that a failure here still lets the reference be cleared below.
                walkThread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        walkThread = null;
    }

    @Override
    public void onEnter(Intent data) {
        super.onEnter(null);
        // The heal step runs only while the context is alive; any exception is printed, and
        // onEnter goes on to the dog setup.
        if (contextRef != null && contextRef.get() != null) {
            try {
                healImage = rootLayout.findViewById(2131296505);
                healImage.setImageResource(2131231988);
                healImage.setVisibility(View.VISIBLE);
                Pet pet = GameDBManager.getInstance().getPet();
                // The pet gains 30 health and is saved back through setPet; money is read and
                // saved as the current amount minus 50.
                pet.addPetHealth(30);
                GameDBManager.getInstance().setPet(pet);
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() - 50);
                // Fades from opaque to clear in 500 ms, and repeat count 5 gives six plays, about
                // 3 s in all. The listener, code 0 with this scene, is attached right after the
                // animation starts.
                fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
                fadeAnimation.setDuration(500L);
                fadeAnimation.setRepeatCount(5);
                healImage.startAnimation(fadeAnimation);
                fadeAnimation.setAnimationListener(new SceneAnimationListener(0, this));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        Dog dog = GameDBManager.getInstance().getDog();
        if (dog != null && dog.isBuy() && dog.isFollow()) {
            if (!PetGameUtils.isDogSleeping()) {
                // Dog status is updated before the sprite is built from the stored record.
                PetGameUtils.updateDogStatus();
                dogFrame = new AnimalFrameView(contextRef.get());
                RelativeLayout.LayoutParams rlp = FragmentUtils.createAnimalLayoutParams(dogFrame, dog, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rootLayout.addView(dogFrame, rlp);
                int size = AppUtils.dpToPx(36);
                dogFrame.setAnimalSize(size, size);
                float x = AppUtils.dpToPx(120);
                float y = AppUtils.dpToPx(200);
                dogFrame.setVisibility(View.VISIBLE);
                dogFrame.setReverse(true);
                dogFrame.setX(x);
                dogFrame.setY(y);
                dogFrame.hideHeart();
                dogFrame.setPixelMap(2131230816);
                dogFrame.startAnimation();
                // After the sprite is placed, a SceneActionTask with code 5 is posted 500 ms
                // later, clicks go through ClickDispatcher code 24, and the walk worker starts
                // last, once the sprite is in the layout.
                postDelayed(new SceneActionTask(5, this), 500L);
                dogFrame.setOnClickListener(new ClickDispatcher(24, this));
                walkThread = new NetworkWorker(8, this);
                walkThread.start();
            }
        }
    }

    @Override
    public void attach(Context content, ViewGroup rootLayout) {
        super.attach(content, rootLayout);
        this.rootLayout = rootLayout;
        this.contextRef = new WeakReference<>(content);
        if (this.rootLayout == null) {
            AppUtils.logError("SceneEatFood", "界面错误，根部局丢失");
        } else {
            // The background colour is set on the root itself, so it stays under the inflated
            // content.
            this.rootLayout.setBackgroundColor(Color.parseColor("#FFD9DEFF"));
            this.rootLayout.removeAllViews();
            if (contextRef != null && contextRef.get() != null) {
                View contentView = LayoutInflater.from(contextRef.get()).inflate(2131493094, null, false);
                this.rootLayout.addView(contentView);
            } else {
                AppUtils.logError("SceneNormal", "界面错误，Context被回收了");
            }
        }
        petView = rootLayout.findViewById(2131296927);
        healImage = rootLayout.findViewById(2131296505);
    }

    /**
     * Picks the dog's next leg from one draw of randomInt(100). A value above 90 sends it beside
     * the pet at speed 2; any other value wanders at speed 1. Example: 97 with health 80 heads to
     * the pet and saves health 81, 93 heads to the pet with no health change, and 50 wanders.
     */
    public void startDogWalk(AnimalFrameView animalView) {
        int rand = FragmentUtils.randomInt(100);
        if (rand > 90) {
            animalView.setPixelMap(2131230814);
            // The target is offset 40 dp right of and 62 dp below the pet's position.
            animalView.targetX = petView.getX() + AppUtils.dpToPx(40);
            animalView.targetY = petView.getY() + AppUtils.dpToPx(62);
            animalView.status = 2;
            dogSpeed = 2.0F;
            int tmpHealth = animalView.getAnimal().getHealth();
            // Health is read from the view's animal, raised by one, capped at 100 with Math.min,
            // and written onto the stored dog record, which is then saved.
            if (tmpHealth < 100 && rand > 95) {
                Dog dog = GameDBManager.getInstance().getDog();
                tmpHealth++;
                dog.setHealth(Math.min(tmpHealth, 100));
                GameDBManager.getInstance().setDog(dog);
            }
        } else {
            animalView.setPixelMap(2131230817);
            // The wander target x is anywhere from 0 to 250 dp, and y is 200 to 240 times
            // AppUtils.scale.
            float x = (new Random().nextFloat()) * AppUtils.dpToPx(250);
            float y = (200.0F + new Random().nextFloat() * 40.0F) * AppUtils.scale;
            animalView.status = 1;
            animalView.targetX = x;
            animalView.targetY = y;
            dogSpeed = 1.0F;
        }
        // The pause from randomStep(6, 1000, 2000) is stored as stopTime on the view.
        int time = FragmentUtils.randomStep(6, 1000, 2000);
        animalView.startAnimation();
        animalView.stopTime = time;
        // Direction 0 means the target lies left of the current x; otherwise it is 1.
        animalView.direction = animalView.getX() > animalView.targetX ? 0 : 1;
        float targetX = animalView.targetX;
        float distanceX = FragmentUtils.distanceX(animalView, targetX);
        float targetY = animalView.targetY;
        float distanceY = FragmentUtils.distanceY(animalView, targetY);
        // The longer axis moves at dogSpeed and the other is scaled so both arrive together.
        // Example: distanceX 100, distanceY 50, dogSpeed 2 gives speedX 2 and speedY 50 / (100 /
        // 2) = 1.
        if (distanceX > distanceY) {
            animalView.speedX = dogSpeed;
            animalView.speedY = distanceY / (distanceX / animalView.speedX);
        } else {
            animalView.speedY = dogSpeed;
            animalView.speedX = distanceX / (distanceY / animalView.speedY);
        }
    }
}
