/*
 * Handles a click in the pet play scene by action. Action 0 builds and enters a new PetHomeScene2
 * in the fragment's scene container, action 1 opens the supply scene, and any other action bounces
 * the third button.
 */
package com.obrenix.phonegt.scene;

import android.content.Intent;
import android.view.View;

import com.obrenix.phonegt.game.PetFragment;

import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import app.pet.ui.PetSceneBase;

public final class SceneClickListener2 implements View.OnClickListener {
    public final PetPlayScene owner;

    public final int action;

    public SceneClickListener2(PetPlayScene tmp,int action_){
        action=action_;
        owner=tmp;
    }
    @Override
    public void onClick(View v) {
        // Requires the handler's host to be a PetFragment, because it is cast before the scene is
        // attached. The tag is set before attach so that attach logs under the class name, and the
        // intent carries menu_id 0.
        if (action==0) {
            SceneHandler handler = owner.host;
            PetHomeScene2 homeScene = new PetHomeScene2(handler);
            homeScene.tag = PetHomeScene2.class.getSimpleName();
            PetFragment fragment = (PetFragment) handler.host;
            homeScene.attach(fragment.getContext(), fragment.sceneContainer);
            Intent intent = new Intent();
            intent.putExtra("menu_id", 0);
            homeScene.onEnter(intent);
        } else if (action==1){
            owner.host.openSupplyScene();
        } else{
            // allowClick gates the bounce; the third button is bounced by -10 with a follow-up
            // task.
            if (AppUtils.allowClick()) {
                PetSceneBase.bounceView(owner.thirdButton,
                        -10,new androidx.fragment.app.i_2(11, this));
            }
        }
    }
}
