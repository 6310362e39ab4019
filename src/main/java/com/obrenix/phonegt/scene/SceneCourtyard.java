/*
 * Runs a pet scene, built on WeatherPetScene, with four plant plots, a dog, a partner figure and a
 * daily energy bubble. attach must come first: it inflates the scene into the given root, pairs
 * the plot views with the stored plant list and wires click listeners. onEnter then registers for
 * events, loads the menu data, applies the intent's menu through refreshMenu, and places the dog
 * and the bubble. refreshMenu and onMenuItemClicked turn a chosen menu item into sowing, watering
 * or fertilizing on a plot, and they write the whole plant list back after each change. stop
 * unregisters events, halts the timers and removes the bubble.
 */
package com.obrenix.phonegt.scene;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.Plant;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.PlantView;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.V1000014Manager;
import com.obrenix.phonegt.db.WeatherManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.util.PetGameUtils;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;
import ui.compat.FragmentUtils;
import app.pet.ui.AnimationEndListener;
import app.pet.ui.WeatherPetScene;
import app.listeners2.ActionClickListener;
import app.friend.ui.DispatchClickListener;
import app.task.DispatchRunnable;
import app.callbacks.TaskRunnable;
import pet.dispatch.SceneHandler;
import activity.FragmentHost;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

final public class SceneCourtyard extends WeatherPetScene {
    /**
     * Partner figure bound in attach; refreshMenu picks its image and end listener from the marry
     * friend id, or hides it.
     */
    public CustomImageView npcView; // 展示模型
    /**
     * Plot that menu actions target. It is not set in this class; refreshMenu shows a message
     * instead of acting when it is null, and onMenuItemClicked reads it directly.
     */
    public PlantView selectedPlant;
    /**
     * Filled in attach in the order plot 1 to 4. Index i is paired with plants.get(i), so this
     * order must match the stored list.
     */
    public ArrayList<PlantView> plantViews;

    /**
     * Plant records loaded in attach. After any change the whole list is saved with setPlants, not
     * one plant at a time.
     */
    public List<Plant> plants;

    /**
     * Zero until refreshMenu receives menu 1313 or 104 and stores that id. Any nonzero value makes
     * moveAnimal send the dog to one fixed spot.
     */
    public int menuMode;

    public View shopButton;

    public ImageView shopImage;

    public ImageView flagImage;

    public CustomImageView.IAnimationEndListener animationEndListener;

    public CustomedPetView petView;

    public AnimalFrameView animalView;

    public  ArrayList<View> clickableViews; // 所有Button和可点击的View

    /**
     * The host view passed to attach. The scene layout, the holiday decoration, the watering and
     * fertilizer effects and the work popup are all added here.
     */
    public ViewGroup rootLayout;

    /**
     * Inflated child of rootLayout; onEnter adds the dog view to it.
     */
    public ViewGroup sceneLayout;

    /**
     * Per-step speed on the longer axis of the dog's path; moveAnimal sets it to 1 or 2.
     */
    public float animalSpeed;

    /**
     * Stopped and cleared in stop when set.
     */
    public SceneTimer stopThread;

    /**
     * Started in onEnter only for an awake dog, and stopped and cleared in stop.
     */
    public SceneTimer animalThread;

    public Contact menuContact;

    /**
     * Held weakly. Each inflation or view creation reads it, and attach logs an error when it has
     * already been cleared.
     */
    public WeakReference<Context> contextRef;

    public ViewGroup bubbleView;
    /**
     * Set by onEnter when the bubble is due. stop removes bubbleView from the fragment root only
     * when this is true and the view exists.
     */
    public boolean bubbleAdded;

    public long startTime;
    public long lastTime;
    public ObjectAnimator objectAnimator;

    /**
     * The lists are created here because attach and refreshMenu only append to them.
     */
    public SceneCourtyard(SceneHandler handler) {
        super(handler);
        this.plantViews = new ArrayList<>();
        this.clickableViews = new ArrayList<View>();
    }

    /**
     * Static and given the scene explicitly; it does nothing unless the scene's context is still
     * alive and is a FragmentHost. The list is added on top of the container instead of replacing
     * its content, and the back-stack entry lets the back button remove it.
     * commitAllowingStateLoss lets the commit go through even after the host has saved its state.
     */
    public static void showListFragment(SceneCourtyard scene, int moduleType) {
        if (scene.contextRef != null && scene.contextRef.get() instanceof FragmentHost) {
            FragmentManager fragmentManager = ((FragmentHost)scene.contextRef.get()).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The pet page's list container (activity_pet_info), where the other lists go too.
            transaction.add(R.id.container, ListFragment.newInstance(moduleType), "ListFragment");
            transaction.addToBackStack("ListFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Unregisters first so that no event reaches the scene after it stops, then ends both timers
     * and removes the bubble.
     */
    @Override
    public final void stop() {
        super.stop();
        AppUtils.unregisterEventBus(this);

        // A failure in setStop is only printed. The field is cleared either way, so a later stop
        // does not touch the same timer.
        if (this.stopThread != null) {
            try {
                this.stopThread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.stopThread = null;
        }

        if (this.animalThread != null) {
            try {
                this.animalThread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.animalThread = null;
        }

        // The bubble was added to PetFragment's root, not to rootLayout, so it is removed from
        // there. If that root is null, the method returns and the bubble stays in place.
        if (this.bubbleAdded && this.bubbleView != null) {
            ViewGroup parent = PetFragment.instance.rootView;
            if (parent == null) {
                return;
            }
            parent.removeView(this.bubbleView);
        }
    }

    /**
     * Depends on attach having set contextRef, sceneLayout and plantViews. The registration here
     * pairs with the unregister in stop.
     */
    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(intent);
        AppUtils.registerEventBus(this);

        // Loaded before refreshMenu, which iterates this contact's sub-menus to decide which plots
        // are visible.
        menuContact = DataProvider.getInstance().getDataByType(49);

        refreshMenu(intent, false);

        // The dog is only shown once bought. A null dog or an unbought one adds no view and starts
        // no timer.
        Dog dog = GameDBManager.getInstance().getDog();
        if (dog != null) {
            if (dog.isBuy()) {
                this.animalView = new AnimalFrameView(contextRef.get());
                RelativeLayout.LayoutParams params = FragmentUtils.createAnimalLayoutParams(animalView, dog, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                this.sceneLayout.addView(this.animalView, params);
                this.animalView.setVisibility(View.VISIBLE);
                this.animalView.hideHeart();

                // Clicks on the dog go to SleepDialogClickListener with case 0; the shop views in
                // attach use cases 1 and 2 of the same class.
                this.animalView.setOnClickListener(new SleepDialogClickListener(this, 0));
                this.clickableViews.add(this.animalView);
                int animalWidth;
                int animalHeight;
                // A sleeping dog is drawn at 50 by 40 dp at (60, 120) dp and gets no movement
                // timer. An awake dog is 36 dp square at (200, 190) dp and gets a bounce and a
                // timer.
                if (PetGameUtils.isDogSleeping()) { // 睡觉
                    animalWidth = AppUtils.dpToPx(50);
                    animalHeight = AppUtils.dpToPx(40);
                    animalView.setAnimalSize(animalWidth, animalHeight);
                    animalView.setX(AppUtils.dpToPx(60));
                    animalView.setY(AppUtils.dpToPx(120));
                    animalView.setPixelMap(2131230815);
                    animalView.startAnimation();
                } else {
                    PetGameUtils.updateDogStatus();
                    animalWidth = AppUtils.dpToPx(36);
                    animalHeight = animalWidth;
                    animalView.setAnimalSize(animalWidth, animalHeight);
                    // animalWidth and animalHeight are reused here to hold the start position, not
                    // the size.
                    animalWidth = AppUtils.dpToPx(200);
                    animalHeight = AppUtils.dpToPx(190);
                    animalView.setReverse(true);
                    animalView.setX(animalWidth);
                    animalView.setY(animalHeight);
                    animalView.setPixelMap(2131230816);
                    animalView.startAnimation();

                    // Bounce case 1 runs half a second after entry.
                    postDelayed(new BounceAnimRunnable(this, 1), 500L);

                    // The timer exists only for an awake dog, so stop finds animalThread null when
                    // the dog was asleep.
                    this.animalThread = new SceneTimer(this, 0);
                    this.animalThread.start();
                }
            }
        }

        // The bubble only appears when the last claim day is not today; every remaining step of
        // onEnter belongs to that case.
        long lastEnergyReceiveTime = GameDBManager.getInstance().getLastLeafReceivedDay();
        long todayDate = new Date().getTime();
        if (!PetGameUtils.isSameDay(lastEnergyReceiveTime, todayDate)) {
            // Count rule: a first claim (stored day 0) or a gap of one day gives 300, and a gap
            // below 1 is treated as 1. A gap of 3 days gives 300 + 2*100 = 500. A gap of 8 days
            // gives exactly 1000, and 9 days would give 1100, which is capped to 1000.
            int daysLimit = 300;
            if (lastEnergyReceiveTime != 0L) {
                int lastLimit;
                int diffDays = PetGameUtils.daysBetween(lastEnergyReceiveTime, todayDate);
                if (diffDays != 1) {
                    if (diffDays < 1) {
                        diffDays = 1;
                    }

                    lastLimit = daysLimit + (diffDays - 1) * 100;

                    if (lastLimit > 1000) {
                        daysLimit = 1000;
                    } else {
                        daysLimit = lastLimit;
                    }
                }
            }

            // The flag is set before the root view is checked. If that check returns early,
            // stop still sees bubbleAdded as true, but bubbleView is null there, so nothing
            // is removed.
            bubbleAdded = true;
            ViewGroup parentLayout = PetFragment.instance.rootView;
            if (parentLayout == null) {
                return;
            }

            // The bubble is inflated without a parent. It is then attached to the fragment root
            // rather than to the scene, so it sits above the scene layout. stop removes it
            // from that same root.
            bubbleView = (ViewGroup) LayoutInflater.from(contextRef.get()).inflate(2131492996, null, false);

            // 50 dp square, placed 30 dp from the left and 150 dp from the top of the fragment
            // root.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(50), AppUtils.dpToPx(50));
            params.leftMargin = AppUtils.dpToPx(30);
            params.topMargin = AppUtils.dpToPx(150);

            parentLayout.addView(bubbleView, params);

            TextView textView = bubbleView.findViewById(R.id.tv_crouton_energy_count);
            // With a three-day gap the label reads x500.
            textView.setText("x" + daysLimit);

            // The click listener receives the fragment root and the computed count.
            bubbleView.setOnClickListener(new ActionClickListener(this, parentLayout, daysLimit, 2));

            // Posted on the bubble so the bounce starts on a later pass of the main thread, after
            // the view has been added.
            bubbleView.post(new BounceAnimRunnable(this, 0));
        }
    }

    /**
     * Any earlier children of sceneRoot are removed before the scene layout is inflated. The plot
     * and model views are then looked up inside that layout, so they exist only after this method
     * has run.
     */
    @Override
    public final void attach(Context context, ViewGroup sceneRoot) {
        super.attach(context, sceneRoot);

        this.rootLayout = sceneRoot;
        this.contextRef = new WeakReference<>(context);

        if (this.rootLayout != null) {
            this.rootLayout.removeAllViews();
            if (this.contextRef != null && this.contextRef.get() != null) {
                // Inflating with a null parent drops the layout root's own layout attributes, so
                // addView gives the scene the parent's default params.
                this.sceneLayout = (ViewGroup) LayoutInflater.from(contextRef.get()).inflate(2131493091, null, false);
                this.rootLayout.addView(this.sceneLayout);

                // 8点到20点为白天背景
                if (PetGameUtils.isWinterSeason()) {
                    // Day runs from 8:00 up to, but not including, 20:00: at 19:59 the day image
                    // is set, and at 20:00 or 7:59 the night one. The winter branch uses its own
                    // day and night pair.
                    Calendar calendar = Calendar.getInstance();
                    ImageView background = (ImageView) this.sceneLayout.findViewById(2131296468);
                    if (calendar.get(Calendar.HOUR_OF_DAY) < 20 && calendar.get(Calendar.HOUR_OF_DAY) >= 8) {
                        background.setImageResource(2131231242);
                    } else {
                        background.setImageResource(2131231240);
                    }
                } else {
                    // Same hour test, with the non-winter images.
                    Calendar calendar = Calendar.getInstance();
                    if (calendar.get(Calendar.HOUR_OF_DAY) < 20 && calendar.get(Calendar.HOUR_OF_DAY) >= 8) {
                        ((ImageView) this.sceneLayout.findViewById(2131296468)).setImageResource(2131231237);
                    } else {
                        ((ImageView) this.sceneLayout.findViewById(2131296468)).setImageResource(2131231241);
                    }
                }

                // 节日装饰
                if (PetGameUtils.isNewYearSeason()) {
                    // The decoration goes into rootLayout after sceneLayout, so it draws on top.
                    // FIT_START keeps its aspect ratio and pins it to the top-left corner.
                    ImageView imgDecoration = new ImageView(contextRef.get());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    imgDecoration.setScaleType(ImageView.ScaleType.FIT_START);
                    this.rootLayout.addView(imgDecoration, params);

                    imgDecoration.setImageResource(2131231346);
                }
            } else {
                AppUtils.logError("SceneCourtyard", "界面错误，Context被回收了");
            }
        } else {
            AppUtils.logError("SceneCourtyard", "界面错误，根部局丢失");
        }

        // Looked up through rootLayout, which finds them inside sceneLayout. The add order fixes
        // the plot index used to pair views with plants.
        PlantView plantView1 = this.rootLayout.findViewById(R.id.pv_plant_1);
        PlantView plantView2 = this.rootLayout.findViewById(R.id.pv_plant_2);
        PlantView plantView3 = this.rootLayout.findViewById(R.id.pv_plant_3);
        PlantView plantView4 = this.rootLayout.findViewById(R.id.pv_plant_4);
        this.plantViews.add(plantView1);
        this.plantViews.add(plantView2);
        this.plantViews.add(plantView3);
        this.plantViews.add(plantView4);

        this.shopButton = this.rootLayout.findViewById(R.id.iv_courtyard_shop_button);
        flagImage = this.rootLayout.findViewById(R.id.iv_courtyard_flag);
        this.petView = this.rootLayout.findViewById(R.id.picv_me_model);
        this.npcView = this.rootLayout.findViewById(R.id.iv_courtyard_friend_model);
        shopImage = this.rootLayout.findViewById(R.id.iv_courtyard_shop);
        // needUmbrella comes from the weather base class. The pet model is refreshed with it and
        // made non-clickable, and PetAnimationEndListener8 handles the end of its animation.
        this.petView.setNeedOpenUmberaller(this.needUmbrella);
        this.petView.refreshPetView();
        this.petView.setClickable(false);

        PetAnimationEndListener8 listener = new PetAnimationEndListener8(this);
        this.petView.setIAnimationEndListener(listener);

        // clickableViews collects the views that respond to taps: the pet, shop image and partner
        // are added here, the plots in refreshMenu and the dog in onEnter.
        this.clickableViews.add(this.petView);
        this.clickableViews.add(shopImage);
        this.clickableViews.add(this.npcView);

        // The loop runs over the four views and reads the plant at the same index, so the stored
        // list needs at least four entries.
        this.plants = V1000014Manager.getInstance().getPlants();
        boolean status = false;

        int plantNum = this.plantViews.size();
        int plantIndex = 0;
        while (plantIndex < plantNum) {
            Plant plant = this.plants.get(plantIndex);
            this.plantViews.get(plantIndex).setPlant(plant);
            // A pass time later than now is pulled back to now; for example, one set five minutes
            // ahead becomes the current time. The list is saved once afterwards, and only if some
            // plant changed.
            if (plant.getPassTime() > System.currentTimeMillis()) {
                status = true;
                plant.setPassTime(System.currentTimeMillis());
            }
            plantIndex++;
        }

        if (status) {
            V1000014Manager.getInstance().setPlants(this.plants);
        }

        // Both shop views use SleepDialogClickListener, with cases 1 and 2.
        this.shopButton.setOnClickListener(new SleepDialogClickListener(this, 1));
        this.shopImage.setOnClickListener(new SleepDialogClickListener(this, 2));

        Iterator<PlantView> iterator = this.plantViews.iterator();

        while (iterator.hasNext()) {
            PlantView plantView = iterator.next();
            // Each plot gets a DispatchClickListener with case 7 and a PlantReceiveListener bound
            // to that plot.
            plantView.setOnClickListener(new DispatchClickListener(7, this, plantView));
            plantView.setIReceiveListenr(new PlantReceiveListener(this, plantView));
        }

    }

    /**
     * Delivered on the main thread while the scene is registered, which is between onEnter and
     * stop.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventBusCome(MessageEvent event) {
        if (event == null) {
            return;
        }

        // Only event code 666689 is handled; every other code is ignored.
        int eventCode = event.code;
        if (eventCode != 666689) {
            return;
        }

        int partnerWorkID = GameDBManager.getInstance().getPartnerWorkID();
        // The popup shows for any positive partner work id except 2402; for 2402, refreshMenu
        // handles the partner instead.
        if (partnerWorkID > 0 && partnerWorkID != 2402) {
            ViewGroup workingLayout = (ViewGroup) LayoutInflater.from(contextRef.get()).inflate(2131493154, null, false);

            // 160 by 40 dp, centred in rootLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(160), AppUtils.dpToPx(40));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.rootLayout.addView(workingLayout, params);

            TextView textView = workingLayout.findViewById(R.id.tv_crouton_callback);
            textView.setText("交给我吧");
            workingLayout.setBackgroundResource(2131232774);

            // Type 1 is Animation.RELATIVE_TO_SELF, so the popup slides up by its own height over
            // one second. AnimationEndListener with case 3 receives the animation and the popup.
            TranslateAnimation animation = new TranslateAnimation(1, 0f, 1, 0f, 1, 0f, 1, -1f);
            animation.setDuration(1000L);
            workingLayout.startAnimation(animation);
            animation.setAnimationListener(new AnimationEndListener(this, animation, workingLayout, 3));
        }
    }

    /**
     * Picks the dog's next target, pause and speeds from one random roll. A nonzero menuMode
     * overrides the roll with a fixed spot at (78, 130) dp and a 6 second pause. Otherwise a roll
     * above 90 sends the dog in front of the pet at speed 2, and any other roll sends it to a
     * random spot at speed 1.
     */
    public final void moveAnimal(AnimalFrameView animalFrameView) {
        long stopTime;
        int status = FragmentUtils.randomInt(100);
        if (this.menuMode != 0) {
            animalFrameView.setPixelMap(2131230814);
            animalFrameView.targetX = AppUtils.dpToPx(78);
            animalFrameView.targetY = AppUtils.dpToPx(130);
            animalFrameView.status = 2;
            this.animalSpeed = 2.0f;

            stopTime = 6000L;
        } else {
            if (status > 90) { // 去宠物前面
                animalFrameView.setPixelMap(2131230814);
                animalFrameView.targetX = this.petView.getX() + (float) AppUtils.dpToPx(40);
                animalFrameView.targetY = this.petView.getY() + (float) AppUtils.dpToPx(62);
                animalFrameView.status = 2;
                this.animalSpeed = 2.0f;

                // Only rolls above 95 add health, one point at a time and only while health is
                // below 100, so this step never raises it past 100.
                int animalHealth = animalFrameView.getAnimal().getHealth();
                if (animalHealth < 100 && status > 95) {
                    animalFrameView.getAnimal().setHealth(animalHealth + 1);
                }
                stopTime = FragmentUtils.randomStep(6, 1000, 2000);

            } else {
                animalFrameView.setPixelMap(2131230817);
                // Random target: x from 0 up to 250 dp, and y from 180 up to 240 multiplied by
                // AppUtils.scale.
                float targetX = new Random().nextFloat() * AppUtils.dpToPx(250);
                float targetY = (180.0f + new Random().nextFloat() * 60.0f) * AppUtils.scale;

                animalFrameView.status = 1;
                animalFrameView.targetX = targetX;
                animalFrameView.targetY = targetY;
                this.animalSpeed = 1.0f;
                stopTime = FragmentUtils.randomStep(6, 1000, 2000);
            }
        }
        animalFrameView.startAnimation();
        animalFrameView.stopTime = stopTime;
        // Direction is 0 when the dog is to the right of its target and 1 otherwise, including
        // when it is level with it.
        if (animalFrameView.getX() > animalFrameView.targetX) {
            animalFrameView.direction = 0;
        } else {
            animalFrameView.direction = 1;
        }
        float sx = FragmentUtils.distanceX(animalFrameView, animalFrameView.targetX);
        float sy = FragmentUtils.distanceY(animalFrameView, animalFrameView.targetY);
        // The longer axis moves at animalSpeed and the shorter axis is scaled down so both arrive
        // together. With sx=100, sy=50 and speed 2, speedY is 50/(100/2)=1. When both distances
        // are 0, both speeds are 0.
        if (sx == 0f && sy == 0f) {
            animalFrameView.speedX = 0f;
            animalFrameView.speedY = 0f;
            return;
        }
        if (sx > sy) {
            animalFrameView.speedX = this.animalSpeed;
            animalFrameView.speedY = sy / (sx / animalFrameView.speedX);
            return;
        }
        animalFrameView.speedY = this.animalSpeed;
        animalFrameView.speedX = sx / (sy / animalFrameView.speedY);
    }

    /**
     * Applies the intent's "menu" extra and syncs the plots, dog, pet and partner with the stored
     * data. onEnter passes false; when isWorkFinished is true, the plot status update, the
     * clickable list and the delayed pet tasks are skipped.
     */
    public final void refreshMenu(Intent intent, boolean isWorkFinished) {
        Contact clickedMenu = (Contact) intent.getSerializableExtra("menu");
        Iterator iterator = this.menuContact.getSubMenus().iterator();

        Contact menu;
        int menuID;
        // A plot is shown when a sub-menu with its hole id has an amount above 0, and made
        // invisible when that amount is 0 or less. Plots with no matching sub-menu keep their
        // visibility.
        while (iterator.hasNext()) {
            menu = (Contact) iterator.next();

            for (PlantView plantView : this.plantViews) {
                if (plantView.getPlant().getHoleID() == menu.getMenuId()) {
                    plantView.setVisibility((menu.getAmount() > 0) ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }

        if (!isWorkFinished) {
            boolean isSave = false;
            for (int i = 0; i < this.plantViews.size(); i++) {
                PlantView plantView = this.plantViews.get(i);
                Plant plant = plantView.getPlant();
                if (plant.getPlantID() > 0) {
                    // && binds before ||, so a planted plot in status 0 moves to 1 either when the
                    // partner work is 2402 with a nonzero marry friend id, or on a rainy day.
                    if (plant.getStatus() == 0 && (GameDBManager.getInstance().getPartnerWorkID() == 2402
                            && GameDBManager.getInstance().getMarryFriendID() != 0 || WeatherManager.isRainningDay())) {
                        isSave = true;
                        plant.setStatus(1);
                    }
                    plantView.refreshPlantView();
                }
                this.clickableViews.add(plantView);
            }

            // Saved once after the loop, not once per plot.
            if (isSave) {
                V1000014Manager.getInstance().setPlants(this.plants);
            }
        }

        // Menus 1313 and 104 only switch menuMode below; every other menu is an action.
        if (clickedMenu != null && clickedMenu.getMenuId() != 1313 && clickedMenu.getMenuId() != 104) {

            boolean bigWater = GameDBManager.getInstance().getBigWater();

            // With big water on, menu 1201 waters every planted plot in status 0 without needing a
            // selection. index starts at -1, so the first such plot is watered at once, the second
            // after 1200 ms and the third after 2400 ms.
            if (clickedMenu.getMenuId() == 1201 && bigWater) {

                int index = -1;

                for (int i = 0; i < this.plantViews.size(); i++) {

                    PlantView plantView = this.plantViews.get(i);

                    Plant plant = plantView.getPlant();

                    if (plant.getPlantID() > 0 && plant.getStatus() == 0) {
                        index += 1;

                        postDelayed(new DispatchRunnable(this, plantView, 18, false), 1200 * index);
                    }
                }
            } else if (this.selectedPlant == null) {
                // Any other action needs a selected plot; without one, a message is shown.
                showMessage(this.rootLayout, GameDBManager.getString(2131755532));
            } else {
                onMenuItemClicked(clickedMenu);
            }
        }

        if (clickedMenu != null) {
            menuID = clickedMenu.getMenuId();
            // Stores the mode and shows the flag, with one image for 1313 and another for 104.
            // Because this runs before moveAnimal, the fixed target already applies to this move.
            if (menuID == 1313 || menuID == 104) {
                this.menuMode = menuID;
                this.flagImage.setVisibility(View.VISIBLE);
                this.flagImage.setImageResource((menuID == 1313) ? 2131231268 : 2131231269);

            }

            // Any intent that carries a menu re-targets an awake dog.
            if (this.animalView != null && !PetGameUtils.isDogSleeping()) {
                this.moveAnimal(this.animalView);
            }
        }

        if (!isWorkFinished) {
            try {
                // The pet task and bounce case 2 both run a second later. If scheduling the pet
                // task fails, the error is printed and the bounce is still posted.
                this.petView.postDelayed(new TaskRunnable(9, this), 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }

            postDelayed(new BounceAnimRunnable(this, 2), 1000L);
        }

        // The partner is only updated when an NPC partner exists and its work id is positive. For
        // work 2402, an unwatered selected plot is watered through a built 1201 contact, which
        // takes onMenuItemClicked's watering branch, and the partner's image and end listener
        // follow the marry friend id. Any other positive work hides the partner.
        if (GameDBManager.hasNpcPartner()) {
            int partnerWorkID = GameDBManager.getInstance().getPartnerWorkID();
            if (partnerWorkID > 0) {
                if (partnerWorkID == 2402) {

                    if (this.selectedPlant != null) {
                        Plant plant = this.selectedPlant.getPlant();
                        if (plant != null && plant.getStatus() == 0) {
                            onMenuItemClicked(new Contact(1201, "洒水壶", 0, 0, 2131232838, false, null));
                        }
                    }

                    int friendID = GameDBManager.getInstance().getMarryFriendID();
                    // Friend 10004 only appears at night. At other hours it is treated like an
                    // unknown id, and the partner view is set to GONE.
                    if (friendID == 10000) {
                        this.npcView.setImageResource(2131232132);
                        this.npcView.setIAnimationEndListener(new MenuOpenListener2(this));
                    } else if (friendID == 10001) {
                        this.npcView.setImageResource(2131232143);
                        this.npcView.setIAnimationEndListener(new OpenPageListener(this));
                    } else if (friendID == 10002) {
                        this.npcView.setImageResource(2131232128);
                        this.npcView.setIAnimationEndListener(new MenuPageOpener2(this));
                    } else if (friendID == 10003) {
                        this.npcView.setImageResource(2131232146);
                        this.npcView.setIAnimationEndListener(new MenuAnimationEndListener(this));
                    } else if (friendID == 10004 && PetGameUtils.isNightTime()) {
                        this.npcView.setImageResource(2131232149);
                        this.npcView.setIAnimationEndListener(new MenuOpenListener3(this));
                    } else if (friendID == 10005) {
                        this.npcView.setImageResource(2131232163);
                        this.npcView.setIAnimationEndListener(new DelayedMenuOpenListener(this));
                    } else {
                        this.npcView.setVisibility(View.GONE);
                    }
                } else {
                    this.npcView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Status 3 is left alone, and status 4 clears the plot and saves. Any other status plays the
     * watering effect; this method does not change the plant itself in that case, and the delayed
     * PlantHarvestRunnable receives the drawable, both effect views and the plot.
     */
    public final void waterPlant(PlantView plantView) {
        Plant plant = plantView.getPlant();
        if (plant.getStatus() == 3) {
            return;
        }
        if (plant.getStatus() == 4) {
            plantView.clearPlant();
            V1000014Manager.getInstance().setPlants(this.plants);
        } else {
            try {
                if (this.contextRef != null && this.contextRef.get() != null) {
                    // A 40 dp effect is placed at the plot's left and top. Its drawable is cast to
                    // AnimationDrawable and started, so the resource must be a frame animation;
                    // any exception here is only printed.
                    ImageView imageView = new ImageView(contextRef.get());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(40), AppUtils.dpToPx(40));
                    params.leftMargin = plantView.getLeft();
                    params.topMargin = plantView.getTop();
                    this.rootLayout.addView(imageView, params);
                    imageView.setImageResource(2131230911);
                    AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                    animationDrawable.start();

                    // A 30 dp icon sits 30 dp to the right of and 10 dp above the plot's corner;
                    // big water picks which icon.
                    boolean bigWater = GameDBManager.getInstance().getBigWater();
                    ImageView icon = new ImageView(contextRef.get());
                    RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(AppUtils.dpToPx(30), AppUtils.dpToPx(30));
                    param2.leftMargin = plantView.getLeft() + AppUtils.dpToPx(30);
                    param2.topMargin = plantView.getTop() + AppUtils.dpToPx(-10);
                    this.rootLayout.addView(icon, param2);
                    icon.setImageResource(bigWater ? 2131232843 : 2131232838);
                    // The 1200 ms delay matches the spacing used for staggered watering in
                    // refreshMenu.
                    postDelayed(new PlantHarvestRunnable(this, animationDrawable, imageView, icon, plantView), 1200L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 对当前选中的地块执行菜单操作
    public final void onMenuItemClicked(Contact contact) {
        // selectedPlant must be non-null, as refreshMenu checks before calling. The plot whose
        // hole id matches it receives the action.
        int i = 0;
        for (int index = 0; index < this.plantViews.size(); index++) {
            PlantView plantView = this.plantViews.get(index);
            Plant plant = plantView.getPlant();
            if (plant.getHoleID() == this.selectedPlant.getPlant().getHoleID()) {
                // Ids 801 to 818 inclusive are seeds. A plot that already has a plant shows a
                // message and uses nothing.
                if (contact.getMenuId() >= 801 && contact.getMenuId() <= 818) { // 种子
                    if (plant.getPlantID() > 0) {
                        showMessage(this.rootLayout, GameDBManager.getString(2131755117));
                    } else if (plantView.getPlant().getPlantID() > 0) {
                        int status = plantView.getPlant().getStatus();
                        if (status == 0) {
                            plantView.refreshPlantView();
                        } else if (status != 3 && status == 4) {
                            plantView.clearPlant();
                            V1000014Manager.getInstance().setPlants(this.plants);
                        }
                    } else {
                        // A seed is deducted from the matching sub-menu of the stored seeds
                        // contact only when the clicked contact's amount is above zero: an amount
                        // of 3 stores 2. The plot is then planted.
                        int amount = contact.getAmount();
                        if (amount > 0) {
                            Contact seedsContact = GameDBManager.getInstance().getSeedsContact();
                            if (seedsContact.isHaveSubMenu()) {
                                for (Contact subContact : seedsContact.getSubMenus()) {
                                    if (subContact.getMenuId() == contact.getMenuId()) {
                                        amount -= 1;
                                        subContact.setAmount(amount);
                                        GameDBManager.getInstance().setSeedsContact(seedsContact);
                                        break;
                                    }
                                }
                            }
                        }

                        // The new plant starts at progress 0, with its pass time set to now and a
                        // max value looked up by seed id.
                        plant = plantView.getPlant();
                        plant.setPlantID(contact.getMenuId());
                        plant.setName(contact.getMenuName());
                        plant.setPlantRes(contact.getPicResourceID());
                        plant.setProgress(0);
                        plant.setPassTime(System.currentTimeMillis());
                        plant.setMax_Value(GameDBManager.getInstance().getPlantMaxValue(contact.getMenuId()));

                        // On a rainy day the plant starts in status 1, and its pass time moves
                        // back by a share of its max value: 10% with staff, and another 10% with
                        // hasSeaWellball. With max value 3600 and both, i is 20, 3600*20/100 =
                        // 720, and 720*1000 ms is subtracted. Without rain the plant starts in
                        // status 0.
                        if (WeatherManager.isRainningDay()) {
                            plant.setStatus(1);
                            if (GameDBManager.getInstance().hasStaff()) {
                                i = 10;
                            }
                            if (GameDBManager.getInstance().hasSeaWellball()) {
                                i += 10;
                            }
                            if (i > 0) {
                                long passTime = plant.getMax_Value() * i / 100L;
                                plant.setPassTime(plant.getPassTime() - passTime * 1000L);
                            }
                        } else {
                            plant.setStatus(0);
                        }

                        V1000014Manager.getInstance().setPlants(this.plants);
                        plantView.refreshPlantView();
                    }
                } else if (contact.getMenuId() == 1201) { // 浇水
                    // Watering an empty plot shows a message; otherwise waterPlant handles the
                    // plant's status.
                    if (plant.getPlantID() <= 0) {
                        showMessage(this.rootLayout, GameDBManager.getString(2131755429));
                    } else {
                        waterPlant(plantView);
                    }
                } else if (contact.getMenuId() == 1202) { // 施肥
                    if (plant.getPlantID() <= 0) {
                        showMessage(this.rootLayout, GameDBManager.getString(2131755429));
                    } else {
                        plant = plantView.getPlant();
                        // Fertilizing: status 0 only refreshes the view, status 3 does nothing,
                        // status 4 clears and saves, and only status 1 uses fertilizer, and only
                        // when some is left.
                        if (plant.getStatus() == 0) {
                            plantView.refreshPlantView();
                        } else if (plant.getStatus() != 3) {

                            if (plant.getStatus() == 4) {
                                plantView.clearPlant();
                                V1000014Manager.getInstance().setPlants(this.plants);

                            } else if (plant.getStatus() == 1) {
                                int fertilizer = GameDBManager.getInstance().getFertilizer();
                                if (fertilizer > 0) {
                                    try {
                                        if (this.contextRef != null && this.contextRef.get() != null) {
                                            // A 30 dp icon starts 10 dp to the right of the plot's
                                            // position. It rises 120 px over 1.2 s, then swings
                                            // between -120 and -110 five times (one run plus four
                                            // repeats) at 200 ms each. AnimatorCleanupListener
                                            // with case 1 gets the icon and the plot.
                                            ImageView imageView = new ImageView(contextRef.get());
                                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                            params.width = AppUtils.dpToPx(30);
                                            params.height = AppUtils.dpToPx(30);
                                            params.topMargin = (int) plantView.getY();
                                            params.leftMargin = (int) plantView.getX() + AppUtils.dpToPx(10);
                                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                            this.rootLayout.addView(imageView, params);
                                            imageView.setImageResource(2131231363);
                                            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(imageView, "translationY", new float[]{-120.0f});
                                            objectAnimator1.setDuration(1200L);
                                            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(imageView, "translationY", new float[]{-120.0f, -110.0f});
                                            objectAnimator2.setDuration(200L);
                                            objectAnimator2.setRepeatCount(4);
                                            AnimatorSet set = new AnimatorSet();
                                            set.playSequentially(objectAnimator1, objectAnimator2);
                                            set.start();
                                            set.addListener(new AnimatorCleanupListener(1, this, imageView, plantView));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // One unit is taken from the stored fertilizer count whenever
                                    // that count is above zero.
                                    GameDBManager.getInstance().setFertilizer(fertilizer - 1);
                                }
                            }
                        }
                    }
                }
                // Only the first plot with the selected hole id is handled.
                break;
            }
        }
    }

}
