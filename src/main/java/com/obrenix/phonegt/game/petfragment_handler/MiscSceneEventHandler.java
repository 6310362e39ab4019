/*
 * Dispatches assorted event codes to scene changes. Events 39, 36 and 58 pass the menu ID or
 * contact straight through, while events 50 and 41 branch on the ID.
 */
package com.obrenix.phonegt.game.petfragment_handler;

import com.obrenix.base.Event;
import com.obrenix.phonegt.bean.Contact;

/**
 * 吃东西、火车、游乐场、庭院、水池等杂项场景
 */
public class MiscSceneEventHandler implements SceneEventHandler {
    
    @Override
    public void handle(PetFragmentContext context, Event event, Contact contact) {
        int eventCode = event.getCode();
        switch (eventCode) {
            case 39:
                context.getSceneChanger().changeToTrainRun(contact.getMenuId());
                break;
            case 36:
                context.getSceneChanger().changeToEatFoodScene(contact);
                break;
            case 50:
                if (contact.getMenuId() == 1313 || contact.getMenuId() == 104) {
                    // If a fragment tagged DogStateFragment exists, the top back-stack entry is
                    // popped before the courtyard opens. popBackStack is asynchronous, so the pop
                    // is queued rather than done at once.
                    if (context.getSupportFragmentManager().findFragmentByTag("DogStateFragment") != null) {
                        context.getSupportFragmentManager().popBackStack();
                    }
                    // Only menus 1313 and 104 reach this; other IDs under event 50 do nothing.
                    context.getSceneChanger().changeToCourtyardScene(contact, 0);
                }
                break;
            case 41:
                // Menu 2001 opens the ski scene, and every other ID becomes an amusement action.
                if (contact.getMenuId() == 2001) {
                    context.getSceneChanger().changeToSkiScene();
                } else {
                    context.getSceneChanger().changeToAmusementAction(contact.getMenuId());
                }
                break;
            case 58:
                context.getSceneChanger().changeToPondInsideScene(contact.getMenuId());
                break;
        }
    }
}
