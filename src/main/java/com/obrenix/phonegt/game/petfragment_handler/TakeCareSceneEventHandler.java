/*
 * Handles the four care event codes by reading the contact's menu id and asking the context's
 * scene changer to switch to the matching scene. Codes 1 and 3 do nothing while isTravaling is
 * true, and code 4 reacts only to menu id 331. Code 2 either hands the contact to the current
 * scene, when travelling and that scene is an IEatScene, or opens the eat-food scene with the
 * contact.
 */
package com.obrenix.phonegt.game.petfragment_handler;

import com.obrenix.base.Event;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.game_interface.IEatScene;
import com.obrenix.phonegt.game_interface.IScene;

public class TakeCareSceneEventHandler implements SceneEventHandler {

    @Override
    public void handle(PetFragmentContext context, Event event, Contact contact) {
        switch (event.getCode()) {
            case 1: {
                // Returning here skips the menu checks entirely; menu ids other than 4, 3 and 7
                // also fall through with no scene change.
                if (context.isTravaling()) return;
                if (contact.getMenuId() == 4) {
                    context.getSceneChanger().changeToWashScene();
                } else if (contact.getMenuId() == 3) {
                    context.getSceneChanger().changeToShitScene();
                } else if (contact.getMenuId() == 7) {
                    // A null argument is passed here, unlike code 2, which passes the contact.
                    context.getSceneChanger().changeToEatFoodScene(null);
                }
                break;
            }
            case 4:
                if (contact.getMenuId() == 331) {
                    context.getSceneChanger().changeToNormalScene(contact.getMenuId());
                }
                break;
            case 3: {
                if (context.isTravaling()) return;
                if (contact.getMenuId() == 200) {
                    context.getSceneChanger().changeToEatMedicineScene(null);
                } else if (contact.getMenuId() == 201) {
                    context.getSceneChanger().changeToGetOutScene(201);
                } else if (contact.getMenuId() == 202) {
                    context.getSceneChanger().changeToHospitalScene();
                }
                break;
            }
            case 2: {
                // While isTravaling is true no scene switch happens; the contact goes to the
                // current scene only if it implements IEatScene, and otherwise the event is
                // dropped.
                if (context.isTravaling()) {
                    IScene scene = context.getCurrentScene();
                    if (scene instanceof IEatScene) {
                        ((IEatScene) scene).eatFood(contact);
                    }
                } else {
                    context.getSceneChanger().changeToEatFoodScene(contact);
                }
                break;
            }
        }
    }
}
