/*
 * Builds the car-shop scene from its layout and, on entry, starts the pet's animation. When the
 * stored dog qualifies, onEnter also adds a dog view and starts a worker for it, and setupAnimal
 * picks the dog's targets and per-axis speeds. attach has to run before onEnter, because onEnter
 * uses the pet view, container and context reference that attach sets. Timed tasks posted on the
 * pet view and on the scene carry the later steps. Speech bubbles slide up from the centre for one
 * second, and showListFragment opens list 25 on the host activity.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.util.PetGameUtils;

import activity.FragmentHost;
import app.pet.ui.PetSceneBase;
import app.callbacks.ClickDispatcher;
import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import ui.compat.FragmentUtils;
import app.listeners2.NetworkWorker;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * Scene with the player's pet, an optional marry image and a following dog that wanders between
 * the pet and random spots. Views are looked up once in attach and the move thread is torn
 * down in stop.
 */
public final class CarShopScene12 extends PetSceneBase {
    /**
     * Set to a step of 10 by 10 and a loop count of 1 in attach.
     */
    public CustomedPetView petView;
    public ViewGroup sceneContainer;
    public AnimalFrameView animalFrame;
    /**
     * Shows the animated car-marry drawable unless friend 10001 exists and is married; in that
     * case it is hidden.
     */
    public CustomImageView marryImage;
    /**
     * Stays null when the dog does not follow, and is set back to null by stop.
     */
    public NetworkWorker animalThread;
    /**
     * Held weakly, so the context can be collected while the scene lives; get() then returns null,
     * which attach checks before inflating.
     */
    public WeakReference contextRef;
    /**
     * Speed given to the longer axis for the dog's current target: 2 when running to the pet, 1
     * when wandering. setupAnimal sets it before it derives both axis speeds.
     */
    public float moveSpeed;

    public CarShopScene12(SceneHandler handler) {
        super(handler);
    }

    @Override
    public final void attach(Context context, ViewGroup container) {
        super.attach(context, container);
        this.contextRef = new WeakReference(context);
        this.sceneContainer = container;
        ViewGroup container2 = this.sceneContainer;
        if (container2 != null) {
            // Old views are cleared first, so attaching again does not stack a second copy of the
            // layout.
            container2.removeAllViews();
            if (this.contextRef.get() != null) {
                this.sceneContainer.addView(LayoutInflater.from((Context) this.contextRef.get()).inflate(R.layout.scene_car_shop, (ViewGroup) null, false));
            } else {
                AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
            }
        } else {
            AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
        }
        this.petView = (CustomedPetView) this.sceneContainer.findViewById(R.id.id_car_pet);
        this.petView.refreshPetView();
        this.petView.setStep(10.0f, 10.0f);
        this.petView.setLoopCount(1);
        this.marryImage = (CustomImageView) this.sceneContainer.findViewById(R.id.id_car_marry);
        Friend friend = GameDBManager.getInstance().getFriend(10001);
        if (friend == null || !friend.isMarry()) {
            this.marryImage.setImageResource(R.drawable.car_marry);
            this.marryImage.setLoopCount(1);
            this.marryImage.setStep(10.0f, 10.0f);
        } else {
            // 8 is View.GONE, so the hidden image also takes no space in the layout.
            this.marryImage.setVisibility(8);
        }
        // Called each time the pet animation ends, with this scene.
        this.petView.setIAnimationEndListener(new PetStepAnimationListener(this));
    }

    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(intent);
        // TimedActionTask stage 1 runs 200 ms after entry on the pet view's queue, while the pet
        // animation starts at once.
        this.petView.postDelayed(new TimedActionTask(this, 1), 200);
        this.petView.startAnimation();
        Dog dog = GameDBManager.getInstance().getDog();
        // The dog only appears when it is bought, set to follow and not sleeping. When this is
        // false, animalFrame and animalThread stay null, which stop allows for.
        if (dog != null && dog.isBuy() && dog.isFollow() && !PetGameUtils.isDogSleeping()) {
            PetGameUtils.updateDogStatus();
            this.animalFrame = new AnimalFrameView((Context) this.contextRef.get());
            // Layout params come from the dog record with -2 (wrap content) sizes; the view is
            // then sized to 36 dp square.
            this.sceneContainer.addView(this.animalFrame, FragmentUtils.createAnimalLayoutParams(this.animalFrame, dog, -2, -2));
            int animalSize = AppUtils.dpToPx(36.0f);
            this.animalFrame.setAnimalSize(animalSize, animalSize);
            this.animalFrame.setVisibility(View.VISIBLE);
            this.animalFrame.setReverse(true);
            // Starts 120 dp across and 200 dp down, reversed, using the left-running frames.
            this.animalFrame.setX((float) AppUtils.dpToPx(120.0f));
            this.animalFrame.setY((float) AppUtils.dpToPx(200.0f));
            this.animalFrame.hideHeart();
            this.animalFrame.setPixelMap(R.drawable.dog_run_left);
            this.animalFrame.startAnimation();
            // TimedActionTask stage 0 runs 500 ms later through the scene's own postDelayed.
            postDelayed(new TimedActionTask(this, 0), 500);
            // Taps on the dog go through ClickDispatcher with code 23 and this scene.
            this.animalFrame.setOnClickListener(new ClickDispatcher(23, this));
            // The worker gets code 6 and this scene; it is started last, after the dog view has
            // been added and placed.
            this.animalThread = new NetworkWorker(6, this);
            this.animalThread.start();
        }
    }

    @Override
    public final void stop() {
        super.stop();
        CustomedPetView customedPetView = this.petView;
        if (customedPetView != null) {
            // The null checks let stop run even if attach never set these views.
            customedPetView.destroy();
        }
        CustomImageView customImageView = this.marryImage;
        if (customImageView != null) {
            customImageView.destroy();
        }
        MyThread myThread = this.animalThread;
        if (myThread != null) {
            try {
                // Any exception from setStop is printed and ignored, so the rest of stop still
                // runs.
                myThread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared so a repeated stop does not stop the same thread twice.
        this.animalThread = null;
    }

    /**
     * Picks the dog's next target, pose, pause and speeds. A draw above 90 makes the dog run to a
     * point 40 dp right of and 62 dp below the pet at speed 2. Any other draw makes it sit and
     * move to a random spot at speed 1. Either way, the pause comes from randomStep(6, 1000,
     * 2000).
     */
    public final void setupAnimal(AnimalFrameView animalView) {
        int move = FragmentUtils.randomInt(100);
        int stopTime;
        if (move > 90) {
            animalView.setPixelMap(R.drawable.dog_run_right);
            animalView.targetX = this.petView.getX() + ((float) AppUtils.dpToPx(40.0f));
            animalView.targetY = this.petView.getY() + ((float) AppUtils.dpToPx(62.0f));
            animalView.status = 2;
            this.moveSpeed = 2.0f;
            int health = animalView.getAnimal().getHealth();
            // Only draws above 95 also heal the dog by one point, and only below 100: health 99
            // becomes 100, and health 100 fails the check, so nothing is saved.
            if (health < 100 && move > 95) {
                Dog dog = GameDBManager.getInstance().getDog();
                dog.setHealth(health + 1 > 100 ? 100 : health + 1);
                GameDBManager.getInstance().setDog(dog);
            }
            stopTime = FragmentUtils.randomStep(6, 1000, 2000);
        } else {
            animalView.setPixelMap(R.drawable.dog_sit_right);
            // x falls in [0, 250 dp) in pixels, because nextFloat returns a value in [0, 1).
            float x = new Random().nextFloat() * ((float) AppUtils.dpToPx(250.0f));
            // y is a value in [200, 240) multiplied by AppUtils.scale.
            float y = ((new Random().nextFloat() * 40.0f) + 200.0f) * AppUtils.scale;
            animalView.status = 1;
            animalView.targetX = x;
            animalView.targetY = y;
            this.moveSpeed = 1.0f;
            stopTime = FragmentUtils.randomStep(6, 1000, 2000);
        }
        animalView.startAnimation();
        animalView.stopTime = (long) stopTime;
        // direction is 0 when the target lies to the left and 1 otherwise, including when x is
        // equal.
        animalView.direction = animalView.getX() > animalView.targetX ? 0 : 1;
        float dX = FragmentUtils.distanceX(animalView, animalView.targetX);
        float dY = FragmentUtils.distanceY(animalView, animalView.targetY);
        // the longer axis moves at moveSpeed, the other is scaled so both arrive together
        if (dX > dY) {
            float speed = this.moveSpeed;
            animalView.speedX = speed;
            // Example: dX 300, dY 100 and speed 2 take 150 steps, so speedY is 100 / 150, about
            // 0.67.
            animalView.speedY = dY / (dX / speed);
            return;
        }
        float speed = this.moveSpeed;
        animalView.speedY = speed;
        // Equal distances also land here: dX = dY = 80 at speed 1 gives speedX = 80 / (80 / 1) =
        // 1.
        animalView.speedX = dX / (dY / speed);
    }

    /**
     * Centres a bubble of 180 by 40 dp with the long background and slides it up over 1000 ms.
     * RemoveViewAnimationListener4 gets the bubble and kind 2. Rule 13 is
     * RelativeLayout.CENTER_IN_PARENT.
     */
    public final void showMessage(String message) {
        ViewGroup bubble = (ViewGroup) LayoutInflater.from((Context) this.contextRef.get()).inflate(R.layout.bubble, (ViewGroup) null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(180.0f), AppUtils.dpToPx(40.0f));
        params.addRule(13);
        this.sceneContainer.addView(bubble, params);
        bubble.setBackgroundResource(R.drawable.message_bubble_long);
        ((TextView) bubble.findViewById(R.id.bubble_text)).setText(message);
        // Y moves from 0 to -1.0 of the bubble's own height, so it rises exactly one bubble height
        // while X stays put.
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        anim.setDuration(1000);
        bubble.startAnimation(anim);
        anim.setAnimationListener(new RemoveViewAnimationListener4(this, bubble, 2));
    }

    /**
     * Works like showMessage, but the size comes from AppUtils.scale rather than dpToPx, type 1
     * picks the long background and any other type the normal one, and the listener gets kind 0.
     */
    public final void showBubble(int type, String text) {
        ViewGroup bubble = (ViewGroup) LayoutInflater.from((Context) this.contextRef.get()).inflate(R.layout.bubble, (ViewGroup) null, false);
        // The cast truncates: a scale of 2.75 gives 495 by 110.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (AppUtils.scale * 180.0f), (int) (AppUtils.scale * 40.0f));
        params.addRule(13);
        this.sceneContainer.addView(bubble, params);
        if (type == 1) {
            bubble.setBackgroundResource(R.drawable.message_bubble_long);
        } else {
            bubble.setBackgroundResource(R.drawable.message_bubble);
        }
        ((TextView) bubble.findViewById(R.id.bubble_text)).setText(text);
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        anim.setDuration(1000);
        bubble.startAnimation(anim);
        anim.setAnimationListener(new RemoveViewAnimationListener4(this, bubble, 0));
    }

    /**
     * Sleeps i ms on the calling thread and throws IllegalStateException if the scene has stopped
     * by then. A caller that sleeps between steps therefore stops at the first check after the
     * scene stops. Called on the UI thread, it would freeze the screen for i ms.
     */
    public static void delayAnimation(CarShopScene12 carShopScene12, int i) throws InterruptedException {
        Thread.sleep((long) i);
        if (carShopScene12.stopped) {
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }

    /**
     * Does nothing unless the context is still alive and is a FragmentHost.
     * commitAllowingStateLoss lets the commit go through after the activity has saved its state,
     * where commit would throw.
     */
    public static void showListFragment(CarShopScene12 carShopScene12) {
        WeakReference weakReference = carShopScene12.contextRef;
        if (weakReference != null && (weakReference.get() instanceof FragmentHost)) {
            FragmentManager fm = ((FragmentHost) carShopScene12.contextRef.get()).getSupportFragmentManager();
            FragmentTransaction trans = fm.beginTransaction();
            // The pet page's list container (activity_pet_info), where the other lists go too.
            trans.add(R.id.container, ListFragment.newInstance(25), "ListFragment");
            // The back-stack entry lets Back remove the list and return to the scene.
            trans.addToBackStack("ListFragment");
            trans.commitAllowingStateLoss();
        }
    }
}
