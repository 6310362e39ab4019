/*
 * Plain mutable snapshot of a fish frame: position, velocity, angle, frame index, flip, state,
 * alpha and scale.
 */
package com.obrenix.phonegt.game.pond;

public final class FishFrame {
    public float x;
    public float y;
    public float velocityX;
    public float velocityY;
    public float angle;
    public int frameIndex;
    public boolean flipped;
    public int state;
    public float alpha;
    public float scale;
}
