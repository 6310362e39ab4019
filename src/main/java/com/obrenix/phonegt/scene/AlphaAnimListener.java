/*
 * Once an animation ends, shows the item's icon on the courtyard scene's flag image and applies
 * that item's effect to the stored dog. Item 104 raises food and mood, and any other item raises
 * food and health. The dog is read from GameDBManager, changed, and written back in one step.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.db.GameDBManager;

public final class AlphaAnimListener extends AnimatorListenerAdapter {

    public final SceneCourtyard scene;
    public final int itemId;

    public AlphaAnimListener(SceneCourtyard sceneCourtyard, int i) {
        this.scene = sceneCourtyard;
        this.itemId = i;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        Dog dog = GameDBManager.getInstance().getDog();
        if (this.itemId == 104) {
            scene.flagImage.setImageResource(R.drawable.icon_ham);
            // Each stat is capped at 100. For example, food 90 plus 20 gives min(110, 100) = 100.
            int food = Math.min(dog.getFood() + 20, 100);
            int mood = Math.min(dog.getMood() + 6, 100);
            dog.setFood(food);
            dog.setMood(mood);
        } else {
            scene.flagImage.setImageResource(R.drawable.icon_bone);
            int food = Math.min(dog.getFood() + 30, 100);
            int health = Math.min(dog.getHealth() + 10, 100);
            dog.setFood(food);
            dog.setHealth(health);
        }
        GameDBManager.getInstance().setDog(dog);
    }

}
