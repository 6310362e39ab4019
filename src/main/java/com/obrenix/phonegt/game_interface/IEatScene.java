package com.obrenix.phonegt.game_interface;

import com.obrenix.phonegt.bean.Contact;

/**
 * 吃东西
 */
public interface IEatScene {
    /**
     * 一个吃的效果
     */
    void eatFood(Contact target);
}
