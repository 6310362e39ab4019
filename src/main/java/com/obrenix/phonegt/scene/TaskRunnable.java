package com.obrenix.phonegt.scene;

import android.text.TextUtils;
import android.view.View;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.GameDBManager;
import app.pet.misc.PetTask;
import ui.animation.SpriteManager;
import app.task.DispatchRunnable;

public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch of run; any value other than 0–2 takes the sprite-update branch.
     */
    public final int mode;

    public final FishingScene scene;

    public TaskRunnable(FishingScene host, int apply) {
        this.mode = apply;
        this.scene = host;
    }

    @Override
    public final void run() {
        SpriteManager fishingAnimation;
        switch (this.mode) {
            case 0:
                FishingScene scene = this.scene;
                try {
                    // If any wait or post throws, the remaining lines are skipped, but the finally
                    // block below still posts its task.
                    scene.sleepChecked(1500);
                    scene.postToUiThread(new DialogTextRunnable(this, 0));

                    scene.sleepChecked(1500);
                    scene.postToUiThread(new DialogTextRunnable(this, 1));

                    scene.sleepChecked(1500);
                    scene.postToUiThread(new DialogTextRunnable(this, 2));

                    scene.sleepChecked(1500);
                    scene.postToUiThread(new DialogTextRunnable(this, 3));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Posted on every path, so the step after the dialogue runs whether all four
                    // lines appeared or not.
                    scene.postToUiThread(new StubTask(6));
                }
                return;
            case 1:
                FishingScene scene2 = this.scene;
                // Once the scene has stopped, the message, button change and fish-state restart
                // are all skipped.
                if (!scene2.stopped) {
                    scene2.showMessage(scene2.container, "鱼跑了~");
                    scene2.rightButton.setVisibility(View.INVISIBLE);
                    // A new PetInfoTask replaces the old one before FishState.start receives it.
                    scene2.attrUtil = new PetInfoTask(scene2);
                    FishState.start(scene2.attrUtil, scene2.fishingButton);
                }
                return;
            case 2:
                FishingScene fishingScene = this.scene;
                try {
                    // This blocks the current thread, so mode 2 must also run off the UI thread.
                    Thread.sleep(500L);
                    Contact contact = FishingScene.randomSeaFish(fishingScene);
                    // 进行数据库记录
                    GameDBManager.addFishToData(contact);
                    // A fish named "carp" would give "carp+1".
                    String fishName = contact.getMenuName() + "+1";
                    fishingScene.petView.post(new DispatchRunnable(this, contact, 29, false));
                    fishingScene.sleepChecked(2000);
                    fishingScene.petView.post(new MultiTaskRunnable(0, this, fishName));
                } catch (Exception e2) {
                    // Any exception, from the draw, the database write or the wait, posts PetTask
                    // 28 in place of the follow-ups.
                    fishingScene.petView.post(new PetTask(28));
                    e2.printStackTrace();
                }
                return;
            default:
                FishingScene scene3 = this.scene;
                // With no SpriteManager instance, the layer is not updated and pendingCount keeps
                // its value.
                fishingAnimation = SpriteManager.instance;
                if (fishingAnimation != null) {
                    fishingAnimation.update(scene3.fishingLayout, 5);
                    scene3.fishName = fishingAnimation.getVisibleKey();
                    if (!TextUtils.isEmpty(scene3.fishName)) {
                        // The key maps to an index, and the index maps to a count: "miemie" gives
                        // 1, then 10017. An unknown key leaves count at -1, and pendingCount is
                        // not changed.
                        int count = -1;
                        switch (scene3.fishName) {
                            case "milo":
                                count = 0;
                                break;
                            case "miemie":
                                count = 1;
                                break;
                            case "tunzi":
                                count = 2;
                                break;
                            default:
                                break;
                        }
                        switch (count) {
                            case 0:
                                scene3.pendingCount = 10013;
                                break;
                            case 1:
                                scene3.pendingCount = 10017;
                                break;
                            case 2:
                                scene3.pendingCount = 10016;
                                break;
                            default:
                                break;
                        }
                    }
                }
                return;
        }
    }
}
