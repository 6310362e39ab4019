/*
 * Performs one numbered step of a ShopSequenceTask's animation on its StairPlaceScene, chosen by
 * step: bounce and greet, slide the bed and pet together, reset and restart the pet's walk, show a
 * stat increase, and finally reset the pet and make it clickable again. Each instance holds only
 * the step number and its host, so the order of the steps depends on whoever posts them.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import app.runtime.AppUtils;
import ui.compat.FragmentUtils;

public final class AnimStepRunnable implements Runnable
{
    public final int step;
    
    public final ShopSequenceTask host;
    
    @Override
    public final void run()
    {
        ShopSequenceTask host = this.host;
        switch(step)
        {
            case 0:
                StairPlaceScene.bounceWithCallback(host.scene, -60, false);
                host.scene.petView.startAnimation();
                host.scene.showMessage(host.scene.container, "Yoo!出去玩咯~");
                break;
            case 1:
                int x = AppUtils.clickCounter;
                // Both views slide left by AppUtils.clickCounter pixels and back within 2000 ms;
                // for example, a value of 30 moves them from 0 to -30 and back to 0.
                ObjectAnimator moveAnimation = ObjectAnimator.ofFloat(host.scene.bedImage, "translationX", new float[]{0.0f, (float)(-x), 0.0f});
                moveAnimation.setDuration(2000);
                ObjectAnimator moveAnimation2 = ObjectAnimator.ofFloat(host.scene.petView, "translationX", new float[]{0.0f, (float)(-x), 0.0f});
                // FragmentUtils.withDuration returns the AnimatorSet that playTogether then fills
                // with both animators, so the bed and the pet move in step.
                AnimatorSet animation = FragmentUtils.withDuration(moveAnimation2, 2000);
                //一起动
                animation.playTogether(new Animator[]{moveAnimation, moveAnimation2});
                animation.start();
                break;
            case 2:
                //步数恢复
                host.scene.petView.setStep(10, 10);
                host.scene.petView.startAnimation();
                break;
            case 3:
                host.scene.showStatIncrease(0x00000001, 5);
                break;
            // Any step above 3 ends here, and the pet becomes clickable again only once this step
            // runs.
            default:
                host.scene.petView.setStep(10, 10);
                //恢复可以点击
                host.scene.petView.setClickable(true);
        }
    }
    
    public AnimStepRunnable(ShopSequenceTask host, int step)
    {
        this.step = step;
        this.host = host;
    }
}
