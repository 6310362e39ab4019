/*
 * Runnable for EggTicketScene chosen by index. Index 0 moves the scene's animal view, while 1, 2
 * and any higher index each show a different string resource as a toast, fetched through
 * GameDBManager.getString.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.db.GameDBManager;

public final class SceneStringRunnable implements Runnable {
    public final int index;
    public final EggTicketScene owner;

    public SceneStringRunnable(EggTicketScene eggTicketScene, int index) {
        this.index = index;
        this.owner = eggTicketScene;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                EggTicketScene eggTicketScene = this.owner;
                // animalView is read when run executes, not when the runnable was built, so it
                // picks up the scene's current view.
                eggTicketScene.moveAnimal(eggTicketScene.animalView);
                return;
            case 1:
                // Each index maps to its own resource id, and index 3 and above all share the
                // default string.
                this.owner.showToast(GameDBManager.getString(2131755590));
                return;
            case 2:
                this.owner.showToast(GameDBManager.getString(2131755591));
                return;
            default:
                this.owner.showToast(GameDBManager.getString(2131755592));
                return;
        }
    }
}
