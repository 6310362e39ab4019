/*
 * Runs later to play a short happy reaction on the SequenceTask's scene, picked by the type fixed
 * at construction. Nothing is cached: each run reads owner.scene fresh, so it acts on whatever
 * scene the task holds at that moment. Types 0, 2 and 4 run identical code, as do 1 and 3. The
 * type therefore only chooses between two animated views and a fallback text bubble.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.util.PetGameUtils;

// 场景：SequenceTask (默认)
// 功能：
// Type 0/2/4: 播放互动视图动画，并显示随机表情气泡 (1)
// Type 1/3: 播放宠物动画，并显示随机表情气泡 (0)
// 其它: 显示"开心"气泡
public final class HappyAnimationRunnable implements Runnable {
    /**
     * Chooses the branch in run. Any value other than 0 to 4, including negatives, reaches the
     * default message.
     */
    public final int type;
    public final SequenceTask owner;

    public HappyAnimationRunnable(SequenceTask sequenceTask, int i) {
        this.type = i;
        this.owner = sequenceTask;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                SequenceTask CatPawAnimationRunnable = this.owner;
                CatPawAnimationRunnable.scene.iconView.startAnimation();
                // Bubble slot 1 goes with the icon view animated just above. The pet-view cases
                // use slot 0.
                NormalScene.showTipBubble(
                        CatPawAnimationRunnable.scene, 1, PetGameUtils.randomKaomoji()
                );
                return;
            case 1:
                SequenceTask petHappyAnimationRunnable = this.owner;
                petHappyAnimationRunnable.scene.petView.startAnimation();
                NormalScene.showTipBubble(
                        petHappyAnimationRunnable.scene, 0, PetGameUtils.randomKaomoji()
                );
                return;
            case 2:
                SequenceTask CatPawAnimationRunnable2 = this.owner;
                CatPawAnimationRunnable2.scene.iconView.startAnimation();
                NormalScene.showTipBubble(
                        CatPawAnimationRunnable2.scene, 1, PetGameUtils.randomKaomoji()
                );
                return;
            case 3:
                SequenceTask petHappyAnimationRunnable2 = this.owner;
                petHappyAnimationRunnable2.scene.petView.startAnimation();
                NormalScene.showTipBubble(
                        petHappyAnimationRunnable2.scene, 0, PetGameUtils.randomKaomoji()
                );
                return;
            case 4:
                SequenceTask CatPawAnimationRunnable3 = this.owner;
                CatPawAnimationRunnable3.scene.iconView.startAnimation();
                NormalScene.showTipBubble(
                        CatPawAnimationRunnable3.scene, 1, PetGameUtils.randomKaomoji()
                );
                return;
            default:
                // This text is fixed and is shown through showMessageBubble, not through
                // showTipBubble.
                this.owner.scene.showMessageBubble("开心（*(*^_^*)*）");
                return;
        }
    }
}
