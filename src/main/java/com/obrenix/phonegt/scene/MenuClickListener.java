/*
 * Click handler for the two WeatherSceneOverlay buttons. Type 0, set on the menu button, builds a
 * PetPlayScene, attaches it and enters it with menu_id 0. Any other type, used by the finish
 * button, asks the host to open the shop scene.
 */
package com.obrenix.phonegt.scene;

import android.content.Intent;
import android.view.View;

import com.obrenix.phonegt.game.PetFragment;

import pet.dispatch.SceneHandler;

/* 按钮点击处理类 */
public final class MenuClickListener implements View.OnClickListener {

    public final int actionType;

    public final WeatherSceneOverlay owner;

    public MenuClickListener(WeatherSceneOverlay owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (actionType) {
            case 0x0:
                SceneHandler handler = owner.host;
                PetPlayScene petPlayScene = new PetPlayScene(handler);
                petPlayScene.tag = PetPlayScene.class.getSimpleName();
                // The handler's host must be a PetFragment, because its context and scene
                // container receive the new scene's views before onEnter runs.
                PetFragment petFragment =(PetFragment) handler.host;
                petPlayScene.attach(petFragment.getContext(), petFragment.sceneContainer);
                Intent intent = new Intent();
                intent.putExtra("menu_id", 0);
                petPlayScene.onEnter(intent);
                return;
            default:
                owner.host.openShopScene();
                return;
        }
    }
}
