/*
 * Runs one of many small game jobs, chosen by taskId, against a target object whose concrete type
 * each branch assumes and casts to. Several jobs move animal sprites one step at a time toward a
 * target point, pausing on arrival and then asking their scene for a new goal. Others post
 * numbered steps to a view with waits between them, fade in food icons, cap and store the day's
 * egg count, restack views by their bottom edge, save animal lists, or tick a classroom countdown.
 * Some branches post a new GameTask whose target is the current task, so the chains 12 → 11 → 10
 * and 2 → 1 reach the original target by following each task's target field. All state lives in
 * the scene objects; this class holds only the id and the target.
 */
package androidx.viewpager2.adapter;

import app.listeners2.AnimationCallbackListener;
import app.listeners2.NetworkWorker;

import app.pet.ui.PetSceneBase;
import app.pet.ui.SceneTask;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.runtime.AppUtils;
import app.task.DelayedAction;
import app.friend.ui.DispatchClickListener;
import ui.compat.FragmentUtils;

import com.obrenix.phonegt.bean.Animal;
import com.obrenix.phonegt.bean.Study;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.PlantView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PetIconProvider;
import com.obrenix.phonegt.enumeration.AnimalType;
import com.obrenix.phonegt.scene.EatFoodScene;
import com.obrenix.phonegt.scene.SceneCourtyard;
import com.obrenix.phonegt.scene.AnimalFrameLoader;
import com.obrenix.phonegt.scene.EggRewardClickListener;
import com.obrenix.phonegt.scene.FeedScene2;
import com.obrenix.phonegt.scene.AnimalStore;
import com.obrenix.phonegt.scene.ItemSelectClickListener;
import com.obrenix.phonegt.scene.CourtyardPetScene;
import com.obrenix.phonegt.scene.SceneTaskRunnable2;
import com.obrenix.phonegt.scene.StubTask;
import com.obrenix.phonegt.scene.DialogMessageTask2;
import com.obrenix.phonegt.scene.PollingThread;
import com.obrenix.phonegt.scene.PetHomeScene2;
import com.obrenix.phonegt.scene.CarShopScene3;
import com.obrenix.phonegt.scene.AnimalDayUpdater;
import com.obrenix.phonegt.scene.AnimalSaveHolder;
import com.obrenix.phonegt.scene.CourtyardScene;
import com.obrenix.phonegt.scene.SceneActionRunnable2;
import com.obrenix.phonegt.scene.CarShopScene6;
import com.obrenix.phonegt.scene.SceneAnimationRunnable;
import com.obrenix.phonegt.scene.ClassroomScene;
import com.obrenix.phonegt.scene.CarShopScene10;
import com.obrenix.phonegt.scene.AnimationEndRemover;
import com.obrenix.phonegt.scene.EatAnimationListener2;
import com.obrenix.phonegt.scene.PetSoundRunnable;
import com.obrenix.phonegt.scene.CarShopScene12;
import com.obrenix.phonegt.scene.SceneFriendHome;
import com.obrenix.phonegt.scene.PlantScene;
import com.obrenix.phonegt.scene.SceneTimer;
import com.obrenix.phonegt.scene.AlphaAnimListener;
import com.obrenix.phonegt.util.PetGameUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;

/**
 * run() picks its work from taskId alone; ids 19 and 21 to 28 call the private helpers, and any id
 * not matched by a case falls through to default.
 */
public final class GameTask implements Runnable {
    /**
     * Selects the branch in run(); final, so a task object always does the same job each time it
     * runs or is reposted.
     */
    public final int taskId;
    /**
     * Must be of the type the chosen branch casts to; several branches reach the scene through a
     * field of this object, such as NetworkWorker.target, PollingThread.owner or SceneTimer.scene.
     */
    public final Object target;
    
    /**
     * Nothing is checked here; a target that does not fit the id only fails when run() casts it,
     * as a ClassCastException.
     */
    public GameTask(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

// TASK-ID 19
      private final void playSplashSequence()
      {
          // Posts SceneAnimationRunnable steps 0 to 3 to petView, one after each
          // waitForAnimationStep call taking 500, 3000, 1000 and 1400; every runnable receives
          // this task, so it can reach the scene through target.
          CarShopScene6 c = (CarShopScene6) target;
          try {
              CarShopScene6.waitForAnimationStep(c, 500);
              c.petView.post(new SceneAnimationRunnable(this, 0));
              CarShopScene6.waitForAnimationStep(c, 3000);
              c.petView.post(new SceneAnimationRunnable(this, 1));
              CarShopScene6.waitForAnimationStep(c, 1000);
              c.petView.post(new SceneAnimationRunnable(this, 2));
              CarShopScene6.waitForAnimationStep(c, 1400);
              c.petView.post(new SceneAnimationRunnable(this, 3));
          } catch (Exception e) {
              e.printStackTrace();
          }
      }
  // TASK-ID 21
  private final void stepFarmAnimal() {
      // One walk step for animalFrame, whose scene is reached through the NetworkWorker's target;
      // each call either holds the sprite still or moves it by speedX and speedY toward targetX
      // and targetY.
      CarShopScene12 c = (CarShopScene12) ((NetworkWorker) target).target;
      // Until the scene has created animalFrame, the call does nothing.
      if (c.animalFrame != null) {
          // Arrival is judged on X alone and by direction: with direction 0 the sprite counts as
          // arrived once x <= targetX, otherwise once x >= targetX. Example: direction 0, x 44,
          // targetX 40, speedX 5 is not arrived; the step moves x to 39, and the next call is
          // arrived.
          if ((c.animalFrame.direction == 0) ?
                  c.animalFrame.getX() <= c.animalFrame.targetX :
                  c.animalFrame.getX() >= c.animalFrame.targetX) {
              // Status 2 plays a single hop: the view slides up by a tenth of its own height over
              // 200 ms, and setFillAfter(false) lets it snap back. Status is then set to 0, so the
              // hop is not started again on the following calls.
              if (c.animalFrame.status == 2) {
                  TranslateAnimation a = new TranslateAnimation(
                          Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                          Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.1f);
                  FragmentUtils.setupTranslation(a, 200L, 3, 2);
                  a.setFillAfter(false);
                  c.animalFrame.startAnimation(a);
                  c.animalFrame.status = 0;
              }
              // The frame set is switched and restarted only when a different resource is showing,
              // so repeated calls while arrived do not restart the animation each time.
              if (c.animalFrame.getResID() != 2131230816) {
                  c.animalFrame.setPixelMap(2131230816);
                  c.animalFrame.startAnimation();
              }
              // still pausing at the target: wait without moving
              if (c.animalFrame.stopTime > 0) {
                  // Each call takes 50 off stopTime and returns before any movement; a stopTime of
                  // 200 holds the sprite for four calls, and the fifth goes on to setupAnimal.
                  AnimalFrameView view = c.animalFrame;
                  view.stopTime -= 50;
                  return;
              }
              // Once the pause is used up, the scene sets new movement values, and this same call
              // already takes the first step under them below.
              c.setupAnimal(c.animalFrame);
          }
          // The facing flag follows direction, with direction 0 giving reverse true.
          c.animalFrame.setReverse((c.animalFrame.direction == 0));
          // The sign comes from comparing x with targetX, not from direction. Example: x 100,
          // targetX 40, speedX 5 gives 95; when x equals targetX, the else branch adds speedX.
          c.animalFrame.setX(c.animalFrame.getX() + ((c.animalFrame.getX() > c.animalFrame.targetX) ? -c.animalFrame.speedX : c.animalFrame.speedX));
          // Y is stepped the same way toward targetY but plays no part in the arrival test above.
          c.animalFrame.setY(c.animalFrame.getY() + ((c.animalFrame.getY() > c.animalFrame.targetY) ? -c.animalFrame.speedY : c.animalFrame.speedY));
      }
  }
  // TASK-ID 28
  private final void stepMainAnimal() {
      // Same walk step as stepFarmAnimal, for dogView of the CourtyardScene that owns the
      // PollingThread target; a new goal comes from assignWalkTarget.
      CourtyardScene c = ((PollingThread) target).owner;
      if (c.dogView != null) {
          if ((c.dogView.direction == 0) ?
                  c.dogView.getX() <= c.dogView.targetX :
                  c.dogView.getX() >= c.dogView.targetX) {
              if (c.dogView.status == 2) {
                  TranslateAnimation a = new TranslateAnimation(
                          Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                          Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.1f);
                  FragmentUtils.setupTranslation(a, 200L, 3, 2);
                  a.setFillAfter(false);
                  c.dogView.startAnimation(a);
                  c.dogView.status = 0;
              }
              if (c.dogView.getResID() != 2131230816) {
                  c.dogView.setPixelMap(2131230816);
                  c.dogView.startAnimation();
              }
              // Counts the arrival pause down by 50 per call and skips movement until stopTime is
              // no longer positive.
              if (c.dogView.stopTime > 0) {
                  AnimalFrameView view = c.dogView;
                  view.stopTime -= 50;
                  return;
              }
              // Called only after arrival and the end of the pause; the step below then moves
              // toward whatever this call set.
              c.assignWalkTarget(c.dogView);
          }
          c.dogView.setReverse((c.dogView.direction == 0));
          c.dogView.setX(c.dogView.getX() + ((c.dogView.getX() > c.dogView.targetX) ? -c.dogView.speedX : c.dogView.speedX));
          c.dogView.setY(c.dogView.getY() + ((c.dogView.getY() > c.dogView.targetY) ? -c.dogView.speedY : c.dogView.speedY));
      }
  }
  // TASK-ID 22
  private final void showFadeInIcon() {
      // The DelayedAction target supplies both the item id used to pick the icon and the owner,
      // which must be a CarShopScene12.
      DelayedAction c = (DelayedAction) target;
      int i = c.itemId;
      CarShopScene12 scene = (CarShopScene12) c.owner;
      // Both the reference and its referent are checked, so nothing is built once the context is
      // gone.
      if (scene.contextRef != null && scene.contextRef.get() != null) {
          try {
              ImageView iv = new ImageView((Context) scene.contextRef.get());
              // A 40 dp square placed 80 dp from the left and 150 dp from the top of
              // sceneContainer.
              RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                      AppUtils.dpToPx(40.0f), AppUtils.dpToPx(40.0f));
              params.leftMargin = AppUtils.dpToPx(80.0f);
              params.topMargin = AppUtils.dpToPx(150.0f);
              scene.sceneContainer.addView(iv, params);
              iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
              iv.setImageResource(PetGameUtils.getFoodIconRes(i));
              AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
              alpha.setDuration(500L);
              // Four repeats mean the 0 to 1 fade plays five times, 500 ms each, 2500 ms in all.
              alpha.setRepeatCount(4);
              iv.startAnimation(alpha);
              // The listener is given the scene, the new view and code 1; any work after the fade
              // is left to it.
              alpha.setAnimationListener(new AnimationCallbackListener(scene, iv, 1));
          } catch (Exception e) {
              // A failure while building or animating the icon is printed and the rest of the icon
              // setup is dropped.
              e.printStackTrace();
          }
      }
  }
  // TASK-ID 23
  private final void startSceneLoop() {
      // Sets the animal's first movement before starting a new SceneTimer and storing it in
      // animalThread.
      SceneCourtyard c = (SceneCourtyard) ((PlantScene) target).scene;
      c.moveAnimal(c.animalView);
      c.animalThread = new SceneTimer(c, 0);
      c.animalThread.start();
  }
  // TASK-ID 24
  private final void stepBarnAnimal() {
      // Walk step for animalView of the SceneCourtyard held by the SceneTimer target; it also ends
      // a menu mode when the animal arrives.
      SceneCourtyard c = ((SceneTimer) target).scene;
      if (c.animalView != null) {
          if ((c.animalView.direction == 0) ?
                  c.animalView.getX() <= c.animalView.targetX :
                  c.animalView.getX() >= c.animalView.targetX) {
              // The old mode is kept before it is cleared, so AlphaAnimListener receives the mode
              // that was active rather than 0.
              int prevMode = c.menuMode;
              // Since menuMode is set to 0 here, the blink runs on the first arrival after a mode
              // change and not again on later calls.
              if (prevMode != 0) {
                  c.menuMode = 0;
                  // Fades flagImage from 0 to 1 over 400 ms with four repeats, five fades or 2000
                  // ms in total.
                  ObjectAnimator anim = ObjectAnimator.ofFloat(c.flagImage, "alpha", 0.0f, 1.0f);
                  anim.setDuration(400L);
                  anim.setRepeatCount(4);
                  anim.start();
                  anim.addListener(new AlphaAnimListener(c, prevMode));
              }
              // Same one-time hop as the other walk steps, then status returns to 0.
              if (c.animalView.status == 2) {
                  TranslateAnimation a = new TranslateAnimation(
                          Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                          Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.1f);
                  FragmentUtils.setupTranslation(a, 200L, 3, 2);
                  a.setFillAfter(false);
                  c.animalView.startAnimation(a);
                  c.animalView.status = 0;
              }
              if (c.animalView.getResID() != 2131230816) {
                  c.animalView.setPixelMap(2131230816);
                  c.animalView.startAnimation();
              }
              // Pauses at the target 50 per call before moveAnimal picks the next move.
              if (c.animalView.stopTime > 0) {
                  AnimalFrameView view = c.animalView;
                  view.stopTime -= 50;
                  return;
              }
              // The new move set here is applied in the same call by the step below.
              c.moveAnimal(c.animalView);
          }
          c.animalView.setReverse((c.animalView.direction == 0));
          c.animalView.setX(c.animalView.getX() + ((c.animalView.getX() > c.animalView.targetX) ? -c.animalView.speedX : c.animalView.speedX));
          c.animalView.setY(c.animalView.getY() + ((c.animalView.getY() > c.animalView.targetY) ? -c.animalView.speedY : c.animalView.speedY));
      }
  }
  // TASK-ID 25
  private final void refreshPlant() {
      ((PlantView) target).refreshPlantView();
  }
  // TASK-ID 26
  private final void sortViewsByDepth() {
      // Restacks clickableViews so that a view whose bottom edge is lower on screen gets a higher
      // Z and draws in front.
      SceneCourtyard c = ((SceneTimer) target).scene;
      float[] depths = new float[c.clickableViews.size()];
      for (int i = 0; i < c.clickableViews.size(); i++) {
          // Bottom edge is getY() plus getHeight(); the array has one slot per view.
          depths[i] = c.clickableViews.get(i).getY() + c.clickableViews.get(i).getHeight();
      }
      Arrays.sort(depths);
      // Example: bottoms 300, 120 and 200 sort to 120, 200, 300, so those views get Z 2, 1 and 3
      // in list order. Z starts at 1, not 0.
      for (int idx = 0; idx < depths.length; idx++) {
          for (View v : c.clickableViews) {
              float bottom = v.getY() + v.getHeight();
              // Exact float equality ties each view to its sorted slot; two views with the same
              // bottom both match both slots, and the later pass leaves both with the higher Z.
              if (bottom == depths[idx]) {
                  v.setZ(idx + 1);
              }
          }
      }
      // Clears the scene's lastTime once the restack is done.
      c.lastTime = 0L;
  }
  // TASK-ID 27
  private final void updateEggCount() {
      // Adds today's stored egg count to the scene's count, capped at 4, and writes the result
      // back.
      int eggCount = GameDBManager.getInstance().getTodayEgg();
      CourtyardScene scene = ((AnimalDayUpdater) target).host;
      if (eggCount > 0) {
          // Example: 3 stored eggs and an animalCount of 2 give min(5, 4) = 4; a stored count of 0
          // or less leaves animalCount as it is.
          scene.animalCount = Math.min(eggCount + scene.animalCount, 4);
      }
      if (scene.animalCount > 0) {
          // The house icon is shown and made clickable only for a scene without a barn; the count
          // is saved either way.
          if (!scene.hasBarn) {
              scene.houseIcon.setVisibility(View.VISIBLE);
              // One image is used for a count of exactly 1, another for 2 to 4.
              scene.houseIcon.setImageResource(scene.animalCount == 1 ? 2131231310 : 2131231313);
              scene.houseIcon.setOnClickListener(new EggRewardClickListener(scene, 2));
          }
          // Saving the capped total means the stored value never exceeds 4 after this call.
          GameDBManager.getInstance().setTodayEgg(scene.animalCount);
      }
  }

@Override
public void run() {
        switch (taskId) {

// TASK-ID 0 - end of the adapter's grace period
            case 0: {
                // The flag is cleared before gcFragments runs, so the collection sees the grace
                // period as over.
                FragmentStateAdapter c = (FragmentStateAdapter) target;
                c.mIsInGracePeriod = false;
                c.gcFragments();
                break;
            }

// TASK-ID 1
            case 1: {
                // The target is the task-2 GameTask that posted this one, whose own target is the
                // CarShopScene10.
                CarShopScene10 s10 = (CarShopScene10) ((GameTask) target).target;
                s10.petView.refreshPetView();
                break;
            }
// TASK-ID 2 - eat full animation
            case 2: {
                CarShopScene10 c2 = (CarShopScene10) target;
                // Plays the eat-full frames from PetIconProvider, then posts task 1 to refresh
                // petView 1000 ms later.
                c2.petView.startEatFullFrameAnimation(PetIconProvider.getEatFullRes());
                // Passing this as the target lets task 1 reach the same scene through this task's
                // target field.
                c2.petView.postDelayed(new GameTask(1, this), 1000L);
                break;
            }

// TASK-ID 3
            case 3: {
                // Shows a counter that floats up and is removed; the scene comes from the
                // EatAnimationListener2 target's host.
                EatAnimationListener2 listener = (EatAnimationListener2) target;
                CarShopScene10 s = listener.host;
                ViewGroup counter = (ViewGroup) LayoutInflater.from((Context) s.contextRef.get()).inflate(2131493153, (ViewGroup) null, false);
                // The size is 100 by 40 scaled by AppUtils.scale and truncated to whole pixels;
                // rule 13 is RelativeLayout.CENTER_IN_PARENT.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (AppUtils.scale * 100.0f), (int) (AppUtils.scale * 40.0f));
                params.addRule(13);
                s.rootView.addView(counter, params);
                ImageView iconView = counter.findViewById(2131296737);
                TextView tvLabel = counter.findViewById(2131297213);
                iconView.setImageResource(2131231517);
                // The number is capped at 100; an eatIndex of 150 shows "+100", 30 shows "+30".
                tvLabel.setText("+" + (listener.eatIndex > 100 ? 100 : listener.eatIndex));
                // Moves the counter up by its own full height over 1000 ms.
                TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
                anim.setDuration(1000L);
                counter.startAnimation(anim);
                // AnimationEndRemover receives the scene, the counter and code 2, so removing the
                // counter is left to it.
                anim.setAnimationListener(new AnimationEndRemover(s, counter, 2));
                break;
            }

// TASK-ID 4
            case 4: {
                PetSoundRunnable sr = (PetSoundRunnable) target;
                // Forwards the sceneId held by the PetSoundRunnable's owner to its host's
                // onCatAction.
                sr.owner.host.onCatAction(sr.owner.sceneId);
                break;
            }
// TASK-ID 5
            case 5: {
                // Same fade-in food icon as showFadeInIcon, but for an EatFoodScene, added to its
                // container and given listener code 5.
                DelayedAction c3 = (DelayedAction) target;
                int iResArg = c3.itemId;
                EatFoodScene scene = (EatFoodScene) c3.owner;
                // Skips everything when either the reference or the context it holds is null.
                if (scene.contextRef != null && scene.contextRef.get() != null) {
                    try {
                        ImageView iv = new ImageView((Context) scene.contextRef.get());
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                AppUtils.dpToPx(40.0f), AppUtils.dpToPx(40.0f));
                        params.leftMargin = AppUtils.dpToPx(80.0f);
                        params.topMargin = AppUtils.dpToPx(150.0f);
                        scene.container.addView(iv, params);
                        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        iv.setImageResource(PetGameUtils.getFoodIconRes(iResArg));
                        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
                        alpha.setDuration(500L);
                        // Five fades of 500 ms each, as in the other icon tasks.
                        alpha.setRepeatCount(4);
                        iv.startAnimation(alpha);
                        alpha.setAnimationListener(new AnimationCallbackListener(scene, iv, 5));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
// TASK-ID 6
            case 6: {
                // Walk step for the EatFoodScene found through the NetworkWorker target; after
                // arrival and pause, initAnimalMove picks the next move.
                EatFoodScene c4 = (EatFoodScene) ((NetworkWorker) target).target;
                if (c4.animalView != null) {
                    if ((c4.animalView.direction == 0) ?
                            c4.animalView.getX() <= c4.animalView.targetX :
                            c4.animalView.getX() >= c4.animalView.targetX) {
                        if (c4.animalView.status == 2) {
                            TranslateAnimation a = new TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.1f);
                            FragmentUtils.setupTranslation(a, 200L, 3, 2);
                            a.setFillAfter(false);
                            c4.animalView.startAnimation(a);
                            c4.animalView.status = 0;
                        }
                        if (c4.animalView.getResID() != 2131230816) {
                            c4.animalView.setPixelMap(2131230816);
                            c4.animalView.startAnimation();
                        }
                        if (c4.animalView.stopTime > 0) {
                            AnimalFrameView view = c4.animalView;
                            view.stopTime -= 50;
                            // break leaves the switch, so no movement happens while stopTime
                            // counts down.
                            break;
                        }
                        c4.initAnimalMove(c4.animalView);
                    }
                    // After arrival handling, or when not yet arrived, the sprite faces by
                    // direction and moves one step on each axis.
                    c4.animalView.setReverse((c4.animalView.direction == 0));
                    c4.animalView.setX(c4.animalView.getX() + ((c4.animalView.getX() > c4.animalView.targetX) ? -c4.animalView.speedX : c4.animalView.speedX));
                    c4.animalView.setY(c4.animalView.getY() + ((c4.animalView.getY() > c4.animalView.targetY) ? -c4.animalView.speedY : c4.animalView.speedY));
                }
                break;
            }

// TASK-ID 7
            case 7: {

                    // Today's stored egg count is added to petCount, capped at 4, and one
                    // clickable egg image is created per unit of petCount.
                    int pc = GameDBManager.getInstance().getTodayEgg();

                    CourtyardPetScene s3 = (CourtyardPetScene) ((SceneTask) target).scene;

                    if (pc > 0) {
                        // Example: 2 stored eggs and a petCount of 3 give 4, not 5.
                        s3.petCount = Math.min(pc + s3.petCount, 4);
                    }

                    if (s3.petCount > 0) {

                        for (int i = 0; i < s3.petCount; i++) {

                            ImageView iv =
                                    new ImageView(
                                            s3.appContext.get()
                                    );

                            RelativeLayout.LayoutParams params =
                                    new RelativeLayout.LayoutParams(
                                            AppUtils.dpToPx(28),
                                            AppUtils.dpToPx(28)
                                    );

                            // A fresh Random gives a left margin from 40 up to, but not including,
                            // 150 dp.
                            params.leftMargin =
                                    AppUtils.dpToPx(
                                            (40 + (new Random()).nextFloat() * 110)
                                    );

                            // The top margin falls from 170 up to, but not including, 240 dp.
                            params.topMargin =
                                    AppUtils.dpToPx(
                                            (170 + (new Random()).nextFloat() * 70)
                                    );

                            s3.sceneRoot.addView(iv, params);

                            iv.setImageResource(
                                    2131231310
                            );

                            // Each egg gets DispatchClickListener code 4 with the scene and its
                            // own view, so the click can act on that egg.
                            iv.setOnClickListener(
                                    new DispatchClickListener(
                                            4,
                                            s3,
                                            iv
                                    )
                            );
                        }
                        // Writes the capped petCount back, the same store that getTodayEgg read
                        // above.
                        GameDBManager.getInstance().setTodayEgg(s3.petCount);
                    }

                break;
            }

// TASK-ID 8
            case 8: {
                // Walk step for the single animalView of the CourtyardPetScene reached through
                // FeedScene2.host; wanderAnimal picks the next move.
                CourtyardPetScene c5 = ((FeedScene2) target).host;
                if (c5.animalView != null) {
                    if ((c5.animalView.direction == 0) ?
                            c5.animalView.getX() <= c5.animalView.targetX :
                            c5.animalView.getX() >= c5.animalView.targetX) {
                        if (c5.animalView.status == 2) {
                            TranslateAnimation a = new TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.1f);
                            FragmentUtils.setupTranslation(a, 200L, 3, 2);
                            a.setFillAfter(false);
                            c5.animalView.startAnimation(a);
                            c5.animalView.status = 0;
                        }
                        if (c5.animalView.getResID() != 2131230816) {
                            c5.animalView.setPixelMap(2131230816);
                            c5.animalView.startAnimation();
                        }
                        if (c5.animalView.stopTime > 0) {
                            AnimalFrameView view = c5.animalView;
                            view.stopTime -= 50;
                            // break ends the whole run for this call, so the sprite does not move
                            // while paused.
                            break;
                        }
                        c5.wanderAnimal(c5.animalView);
                    }
                    c5.animalView.setReverse((c5.animalView.direction == 0));
                    c5.animalView.setX(c5.animalView.getX() + ((c5.animalView.getX() > c5.animalView.targetX) ? -c5.animalView.speedX : c5.animalView.speedX));
                    c5.animalView.setY(c5.animalView.getY() + ((c5.animalView.getY() > c5.animalView.targetY) ? -c5.animalView.speedY : c5.animalView.speedY));
                }
            } break;

// TASK-ID 9
            case 9:
                // Stores the animal list of the AnimalStore's host through GameDBManager.
                GameDBManager.getInstance().setAnimals(((AnimalStore) target).host.animals);
                break;
// TASK-ID 10
            case 10: {
                // Last link of the chain 12 → 11 → 10: this task's target is task 11, whose target
                // is task 12, whose target is the AnimalFrameLoader.
                CourtyardPetScene pet_scene =
                        ((AnimalFrameLoader) ((GameTask) ((GameTask) target).target).target).owner;
                int k;
                for (k = 0; k < pet_scene.animalViews.size(); k++) {
                    ((AnimalFrameView) pet_scene.animalViews.get(k)).startAnimation();
                }
                // Once every frame animation has started, a new FeedScene2 with code 1 replaces
                // pendingThread and is started.
                pet_scene.pendingThread = new FeedScene2(pet_scene, 1);

                pet_scene.pendingThread.start();
            }
            break;

// TASK-ID 11
            case 11: {
                // Sets each animal view's frames by type, then posts task 10 with this task as its
                // target.
                CourtyardPetScene pet_scene = ((AnimalFrameLoader) ((GameTask) target).target).owner;
                int k;
                for (k = 0; k < pet_scene.animalViews.size(); k++) {
                    Animal animal = ((AnimalFrameView) pet_scene.animalViews.get(k)).getAnimal();
                    // A view with no animal ends the run here, so later views are not updated and
                    // task 10 is not posted.
                    if (animal == null)
                        return;
                    AnimalType animal_type = animal.getAnimalType();
                    // Chicken, pig and sheep each get their own frame resource; any other type
                    // keeps its current frames.
                    if (animal_type == AnimalType.ANIMAL_CHICKEN) {
                        ((AnimalFrameView) pet_scene.animalViews.get(k)).setPixelMap(
                                2131230811);
                        continue;
                    }
                    if (animal_type == AnimalType.ANIMAL_PIG) {
                        ((AnimalFrameView) pet_scene.animalViews.get(k)).setPixelMap(
                                2131230892);
                        continue;
                    }
                    if (animal_type == AnimalType.ANIMAL_SHEEP) {
                        ((AnimalFrameView) pet_scene.animalViews.get(k)).setPixelMap(
                                2131230900);
                        continue;
                    }
                }
                // Posting to petView runs task 10 later on the thread that handles that view's
                // posts, after this pass over the views.
                pet_scene.petView.post(new GameTask(10, this));
            }
            break;

// TASK-ID 12
            case 12: {
                // First link of the chain: places each animal view in contentView, sizes it by
                // type, scatters it at random and records it in sceneViews.
                CourtyardPetScene pet_scene = ((AnimalFrameLoader) target).owner;
                for (int k = 0; k < pet_scene.animalViews.size(); k++) {
                    Animal animal = ((AnimalFrameView) pet_scene.animalViews.get(k)).getAnimal();
                    if (animal != null) {
                        AnimalType animal_type = animal.getAnimalType();
                        if (animal_type == AnimalType.ANIMAL_CHICKEN) {
                            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                            pet_scene.contentView.addView((View) pet_scene.animalViews.get(k), params);
                            ((AnimalFrameView) pet_scene.animalViews.get(k)).setAnimalSize(AppUtils.dpToPx(30.0F), AppUtils.dpToPx(30.0F));
                            ((AnimalFrameView) pet_scene.animalViews.get(k)).setVisibility(View.INVISIBLE);
                        } else if (animal_type == AnimalType.ANIMAL_PIG) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                            pet_scene.contentView.addView((View) pet_scene.animalViews.get(k), params);
                            ((AnimalFrameView) pet_scene.animalViews.get(k)).setAnimalSize(AppUtils.dpToPx(40.0F), AppUtils.dpToPx(40.0F));
                            ((AnimalFrameView) pet_scene.animalViews.get(k)).setVisibility(View.INVISIBLE);
                        } else if (animal_type == AnimalType.ANIMAL_SHEEP) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                            pet_scene.contentView.addView((View) pet_scene.animalViews.get(k), params);
                            ((AnimalFrameView) pet_scene.animalViews.get(k)).setAnimalSize(AppUtils.dpToPx(40.0F), AppUtils.dpToPx(40.0F));
                            ((AnimalFrameView) pet_scene.animalViews.get(k)).setVisibility(View.INVISIBLE);
                        }
                        ((AnimalFrameView) pet_scene.animalViews.get(k)).getFrameView().setOnClickListener(new ItemSelectClickListener(pet_scene, k, 0));
                    }
                    AnimalFrameView c6 = (AnimalFrameView) pet_scene.animalViews.get(k);
                    // x falls from 10 up to, but not including, 250 dp; y below falls from 140 up
                    // to, but not including, 230 dp.
                    float px = AppUtils.dpToPx((new Random()).nextFloat() * 240.0F + 10.0F);
                    float py = AppUtils.dpToPx((new Random()).nextFloat() * 90.0F + 140.0F);
                    c6.setVisibility(View.VISIBLE);
                    c6.setX(px);
                    c6.setY(py);
                    // Each view is given its first idle move right after placement, before task 11
                    // sets its frames.
                    pet_scene.moveAnimalIdle(c6);
                    pet_scene.sceneViews.add(c6);
                }
                // Task 11 receives this task as its target and reads the loader from it.
                pet_scene.petView.post(new GameTask(11, this));
            }
            break;

// TASK-ID 13
            case 13: {
                // One tick for all animal views of the FeedScene2 host. Each view walks and pauses
                // on its own, and the views are restacked by depth every 500 of accumulated time.
                FeedScene2 c7 = (FeedScene2) target;
                for (int k = 0; k < c7.host.animalViews.size(); k++) {
                    AnimalFrameView c6 = (AnimalFrameView) c7.host.animalViews.get(k);
                    if ((c6.direction == 0) ?
                            c6.getX() <= c6.targetX :
                            c6.getX() >= c6.targetX) {
                        if (c6.status == 2) {
                            TranslateAnimation a = new TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.1f);
                            FragmentUtils.setupTranslation(a, 200L, 3, 2);
                            a.setFillAfter(false);
                            c6.startAnimation(a);
                            // Each hop on arrival lowers the stored feed progress by 2 while it is
                            // above 0. Example: 52 becomes 50, the label shows "50%", and since 50
                            // is not above 50 the second image is used.
                            int h = GameDBManager.getInstance().getFeed2Progress();
                            if (h > 0) {
                                h -= 2;
                                GameDBManager.getInstance().setFeed2Progress(h);
                            }
                            c7.host.feedText.setText(h + "%");
                            if (h > 50) {
                                c7.host.feedImage.setImageResource(2131231350);
                            } else if (h > 20) {
                                c7.host.feedImage.setImageResource(2131231352);
                            } else if (h > 0) {
                                c7.host.feedImage.setImageResource(2131231351);
                            } else {
                                c7.host.feedImage.setImageResource(2131231349);
                            }
                        }
                        // Any non-zero status stops the frame animation and resets it to 0 on
                        // arrival; status 2 has already played its hop above.
                        if (c6.status != 0) {
                            c6.stopAnimation();
                            c6.status = 0;
                        }
                        // continue only skips this view's movement, so other views still step
                        // while one is paused.
                        if (c6.stopTime > 0) {
                            c6.stopTime -= 50;
                            continue;
                        }
                        // After the pause, the frames restart and moveAnimalIdle sets a new goal,
                        // which this same call starts toward below.
                        c6.startAnimation();
                        c7.host.moveAnimalIdle(c6);
                    }
                    // Facing here uses direction == 1, the reverse of the test in the
                    // single-animal walk steps.
                    c6.setReverse((c6.direction == 1));
                    c6.setX(c6.getX() + ((c6.getX() > c6.targetX) ? -c6.speedX : c6.speedX));
                    c6.setY(c6.getY() + ((c6.getY() > c6.targetY) ? -c6.speedY : c6.speedY));
                }
                // With fewer than two views there is nothing to order, and the timer does not
                // advance.
                if (c7.host.sceneViews.size() >= 2) {
                    // Each call adds 50, so from 0 the restack runs on every tenth call.
                    c7.host.lastUpdateTime += 50;
                    if (c7.host.lastUpdateTime >= 500) {
                        float[] depths = new float[c7.host.sceneViews.size()];
                        for (int j = 0; j < c7.host.sceneViews.size(); j++) {
                            depths[j] = ((View) c7.host.sceneViews.get(j)).getY() + ((View) c7.host.sceneViews.get(j)).getHeight();
                        }
                        Arrays.sort(depths);
                        for (int k = 0; k < depths.length; k++) {
                            for (Object viewObject : c7.host.sceneViews) {
                                View view = (View) viewObject;
                                float height = view.getY() + view.getHeight();
                                // As in sortViewsByDepth, views are matched by exact bottom value,
                                // but Z here starts at 0.
                                if (height == depths[k])
                                    view.setZ(k);
                            }
                        }
                        c7.host.lastUpdateTime = 0L;
                    }
                }
            }
            break;

// TASK-ID 15

            case 15: {
                // Walk step for the SceneFriendHome found through the NetworkWorker target;
                // planMove picks the next move after the pause.
                SceneFriendHome c8 = (SceneFriendHome) ((NetworkWorker) target).target;
                if (c8.animalView != null) {
                    if ((c8.animalView.direction == 0) ?
                            c8.animalView.getX() <= c8.animalView.targetX :
                            c8.animalView.getX() >= c8.animalView.targetX) {
                        if (c8.animalView.status == 2) {
                            TranslateAnimation a = new TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF, 0.0f,
                                    Animation.RELATIVE_TO_SELF, 0.0f,
                                    Animation.RELATIVE_TO_SELF, 0.0f,
                                    Animation.RELATIVE_TO_SELF, -0.1f);
                            FragmentUtils.setupTranslation(a, 200L, 3, 2);
                            a.setFillAfter(false);
                            c8.animalView.startAnimation(a);
                            c8.animalView.status = 0;
                        }
                        if (c8.animalView.getResID() != 2131230816) {
                            c8.animalView.setPixelMap(2131230816);
                            c8.animalView.startAnimation();
                        }
                        if (c8.animalView.stopTime > 0) {
                            AnimalFrameView view = c8.animalView;
                            view.stopTime -= 50;
                            // Leaves the switch so the paused sprite is not moved this call.
                            break;
                        }
                        c8.planMove(c8.animalView);
                    }
                    c8.animalView.setReverse((c8.animalView.direction == 0));
                    c8.animalView.setX(c8.animalView.getX() + ((c8.animalView.getX() > c8.animalView.targetX) ? -c8.animalView.speedX : c8.animalView.speedX));
                    c8.animalView.setY(c8.animalView.getY() + ((c8.animalView.getY() > c8.animalView.targetY) ? -c8.animalView.speedY : c8.animalView.speedY));
                }
                break;
            }

// TASK-ID 16
           case 16: {
                // Fade-in food icon for a SceneFriendHome, placed in rootView with listener code
                // 1; nothing is built when the context reference or its referent is null.
                DelayedAction c9 = (DelayedAction) target;
                int d = c9.itemId;
                SceneFriendHome scene = (SceneFriendHome) c9.owner;
                if (scene.contextRef == null) {
                    ;
                } else {
                    if (scene.contextRef.get() == null) {
                        ;
                    } else
                        try {
                            ImageView iv = new ImageView(scene.contextRef.get());
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(40.0F), AppUtils.dpToPx(40.0F));
                            params.leftMargin = AppUtils.dpToPx(80.0F);
                            params.topMargin = AppUtils.dpToPx(150.0F);
                            scene.rootView.addView(iv, params);
                            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            iv.setImageResource(PetGameUtils.getFoodIconRes(d));
                            AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
                            alpha.setDuration(500L);
                            // Four repeats give five 500 ms fades.
                            alpha.setRepeatCount(4);
                            iv.startAnimation(alpha);
                            alpha.setAnimationListener(new AnimationCallbackListener(scene, iv, 1));
                        } catch (Exception exception) {
                            // Any failure in building the icon is only printed.
                            exception.printStackTrace();
                        }
                }
            }
            break;
// TASK-ID 19
            case 19:
                playSplashSequence();
                break;
            case 21:
                stepFarmAnimal();
                break;
            case 22:
                showFadeInIcon();
                break;
            case 23:
                startSceneLoop();
                break;
            case 24:
                stepBarnAnimal();
                break;
            case 25:
                refreshPlant();
                break;
            case 26:
                sortViewsByDepth();
                break;
            case 27:
                updateEggCount();
                break;
            case 28:
                stepMainAnimal();
                break;
            case 17: {
                // Posts SceneTaskRunnable2 steps 0 to 4 to petView, with delayOrAbort calls taking
                // 200, 2000, 1000 and 1000 between them; steps 1 and 2 are posted back to back.
                CarShopScene3 scene3 = (CarShopScene3) target;
                try {
                    CarShopScene3.delayOrAbort(scene3, 200);
                    scene3.petView.post(new SceneTaskRunnable2(this, 0));
                    CarShopScene3.delayOrAbort(scene3, 2000);
                    scene3.petView.post(new SceneTaskRunnable2(this, 1));
                    scene3.petView.post(new SceneTaskRunnable2(this, 2));
                    CarShopScene3.delayOrAbort(scene3, 1000);
                    scene3.petView.post(new SceneTaskRunnable2(this, 3));
                    CarShopScene3.delayOrAbort(scene3, 1000);
                    scene3.petView.post(new SceneTaskRunnable2(this, 4));
                    // Each path leaves with its own break, so this case never runs into case 14
                    // below.
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any exception, the resource manager is reset after the trace is printed,
                    // and no further steps are posted.
                    PetGameUtils.GameResourceManager.reset();
                    break;
                }
            }

// TASK-ID 14
        case 14: {
            // Posts DialogMessageTask2 steps 0 to 3, each after a sleepChecked(1500).
            PetSceneBase scene14 = (PetHomeScene2) target;
            try {
                scene14.sleepChecked(1500);
                scene14.postToUiThread(new DialogMessageTask2(this, 0));
                scene14.sleepChecked(1500);
                scene14.postToUiThread(new DialogMessageTask2(this, 1));
                scene14.sleepChecked(1500);
                scene14.postToUiThread(new DialogMessageTask2(this, 2));
                scene14.sleepChecked(1500);
                scene14.postToUiThread(new DialogMessageTask2(this, 3));
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // The finally block posts StubTask(0) whether all four steps were posted or an
                // exception cut the sequence short.
                scene14.postToUiThread(new StubTask(0));
            }
            break;
        }
            case 18: {
                // Posts SceneActionRunnable2 steps 0 to 7 to petView, each after a
                // waitForAnimation call taking 500, 4000, 2000, 2000, 2000, 2500, 1500 and 2000;
                // an exception stops the rest and is printed.
                CarShopScene6 scene6 = (CarShopScene6) target;
                try {
                    CarShopScene6.waitForAnimation(scene6, 500);
                    scene6.petView.post(new SceneActionRunnable2(this, 0));
                    CarShopScene6.waitForAnimation(scene6, 4000);
                    scene6.petView.post(new SceneActionRunnable2(this, 1));
                    CarShopScene6.waitForAnimation(scene6, 2000);
                    scene6.petView.post(new SceneActionRunnable2(this, 2));
                    CarShopScene6.waitForAnimation(scene6, 2000);
                    scene6.petView.post(new SceneActionRunnable2(this, 3));
                    CarShopScene6.waitForAnimation(scene6, 2000);
                    scene6.petView.post(new SceneActionRunnable2(this, 4));
                    CarShopScene6.waitForAnimation(scene6, 2500);
                    scene6.petView.post(new SceneActionRunnable2(this, 5));
                    CarShopScene6.waitForAnimation(scene6, 1500);
                    scene6.petView.post(new SceneActionRunnable2(this, 6));
                    CarShopScene6.waitForAnimation(scene6, 2000);
                    scene6.petView.post(new SceneActionRunnable2(this, 7));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }


            case 20: {
                // Classroom countdown tick; it reposts itself every 1000 ms and stops once the
                // scene is destroyed, study is inactive, or no seconds remain.
                ClassroomScene classroom = (ClassroomScene) target;
                // run if not destroyed
                if (!classroom.destroyed.get()) {
                    // if started
                    if (classroom.studyActive.get()) {
                        // The stored day is compared with Calendar.DATE, the day of the month.
                        Study study = classroom.study;
                        // maybe update day
                        if (study != null && study.getDay() != Calendar.getInstance().get(Calendar.DATE)) {
                            // update day
                            classroom.resetDailyStudyIfNeeded();
                            // Refreshing right after the daily reset makes the text show the reset
                            // values before the regular refresh below.
                            classroom.refreshStudyTime();
                            ClassroomScene.updateTimeText(classroom);
                        }
                        // update anyway
                        classroom.refreshStudyTime();
                        // Only the final else reposts this task, so finishing, destruction or an
                        // inactive study each end the loop.
                        ClassroomScene.updateTimeText(classroom);
                        // finished?
                        if (classroom.remainingSeconds <= 0) {
                            // finish
                            classroom.finishStudy();
                        } else {
                            // update next
                            classroom.handler.postDelayed(this, 1000);
                        }
                    }
                }
                break;
            }

            default:
                // Every taskId without its own case stores the animal list of the
                // AnimalSaveHolder's owner, so an unlisted id needs that target type.
                GameDBManager.getInstance().setAnimals(((AnimalSaveHolder) target).owner.animals);
                break;
    }

  }

}
