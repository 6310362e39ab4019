/*
 * Reacts to the end of an Android view animation in one of several ways, picked by actionType and
 * fixed by the constructor used. The first constructor sets type 0, which removes an ImageView
 * from its container. The third sets type 1, which hands this listener to an ActionRunnable. The
 * second takes the type from the caller, and each value from 2 upward casts target to a different
 * scene class. Those scene branches detach the listener, remove the animated group from the
 * scene's root and slide another scene view sideways. Start and repeat callbacks do nothing.
 */
package app.pet.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.obrenix.phonegt.scene.CourtyardScene;
import com.obrenix.phonegt.scene.EatFoodScene;
import com.obrenix.phonegt.scene.FishPondScene;
import com.obrenix.phonegt.scene.SceneEgypt;
import com.obrenix.phonegt.scene.NormalScene;
import com.obrenix.phonegt.scene.SceneCourtyard;

import app.listeners.ActionRunnable;
import app.runtime.AppUtils;

public final class AnimationEndListener implements Animation.AnimationListener {

    public final int actionType;
    /**
     * Holds the presenter or scene for the first two constructors, but the fragment callback for
     * the third.
     */
    public final Object target;
    public final ViewGroup container;
    /**
     * Despite its name, this holds an ImageView (first constructor), a TranslateAnimation (second)
     * or a plain View (third), and each branch casts it to match.
     */
    public final Object animation;

    public AnimationEndListener(final PetSceneBase presenter, ViewGroup container, android.widget.ImageView imageView) {

        this.actionType = 0;

        this.target = presenter;
        this.container = container;
        this.animation = imageView;
    }

    /**
     * The index selects the branch in onAnimationEnd: 2 EatFoodScene, 3 SceneCourtyard, 4
     * CourtyardScene, 5 NormalScene, 6 FishPondScene, and any other value SceneEgypt.
     */
    public AnimationEndListener(final PetSceneBase presenter, TranslateAnimation animation, ViewGroup container, final int index) {
        this.actionType = index;
        this.target = presenter;
        this.animation = animation;
        this.container = container;
    }

    // callback is the fragment library's own animation callback (an R8 class with no public type).
    public AnimationEndListener(final ViewGroup container, android.view.View view, Object callback) {

        this.actionType = 1;

        this.container = container;
        this.animation = view;
        this.target  = callback;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int index = actionType;
        ObjectAnimator animator;
        switch (index) {

            case 1:
                // Handed to container.post rather than run inline, so the ActionRunnable runs on a
                // later pass of the view's message queue, after this callback has returned.
                container.post((Runnable)(new ActionRunnable(26, ((java.lang.Object)this))));
                break;
            case 0:

                // Once the presenter has stopped, the image view is left in place.
                if (!((PetSceneBase)target).stopped) {
                    container.removeView((android.widget.ImageView)this.animation);
                }
                break;
            case 2:

                EatFoodScene eatFoodScene = (EatFoodScene)target;
                if (!eatFoodScene.stopped) {
                    ((TranslateAnimation)this.animation).setAnimationListener((Animation.AnimationListener)null);
                    eatFoodScene.container.removeView((View)container);
                    // A single value makes ObjectAnimator run from the view's current translationX
                    // to that value, so the food view ends 100 dp left of its resting spot after
                    // 1.5 s.
                    animator = ObjectAnimator.ofFloat(eatFoodScene.foodView, "translationX", new float[]{-AppUtils.dpToPx(100f)});
                    animator.setDuration(1500L);
                    animator.start();
                }
                break;
            case 3:

                SceneCourtyard sceneCourtyard = (SceneCourtyard)target;
                if (!sceneCourtyard.stopped) {
                    ((TranslateAnimation)this.animation).setAnimationListener((Animation.AnimationListener)null);
                    sceneCourtyard.rootLayout.removeView((View)container);
                    // Positive target: the NPC slides to 110 dp right over 1 s.
                    animator = ObjectAnimator.ofFloat(sceneCourtyard.npcView, "translationX", new float[]{AppUtils.dpToPx(110.0F)});
                    animator.setDuration(1000L);
                    animator.start();
                }
                break;
            case 4:

                CourtyardScene courtyardScene = (CourtyardScene)target;
                if (!courtyardScene.stopped) {
                    ((TranslateAnimation)this.animation).setAnimationListener((Animation.AnimationListener)null);
                    courtyardScene.rootView.removeView((View)container);
                    // Negative target: the partner ends 110 dp to the left after 1 s.
                    animator = ObjectAnimator.ofFloat(courtyardScene.partnerView, "translationX", new float[]{-AppUtils.dpToPx(110f)});
                    animator.setDuration(1000L);
                    animator.start();
                }
                break;
            case 5:

                NormalScene normalScene = (NormalScene)target;
                if (!normalScene.stopped) {
                    ((TranslateAnimation)this.animation).setAnimationListener((Animation.AnimationListener)null);
                    normalScene.sceneRoot.removeView((View)container);
                    // Same 110 dp leftward move as case 4, but over 1.5 s.
                    animator = ObjectAnimator.ofFloat(normalScene.iconView, "translationX", new float[]{-AppUtils.dpToPx(110f)});
                    animator.setDuration(1500L);
                    animator.start();
                }
                break;
            case 6:

                FishPondScene pondScene = (FishPondScene)target;
                if (!pondScene.stopped) {
                    ((TranslateAnimation)this.animation).setAnimationListener((Animation.AnimationListener)null);
                    pondScene.rootView.removeView((View)container);
                    // Moves the partner 110 dp to the right over 1 s.
                    animator = ObjectAnimator.ofFloat(pondScene.partnerView, "translationX", new float[]{AppUtils.dpToPx(110f)});
                    animator.setDuration(1000L);
                    animator.start();
                }
                break;
            default:

                // Every index other than 0 to 6 lands here, so target must then be a SceneEgypt or
                // this cast throws.
                SceneEgypt flyingScene = (SceneEgypt)target;
                if (!flyingScene.stopped) {
                    ((TranslateAnimation)this.animation).setAnimationListener((Animation.AnimationListener)null);
                    flyingScene.rootView.removeView((View)container);
                    animator = ObjectAnimator.ofFloat(flyingScene.npcView, "translationX", new float[]{AppUtils.dpToPx(110.0F)});
                    animator.setDuration(1000L);
                    animator.start();
                }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation it) {
    }

    @Override
    public final void onAnimationStart(Animation it) {
    }
}
