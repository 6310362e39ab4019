/*
 * Fishing parent hooks: start, stop, and receiving the child callback once it is ready.
 */
package com.obrenix.phonegt.game_interface;

public interface IFishParentCallback {
    public void startFish();
    public void stopFish();
    public void initChildSuccess(IFishChildCallback iFishChildCallback);
}
