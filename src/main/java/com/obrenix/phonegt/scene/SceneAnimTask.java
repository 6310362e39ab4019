/*
 * Carries out one step, chosen by taskId, on the scene held by a FishContestRunnable. Step 0
 * starts the gift and pet animations and shows a toast, step 1 slides both views left together,
 * and step 2 restarts the pet animation with a step of 10. Step 3 floats a "+5" badge upward while
 * adding 5 to the pet's mood. Any other id resets both steps, makes both views clickable and stops
 * PetGameUtils.cache.
 */
package com.obrenix.phonegt.scene;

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

import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import app.runtime.AppUtils;
import ui.compat.FragmentUtils;
import anim.AnimatorEndListener;

public final class SceneAnimTask implements Runnable {
    public final FishContestRunnable instance;
    public final int taskId;

    public SceneAnimTask(FishContestRunnable activity, int taskId) {
        this.taskId = taskId;
        instance = activity;
    }

    public final void run() {
        FishContestRunnable scene = instance;
        switch (taskId) {
            case 0:
                scene.scene.giftView.startAnimation();
                scene.scene.petView.startAnimation();
                scene.scene.showToast(scene.scene.sceneRoot, 1, "Yoo!出去玩咯~");
                break;
            case 1: {
                // Integer division sets the slide distance, for example clickCounter 50 gives 125
                // and 0 gives 100. Both views move to translationX -moveX over 1000 ms, one
                // through setDuration and one through withDuration. An AnimatorEndListener with
                // code 23 and this task is added after start.
                int moveX = AppUtils.clickCounter / 2 + 100;
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(scene.scene.giftView, "translationX", -moveX);
                animator1.setDuration(1000);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(scene.scene.petView, "translationX", -moveX);
                AnimatorSet animatorSet1 = FragmentUtils.withDuration(animator2, 1000);
                animatorSet1.playTogether(animator1, animator2);
                animatorSet1.start();
                animatorSet1.addListener(new AnimatorEndListener(23, this));
                break;
            }
            case 2:
                scene.scene.petView.setStep(10.0f, 10.0f);
                scene.scene.petView.startAnimation();
                break;
            case 3: {
                Context ctx = (Context) scene.scene.contextRef.get();
                ViewGroup root = (ViewGroup) LayoutInflater.from(ctx).inflate(2131493153, null, false);
                // The badge is 100 by 30 times AppUtils.scale, and rule 13 is
                // RelativeLayout.CENTER_IN_PARENT, so it sits in the middle of the scene root.
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams((int) (100 * AppUtils.scale), (int) (30 * AppUtils.scale));
                rlp.addRule(13);
                scene.scene.sceneRoot.addView(root, rlp);
                ImageView icon = root.findViewById(2131296737);
                TextView tv = root.findViewById(2131297213);
                icon.setImageResource(2131232711);
                tv.setText("+5");

                Pet pet = GameDBManager.getInstance().getPet();
                pet.addPetMood(5);

                // Moves the badge up by its own height over 1 s; ViewRemoveAnimationListener is
                // given the scene and the badge root.
                TranslateAnimation animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0f);
                animation.setDuration(1000);
                root.startAnimation(animation);
                animation.setAnimationListener(new ViewRemoveAnimationListener(scene.scene, root, 0));
                break;
            }
            default:
                // Final step: both views go back to a step of 10 and become clickable again, and
                // the shared cache is stopped.
                scene.scene.giftView.setStep(10.0f, 10.0f);
                scene.scene.petView.setStep(10.0f, 10.0f);
                scene.scene.petView.setClickable(true);
                scene.scene.giftView.setClickable(true);
                PetGameUtils.cache.stop();
        }
    }
}
