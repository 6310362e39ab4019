package com.obrenix.phonegt.game.petfragment_handler;

import com.obrenix.base.Event;
import com.obrenix.phonegt.bean.Contact;

/**
 * 场景事件处理器接口
 * 用于处理特定事件码对应的业务逻辑
 */
public interface SceneEventHandler {
    
    /**
     * 处理事件
     * 
     * @param context  PetFragment上下文对象，提供访问PetFragment功能的接口
     * @param event    事件对象
     * @param contact  联动数据
     */
    void handle(PetFragmentContext context, Event event, Contact contact);
}
