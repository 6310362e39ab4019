/*
 * Opens the work scene for the six menu ids 610 to 615 and ignores any other, passing the menu id
 * on unchanged.
 */
package com.obrenix.phonegt.game.petfragment_handler;

import com.obrenix.base.Event;
import com.obrenix.phonegt.bean.Contact;

public class WorkSceneEventHandler implements SceneEventHandler {

    @Override
    public void handle(PetFragmentContext context, Event event, Contact contact) {
        if (contact.getMenuId() == 613
                || contact.getMenuId() == 612
                || contact.getMenuId() == 610
                || contact.getMenuId() == 611
                || contact.getMenuId() == 614
                || contact.getMenuId() == 615) {
            context.getSceneChanger().changeToWorkScene(contact.getMenuId());
        }
    }
}
