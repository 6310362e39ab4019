package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;

/**
 * 透明度动画任务
 * 
 * 0 - 让第一个视图闪烁（透明度 1→0，重复 8 次）
 * 其他 - 让第二个视图淡入（透明度 0→1）
 * 
 * 所属对象已退出时不做任何事。
 */
public final class FadeTask
        implements Runnable {

    /**
     * 所属监听器
     */
    public final PetFadeOutListener scene;
    
    /**
     * 动作类型标识
     */
    public final int action;

    /**
     * 创建透明度动画任务
     * 
     * @param listener 所属监听器
     * @param actionType 动作类型（0=闪烁, 其他=淡入）
     */
    public FadeTask(PetFadeOutListener listener, int actionType) {
        this.action = actionType;
        this.scene = listener;
    }

    /**
     * 执行透明度动画任务
     */
    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // 闪烁动画
                EgyptScene3 fishData = this.scene.owner;
                // stopped is checked when the task runs, not when it is posted, so a task that runs
                // after exit does nothing.
                if (!fishData.stopped) {
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(
                            fishData.bottomImage, 
                            "alpha", 
                            1.0F, 0.0F);
                    fadeOut.setDuration(200);
                    // A repeat count of 8 gives 9 runs of 200 ms, 1800 ms in all. With the default
                    // restart mode the view ends at alpha 0.
                    fadeOut.setRepeatCount(8);
                    fadeOut.start();
                }
                break;

            default:
                // 淡入动画
                EgyptScene3 fishData2 = this.scene.owner;
                if (!fishData2.stopped) {
                    // The second view fades in from fully transparent over 1000 ms.
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(fishData2.petView, "alpha", 0f, 1f);
                    fadeIn.setDuration(1000);
                    fadeIn.start();
                }
                break;
        }
    }
}
