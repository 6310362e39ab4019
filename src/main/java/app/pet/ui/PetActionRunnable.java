/*
 * Performs one UI step of PetSequenceRunnable's five-step sequence, reading everything from its
 * owner. Steps 0, 2 and 4 bounce owner.view by -10 when animate is set and show toast kind 0 with
 * a random kaomoji. Steps 1 and 3 start the pet animation and show toast kind 1. The last step
 * also makes the views clickable again.
 */
package app.pet.ui;

import android.view.View;

import com.obrenix.phonegt.util.PetGameUtils;

public final class PetActionRunnable implements java.lang.Runnable {

    public final int actionType;
    public final PetSequenceRunnable owner;

    public PetActionRunnable(PetSequenceRunnable owner,
                             final int value) {
        this.actionType = value;
        this.owner = owner;
    }

    @Override
    public final void run() {

        PetSequenceRunnable owner = this.owner;
        switch (actionType) {

            case 0:

                if (owner.animate) {
                    PetSceneBase.bounceView(owner.view, -10, null);
                }
                owner.presenter.showToast(owner.container, 0,
                        PetGameUtils.randomKaomoji());
                break;
            case 1:

                owner.petView.startAnimation();
                owner.presenter.showToast(owner.container, 1,
                        PetGameUtils.randomKaomoji());
                break;
            case 2:

                if (owner.animate) {
                    PetSceneBase.bounceView(owner.view, -10, null);
                }
                owner.presenter.showToast(owner.container, 0,
                        PetGameUtils.randomKaomoji());
                break;
            case 3:

                owner.petView.startAnimation();
                owner.presenter.showToast(owner.container, 1,
                        PetGameUtils.randomKaomoji());
                break;
            // Step 4, and any other value, also ends the sequence by restoring clickability.
            default:

                if (owner.animate) {
                    PetSceneBase.bounceView(owner.view, -10, null);
                }
                owner.presenter.showToast(owner.container, 0,
                        PetGameUtils.randomKaomoji());
                // petView is used without a null check, but view may be null and is checked first.
                owner.petView.setClickable(true);
                View view = owner.view;
                if (view != null) {
                    view.setClickable(true);
                }
                break;
        }
    }
}
