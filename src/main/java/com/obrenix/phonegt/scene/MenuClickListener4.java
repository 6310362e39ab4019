/*
 * Click handler for the fish pond scene. Menu id 0 is passed to the host as fish pond action 0,
 * and any other id builds a SceneEgypt on the same host, attaches it and enters it.
 */
package com.obrenix.phonegt.scene;

import android.content.Intent;
import android.view.View;

import com.obrenix.phonegt.game.PetFragment;

import app.pet.misc.WearCallback;

import java.util.ArrayList;

/**
 * Menu click handler; menu 0 opens the fish pond and every other id builds and shows a
 * SceneEgypt (the lumber scene with its NPC workers).
 */
public final class MenuClickListener4 implements View.OnClickListener {
    public final int menuId;
    public final FishPondScene owner;

    public MenuClickListener4(FishPondScene scene2, int i) {
        menuId = i;
        owner = scene2;
    }

    @Override
    public final void onClick(View view) {
        switch (menuId) {
            case 0:
                owner.host.onFishPondAction(0);
                break;
            default:
                pet.dispatch.SceneHandler handler = owner.host;
                SceneEgypt flyingScene = new SceneEgypt(handler);
                // The counter and NPC list are reset before attaching. The scene is attached to
                // the activity from WearCallback, not to the fragment's context. The Intent always
                // carries menu_id 0, whatever this listener's id is.
                flyingScene.counter = 0;
                flyingScene.npcViews = new ArrayList<>();
                PetFragment fragment = (PetFragment) handler.host;
                flyingScene.attach(WearCallback.instance.getActivity(), fragment.sceneContainer);
                Intent intent = new Intent();
                intent.putExtra("menu_id", 0);
                flyingScene.onEnter(intent);
                break;
        }
    }
}
