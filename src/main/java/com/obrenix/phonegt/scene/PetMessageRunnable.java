/*
 * Delayed message step for SushiShopScene, reached through SceneTaskRunnable3. Types 0 and 1 each
 * show a fixed line of dialogue as a toast on the scene root. Any other type shows a spinner with
 * a fixed drawable resource.
 */
package com.obrenix.phonegt.scene;

/* Handler延迟任务 */
public final class PetMessageRunnable implements Runnable {

    public final int actionType;

    public final SceneTaskRunnable3 owner;

    public PetMessageRunnable(SceneTaskRunnable3 owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (actionType) {
            case 0x0:
                SushiShopScene scene = owner.host;
                scene.showToast(scene.rootView, 0, "这段时间真是多亏了你！店里的生意越来越好了。");
                return;
            case 0x1:
                scene = owner.host;
                scene.showToast(scene.rootView, 0, "把它挂在家里吧，据说闪闪发光的鱼儿会把好运带回家！");
                return;
            default:
                scene = owner.host;
                scene.showSpinner(scene.rootView, 2131231570);
                return;
        }
    }
}
