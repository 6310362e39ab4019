/*
 * A car-shop scene variant with seasonal backdrops, a marriage image for an unmarried pet, and a
 * following dog. attach builds the views and onEnter starts their animations. When the dog shows,
 * onEnter also schedules a favor task, wires the dog's taps and starts a worker thread that stop
 * later halts. The static helpers and bubble methods float short hints up from the center of the
 * container and hand each one to a ViewRemovalListener when the rise ends.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.util.PetGameUtils;

import activity.FragmentHost;
import app.pet.ui.WeatherPetScene;
import app.callbacks.ClickDispatcher;
import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import ui.compat.FragmentUtils;
import app.listeners2.NetworkWorker;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Random;

public final class SceneCarShopAnimals extends WeatherPetScene {

    /**
     * Held weakly so the scene does not keep the context alive; get() returns null once it is
     * collected.
     */
    public WeakReference contextRef;

    public ViewGroup container;
    public CustomedPetView petView;
    public CustomImageView marriageImage;
    public AnimalFrameView followView;
    /**
     * Set by assignAnimalTarget: 2 when heading to the pet, 1 when roaming.
     */
    public float animalSpeed;
    /**
     * Null unless onEnter started the dog's worker; stop halts and clears it.
     */
    public NetworkWorker animalThread;

    @Override
    public final void onEnter(Intent args) {
        super.onEnter(args);
        try {
            if (this.contextRef != null && this.contextRef.get() != null) {
                this.petView.startAnimation();
                // A married pet's marriage image is GONE (see attach) and stays still.
                if (this.marriageImage.getVisibility() == View.VISIBLE) {
                    this.marriageImage.startAnimation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Dog dog = GameDBManager.getInstance().getDog();
        if (dog != null && dog.isBuy() && dog.isFollow() && !PetGameUtils.isDogSleeping()) {
            PetGameUtils.updateDogStatus();
            this.followView = new AnimalFrameView((Context) this.contextRef.get());
            RelativeLayout.LayoutParams params = FragmentUtils.createAnimalLayoutParams(this.followView, dog, -2, -2);
            this.container.addView(this.followView, params);
            int size = AppUtils.dpToPx(36);
            this.followView.setAnimalSize(size, size);
            float x = AppUtils.dpToPx(120);
            float y = AppUtils.dpToPx(200);
            this.followView.setVisibility(View.VISIBLE);
            this.followView.setReverse(true);
            this.followView.setX(x);
            this.followView.setY(y);
            this.followView.hideHeart();
            this.followView.setPixelMap(R.drawable.dog_stand_black_left);
            this.followView.startAnimation();
            // FavorTask mode 2 runs half a second after the dog appears.
            this.postDelayed(new FavorTask(this, 2), 500L);
            this.followView.setOnClickListener(new ClickDispatcher(27, this));
            this.animalThread = new NetworkWorker(14, this);
            this.animalThread.start();
        }
    }

    @Override
    public final void stop() {
        super.stop();
        MyThread thread = this.animalThread;
        if (thread != null) {
            try {
                // The flag asks the thread to end; an exception is printed so the rest of stop
                // still runs.
                thread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Clearing makes a second stop skip the thread.
        this.animalThread = null;
    }

    @Override
    public final void attach(Context context, ViewGroup container) {
        super.attach(context, container);
        this.container = container;
        this.contextRef = new WeakReference(context);

        if (this.container == null) {
            AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
        } else {
            this.container.removeAllViews();
            if (this.contextRef != null && this.contextRef.get() != null) {
                View view = LayoutInflater.from((Context) this.contextRef.get())
                    .inflate(R.layout.scene_car_shop, null, false);
                this.container.addView(view);

                // Winter picks a snowy van for night or day; other seasons change the image only
                // at night, 20:00 to 07:59.
                if (PetGameUtils.isWinterSeason()) {
                    Calendar calendar = Calendar.getInstance();
                    ImageView nightView = view.findViewById(R.id.scene_car_shop_night);
                    if (calendar.get(Calendar.HOUR_OF_DAY) >= 20 || calendar.get(Calendar.HOUR_OF_DAY) < 8) {
                        nightView.setImageResource(R.drawable.van_car_single_snow_night);
                    } else {
                        nightView.setImageResource(R.drawable.van_car_single_snow);
                    }
                } else {
                    Calendar calendar = Calendar.getInstance();
                    if (calendar.get(Calendar.HOUR_OF_DAY) >= 20 || calendar.get(Calendar.HOUR_OF_DAY) < 8) {
                        ImageView nightView = view.findViewById(R.id.scene_car_shop_night);
                        nightView.setImageResource(R.drawable.van_car_single_night_2);
                    }
                }
            } else {
                AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
            }
        }

        this.marriageImage = this.container.findViewById(R.id.scene_car_shop_marriage);
        // Friend 10000's marriage decides the image: no record or unmarried shows the
        // single-couple image looping twice, while married hides it.
        Friend friend = GameDBManager.getInstance().getFriend(10000);
        if (friend == null || !friend.isMarry()) {
            this.marriageImage.setImageResource(R.drawable.bg_couple_single);
            this.marriageImage.setLoopCount(2);
            this.marriageImage.setStep(10.0f, 10.0f);
        } else {
            this.marriageImage.setVisibility(View.GONE);
        }

        this.petView = this.container.findViewById(R.id.scene_car_shop_pet);
        this.petView.setNeedOpenUmberaller(this.needUmbrella);
        this.petView.refreshPetView();
        this.petView.setStep(10.0f, 10.0f);
        this.petView.setLoopCount(2);
        // Two loops per start, with RepairAnimationEndListener told when they finish.
        this.petView.setIAnimationEndListener(new RepairAnimationEndListener(this));
    }

    public final void assignAnimalTarget(AnimalFrameView animalView) {
        // Rolls above 90 send the dog to the pet; all others roam.
        int roll = FragmentUtils.randomInt(100);
        int stepTime = 0;
        if (roll > 90) {
            animalView.setPixelMap(R.drawable.dog_stand_white_left);
            // Target sits 40 dp right of and 62 dp below the pet's top-left corner.
            animalView.targetX = this.petView.getX() + AppUtils.dpToPx(40);
            animalView.targetY = this.petView.getY() + AppUtils.dpToPx(62);
            animalView.status = 2;
            this.animalSpeed = 2.0f;
            int health = animalView.getAnimal().getHealth();
            // Only rolls above 95 heal, by one point capped at 100, e.g. 99 becomes 100 and 100 is
            // skipped; health is read from the view's animal but written to the stored dog.
            if (health < 100 && roll > 95) {
                Dog dog = GameDBManager.getInstance().getDog();
                dog.setHealth(Math.min(health + 1, 100));
                GameDBManager.getInstance().setDog(dog);
            }
            stepTime = FragmentUtils.randomStep(6, 1000, 2000);
        } else {
            animalView.setPixelMap(R.drawable.dog_stand_black_right);
            // Roams to x in [0, 250 dp) and y in [200, 240) scaled units.
            float targetX = new Random().nextFloat() * AppUtils.dpToPx(250);
            float targetY = (new Random().nextFloat() * 40.0f + 200.0f) * AppUtils.scale;
            animalView.status = 1;
            animalView.targetX = targetX;
            animalView.targetY = targetY;
            this.animalSpeed = 1.0f;
            stepTime = FragmentUtils.randomStep(6, 1000, 2000);
        }

        animalView.startAnimation();
        animalView.stopTime = stepTime;
        // 0 when the target lies to the left, 1 otherwise.
        animalView.direction = animalView.getX() > animalView.targetX ? 0 : 1;
        float deltaX = FragmentUtils.distanceX(animalView, animalView.targetX);
        float deltaY = FragmentUtils.distanceY(animalView, animalView.targetY);
        // The wider axis moves at full speed and the other is scaled so both finish together:
        // deltaX 100, deltaY 50 and speed 2 give speedX 2 and speedY 50 / (100 / 2) = 1.
        if (deltaX > deltaY) {
            animalView.speedX = this.animalSpeed;
            animalView.speedY = deltaY / (deltaX / animalView.speedX);
        } else {
            animalView.speedY = this.animalSpeed;
            animalView.speedX = deltaX / (deltaY / animalView.speedY);
        }
    }

    /**
     * Shows "+type" with a heart at the container center, adds type to the stored pet's mood and
     * floats the hint up by its own height over 1 s; type 3 shows "+3" and adds 3 mood.
     */
    public static void showMoodGain(SceneCarShopAnimals scene, int type) {
        LayoutInflater inflater = LayoutInflater.from((Context) scene.contextRef.get());
        ViewGroup hint = (ViewGroup) inflater.inflate(R.layout.hint_normal, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            (int) (AppUtils.scale * 100.0f),
            (int) (AppUtils.scale * 30.0f));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        scene.container.addView(hint, params);
        ImageView icon = hint.findViewById(R.id.hint_image);
        TextView text = hint.findViewById(R.id.hint_text);
        icon.setImageResource(R.drawable.heart_white);
        text.setText("+" + type);
        Pet pet = GameDBManager.getInstance().getPet();
        pet.addPetMood(type);
        GameDBManager.getInstance().setPet(pet);
        Animation anim = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -1.0f);
        anim.setDuration(1000L);
        hint.startAnimation(anim);
        anim.setAnimationListener(new ViewRemovalListener(scene, hint, 1));
    }

    /**
     * Pushes list page 23 onto the back stack; a missing or non-FragmentHost context does nothing.
     */
    public static void showListFragment(SceneCarShopAnimals scene) {
        if (scene.contextRef != null && scene.contextRef.get() instanceof FragmentHost) {
            androidx.fragment.app.FragmentManager manager = ((FragmentHost) scene.contextRef.get()).getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            // The list pages sit in the activity's container, where CommonUtil.showListFragment puts them.
            transaction.add(R.id.container, ListFragment.newInstance(23), "ListFragment");
            transaction.addToBackStack("ListFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Blocks the calling thread for delay ms, so it belongs off the UI thread. If the scene
     * stopped meanwhile, it throws IllegalStateException, saying no animation after leaving the
     * screen, so a caller running steps in sequence halts at the first check after stop.
     */
    public static void sleepUnlessDestroyed(SceneCarShopAnimals scene, int delay) throws InterruptedException {
        // Throws NullPointerException before sleeping if scene is null.
        scene.getClass();
        Thread.sleep(delay);
        if (scene.stopped) {
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }

    /**
     * Green bubble of 180 by 40 dp, floated up like showMoodGain; ViewRemovalListener gets mode 2.
     */
    public final void showBubble(String message) {
        LayoutInflater inflater = LayoutInflater.from((Context) this.contextRef.get());
        ViewGroup bubble = (ViewGroup) inflater.inflate(R.layout.hint_bubble, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            AppUtils.dpToPx(180), AppUtils.dpToPx(40));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.container.addView(bubble, params);
        bubble.setBackgroundResource(R.drawable.icon_bubble_green);
        TextView text = bubble.findViewById(R.id.hint_text);
        text.setText(message);
        Animation anim = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -1.0f);
        anim.setDuration(1000L);
        bubble.startAnimation(anim);
        anim.setAnimationListener(new ViewRemovalListener(this, bubble, 2));
    }

    /**
     * Same bubble sized by AppUtils.scale instead of dp; colorType 1 is green, any other value
     * red, and the listener gets mode 0.
     */
    public final void showColoredBubble(int colorType, String message) {
        LayoutInflater inflater = LayoutInflater.from((Context) this.contextRef.get());
        ViewGroup bubble = (ViewGroup) inflater.inflate(R.layout.hint_bubble, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            (int) (AppUtils.scale * 180.0f),
            (int) (AppUtils.scale * 40.0f));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.container.addView(bubble, params);
        if (colorType == 1) {
            bubble.setBackgroundResource(R.drawable.icon_bubble_green);
        } else {
            bubble.setBackgroundResource(R.drawable.icon_bubble_red);
        }

        TextView text = bubble.findViewById(R.id.hint_text);
        text.setText(message);
        Animation anim = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -1.0f);
        anim.setDuration(1000L);
        bubble.startAnimation(anim);
        anim.setAnimationListener(new ViewRemovalListener(this, bubble, 0));
    }

    /**
     * The handler goes to WeatherPetScene; this class's views exist only after attach.
     */
    public SceneCarShopAnimals(SceneHandler handler) {
        super(handler);
    }
}
