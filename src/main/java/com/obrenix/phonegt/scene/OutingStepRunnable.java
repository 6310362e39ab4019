/*
 * Runs one step of the outing sequence on the scene of a SceneTimerTask, chosen by mode. The steps
 * are: start the food and pet animations with a greeting bubble; slide both views left together;
 * restart the pet alone; show a mood bubble; or reset both views to step 10 and make them
 * clickable again.
 */
package com.obrenix.phonegt.scene;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import ui.compat.FragmentUtils;
import anim.AnimatorEndListener;
import app.runtime.AppUtils;

public  final class OutingStepRunnable implements Runnable {
    public final SceneTimerTask owner;
    public final int mode;
    public  OutingStepRunnable(SceneTimerTask task, int mode){ this.mode = mode; this.owner = task; }
    @Override
    public void run() {
        switch(mode) {
            case 0:
                //显示食物和宠物
                owner.scene.foodView.startAnimation();
                owner.scene.petView.startAnimation();
                owner.scene.showSayBubble(1, "Yoo!出去玩咯~");
                break;
            case 1:
                //宠物跑
                int d = 100+AppUtils.clickCounter/2;
                ObjectAnimator ani_statue= ObjectAnimator.ofFloat(owner.scene.foodView,"translationX",-d);
                ani_statue.setDuration(1000);

                ObjectAnimator ani= ObjectAnimator.ofFloat(owner.scene.petView,"translationX",-d);
                // Both animators share one set, so the food and the pet move as a pair over one
                // second.
                AnimatorSet set=FragmentUtils.withDuration(ani,1000);;
                //使用playTogether同时执行上面两个动画
                set.playTogether(ani_statue,ani);
                set.start(); // 启动动画组合

                // The end listener receives mode 2 and this runnable. It is attached after start,
                // while the set is still running.
                set.addListener(new AnimatorEndListener(2,this));
                break;
            case 2:
                owner.scene.petView.setStep(10,10);
                owner.scene.petView.startAnimation();
                break;
            case 3:
                owner.scene.showMoodBubble(5);
                break;
            default:
                owner.scene.foodView.setStep(10,10);
                owner.scene.petView.setStep(10,10);
                owner.scene.petView.setClickable(true);
                owner.scene.foodView.setClickable(true);
                break;
        }
    }
}
