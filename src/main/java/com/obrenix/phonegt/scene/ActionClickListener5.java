/*
 * Click handler for the follow-dog scene. The action code fixed at construction picks one of three
 * results: code 0 opens scene or menu 0 through the host, code 1 opens a decorable bedroom scene
 * in the fragment's container, and any other code shows the dog state fragment.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.view.View;

import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.util.PetGameUtils;

public final class ActionClickListener5 implements View.OnClickListener {
    public final int action;
    public final FollowDogScene owner;

    public ActionClickListener5(FollowDogScene followDogScene, int i) {
        action = i;
        owner = followDogScene;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                owner.host.openSceneOrMenu(0);
                break;
            case 1:
                pet.dispatch.SceneHandler handler = owner.host;
                BedRoomScene bedRoomScene = new BedRoomScene(handler);
                bedRoomScene.canDecorate = true;
                // Assumes the handler's host is a PetFragment, since the cast throws otherwise.
                // The scene is attached before onEnter so that it already has a context and
                // container when it is entered.
                PetFragment fragment = (PetFragment) handler.host;
                bedRoomScene.attach(fragment.getContext(), fragment.sceneContainer);
                bedRoomScene.onEnter(null);
                break;
            default:
                PetGameUtils.showDogStateFragment((Context) owner.contextRef.get());
                break;
        }
    }
}
