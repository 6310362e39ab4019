/*
 * Runs one of two jobs for a DayNightScene. Mode 0 refreshes the sprite manager for the scene's
 * content layout, reads the visible pet key and sets the scene's stateCode from it. Any other mode
 * plays a timed dialog: it calls sleepChecked, posts four SceneDialogRunnable steps to the UI
 * thread, and always ends by posting StubTask(1).
 */
package com.obrenix.phonegt.scene;

import android.text.TextUtils;

import ui.animation.SpriteManager;

public final class GameDataLoader implements Runnable {
    public final int mode;
    public final DayNightScene byThis;

    public GameDataLoader(DayNightScene daysOfApp, int i) {
        this.mode = i;
        this.byThis = daysOfApp;
    }

    @Override
    public final void run() {
        DayNightScene dayNightScene;
        switch (this.mode) {
            case 0:
                SpriteManager spriteStatus = SpriteManager.instance;
                // With no SpriteManager instance the job ends early, so iconKey and stateCode keep
                // their earlier values.
                if (spriteStatus == null) {
                    return;
                }

                spriteStatus.update(this.byThis.contentLayout, 4);

                // 获取当前可见的宠物 Key (例如 tunzi/milo/miemie)
                this.byThis.iconKey = spriteStatus.getVisibleKey();

                if (!TextUtils.isEmpty(this.byThis.iconKey)) {
                    DayNightScene dayNightScene2;
                    // An unknown key falls to default and leaves stateCode unchanged; for example,
                    // tunzi sets 10016 and miemie sets 10017.
                    switch (this.byThis.iconKey) {
                        case "tunzi":
                            dayNightScene2 = this.byThis;
                            dayNightScene2.stateCode = 10016;
                            break;
                        case "milo":
                            dayNightScene2 = this.byThis;
                            dayNightScene2.stateCode = 10013;
                            break;
                        case "miemie":
                            dayNightScene2 = this.byThis;
                            dayNightScene2.stateCode = 10017;
                            break;
                        default:
                            break;
                    }
                }
                return;

            default:
                dayNightScene = this.byThis;
                try {
                    // Each sleepChecked(1500) comes before its post, so steps 0 to 3 are posted
                    // near 1.5, 3, 4.5 and 6 seconds after the job starts.
                    dayNightScene.sleepChecked(1500);
                    dayNightScene.postToUiThread(new SceneDialogRunnable(this, 0));
                    dayNightScene.sleepChecked(1500);
                    dayNightScene.postToUiThread(new SceneDialogRunnable(this, 1));
                    dayNightScene.sleepChecked(1500);
                    dayNightScene.postToUiThread(new SceneDialogRunnable(this, 2));
                    dayNightScene.sleepChecked(1500);
                    dayNightScene.postToUiThread(new SceneDialogRunnable(this, 3));
                } catch (Exception e) {
                    // An exception skips the remaining steps, but the finally block still posts
                    // StubTask(1) whether none or all four steps were posted.
                    e.printStackTrace();
                } finally {
                    dayNightScene.postToUiThread(new StubTask(1));
                }
                return;
        }
    }
}
