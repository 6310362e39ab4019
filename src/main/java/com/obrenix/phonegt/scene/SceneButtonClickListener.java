/*
 * Click handler for the pyramid scene's two buttons, chosen by action. Action 0 disables the coin
 * button, awards a random number of coins, floats a label showing the amount upward, saves the new
 * balance, and schedules SceneActionTask 15 one second later. Any other action disables the side
 * button, walks the pet 140 dp left over 1.5 s with four animation loops, and blinks the button's
 * alpha.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listeners2.AnimationCallbackListener;
import app.runtime.AppUtils;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.db.GameDBManager;

import anim.AnimatorEndListener;

import java.util.Random;

public final class SceneButtonClickListener implements View.OnClickListener {
    @SuppressLint("NonConstantResourceId")
    @Override
    public final void onClick(View view) {
        switch (this.action){
            case 0 -> {
                // Disabling the button first keeps a second tap from awarding coins again.
                scene.coinButton.setEnabled(false);
                scene.coinButton.setImageResource(R.drawable.decor);
                int value = 1000;
                Random random = new Random();
                // nextInt(2000) returns 0 to 1999, so the reward ranges from 1000 to 2999; for
                // example, a draw of 537 pays 1537 coins.
                value += random.nextInt(2000);
                String text = com.tencent.cos.xml.model.ci.ai.OutlinedHelpers.prefixed(value, "金币+");
                int length = AppUtils.dpToPx(160);
                @SuppressLint("InflateParams") View inflate = (ViewGroup) LayoutInflater.from(scene.contextRef.get())
                        .inflate(R.layout.stylish_textview, null, false);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        length, AppUtils.dpToPx(50));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                scene.container.addView(inflate, params);
                ((TextView) inflate.findViewById(R.id.ui_text)).setText(text);

                // The label moves up by one of its own heights, the self-relative -1 on Y, over
                // one second.
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, -1f
                );
                translateAnimation.setDuration(1000);
                inflate.startAnimation(translateAnimation);
                translateAnimation.setAnimationListener(new AnimationCallbackListener(
                        scene, inflate, 16));
                // The balance is saved at click time, before the label animation or the delayed
                // task runs.
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney()+value);
                int delay = 1000;
                scene.postDelayed(new SceneActionTask(15, this), delay);
            }
            default -> {
                this.scene.sideButton.setEnabled(false);
                this.scene.petView.setStep(10f,10f);
                this.scene.petView.setLoopCount(4);
                ObjectAnimator animator = ObjectAnimator.ofFloat(
                        this.scene.petView, "translationX",
                        -AppUtils.dpToPx(140)
                );
                animator.setDuration(1500);
                animator.start();
                this.scene.petView.startAnimation();
                animator.addListener(new AnimatorEndListener(14, this.scene));
                animator = ObjectAnimator.ofFloat(
                        this.scene.sideButton, "alpha", 0f, 1f
                );
                animator.setDuration(400);
                // A repeat count of 2 plays the fade-in three times, 1.2 s in all, and each run
                // starts again from 0 because the repeat mode stays at restart.
                animator.setRepeatCount(2);
                animator.start();
            }
        }
    }
    public final int action;
    public final EgyptScene scene;
    public SceneButtonClickListener(
            EgyptScene scene, int task) {
        this.action = task;
        this.scene = scene;
    }
}
