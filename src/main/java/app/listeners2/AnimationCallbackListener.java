/*
 * Cleans up after view animations end in many scenes, with the kind passed at construction
 * choosing the target type and the action. Every kind except 17 and 18 removes the animated view
 * from a container of the target scene, and most of them first check the scene's stopped flag.
 * Kinds 17 and 18 form a chain for the hospital scene. Kind 17 applies the treatment to the stored
 * pet and money, then floats one view upward with a new listener of kind 18. Kind 18 removes that
 * view and floats a cost view, handing it to PetResetAnimationListener. The target must be the
 * class the kind expects, or the cast fails when the animation ends.
 */
package app.listeners2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.pet.ui.PetSceneBase;
import app.runtime.AppUtils;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.IcecreamTruckFragment;
import com.obrenix.phonegt.scene.CarShopScene;
import com.obrenix.phonegt.scene.CarShopScene12;
import com.obrenix.phonegt.scene.CarShopScene13;
import com.obrenix.phonegt.scene.CarShopScene14;
import com.obrenix.phonegt.scene.CarShopScene15;
import com.obrenix.phonegt.scene.CarShopScene16;
import com.obrenix.phonegt.scene.CarShopScene6;
import com.obrenix.phonegt.scene.CarpenterScene;
import com.obrenix.phonegt.scene.EatFoodScene;
import com.obrenix.phonegt.scene.EatFoodScene2;
import com.obrenix.phonegt.scene.EgyptScene;
import com.obrenix.phonegt.scene.EgyptScene2;
import com.obrenix.phonegt.scene.EgyptScene3;
import com.obrenix.phonegt.scene.ForestGiftScene;
import com.obrenix.phonegt.scene.HospitalInsideScene;
import com.obrenix.phonegt.scene.CarShopScene15;
import com.obrenix.phonegt.scene.PetResetAnimationListener;
import com.obrenix.phonegt.scene.RewardScene;
import com.obrenix.phonegt.scene.SceneCarShop;
import com.obrenix.phonegt.scene.SceneCourtyard;
import com.obrenix.phonegt.scene.SceneFriendHome;
import com.obrenix.phonegt.scene.ScenePetShit;
import com.obrenix.phonegt.scene.StairPlaceScene2;
import com.obrenix.phonegt.scene.StationInsideScene;
import com.obrenix.phonegt.scene.SceneCarShop;
import com.obrenix.phonegt.scene.StationInsideScene;

public final class AnimationCallbackListener implements Animation.AnimationListener {
    /**
     * Selects the branch in onAnimationEnd; values 0 to 27 each have their own case, and any other
     * value falls to the SceneCarShop default.
     */
    public final int kind;
    /**
     * Cast without a check to the class the kind expects, so a mismatch throws ClassCastException
     * only when the animation ends.
     */
    public final Object target;
    /**
     * Cast per kind to ViewGroup or ImageView before removal, so its real class must match the
     * cast that kind uses.
     */
    public final View view;

    public AnimationCallbackListener(Object target, View view, int kind) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        switch (this.kind) {
            // Removes the view from the fragment's popup container directly, with no stopped
            // check.
            case 0:
                ((IcecreamTruckFragment) this.target).popupContainer.removeView((ViewGroup) view);
                return;
            case 1: {
                PetSceneBase scene = (PetSceneBase) this.target;
                // Removal is skipped once the scene's stopped flag is set, and containerRef is
                // dereferenced only inside this branch.
                if (!scene.stopped) {
                    scene.containerRef.get().removeView(view);
                }
                return;
            }
            case 2: {
                CarShopScene scene = (CarShopScene) this.target;
                if (!scene.stopped) {
                    scene.container.removeView((ViewGroup) view);
                }
                return;
            }
            case 3: {
                SceneCarShop scene = (SceneCarShop) this.target;
                if (!scene.stopped) {
                    scene.containerRef.get().removeView((ImageView) view);
                }
                return;
            }
            case 4: {
                CarpenterScene scene = (CarpenterScene) this.target;
                if (!scene.stopped) {
                    scene.containerRef.get().removeView((ImageView) view);
                }
                return;
            }
            case 5: {
                EatFoodScene scene = (EatFoodScene) this.target;
                if (!scene.stopped) {
                    scene.container.removeView((ImageView) view);
                }
                return;
            }
            // Kinds 6, 8, 9, 23 and 26 remove the view without consulting any stopped flag.
            case 6:
                ((EatFoodScene2) this.target).containerRef.get().removeView((ViewGroup) view);
                return;
            case 7: {
                EgyptScene scene = (EgyptScene) this.target;
                if (!scene.stopped) {
                    scene.container.removeView((ImageView) view);
                }
                return;
            }
            case 8:
                ((EgyptScene2) this.target).containerRef.get().removeView((ViewGroup) view);
                return;
            case 9:
                ((EgyptScene3) this.target).containerRef.get().removeView((ViewGroup) view);
                return;
            case 10: {
                ForestGiftScene scene = (ForestGiftScene) this.target;
                if (!scene.stopped) {
                    scene.containerRef.get().removeView((ViewGroup) view);
                }
                return;
            }
            case 11: {
                RewardScene scene = (RewardScene) this.target;
                if (!scene.stopped) {
                    scene.container.removeView((ViewGroup) view);
                }
                return;
            }
            case 12: {
                SceneCourtyard scene = (SceneCourtyard) this.target;
                if (!scene.stopped) {
                    scene.containerRef.get().removeView((ViewGroup) view);
                }
                return;
            }
            case 13: {
                SceneFriendHome scene = (SceneFriendHome) this.target;
                if (!scene.stopped) {
                    scene.containerRef.get().removeView((ViewGroup) view);
                }
                return;
            }
            case 14: {
                ScenePetShit scene = (ScenePetShit) this.target;
                if (!scene.stopped) {
                    scene.containerRef.get().removeView((ViewGroup) view);
                }
                return;
            }
            // Same handling as kind 2: both target CarShopScene, remove from its container and
            // cast the view to ViewGroup.
            case 15: {
                CarShopScene scene = (CarShopScene) this.target;
                if (!scene.stopped) {
                    scene.container.removeView((ViewGroup) view);
                }
                return;
            }
            // Like kind 7 on EgyptScene, but the view is cast to ViewGroup instead of ImageView.
            case 16: {
                EgyptScene scene = (EgyptScene) this.target;
                if (!scene.stopped) {
                    scene.container.removeView((ViewGroup) view);
                }
                return;
            }
            case 17: {
                // treatment finished: heal the pet, charge for it and float the "+50" health view
                HospitalInsideScene scene = (HospitalInsideScene) this.target;
                // Clears the listener on the scene's blinkAnimation before hiding the animated
                // view and the status image.
                scene.blinkAnimation.setAnimationListener(null);
                view.setVisibility(View.INVISIBLE);
                scene.statusImage.setVisibility(View.INVISIBLE);
                // Treating a sick pet costs 2000, otherwise 100; the same amounts appear in the
                // cost text of kind 18.
                int cost = scene.sick ? 2000 : 100;
                // The pet is loaded, loses statuses 8 and 4 and gains 50 health, then is written
                // back with setPet before the money is saved.
                Pet pet = GameDBManager.getInstance().getPet();
                pet.removePetStatusIndex(8);
                pet.removePetStatusIndex(4);
                pet.addPetHealth(50);
                GameDBManager.getInstance().setPet(pet);
                // The new balance is the current money minus the cost; e.g. 2100 with a sick pet
                // is saved as 100, and 500 with a healthy pet as 400.
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() - cost);
                scene.petView.refreshPetView();
                // Inflating with a null parent and attachToRoot false means the view's size and
                // position come from the RelativeLayout.LayoutParams built below.
                View healthView = (ViewGroup) LayoutInflater.from(scene.contextRef.get()).inflate(2131493153, null, false);
                float scale = AppUtils.scale;
                // The box is 100 by 30 multiplied by AppUtils.scale and truncated to int; e.g. a
                // scale of 2.5 gives 250 by 75 pixels.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (100.0F * scale),
                        (int) (scale * 30.0F));
                // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the view sits in the middle of
                // the container.
                params.addRule(13);
                scene.containerRef.get().addView(healthView, params);
                ImageView icon = (ImageView) healthView.findViewById(2131296737);
                TextView text = (TextView) healthView.findViewById(2131297213);
                icon.setImageResource(2131231641);
                text.setText("+50");
                // Type 1 is RELATIVE_TO_SELF: X stays fixed while Y moves from 0 to -1, lifting
                // the view by its own height over 1000 ms.
                Animation rise = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -1.0F);
                rise.setDuration(1000L);
                healthView.startAnimation(rise);
                // Kind 18 receives healthView as its view, so it is this view that kind 18 removes
                // when the rise ends.
                rise.setAnimationListener(new AnimationCallbackListener(scene, healthView, 18));
                return;
            }
            case 18: {
                // health view done: float the cost view next
                HospitalInsideScene scene = (HospitalInsideScene) this.target;
                // Removes the view floated by kind 17 before adding the cost view in the same
                // centred slot.
                scene.containerRef.get().removeView((ViewGroup) view);
                ViewGroup costView = (ViewGroup) LayoutInflater.from(scene.contextRef.get())
                        .inflate(2131493154, null, false);
                float scale = AppUtils.scale;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (100.0F * scale),
                        (int) (scale * 30.0F));
                params.addRule(13);
                scene.containerRef.get().addView(costView, params);
                TextView text = (TextView) costView.findViewById(2131297213);
                // Reads scene.sick again instead of carrying the cost over from kind 17, so the
                // text matches the charge only while sick has not changed in between.
                if (scene.sick) {
                    text.setText("\uffe5-2000");
                } else {
                    text.setText("\uffe5-100");
                }
                Animation rise = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -1.0F);
                rise.setDuration(1000L);
                costView.startAnimation(rise);
                // The chain leaves this class here: the cost view's end is handled by
                // PetResetAnimationListener instead of another kind.
                rise.setAnimationListener(new PetResetAnimationListener(scene, costView));
                return;
            }
            case 19: {
                StairPlaceScene2 scene = (StairPlaceScene2) this.target;
                if (!scene.stopped) {
                    scene.container.removeView((ImageView) view);
                }
                return;
            }
            case 20: {
                CarShopScene6 scene = (CarShopScene6) this.target;
                if (!scene.stopped) {
                    scene.containerRef.get().removeView((ImageView) view);
                }
                return;
            }
            case 21: {
                CarShopScene12 scene = (CarShopScene12) this.target;
                if (!scene.stopped) {
                    scene.containerRef.get().removeView((ViewGroup) view);
                }
                return;
            }
            case 22: {
                CarShopScene13 scene = (CarShopScene13) this.target;
                if (!scene.stopped) {
                    scene.container.removeView((ImageView) view);
                }
                return;
            }
            case 23:
                ((CarShopScene14) this.target).container.removeView((ViewGroup) view);
                return;
            case 24: {
                CarShopScene15 scene = (CarShopScene15) this.target;
                if (!scene.stopped) {
                    scene.containerRef.get().removeView((ViewGroup) view);
                }
                return;
            }
            case 25: {
                CarShopScene16 scene = (CarShopScene16) this.target;
                if (!scene.stopped) {
                    scene.container.removeView((ImageView) view);
                }
                return;
            }
            // Targets CarShopScene15 like kind 24, but removes the view from its root field
            // instead of containerRef, and without a stopped check.
            case 26:
                ((CarShopScene15) this.target).root.removeView((ViewGroup) view);
                return;
            case 27: {
                StationInsideScene scene = (StationInsideScene) this.target;
                if (!scene.stopped) {
                    scene.container.removeView((ImageView) view);
                }
                return;
            }
            // Any kind outside 0 to 27 lands here and removes the view from SceneCarShop's
            // rootLayout, whereas kind 3 removes from containerRef.
            default: {
                SceneCarShop scene = (SceneCarShop) this.target;
                if (!scene.stopped) {
                    scene.rootLayout.removeView((ViewGroup) view);
                }
                return;
            }
        }
    }

    /**
     * Only the end of an animation triggers work; repeat and start are left empty.
     */
    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
