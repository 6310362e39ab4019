/*
 * Mutable rectangle bounds with a pressed flag, all fields public.
 */
package com.obrenix.phonegt.game.pond;

public final class TouchArea {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public boolean pressed;
}
