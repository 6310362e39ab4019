/*
 * Declares four no-argument direction calls: left, right, down and up.
 */
package com.obrenix.tetris;

public interface ITetrisChildCallback {
    public void left();
    public void right();
    public void down();
    public void up();
}
