/*
 * Performs one UI step of FriendGiftRunnable's type-0 sequence, chosen by actionType. Step 0
 * bounces the target view, starts the pet and shows a fixed toast. Step 1 swings the target and
 * pet out and back together. Step 2 sets the pet's step and restarts it. Step 3 shows a stat
 * increase. The last step resets the step size and makes both views clickable again.
 */
package app.pet.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.obrenix.phonegt.custom.CustomedPetView;

import app.runtime.AppUtils;
import ui.compat.FragmentUtils;

public final class PetAnimRunnable implements java.lang.Runnable {

    public final int actionType;
    public final FriendGiftRunnable owner;

    public PetAnimRunnable(FriendGiftRunnable owner,
                           final int value) {
        this.actionType = value;
        this.owner = owner;
    }

    @Override
    public final void run() {

        FriendGiftRunnable owner = this.owner;
        switch (actionType) {

            case 0:

                // A -60 bounce, larger than the -10 used by PetActionRunnable.
                PetSceneBase.bounceView((View) owner.target, -60, null);
                ((CustomedPetView) owner.petView).startAnimation();
                owner.presenter.showToast(owner.container, 0, "Yoo!\u51fa\u53bb\u73a9\u54af~");
                break;
            case 1:

                float petOriginalPosition = ((View) owner.target).getTranslationX();
                // The negated counter is an absolute position, not an offset: if clickCounter is
                // 50, both views go from their own start to -50 and back.
                float moveOffset = -AppUtils.clickCounter;
                // Three values make the view return to where it began, so repeated runs don't
                // drift.
                ObjectAnimator backgroundMove = ObjectAnimator.ofFloat((View) owner.target, "translationX", new float[] { petOriginalPosition, moveOffset, petOriginalPosition });
                backgroundMove.setDuration(2000L);
                float petStartPosition = ((CustomedPetView) owner.petView).getTranslationX();
                ObjectAnimator petMove = ObjectAnimator.ofFloat((CustomedPetView) owner.petView, "translationX", new float[] { petStartPosition, moveOffset, petStartPosition });
                // The set comes from FragmentUtils.withDuration with petMove and 2000;
                // playTogether then adds both animators so they start at the same time.
                AnimatorSet moveTogether = FragmentUtils.withDuration(petMove, 2000L);
                moveTogether.playTogether(new Animator[] { (Animator)backgroundMove, (Animator)petMove });
                moveTogether.start();
                break;
            case 2:

                ((CustomedPetView) owner.petView).setStep(10.0F, 10.0F);
                ((CustomedPetView) owner.petView).startAnimation();
                break;
            case 3:

                owner.presenter.showStatIncrease(1, 5);
                break;
            default:

                ((CustomedPetView) owner.petView).setStep(10.0F, 10.0F);
                ((CustomedPetView) owner.petView).setClickable(true);
                View container = (View) owner.target;
                // The target view may be null here, while petView is not checked.
                if (container != null) {
                    container.setClickable(true);
                }
                break;
        }
    }
}
