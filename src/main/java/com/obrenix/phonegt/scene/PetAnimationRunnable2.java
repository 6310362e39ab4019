/*
 * Runs the timed steps of an outing in CarShopScene12, reached through the byThis scene of the
 * TimedActionTask and chosen by action. Step 0 starts both animals and shows a greeting bubble.
 * Step 1 slides both to the left together and hands off through AnimatorEndListener 7. Step 2
 * restarts the pet walk. Step 3 floats a +5 tip and adds 5 mood. Any other value restores the step
 * sizes and makes both views clickable again.
 */
package com.obrenix.phonegt.scene;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.db.GameDBManager;

import anim.AnimatorEndListener;
import app.runtime.AppUtils;
import ui.compat.FragmentUtils;

public final class PetAnimationRunnable2 implements Runnable {
    public final int action;
    public final TimedActionTask scene;

    public PetAnimationRunnable2(TimedActionTask scheduledDailyTask, int i) {
        this.action = i;
        this.scene = scheduledDailyTask;
    }

    @Override
    public final void run() {
        TimedActionTask scheduledDailyTask = this.scene;
        switch (this.action) {
            case 0:
                scheduledDailyTask.byThis.marryImage.startAnimation();
                scheduledDailyTask.byThis.petView.startAnimation();
                scheduledDailyTask.byThis.showBubble(1, "Yoo!出去玩咯~");
                return;
            case 1:
                // Both views move by the same offset: half of AppUtils.clickCounter (integer
                // division) plus 100, negated. For a clickCounter of 41 that is 20 + 100, so each
                // moves to translationX -120 px.
                int i = AppUtils.clickCounter / 2;
                CarShopScene12 sceneCarShopMain12 = scheduledDailyTask.byThis;
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(sceneCarShopMain12.marryImage, "translationX", new float[]{(float) (-(i + 100))});
                ofFloat.setDuration(1000);
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(sceneCarShopMain12.petView, "translationX", new float[]{(float) (-(i + 100))});
                // The set from FragmentUtils.withDuration plays the marriage-image slide and the
                // pet slide together. Its end listener receives this runnable, not the scene.
                AnimatorSet withDuration = FragmentUtils.withDuration(ofFloat2, 1000);
                withDuration.playTogether(ofFloat, ofFloat2);
                withDuration.start();
                withDuration.addListener(new AnimatorEndListener(7, this));
                return;
            case 2:
                scheduledDailyTask.byThis.petView.setStep(10.0f, 10.0f);
                scheduledDailyTask.byThis.petView.startAnimation();
                return;
            case 3:
                CarShopScene12 sceneCarShopMain122 = scheduledDailyTask.byThis;
                ViewGroup viewGroup = (ViewGroup) LayoutInflater.from((Context) sceneCarShopMain122.contextRef.get()).inflate(R.layout.farm_pet_item, (ViewGroup) null, false);
                // The tip is 100 by 30 multiplied by AppUtils.scale, truncated to int, and centred
                // in the scene container (rule 13 is CENTER_IN_PARENT).
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (AppUtils.scale * 100.0f), (int) (AppUtils.scale * 30.0f));
                layoutParams.addRule(13);
                sceneCarShopMain122.sceneContainer.addView(viewGroup, layoutParams);
                ImageView imageView = (ImageView) viewGroup.findViewById(R.id.farm_pet_tip_cat);
                ((TextView) viewGroup.findViewById(R.id.farm_tip_descri)).setText("+5");
                imageView.setImageResource(R.drawable.cat_free);
                GameDBManager.getInstance().getPet().addPetMood(5);
                // The tip rises by its own height over one second. RemoveViewAnimationListener4
                // with action 1 is given the scene and the tip to handle the end of the animation.
                TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
                translateAnimation.setDuration(1000);
                viewGroup.startAnimation(translateAnimation);
                translateAnimation.setAnimationListener(new RemoveViewAnimationListener4(sceneCarShopMain122, viewGroup, 1));
                return;
            default:
                // Both views go back to a step of 10 and accept clicks again.
                scheduledDailyTask.byThis.marryImage.setStep(10.0f, 10.0f);
                scheduledDailyTask.byThis.petView.setStep(10.0f, 10.0f);
                scheduledDailyTask.byThis.petView.setClickable(true);
                scheduledDailyTask.byThis.marryImage.setClickable(true);
                return;
        }
    }
}
