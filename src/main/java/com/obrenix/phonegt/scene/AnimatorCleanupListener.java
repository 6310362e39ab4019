package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.obrenix.phonegt.bean.Plant;
import com.obrenix.phonegt.custom.PlantView;
import com.obrenix.phonegt.db.V1000014Manager;

/**
 * Ends a scene's short item animation (an icon dropped or floated over the scene), picked by kind:
 * the icon is taken off the scene's root once it has played. Kind 1 is the courtyard's fertilizer
 * (it also ripens the fertilized plant), 2 the fish pond's feed cookie, 3 a friend's gift.
 */
public final class AnimatorCleanupListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object scene;
    public final View icon;
    public final PlantView plantView;

    /**
     * Kind 1 needs the four-argument form, because it reads plantView, which this form leaves
     * null.
     */
    public AnimatorCleanupListener(int kind, Object scene, View icon) {
        this(kind, scene, icon, null);
    }

    public AnimatorCleanupListener(int kind, Object scene, View icon, PlantView plantView) {
        this.kind = kind;
        this.scene = scene;
        this.icon = icon;
        this.plantView = plantView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Any kind other than 1 or 2 is treated as a friend scene, so scene must then be a
        // FriendScene or the cast fails.
        switch (this.kind) {
            case 1: {
                SceneCourtyard courtyard = (SceneCourtyard) this.scene;
                // The icon is removed before the status check, so it goes even when the plant is
                // not growing.
                courtyard.rootLayout.removeView(this.icon);
                Plant plant = this.plantView.getPlant();
                // Fertilizer makes a growing plant ripe: its start lies a whole growing time back,
                // so the next plant check (SceneTimer) sees it done.
                if (plant != null && plant.getStatus() == 1) {
                    // With max_Value 300, passTime is set 300 000 ms back. The 1000L keeps the
                    // multiplication in long arithmetic.
                    plant.setPassTime(System.currentTimeMillis() - plant.getMax_Value() * 1000L);
                    V1000014Manager.getInstance().setPlants(courtyard.plants);
                }
                break;
            }
            case 2:
                ((FishPondScene) this.scene).rootView.removeView(this.icon);
                break;
            default:
                ((FriendScene) this.scene).sceneRoot.removeView(this.icon);
                break;
        }
    }
}
