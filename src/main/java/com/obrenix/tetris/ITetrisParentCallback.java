/*
 * Pairs a start call, which hands over a child callback, with an end call.
 */
package com.obrenix.tetris;

public interface ITetrisParentCallback {

    public void start(ITetrisChildCallback callback);
    public void end();
}
