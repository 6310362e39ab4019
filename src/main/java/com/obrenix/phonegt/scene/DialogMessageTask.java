/*
 * Runnable reached through a DelayedPostTask that shows one piece of feedback in that task's
 * PetHomeScene, chosen by caseIndex.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.R;

public final class DialogMessageTask implements Runnable {
    public final int caseIndex;
    public final DelayedPostTask owner;
    public DialogMessageTask(DelayedPostTask owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }
    @Override
    public final void run() {
        // Cases 0 and 1 show fixed toast texts in the scene's container, and any other index shows
        // a spinner with the house drawable.
        switch (caseIndex) {
            case 0:
                {
                    PetHomeScene homeScene = owner.owner;
                    homeScene.showToast(homeScene.container, 0, "这是我珍藏了很久的大海螺。");
                    return;
                }
            case 1:
                {
                    PetHomeScene homeScene = owner.owner;
                    homeScene.showToast(homeScene.container, 0, "哈哈！这可不是今天卖剩下的！");
                    return;
                }
            default:
                {
                    PetHomeScene homeScene = owner.owner;
                    homeScene.showSpinner(homeScene.container, R.drawable.house);
                    return;
                }
        }
    }
}
