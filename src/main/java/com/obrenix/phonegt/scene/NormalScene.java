/*
 * Builds and runs the pet's main room screen. attach must run first: it stores the root view and a
 * weak context, inflates the layout and finds the views. It then turns each selected item from
 * DataProvider into images and feature flags, shows trash piles and the partner icon, and wires
 * touch and click handlers. onEnter chooses one of three paths from the intent: sweeping trash, a
 * menu id, or idle replays. It then may spawn the following dog and its walker thread. Pet status
 * bits and grow type from GameDBManager pick the animations, and stop unregisters the event bus
 * and tears the views down.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PetIconProvider;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.util.PetGameUtils;

import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;
import app.runtime.ThreadPools;
import pet.dispatch.SceneHandler;
import ui.compat.FragmentUtils;
import activity.FragmentHost;
import app.listeners2.NetworkWorker;
import app.pet.ui.AnimationEndListener;
import app.pet.ui.PetSceneBase;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Scene whose view references come from findViews and whose feature flags come from attach. The
 * helper objects GameActionTask, SequenceTask, TapEffectTask and the listener classes are all
 * built with this instance, which is why its state is public.
 */
public final class NormalScene extends PetSceneBase {
    public ImageView sweepIconView;
    public TextView sweepTextView;
    public ImageView napView;
    public ImageView medicineIconView;
    public ImageView cabinetIcon;
    /**
     * Set true only by item 1005 in attach. It gates toggleBlink and the idle blink replay in
     * onEnter, and together with extraTouchEnabled it makes attach install the behaviorView touch
     * handler.
     */
    public boolean blinkEnabled;
    /**
     * Set by item 1033; together with blinkEnabled it decides whether behaviorView gets a
     * TouchHandler.
     */
    public boolean extraTouchEnabled;
    /**
     * Set by items 1004, 1039 and 1040; when true, attach installs TouchHandler code 1 on
     * followObjectId.
     */
    public boolean feederTouchEnabled;
    /**
     * Records which of the feeder items 1004, 1039 or 1040 was applied last; it stays 0 when none
     * is selected.
     */
    public int foodMenuId;
    /**
     * Set by item 1022; when true, attach gives medicineView a PetActionClickListener with code 0.
     */
    public boolean medicineEnabled;
    /**
     * Set by item 1029; it enables the nap click listener and the random nap replay in onEnter.
     */
    public boolean napEnabled;
    public boolean sweepEnabled;
    /**
     * True after onEnter starts the first nap animation and false after the second one.
     * toggleBlink clicks napView only while this is false.
     */
    public boolean napActive;
    /**
     * Flips at the end of every toggleBlink call that runs. False means the next call starts a
     * lightning animation; true means the next call stops it and restores the pet.
     */
    public boolean blinkPhase;
    public boolean petSleeping;
    public boolean petOnEgg;
    /**
     * Set when item 1015 or 1053 starts the bath frame animation in attach.
     */
    public boolean bathAnimating;
    // Toggle states of the eye item, the feeder music, the medicine animation and the partner icon
    // before the mini game; the pet x is kept in speedScale while the game runs.
    public boolean visibleFlag;
    public boolean pendingState;
    public boolean pendingReward;
    public boolean unusedFlag;
    public float speedScale;
    /**
     * Copy of the married friend id, written by updateFriendView. toggleBlink switches on it, and
     * handleMenuAction looks up the Friend by it.
     */
    public int favor;
    public CustomedPetView petView;
    public CustomImageView iconView;
    /**
     * End listener that updateFriendView installs on iconView for the current friend; it stays
     * null when the friend gets no icon, and stop clears it.
     */
    public CustomImageView.IAnimationEndListener listener;
    public float touchDownX;
    public boolean flagIsNormalAnimation;
    /**
     * Dog view that onEnter creates and adds to sceneRoot when the dog follows the pet.
     */
    public AnimalFrameView thisPet;
    /**
     * Thread started in onEnter with code 11 and this scene. stop asks it to end and then drops
     * the reference.
     */
    public NetworkWorker walker;
    public ViewGroup sceneRoot;
    /**
     * Weak reference to the context passed to attach. Every method that inflates a view or reads
     * the FragmentHost calls get() on it, so attach must have run first.
     */
    public WeakReference contextRef;
    public ImageView trash01;
    public ImageView trash02;
    public ImageView trash03;
    public ImageView coatView;
    public ImageView coatEffectView;
    public ImageView behaviorView;
    public ImageView plateView;
    public ImageView followObjectId;
    public ImageView clothesView;
    public ImageView clocheView;
    public ImageView hatView;
    public ImageView bathView;
    public ImageView bathEffectView;
    public ImageView medicineView;
    public ImageView sitIconView;
    public boolean needAnimation = true;
    /**
     * Set true when onEnter receives a menu_id that starts a package animation.
     */
    public boolean menuTriggered = false;
    /**
     * Three frame-animation resources; toggleBlink picks one by the index from
     * FragmentUtils.randomInt(3).
     */
    public final int[] lightningAnimations = {2131230907, 2131230908, 2131230909};
    /**
     * Step size along the longer axis of the dog's path: 2.0 while heading for the pet and 1.0 for
     * a random spot. updateDogTarget uses it to derive speedX and speedY.
     */
    public float dogSpeed = 1.0F;

    public NormalScene(SceneHandler handler) {
        super(handler);
    }

    /**
     * True only when the pet is a child or an adult and status bit 256 is set. For example, an
     * adult with status 257 is cold, while an egg with status 256 is not. The pet is read fresh on
     * every call.
     */
    public static boolean isPetCold() {
        Pet pet = GameDBManager.getInstance().getPet();
        int petStatusIndex = pet.getPetStatusIndex();
        return (pet.getPetGrowType() == PetGrowType.PetGrow_Child || pet.getPetGrowType() == PetGrowType.PetGrow_Adult)
                && (petStatusIndex & 256) == 256;
    }

    /**
     * Opens ListFragment for the given type in container 2131296448 and adds it to the back stack.
     * Nothing happens when the context was collected or is not a FragmentHost.
     */
    public static void openListFragment(NormalScene scene, int type) {
        Reference ref = scene.contextRef;
        if (ref != null && ref.get() instanceof FragmentHost) {
            androidx.fragment.app.FragmentManager fragmentManager = ((FragmentHost) scene.contextRef.get()).getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(2131296448, ListFragment.newInstance(type), "ListFragment");
            transaction.addToBackStack("ListFragment");
            // commitAllowingStateLoss does not throw if the host has already saved its state; in
            // that case the transaction can be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Inflates a 180x40 dp bubble centred in sceneRoot (rule 13 is CENTER_IN_PARENT). Type 1 picks
     * one background and any other type picks the other. The bubble slides up and is then handed
     * to RemoveViewAnimationListener with code 0.
     */
    public static void showTipBubble(NormalScene scene, int type, String text) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from((Context) scene.contextRef.get()).inflate(2131493154, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(180.0f), AppUtils.dpToPx(40.0f));
        layoutParams.addRule(13);
        scene.sceneRoot.addView(viewGroup, layoutParams);
        if (type == 1) {
            viewGroup.setBackgroundResource(2131232772);
        } else {
            viewGroup.setBackgroundResource(2131232774);
        }
        ((TextView) viewGroup.findViewById(2131297213)).setText(text);
        // Animation type 1 is RELATIVE_TO_SELF, so the bubble moves from its own position up by
        // one full height (Y from 0 to -1.0) over one second.
        Animation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
        translateAnimation.setDuration(1000L);
        viewGroup.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new RemoveViewAnimationListener(scene, viewGroup, 0));
    }

    // Sleeps between animation steps and aborts once the scene has been left.
    public static void checkedSleep(NormalScene scene, int millis) throws InterruptedException {
        // The stopped flag is checked only after the sleep, so a stop during the sleep is seen
        // when it ends. The sleep itself can still throw InterruptedException to the caller.
        Thread.sleep(millis);
        if (scene.stopped) {
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }

    // Picks the next target of the following dog: either the pet or a random spot.
    public final void updateDogTarget(AnimalFrameView view) {
        // Results above 90 send the dog to the pet, anything else sends it to a random spot. For
        // example, 96 with dog health 80 sends it toward the pet, sets speed 2 and saves health
        // 81; 93 sends it toward the pet without any health gain.
        int chance = FragmentUtils.randomInt(100);
        int delay;
        if (chance > 90) {
            view.setPixelMap(2131230814);
            // The target is offset 40 dp right and 62 dp down from the pet view's top-left corner.
            view.targetX = petView.getX() + AppUtils.dpToPx(40.0f);
            view.targetY = petView.getY() + AppUtils.dpToPx(62.0f);
            view.status = 2;
            dogSpeed = 2.0f;
            int health = view.getAnimal().getHealth();
            // Health rises only when the roll is also above 95, and Math.min caps it at 100. The
            // change is saved back through setDog.
            if (health < 100 && chance > 95) {
                Dog dog = GameDBManager.getInstance().getDog();
                dog.setHealth(Math.min(health + 1, 100));
                GameDBManager.getInstance().setDog(dog);
            }
            delay = FragmentUtils.randomStep(6, 1000, 2000);
        } else {
            view.setPixelMap(2131230817);
            // nextFloat is in [0,1), so x lies in 0 to 250 dp. y lies in 200 to 240 units scaled
            // by AppUtils.scale.
            float randomX = new Random().nextFloat() * AppUtils.dpToPx(250.0f);
            float randomY = (new Random().nextFloat() * 40.0f + 200.0f) * AppUtils.scale;
            view.status = 1;
            view.targetX = randomX;
            view.targetY = randomY;
            dogSpeed = 1.0f;
            delay = FragmentUtils.randomStep(6, 1000, 2000);
        }
        // Both branches pause the dog for a delay from randomStep(6, 1000, 2000) once it arrives.
        long stopTime = delay;
        view.startAnimation();
        view.stopTime = stopTime;
        float x = view.getX();
        float targetX = view.targetX;
        // Direction 0 means the target is to the left of the dog's current x, and 1 means it is
        // level with or to the right of it.
        view.direction = x > targetX ? 0 : 1;
        float distanceX = FragmentUtils.distanceX(view, targetX);
        float distanceY = FragmentUtils.distanceY(view, view.targetY);
        // The longer axis moves at dogSpeed and the shorter axis is scaled so both arrive
        // together. For example, dx 300, dy 100 and speed 1 give speedX 1 and speedY
        // 100/(300/1)≈0.33.
        if (distanceX > distanceY) {
            view.speedY = distanceY / (distanceX / (view.speedX = dogSpeed));
        } else {
            view.speedX = distanceX / (distanceY / (view.speedY = dogSpeed));
        }
    }

    /**
     * Looks up every child view by id under sceneRoot, so the layout must already be inflated into
     * it. It then refreshes the pet image and sets the pet's step to 10. attach calls it inside
     * the inflation branch and again afterwards.
     */
    public final void findViews() {
        this.trash01 = (ImageView) this.sceneRoot.findViewById(2131296710);
        this.trash02 = (ImageView) this.sceneRoot.findViewById(2131296711);
        this.trash03 = (ImageView) this.sceneRoot.findViewById(2131296712);
        this.coatView = (ImageView) this.sceneRoot.findViewById(2131296351);
        this.coatEffectView = (ImageView) this.sceneRoot.findViewById(2131296352);
        this.behaviorView = (ImageView) this.sceneRoot.findViewById(2131296613);
        this.plateView = (ImageView) this.sceneRoot.findViewById(2131296617);
        this.hatView = (ImageView) this.sceneRoot.findViewById(2131296609);
        this.clocheView = (ImageView) this.sceneRoot.findViewById(2131296671);
        this.clothesView = (ImageView) this.sceneRoot.findViewById(2131296691);
        this.followObjectId = (ImageView) this.sceneRoot.findViewById(2131296640);
        this.bathView = (ImageView) this.sceneRoot.findViewById(2131296618);
        this.bathEffectView = (ImageView) this.sceneRoot.findViewById(2131296619);
        this.medicineView = (ImageView) this.sceneRoot.findViewById(2131296729);
        this.medicineIconView = (ImageView) this.sceneRoot.findViewById(2131296705);
        this.napView = (ImageView) this.sceneRoot.findViewById(2131296669);
        this.sitIconView = (ImageView) this.sceneRoot.findViewById(2131296641);
        this.sweepIconView = (ImageView) this.sceneRoot.findViewById(2131296704);
        this.sweepTextView = (TextView) this.sceneRoot.findViewById(2131296642);
        this.cabinetIcon = (ImageView) this.sceneRoot.findViewById(2131296585);
        this.petView = (CustomedPetView) this.sceneRoot.findViewById(2131296685);
        this.iconView = (CustomImageView) this.sceneRoot.findViewById(2131296682);
        // refreshPet draws on petView, so it can only run after petView has been found above.
        refreshPet();
        this.petView.setStep(10.0f, 10.0f);
        this.petView.setAlwaysDrawnWithCacheEnabled(false);
    }

    /**
     * Does nothing unless the item 1005 feature is owned. It alternates between two phases on
     * blinkPhase. The false phase starts a random lightning animation and switches the pet to a
     * frame picked by status bits. The true phase stops the animation, restores the idle image,
     * the pet and the friend icon, and may start the nap.
     */
    public final void toggleBlink() {
        if (this.blinkEnabled) {
            if (this.blinkPhase) {
                ((AnimationDrawable) this.behaviorView.getDrawable()).stop();
                this.behaviorView.setImageResource(2131232713);
                if (isPetCold()) {
                    this.petView.startColdAnimation(2131230873);
                } else {
                    refreshPet();
                }
                updateFriendView();
                // Runs napView's PetActionClickListener code 1, but only if the nap item is owned
                // and the nap is not already active.
                if (this.napEnabled && !this.napActive) {
                    this.napView.performClick();
                }
            } else {
                ImageView view = this.behaviorView;
                int index = FragmentUtils.randomInt(3);
                view.setImageResource(this.lightningAnimations[index]);
                ((AnimationDrawable) this.behaviorView.getDrawable()).start();
                Pet pet = GameDBManager.getInstance().getPet();
                if (pet.getPetGrowType() == PetGrowType.PetGrow_Adult) {
                    int petStatusIndex = pet.getPetStatusIndex();
                    // Adult rules: bit 256 plays the cold animation. If none of bits 32, 8, 4 or
                    // 16 is set, bit 64 picks one of two frames; otherwise refreshPet runs. For
                    // example, status 65 (64+1) takes the bit-64 frame, and status 20 (16+4) falls
                    // through to refreshPet.
                    if ((petStatusIndex & 256) == 256) {
                        this.petView.startColdAnimation(2131230873);
                    } else if ((petStatusIndex & 32) != 32 && (petStatusIndex & 8) != 8 && (petStatusIndex & 4) != 4
                            && (petStatusIndex & 16) != 16) {
                        if ((petStatusIndex & 64) == 64) {
                            this.petView.setResourceIdSimple(2131232173);
                        } else {
                            this.petView.setResourceIdSimple(2131232172);
                        }
                        // Only on the adult path, a favor of 10000 to 10005 swaps the friend icon
                        // and clears its end listener. The true phase later calls
                        // updateFriendView, which reinstalls that listener.
                        int friendId = this.favor;
                        if (friendId > 0 && this.petView != null) {
                            switch (friendId) {
                                case 10000:
                                    this.iconView.setImageResource(2131232133);
                                    this.iconView.setIAnimationEndListener(null);
                                    break;
                                case 10001:
                                    this.iconView.setImageResource(2131232144);
                                    this.iconView.setIAnimationEndListener(null);
                                    break;
                                case 10002:
                                    this.iconView.setImageResource(2131232129);
                                    this.iconView.setIAnimationEndListener(null);
                                    break;
                                case 10003:
                                    this.iconView.setImageResource(2131232147);
                                    this.iconView.setIAnimationEndListener(null);
                                    break;
                                case 10004:
                                    this.iconView.setImageResource(2131232150);
                                    this.iconView.setIAnimationEndListener(null);
                                    break;
                                case 10005:
                                    this.iconView.setImageResource(2131232164);
                                    this.iconView.setIAnimationEndListener(null);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        refreshPet();
                    }
                } else if (pet.getPetGrowType() == PetGrowType.PetGrow_Child) {
                    int petStatusIndex2 = pet.getPetStatusIndex();
                    if ((petStatusIndex2 & 256) == 256) {
                        this.petView.startColdAnimation(2131230873);
                    } else if ((petStatusIndex2 & 32) != 32 && (petStatusIndex2 & 8) != 8 && (petStatusIndex2 & 4) != 4
                            && (petStatusIndex2 & 16) != 16) {
                        if ((petStatusIndex2 & 64) == 64) {
                            this.petView.setResourceIdSimple(2131231773);
                        } else {
                            this.petView.setResourceIdSimple(2131231772);
                        }
                    } else {
                        refreshPet();
                    }
                } else {
                    // Any other grow type, such as an egg, just gets a normal refresh.
                    refreshPet();
                }
            }
            // The flip sits inside the blinkEnabled check, so the phase never changes while the
            // feature is off.
            this.blinkPhase ^= true;
        }
    }

    /**
     * For adults whose status is exactly 0, 1 or 65, randomInt(10) < 2 plays the normal idle
     * animation. Every other case redraws the pet. The test is an exact match, so 65 qualifies but
     * 67 does not.
     */
    public final void refreshPet() {
        Pet pet = GameDBManager.getInstance().getPet();
        if (pet.getPetGrowType() == PetGrowType.PetGrow_Adult) {
            if (FragmentUtils.randomInt(10) < 2
                    && (pet.getPetStatusIndex() == 1 || pet.getPetStatusIndex() == 65 || pet.getPetStatusIndex() == 0)) {
                this.petView.startNormalAnimation(PetIconProvider.getNormalAnimation());
            } else {
                this.petView.refreshPetView();
            }
        } else {
            this.petView.refreshPetView();
        }
    }

    public final void handleMenuAction(int i) {
        // The test is negated: ids 1401, 1410, 1420, 1430, 1440 and 1450 skip every branch below
        // and reach the final else, which runs playPkgAnimation(0).
        if (i != 1401 && i != 1410 && i != 1420 && i != 1430 && i != 1440 && i != 1450) {
            if (i == 1402 || i == 1411 || i == 1421 || i == 1431 || i == 1441 || i == 1451) {
                // For this second id set, both views step at 60, the pet loops once, and taps and
                // end listeners are switched off before GameActionTask code 4 is posted.
                this.iconView.setStep(60.0f, 60.0f);
                this.petView.setLoopCount(1);
                this.petView.setStep(60.0f, 60.0f);
                this.iconView.setClickable(false);
                this.iconView.setIAnimationEndListener(null);
                this.petView.setClickable(false);
                this.petView.setIAnimationEndListener(null);
                AppExecutor.post(new GameActionTask(this, 4));
            } else if (PetGameUtils.isFoodItemId(i)) {
                Friend friend = GameDBManager.getInstance().getFriend(this.favor);
                if (friend != null) {
                    long receivedGiftTime = friend.getReceivedGiftTime();
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(receivedGiftTime);
                    if (Calendar.getInstance().get(6) != instance.get(6)) {
                        AppExecutor.post(new SequenceTask(this, i, 2));
                    } else {
                        this.petView.postDelayed(new GameActionTask(this, 3), 500L);
                    }
                }
            } else if (i == 1406 || i == 1415 || i == 1425 || i == 1435) {
                // Each of these four ids maps to one friend image that is shown on iconView before
                // the sequence runs.
                int resId = 0;
                if (i == 1406) {
                    resId = 2131232132;
                } else if (i == 1415) {
                    resId = 2131232143;
                } else if (i == 1425) {
                    resId = 2131232128;
                } else if (i == 1435) {
                    resId = 2131232146;
                }
                playPkgAnimation(resId);
            } else if (i == 331) {
                // Menu id 331 (also handled in onEnter) prepares the cache with the current
                // context before its task runs.
                PetGameUtils.cache.a((Context) this.contextRef.get());
                AppExecutor.post(new GameActionTask(this, 5));
            } else if (i == 1016) {
                // Reuses the sit icon's PetActionClickListener code 2 instead of repeating its
                // logic.
                this.sitIconView.performClick();
            }
        } else {
            // With pid 0, playPkgAnimation leaves iconView's image and visibility as they were.
            playPkgAnimation(0);
        }
    }

    /**
     * Shows a 100x30 dp centred bubble with an icon and the amount, and adds that amount to the
     * pet's mood through addPetMoodQuickly. The bubble then slides up and is passed to
     * RemoveViewAnimationListener code 1.
     */
    public final void showPackageAnimation(int i) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from((Context) this.contextRef.get()).inflate(2131493153, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(100.0f), AppUtils.dpToPx(30.0f));
        layoutParams.addRule(13);
        this.sceneRoot.addView(viewGroup, layoutParams);
        ImageView imageView = (ImageView) viewGroup.findViewById(2131296737);
        TextView textView = (TextView) viewGroup.findViewById(2131297213);
        imageView.setImageResource(2131232711);
        // Positive values get an explicit plus sign. For example, 5 shows "+5", -3 shows "-3" and
        // 0 shows "0".
        if (i > 0) {
            textView.setText("+" + i);
        } else {
            textView.setText("" + i);
        }
        GameDBManager.getInstance().addPetMoodQuickly(i);
        Animation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
        translateAnimation.setDuration(1000L);
        viewGroup.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new RemoveViewAnimationListener(this, viewGroup, 1));
    }

    /**
     * Resets iconView's step to 10 and removes taps and end listeners from both views, so neither
     * responds while the sequence runs. The image is shown only for pid > 0. SequenceTask then
     * runs in mode 1 with that pid.
     */
    public final void playPkgAnimation(int pid) {
        this.iconView.setStep(10.0f, 10.0f);
        this.iconView.setIAnimationEndListener(null);
        this.iconView.setClickable(false);
        this.petView.setClickable(false);
        this.petView.setIAnimationEndListener(null);
        if (pid > 0) {
            this.iconView.setVisibility(View.VISIBLE);
            this.iconView.setImageResource(pid);
        }
        AppExecutor.post(new SequenceTask(this, pid, 1));
    }

    /**
     * Same bubble as showTipBubble with type 1, but it is an instance method and hands the view to
     * RemoveViewAnimationListener code 2.
     */
    public final void showTipText(String tipText) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from((Context) this.contextRef.get()).inflate(2131493154, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(180.0f), AppUtils.dpToPx(40.0f));
        layoutParams.addRule(13);
        this.sceneRoot.addView(viewGroup, layoutParams);
        viewGroup.setBackgroundResource(2131232772);
        ((TextView) viewGroup.findViewById(2131297213)).setText(tipText);
        Animation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
        translateAnimation.setDuration(1000L);
        viewGroup.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new RemoveViewAnimationListener(this, viewGroup, 2));
    }

    @Override
    public final void stop() {
        // The base stop runs first, which sets the stopped flag that checkedSleep reads. After
        // that the bus subscription made in onEnter is removed.
        super.stop();
        AppUtils.unregisterEventBus(this);
        this.behaviorView.destroyDrawingCache();
        this.coatView.destroyDrawingCache();
        this.coatEffectView.destroyDrawingCache();
        this.bathView.destroyDrawingCache();
        this.bathEffectView.destroyDrawingCache();
        this.followObjectId.destroyDrawingCache();
        this.hatView.destroyDrawingCache();
        this.clocheView.destroyDrawingCache();
        this.clothesView.destroyDrawingCache();
        // The two custom views are destroyed only when findViews actually found them.
        if (this.iconView != null) {
            this.iconView.destroy();
        }
        if (this.petView != null) {
            this.petView.destroy();
        }
        this.listener = null;
        MyThread thread = this.walker;
        if (thread != null) {
            // setStop is wrapped so that an exception there is only printed, and walker and the
            // cache are still cleared afterwards.
            try {
                thread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.walker = null;
        PetGameUtils.cache.g();
    }

    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(intent);
        AppUtils.registerEventBus(this);
        // The toilet wait count, 1 to 3, decides how many trash piles get a TapEffectTask at their
        // layout margins. The tasks are staggered at 500, 1700 and 3100 ms. For example, a wait of
        // 2 schedules piles 1 and 2 only; any other value schedules nothing.
        if (intent != null && intent.hasExtra("sweep_shit")) {
            int petToiletWait = GameDBManager.getInstance().getPet().getPetToiletWait();
            if (petToiletWait == 3) {
                postMarkAsOutTheWay(((ViewGroup.MarginLayoutParams) this.trash01.getLayoutParams()).leftMargin, ((ViewGroup.MarginLayoutParams) this.trash01.getLayoutParams()).topMargin, 1, 500);
                postMarkAsOutTheWay(((ViewGroup.MarginLayoutParams) this.trash02.getLayoutParams()).leftMargin, ((ViewGroup.MarginLayoutParams) this.trash02.getLayoutParams()).topMargin, 2, 1700);
                postMarkAsOutTheWay(((ViewGroup.MarginLayoutParams) this.trash03.getLayoutParams()).leftMargin, ((ViewGroup.MarginLayoutParams) this.trash03.getLayoutParams()).topMargin, 3, 3100);
            } else if (petToiletWait == 2) {
                postMarkAsOutTheWay(((ViewGroup.MarginLayoutParams) this.trash01.getLayoutParams()).leftMargin, ((ViewGroup.MarginLayoutParams) this.trash01.getLayoutParams()).topMargin, 1, 500);
                postMarkAsOutTheWay(((ViewGroup.MarginLayoutParams) this.trash02.getLayoutParams()).leftMargin, ((ViewGroup.MarginLayoutParams) this.trash02.getLayoutParams()).topMargin, 2, 1700);
            } else if (petToiletWait == 1) {
                postMarkAsOutTheWay(((ViewGroup.MarginLayoutParams) this.trash01.getLayoutParams()).leftMargin, ((ViewGroup.MarginLayoutParams) this.trash01.getLayoutParams()).topMargin, 1, 500);
            }
        } else if (intent != null && intent.hasExtra("menu_id")) {
            // A missing value defaults to 0, which matches none of the ids below.
            int intExtra = intent.getIntExtra("menu_id", 0);
            // Each package id shows a fixed friend image and marks menuTriggered before the
            // sequence starts.
            if (intExtra == 1406) {
                this.menuTriggered = true;
                playPkgAnimation(2131232132);
            } else if (intExtra == 1415) {
                this.menuTriggered = true;
                playPkgAnimation(2131232143);
            } else if (intExtra == 1425) {
                this.menuTriggered = true;
                playPkgAnimation(2131232128);
            } else if (intExtra == 1435) {
                this.menuTriggered = true;
                playPkgAnimation(2131232146);
            } else if (intExtra == 1445) {
                this.menuTriggered = true;
                playPkgAnimation(2131232149);
            } else if (intExtra == 1455) {
                this.menuTriggered = true;
                playPkgAnimation(2131232163);
            } else if (intExtra == 331) {
                PetGameUtils.cache.a((Context) this.contextRef.get());
                AppExecutor.post(new GameActionTask(this, 5));
            } else if (intExtra == 1016) {
                // Unlike handleMenuAction, which clicks the sit icon at once, this path posts
                // GameActionTask code 7 after 500 ms.
                postDelayed(new GameActionTask(this, 7), 500L);
            }
        } else {
            // After more than half an hour away, randomly replay the blink and nap animations.
            if ((System.currentTimeMillis() - GameDBManager.lastPlayTime) / 1000L > 1800L) {
                // The elapsed time is in seconds. For example, a last play 40 minutes ago gives
                // 2400 s, which exceeds 1800 and triggers the replays. lastPlayTime is updated
                // only inside this branch.
                if (this.blinkEnabled) {
                    // This early return skips the nap replay, the lastPlayTime update, the cold
                    // check and the dog setup.
                    if (this.stopped) {
                        return;
                    }
                    // randomInt(10) < 3 gives the blink a chance only on these low rolls.
                    if (FragmentUtils.randomInt(10) < 3) {
                        toggleBlink();
                    }
                }
                if (this.napEnabled) {
                    // A roll of 0 plays the first nap animation and marks the nap active. A roll
                    // of 1 or 2 plays the second animation only when blinkPhase is true. Both hide
                    // the pet view.
                    int randomInt = FragmentUtils.randomInt(10);
                    if (randomInt == 0) {
                        this.napActive = true;
                        this.napView.setVisibility(View.VISIBLE);
                        this.napView.setImageResource(2131230902);
                        ((AnimationDrawable) this.napView.getDrawable()).start();
                        this.petView.setVisibility(View.INVISIBLE);
                    } else if (randomInt < 3 && this.blinkPhase) {
                        this.napActive = false;
                        this.napView.setVisibility(View.VISIBLE);
                        this.napView.setImageResource(2131230903);
                        ((AnimationDrawable) this.napView.getDrawable()).start();
                        this.petView.setVisibility(View.INVISIBLE);
                    }
                }
                GameDBManager.lastPlayTime = System.currentTimeMillis();
            }
            // A cold pet plays the cold animation and schedules GameActionTask code 8 after 800
            // ms. Otherwise status bit 16 shows a tip asking to go to the toilet.
            if (isPetCold()) {
                this.petView.startColdAnimation(2131230873);
                this.petView.postDelayed(new GameActionTask(this, 8), 800L);
            } else if ((GameDBManager.getInstance().getPet().getPetStatusIndex() & 16) == 16) {
                showTipText("我要上厕所～");
            }
        }
        Dog dog = GameDBManager.getInstance().getDog();
        // The dog appears only if bought, set to follow and not sleeping; this runs on every
        // onEnter, so repeated calls add another dog view and start another walker.
        if (dog != null && dog.isBuy() && dog.isFollow() && !PetGameUtils.isDogSleeping()) {
            PetGameUtils.updateDogStatus();
            // thisPet is assigned inside the argument list, so it is already set when
            // createAnimalLayoutParams receives it. The dog is then sized to 36 dp and placed at
            // 120 dp, 200 dp.
            RelativeLayout.LayoutParams createAnimalLayoutParams = FragmentUtils.createAnimalLayoutParams(this.thisPet = new AnimalFrameView((Context) this.contextRef.get()), dog, -2, -2);
            this.sceneRoot.addView(this.thisPet, createAnimalLayoutParams);
            int dpToPx = AppUtils.dpToPx(36.0f);
            this.thisPet.setAnimalSize(dpToPx, dpToPx);
            float dpToPx2 = AppUtils.dpToPx(120.0f);
            float dpToPx3 = AppUtils.dpToPx(200.0f);
            this.thisPet.setVisibility(View.VISIBLE);
            this.thisPet.setReverse(true);
            this.thisPet.setX(dpToPx2);
            this.thisPet.setY(dpToPx3);
            this.thisPet.hideHeart();
            this.thisPet.setPixelMap(2131230816);
            this.thisPet.startAnimation();
            // GameActionTask code 6 runs after 500 ms, the dog gets PetActionClickListener code 5,
            // and the walker thread is started last.
            postDelayed(new GameActionTask(this, 6), 500L);
            this.thisPet.setOnClickListener(new PetActionClickListener(this, 5));
            (this.walker = new NetworkWorker(11, this)).start();
        }
    }

    @Override
    public final void attach(Context context, ViewGroup viewGroup) {
        super.attach(context, viewGroup);
        this.sceneRoot = viewGroup;
        this.contextRef = new WeakReference<>(context);
        ViewGroup root = this.sceneRoot;
        // Stays 1 only when the pet's grow type is exactly PetGrow_Egg; it is cleared further down
        // otherwise.
        int eggFlag = 1;
        // A null root is only logged, and the code after this if/else still runs.
        if (root == null) {
            AppUtils.logError("SceneNormal", "界面错误，根部局丢失");
        } else {
            root.removeAllViews();
            Reference ref = this.contextRef;
            if (ref != null && ref.get() != null) {
                View inflate = LayoutInflater.from((Context) this.contextRef.get()).inflate(2131493116, null, false);
                this.sceneRoot.addView(inflate);
                findViews();
                // Items come from data type 21, and only entries that are selected with an amount
                // above 0 apply. Several items for the same view overwrite each other in list
                // order. For example, with 1002 and 1003 both selected, the hat shows 1003's
                // image.
                for (Contact next : DataProvider.getInstance().getDataByType(21).getSubMenus()) {
                    if (next.isSelected() && next.getAmount() > 0) {
                        switch (next.getMenuId()) {
                            case 1000:
                                this.behaviorView.setImageResource(2131231133);
                                break;
                            case 1001:
                                this.behaviorView.setImageResource(2131231134);
                                break;
                            case 1002:
                                this.hatView.setImageResource(2131231074);
                                break;
                            case 1003:
                                this.hatView.setImageResource(2131231075);
                                break;
                            case 1004:
                                this.followObjectId.setImageResource(2131231498);
                                this.followObjectId.setVisibility(View.VISIBLE);
                                this.plateView.setImageResource(2131231258);
                                this.foodMenuId = 1004;
                                this.feederTouchEnabled = true;
                                break;
                            case 1005:
                                this.behaviorView.setImageResource(2131232713);
                                this.blinkEnabled = true;
                                break;
                            case 1006:
                                this.clothesView.setImageResource(2131232307);
                                break;
                            case 1007:
                                this.clothesView.setImageResource(2131232308);
                                break;
                            case 1008:
                                this.clocheView.setImageResource(2131231852);
                                break;
                            case 1009:
                                this.clocheView.setImageResource(2131231853);
                                break;
                            case 1010:
                                this.clocheView.setImageResource(2131231855);
                                break;
                            case 1011:
                                // Inside the season or time check, break skips the default image
                                // set just below it. The same pattern is used for 1014, 1025 and
                                // 1042.
                                if (PetGameUtils.isNewYearSeason()) {
                                    this.coatView.setImageResource(2131231693);
                                    break;
                                }
                                this.coatView.setImageResource(2131231682);
                                break;
                            case 1012:
                                this.coatView.setImageResource(2131231681);
                                break;
                            case 1013:
                                this.clocheView.setImageResource(2131231856);
                                break;
                            case 1014:
                                if (PetGameUtils.isWinterSeason()) {
                                    this.bathView.setImageResource(2131231017);
                                    break;
                                }
                                this.bathView.setImageResource(2131231010);
                                break;
                            case 1015:
                                // Items 1015 and 1053 start their frame animations at once and set
                                // bathAnimating.
                                this.bathView.setImageResource(2131230829);
                                ((AnimationDrawable) this.bathView.getDrawable()).start();
                                this.bathAnimating = true;
                                break;
                            case 1016:
                                this.sweepEnabled = true;
                                this.sitIconView.setVisibility(View.VISIBLE);
                                this.sweepIconView.setVisibility(View.VISIBLE);
                                break;
                            case 1022: {
                                this.medicineEnabled = true;
                                this.medicineView.setVisibility(View.VISIBLE);
                                this.medicineView.setImageResource(2131232793);
                                PetGrowType petGrowType = GameDBManager.getInstance().getPet().getPetGrowType();
                                // The medicine icon appears only for adult or child pets, while
                                // the medicine view appears for every grow type.
                                if (petGrowType == PetGrowType.PetGrow_Adult || petGrowType == PetGrowType.PetGrow_Child) {
                                    this.medicineIconView.setVisibility(View.VISIBLE);
                                }
                                break;
                            }
                            case 1023:
                                this.hatView.setImageResource(2131231076);
                                break;
                            case 1024:
                                this.hatView.setImageResource(2131231077);
                                break;
                            case 1025:
                                if (PetGameUtils.isNightTime()) {
                                    this.clothesView.setImageResource(2131232856);
                                    break;
                                }
                                this.clothesView.setImageResource(2131232309);
                                break;
                            case 1026:
                                this.clothesView.setImageResource(2131232310);
                                break;
                            case 1027:
                                this.coatView.setImageResource(2131231684);
                                break;
                            case 1028:
                                this.coatView.setImageResource(2131231683);
                                break;
                            case 1029:
                                this.napEnabled = true;
                                this.napView.setVisibility(View.VISIBLE);
                                this.napView.setImageResource(2131231146);
                                break;
                            case 1030:
                                this.behaviorView.setImageResource(2131231135);
                                break;
                            case 1031:
                                this.behaviorView.setImageResource(2131231136);
                                break;
                            case 1032:
                                this.behaviorView.setImageResource(2131231137);
                                break;
                            case 1033:
                                this.behaviorView.setImageResource(2131231138);
                                this.extraTouchEnabled = true;
                                break;
                            case 1034:
                                this.hatView.setImageResource(2131231078);
                                break;
                            case 1035:
                                this.hatView.setImageResource(2131231079);
                                break;
                            case 1036:
                                this.hatView.setImageResource(2131231080);
                                break;
                            case 1037:
                                this.hatView.setImageResource(2131231081);
                                break;
                            case 1038:
                                this.hatView.setImageResource(2131231082);
                                break;
                            case 1039:
                                this.followObjectId.setImageResource(2131231499);
                                this.followObjectId.setVisibility(View.VISIBLE);
                                this.plateView.setImageResource(2131231257);
                                this.feederTouchEnabled = true;
                                this.foodMenuId = 1039;
                                break;
                            case 1040:
                                this.followObjectId.setImageResource(2131231510);
                                this.followObjectId.setVisibility(View.VISIBLE);
                                // Item 1040 hides the plate, while 1004 and 1039 give the plate an
                                // image.
                                this.plateView.setVisibility(View.INVISIBLE);
                                this.feederTouchEnabled = true;
                                this.foodMenuId = 1040;
                                break;
                            case 1041:
                                this.clothesView.setImageResource(2131232311);
                                break;
                            case 1042:
                                if (PetGameUtils.isNightTime()) {
                                    this.clothesView.setImageResource(2131232313);
                                    break;
                                }
                                this.clothesView.setImageResource(2131232312);
                                break;
                            case 1043:
                                this.clothesView.setImageResource(2131232314);
                                break;
                            case 1044:
                                this.clothesView.setImageResource(2131232315);
                                break;
                            case 1045:
                                this.clocheView.setImageResource(2131231857);
                                break;
                            case 1046:
                                this.clocheView.setImageResource(2131231858);
                                break;
                            case 1047:
                                this.clocheView.setImageResource(2131231859);
                                break;
                            case 1048:
                                this.clocheView.setImageResource(2131231860);
                                break;
                            case 1049:
                                this.clocheView.setImageResource(2131231861);
                                break;
                            case 1050:
                                this.clocheView.setImageResource(2131231862);
                                break;
                            case 1051:
                                this.coatView.setImageResource(2131231685);
                                break;
                            case 1052:
                                this.coatView.setImageResource(2131231686);
                                this.coatEffectView.setVisibility(View.VISIBLE);
                                this.coatEffectView.setImageResource(2131230847);
                                ((AnimationDrawable) this.coatEffectView.getDrawable()).start();
                                break;
                            case 1053:
                                this.bathView.setImageResource(2131230830);
                                ((AnimationDrawable) this.bathView.getDrawable()).start();
                                this.bathAnimating = true;
                                break;
                            case 1054:
                                this.bathView.setImageResource(2131231011);
                                break;
                            case 1055:
                                this.bathView.setImageResource(2131231012);
                                break;
                            case 1056:
                                this.bathView.setImageResource(2131231013);
                                break;
                            case 1057:
                                this.bathView.setImageResource(2131231014);
                                this.bathEffectView.setVisibility(View.VISIBLE);
                                this.bathEffectView.setImageResource(2131230831);
                                ((AnimationDrawable) this.bathEffectView.getDrawable()).start();
                                break;
                            default:
                                break;
                        }
                    }
                }
                Pet pet = GameDBManager.getInstance().getPet();
                // The number of visible piles follows the toilet wait count: 3 shows all three, 2
                // shows the first two and 1 shows the first.
                if (pet != null && pet.getPetToiletWait() > 0) {
                    int petToiletWait = pet.getPetToiletWait();
                    if (petToiletWait == 3) {
                        this.trash01.setVisibility(View.VISIBLE);
                        this.trash02.setVisibility(View.VISIBLE);
                        this.trash03.setVisibility(View.VISIBLE);
                    } else if (petToiletWait == 2) {
                        this.trash01.setVisibility(View.VISIBLE);
                        this.trash02.setVisibility(View.VISIBLE);
                    } else if (petToiletWait == 1) {
                        this.trash01.setVisibility(View.VISIBLE);
                    }
                }
                updateFriendView();
                // With an NPC partner, work 2401 and pending trash, the scene shows a start-work
                // message. It then posts GameActionTask code 0 on iconView and, one second later,
                // SequenceTask mode 0 with the pile count. Any other positive work id hides
                // iconView.
                if (GameDBManager.hasNpcPartner()) {
                    int partnerWorkID = GameDBManager.getInstance().getPartnerWorkID();
                    if (partnerWorkID > 0) {
                        if (partnerWorkID == 2401) {
                            int petToiletWait = GameDBManager.getInstance().getPet().getPetToiletWait();
                            if (petToiletWait != 0) {
                                showMessage(this.sceneRoot, "开始干活啦");
                                this.iconView.post(new GameActionTask(this, 0));
                                postDelayed(new SequenceTask(this, petToiletWait, 0), 1000L);
                            }
                        } else {
                            this.iconView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else {
                AppUtils.logError("SceneNormal", "界面错误，Context被回收了");
            }
        }
        findViews();
        // These handlers depend on flags set in the item loop above, so features that are not
        // owned get no listener.
        if (this.blinkEnabled || this.extraTouchEnabled) {
            this.behaviorView.setOnTouchListener(new TouchHandler(this, 0));
        }
        if (this.feederTouchEnabled) {
            this.followObjectId.setOnTouchListener(new TouchHandler(this, 1));
        }
        if (this.medicineEnabled) {
            this.medicineView.setOnClickListener(new PetActionClickListener(this, 0));
        }
        if (this.napEnabled) {
            this.napView.setOnClickListener(new PetActionClickListener(this, 1));
        }
        // The sit and cabinet icons always get listeners, with codes 2 and 3.
        this.sitIconView.setOnClickListener(new PetActionClickListener(this, 2));
        this.cabinetIcon.setOnClickListener(new PetActionClickListener(this, 3));
        Pet pet2 = GameDBManager.getInstance().getPet();
        // A missing grow type is set to PetGrow_Egg2 on the loaded pet object, so the check below
        // cannot hit a null.
        if (pet2 != null && pet2.getPetGrowType() == null) {
            pet2.setPetGrowType(PetGrowType.PetGrow_Egg2);
        }
        if (pet2 != null && !pet2.getPetGrowType().equals(PetGrowType.PetGrow_Egg)) {
            eggFlag = 0;
        }
        // For an egg, a new View is created, passed to the cache through b and given click
        // listener code 4. It is not added to sceneRoot here.
        if (eggFlag != 0) {
            View view = new View((Context) this.contextRef.get());
            androidx.fragment.app.i_2 cache = PetGameUtils.cache;
            Context context2 = (Context) this.contextRef.get();
            cache.b(view);
            view.setOnClickListener(new PetActionClickListener(this, 4));
        }
        if (eggFlag == 0) {
            View view = this.petView;
            if (view != null) {
                // post queues GameActionTask code 1 on the view's message queue, so it runs after
                // attach has returned.
                view.post(new GameActionTask(this, 1));
            }
        }
    }

    /**
     * Delivered on the main thread while the scene is registered between onEnter and stop. Code
     * 666689 shows a "leave it to me" bubble, but only when a partner work id is set and it is not
     * 2401.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent messageEvent) {
        if (messageEvent != null && messageEvent.code == 666689) {
            int partnerWorkID = GameDBManager.getInstance().getPartnerWorkID();
            if (partnerWorkID > 0 && partnerWorkID != 2401) {
                showMessageBubble("交给我吧");
            }
        }
    }

    /**
     * Schedules a TapEffectTask on petView after the given delay, carrying the pile's margins and
     * its tag; petView must already exist.
     */
    public final void postMarkAsOutTheWay(int x, int y, int tag, int time) {
        this.petView.postDelayed(new TapEffectTask(this, x, y, tag), time);
    }

    /**
     * Copies the married friend id into favor and picks that friend's icon and end listener. Id
     * 10004 counts only at night. For example, 10004 during the day fails that test and also the
     * 10005 test, so iconView is set GONE and listener stays null.
     */
    public final void updateFriendView() {
        this.listener = null;
        int marryFriendID = GameDBManager.getInstance().getMarryFriendID();
        this.favor = marryFriendID;
        if (marryFriendID == 10000) {
            this.iconView.setImageResource(2131232132);
            OpenMenu23Listener openMenu23Listener = new OpenMenu23Listener(this);
            this.listener = openMenu23Listener;
            this.iconView.setIAnimationEndListener(openMenu23Listener);
        } else if (marryFriendID == 10001) {
            this.iconView.setImageResource(2131232143);
            OpenMenu25Listener openMenu25Listener = new OpenMenu25Listener(this);
            this.listener = openMenu25Listener;
            this.iconView.setIAnimationEndListener(openMenu25Listener);
        } else if (marryFriendID == 10002) {
            this.iconView.setImageResource(2131232128);
            OpenMenuPage24Listener openMenuPage24Listener = new OpenMenuPage24Listener(this);
            this.listener = openMenuPage24Listener;
            this.iconView.setIAnimationEndListener(openMenuPage24Listener);
        } else if (marryFriendID == 10003) {
            this.iconView.setImageResource(2131232146);
            OpenPage32Listener openPage32Listener = new OpenPage32Listener(this);
            this.listener = openPage32Listener;
            this.iconView.setIAnimationEndListener(openPage32Listener);
        } else if (marryFriendID == 10004 && PetGameUtils.isNightTime()) {
            this.iconView.setImageResource(2131232149);
            MenuPageOpener menuPageOpener = new MenuPageOpener(this);
            this.listener = menuPageOpener;
            this.iconView.setIAnimationEndListener(menuPageOpener);
        } else if (this.favor == 10005) {
            this.iconView.setImageResource(2131232163);
            OpenMenuListener friendMenuListener = new OpenMenuListener(this);
            this.listener = friendMenuListener;
            this.iconView.setIAnimationEndListener(friendMenuListener);
        } else {
            this.iconView.setVisibility(View.GONE);
        }
    }

    /**
     * Same centred bubble as showTipText but 160 dp wide. It finishes through
     * AnimationEndListener, which receives the animation, the view and code 5.
     */
    public final void showMessageBubble(String message) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from((Context) this.contextRef.get()).inflate(2131493154, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(160.0f), AppUtils.dpToPx(40.0f));
        layoutParams.addRule(13);
        this.sceneRoot.addView(viewGroup, layoutParams);
        ((TextView) viewGroup.findViewById(2131297213)).setText(message);
        viewGroup.setBackgroundResource(2131232772);
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
        translateAnimation.setDuration(1000L);
        viewGroup.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new AnimationEndListener(this, translateAnimation, viewGroup, 5));
    }
}
