/*
 * When the SceneCarShop2 pet animation ends, builds a SceneCarShop3 on the same SceneHandler,
 * attaches it to the PetFragment's scene container and enters it. Nothing happens if the handler
 * is null.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.game.PetFragment;
import pet.dispatch.SceneHandler;

public final class SceneEndListener implements CustomedPetView.IAnimationEndListener {

    public final SceneCarShop2 scene;

    public SceneEndListener(SceneCarShop2 scene) {
        this.scene = scene;
    }

    @Override
    public final void onAnimationEnd() {
        SceneHandler host = this.scene.host;
        if (host != null) {
            // 切换到下一个界面
            SceneCarShop3 nextScene = new SceneCarShop3(host);
            // The handler's host must be a PetFragment, or this cast fails.
            PetFragment fragment = (PetFragment) host.host;
            // Attach comes before onEnter, so the new scene's views exist when it starts.
            nextScene.attach(fragment.getContext(), fragment.sceneContainer);
            nextScene.onEnter(null);
        }
    }
}
