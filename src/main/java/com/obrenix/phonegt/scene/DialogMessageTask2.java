/*
 * Shows one step of a PetHomeScene2 dialog chosen by taskType: types 0 to 2 each show a fixed text
 * toast in the scene's container.
 */
package com.obrenix.phonegt.scene;

public final class DialogMessageTask2 implements Runnable {
    public final int taskType;
    public final androidx.viewpager2.adapter.GameTask owner;

    public DialogMessageTask2(androidx.viewpager2.adapter.GameTask owner, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Every case casts owner.target to PetHomeScene2, so a target of another type throws
        // ClassCastException.
        switch (this.taskType) {
            case 0: {
                PetHomeScene2 petHomeScene2 = (PetHomeScene2) this.owner.target;
                petHomeScene2.showToast(petHomeScene2.container, 0, "这是我亲手做的植物香包，送给你。");
                return;
            }
            case 1: {
                PetHomeScene2 petHomeScene2 = (PetHomeScene2) this.owner.target;
                petHomeScene2.showToast(petHomeScene2.container, 0, "我把院子里最香的花草都装进去了。");
                return;
            }
            case 2: {
                PetHomeScene2 petHomeScene2 = (PetHomeScene2) this.owner.target;
                petHomeScene2.showToast(petHomeScene2.container, 0, "闻着淡淡的草木香，心情也会变好呢");
                return;
            }
            // Any type other than 0, 1 or 2 shows a spinner with a fixed image resource instead of
            // text.
            default: {
                PetHomeScene2 petHomeScene2 = (PetHomeScene2) this.owner.target;
                petHomeScene2.showSpinner(petHomeScene2.container, 2131231645);
                return;
            }
        }
    }
}
