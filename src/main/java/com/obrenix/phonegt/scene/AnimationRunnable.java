/*
 * Runs one of four scripted steps for a GameActionTask's owner view, picked by the action code
 * given at construction. Codes 0 and 2 start the icon and pet animations, and code 0 also shows a
 * tip bubble. Code 1 slides both views off to the left. Every other code raises a stat.
 */
package com.obrenix.phonegt.scene;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import anim.AnimatorEndListener;
import app.runtime.AppUtils;
import ui.compat.FragmentUtils;

public final class AnimationRunnable implements Runnable {

    public final int action;
    public final GameActionTask owner;

    public AnimationRunnable(GameActionTask scene, int action) {
        this.action=action;
        this.owner=scene;
    }

    @Override
    public final void run() {
        // action is fixed when the runnable is built, so each instance always runs the same
        // branch.
        switch (action){
            case 0:
                owner.owner.iconView.startAnimation();
                owner.owner.petView.startAnimation();
                NormalScene.showTipBubble(owner.owner,1,"Yoo!出去玩咯~");
                break;
            case 1://将两个视图一起移出屏幕左侧
                // Integer division drops the remainder. For example, a clickCounter of 41 gives 20
                // + 100 = 120, so both views end 120 units left of their rest position.
                int distance = (AppUtils.clickCounter / 2 + 100);
                ObjectAnimator moveInteraction = ObjectAnimator.ofFloat(owner.owner.iconView, "translationX", -distance);
                moveInteraction.setDuration(1000);

                ObjectAnimator movePet = ObjectAnimator.ofFloat(owner.owner.petView, "translationX", -distance);
                // movePet goes through FragmentUtils.withDuration with 1000. The set it returns
                // then plays both animators together.
                AnimatorSet actionSet = FragmentUtils.withDuration(movePet, 1000);

                actionSet.playTogether(moveInteraction, movePet);
                actionSet.start();
                // The end listener gets code 16 and this runnable.
                actionSet.addListener(new AnimatorEndListener(16,this));
                break;
            case 2:
                owner.owner.petView.setStep(10,10);
                owner.owner.petView.startAnimation();
                break;
            default:
                owner.owner.showStatIncrease(1, 5);
                break;
        }
    }
}
