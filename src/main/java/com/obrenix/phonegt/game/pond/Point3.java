/*
 * Mutable holder for three float coordinates x, y and z.
 */
package com.obrenix.phonegt.game.pond;

public final class Point3 {
    public float x;
    public float y;
    public float z;
}
