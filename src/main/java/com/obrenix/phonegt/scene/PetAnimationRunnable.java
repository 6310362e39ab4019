/*
 * Delayed step for the RiverScene reached through FishContestRunnable. Each step starts one view's
 * animation and then shows a toast holding a random kaomoji from PetGameUtils. Types 1 and 3
 * animate the pet view and pass 0 to showToast. Every other type animates the gift view and passes
 * 1.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.util.PetGameUtils;

/* Handler延迟任务，显示互动动画 */
public final class PetAnimationRunnable implements Runnable {

    public final int actionType;

    public final FishContestRunnable owner;

    public PetAnimationRunnable(FishContestRunnable owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public void run() {
        // The pet and gift split by parity only for 0 to 3, so types 4, 5 or -1 all fall to the
        // default gift branch.
        switch (actionType) {
            case 0x0:
                owner.scene.giftView.startAnimation();
                /* 显示气泡提示宠物心情 */
                RiverScene scene = owner.scene;
                scene.showToast(scene.sceneRoot, 1, PetGameUtils.randomKaomoji());
                return;
            case 0x1:
                owner.scene.petView.startAnimation();
                /* 显示气泡提示宠物心情 */
                scene = owner.scene;
                scene.showToast(scene.sceneRoot, 0, PetGameUtils.randomKaomoji());
                return;
            case 0x2:
                owner.scene.giftView.startAnimation();
                /* 显示气泡提示宠物心情 */
                scene = owner.scene;
                scene.showToast(scene.sceneRoot, 1, PetGameUtils.randomKaomoji());
                return;
            case 0x3:
                owner.scene.petView.startAnimation();
                /* 显示气泡提示宠物心情 */
                scene = owner.scene;
                scene.showToast(scene.sceneRoot, 0, PetGameUtils.randomKaomoji());
                return;
            default:
                owner.scene.giftView.startAnimation();
                /* 显示气泡提示宠物心情 */
                scene = owner.scene;
                scene.showToast(scene.sceneRoot, 1, PetGameUtils.randomKaomoji());
                return;
        }
    }
}
