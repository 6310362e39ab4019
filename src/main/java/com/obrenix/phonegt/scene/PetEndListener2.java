/*
 * When a CustomImageView animation ends, opens the SceneCarShopAnimals list screen through the
 * listener scene of the owner's tag. That tag must be an AnimalsLoader, or the cast fails.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;

public final class PetEndListener2 implements CustomImageView.IAnimationEndListener {
    public final AnimalsShowAction scene;

    public PetEndListener2(AnimalsShowAction scene) {
        this.scene = scene;
    }

    @Override
    public final void onAnimationEnd() {
        //  显示列表界面
        SceneCarShopAnimals.showListFragment(((AnimalsLoader) scene.owner.tag).listener.scene);
    }
}
