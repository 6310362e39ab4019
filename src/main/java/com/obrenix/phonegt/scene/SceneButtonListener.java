/*
 * Click handler for the views of a HarvestTask, chosen by caseId. 0 loads the PetGameUtils cache,
 * plays the fishing finish animation on actionButtonB and schedules SceneActionTask code 16 after
 * 500 ms. 1 opens the about scene through the host. Any other value disables actionButtonC and
 * actionButtonD, mirrors the pet view and moves it 100 dp right while its frame animation runs,
 * then passes the end of the move to AnimatorEndListener code 15.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import anim.AnimatorEndListener;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.util.PetGameUtils;

public final class SceneButtonListener implements View.OnClickListener {
    public final int caseId;
    public final HarvestTask owner;

    public SceneButtonListener(HarvestTask owner, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        HarvestTask sceneA = this.owner;
        switch (this.caseId) {
            case 0:
                // 钓鱼动画
                PetGameUtils.cache.load((Context) sceneA.contextRef.get());
                sceneA.actionButtonB.setImageResource(R.drawable.fishing_done_animation);
                // The cast requires fishing_done_animation to be an animation-list drawable, and
                // it is started right after being set.
                AnimationDrawable animation = (AnimationDrawable) sceneA.actionButtonB.getDrawable();
                animation.start();
                int fromId = 16;
                AppExecutor.postDelayed(
                        new SceneActionTask(fromId, this),
                        500L
                );
                break;
            case 1:
                sceneA.host.
                        openAboutScene();
                break;
            default:
                View buttonA = sceneA.actionButtonC;
                boolean isEnabled = false;
                // Both action buttons are disabled before the walk so they cannot be tapped while
                // it runs.
                buttonA.setEnabled(isEnabled);
                sceneA.actionButtonD.setEnabled(isEnabled);
                float stepX = 10.0F, stepY = 10.0F;
                sceneA.petView.setStep(stepX, stepY);
                int loopCount = 3;
                sceneA.petView.setLoopCount(loopCount);
                /*
                 * 水平镜像翻转
                 * */
                sceneA.petView.setScaleX(-1);
                int pixel = AppUtils.dpToPx(100.0F);
                ObjectAnimator animator =
                        ObjectAnimator.ofFloat(sceneA.petView, "translationX", pixel);
                long duration = 1_500L;
                animator.setDuration(duration);
                animator.start();
                sceneA.petView.startAnimation();
                int callerCode = 15;
                Animator.AnimatorListener listener =
                        new AnimatorEndListener(callerCode, sceneA);
                animator.addListener(listener);
        }
    }
}
