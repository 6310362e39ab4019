/*
 * Click handler for the pet car shop's paid care action, or for leaving to the sweep scene when
 * built with any type other than 0. Type 0 checks the stored money against a fixed cost of 200,
 * then adds health, deducts the cost, clears the dirty value and saves the pet. It then hides the
 * pet panel and bounces the pet view, and the animator's end listener of kind 25 continues from
 * there.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import anim.AnimatorEndListener;

public final class FeedClickListener implements View.OnClickListener {
    public final int type;
    public final PetCarShopScene scene;

    public FeedClickListener(PetCarShopScene scene, int type) {
        this.type = type;
        this.scene = scene;
    }

    @Override
    public final void onClick(View view) {
        switch(this.type) {
            case 0:
                // With fewer than 200 coins only a toast is shown; nothing is charged or changed.
                if(GameDBManager.getInstance().getMoney() < 200) {
                    PetGameUtils.showToast(PetApplication.instance, "\u60a8\u7684\u91d1\u5e01\u4e0d\u8db3200~");
                } else {
                    GameDBManager.getInstance().getPet().addPetHealth(100);
                    // The balance is read again after the health change; with 350 coins the saved
                    // balance is 150.
                    GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() - 200);
                    // The pet is fetched again and written back with setPet so that the dirty
                    // value of 0 is stored.
                    Pet pet = GameDBManager.getInstance().getPet();
                    pet.setPetDirty(0);
                    GameDBManager.getInstance().setPet(pet);
                    PetGameUtils.resourceManager.preload((Context)this.scene.contextRef.get());
                    this.scene.petPanel.setVisibility(View.GONE);
                    // Animates from the current offset to -14 px and back: repeat count 3 with
                    // mode 2 (REVERSE) gives four 2-second legs, eight seconds in all, ending
                    // where it started.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(this.scene.petView, "translationY", new float[]{-14.0F});
                    animator.setRepeatCount(3);
                    animator.setDuration(2000L);
                    animator.setRepeatMode(2);
                    animator.addListener(new AnimatorEndListener(25, this.scene));
                    animator.start();
                }
                break;
            default:
                this.scene.host.openSweepScene(null);
        }

    }
}
