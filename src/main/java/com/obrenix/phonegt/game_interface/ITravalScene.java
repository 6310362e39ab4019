/*
 * Implemented by both travel bases to show their stop-travel dialog.
 */
package com.obrenix.phonegt.game_interface;

public interface ITravalScene {
    public void showExitTraval();
}
