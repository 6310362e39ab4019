/*
 * Two hooks, one to show the pond scene and one to destroy it.
 */
package com.obrenix.phonegt.game_interface;

public interface IPondCallback {
    public void showPondScene();
    public void destroyPondScene();
}
