/*
 * Sends every event it receives to the classroom scene with the contact passed through, without
 * looking at the event itself.
 */
package com.obrenix.phonegt.game.petfragment_handler;

import com.obrenix.base.Event;
import com.obrenix.phonegt.bean.Contact;

public class SchoolSceneEventHandler implements SceneEventHandler {

    @Override
    public void handle(PetFragmentContext context, Event event, Contact contact) {
        context.getSceneChanger().changeToClassRoomScene(contact);
    }
}
