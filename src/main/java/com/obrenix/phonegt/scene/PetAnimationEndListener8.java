/*
 * Once the courtyard pet's animation ends, makes the pet clickable again and removes itself as the
 * pet view's listener, so it fires once per registration.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomedPetView;

/**
 * 宠物动画结束监听器：恢复宠物可点击
 */
public final class PetAnimationEndListener8 implements CustomedPetView.IAnimationEndListener {
    public final SceneCourtyard scene;

    public PetAnimationEndListener8(SceneCourtyard scene) {
        this.scene = scene;
    }

    @Override
    public final void onAnimationEnd() {
        SceneCourtyard scene = this.scene;
        scene.petView.setClickable(true);
        scene.petView.setIAnimationEndListener(null);
    }
}
