/*
 * Press and release callbacks of a fishing child; a parent receives one through initChildSuccess.
 */
package com.obrenix.phonegt.game_interface;

public interface IFishChildCallback {
    /**
     * 按下
     */
    public void touchDown();
    /**
     * 抬起手指
     */
    public void touchUp();
}
