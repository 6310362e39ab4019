/*
 * Picks a church scene from the contact's menu ID alone, ignoring the event code: 1501 and 1505
 * pass their ID to the church scene, 1502 opens the inside, and 1503 and 1504 share the wedding
 * interior; other IDs do nothing.
 */
package com.obrenix.phonegt.game.petfragment_handler;

import com.obrenix.base.Event;
import com.obrenix.phonegt.bean.Contact;

/**
 * 教堂与结婚场景
 */
public class ChurchSceneEventHandler implements SceneEventHandler {
    
    @Override
    public void handle(PetFragmentContext context, Event event, Contact contact) {
        if (contact.getMenuId() == 1501 || contact.getMenuId() == 1505) {
            context.getSceneChanger().changeToChurchScene(contact.getMenuId());
        } else if (contact.getMenuId() == 1502) {
            context.getSceneChanger().changeToChurchInsideScene();
        } else if (contact.getMenuId() == 1503) {
            context.getSceneChanger().changeToChurchInsideMerryScene();
        } else if (contact.getMenuId() == 1504) {
            context.getSceneChanger().changeToChurchInsideMerryScene();
        }
    }
}
