/*
 * A single call() callback that takes nothing and returns nothing.
 */
package com.obrenix.phonegt.game_interface;

/**
 * 播放事件的接口
 */
public interface ISimpleEvent {
    public void call();
}
