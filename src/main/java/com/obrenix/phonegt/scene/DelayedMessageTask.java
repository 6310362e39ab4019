/*
 * Runs one delayed step on the CarShopScene16 held in the owner task's target field. Ids 0 to 2
 * each show one line of floating text at a fixed dp offset, converted to pixels. Any other id
 * randomly assigns the two safe-table images to the up and down buttons, records which arrangement
 * was chosen in busy, and then reveals the pet area.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.util.PetGameUtils;

import app.runtime.AppUtils;

import java.util.Random;

public final class DelayedMessageTask implements Runnable {
    public final int actionId;
    public final SceneActionTask owner;

    public DelayedMessageTask(SceneActionTask owner, int id) {
        this.actionId = id;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int random;
        switch (this.actionId) {
            case 0:
                CarShopScene16.showFloatingText((CarShopScene16) owner.target, "我是这里的守护者", AppUtils.dpToPx(180.0F));
                return;
            case 1:
                CarShopScene16.showFloatingText((CarShopScene16) owner.target, "如果你找到白天金字塔的卡牌", AppUtils.dpToPx(220.0F));
                return;
            case 2:
                CarShopScene16.showFloatingText((CarShopScene16) owner.target, "你就可以通过！~", AppUtils.dpToPx(180.0F));
                return;
            default:
                // nextInt(20) yields 0 to 19, which holds ten even and ten odd values, so each
                // arrangement has a 1 in 2 chance.
                random = (new Random()).nextInt(20) % 2;

                if (random == 0) {
                    CarShopScene16 swipeScene = (CarShopScene16) owner.target;
                    // busy is true exactly when the up button shows the first image.
                    swipeScene.busy = true;
                    swipeScene.upButton.setImageResource(R.drawable.safe_table_anim1);
                    ((CarShopScene16) owner.target).downButton.setImageResource(R.drawable.safe_table_anim2);
                } else {
                    CarShopScene16 swipeScene = (CarShopScene16) owner.target;
                    swipeScene.busy = false;
                    swipeScene.upButton.setImageResource(R.drawable.safe_table_anim2);
                    ((CarShopScene16) owner.target).downButton.setImageResource(R.drawable.safe_table_anim1);
                }

                ((CarShopScene16) owner.target).petArea.setVisibility(View.VISIBLE);
                PetGameUtils.cache.g();
        }
    }
}
