/*
 * Runs one step of a friend-and-pet animation on the SceneFriendHome reached through task.scene,
 * choosing the step by the mode fixed at construction. Mode 0 starts both sprite animations and
 * shows a greeting bubble. Mode 1 slides both sprites left together and hands this runnable to an
 * AnimatorEndListener built with 6. Mode 2 resets the pet's step and restarts it, and mode 3
 * floats a +5 badge over the scene while adding 5 to the pet's mood. Every other mode resets both
 * sprites' steps and makes them clickable again.
 */
package com.obrenix.phonegt.scene;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anim.AnimatorEndListener;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.db.GameDBManager;
import ui.compat.FragmentUtils;
import app.runtime.AppUtils;

public final class AnimationRunnable2 implements Runnable {

    /**
     * Selects the branch of run; any value outside 0–3 falls through to the
     * reset-and-enable-clicks branch.
     */
    public final int mode;

    /**
     * Owning task; every branch reaches the scene's views only through task.scene.
     */
    public final ActionTask task;

    public AnimationRunnable2(ActionTask param1Task, int ap) {
        this.mode = ap;
        this.task = param1Task;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // 正式播放
                task.scene.friendImage.startAnimation();
                // 正式播放
                task.scene.petView.startAnimation();
                // 气泡显示在界面中
                task.scene.showBubble(1, "Yoo!出去玩咯~");
                return;
            case 1:
                ActionTask stepPlan2 = task;

                // Integer division, then a fixed 100 is added: clickCounter 60 gives 30 + 100 =
                // 130, and 61 also gives 130; the value is negated below so both views move left.
                int startX = AppUtils.clickCounter / 2 + 100;
                // 设置移动动画(x y之后跟变化量)
                ObjectAnimator xAnimator = ObjectAnimator.ofFloat(stepPlan2.scene.friendImage, "translationX",
                        -startX);
                xAnimator.setDuration(1000);

                // The pet uses the same offset as the friend image, so the two stay side by side
                // while they move.
                ObjectAnimator xAnimator2 = ObjectAnimator.ofFloat(stepPlan2.scene.petView, "translationX",
                        -startX);

                // 播放移动动画
                AnimatorSet animatorSet = FragmentUtils.withDuration(xAnimator2, 1000L);
                // playTogether starts both animators at the same moment, so neither sprite leads
                // the other.
                animatorSet.playTogether(xAnimator, xAnimator2);
                animatorSet.start();
                // This runnable and 6 are passed on, so whatever follows the slide is driven from
                // this end listener.
                animatorSet.addListener(new AnimatorEndListener(6, this));
                return;
            case 2:
                // The pet's step is reset before its animation restarts, so it plays from the
                // reset state rather than from where it stopped.
                task.scene.petView.setStep(10, 10);
                task.scene.petView.startAnimation();
                return;
            case 3:
                //显示心情+5的动画
                SceneFriendHome scene = task.scene;

                // Inflated with a null root, so the badge's size and position come only from the
                // RelativeLayout params added below.
                LayoutInflater inflater = LayoutInflater.from(scene.contextRef.get());
                ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.item_star, null, false);
                // Scaled by AppUtils.scale: with a scale of 2 the badge is 200 by 60 px, centred
                // in the parent.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        (int) (100.0F * AppUtils.scale), (int) (AppUtils.scale * 30.0F));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                scene.rootView.addView(layout, layoutParams);
                ImageView imageView = (ImageView) layout.findViewById(R.id.star_view);
                TextView starText = (TextView) layout.findViewById(R.id.starlight_view);
                imageView.setImageResource(R.drawable.icon_coin);
                starText.setText("+5");

                // The mood gain is written as soon as the badge appears, not when its animation
                // finishes.
                GameDBManager.getInstance().getPet().addPetMood(5);
                //执行动画
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, -1.0f);
                animation.setDuration(1000);
                layout.startAnimation(animation);
                // The listener is given the scene and this badge, so it can act on exactly this
                // inflated view once the rise ends.
                animation.setAnimationListener(new RemoveViewOnAnimationEnd(
                        scene, layout, 2));
                return;
            default:
                // Both sprites get the same step reset before clicks are enabled again.
                task.scene.friendImage.setStep(10, 10);
                task.scene.petView.setStep(10, 10);
                // 恢复可点击
                task.scene.petView.setClickable(true);
                task.scene.friendImage.setClickable(true);
                return;
        }
    }

}
