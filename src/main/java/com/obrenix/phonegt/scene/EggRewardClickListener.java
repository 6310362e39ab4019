/*
 * Click listener for a courtyard scene in which the action code picks the behavior. The codes
 * slide the barn icon, open the dog state page, collect the day's eggs, or open decor scene 0.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import ui.animation.AnimatorEventDispatcher;

import app.runtime.AppUtils;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

public final class EggRewardClickListener implements View.OnClickListener {
    public EggRewardClickListener(CourtyardScene scene, int click) {
        this.action = click;
        this.owner = scene;
    }
    @Override
    public void onClick(View view) {
        switch (this.action){
            case 0 -> {
                // This runs only with a barn. The second barn icon slides 50 dp left in 500 ms,
                // and the dispatcher with code 2 is added after start but still receives the later
                // animation events.
                if (this.owner.hasBarn){
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(
                            this.owner.barnIconTwo, "translationX", AppUtils.dpToPx(-50));
                    animator1.setDuration(500);
                    animator1.setRepeatCount(0);
                    animator1.start();
                    animator1.addListener(new AnimatorEventDispatcher(2, this));
                }
            }
            case 1 -> {
                PetGameUtils.showDogStateFragment((Context) this.owner.contextRef.get());
            }
            case 2 -> {
                // One animal shows the first spinner image and any other count shows the second.
                // The stored egg total grows by animalCount; for example, 3 eggs plus 2 animals
                // gives 5.
                this.owner.showSpinner(this.owner.rootView,
                        this.owner.animalCount==1?
                                R.drawable.mian01:R.drawable.mian02);
                GameDBManager.getInstance().setEgg(
                        GameDBManager.getInstance().getEgg()+
                                this.owner.animalCount
                );
                // Removing the listener and hiding the house icon, then zeroing today's eggs,
                // keeps the same eggs from being collected a second time.
                this.owner.houseIcon.setOnClickListener(null);
                this.owner.houseIcon.setVisibility(View.INVISIBLE);
                GameDBManager.getInstance().setTodayEgg(0);
            }
            default -> {
                this.owner.host.openDecorScene(0);
            }
        }
    }
    public final CourtyardScene owner;
    public final int action;

}
