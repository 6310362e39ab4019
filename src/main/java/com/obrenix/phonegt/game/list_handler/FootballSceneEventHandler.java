/*
 * Handles a scene event only when the item's menu id is 1016: it asks the context's scene changer
 * to switch to the normal scene with that id, and ignores every other item.
 */
package com.obrenix.phonegt.game.list_handler;

import com.obrenix.base.Event;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.game.petfragment_handler.PetFragmentContext;
import com.obrenix.phonegt.game.petfragment_handler.SceneEventHandler;

public class FootballSceneEventHandler implements SceneEventHandler {
    @Override
    public void handle(PetFragmentContext context, Event event, Contact item) {
        if (item.getMenuId() == 1016) {
            context.getSceneChanger().changeToNormalScene(item.getMenuId());
        }
    }
}
