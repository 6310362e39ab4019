/*
 * A click handler for StairPlaceScene2, chosen by action. Action 0 forwards item action 0 to the
 * host, and action 1 bounces the marriage image by -10. Any other value vibrates, then opens the
 * ice-cream truck screen when a truck is owned, or otherwise shows a prompt toast and posts
 * SceneActionTask 19 one second later.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.view.View;

import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import app.runtime.AppUtils;

public final class IceTruckClickListener implements View.OnClickListener {
    public final int action;
    public final StairPlaceScene2 owner;

    public IceTruckClickListener(StairPlaceScene2 sceneLabyrinthMain2, int i) {
        this.action = i;
        this.owner = sceneLabyrinthMain2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.owner.host.onItemAction(0);
                return;
            case 1:
                StairPlaceScene2.bounceMarriageImage(this.owner, -10, true);
                return;
            default:
                AppUtils.vibrate2();
                // Ownership is read from the database on every click, so a newly bought truck
                // counts from the next tap.
                boolean hasIceTruck = GameDBManager.getInstance().hasIceTruck();
                StairPlaceScene2 sceneLabyrinthMain2 = this.owner;
                if (hasIceTruck) {
                    PetGameUtils.showIcecreamTruckFragment((Context) sceneLabyrinthMain2.contextRef.get());
                } else {
                    sceneLabyrinthMain2.showToast(sceneLabyrinthMain2.container, 1, "想不想体验一下冰淇淋摊主？");
                    sceneLabyrinthMain2.postDelayed(new SceneActionTask(19, this), 1000);
                }
                return;
        }
    }
}
