/*
 * Runs one of many small scene actions chosen by a numeric id, with a single target object that
 * carries whatever state that action needs. Several ids are per-call movement steps that walk an
 * animal sprite toward a target point, hop on arrival, count down a pause and then pick a new
 * target. Other ids build views such as floating badges, dialogs and reward icons, or open other
 * scenes. Timed sequences sleep between steps and post follow-up runnables through
 * AppExecutor.post, and some ids chain: 11 schedules 10 with itself as target, and 14 posts
 * CarShopActions that case 13 reads back through this task. Each case casts target to its own
 * expected type, so pairing an id with the wrong object throws ClassCastException.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.DialogView;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.tcp.ConnectDataHelper;
import com.obrenix.phonegt.util.PetGameUtils;
import ui.compat.FragmentUtils;
import anim.AnimatorEndListener;
import app.pet.ui.PetSceneBase;
import app.pet.ui.SceneTask;
import app.callbacks.NoOpClickListener;
import pet.dispatch.SceneHandler;
import ixtevan.GameView2;
import app.listeners2.ActionClickListener;
import app.listeners2.NetworkWorker;
import app.listeners2.AnimationCallbackListener;
import app.pet.misc.PetTask;
import app.pet.misc.WearCallback;
import com.obrenix.phonegt.websocket.WebSocketClient;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.runtime.ThreadPools;
import app.task.DelayedAction;
import app.task.DispatchRunnable;
import app.friend.ui.DispatchClickListener;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Immutable pair of action id and target; run() interprets target differently for every id, so
 * callers must build it with the type the matching case casts to.
 */
public final class SceneActionTask implements Runnable {
    /**
     * Carries the state for the chosen action, e.g. a PollingThread for id 1, a NetworkWorker for
     * ids 3, 6, 7, 18, 23 and 25, or another SceneActionTask for id 10; any object reaches the
     * default case as a CarpenterScene cast.
     */
    public final Object target;
    /**
     * Selects the case in run(); values 0 to 28 have their own cases and every other value falls
     * to the default.
     */
    public final int actionId;

    /**
     * Argument order is id first, then target, the reverse of the field order.
     */
    public SceneActionTask(int actionId, Object target) {
        this.target = target;
        this.actionId = actionId;
    }

    /**
     * Executes exactly one case per call; sleeping cases (9, 12, 14, 24) block the calling thread
     * for seconds, while the movement cases do one step and return.
     */
    @Override
    public final void run() {
        switch (this.actionId) {
            case 0: {
                // Starts the frame animation of every courtyard animal, then creates and starts a
                // PollingThread of kind 1 for the scene and keeps it in workerThread; case 1 later
                // receives a PollingThread and reads its owner.
                AnimalSpawnTask task = (AnimalSpawnTask) this.target;
                CourtyardScene scene = task.scene;
                for (int i = 0; i < scene.animalViews.size(); i++) {
                    ((AnimalFrameView) scene.animalViews.get(i)).startAnimation();
                }
                scene.workerThread = new PollingThread(scene, 1);
                scene.workerThread.start();
                break;
            }
            case 1: {
                // One movement step for every courtyard animal: animals that have arrived pause or
                // pick a new target, and the rest move one step toward their target.
                PollingThread thread = (PollingThread) this.target;
                CourtyardScene scene = thread.owner;
                int i;
                for (i = 0; i < scene.animalViews.size(); i++) {
                    AnimalFrameView view = (AnimalFrameView) scene.animalViews.get(i);

                    // Arrival test depends on direction: with direction 0 the view has arrived
                    // once x is at or below targetX, otherwise once x is at or above it, so a step
                    // that overshoots still counts as arrived.
                    if (view.direction == 0 ? view.getX() <= view.targetX : view.getX() >= view.targetX) {
                        // Status 2 plays a short hop that moves up by a tenth of the view's own
                        // height (type 1 is relative to self); with fill-after off the view ends
                        // back at its layout position.
                        if (view.status == 2) {
                            TranslateAnimation anim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -0.1f);
                            FragmentUtils.setupTranslation(anim, 200L, 3, 2);
                            anim.setFillAfter(false);
                            view.startAnimation(anim);
                            // Each hop costs 2 feed points, and only while progress is positive;
                            // the label is refreshed even when nothing was subtracted.
                            int progress = GameDBManager.getInstance().getFeed1Progress();
                            if (progress > 0) {
                                progress -= 2;
                                GameDBManager.getInstance().setFeed1Progress(progress);
                            }
                            scene.feedText.setText(progress + "%");
                            // Example: progress 22 becomes 20, the text reads "20%" and the second
                            // icon is chosen because 20 is not above 20; from 24 to 22 the first
                            // icon stays.
                            if (progress > 20) {
                                scene.feedIcon.setImageResource(2131231353);
                            } else {
                                scene.feedIcon.setImageResource(2131231354);
                            }
                        }
                        // Any non-idle status is cleared and its animation stopped, so the hop
                        // above runs at most once per arrival.
                        if (view.status != 0) {
                            view.stopAnimation();
                            view.status = 0;
                        }
                        // stopTime counts down by 50 per call while the animal stands still; e.g.
                        // stopTime 150 keeps it still for three calls before a new target is
                        // chosen.
                        if (view.stopTime > 0) {
                            view.stopTime -= 50L;
                        } else {
                            // Restarts the walk, lets the scene assign a new target, then takes
                            // the first step at once so the next call's arrival test works against
                            // the new target.
                            view.startAnimation();
                            scene.assignIdleTarget(view);
                            view.setReverse(view.direction == 1);
                            // Each axis moves by its speed toward the target: x 100, targetX 80,
                            // speedX 3 gives dx -1 and x 97; when x equals targetX the step goes
                            // +speedX.
                            int dx = view.getX() > view.targetX ? -1 : 1;
                            view.setX(view.getX() + dx * view.speedX);
                            int dy = view.getY() > view.targetY ? -1 : 1;
                            view.setY(view.getY() + dy * view.speedY);
                        }
                    } else {
                        // Not yet arrived: face by direction and step toward the target on both
                        // axes.
                        view.setReverse(view.direction == 1);
                        int dx = view.getX() > view.targetX ? -1 : 1;
                        view.setX(view.getX() + dx * view.speedX);
                        int dy = view.getY() > view.targetY ? -1 : 1;
                        view.setY(view.getY() + dy * view.speedY);
                    }
                }
                // Depth order only matters with two or more visible views; lastTime grows by 50
                // per call, so z is recomputed on every tenth call and then reset.
                if (scene.visibleViews.size() >= 2) {
                    scene.lastTime += 50L;
                    if (scene.lastTime >= 500L) {
                        // Views whose bottom edge is lower get a higher z so they draw in front
                        float[] heights = new float[scene.visibleViews.size()];
                        for (i = 0; i < scene.visibleViews.size(); i++) {
                            heights[i] = ((View) scene.visibleViews.get(i)).getY() + ((View) scene.visibleViews.get(i)).getHeight();
                        }
                        Arrays.sort(heights);
                        // Each view gets the index of its bottom edge in the sorted list; views
                        // with equal bottoms are all rewritten on every matching index and so
                        // share the last one, e.g. bottoms 10, 10, 30 give z 1, 1, 2.
                        for (i = 0; i < heights.length; i++) {
                            for (Object item : scene.visibleViews) {
                                View view = (View) item;
                                if (view.getY() + view.getHeight() == heights[i]) {
                                    view.setZ(i);
                                }
                            }
                        }
                        scene.lastTime = 0L;
                    }
                }
                break;
            }
            case 2:
                ((EatAnimationRunnable) this.target).owner.petView.refreshPetView();
                break;
            case 3: {
                // Single-animal movement step for a FoodScene; cases 6, 7, 18, 23 and 25 repeat
                // the same steps for other scenes, differing only in the view field and the method
                // that picks the next target.
                NetworkWorker thread = (NetworkWorker) this.target;
                FoodScene scene = (FoodScene) thread.target;
                if (scene.animalView != null) {
                    if (scene.animalView.direction == 0 ? scene.animalView.getX() <= scene.animalView.targetX : scene.animalView.getX() >= scene.animalView.targetX) {
                        // Unlike the courtyard step, status is cleared only after a hop, and the
                        // frame animation is not stopped.
                        if (scene.animalView.status == 2) {
                            TranslateAnimation anim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -0.1f);
                            FragmentUtils.setupTranslation(anim, 200L, 3, 2);
                            anim.setFillAfter(false);
                            scene.animalView.startAnimation(anim);
                            scene.animalView.status = 0;
                        }
                        // On arrival the sprite is switched to one fixed frame set and restarted
                        // if it shows any other.
                        if (scene.animalView.getResID() != 2131230816) {
                            scene.animalView.setPixelMap(2131230816);
                            scene.animalView.startAnimation();
                        }
                        // This break leaves the whole switch, so during the pause the animal
                        // neither turns nor moves; only when stopTime reaches 0 is a new target
                        // chosen and the step below taken.
                        if (scene.animalView.stopTime > 0) {
                            scene.animalView.stopTime -= 50L;
                            break;
                        } else {
                            scene.moveAnimal(scene.animalView);
                        }
                    }
                    // Here the sprite is reversed when direction is 0, the opposite of the
                    // courtyard step.
                    scene.animalView.setReverse(scene.animalView.direction == 0);
                    int dx = scene.animalView.getX() > scene.animalView.targetX ? -1 : 1;
                    scene.animalView.setX(scene.animalView.getX() + dx * scene.animalView.speedX);
                    int dy = scene.animalView.getY() > scene.animalView.targetY ? -1 : 1;
                    scene.animalView.setY(scene.animalView.getY() + dy * scene.animalView.speedY);
                }
                break;
            }
            case 4: {
                SceneAnimationListener listener = (SceneAnimationListener) this.target;
                EatFoodScene2 scene = (EatFoodScene2) listener.target;
                // Shows a "+30" badge in the center of the layout that rises by its own height
                // over 1 s. The listener's kind 6 (EatFoodScene2) removes the view when the
                // animation ends.
                View floatView = (ViewGroup) LayoutInflater.from(scene.contextRef.get()).inflate(2131493153, null, false);
                // Badge size is 100 by 40 multiplied by AppUtils.scale, so it follows the same
                // scale as the rest of the scene's layout.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        (int) (100.0f * AppUtils.scale),
                        (int) (40.0f * AppUtils.scale)
                );
                lp.addRule(13);
                scene.rootLayout.addView(floatView, lp);
                ImageView iconView = (ImageView) floatView.findViewById(2131296737);
                TextView textView = (TextView) floatView.findViewById(2131297213);
                iconView.setImageResource(2131231641);
                textView.setText("+30");
                // Type 1 makes the offsets relative to the badge itself, so -1.0 lifts it by
                // exactly its own height.
                TranslateAnimation moveAnim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
                moveAnim.setDuration(1000L);
                floatView.startAnimation(moveAnim);
                moveAnim.setAnimationListener(new AnimationCallbackListener(scene, floatView, 6));
                break;
            }
            case 5: {
                ((EatFoodScene2) this.target).startDogWalk(((EatFoodScene2) this.target).dogFrame);
                break;
            }
            case 6: {
                // Same step as case 3 for EatFoodScene2's dogFrame, with startDogWalk choosing the
                // next target once the pause ends.
                NetworkWorker thread = (NetworkWorker) this.target;
                EatFoodScene2 scene = (EatFoodScene2) thread.target;

                if (scene.dogFrame != null) {
                    if (scene.dogFrame.direction == 0 ? scene.dogFrame.getX() <= scene.dogFrame.targetX : scene.dogFrame.getX() >= scene.dogFrame.targetX) {
                        if (scene.dogFrame.status == 2) {
                            TranslateAnimation anim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -0.1f);
                            FragmentUtils.setupTranslation(anim, 200L, 3, 2);
                            anim.setFillAfter(false);
                            scene.dogFrame.startAnimation(anim);
                            scene.dogFrame.status = 0;
                        }
                        if (scene.dogFrame.getResID() != 2131230816) {
                            scene.dogFrame.setPixelMap(2131230816);
                            scene.dogFrame.startAnimation();
                        }
                        if (scene.dogFrame.stopTime > 0) {
                            scene.dogFrame.stopTime -= 50L;
                            // Leaves the switch without stepping while the pause counts down.
                            break;
                        } else {
                            scene.startDogWalk(scene.dogFrame);
                        }
                    }
                    scene.dogFrame.setReverse(scene.dogFrame.direction == 0);
                    int dx = scene.dogFrame.getX() > scene.dogFrame.targetX ? -1 : 1;
                    scene.dogFrame.setX(scene.dogFrame.getX() + dx * scene.dogFrame.speedX);
                    int dy = scene.dogFrame.getY() > scene.dogFrame.targetY ? -1 : 1;
                    scene.dogFrame.setY(scene.dogFrame.getY() + dy * scene.dogFrame.speedY);
                }
                break;
            }
            case 7: {
                // Same step as case 3 for EggTicketScene, picking the next target with moveAnimal.
                NetworkWorker thread = (NetworkWorker) this.target;
                EggTicketScene scene = (EggTicketScene) thread.target;

                if (scene.animalView != null) {
                    if (scene.animalView.direction == 0 ? scene.animalView.getX() <= scene.animalView.targetX : scene.animalView.getX() >= scene.animalView.targetX) {
                        if (scene.animalView.status == 2) {
                            TranslateAnimation anim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -0.1f);
                            FragmentUtils.setupTranslation(anim, 200L, 3, 2);
                            anim.setFillAfter(false);
                            scene.animalView.startAnimation(anim);
                            scene.animalView.status = 0;
                        }
                        if (scene.animalView.getResID() != 2131230816) {
                            scene.animalView.setPixelMap(2131230816);
                            scene.animalView.startAnimation();
                        }
                        if (scene.animalView.stopTime > 0) {
                            scene.animalView.stopTime -= 50L;
                            break;
                        } else {
                            scene.moveAnimal(scene.animalView);
                        }
                    }
                    scene.animalView.setReverse(scene.animalView.direction == 0);
                    int dx = scene.animalView.getX() > scene.animalView.targetX ? -1 : 1;
                    scene.animalView.setX(scene.animalView.getX() + dx * scene.animalView.speedX);
                    int dy = scene.animalView.getY() > scene.animalView.targetY ? -1 : 1;
                    scene.animalView.setY(scene.animalView.getY() + dy * scene.animalView.speedY);
                }
                break;
            }
            case 8: {
                // The SceneTask's scene must be a RewardScene, whose host opens the level.
                SceneTask sceneTask = (SceneTask) this.target;
                RewardScene scene = (RewardScene) sceneTask.scene;
                // The action only opens level 2 of the pyramid.
                scene.host.openLevelScene(2);
                break;
            }
            case 9: {
                // Timed sequence: message 0 at about 0.5 s, message 1 at 2.0 s and PetTask 21 at
                // 3.5 s after start, each posted rather than run on this thread.
                CarShopScene14 scene = (CarShopScene14) this.target;
                try {
                    CarShopScene14.sleepUnlessExited(scene, 500);
                    AppExecutor.post(new StoneMessageRunnable(this, 0));
                    CarShopScene14.sleepUnlessExited(scene, 1500);
                    AppExecutor.post(new StoneMessageRunnable(this, 1));
                    CarShopScene14.sleepUnlessExited(scene, 1500);
                    AppExecutor.post(new PetTask(21));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
            case 10: {
                // Target is the case 11 task, so the chain runs SceneActionTask to
                // DispatchClickListener to CarShopScene14.
                SceneActionTask actionTask = (SceneActionTask) this.target;
                // layoutVariant picks the next pyramid level: variant 0 goes to level 4, and any
                // other variant goes to level 3.
                if (CarShopScene.layoutVariant == 0) {
                    ((CarShopScene14) ((DispatchClickListener) actionTask.target).target).host.openLevelScene(4);
                } else {
                    ((CarShopScene14) ((DispatchClickListener) actionTask.target).target).host.openLevelScene(3);
                }
                break;
            }
            case 11: {
                DispatchClickListener listener = (DispatchClickListener) this.target;
                CarShopScene14 scene = (CarShopScene14) listener.target;
                // Shows the scene's bubble text first; the level change follows 1.5 s later.
                CarShopScene14.showBubble(scene, "石头都清理完了");
                // Passes this task as target so case 10 can reach the scene through it.
                scene.postDelayed(new SceneActionTask(10, this), 1500L);
                break;
            }
            case 12: {
                // Four messages posted at about 0.5, 2.0, 3.5 and 5.0 s after start; an exception
                // stops the rest.
                CarShopScene16 scene = (CarShopScene16) this.target;
                try {
                    CarShopScene16.sleepChecked(scene, 500);
                    AppExecutor.post(new DelayedMessageTask(this, 0));
                    CarShopScene16.sleepChecked(scene, 1500);
                    AppExecutor.post(new DelayedMessageTask(this, 1));
                    CarShopScene16.sleepChecked(scene, 1500);
                    AppExecutor.post(new DelayedMessageTask(this, 2));
                    CarShopScene16.sleepChecked(scene, 1500);
                    AppExecutor.post(new DelayedMessageTask(this, 3));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
            case 13: {
                // Walks back through the CarShopActions' task to its AnimatorEndListener, the
                // chain that case 14 builds by posting CarShopActions with itself.
                AnimatorEndListener listener = (AnimatorEndListener) ((CarShopActions) this.target).task.target;
                ((CarShopScene16) listener.scene).host.openSweepScene(null);
                break;
            }
            case 14: {
                // Actions 0 and 1 are posted together after 1 s; everything after that depends on
                // daytime and layoutVariant.
                AnimatorEndListener listener = (AnimatorEndListener) this.target;
                CarShopScene16 scene = (CarShopScene16) listener.scene;
                try {
                    CarShopScene16.sleepChecked(scene, 1000);
                    AppExecutor.post(new CarShopActions(this, 0));
                    AppExecutor.post(new CarShopActions(this, 1));
                    // At night the sequence ends after actions 0 and 1.
                    if (scene.daytime) {
                        CarShopScene16.sleepChecked(scene, 1500);
                        // Variant 1 stops after action 2 at about 2.5 s; other variants run the
                        // longer collection sequence.
                        if (CarShopScene.layoutVariant == 1) {
                            AppExecutor.post(new CarShopActions(this, 2));
                        } else {
                            AppExecutor.post(new CarShopActions(this, 3));
                            CarShopScene16.sleepChecked(scene, 1500);
                            // addCollection is called on this sleeping thread; a null result
                            // selects action 5 instead of 4 and skips the dispatch. With a contact
                            // the posts land at about 2.5, 4.0, 5.5, 7.0 and 8.5 s; without one at
                            // 2.5, 4.0, 5.5 and 7.0 s.
                            Contact contact = DataProvider.getInstance().addCollection();
                            if (contact != null) {
                                AppExecutor.post(new CarShopActions(this, 4));
                                CarShopScene16.sleepChecked(scene, 1500);
                                // Hands the collected contact to DispatchRunnable kind 21 after a
                                // further 1.5 s.
                                AppExecutor.post(new DispatchRunnable(this, contact, 21, false));
                            } else {
                                AppExecutor.post(new CarShopActions(this, 5));
                            }
                            CarShopScene16.sleepChecked(scene, 1500);
                            AppExecutor.post(new CarShopActions(this, 6));
                            CarShopScene16.sleepChecked(scene, 1500);
                            AppExecutor.post(new CarShopActions(this, 7));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
            case 15: {
                // Drops one clickable icon into the Egypt scene, chosen from the collected contact
                // or, if none, credited as a material.
                SceneButtonClickListener listener = (SceneButtonClickListener)this.target;
                EgyptScene scene = listener.scene;
                Contact contact = DataProvider.getInstance().addCollection();
                int iconRes = 2131232649;
                if (contact != null) {
                    // Menu ids 1905 to 1909 each map to their own icon; any other id keeps the
                    // default chosen above.
                    switch (contact.getMenuId()) {
                        case 1905: iconRes = 2131232638; break;
                        case 1906: iconRes = 2131231132; break;
                        case 1907: iconRes = 2131232383; break;
                        case 1908: iconRes = 2131231706; break;
                        case 1909: iconRes = 2131232741; break;
                    }
                } else {
                    // With no collected contact, the first submenu with id 1902 in the type 43
                    // contact gains one unit and the whole contact is saved; with no such contact,
                    // list or entry, nothing is stored.
                    Contact materialsContact = DataProvider.getInstance().getDataByType(43);
                    if (materialsContact != null) {
                        List<Contact> subMenus = materialsContact.getSubMenus();
                        if (subMenus != null) {
                            for (Contact sub : subMenus) {
                                if (sub.getMenuId() == 1902) {
                                    sub.setAmount(sub.getAmount() + 1);
                                    GameDBManager.getInstance().setMaterialContact(materialsContact);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Fixed top margin, random horizontal position.
                int topMargin = AppUtils.dpToPx(230.0f);
                // nextInt gives 0 up to one less than dpToPx(190), plus dpToPx(40); e.g. if dpToPx
                // doubles, left margin is 80 to 459. A non-positive bound would make nextInt
                // throw.
                int leftMargin = new Random().nextInt(AppUtils.dpToPx(190.0f)) + AppUtils.dpToPx(40.0f);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        AppUtils.dpToPx(40.0f),
                        AppUtils.dpToPx(40.0f));
                lp.topMargin = topMargin;
                lp.leftMargin = leftMargin;
                ImageView clickView = new ImageView(scene.contextRef.get());
                clickView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                clickView.setImageResource(iconRes);
                scene.container.addView(clickView, lp);
                // Kind 3 listener gets the icon resource, so the click can tell which reward was
                // shown.
                clickView.setOnClickListener(new ActionClickListener(scene, clickView, iconRes, 3));
                break;
            }
            case 16: {
                // Builds a fresh PetHomeScene on the same host, with mood 0 and menu_id 0.
                SceneButtonListener listener = (SceneButtonListener) this.target;
                SceneHandler host = listener.owner.host;
                PetHomeScene newScene = new PetHomeScene(host);
                newScene.sceneTag = PetHomeScene.class.getSimpleName();
                newScene.moodValue = 0;
                PetFragment fragment = (PetFragment) host.host;
                // attach must come before onEnter so the scene has its context and container when
                // it starts.
                newScene.attach(fragment.getContext(), fragment.sceneContainer);
                Intent intent = new Intent();
                intent.putExtra("menu_id", 0);
                newScene.onEnter(intent);
                break;
            }
            case 17: {
                // Picks the next movement target for the hospital animal directly, with the scene
                // itself as target.
                HospitalInsideScene scene = (HospitalInsideScene) this.target;
                scene.moveAnimal(scene.animalView);
                break;
            }
            case 18: {
                // Same step as case 3 for HospitalInsideScene.
                NetworkWorker thread = (NetworkWorker) this.target;
                HospitalInsideScene scene = (HospitalInsideScene) thread.target;
                if (scene.animalView != null) {
                    if (scene.animalView.direction == 0 ? scene.animalView.getX() <= scene.animalView.targetX : scene.animalView.getX() >= scene.animalView.targetX) {
                        if (scene.animalView.status == 2) {
                            TranslateAnimation anim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -0.1f);
                            FragmentUtils.setupTranslation(anim, 200L, 3, 2);
                            anim.setFillAfter(false);
                            scene.animalView.startAnimation(anim);
                            scene.animalView.status = 0;
                        }
                        if (scene.animalView.getResID() != 2131230816) {
                            scene.animalView.setPixelMap(2131230816);
                            scene.animalView.startAnimation();
                        }
                        if (scene.animalView.stopTime > 0) {
                            scene.animalView.stopTime -= 50L;
                            break;
                        } else {
                            scene.moveAnimal(scene.animalView);
                        }
                    }
                    scene.animalView.setReverse(scene.animalView.direction == 0);
                    int dx = scene.animalView.getX() > scene.animalView.targetX ? -1 : 1;
                    scene.animalView.setX(scene.animalView.getX() + dx * scene.animalView.speedX);
                    int dy = scene.animalView.getY() > scene.animalView.targetY ? -1 : 1;
                    scene.animalView.setY(scene.animalView.getY() + dy * scene.animalView.speedY);
                }
                break;
            }
            case 19: {
                // Opens a centered dialog in the scene's container asking about the ice cream job.
                IceTruckClickListener listener = (IceTruckClickListener) this.target;
                StairPlaceScene2 scene = listener.owner;
                DialogView dialog = new DialogView((Context) scene.contextRef.get());
                // -2 is WRAP_CONTENT for both sides and rule 13 centers the dialog in its parent.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
                lp.addRule(13);
                scene.container.addView(dialog, lp);
                dialog.setHint("可以来兼职卖冰淇淋吗？");
                // A click listener makes the dialog clickable, so taps on it are consumed instead
                // of reaching views underneath.
                dialog.setOnClickListener(new NoOpClickListener());
                // Kinds 0 and 1 tell the shared listener class which button was pressed.
                dialog.setCancelClickListener(new DialogClickListener(scene, dialog, 0));
                dialog.setConfirmClickListener(new DialogClickListener(scene, dialog, 1));
                break;
            }
            case 20: {
                // Opens the ice cream truck screen with the context of the listener's owning
                // scene.
                DialogClickListener listener = (DialogClickListener) this.target;
                PetGameUtils.showIcecreamTruckFragment((Context) listener.owner.contextRef.get());
                break;
            }
            case 21: {
                // Shows the food icon for value at a fixed spot and blinks it in.
                GiftRewardRunnable runnable = (GiftRewardRunnable) this.target;
                int value = runnable.value;
                StairPlaceScene2 scene = runnable.owner;
                // Skips everything when the scene has no context reference or its context is gone,
                // so no view is built without a context.
                if ((scene.contextRef != null ? scene.contextRef.get() : null) != null) {
                    try {
                        ImageView iconView = new ImageView((Context) scene.contextRef.get());
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                AppUtils.dpToPx(40.0f),
                                AppUtils.dpToPx(40.0f)
                        );
                        lp.leftMargin = AppUtils.dpToPx(80.0f);
                        lp.topMargin = AppUtils.dpToPx(150.0f);
                        scene.container.addView(iconView, lp);
                        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        iconView.setImageResource(PetGameUtils.getFoodIconRes(value));
                        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
                        alphaAnim.setDuration(500L);
                        // Repeat count 4 means five fade-ins of 500 ms each, about 2.5 s in all
                        // before the kind 19 listener sees the end.
                        alphaAnim.setRepeatCount(4);
                        iconView.startAnimation(alphaAnim);
                        alphaAnim.setAnimationListener(new AnimationCallbackListener(scene, iconView, 19));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            }
            case 22: {
                // Prepares the normal scene for the mini game: stops blinking, settles a pending
                // reward, hides the room icons and starts the game view.
                PetActionClickListener listener = (PetActionClickListener) this.target;
                NormalScene scene = listener.panel;
                // toggleBlink is only called while blinkPhase is set, so this call ends an active
                // blink.
                if (scene.blinkPhase) {
                    scene.toggleBlink();
                }
                // A pending reward swaps in its icon, shows the pet again and stops the icon's
                // animation.
                if (scene.pendingReward) {
                    scene.medicineIconView.setImageResource(2131232793);
                    scene.petView.setVisibility(View.VISIBLE);
                    scene.medicineIconView.clearAnimation();
                }
                // Stores the pet's current x in speedScale.
                scene.speedScale = scene.petView.getX();
                // Remembers whether iconView was visible and hides it only in that case.
                scene.unusedFlag = scene.iconView.getVisibility() == View.VISIBLE;
                if (scene.unusedFlag) {
                    scene.iconView.setVisibility(View.INVISIBLE);
                }
                if (scene.blinkEnabled) {
                    scene.sweepTextView.setText(":0");
                    scene.sweepTextView.setVisibility(View.VISIBLE);
                }
                scene.sweepIconView.setVisibility(View.INVISIBLE);
                scene.sitIconView.setVisibility(View.INVISIBLE);
                scene.cabinetIcon.setVisibility(View.INVISIBLE);
                GameView2 gameView = new GameView2((Context) scene.contextRef.get());
                gameView.setListener(new androidx.fragment.app.i_2(16, scene));
                Context context = (Context) scene.contextRef.get();
                PetGameUtils.cache.b(gameView);
                scene.petView.startAnimation();
                break;
            }
            case 23: {
                // Same step as case 3 for the normal scene's thisPet, with updateDogTarget
                // choosing the next target.
                NetworkWorker thread = (NetworkWorker) this.target;
                NormalScene scene = (NormalScene) thread.target;
                if (scene.thisPet != null) {
                    if (scene.thisPet.direction == 0 ? scene.thisPet.getX() <= scene.thisPet.targetX : scene.thisPet.getX() >= scene.thisPet.targetX) {
                        if (scene.thisPet.status == 2) {
                            TranslateAnimation anim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -0.1f);
                            FragmentUtils.setupTranslation(anim, 200L, 3, 2);
                            anim.setFillAfter(false);
                            scene.thisPet.startAnimation(anim);
                            scene.thisPet.status = 0;
                        }
                        if (scene.thisPet.getResID() != 2131230816) {
                            scene.thisPet.setPixelMap(2131230816);
                            scene.thisPet.startAnimation();
                        }
                        if (scene.thisPet.stopTime > 0) {
                            scene.thisPet.stopTime -= 50L;
                            break;
                        } else {
                            scene.updateDogTarget(scene.thisPet);
                        }
                    }
                    scene.thisPet.setReverse(scene.thisPet.direction == 0);
                    int dx = scene.thisPet.getX() > scene.thisPet.targetX ? -1 : 1;
                    scene.thisPet.setX(scene.thisPet.getX() + dx * scene.thisPet.speedX);
                    int dy = scene.thisPet.getY() > scene.thisPet.targetY ? -1 : 1;
                    scene.thisPet.setY(scene.thisPet.getY() + dy * scene.thisPet.speedY);
                }
                break;
            }
            case 24: {
                // Drains the pet's wed value while status bit 0x100 stays set, then reports when
                // the bit clears.
                GameActionTask task = (GameActionTask) this.target;
                Pet pet = GameDBManager.getInstance().getPet();
                // Status is captured before the loop so the end check can tell whether bit 0x100
                // was set at the start.
                int statusFlags = pet.getPetStatusIndex();
                NormalScene scene;
                // While status bit 0x100 stays set, lower the wed value every 3 seconds
                do {
                    scene = task.owner;
                    // The loop stops when the fireplace burns (bathAnimating, set as its animation
                    // starts), when the scene is stopped, or when status bit 0x100 clears. With the
                    // 3 s sleep, a stop can take up to about 3 s to be noticed.
                    if (scene.bathAnimating || (pet.getPetStatusIndex() & 256) != 256 || scene.stopped) {
                        break;
                    }
                    pet.getPetWed();
                    // One point per pass, with a 3 s sleep after each; e.g. a bit that clears 10 s
                    // in gives passes at about 0, 3, 6 and 9 s, so 4 points are removed.
                    pet.addPetWed(-1);
                    try {
                        Thread.sleep(3000L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                } while ((pet.getPetStatusIndex() & 256) == 256);

                // Posts DispatchRunnable kind 22 only when the bit went from set to clear; leaving
                // because of bathAnimating or stopped with the bit still set posts nothing, and a
                // bit clear from the start leaves the value untouched.
                if ((statusFlags & 256) == 256 && (pet.getPetStatusIndex() & 256) != 256) {
                    AppExecutor.post(new DispatchRunnable(this, pet, 22, false));
                }
                break;
            }
            case 25: {
                // Same step as case 3 for FriendScene, with initAnimalMove choosing the next
                // target.
                NetworkWorker thread = (NetworkWorker) this.target;
                FriendScene scene = (FriendScene) thread.target;
                if (scene.animalView != null) {
                    if (scene.animalView.direction == 0 ? scene.animalView.getX() <= scene.animalView.targetX : scene.animalView.getX() >= scene.animalView.targetX) {
                        if (scene.animalView.status == 2) {
                            TranslateAnimation anim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -0.1f);
                            FragmentUtils.setupTranslation(anim, 200L, 3, 2);
                            anim.setFillAfter(false);
                            scene.animalView.startAnimation(anim);
                            scene.animalView.status = 0;
                        }
                        if (scene.animalView.getResID() != 2131230816) {
                            scene.animalView.setPixelMap(2131230816);
                            scene.animalView.startAnimation();
                        }
                        if (scene.animalView.stopTime > 0) {
                            scene.animalView.stopTime -= 50L;
                            break;
                        } else {
                            scene.initAnimalMove(scene.animalView);
                        }
                    }
                    scene.animalView.setReverse(scene.animalView.direction == 0);
                    int dx = scene.animalView.getX() > scene.animalView.targetX ? -1 : 1;
                    scene.animalView.setX(scene.animalView.getX() + dx * scene.animalView.speedX);
                    int dy = scene.animalView.getY() > scene.animalView.targetY ? -1 : 1;
                    scene.animalView.setY(scene.animalView.getY() + dy * scene.animalView.speedY);
                }
                break;
            }
            case 26: {
                // When the LAN link is up, runs PetTask 26 on the thread pool and resets the
                // connection helper state.
                if (com.bumptech.glide.LanConnection.connected) {
                    ThreadPools.pools.execute(new PetTask(26));
                    ConnectDataHelper.resetState();
                }
                HomeClickListener listener = (HomeClickListener) this.target;
                PetSceneBase baseScene = listener.owner;
                // When the server link is up, sends a code 16 message over the websocket before
                // disconnecting; both checks are independent, so both links can be torn down.
                if (com.bumptech.glide.ServerConnection.connected) {

                    WebSocketClient.getInstance().sendText("{\n  \"code\":16\n}");
                    FriendScene.disconnectNetwork();
                }
                // The sweep scene opens in every case, connected or not.
                baseScene.host.openSweepScene(null);
                break;
            }
            case 27: {
                // Shows a fixed money tip on the friend scene reached through the delayed action.
                DelayedAction action = (DelayedAction) this.target;
                FriendScene scene = (FriendScene) action.target;
                scene.showTip("￥-500");
                break;
            }
            case 28: {
                // Builds a fresh PetRoomScene on the same host and enters it with an empty intent.
                SceneClickListener3 listener = (SceneClickListener3) this.target;
                SceneHandler host = listener.owner.host;

                PetRoomScene roomScene = new PetRoomScene(host);
                roomScene.sceneTag = PetRoomScene.class.getSimpleName();
                PetFragment fragment = (PetFragment) host.host;
                // Attaches with the activity from WearCallback.instance rather than the fragment's
                // context, while still using the fragment's scene container.
                roomScene.attach(WearCallback.instance.getActivity(), fragment.sceneContainer);
                Intent intent = new Intent();
                roomScene.onEnter(intent);
                break;
            }
            // Any actionId that is not listed, including ids above 28, is treated as a
            // move of the carpenter's dog, so the target must be a CarpenterScene.
            default: {
                CarpenterScene scene = (CarpenterScene) this.target;
                scene.chooseDogTarget(scene.dogView);
                break;
            }
        }
    }
}
