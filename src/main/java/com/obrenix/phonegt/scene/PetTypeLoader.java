/*
 * Does one of two jobs for a PetRoomScene, chosen by taskId. Task 0 updates the shared
 * SpriteManager for the scene's action layout with mode 2 and maps the visible sprite key to a
 * numeric id stored in pendingCount. Any other taskId posts four ShowTextTask steps to the UI
 * thread 1.5 s apart and always ends by posting StubTask(5). That sequence blocks its thread for
 * about 6 s through sleepChecked, so it must not run on the UI thread.
 */
package com.obrenix.phonegt.scene;

import android.text.TextUtils;

import ui.animation.SpriteManager;

public final class PetTypeLoader implements Runnable {
    public final PetRoomScene instance;
    public final int taskId;

    public PetTypeLoader(PetRoomScene activity, int taskId) {
        this.taskId = taskId;
        instance = activity;
    }

    @Override
    public final void run() {
        PetRoomScene tmp = instance;
        switch (taskId) {
            case 0: {
                SpriteManager sm = SpriteManager.instance;
                // With no SpriteManager instance, neither petName nor pendingCount changes.
                if (sm != null) {
                    sm.update(tmp.actionLayout, 2);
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
                    // posts StubTask(5), so the closing step runs either way.
                    tmp.sleepChecked(1500);
                    tmp.postToUiThread(new ShowTextTask(this, 0));
                    tmp.sleepChecked(1500);
                    tmp.postToUiThread(new ShowTextTask(this, 1));
                    tmp.sleepChecked(1500);
                    tmp.postToUiThread(new ShowTextTask(this, 2));
                    tmp.sleepChecked(1500);
                    tmp.postToUiThread(new ShowTextTask(this, 3));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    tmp.postToUiThread(new StubTask(5));
                }
                break;
            }
        }
    }
}
