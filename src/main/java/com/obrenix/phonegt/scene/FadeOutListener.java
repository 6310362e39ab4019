/*
 * Removes an animated view from an EggTicketScene's container when its animation ends. Index 0 and
 * 1 only remove the view, while any other index also shakes the scene and takes 200 leaves from
 * the stored total.
 */
package com.obrenix.phonegt.scene;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.obrenix.phonegt.db.GameDBManager;

public final class FadeOutListener implements Animation.AnimationListener {
    public final int index;
    /**
     * Scene whose container holds the animated view and whose stopped flag gates every effect.
     */
    public final EggTicketScene byThis;
    /**
     * The animated view itself, the one removed from byThis.container.
     */
    public final ViewGroup container;


    private final void onIntroStep(Animation animation ) {

    }

    private final void onOutroStep( Animation animation ) {
    }

    private final void onBounceStep(Animation animation) { }
    private final void onSlideStep(Animation animation) { }
    private final void onFlashStep(Animation animation) { }
    private final void onPauseStep(Animation animation) { }


    public FadeOutListener(EggTicketScene daysOfLifeLevel2Scene, ViewGroup viewGroup, int i) {
        this.index  = i ;

        this.byThis = daysOfLifeLevel2Scene;


        this.container = viewGroup;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (index ) {
            case 0:
                // Once the scene has stopped, a late end callback leaves both the container and
                // the leaf count alone.
                if (!this.byThis.stopped) {
                    this.byThis.container.removeView(this.container);
                }
                return;
            case 1:
                if (!this.byThis.stopped) {
                    this.byThis.container.removeView(this.container);
                }
                return;
            default:
                if (!this.byThis.stopped) {
                    this.byThis.container.removeView(this.container);
                    this.byThis.shakeView(2);
                    // The total is read, reduced and written back with no check here, so a stored
                    // 150 is written as -50.
                    GameDBManager.getInstance().setLeafAmount(GameDBManager.getInstance().getLeafAmount() - 200);
                }
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Repeat and start callbacks do nothing for any index; only the end callback acts.
        switch (this.index) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (index ) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }
}
