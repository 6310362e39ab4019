/*
 * Runnable whose step picks one part of the stair-place scene's scripted sequences. Steps 1, 3 and
 * 4 sleep between actions, so they belong on a worker thread, and each pushes its visible changes
 * to the UI thread through postToUiThread. Steps 3 and 4 catch any exception, print it and end the
 * step. Step 2 schedules later steps with postDelayed. Steps 0, 8, 9 and the default each shake
 * one friend icon.
 */
package com.obrenix.phonegt.scene;

import android.os.SystemClock;

import app.pet.ui.PetSceneBase;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.db.GameDBManager;

public final class ShopSequenceTask implements Runnable {

    public final int step;
    public final StairPlaceScene scene;

    public ShopSequenceTask(StairPlaceScene scene, int step) {
        this.step = step;
        this.scene = scene;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0:
                StairPlaceScene.shakeView(
                        10003,
                        scene.friend10003Icon,
                        scene, true
                );
                break;
            case 1: {
                // SystemClock.sleep ignores interrupts, so this script always runs to the end: 13
                // posts over 25 s of sleeps. The BirthdaySequenceRunnable kinds go out in the
                // order 4 to 10 and then 0 to 3, so their numbers do not match the order they play
                // in.
                SystemClock.sleep(1500);

                // The name is read once, so both MessageSendTask posts, kinds 0 and 1, use the
                // same pet name.
                String petName = GameDBManager.getInstance().getPet().getPetName();

                MessageSendTask petMessage = new MessageSendTask(this, petName, 0);
                PetSceneBase scene = this.scene;

                scene.postToUiThread(petMessage);
                SystemClock.sleep(1500);

                scene.postToUiThread(new BirthdaySequenceRunnable(this, 4));
                SystemClock.sleep(1500);

                scene.postToUiThread(new BirthdaySequenceRunnable(this, 5));
                SystemClock.sleep(1500);

                scene.postToUiThread(new BirthdaySequenceRunnable(this, 6));
                SystemClock.sleep(1500);

                MessageSendTask petMessage2 = new MessageSendTask(this, petName, 1);
                scene.postToUiThread(petMessage2);
                SystemClock.sleep(1500);

                scene.postToUiThread(new BirthdaySequenceRunnable(this, 7));
                SystemClock.sleep(1500);

                scene.postToUiThread(new BirthdaySequenceRunnable(this, 8));
                SystemClock.sleep(4000);

                scene.postToUiThread(new BirthdaySequenceRunnable(this, 9));
                SystemClock.sleep(1500);

                scene.postToUiThread(new BirthdaySequenceRunnable(this, 10));
                SystemClock.sleep(1500);

                scene.postToUiThread(new BirthdaySequenceRunnable(this, 0));
                SystemClock.sleep(2000);

                scene.postToUiThread(new BirthdaySequenceRunnable(this, 1));
                SystemClock.sleep(4000);

                scene.postToUiThread(new BirthdaySequenceRunnable(this, 2));
                SystemClock.sleep(1500);

                scene.postToUiThread(new BirthdaySequenceRunnable(this, 3));
                break;
            }
            // Spawns six sprites in all: one now, one at 1.5 s through step 6, and four at 3 s
            // through step 7. CountdownTask starts at 4 s.
            case 2:
                scene.spawnSprite();

                scene.postDelayed(new ShopSequenceTask(scene, 6), 1500);
                scene.postDelayed(new ShopSequenceTask(scene, 7), 3000);
                scene.postDelayed(new CountdownTask(scene, 3, 0), 4000);
                break;
            case 3:
                // Posts ScenePostRunnable kinds 0 to 4, 1.2 s apart, so the last one goes out 4.8
                // s after the first.
                try {
                    scene.postToUiThread(new ScenePostRunnable(this, 0));
                    StairPlaceScene.sleepAndCheck(scene, 1200);

                    scene.postToUiThread(new ScenePostRunnable(this, 1));
                    StairPlaceScene.sleepAndCheck(scene, 1200);

                    scene.postToUiThread(new ScenePostRunnable(this, 2));
                    StairPlaceScene.sleepAndCheck(scene, 1200);

                    scene.postToUiThread(new ScenePostRunnable(this, 3));
                    StairPlaceScene.sleepAndCheck(scene, 1200);

                    scene.postToUiThread(new ScenePostRunnable(this, 4));
                } catch (Exception err) {
                    err.printStackTrace();
                }
                break;
            case 4:
                try {

                    // Friend 10008's favor goes up by 2 and is saved before any animation, so the
                    // gain is kept even if the sequence ends early.
                    Friend friend = GameDBManager.getInstance().getFriend(10008);
                    friend.setFavorNum(friend.getFavorNum() + 2);
                    GameDBManager.getInstance().setFriend(10008, friend);

                    // AnimStepRunnable kinds 0 to 4 are posted at 0, 1.5, 4.0, 4.5 and 5.5 s.
                    scene.postToUiThread(new AnimStepRunnable(this, 0));

                    StairPlaceScene.sleepAndCheck(scene, 1500);

                    scene.postToUiThread(new AnimStepRunnable(this, 1));

                    StairPlaceScene.sleepAndCheck(scene, 2500);

                    scene.postToUiThread(new AnimStepRunnable(this, 2));

                    StairPlaceScene.sleepAndCheck(scene, 500);

                    scene.postToUiThread(new AnimStepRunnable(this, 3));

                    StairPlaceScene.sleepAndCheck(scene, 1000);

                    scene.postToUiThread(new AnimStepRunnable(this, 4));
                } catch (Exception err) {
                    err.printStackTrace();
                }
                break;
            case 5:
                // Reads the pet view's current position, so it must run on the UI thread, and
                // stores it in the scene before showFollowingDog runs.
                float baseX = scene.petView.getX();
                float baseY = scene.petView.getY();
                scene.baseX = baseX;
                scene.baseY = baseY;
                scene.showFollowingDog();
                break;
            case 6:
                scene.spawnSprite();
                break;
            case 7:
                scene.spawnSprite();
                scene.spawnSprite();
                scene.spawnSprite();
                scene.spawnSprite();
                break;
            case 8:
                StairPlaceScene.shakeView(
                        10002,
                        scene.friend10002Icon,
                        scene, true
                );
                break;
            case 9:
                StairPlaceScene.shakeView(
                        10000,
                        scene.friend10000Icon,
                        scene, true
                );
                break;
            // Any step not listed above, such as 10, shakes friend 10001's icon.
            default:
                StairPlaceScene.shakeView(
                        10001,
                        scene.friend10001Icon,
                        scene, true
                );
        }
    }
}
