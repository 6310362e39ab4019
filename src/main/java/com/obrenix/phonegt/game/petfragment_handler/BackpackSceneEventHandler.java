/*
 * Routes backpack events to scene changes using the event code and the contact's menu ID, reading
 * the travel flag, current scene and scene changer from the context. Event 16 picks a target from
 * the menu ID, 17 opens the courtyard and 42 reloads one game scene; other codes do nothing.
 */
package com.obrenix.phonegt.game.petfragment_handler;

import com.obrenix.base.Event;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.scene.SceneBarnPlace;
import com.obrenix.phonegt.scene.SceneEgyptGame2;
import com.obrenix.phonegt.scene.ScenePondInside;
import com.obrenix.phonegt.scene.SceneSeaside;

/**
 * 背包相关的场景切换：出门、庭院、谷仓、池塘、埃及游戏
 */
public class BackpackSceneEventHandler implements SceneEventHandler {
    
    @Override
    public void handle(PetFragmentContext context, Event event, Contact contact) {
        int eventCode = event.getCode();
        switch (eventCode) {
            case 16:
                // While traveling, the only case that acts is menu 1206 on a SceneSeaside, which
                // refreshes the current scene in place instead of replacing it; every other menu
                // ID is dropped.
                if (context.isTravaling()) {
                    if (contact.getMenuId() == 1206 && context.getCurrentScene() instanceof SceneSeaside) {
                        context.getSceneChanger().getCurrentScene().refreshScene(contact.getMenuId());
                    }
                    return;
                }
                if (contact.getMenuId() == 1206) {
                    context.getSceneChanger().changeToGetOutScene(1206);
                } else if (contact.getMenuId() == 1201 || contact.getMenuId() == 1202) {
                    context.getSceneChanger().changeToCourtyardScene(contact, 0);
                } else if (contact.getMenuId() == 1306 || contact.getMenuId() == 1307 || contact.getMenuId() == 1205) {
                    // Menus 1306, 1307 and 1205 re-enter the barn when SceneBarnPlace is already
                    // current, and otherwise open the courtyard pet scene.
                    if (context.getCurrentScene() instanceof SceneBarnPlace) {
                        context.getSceneChanger().changeToBarnPlace(contact);
                    } else {
                        context.getSceneChanger().changeToCourtyardPetScene(contact, 0);
                    }
                } else if (contact.getMenuId() == 1209) {
                    // Menu 1209 re-enters ScenePondInside when it is current and otherwise opens
                    // the outer pond scene, passing 1209 either way.
                    if (context.getCurrentScene() instanceof ScenePondInside) {
                        context.getSceneChanger().changeToPondInsideScene(1209);
                    } else {
                        context.getSceneChanger().changeToPondScene(1209);
                    }
                }
                break;
            case 17:
                if (context.isTravaling()) return;
                // Passes 17 as the second courtyard argument, where event 16 passes 0.
                context.getSceneChanger().changeToCourtyardScene(contact, 17);
                break;
            case 42:
                // Menu 1900 reloads the game only when SceneEgyptGame2 is already current, and is
                // ignored from any other scene.
                if (contact.getMenuId() == 1900 && context.getCurrentScene() instanceof SceneEgyptGame2) {
                    context.getSceneChanger().changeToEygptGame2(1900);
                }
                break;
        }
    }
}
