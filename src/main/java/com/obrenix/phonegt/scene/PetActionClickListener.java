/*
 * Click handler for the normal pet scene's action buttons, with the action fixed by type. Type 0
 * toggles a medicine display that swings the medicine icon and hides the pet, and type 1 clears
 * napActive and shows the nap view and the pet. Type 2 fades the host overlay and posts a
 * follow-up task, type 3 reports a null contact to the host, and type 4 plays the pet view's
 * animation for an egg. Any other type opens the dog state fragment. Each click reads the pet
 * fresh from GameDBManager, and the handlers share state with NormalScene through its fields.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.util.PetGameUtils;

public final class PetActionClickListener implements View.OnClickListener {
    public final int type;
    public final NormalScene panel;

    public PetActionClickListener(NormalScene panel, int type) {
        this.type = type;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        switch(this.type) {
            case 0:
                // Type 0 acts only when bit 256 of the status index is clear and medicineEnabled
                // is set; for example status 320 (256 + 64) blocks it, while 64 lets it through.
                if((GameDBManager.getInstance().getPet().getPetStatusIndex() & 256) != 256 && this.panel.medicineEnabled) {
                    Pet pet = GameDBManager.getInstance().getPet();
                    PetGrowType growType = pet.getPetGrowType();
                    // Both egg grow types return before any state changes, so pendingReward is not
                    // toggled.
                    if(growType == PetGrowType.PetGrow_Egg || growType == PetGrowType.PetGrow_Egg2) {
                        return;
                    }

                    // pendingReward true means the icon is currently swinging: this branch
                    // restores a still image, shows the pet and stops the animation.
                    if(this.panel.pendingReward) {
                        this.panel.medicineIconView.setImageResource(2131232793);
                        this.panel.petView.setVisibility(View.VISIBLE);
                        this.panel.medicineIconView.clearAnimation();
                    } else {
                        String message;
                        // A down or cold pet only gets a tip and returns early, so pendingReward
                        // stays false and the next click tries again.
                        if(pet.isDown()) {
                            message = "\u6ca1\u6709\u4f53\u529b\u4e86~";
                            this.panel.showTipText(message);
                            return;
                        }

                        if(pet.isCold()) {
                            message = "\u7740\u51c9\u4e86~";
                            this.panel.showTipText(message);
                            return;
                        }

                        int statusIndex = GameDBManager.getInstance().getPet().getPetStatusIndex();
                        // Bit 64 of the status index selects an alternate image for child and
                        // adult pets; any other grow type keeps the icon's current image.
                        if(growType == PetGrowType.PetGrow_Child) {
                            if((statusIndex & 64) == 64) {
                                this.panel.medicineIconView.setImageResource(2131231815);
                            } else {
                                this.panel.medicineIconView.setImageResource(2131231814);
                            }
                        } else if(growType == PetGrowType.PetGrow_Adult) {
                            if((statusIndex & 64) == 64) {
                                this.panel.medicineIconView.setImageResource(2131232277);
                            } else {
                                this.panel.medicineIconView.setImageResource(2131232276);
                            }
                        }

                        this.panel.petView.setVisibility(View.INVISIBLE);
                        // 左右来回摆动
                        Animation animation = new RotateAnimation(-10.0F, 10.0F, 1, 0.5F, 1, 1.0F);
                        // Both pivot types are RELATIVE_TO_SELF, so the icon rocks between -10 and
                        // 10 degrees about its bottom centre (0.5, 1.0); repeat count -1
                        // (INFINITE) with mode 2 (REVERSE) keeps it going until clearAnimation.
                        animation.setDuration(500L);
                        animation.setRepeatMode(2);
                        animation.setRepeatCount(-1);
                        this.panel.medicineIconView.startAnimation(animation);
                    }

                    // Both branches reach this line, so each click that gets this far flips
                    // between the swinging and the restored state.
                    this.panel.pendingReward = !this.panel.pendingReward;
                }
                break;
            case 1:
                this.panel.napActive = false;
                this.panel.napView.setVisibility(View.VISIBLE);
                this.panel.napView.setImageResource(2131231146);
                this.panel.petView.setVisibility(View.VISIBLE);
                break;
            case 2:
                Pet currentPet = GameDBManager.getInstance().getPet();
                // The same down and cold checks as type 0, in the same order, each ending with
                // only a tip.
                if(currentPet.isDown()) {
                    this.panel.showTipText("\u6ca1\u6709\u4f53\u529b\u4e86~");
                } else if(currentPet.isCold()) {
                    this.panel.showTipText("\u7740\u51c9\u4e86~");
                } else {
                    this.panel.host.fadeOutOverlay();
                    NormalScene scene = this.panel;
                    // The kind-22 task is posted 500 ms after the overlay fade has been requested.
                    SceneActionTask task = new SceneActionTask(22, this);
                    scene.postDelayed(task, 500L);
                }
                break;
            case 3:
                this.panel.host.onContactSelected(null);
                break;
            case 4:
                NormalScene eggScene = this.panel;
                Pet eggPet = GameDBManager.getInstance().getPet();
                // A null pet does nothing; any grow type other than PetGrow_Egg returns without
                // animating, and that includes PetGrow_Egg2.
                if(eggPet != null) {
                    if(!eggPet.getPetGrowType().equals(PetGrowType.PetGrow_Egg)) {
                        return;
                    }

                    eggScene.petView.startAnimation();
                    // The end listener is set after startAnimation and receives the scene and the
                    // pet read at click time.
                    eggScene.petView.setIAnimationEndListener(new EggGrowListener(eggScene, eggPet));
                }
                break;
            default:
                // Any type above 4 opens the dog state fragment with the context held by the
                // scene's reference.
                PetGameUtils.showDogStateFragment((Context)this.panel.contextRef.get());
        }

    }
}
