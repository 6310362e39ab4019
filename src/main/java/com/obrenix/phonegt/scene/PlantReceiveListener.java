/*
 * Harvests a plant when its PlantView reports a receive, inside the courtyard scene. It shows a
 * rotating flash at the center of the scene root, maps the plant's ID to a crops sub-menu ID and
 * adds one to that item's stored amount. It then clears the plot and saves the courtyard's plants.
 * Finally it hands the flash, its animator and a small plant image to a SceneTaskRunnable posted
 * one second later. Any exception is printed and swallowed, so steps already done stay done.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Plant;
import com.obrenix.phonegt.custom.PlantView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.V1000014Manager;

import java.util.List;

import app.callbacks.NoOpClickListener;
import app.runtime.AppUtils;

public final class PlantReceiveListener implements PlantView.IReceiveListenr {

    public final SceneCourtyard owner;

    /**
     * The plot this listener serves; its current plant, not the callback argument, decides what is
     * harvested.
     */
    public final PlantView plantView;

    public PlantReceiveListener(final SceneCourtyard owner, final PlantView plantView) {
        this.owner = owner;
        this.plantView = plantView;
    }

    @Override
    public final void receiver(Plant plant) {
        PlantView plantView = this.plantView;
        SceneCourtyard owner = this.owner;
        owner.getClass();
        try {
            // Views need a live context; a collected one skips the whole harvest, including the
            // database update.
            if (owner.contextRef != null && owner.contextRef.get() != null) {
                ImageView flashView = new ImageView(owner.contextRef.get());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Square of 140 scaled units, e.g. 280 px when AppUtils.scale is 2.0.
                params.height = params.width = (int) (AppUtils.scale * 140.0f);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                flashView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                owner.rootLayout.addView(flashView, params);

                flashView.setImageResource(R.drawable.icon_flash);
                // A click listener makes the flash clickable, so taps on it are consumed instead
                // of reaching the views beneath.
                flashView.setOnClickListener(new NoOpClickListener());

                // Turns backwards from 360 to 0 degrees over 2 s, longer than the 1 s delay below.
                ObjectAnimator flashAnimator = ObjectAnimator.ofFloat(flashView, "rotation", 360.0f, 0.0f);
                flashAnimator.setDuration(2000);
                flashAnimator.start();
                plant = plantView.getPlant();
                if (plant != null) {
                    Contact contact = GameDBManager.getInstance().getCropsContact();
                    List<Contact> contacts = contact.getSubMenus();
                    int menuId = 0;
                    // IDs 801-807 map to 700-706, 809-810 to 710-711 and 811-818 to 719-726; e.g.
                    // 812 gives 720. Any other ID, 808 included, leaves menuId at 0.
                    switch (plant.getPlantID()) {
                    case 801:
                        menuId = 700;
                        break;
                    case 802:
                        menuId = 701;
                        break;
                    case 803:
                        menuId = 702;
                        break;
                    case 804:
                        menuId = 703;
                        break;
                    case 805:
                        menuId = 704;
                        break;
                    case 806:
                        menuId = 705;
                        break;
                    case 807:
                        menuId = 706;
                        break;
                    case 809:
                        menuId = 710;
                        break;
                    case 810:
                        menuId = 711;
                        break;
                    case 811:
                        menuId = 719;
                        break;
                    case 812:
                        menuId = 720;
                        break;
                    case 813:
                        menuId = 721;
                        break;
                    case 814:
                        menuId = 722;
                        break;
                    case 815:
                        menuId = 723;
                        break;
                    case 816:
                        menuId = 724;
                        break;
                    case 817:
                        menuId = 725;
                        break;
                    case 818:
                        menuId = 726;
                        break;
                    }
                    // Only the first sub-menu with that ID is incremented, e.g. amount 3 becomes
                    // 4, and the whole crops contact is saved back; with no match nothing is
                    // written.
                    for (Contact item : contacts) {
                        if (item.getMenuId() == menuId) {
                            item.setAmount(item.getAmount() + 1);
                            GameDBManager.getInstance().setCropsContact(contact);
                            break;
                        }
                    }
                    // Clearing comes after the save, so a save that throws leaves the plant on the
                    // plot.
                    plantView.clearPlant();
                    plantView.refreshPlantView();
                }
                // Saved whether or not a plant was present.
                V1000014Manager.getInstance().setPlants(owner.plants);

                ImageView plantView2 = new ImageView(owner.contextRef.get());
                RelativeLayout.LayoutParams plantParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 60 scaled units square, smaller than the flash and centered with it.
                plantParams.height = plantParams.width = (int) (AppUtils.scale * 60.0f);
                plantParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                plantView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                owner.rootLayout.addView(plantView2, plantParams);

                plantView2.setImageResource(plantView.getPlant().getPlantRes());
                // petView only supplies the UI-thread queue; the runnable gets the scene, both
                // views and the animator with mode 0, and runs 1000 ms later.
                owner.petView.postDelayed(new SceneTaskRunnable(owner, plantView2, flashView, flashAnimator, 0), 1000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
