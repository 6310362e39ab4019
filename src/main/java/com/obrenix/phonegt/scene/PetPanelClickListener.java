/*
 * A click handler for the dialog panel of CarShopScene11. Action 0 shows the panel. Action 1
 * clears the confirm button's listener, hides the panel and asks the host to open scene or menu 0.
 * Any other value only hides the panel.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

public final class PetPanelClickListener implements View.OnClickListener {
    public final int action;
    public final CarShopScene11 scene;

    public PetPanelClickListener(CarShopScene11 sceneCarShop11, int i) {
        this.action = i;
        this.scene = sceneCarShop11;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.scene.dialogLayout.setVisibility(View.VISIBLE);
                return;
            case 1:
                CarShopScene11 owner = this.scene;
                // Clearing the listener first means a second tap on confirm does nothing.
                owner.confirmButton.setOnClickListener(null);
                owner.dialogLayout.setVisibility(View.INVISIBLE);
                owner.host.openSceneOrMenu(0);
                return;
            default:
                this.scene.dialogLayout.setVisibility(View.INVISIBLE);
                return;
        }
    }
}
