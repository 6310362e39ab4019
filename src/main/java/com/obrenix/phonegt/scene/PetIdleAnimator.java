/*
 * A FishState whose step swaps the fishing button's frame animation according to stepIndex and,
 * for most steps, posts the next SceneTask. Step 0 loops g52 and posts nothing. Step 1 plays g54
 * once and posts SceneTask 14 after one second. Step 2 plays g55 once and posts SceneTask 15 after
 * two seconds. Any other index loops g56 and posts SceneTask 16 after a random wait.
 */
package com.obrenix.phonegt.scene;

import android.graphics.drawable.AnimationDrawable;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.db.GameDBManager;

import java.util.Random;

public final class PetIdleAnimator extends FishState {
    public final int stepIndex;
    public final FishingScene owner;

    @Override
    public final void step() {
        FishingScene scene;
        switch (this.stepIndex) {
            case 0: {
                scene = this.owner;
                scene.fishingButton.setImageResource(R.drawable.g52);
                // The cast requires the resource to be an animation-list drawable; anything else
                // throws ClassCastException.
                AnimationDrawable animationDrawable = (AnimationDrawable)scene.fishingButton.getDrawable();
                animationDrawable.setOneShot(false);
                animationDrawable.start();
                return;
            }
            case 1: {
                scene = this.owner;
                scene.fishingButton.setImageResource(R.drawable.g54);
                AnimationDrawable animationDrawable = (AnimationDrawable)scene.fishingButton.getDrawable();
                animationDrawable.setOneShot(true);
                animationDrawable.start();
                // Posting on the button runs the next task on its UI thread, with this state
                // handed along.
                scene.fishingButton.postDelayed(new SceneTask(14, this), 1000L);
                return;
            }
            case 2: {
                scene = this.owner;
                scene.fishingButton.setImageResource(R.drawable.g55);
                AnimationDrawable animationDrawable = (AnimationDrawable)scene.fishingButton.getDrawable();
                animationDrawable.setOneShot(true);
                animationDrawable.start();
                scene.fishingButton.postDelayed(new SceneTask(15, this), 2000L);
                return;
            }
        }
        // Reached for any stepIndex other than 0, 1 or 2.
        scene = this.owner;
        scene.fishingButton.setImageResource(R.drawable.g56);
        AnimationDrawable animationDrawable = (AnimationDrawable)scene.fishingButton.getDrawable();
        animationDrawable.setOneShot(false);
        animationDrawable.start();
        boolean bl = GameDBManager.getInstance().hasConch();
        Random random = new Random();
        // nextInt(5) gives 0 to 4, so the wait is 5000, 6000, 7000, 8000 or 9000 ms. With the
        // conch this becomes 4000 to 7200 ms, for example 7000 becomes 5600.
        long l = (long)(5000 + random.nextInt(5) * 1000);
        // Owning the conch shortens the wait to 80%
        if (bl) {
            l = (long)((double)l * 0.8);
        }
        scene.fishingButton.postDelayed(new SceneTask(16, this), l);
    }

    public PetIdleAnimator(FishingScene fishingScene, int n) {
        this.stepIndex = n;
        this.owner = fishingScene;
    }
}
