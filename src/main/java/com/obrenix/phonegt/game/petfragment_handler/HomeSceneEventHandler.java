/*
 * Switches to the normal scene with a null argument unless SceneNormal is already current, then
 * marks the fragment as at home; a repeat event while home changes nothing.
 */
package com.obrenix.phonegt.game.petfragment_handler;

import com.obrenix.base.Event;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.scene.SceneNormal;

/**
 * 返回家
 */
public class HomeSceneEventHandler implements SceneEventHandler {
    
    @Override
    public void handle(PetFragmentContext context, Event event, Contact contact) {
        if (!(context.getCurrentScene() instanceof SceneNormal)) {
            context.getSceneChanger().changeToNormalScene(null);
            context.setInHome(true);
        }
    }
}
