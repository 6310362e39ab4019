/*
 * Runs the pet's eating screen. attach inflates the frame into the given container, adds a bottom
 * button panel to the pet fragment's root view and looks up the food, pet, effect and shadow
 * views. onEnter then reads the menu_id extra and picks one of three paths: a fixed meal picture,
 * a reward sequence with floating bubbles, or the plain screen with the panel. It may also add a
 * following dog whose moves initAnimalMove plans. Each bubble helper inflates a layout, centers it
 * in the container and slides it up for a second. stop takes down what attach and onEnter built.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.util.PetGameUtils;

import app.pet.ui.WeatherPetScene;
import app.callbacks.NoOpClickListener;
import ui.compat.FragmentUtils;
import pet.dispatch.SceneHandler;
import activity.FragmentHost;
import app.runtime.AppUtils;
import app.runtime.ThreadPools;
import app.listeners2.NetworkWorker;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Random;

/**
 * attach has to run before onEnter, because onEnter uses petPanel, foodView, shadowView and
 * contextRef, and attach is where they are set.
 */
public final class EatFoodScene extends WeatherPetScene {

    public EatFoodScene(SceneHandler sceneHandler) {
        super(sceneHandler);
    }

    /**
     * Every inflation dereferences this with get(), which returns null once the context has been
     * collected.
     */
    public WeakReference contextRef;
    /**
     * This is the root group handed to attach, and the scene frame, bubbles and dog view are all
     * added to it.
     */
    public ViewGroup container;
    public CustomImageView foodView;
    public CustomedPetView petView;
    public CustomImageView effectView;
    public View petPanel;
    public ImageView shadowView;
    public Button leftButton, rightButton;
    /**
     * This worker is created and started in onEnter only when a dog is following. stop sets its
     * stop flag and clears the field.
     */
    public NetworkWorker animalThread;
    public AnimalFrameView animalView;
    /**
     * initAnimalMove sets this to 2 when the dog heads to the pet to eat and to 1 when it wanders.
     * The axis with the longer distance gets this value as its speed.
     */
    public float animalSpeed;

    @Override
    public final void attach(Context context, ViewGroup viewGroup) {
        super.attach(context, viewGroup);
        container = viewGroup;
        contextRef = new WeakReference(context);
        // When the container is null, the method only logs and skips inflation, but the lookups
        // after the branch still run.
        if (container == null) {
            AppUtils.logError("SceneEatFood", "界面错误，根部局丢失");
        } else {
            // Clearing the container first leaves the freshly inflated frame as its only child.
            container.removeAllViews();
            if (contextRef != null && contextRef.get() != null) {
                LayoutInflater layoutInflater = LayoutInflater.from((Context) contextRef.get());
                View rootView = layoutInflater.inflate(R.layout.petframe, null, false);
                container.addView(rootView);
                Calendar calendar = Calendar.getInstance();
                // Night background between 20:00 and 08:00
                if (calendar.get(Calendar.HOUR_OF_DAY) >= 20 || calendar.get(Calendar.HOUR_OF_DAY) < 8) {
                    ImageView bgImage = rootView.findViewById(R.id.ivBg);
                    bgImage.setImageResource(R.drawable.nightweb);
                }
                // The panel goes into the fragment's root view rather than the scene container, so
                // stop has to remove it from that same root.
                ViewGroup containerView = PetFragment.instance.rootView;
                if (containerView != null) {
                    LayoutInflater inflater = LayoutInflater.from((Context) contextRef.get());
                    petPanel = inflater.inflate(R.layout.buttomview, null, false);
                    // Both -1 values are MATCH_PARENT, so the panel fills the fragment root.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
                    containerView.addView(petPanel, layoutParams);
                    // Setting any click listener makes the panel clickable, so taps on its empty
                    // area are consumed instead of reaching the views underneath.
                    petPanel.setOnClickListener(new NoOpClickListener());
                }
            } else {
                AppUtils.logError("SceneNormal", "界面错误，Context被回收了");
            }
        }
        // The buttons come from petPanel and the other views from container, so both must have
        // been inflated above.
        leftButton = petPanel.findViewById(R.id.btnLeft);
        rightButton = petPanel.findViewById(R.id.btnRight);
        shadowView = container.findViewById(R.id.ivShadow);
        foodView = container.findViewById(R.id.ivFood);
        effectView = container.findViewById(R.id.ivEffect);
        petView = container.findViewById(R.id.pvPetViewNew);
        // needUmbrella is inherited from WeatherPetScene and has to be set before refreshPetView() so
        // the first frame already reflects it.
        petView.setNeedOpenUmberaller(needUmbrella);
        petView.refreshPetView();
        petView.setStep(10, 10);
        petView.setLoopCount(2);
        // Both buttons use the same listener class with different case numbers, 0 and 2. The dog's
        // listener in onEnter uses 1.
        leftButton.setOnClickListener(new SceneClickListener5(this, 0));
        rightButton.setOnClickListener(new SceneClickListener5(this, 2));
    }

    /**
     * The end listener is attached only while the food is visible. If onEnter has hidden the food
     * for a married friend, nothing follows its animation.
     */
    public final void setFoodEndListener() {
        if (foodView.getVisibility() == View.VISIBLE) {
            foodView.setIAnimationEndListener(new SceneAnimationEndListener2(this));
        }
    }

    /**
     * Plays the money effect once. When it finishes, ListFragmentOpener opens the list of rides.
     */
    public final void playEffectAnimation() {
        effectView.setImageResource(R.drawable.money);
        effectView.setStep(10, 10);
        effectView.setLoopCount(1);
        effectView.setIAnimationEndListener(new ListFragmentOpener(this));
        // Without a start the hop never ends, and the list of rides never opens.
        effectView.startAnimation();
    }

    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(intent);
        // A missing extra gives 0, which falls through to the last branch and shows the button
        // panel.
        int menuId = intent.getIntExtra("menu_id", 0);
        // Each of the five meal ids only picks a different still picture, disables clicks, hides
        // the panel and calls resetPetViews. These ids never reach the shadow fade or the dog
        // below.
        if (menuId == 1405) {
            foodView.setImageResource(R.drawable.eat_breakfast1);
            foodView.setClickable(false);
            petPanel.setVisibility(View.GONE);
            resetPetViews();
        } else if (menuId == 1414) {
            foodView.setImageResource(R.drawable.eat_breakfast8);
            foodView.setClickable(false);
            petPanel.setVisibility(View.GONE);
            resetPetViews();
        } else if (menuId == 1434) {
            foodView.setImageResource(R.drawable.eat_noon1);
            foodView.setClickable(false);
            petPanel.setVisibility(View.GONE);
            resetPetViews();
        } else if (menuId == 1444) {
            foodView.setImageResource(R.drawable.eat_noon6);
            foodView.setClickable(false);
            petPanel.setVisibility(View.GONE);
            resetPetViews();
        } else if (menuId == 1454) {
            foodView.setImageResource(R.drawable.eat_noon16);
            foodView.setClickable(false);
            petPanel.setVisibility(View.GONE);
            resetPetViews();
        } else {
            // If friend 10002 exists and is married, the food view is hidden. Otherwise it plays
            // the eat_food animation twice.
            Friend friend = GameDBManager.getInstance().getFriend(10002);
            if (friend != null && friend.isMarry()) {
                foodView.setVisibility(View.GONE);
            } else {
                foodView.setImageResource(R.drawable.eat_food);
                foodView.setStep(10, 10);
                foodView.setLoopCount(2);
            }
            // Ids 2000, 2002, 2003 and 2004 take identical steps: hide the panel, play the money
            // effect, show a +30 mood bubble and set the food end listener. Id 2001 instead builds
            // a heart bubble showing +10 and adds 10 health.
            if (menuId == 2000) {
                petPanel.setVisibility(View.GONE);
                playEffectAnimation();
                showMoodBubble(30);
                setFoodEndListener();
            } else if (menuId == 2001) {
                petPanel.setVisibility(View.GONE);
                playEffectAnimation();
                ViewGroup containerView = (ViewGroup) LayoutInflater.from((Context) contextRef.get()).inflate(R.layout.bubble_mood, null, false);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams.width = AppUtils.dpToPx(100);
                layoutParams.height = AppUtils.dpToPx(30);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                container.addView(containerView, layoutParams);
                ImageView moodIcon = containerView.findViewById(R.id.ivIcon);
                TextView moodText = containerView.findViewById(R.id.tvContent);
                moodIcon.setImageResource(R.drawable.heart);
                moodText.setText("+10");

                GameDBManager db = GameDBManager.getInstance();
                Pet pet = db.getPet();
                pet.addPetHealth(10);

                // All four deltas are relative to the view's own size, and only the last one moves
                // it. The bubble therefore rises by its own height over 1000 ms, so a 30 dp bubble
                // rises 30 dp.
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
                translateAnimation.setDuration(1000);
                containerView.startAnimation(translateAnimation);
                // The case number passed to MultiCaseViewRemovalListener differs per caller: 1 for
                // the say bubble, 2 for the mood bubble, 3 for the text bubble and 4 for this
                // health bubble.
                translateAnimation.setAnimationListener(new MultiCaseViewRemovalListener(this, containerView, 4));
                setFoodEndListener();
            } else if (menuId == 2002) {
                petPanel.setVisibility(View.GONE);
                playEffectAnimation();
                showMoodBubble(30);
                setFoodEndListener();
            } else if (menuId == 2003) {
                petPanel.setVisibility(View.GONE);
                playEffectAnimation();
                showMoodBubble(30);
                setFoodEndListener();
            } else if (menuId == 2004) {
                petPanel.setVisibility(View.GONE);
                playEffectAnimation();
                showMoodBubble(30);
                setFoodEndListener();
            } else {
                // Any other id leaves the panel visible so the player picks an action with the
                // buttons.
                petPanel.setVisibility(View.VISIBLE);
            }
            // The shadow fades from transparent to opaque in one second, and a repeat count of 4
            // makes five runs, about five seconds. The default restart mode snaps it back to
            // transparent before each run.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(shadowView, "alpha", 0f, 1f);
            objectAnimator.setDuration(1000);
            objectAnimator.setRepeatCount(4);
            objectAnimator.start();

            GameDBManager db = GameDBManager.getInstance();
            Dog dog = db.getDog();
            // The dog appears only if it exists, was bought, is set to follow and is not sleeping.
            if (dog != null && dog.isBuy() && dog.isFollow() && !PetGameUtils.isDogSleeping()) {
                PetGameUtils.updateDogStatus();
                animalView = new AnimalFrameView((Context) contextRef.get());
                RelativeLayout.LayoutParams layoutParams = FragmentUtils.createAnimalLayoutParams(animalView, dog, -2, -2);
                container.addView(animalView, layoutParams);
                // The dog view is a 36 dp square that starts at 120 dp across and 200 dp down
                // within the container.
                int animalSize = AppUtils.dpToPx(36);
                animalView.setAnimalSize(animalSize, animalSize);
                float startX = AppUtils.dpToPx(120);
                float startY = AppUtils.dpToPx(200);
                animalView.setVisibility(View.VISIBLE);
                animalView.setReverse(true);
                animalView.setX(startX);
                animalView.setY(startY);
                animalView.hideHeart();
                animalView.setPixelMap(2131230816);
                animalView.startAnimation();
                // SceneTimerTask case 2 is posted to run 500 ms after the dog starts animating.
                postDelayed(new SceneTimerTask(this, 2), 500);
                animalView.setOnClickListener(new SceneClickListener5(this, 1));
                animalThread = new NetworkWorker(4, this);
                animalThread.start();
            }
        }
    }

    /**
     * Sets the food and pet to one loop each and clears their clicks and end listeners, so a fixed
     * meal plays once without triggering any follow-up step. It then initialises the pet cache and
     * runs SceneTimerTask case 3 on the shared pool.
     */
    public final void resetPetViews() {
        foodView.setLoopCount(1);
        foodView.setStep(10, 10);
        petView.setLoopCount(1);
        petView.setStep(10, 10);
        foodView.setClickable(false);
        foodView.setIAnimationEndListener(null);
        petView.setClickable(false);
        petView.setIAnimationEndListener(null);
        // This init pairs with the release call at the end of stop.
        PetGameUtils.petCache.init((Context) contextRef.get());
        ThreadPools.pools.execute(new SceneTimerTask(this, 3));
    }

    /**
     * Chooses the dog's next move from randomInt(100). Values above 90 send it to eat beside the
     * pet at speed 2, and all others make it wander at speed 1. It then splits the speed across
     * the axes so both coordinates arrive together.
     */
    public final void initAnimalMove(AnimalFrameView animalFrameView) {
        int randomValue = FragmentUtils.randomInt(100);
        if (randomValue > 90) {
            animalFrameView.setPixelMap(R.drawable.dog_eat_watermelon);
            // The eating spot is offset 40 dp right of and 62 dp below the pet view's position.
            animalFrameView.targetX = petView.getX() + AppUtils.dpToPx(40);
            animalFrameView.targetY = petView.getY() + AppUtils.dpToPx(62);
            animalFrameView.status = 2;
            animalSpeed = 2f;
            int health = animalFrameView.getAnimal().getHealth();
            // Eating above 95 restores 1 health, capped at 100. For example, health 99 and a roll
            // of 97 store 100, while a roll of 93 stores nothing.
            if (health < 100 && randomValue > 95) {
                GameDBManager db = GameDBManager.getInstance();
                Dog dog = db.getDog();
                dog.setHealth(Math.min(health + 1, 100));
                db.setDog(dog);
            }
            int stopTime = FragmentUtils.randomStep(6, 1000, 2000);
            animalFrameView.startAnimation();
            animalFrameView.stopTime = stopTime;
        } else {
            animalFrameView.setPixelMap(R.drawable.dog_walk);
            // The wander target has X in [0, 250 dp) and Y in [200, 240), the Y scaled by
            // AppUtils.scale rather than dpToPx. For example, nextFloat values of 0.5 give Y = 220
            // * scale.
            float randomX = new Random().nextFloat() * AppUtils.dpToPx(250);
            float randomYOffset = new Random().nextFloat() * 40f;
            float targetY = (randomYOffset + 200f) * AppUtils.scale;
            animalFrameView.status = 1;
            animalFrameView.targetX = randomX;
            animalFrameView.targetY = targetY;
            animalSpeed = 1f;
            int stopTime = FragmentUtils.randomStep(6, 1000, 2000);
            animalFrameView.startAnimation();
            animalFrameView.stopTime = stopTime;
        }
        // Direction 0 means the target lies to the left of the dog's current X, and 1 means
        // straight ahead or to the right.
        animalFrameView.direction = animalFrameView.getX() > animalFrameView.targetX ? 0 : 1;
        float distanceX = FragmentUtils.distanceX(animalFrameView, animalFrameView.targetX);
        float distanceY = FragmentUtils.distanceY(animalFrameView, animalFrameView.targetY);
        // The longer axis moves at animalSpeed and the shorter one is scaled down in proportion.
        // With distanceX 100, distanceY 50 and speed 2, speedX is 2 and speedY is 50 / (100 / 2) =
        // 1, so both reach the target after 50 steps.
        if (distanceX > distanceY) {
            animalFrameView.speedX = animalSpeed;
            // If both distances are 0, the else branch sets speedX to 0.
            animalFrameView.speedY = distanceY / (distanceX / animalSpeed);
        } else {
            animalFrameView.speedY = animalSpeed;
            animalFrameView.speedX = distanceY == 0 ? 0 : distanceX / (distanceY / animalSpeed);
        }
    }

    /**
     * Shows a say bubble with the given text that slides up and is handed to removal listener case
     * 1.
     */
    public final void showSayBubble(int bubbleType, String content) {
        ViewGroup containerView = (ViewGroup) LayoutInflater.from((Context) contextRef.get()).inflate(R.layout.say_bubble, null, false);
        // The size is 180×40 dp, computed from AppUtils.scale with the fraction truncated.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (180 * AppUtils.scale), (int) (40 * AppUtils.scale));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(containerView, layoutParams);
        // Type 1 uses the cat dialog background, and every other type uses the other drawable.
        if (bubbleType == 1) {
            containerView.setBackgroundResource(R.drawable.dialog_cat);
        } else {
            containerView.setBackgroundResource(2131232774);
        }
        TextView contentText = containerView.findViewById(R.id.tvContent);
        contentText.setText(content);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(1000);
        containerView.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new MultiCaseViewRemovalListener(this, containerView, 1));
    }

    /**
     * Uses the same layout as showSayBubble, but sizes it with dpToPx, always uses the cat
     * background and passes removal case 3.
     */
    public final void showTextBubble(String content) {
        ViewGroup containerView = (ViewGroup) LayoutInflater.from((Context) contextRef.get()).inflate(R.layout.say_bubble, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.width = AppUtils.dpToPx(180);
        layoutParams.height = AppUtils.dpToPx(40);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(containerView, layoutParams);
        containerView.setBackgroundResource(R.drawable.dialog_cat);
        TextView contentText = containerView.findViewById(R.id.tvContent);
        contentText.setText(content);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(1000);
        containerView.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new MultiCaseViewRemovalListener(this, containerView, 3));
    }

    /**
     * Shows "+value" with the hearts icon and adds the value to the stored pet's mood. For
     * example, 30 shows "+30".
     */
    public final void showMoodBubble(int moodValue) {
        ViewGroup containerView = (ViewGroup) LayoutInflater.from((Context) contextRef.get()).inflate(R.layout.bubble_mood, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.width = AppUtils.dpToPx(100);
        layoutParams.height = AppUtils.dpToPx(30);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(containerView, layoutParams);
        ImageView moodIcon = containerView.findViewById(R.id.ivIcon);
        TextView moodText = containerView.findViewById(R.id.tvContent);
        moodIcon.setImageResource(R.drawable.hearts);
        moodText.setText("+" + moodValue);

        GameDBManager db = GameDBManager.getInstance();
        Pet pet = db.getPet();
        pet.addPetMood(moodValue);
        // The pet is written back after addPetMood so the added mood is saved.
        db.setPet(pet);

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(1000);
        containerView.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new MultiCaseViewRemovalListener(this, containerView, 2));
    }

    /**
     * Shows a fixed +30 mood bubble, adds 30 mood through addPetMoodQuickly and saves the money
     * minus the price. For example, money 500 and price 120 store 380. The price is also passed to
     * the end listener.
     */
    public static void showQuickFeedEffect(EatFoodScene scene, int price) {
        Context context = (Context) scene.contextRef.get();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        ViewGroup containerView = (ViewGroup) layoutInflater.inflate(R.layout.bubble_mood, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (100 * AppUtils.scale), (int) (30 * AppUtils.scale));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        scene.container.addView(containerView, layoutParams);
        ImageView moodIcon = containerView.findViewById(R.id.ivIcon);
        TextView moodText = containerView.findViewById(R.id.tvContent);
        moodIcon.setImageResource(R.drawable.hearts);
        moodText.setText("+30");
        GameDBManager.getInstance().addPetMoodQuickly(30);
        GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() - price);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(1000);
        containerView.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new PriceAnimationEndListener(scene, containerView, price));
    }

    public static void showListFragment(EatFoodScene scene) {
        // The list opens only while the context is still alive and is a FragmentHost.
        if (scene.contextRef != null && scene.contextRef.get() instanceof FragmentHost) {
            androidx.fragment.app.FragmentManager fragmentManager = ((FragmentHost) scene.contextRef.get()).getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            ListFragment listFragment = ListFragment.newInstance(24);
            transaction.add(R.id.container, listFragment, "ListFragment");
            // The back stack entry lets Back remove the list again. commitAllowingStateLoss avoids
            // the exception a plain commit throws after the host's state is saved.
            transaction.addToBackStack("ListFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final void stop() {
        // super.stop runs first, and the inherited stopped flag is what waitOrAbort checks.
        super.stop();
        // A failure in setStop is only printed, so the rest of the teardown still runs.
        if (null != animalThread) {
            try {
                animalThread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        animalThread = null;
        if (null != petPanel) {
            ViewGroup containerView = PetFragment.instance.rootView;
            if (containerView != null) {
                containerView.removeView(petPanel);
            }
        }
        // Each view is null-checked because stop may come before attach has assigned it.
        if (petView != null) {
            petView.destroy();
        }
        if (foodView != null) {
            foodView.destroy();
        }
        if (effectView != null) {
            effectView.destroy();
        }
        PetGameUtils.petCache.release();
    }

    // Sleeps, then aborts the running animation sequence if the scene has been left meanwhile
    public static void waitOrAbort(EatFoodScene scene, int milliseconds) throws InterruptedException {
        // A stop during the sleep is noticed only after the full delay has passed.
        Thread.sleep(milliseconds);
        if (scene.stopped) {
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }
}
