/*
 * Two int direction codes: LEFT is 1 and RIGHT is 0.
 */
package com.obrenix.phonegt.enumeration;

public interface Direction {
    public static final int LEFT = 1;
    public static final int RIGHT = 0;
}
