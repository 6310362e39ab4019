/*
 * Runs one of many small scene jobs, chosen by taskId and applied to target. The target is either
 * a scene itself, or a listener, worker or action object whose owner, target, scene or popup field
 * leads to the scene. Cases 0, 1, 4, 20 and 21 share one per-tick movement step, and cases 6 and
 * 26 share one depth-ordering step; both count time in 50 ms units. Cases 2, 9 and 22 share the
 * blinking reward-icon code, and cases 13 and 16 share the pulsing-button hand-off. Cases 8 and 17
 * post numbered steps to a view with waits between them, and case 28 keeps itself going by
 * reposting on the scene's handler.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.db.PetIconProvider;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.util.PetGameUtils;

import java.lang.ref.Reference;
import java.util.Arrays;
import java.util.Timer;

import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import app.runtime.AppExecutor;
import app.runtime.ThreadPools;
import ui.compat.FragmentUtils;
import app.friend.ui.DispatchClickListener;
import app.listeners2.NetworkWorker;
import app.pet.ui.PetSceneBase;
import app.listeners2.AnimationCallbackListener;
import app.task.DelayedAction;
import app.task.DispatchRunnable;
import anim.AnimatorEndListener;

// Runnable shared by many scenes; taskId selects which piece of work runs on target.
public final class SceneTask implements Runnable {
    /**
     * Any value outside 0–28 falls into the default case, which does nothing.
     */
    public final int taskId;
    /**
     * The runtime type expected here depends on taskId, because each branch casts it differently.
     * A mismatched id and target fail with ClassCastException at that branch's cast.
     */
    public final Object target;

    public SceneTask(int id, Object t) { this.taskId = id; this.target = t; }

    /**
     * Builds a SushiShopScene on the host reached through the PetMoveClickListener's owner,
     * attaches it to the PetFragment's sceneContainer and enters it. It requires host.host to be a
     * PetFragment.
     */
    private final void openMenu() {
		final SceneHandler host = ((PetMoveClickListener)target).owner.host;
		SushiShopScene scene = new SushiShopScene(host);
		PetFragment f = (PetFragment)host.host;
		scene.attach(f.getContext(), f.sceneContainer);
		// The scene's onEnter receives menu_id 0 through this Intent.
		Intent data = new Intent();
		data.putExtra("menu_id", 0);
		scene.onEnter(data);
	}
	
	/**
	 * The AnimationRemoveListener's owner must be a CarShopScene11. Once that scene is stopped, a
	 * tick shows nothing.
	 */
	private final void handleTimerTick() {
		final CarShopScene11 scene = (CarShopScene11)((AnimationRemoveListener)target).owner;
		if (scene.stopped)
			return;
		CarShopScene11.showRandomEvent(scene);
	}
	
	// Every 500 ms of 50 ms ticks, views lower on screen are given a higher z so they draw on top.
	private final void reorderViewsByHeight() {
		final SceneEgypt scene = (SceneEgypt)((NetworkWorker)target).target;
		// With fewer than two views there is nothing to order, and the counter is not advanced
		// either.
		if (scene.npcViews.size() < 2) return;
		scene.startTime += 50;
		if (scene.startTime < 500) return;
		int count = scene.npcViews.size();
		float[] ys = new float[count];
		for (int i = 0; i < scene.npcViews.size(); i++) {
			View v = (View)scene.npcViews.get(i);
			ys[i] = v.getY() + (float)v.getHeight();
		}
		// After sorting, index i is the rank of a bottom edge. For example, bottoms 300, 120 and
		// 210 sort to 120, 210, 300, so those views get z 2, 0 and 1, and the lowest one on screen
		// draws last.
		java.util.Arrays.sort(ys);
		for (int i = 0; i < count; i++) {
			for (Object npc : scene.npcViews) {
				View v = (View)npc;
				// Views are matched to ranks by exact float equality of their bottom edge. Two
				// views with the same bottom are both matched on each of the equal indices, so
				// both end up with the higher of those z values.
				if (v.getY() + (float)v.getHeight() == ys[i]) {
					v.setZ((float)i);
				}
			}
		}
		// The reset makes the next reorder wait another ten 50 ms steps.
		scene.startTime = 0L;
	}
	
	/**
	 * Records the pet view's current position as baseX/baseY before showFollowingDog runs. Then,
	 * if the petView seen through PetSceneBase exists, it joins npcViews, and a new NetworkWorker
	 * built with 19 and the scene is stored in scene.thread and started.
	 */
	private final void saveStartPosition() {
		final SceneEgypt scene = (SceneEgypt)target;
		float cx = scene.petView.getX();
		float cy = scene.petView.getY();
		scene.baseX = cx;
		scene.baseY = cy;
		scene.showFollowingDog();
		AnimalFrameView frame = ((PetSceneBase) scene).petView;
		if (frame != null) {
			scene.npcViews.add(frame);
			scene.thread = new NetworkWorker(19, scene);
			scene.thread.start();
		}
	}
	
	// Runs once a second while working, until the remaining time is used up.
	private final void countdownTick() {
		// The early returns skip the repost, so a stopped scene or a cleared working flag ends the
		// chain. When the refreshed remainingSeconds is 0 or less, settleWork runs once and no
		// further tick is posted. Otherwise the next tick is posted one second later.
		WorkScene ws = (WorkScene)target;
		if (ws.stopped) return;
		if (!ws.working) return;
		ws.refreshRemainingTime();
		ws.showRemainingTime();
		if (ws.remainingSeconds <= 0) {
			WorkScene.settleWork(ws);
			return;
		}
		ws.handler.postDelayed(this, 1000L);
	}

@Override public void run() {
        // The shared movement cases below assume one call per 50 ms tick, which is the unit
        // subtracted from stopTime.
        switch (taskId) {
            case 0: { // moves the wandering animal one step toward its target
                // The target is a NetworkWorker whose target is the CarpenterScene, and the moving
                // view is its dogView.
                CarpenterScene scene = (CarpenterScene) ((NetworkWorker) target).target;
                AnimalFrameView frame = scene.dogView;
                if (frame != null) {
                    boolean reached;
                    // With direction 0 the animal moves toward smaller x, so arrival means x at or
                    // below targetX. With any other direction it means x at or above targetX. Only
                    // x decides arrival.
                    if (frame.direction == 0) reached = frame.getX() <= frame.targetX;
                    else reached = frame.getX() >= frame.targetX;
                    if (reached) {
                        // Status 2 gives a one-time hop on arrival: the view shifts up by a tenth
                        // of its own height over 200 ms. Clearing status to 0 keeps the hop from
                        // repeating on later ticks.
                        if (frame.status == 2) {
                            TranslateAnimation a1 = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.1f);
                            FragmentUtils.setupTranslation(a1, 200L, 3, 2);
                            a1.setFillAfter(false);
                            frame.startAnimation(a1);
                            frame.status = 0;
                        }
                        // The gold pixel map is set only when it is not already showing, so the
                        // frame animation is not restarted on every waiting tick.
                        if (frame.getResID() != R.drawable.gold) {
                            frame.setPixelMap(R.drawable.gold);
                            frame.startAnimation();
                        }
                        // While stopTime is positive, the animal waits and the break skips the
                        // step below. For example, 150 takes three waiting ticks (150→100→50→0),
                        // and the fourth tick picks a new target.
                        if (frame.stopTime > 0L) {
                            frame.stopTime = frame.stopTime - 50L;
                            break;
                        }
                        // chooseDogTarget sets a new target, and the animal takes its first step
                        // toward it in this same tick.
                        scene.chooseDogTarget(frame);
                    }
                    AnimalFrameView moving = scene.dogView;
                    // Reverse drawing is used exactly when direction is 0.
                    moving.setReverse(moving.direction == 0);
                    float cx = moving.getX();
                    // Each axis moves by one full speed step toward its target, with no clamping.
                    // For example, x 100, targetX 40 and speedX 8 give 92. When a coordinate
                    // equals its target, it moves by +speed.
                    moving.setX(cx + (cx > moving.targetX ? -moving.speedX : moving.speedX));
                    float cy = moving.getY();
                    moving.setY(cy + (cy > moving.targetY ? -moving.speedY : moving.speedY));
                }
                break;
            }
            case 1: {
                // This is the same step as case 0, applied to SceneCarShopAnimals' followView,
                // with assignAnimalTarget choosing the next target.
                SceneCarShopAnimals scene = (SceneCarShopAnimals) ((NetworkWorker) target).target;
                AnimalFrameView frame = scene.followView;
                if (frame != null) {
                    boolean reached;
                    if (frame.direction == 0) reached = frame.getX() <= frame.targetX;
                    else reached = frame.getX() >= frame.targetX;
                    if (reached) {
                        if (frame.status == 2) {
                            TranslateAnimation a1 = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.1f);
                            FragmentUtils.setupTranslation(a1, 200L, 3, 2);
                            a1.setFillAfter(false);
                            frame.startAnimation(a1);
                            frame.status = 0;
                        }
                        if (frame.getResID() != R.drawable.gold) {
                            frame.setPixelMap(R.drawable.gold);
                            frame.startAnimation();
                        }
                        if (frame.stopTime > 0L) {
                            frame.stopTime = frame.stopTime - 50L;
                            break;
                        }
                        scene.assignAnimalTarget(frame);
                    }
                    AnimalFrameView moving = scene.followView;
                    moving.setReverse(moving.direction == 0);
                    float cx = moving.getX();
                    moving.setX(cx + (cx > moving.targetX ? -moving.speedX : moving.speedX));
                    float cy = moving.getY();
                    moving.setY(cy + (cy > moving.targetY ? -moving.speedY : moving.speedY));
                }
                break;
            }
            case 2: { // shows the reward icon with a blinking fade-in
                DelayedAction da = (DelayedAction) target;
                // The DelayedAction's index picks which food icon getFoodIconRes returns.
                int mode = da.index;
                SceneCarShopAnimals s = (SceneCarShopAnimals) da.owner;
                Reference ref = s.contextRef;
                // The context comes from a reference that may already be cleared. With no context,
                // no icon is added.
                Context ctx = ref != null ? (Context) ref.get() : null;
                if (ctx == null) break;
                try {
                    ImageView iv = new ImageView((Context) s.contextRef.get());
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        AppUtils.dpToPx(40.0f), AppUtils.dpToPx(40.0f));
                    // The icon is a 40 dp square placed 80 dp from the left and 150 dp from the
                    // top of the container.
                    lp.leftMargin = AppUtils.dpToPx(80.0f);
                    lp.topMargin = AppUtils.dpToPx(150.0f);
                    s.container.addView(iv, lp);
                    iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    iv.setImageResource(PetGameUtils.getFoodIconRes(mode));
                    AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
                    // A repeat count of 4 plays the 500 ms fade-in five times, 2.5 s in all,
                    // restarting from fully transparent each time.
                    aa.setDuration(500L); aa.setRepeatCount(4);
                    iv.startAnimation(aa);
                    // The AnimationCallbackListener receives the scene, the icon and mode 1 for
                    // handling the animation's events.
                    aa.setAnimationListener(new AnimationCallbackListener(s, iv, 1));
                } catch (Exception e) { e.printStackTrace(); }
                break;
            }
            case 3: {
                // Here the target is the ScenePetShit itself, and only a new move is planned for
                // its animalView.
                ScenePetShit sps = (ScenePetShit) target;
                sps.planMove(sps.animalView);
                break;
            }
            case 4: {
                // This is the same step as case 0, applied to ScenePetShit's animalView, with
                // planMove choosing the next target.
                ScenePetShit scene = (ScenePetShit) ((NetworkWorker) target).target;
                AnimalFrameView frame = scene.animalView;
                if (frame != null) {
                    boolean reached;
                    if (frame.direction == 0) reached = frame.getX() <= frame.targetX;
                    else reached = frame.getX() >= frame.targetX;
                    if (reached) {
                        if (frame.status == 2) {
                            TranslateAnimation a1 = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.1f);
                            FragmentUtils.setupTranslation(a1, 200L, 3, 2);
                            a1.setFillAfter(false);
                            frame.startAnimation(a1);
                            frame.status = 0;
                        }
                        if (frame.getResID() != R.drawable.gold) {
                            frame.setPixelMap(R.drawable.gold);
                            frame.startAnimation();
                        }
                        if (frame.stopTime > 0L) {
                            frame.stopTime = frame.stopTime - 50L;
                            break;
                        }
                        scene.planMove(frame);
                    }
                    AnimalFrameView moving = scene.animalView;
                    moving.setReverse(moving.direction == 0);
                    float cx = moving.getX();
                    moving.setX(cx + (cx > moving.targetX ? -moving.speedX : moving.speedX));
                    float cy = moving.getY();
                    moving.setY(cy + (cy > moving.targetY ? -moving.speedY : moving.speedY));
                }
                break;
            }
            case 5: {
                PetWashScene scene = (PetWashScene) ((DispatchClickListener) target).target;
                // A stopped scene skips the whole wash start.
                if (!scene.stopped) {
                    // The layout becomes INVISIBLE, so it keeps its space in the layout.
                    scene.layout.setVisibility(4);
                    try {
                        Reference ref = scene.contextRef;
                        if (ref != null && ref.get() != null) {
                            // The wash resource must load as an AnimationDrawable; otherwise the
                            // cast throws and the catch below only prints it.
                            scene.contentImage.setImageResource(PetIconProvider.getWashRes());
                            AnimationDrawable ad = (AnimationDrawable) scene.contentImage.getDrawable();
                            ad.start();
                            // After 4 s, a DispatchRunnable built with 24 receives the scene and
                            // the running drawable.
                            scene.root.postDelayed(new DispatchRunnable(scene, ad, 24, false), 4000L);
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                }
                break;
            }
            case 6: { // same depth ordering as reorderViewsByHeight
                FishPondScene fps = (FishPondScene) ((NetworkWorker) target).target;
                // This uses the same logic as reorderViewsByHeight, on FishPondScene's
                // partnerViews and lastUpdateTime.
                if (fps.partnerViews.size() < 2) break;
                fps.lastUpdateTime += 50;
                if (fps.lastUpdateTime < 500) break;
                int len = fps.partnerViews.size();
                float[] heights = new float[len];
                for (int i = 0; i < fps.partnerViews.size(); i++) {
                    View v = (View) fps.partnerViews.get(i);
                    heights[i] = v.getY() + v.getHeight();
                }
                java.util.Arrays.sort(heights);
                for (int i = 0; i < len; i++) {
                    for (Object partner : fps.partnerViews) {
                        View v = (View) partner;
                        float h = v.getY() + v.getHeight();
                        if (h == heights[i]) v.setZ((float) i);
                    }
                }
                fps.lastUpdateTime = 0L;
                break;
            }
            case 7: {
                // This follows saveStartPosition's order on a FishPondScene, with the new worker
                // built with 0x10 and kept in workerThread.
                FishPondScene fps = (FishPondScene) target;
                float cx = fps.petView.getX();
                float cy = fps.petView.getY();
                fps.baseX = cx;
                fps.baseY = cy;
                fps.showFollowingDog();
                AnimalFrameView frame = ((PetSceneBase) fps).petView;
                if (frame != null) {
                    fps.partnerViews.add(frame);
                    fps.workerThread = new NetworkWorker(0x10, fps);
                    fps.workerThread.start();
                }
                break;
            }
            case 8: { // posts each step in turn, pausing between them
                // Steps 0 to 6 go to petView's message queue with pauses of 1000, 2500, 2000, 500,
                // 1000 and 1000 ms, so 8 s pass between the first post and the last. Each
                // PetActionRunnable2 gets this task, and through its target the scene. An
                // exception ends the remaining steps and is only printed.
                SceneRestaurant sr = (SceneRestaurant) target;
                try {
                    sr.petView.post(new PetActionRunnable2(this, 0));
                    sr.sleepChecked(1000);
                    sr.petView.post(new PetActionRunnable2(this, 1));
                    sr.sleepChecked(2500);
                    sr.petView.post(new PetActionRunnable2(this, 2));
                    sr.sleepChecked(2000);
                    sr.petView.post(new PetActionRunnable2(this, 3));
                    sr.sleepChecked(500);
                    sr.petView.post(new PetActionRunnable2(this, 4));
                    sr.sleepChecked(1000);
                    sr.petView.post(new PetActionRunnable2(this, 5));
                    sr.sleepChecked(1000);
                    sr.petView.post(new PetActionRunnable2(this, 6));
                } catch (Exception e) { e.printStackTrace(); }
                break;
            }
            case 9: {
                DelayedAction da = (DelayedAction) target;
                int mode = da.index;
                RiverScene sr = (RiverScene) da.owner;
                Reference ref = sr.contextRef;
                Context ctx = ref != null ? (Context) ref.get() : null;
                if (ctx == null) break;
                try {
                    ImageView iv = new ImageView((Context) sr.contextRef.get());
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        AppUtils.dpToPx(40.0f), AppUtils.dpToPx(40.0f));
                    lp.leftMargin = AppUtils.dpToPx(80.0f);
                    lp.topMargin = AppUtils.dpToPx(150.0f);
                    sr.sceneRoot.addView(iv, lp);
                    iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    iv.setImageResource(PetGameUtils.getFoodIconRes(mode));
                    AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
                    aa.setDuration(500L); aa.setRepeatCount(4);
                    iv.startAnimation(aa);
                    aa.setAnimationListener(new AnimationCallbackListener(sr, iv, 1));
                } catch (Exception e) { e.printStackTrace(); }
                break;
            }
            case 10: {
                // The rod becomes clickable before the start toast appears, and the panel is shown
                // with VISIBLE.
                RiverScene ns = ((FishContestRunnable) target).scene;
                ns.rodButton.setClickable(true);
                ns.showToast(ns.sceneRoot, 1, "比赛开始！");
                ns.panelLayout.setVisibility(0);
                RiverScene.startOneShotAnimation(ns.leftSlot);
                RiverScene.startOneShotAnimation(ns.rightSlot);
                // Candidates are fixed in this order: first candidate, second candidate, then the
                // player's pet.
                ns.candidates = new ShopItem[] { ns.firstCandidate, ns.secondCandidate, ns.myPet };
                // The java.util.Timer runs ScheduleTask on its own thread, first after 1 s and
                // then every second. The new timer replaces whatever ns.timer held.
                ns.timer = new Timer();
                ns.timer.schedule(new ScheduleTask(ns), 1000L, 1000L);
                break;
            }
            // Opens scene or menu 0 through the host of the DelayedActionRunnable's owner's scene.
            case 11: {
                ((DelayedActionRunnable) target).owner.scene.host.openSceneOrMenu(0);
                break;
            }
            case 12: {
                RiverScene rs = ((PetAnimationTask) target).owner;
                // The new PetAnimationTask is stored as the scene state before the animation starts, so
                // the scene always holds the task that is running.
                FishState.start(rs.sceneState = new PetAnimationTask(rs, 3), rs.rodButton);
                break;
            }
            case 13: {
                PetAnimationTask st = (PetAnimationTask) target;
                RiverScene rs = st.owner;
                // The bag is shown and pulsed from 90% to full size around its center. With
                // REVERSE mode and 5 repeats, it makes six 500 ms passes, 3 s in all.
                rs.bagButton.setVisibility(0);
                Animation ea = new ScaleAnimation(
                    0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ea.setDuration(500L); ea.setRepeatMode(2); ea.setRepeatCount(5);
                rs.bagButton.startAnimation(ea);
                AppUtils.vibrate2();
                // The state becomes a fresh PetAnimationTask with 0 and is started on the rod.
                // pendingTask is then posted to run 3000 ms later, matching the end of the bag
                // pulse.
                PetAnimationTask next = new PetAnimationTask(rs, 0);
                rs.sceneState = next;
                FishState.start(next, rs.rodButton);
                rs.rodButton.postDelayed(rs.pendingTask, 3000L);
                break;
            }
            case 14: {
                PetIdleAnimator st = (PetIdleAnimator) target;
                FishingScene fs = st.owner;
                // attrUtil is replaced by a new PetInfoTask before it starts on the fishing
                // button, so the scene holds the running task.
                FishState.start(fs.attrUtil = new PetInfoTask(fs), fs.fishingButton);
                Handler mainHandler = AppExecutor.mainHandler;
                // TaskRunnable with 2 runs on the shared ThreadPools pool instead of the current
                // thread.
                ThreadPools.pools.execute(new TaskRunnable(st.owner, 2));
                break;
            }
            case 15: {
                FishingScene fs = ((PetIdleAnimator) target).owner;
                // This swaps in a PetIdleAnimator with 3 and starts it, in the same way as case
                // 12.
                FishState.start(fs.attrUtil = new PetIdleAnimator(fs, 3), fs.fishingButton);
                break;
            }
            case 16: {
                PetIdleAnimator st = (PetIdleAnimator) target;
                FishingScene fs = st.owner;
                // This mirrors case 13 for FishingScene: the right button pulses for 3 s, a
                // PetIdleAnimator with 0 is started, and clickTask is posted after 3000 ms.
                fs.rightButton.setVisibility(0);
                Animation ea = new ScaleAnimation(
                    0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ea.setDuration(500L); ea.setRepeatMode(2); ea.setRepeatCount(5);
                fs.rightButton.startAnimation(ea);
                AppUtils.vibrate2();
                PetIdleAnimator next = new PetIdleAnimator(fs, 0);
                fs.attrUtil = next;
                FishState.start(next, fs.fishingButton);
                fs.fishingButton.postDelayed(fs.clickTask, 3000L);
                break;
            }
            case 17: {
                // Steps 0 to 3 go to carImage with waits of 1000, 3000 and 2500 ms, which is 6.5 s
                // from the first post to the last. Any exception stops the rest and is printed.
                CarShopScene15 cs = (CarShopScene15) target;
                try {
                    cs.carImage.post(new SceneActionTask2(this, 0));
                    CarShopScene15.sleepUnlessDestroyed(cs, 1000);
                    cs.carImage.post(new SceneActionTask2(this, 1));
                    CarShopScene15.sleepUnlessDestroyed(cs, 3000);
                    cs.carImage.post(new SceneActionTask2(this, 2));
                    CarShopScene15.sleepUnlessDestroyed(cs, 2500);
                    cs.carImage.post(new SceneActionTask2(this, 3));
                } catch (Exception e) { e.printStackTrace(); }
                break;
            }
            case 18: { // floats a "+100" token badge upward from the center
                PetCarShopScene ps = (PetCarShopScene) ((AnimatorEndListener) target).popup;
                // A stopped scene gets no badge.
                if (ps.stopped) break;
                ViewGroup going = (ViewGroup) LayoutInflater.from((Context) ps.contextRef.get())
                    .inflate(R.layout.layout_going_token, null, false);
                // The badge is 100 × 30 units multiplied by AppUtils.scale. For example, a scale
                // of 2 gives 200 × 60 px.
                float s = AppUtils.scale;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    (int)(100.0f * s), (int)(30.0f * s));
                // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the badge starts at the
                // container's center.
                lp.addRule(13);
                ps.container.addView(going, lp);
                ImageView img = (ImageView) going.findViewById(R.id.imageViewGoing);
                TextView txt = (TextView) going.findViewById(R.id.textViewGoing);
                img.setImageResource(R.drawable.token);
                txt.setText("+100");
                TranslateAnimation anim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
                // The badge rises by its own height over one second. fillAfter is not set, and
                // FloatingTextAnimationListener with 0 receives the animation's events.
                anim.setDuration(1000L);
                going.startAnimation(anim);
                anim.setAnimationListener(new FloatingTextAnimationListener(ps, going, 0));
                break;
            }
            case 19: {
                // Here the target is the FollowDogScene itself, and only a new move is started for
                // its animalView.
                FollowDogScene ss = (FollowDogScene) target;
                ss.moveAnimal(ss.animalView);
                break;
            }
            case 20: {
                // This is the same step as case 0, applied to FollowDogScene's animalView, with
                // moveAnimal choosing the next target.
                FollowDogScene scene = (FollowDogScene) ((NetworkWorker) target).target;
                AnimalFrameView frame = scene.animalView;
                if (frame != null) {
                    boolean reached;
                    if (frame.direction == 0) reached = frame.getX() <= frame.targetX;
                    else reached = frame.getX() >= frame.targetX;
                    if (reached) {
                        if (frame.status == 2) {
                            TranslateAnimation a1 = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.1f);
                            FragmentUtils.setupTranslation(a1, 200L, 3, 2);
                            a1.setFillAfter(false);
                            frame.startAnimation(a1);
                            frame.status = 0;
                        }
                        if (frame.getResID() != R.drawable.gold) {
                            frame.setPixelMap(R.drawable.gold);
                            frame.startAnimation();
                        }
                        if (frame.stopTime > 0L) {
                            frame.stopTime = frame.stopTime - 50L;
                            break;
                        }
                        scene.moveAnimal(frame);
                    }
                    AnimalFrameView moving = scene.animalView;
                    moving.setReverse(moving.direction == 0);
                    float cx = moving.getX();
                    moving.setX(cx + (cx > moving.targetX ? -moving.speedX : moving.speedX));
                    float cy = moving.getY();
                    moving.setY(cy + (cy > moving.targetY ? -moving.speedY : moving.speedY));
                }
                break;
            }
            case 21: {
                // This is the same step as case 0, applied to StationInsideScene's animalFrame,
                // with moveAnimal choosing the next target.
                StationInsideScene scene = (StationInsideScene) ((NetworkWorker) target).target;
                AnimalFrameView frame = scene.animalFrame;
                if (frame != null) {
                    boolean reached;
                    if (frame.direction == 0) reached = frame.getX() <= frame.targetX;
                    else reached = frame.getX() >= frame.targetX;
                    if (reached) {
                        if (frame.status == 2) {
                            TranslateAnimation a1 = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.1f);
                            FragmentUtils.setupTranslation(a1, 200L, 3, 2);
                            a1.setFillAfter(false);
                            frame.startAnimation(a1);
                            frame.status = 0;
                        }
                        if (frame.getResID() != R.drawable.gold) {
                            frame.setPixelMap(R.drawable.gold);
                            frame.startAnimation();
                        }
                        if (frame.stopTime > 0L) {
                            frame.stopTime = frame.stopTime - 50L;
                            break;
                        }
                        scene.moveAnimal(frame);
                    }
                    AnimalFrameView moving = scene.animalFrame;
                    moving.setReverse(moving.direction == 0);
                    float cx = moving.getX();
                    moving.setX(cx + (cx > moving.targetX ? -moving.speedX : moving.speedX));
                    float cy = moving.getY();
                    moving.setY(cy + (cy > moving.targetY ? -moving.speedY : moving.speedY));
                }
                break;
            }
            case 22: {
                DelayedAction da = (DelayedAction) target;
                int mode = da.index;
                // This uses the same reward-icon code as case 2 on StationInsideScene, except that
                // the listener receives 0x1b instead of 1.
                StationInsideScene rs = (StationInsideScene) da.owner;
                Reference ref = rs.contextRef;
                Context ctx = ref != null ? (Context) ref.get() : null;
                if (ctx == null) break;
                try {
                    ImageView iv = new ImageView((Context) rs.contextRef.get());
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        AppUtils.dpToPx(40.0f), AppUtils.dpToPx(40.0f));
                    lp.leftMargin = AppUtils.dpToPx(80.0f);
                    lp.topMargin = AppUtils.dpToPx(150.0f);
                    rs.container.addView(iv, lp);
                    iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    iv.setImageResource(PetGameUtils.getFoodIconRes(mode));
                    AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
                    aa.setDuration(500L); aa.setRepeatCount(4);
                    iv.startAnimation(aa);
                    aa.setAnimationListener(new AnimationCallbackListener(rs, iv, 0x1b));
                } catch (Exception e) { e.printStackTrace(); }
                break;
            }
            case 23: {
                SceneCarShop ss = (SceneCarShop) target;
                try {
                    Reference ref = ss.contextRef;
                    // All the arrival effects run only while the scene's context is still alive.
                    // An exception partway through is printed, and the steps after it are skipped.
                    if (ref != null && ref.get() != null) {
                        ss.petView4.setVisibility(0);
                        ss.petView4.refreshPetView();
                        // The pet view gets a step of 10 on each axis and loops twice before its
                        // animation starts.
                        ss.petView4.setStep(10.0f, 10.0f);
                        ss.petView4.setLoopCount(2);
                        ss.petView4.startAnimation();
                        ss.showTip("到站了！");
                        PetGameUtils.instance.update();
                    }
                } catch (Exception e) { e.printStackTrace(); }
                break;
            }
            // Cases 24 to 28 delegate to the private helpers above.
            case 24:
                openMenu();
                break;
            case 25:
                handleTimerTick();
                break;
            case 26:
                reorderViewsByHeight();
                break;
            case 27:
                saveStartPosition();
                break;
            case 28:
                countdownTick();
                break;
            default: { // advances the drawable's frame and redraws it
                // Library internals (DrawableContainer's frame runnable) that no project code reaches; kept as text:
                // FrameDrawable frames = (FrameDrawable) target;
                // frames.animate(true);
                // frames.invalidateSelf();
                break;
            }
        }
}
}
