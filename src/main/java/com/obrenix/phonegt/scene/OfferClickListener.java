/*
 * A click handler for EgyptScene2, chosen by action. Action 0 blinks the back button, shows the
 * offering tip and tries to take one item with menu id 713 from the type-34 data, then posts
 * ShopDialogRunnable steps according to whether it succeeded. Action 1 walks the pet left and
 * fades in the home button. Any other value opens the host popup.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.view.View;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;

import anim.AnimatorEndListener;
import app.runtime.AppUtils;

import java.util.List;

public final class OfferClickListener implements View.OnClickListener {
    public final int action;
    public final EgyptScene2 owner;

    public OfferClickListener(EgyptScene2 sceneFarmMain2, int i) {
        this.action = i;
        this.owner = sceneFarmMain2;
    }

    @Override
    public final void onClick(View view) {
        EgyptScene2 scene = this.owner;
        switch (this.action) {
            case 0:
                // The back button is disabled first, so it gets no further clicks while the
                // offering sequence runs.
                scene.backImage.setEnabled(false);
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(scene.backImage, "alpha", new float[]{1.0f, 0.0f});
                ofFloat.setDuration(200);
                // Two repeats give three 200 ms runs, about 600 ms of blinking.
                ofFloat.setRepeatCount(2);
                ofFloat.start();
                EgyptScene2.showTip(scene, "进金字塔前需要给我献祭1条鲷鱼", AppUtils.dpToPx(230.0f));
                boolean isHasFish = false;
                Contact dataByType = DataProvider.getInstance().getDataByType(34);
                List<Contact> subMenus = dataByType.getSubMenus();
                int size = subMenus.size();
                // The loop stops at the first entry with menu id 713, whether or not any remain.
                // Only a positive amount is lowered by one, and then the whole type-34 contact is
                // saved. With amount 0, or with no such entry, isHasFish stays false.
                int i = 0;
                while (true) {
                    if (i >= size) {
                        break;
                    }
                    Contact contact = subMenus.get(i);
                    if (contact.getMenuId() == 713) {
                        if (contact.getAmount() > 0) {
                            contact.setAmount(contact.getAmount() - 1);
                            GameDBManager.getInstance().setCropsContact(dataByType);
                            isHasFish = true;
                        }
                        break;
                    } else {
                        i++;
                    }
                }
                if (isHasFish) {
                    // When an item was taken, steps 0 and 1 run at 1.5 s and 3 s; when none was
                    // taken, only step 2 runs, at 1.5 s.
                    scene.postDelayed(new ShopDialogRunnable(this, 0), 1500);
                    scene.postDelayed(new ShopDialogRunnable(this, 1), 3000);
                } else {
                    scene.postDelayed(new ShopDialogRunnable(this, 2), 1500);
                }
                return;
            case 1:
                scene.homeImage.setEnabled(false);
                scene.backImage.setEnabled(false);
                scene.petView.setStep(10.0f, 10.0f);
                scene.petView.setLoopCount(4);
                // The pet slides to 140 dp left of its laid-out position over 1.5 s, and
                // AnimatorEndListener 8 is given the scene to act on when the slide ends.
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(scene.petView, "translationX", new float[]{(float) (-AppUtils.dpToPx(140.0f))});
                ofFloat2.setDuration(1500);
                ofFloat2.start();
                scene.petView.startAnimation();
                ofFloat2.addListener(new AnimatorEndListener(8, scene));
                ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(scene.homeImage, "alpha", new float[]{0.0f, 1.0f});
                ofFloat3.setDuration(400);
                ofFloat3.setRepeatCount(2);
                ofFloat3.start();
                return;
            default:
                scene.host.openPopup();
                return;
        }
    }
}
