/*
 * Drives the pet along a measured path frame by frame. Each update reads the animator's integer
 * value as a distance along the path, gets the point there from the matching measure, places
 * petView offset from that point, and extends pathView's drawn line to it. When the value equals
 * targetValue exactly, it calls one of the host's open methods. The static
 * CarShopScene.layoutVariant swaps which pair of destinations each path leads to.
 */
package com.obrenix.phonegt.scene;

import android.animation.ValueAnimator;

import com.obrenix.phonegt.custom.EgyptPathView;

/**
 * Moves the pet along one of the scene's paths while the animator runs, and opens the game of the
 * room it reaches at targetValue (quiz, door maze, stones or cards, in the order of the route that
 * layoutVariant picked). Mode 0 uses the front path, mode 1 the side path, mode 2 the top path,
 * and any other mode the back path.
 */
public final class PathAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CarShopScene host;

    /**
     * Subtracted from the path point so that the pet's anchor, not its top-left corner, follows
     * the path. For example, a point at (200, 300) with offsets 40 and 60 puts the view at (160,
     * 240).
     */
    public final int offsetX;

    public final int offsetY;

    /**
     * Compared with ==, so the destination opens only on a frame whose value is exactly this
     * number.
     */
    public final int targetValue;

    public final int mode;

    public PathAnimatorUpdateListener(final CarShopScene host, final int offsetX, final int offsetY, final int targetValue, final int mode) {
        this.mode = mode;
        this.host = host;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.targetValue = targetValue;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        switch (this.mode) {
            default: {
                final int intValue = (int)valueAnimator.getAnimatedValue();
                // Fills host.position with the x and y of the point at this distance; no tangent
                // is needed, so null is passed.
                this.host.backMeasure.getPosTan((float)intValue, this.host.position, (float[])null);
                this.host.petView.setX(this.host.position[0] - this.offsetX);
                this.host.petView.setY(this.host.position[1] - this.offsetY);
                this.host.pathView.updateLine(intValue, this.host.position[0], this.host.position[1]);
                this.host.pathView.invalidate();
                // With layoutVariant 0 the back path leads to the photo scene, otherwise to the
                // meet scene; the front path below does the reverse.
                if (intValue == this.targetValue) {
                    if (CarShopScene.layoutVariant == 0) {
                        this.host.host.openPhotoScene();
                    }
                    else {
                        this.host.host.openMeetScene();
                    }
                    return;
                }
                break;
            }
            case 0: {
                final int intValue = (int)valueAnimator.getAnimatedValue();
                this.host.frontMeasure.getPosTan((float)intValue, this.host.position, (float[])null);
                this.host.petView.setX(this.host.position[0] - this.offsetX);
                this.host.petView.setY(this.host.position[1] - this.offsetY);
                this.host.pathView.updateLine(intValue, this.host.position[0], this.host.position[1]);
                // Unlike the other paths, this one uses postInvalidate, which queues the redraw
                // through the view's message loop rather than invalidating in place.
                this.host.pathView.postInvalidate();
                if (intValue == this.targetValue) {
                    if (CarShopScene.layoutVariant == 0) {
                        this.host.host.openMeetScene();
                    }
                    else {
                        this.host.host.openPhotoScene();
                    }
                    return;
                }
                break;
            }
            case 1: {
                final int intValue = (int)valueAnimator.getAnimatedValue();
                this.host.sideMeasure.getPosTan((float)intValue, this.host.position, (float[])null);
                this.host.petView.setX(this.host.position[0] - this.offsetX);
                this.host.petView.setY(this.host.position[1] - this.offsetY);
                this.host.pathView.updateLine(intValue, this.host.position[0], this.host.position[1]);
                this.host.pathView.invalidate();
                // The side and top paths swap mini-game action 0 and the random scene between the
                // two layout variants.
                if (intValue == this.targetValue) {
                    if (CarShopScene.layoutVariant == 0) {
                        this.host.host.onMiniGameAction(0);
                    }
                    else {
                        this.host.host.openRandomScene();
                    }
                    return;
                }
                break;
            }
            case 2: {
                final int intValue = (int)valueAnimator.getAnimatedValue();
                this.host.topMeasure.getPosTan((float)intValue, this.host.position, (float[])null);
                this.host.petView.setX(this.host.position[0] - this.offsetX);
                this.host.petView.setY(this.host.position[1] - this.offsetY);
                this.host.pathView.updateLine(intValue, this.host.position[0], this.host.position[1]);
                this.host.pathView.invalidate();
                // Reaching the target here ends with break rather than return, which has the same
                // effect because nothing follows the switch.
                if (intValue == this.targetValue) {
                    if (CarShopScene.layoutVariant == 0) {
                        this.host.host.openRandomScene();
                    }
                    else {
                        this.host.host.onMiniGameAction(0);
                    }
                }
                break;
            }
        }
    }
}
