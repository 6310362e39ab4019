/*
 * Drives the timed steps of a fishing contest on RiverScene, with kind choosing the step. Kinds 0
 * and 1 play scripted sequences by posting numbered animation tasks to the pet view, with pauses
 * between them. Kind 2 handles an escaped fish, kind 3 starts the countdown, kind 4 refreshes the
 * scoreboard on each tick, kinds 5 and 6 animate a side slot, and any other kind settles the
 * result. Each step works through RiverScene's fields, and kind 4 reads candidates 0 to 2, so that
 * array needs at least three entries.
 */
package com.obrenix.phonegt.scene;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

public final class FishContestRunnable implements Runnable {
    /**
     * Selects the branch of run; 7, which the kind 4 branch posts, lands in the default settle
     * branch.
     */
    public final int kind;
    public final RiverScene scene;

    public FishContestRunnable(RiverScene scene, int kind) {
        this.kind = kind;
        this.scene = scene;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RiverScene scene = this.scene;
        switch (this.kind) {
            case 0:
                try {
                    // Steps 0 to 4 go to the pet view's queue while the pauses run on the thread
                    // executing run, so on the UI thread the steps would not be spaced out;
                    // StepAnimRunner follows step 4 after 1000 ms.
                    scene.petView.post(new PetAnimationRunnable(this, 0));
                    RiverScene.sleepUnlessExited(scene, 1200);
                    scene.petView.post(new PetAnimationRunnable(this, 1));
                    RiverScene.sleepUnlessExited(scene, 1200);
                    scene.petView.post(new PetAnimationRunnable(this, 2));
                    RiverScene.sleepUnlessExited(scene, 1200);
                    scene.petView.post(new PetAnimationRunnable(this, 3));
                    RiverScene.sleepUnlessExited(scene, 1200);
                    scene.petView.post(new PetAnimationRunnable(this, 4));
                    scene.petView.postDelayed(new StepAnimRunner(this), 1000L);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                try {
                    // Friend 10003 gains 2 favor, which is saved before any animation is posted,
                    // so a later failure in this branch does not undo the gain; any exception here
                    // also stops PetGameUtils.cache.
                    Friend friend = GameDBManager.getInstance().getFriend(10003);
                    friend.setFavorNum(friend.getFavorNum() + 2);
                    GameDBManager.getInstance().setFriend(10003, friend);
                    scene.petView.post(new SceneAnimTask(this, 0));
                    // Steps 0 to 3 are posted at about 0, 1500, 4000 and 4500 ms, and step 4 runs
                    // 1000 ms after step 3.
                    RiverScene.sleepUnlessExited(scene, 1500);
                    scene.petView.post(new SceneAnimTask(this, 1));
                    RiverScene.sleepUnlessExited(scene, 2500);
                    scene.petView.post(new SceneAnimTask(this, 2));
                    RiverScene.sleepUnlessExited(scene, 500);
                    scene.petView.post(new SceneAnimTask(this, 3));
                    scene.petView.postDelayed(new SceneAnimTask(this, 4), 1000L);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    PetGameUtils.cache.stop();
                    return;
                }
            case 2:
                // Once the scene has stopped this does nothing; otherwise it shows "the fish got
                // away", hides the bag button and restarts fishing with a new PetInfoCallback
                // stored as sceneState.
                if (scene.stopped) {
                    return;
                }
                scene.showMessage(scene.sceneRoot, "鱼跑了~");
                scene.bagButton.setVisibility(View.INVISIBLE);
                FishState.start(scene.sceneState = new PetInfoCallback(scene), scene.rodButton);
                return;
            case 3:
                scene.showToast(scene.sceneRoot, 1, "钓鱼比赛倒计时 3、2、1……");
                scene.postDelayed(new SceneTask(10, this), 1200L);
                return;
            case 4:
                // When the countdown reaches 0, the timer is cancelled and kind 7 is posted 1200
                // ms later to settle the result; the labels below are still refreshed on that
                // final tick.
                if (scene.animCount == 0) {
                    scene.timer.cancel();
                    scene.showToast(scene.sceneRoot, 0, "时间到了");
                    scene.postDelayed(new FishContestRunnable(scene, 7), 1200L);
                }
                scene.titleText.setText(String.format("倒计时：%ds", Integer.valueOf(scene.animCount)));
                scene.levelText.setText(String.format("1、%s：%d分", scene.candidates[0].name, Integer.valueOf(scene.candidates[0].progress)));
                scene.favorText.setText(String.format("2、%s：%d分", scene.candidates[1].name, Integer.valueOf(scene.candidates[1].progress)));
                scene.moneyText.setText(String.format("3、%s：%d分", scene.candidates[2].name, Integer.valueOf(scene.candidates[2].progress)));
                // Rank starts at 2, drops to 1 when the pet is strictly ahead of firstCandidate,
                // and rises by one when secondCandidate ties or beats the pet, so ties rank the
                // pet lower. With firstCandidate at 30 and secondCandidate at 20, pet 35 gives 1,
                // pet 25 gives 2 and pet 15 gives 3.
                int mRank = 2;
                if (scene.firstCandidate.progress < scene.myPet.progress) {
                    mRank = 1;
                }
                if (scene.secondCandidate.progress >= scene.myPet.progress) {
                    mRank++;
                }
                scene.nameText.setText(String.format("排名：第%d名", Integer.valueOf(mRank)));
                return;
            case 5:
                scene.leftSlot.setImageResource(2131230841);
                // The cast needs the slot's drawable to be an AnimationDrawable; one-shot makes it
                // play once and hold its last frame.
                AnimationDrawable sAnim = (AnimationDrawable) scene.leftSlot.getDrawable();
                sAnim.setOneShot(true);
                sAnim.start();
                RiverScene.bounceAndNotify(scene, scene.leftCandidate, scene.leftSlot);
                return;
            case 6:
                scene.rightSlot.setImageResource(2131230841);
                AnimationDrawable sAnim2 = (AnimationDrawable) scene.rightSlot.getDrawable();
                sAnim2.setOneShot(true);
                sAnim2.start();
                RiverScene.bounceAndNotify(scene, scene.rightCandidate, scene.rightSlot);
                return;
            default:
                scene.bagButton.setClickable(false);
                scene.rodButton.removeCallbacks(scene.pendingTask);
                ShopItem mbItem = scene.firstCandidate;
                int mRank2 = 2;
                // Same rank rule as the scoreboard branch; only rank 1 counts as a win.
                if (scene.firstCandidate.progress < scene.myPet.progress) {
                    mRank2 = 1;
                }
                if (scene.secondCandidate.progress >= scene.myPet.progress) {
                    mRank2++;
                }
                if (mRank2 == 1) {
                    RiverScene.bounceView(scene, scene.petView);
                    // A win reads the current money, saves it plus 10000, and runs
                    // DelayedActionRunnable 0 after 1200 ms. A loss bounces the candidate view
                    // that matches firstCandidate by name, names candidates[0] as the winner and
                    // waits 3000 ms before DelayedActionRunnable 1.
                    GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 10000);
                    scene.showToast(scene.sceneRoot, 1, "恭喜你获得钓鱼比赛的冠军！");
                    scene.postDelayed(new DelayedActionRunnable(this, 0), 1200L);
                } else {
                    if (TextUtils.equals(scene.candidates[0].name, mbItem.name)) {
                        RiverScene.bounceView(scene, scene.leftCandidate);
                    } else {
                        RiverScene.bounceView(scene, scene.rightCandidate);
                    }
                    scene.showToast(scene.sceneRoot, 1, scene.candidates[0].name + "获胜");
                    scene.postDelayed(new DelayedActionRunnable(this, 1), 3000L);
                }
                return;
        }
    }
}
