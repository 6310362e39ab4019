/*
 * Runs one step of NormalScene behaviour, chosen by the action id given at construction. Cases 4
 * and 5 sleep between steps and post each visual change to petView, so a caller must run them off
 * the main thread. Case 1 does the new-day check and queues pet tasks on ThreadPools.pools. Case 4
 * raises a friend's favor and plays a four-stage animation. Case 5 plays a spawn effect and adds a
 * second one at most once per day number. The default branch either dries the pet after a bath or
 * asks for a fireplace.
 */
package com.obrenix.phonegt.scene;

import android.os.Handler;

import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;

import app.runtime.AppExecutor;
import app.runtime.ThreadPools;
import app.pet.ui.PetSceneBase;
import app.pet.misc.PetTask;

import java.util.Calendar;

public final class GameActionTask implements Runnable {
    public final int actionId;
    public final NormalScene owner;

    public GameActionTask(NormalScene scene, int id) {
        this.actionId = id;
        this.owner = scene;
    }

    @Override
    public final void run() {
        NormalScene scene;
        scene = owner;
        Handler mainHandler;
        AppExecutor executor;

        switch (this.actionId) {
            case 0 :
                PetSceneBase.bounceView(scene.iconView, -10, null);
                return;

            case 1:
                // Rollover work runs only on a new day. Task 0 is posted after 400 ms, and only
                // when the throne is owned and the pet is not sick. Task 1 goes to the pool in
                // every new-day case.
                if (GameDBManager.getInstance().isNewDay()) {
                    if (GameDBManager.getInstance().hasThrone() && !GameDBManager.getInstance().getPet().isSick2()) {
                        scene.postDelayed(new DayRolloverTask(this, 0), 400L);
                    }

                    mainHandler = AppExecutor.mainHandler;
                    executor = ThreadPools.pools;
                    executor.execute(new DayRolloverTask(this, 1));
                }

                mainHandler = AppExecutor.mainHandler;
                executor = ThreadPools.pools;
                // PetTask 4 and PetTask 3 are queued on every run of case 1, whether or not it is
                // a new day.
                executor.execute(new PetTask(4));
                executor.execute(new PetTask(3));
                return;

            case 2:
                scene.showToast(scene.sceneRoot, 0, "我要玩电脑！！！");
                return;

            case 3:
                scene.showTipText("谢谢，今天不能再收了");
                return;

            case 4:
                try {
                    // The +2 favor for friend 10002 is saved before any animation starts, so an
                    // exception later in the sequence still leaves the favor applied.
                    Friend friend24 = GameDBManager.getInstance().getFriend(10002);
                    friend24.setFavorNum(friend24.getFavorNum() + 2);
                    GameDBManager.getInstance().setFriend(10002, friend24);
                    scene.petView.post(new AnimationRunnable(this, 0));
                    // checkedSleep spaces the four stages 1500, 2500 and 500 ms apart. The setup
                    // runnable follows 1000 ms after the last stage.
                    NormalScene.checkedSleep(scene, 1500);
                    scene.petView.post(new AnimationRunnable(this, 1));
                    NormalScene.checkedSleep(scene, 2500);
                    scene.petView.post(new AnimationRunnable(this, 2));
                    NormalScene.checkedSleep(scene, 500);
                    scene.petView.post(new AnimationRunnable(this, 3));
                    scene.petView.postDelayed(new PetViewSetupRunnable(this), 1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;

            case 5 :
                try {
                    Thread.sleep(500L);
                    scene.petView.post(new SpawnEffectRunnable(this, 0));
                    NormalScene.checkedSleep(scene, 2000);
                    long upTime = GameDBManager.getInstance().getLastClickDiamondTime();
                    Calendar sysCal1 = Calendar.getInstance();
                    sysCal1.setTimeInMillis(upTime);
                    Calendar sysCal2 = Calendar.getInstance();
                    // Field 6 is DAY_OF_YEAR. The second effect and the new timestamp happen only
                    // when the last diamond click fell on a different day number.
                    if (sysCal2.get(6) != sysCal1.get(6)) {
                        scene.petView.post(new SpawnEffectRunnable(this, 1));
                        GameDBManager.getInstance().setLastClickDiamondTime(System.currentTimeMillis());
                        NormalScene.checkedSleep(scene, 1500);
                    }

                    // PetTask 23 ends a normal run. PetTask 24 is posted instead when any step
                    // throws.
                    scene.petView.post(new PetTask(23));
                    return;
                } catch (Exception e) {
                    scene.petView.post(new PetTask(24));
                    e.printStackTrace();
                }
                return;

            case 6 :
                scene.updateDogTarget(scene.thisPet);
                return;

            case 7:
                scene.sitIconView.performClick();
                return;

            default:
                // A stopped scene does nothing. While bathAnimating is set, the pet view is
                // resized, status bit 256 is removed, addPetWed gets -1000, and the pet is saved
                // and redrawn. Otherwise a tip is shown and SceneActionTask 24 goes to the pool.
                if (!scene.stopped) {
                    if (scene.bathAnimating) {
                        scene.petView.resetSize();
                        scene.showTipText("晾干了");
                        Pet pet = GameDBManager.getInstance().getPet();
                        pet.removePetStatusIndex(256);
                        pet.addPetWed(-1000);
                        GameDBManager.getInstance().setPet(pet);
                        scene.refreshPet();
                    } else {
                        scene.showTipText("冷，需要壁炉~");
                        mainHandler = AppExecutor.mainHandler;
                        executor = ThreadPools.pools;
                        executor.execute(new SceneActionTask(24, this));
                    }
                }
        }
    }
}
