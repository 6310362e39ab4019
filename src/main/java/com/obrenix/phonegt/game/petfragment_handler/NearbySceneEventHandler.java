/*
 * Opens a friend's house scene for the contact's menu ID.
 */
package com.obrenix.phonegt.game.petfragment_handler;

import com.obrenix.base.Event;
import com.obrenix.phonegt.bean.Contact;

/**
 * 附近好友小屋
 */
public class NearbySceneEventHandler implements SceneEventHandler {
    
    @Override
    public void handle(PetFragmentContext context, Event event, Contact contact) {
        int eventCode = event.getCode();
        switch (eventCode) {
            case 51:
                // Event 51 accepts only menu IDs 2301, 2302, 2303, 2305 and 2306, while event 52
                // passes any ID through unchecked.
                if (contact.getMenuId() == 2301 || contact.getMenuId() == 2302
                        || contact.getMenuId() == 2303 || contact.getMenuId() == 2306
                        || contact.getMenuId() == 2305) {
                    context.getSceneChanger().changeToNormalFriendScene(contact.getMenuId());
                }
                break;
            case 52:
                context.getSceneChanger().changeToNormalFriendScene(contact.getMenuId());
                break;
        }
    }
}
