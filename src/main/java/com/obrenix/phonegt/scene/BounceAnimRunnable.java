/*
 * Runs one of three actions on a SceneCourtyard, picked by the mode fixed at construction: mode 1
 * replans the animal's move, mode 0 bobs the bubble view, and any other mode starts a SceneTimer
 * kept in owner.stopThread.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

public final class BounceAnimRunnable implements Runnable {
    public final int mode;

    public final SceneCourtyard owner;


    @Override
    public void run() {
        switch(mode) {
            case 1:
                //重新规划小动物移动
                owner.moveAnimal(owner.animalView);
                break;
            case 0:
                //气泡上下移动效果

                    owner.objectAnimator = ObjectAnimator.ofFloat(owner.bubbleView, "translationY", -16f, 0f);
                    owner.objectAnimator.setDuration(1000); // 动画持续时间
                    owner.objectAnimator.setRepeatCount(10); // 重复10次
                    owner.objectAnimator.setRepeatMode(ValueAnimator.REVERSE); // 动画往返执行
                    owner.objectAnimator.start(); // 启动动画
                    break;

            default:
                //启动线程
                owner.stopThread=new SceneTimer(owner,1);
                owner.stopThread.start();
                break;
        }
    }
    public BounceAnimRunnable(SceneCourtyard scene, int mode) { this.mode = mode; this.owner = scene; }
}
