/*
 * Does one of two jobs for a PetParkScene, chosen by taskId. Task 0 updates the shared
 * SpriteManager for the scene's action layout with mode 1 and maps the visible sprite key to a
 * numeric id stored in pendingCount. Any other taskId posts four ShowParkTextTask steps to the UI
 * thread 1.5 s apart and always ends by posting StubTask(8). That sequence blocks its thread for
 * about 6 s through sleepChecked, so it must not run on the UI thread.
 */
package com.obrenix.phonegt.scene;

import android.text.TextUtils;

import ui.animation.SpriteManager;

public final class PetNameLoader implements Runnable {
    public final PetParkScene instance;
    public final int taskId;

    public PetNameLoader(PetParkScene activity, int taskId) {
        this.taskId = taskId;
        instance = activity;
    }

    public final void run() {
        PetParkScene tmp = instance;
        switch (taskId) {
            case 0: {
                SpriteManager sm = SpriteManager.instance;
                // With no SpriteManager instance, neither petName nor pendingCount changes.
                if (sm != null) {
                    sm.update(tmp.actionLayout, 1);
                    tmp.petName = sm.getVisibleKey();
                    // 按当前显示的形象设置对应的ID
                    if (!TextUtils.isEmpty(tmp.petName)) {
                        // An empty key, or any key other than these three, leaves pendingCount as
                        // it was.
                        switch (tmp.petName) {
                            case "miemie":
                                tmp.pendingCount = 10017;
                                break;
                            case "tunzi":
                                tmp.pendingCount = 10016;
                                break;
                            case "milo":
                                tmp.pendingCount = 10013;
                                break;
                        }
                    }
                }
                break;
            }
            default: {
                try {
                    // If a wait throws, the remaining text steps are skipped, but finally still
                    // posts StubTask(8), so the closing step runs either way.
                    tmp.sleepChecked(1500);
                    tmp.postToUiThread(new ShowParkTextTask(this, 0));
                    tmp.sleepChecked(1500);
                    tmp.postToUiThread(new ShowParkTextTask(this, 1));
                    tmp.sleepChecked(1500);
                    tmp.postToUiThread(new ShowParkTextTask(this, 2));
                    tmp.sleepChecked(1500);
                    tmp.postToUiThread(new ShowParkTextTask(this, 3));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    tmp.postToUiThread(new StubTask(8));
                }
                break;
            }
        }
    }
}
