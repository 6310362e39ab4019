/*
 * When the pet animation ends, clears the pet view's end listener, gives the friend image one
 * 10-by-10 step loop, and hands that loop's end to GameOverListener with 4.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomedPetView;
import listeners.GameOverListener;

public final class LoopResetListener implements CustomedPetView.IAnimationEndListener {

    public final SceneFriendHome owner;

    public LoopResetListener(SceneFriendHome owner) {
        this.owner = owner;
    }
    @Override
    public void onAnimationEnd() {
        // Once cleared, the pet view has no end callback to fire after this point.
        owner.petView.setIAnimationEndListener(null);
        owner.friendImage.setStep(10,
                10);
        owner.friendImage.setLoopCount(1);

        owner.friendImage.setIAnimationEndListener(
                new GameOverListener(4, this));
    }
}
