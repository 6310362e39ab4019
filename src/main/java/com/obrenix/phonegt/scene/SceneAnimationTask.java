/*
 * Runs one timed step of the StationInsideScene held by its ActionRunnable owner. Steps 0 and 2
 * start the cut image and pet view animations, and step 1 slides both left together and hands its
 * end to AnimatorEndListener code 26. Step 3 shows a rising "+5" paw label and adds 5 mood to the
 * stored pet. Any other value resets both views' steps and makes them clickable again.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anim.AnimatorEndListener;
import ui.compat.FragmentUtils;
import app.runtime.AppUtils;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.db.GameDBManager;

/**
 * The caseId picks one step of the station scene sequence. Every case works on owner.host.
 */
public final class SceneAnimationTask implements Runnable {
    public final int caseId;
    public final ActionRunnable owner;

    public SceneAnimationTask(ActionRunnable owner, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 0: {
                // owner is ActionRunnable
                StationInsideScene station = owner.host;
                station.cutImage.startAnimation();
                station.petView.startAnimation();
                StationInsideScene sceneB = owner.host;
                sceneB.showFloatText(1, "Yoo!出去玩咯~");
                break;
            }
            case 1: {
                // The slide distance grows with the click counter: with 40 clicks it is 100 + 20 =
                // 120, and both views move to translationX -120 over one second. Integer division
                // drops odd halves, so 41 clicks also give 120.
                int spread = 100 + AppUtils.clickCounter / 2;
                StationInsideScene station = owner.host;
                String translationProperty = "translationX";
                float distance = -spread;
                ObjectAnimator cutAnim =
                        ObjectAnimator.ofFloat(station.cutImage, translationProperty, distance);
                long duration = 1_000L;
                cutAnim.setDuration(duration);
                ObjectAnimator petAnim =
                        ObjectAnimator.ofFloat(station.petView, translationProperty, distance);
                // The AnimatorSet comes from FragmentUtils.withDuration on the pet animator, and
                // playTogether runs both animators at once.
                AnimatorSet animatorSet = FragmentUtils.withDuration(petAnim, duration);
                animatorSet.playTogether(cutAnim, petAnim);
                animatorSet.start();
                // The end listener is attached just after start, which still catches the end one
                // second later.
                Animator.AnimatorListener listener = new AnimatorEndListener(26, this);
                animatorSet.addListener(listener);
                break;

            }
            case 2: {
                float steps = 10.0F;
                owner.host.petView.setStep(steps, steps);
                owner.host.petView.startAnimation();
                break;
            }
            case 3: {
                StationInsideScene targetScene = owner.host;
                // Inflation needs the scene's Context to still be alive.
                Context sceneContext = (Context) targetScene.contextRef.get();
                LayoutInflater inflater = LayoutInflater.from(sceneContext);
                ViewGroup floatTextView =
                        (ViewGroup) inflater.inflate(R.layout.float_text_view, null, false);
                // The label size scales with AppUtils.scale: at scale 2 it is 200 by 60 pixels,
                // centered in the container.
                float width = 100f * AppUtils.scale;
                float height = 30f * AppUtils.scale;
                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams((int) width, (int) height);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                targetScene.container.addView(floatTextView, params);
                ImageView imageView = floatTextView.findViewById(R.id.floatTextImageView);
                TextView textView = floatTextView.findViewById(R.id.floatTextView);
                imageView.setImageResource(R.drawable.paw);
                String changeText = "+5";
                textView.setText(changeText);
                int mood = 5;
                // The mood change is applied when the label appears, not when it finishes rising.
                GameDBManager.getInstance().getPet().addPetMood(mood);
                // Moves the label up by its own height (-1 relative to self) over one second;
                // RemoveViewAnimationListener2 with code 1 receives its end.
                Animation animation =
                        new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF,
                                0f,
                                Animation.RELATIVE_TO_SELF,
                                0f,
                                Animation.RELATIVE_TO_SELF,
                                0f,
                                Animation.RELATIVE_TO_SELF,
                                -1f);
                long duration = 1_000L;
                animation.setDuration(duration);
                floatTextView.startAnimation(animation);
                animation.setAnimationListener(
                        new RemoveViewAnimationListener2(targetScene, floatTextView, 1));
                break;
            }
            default:
                StationInsideScene station = owner.host;
                float steps = 10.0F;
                // Resets both views to a 10 by 10 step, and only then re-enables clicks on them.
                station.cutImage.setStep(steps, steps);
                owner.host.petView.setStep(steps, steps);
                owner.host.petView.setClickable(true);
                owner.host.cutImage.setClickable(true);
        }

    }
}
