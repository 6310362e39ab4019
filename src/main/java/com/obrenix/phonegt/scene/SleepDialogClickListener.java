/*
 * Click handler for the courtyard scene's buttons, with the action fixed by type. Type 0 opens the
 * dog state fragment unless the dog is sleeping. Type 1 adds a confirmation dialog during
 * permitted hours, and its hint depends on isDogSleeping. Any other type asks the host to open the
 * list scene with null.
 */
package com.obrenix.phonegt.scene;

import android.view.View;
import android.widget.RelativeLayout;

import com.obrenix.phonegt.custom.DialogView;
import com.obrenix.phonegt.util.PetGameUtils;

import app.callbacks.NoOpClickListener;
import app.friend.ui.DispatchClickListener;
import app.runtime.AppUtils;

import java.util.Calendar;

public final class SleepDialogClickListener implements View.OnClickListener {
    public final int type;
    public final SceneCourtyard host;

    public SleepDialogClickListener(SceneCourtyard host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch(this.type) {
            case 0:
                // While the dog is sleeping, a message is shown in the root layout instead of
                // opening the fragment.
                if(PetGameUtils.isDogSleeping()) {
                    this.host.showMessage(this.host.rootLayout, "\u72d7\u72d7\u7761\u7740\u4e86,\u8bf7\u4e0d\u8981\u6253\u6270\u5b83");
                } else {
                    PetGameUtils.showDogStateFragment(this.host.contextRef.get());
                }
                break;
            case 1:
                // Field 11 is Calendar.HOUR_OF_DAY, so the dialog opens from 8:00 through 21:59;
                // at 22:00 or at 7:59 the click does nothing.
                Calendar now = Calendar.getInstance();
                // 仅在 8 点到 22 点之间可以操作
                if(now.get(11) < 22 && now.get(11) >= 8) {
                    AppUtils.vibrate2();
                    SceneCourtyard scene = this.host;
                    DialogView dialog = new DialogView(scene.contextRef.get());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                    params.addRule(13);
                    scene.rootLayout.addView(dialog, params);
                    // The sleeping state is read once and used both for the hint and for the
                    // confirm handler, so both get the same value.
                    boolean sleeping = PetGameUtils.isDogSleeping();
                    if(sleeping) {
                        dialog.setHint("\u73b0\u5728\u8ba9\u72d7\u72d7\u8d77\u5e8a\u5417\uff1f");
                    } else {
                        dialog.setHint("\u662f\u65f6\u5019\u8ba9\u72d7\u72d7\u53bb\u7761\u89c9\u4e86\uff1f");
                    }

                    // The no-op click listener makes the dialog clickable, so taps on its body are
                    // consumed rather than reaching views beneath it.
                    dialog.setOnClickListener(new NoOpClickListener());
                    // Cancel and confirm get separate handlers that both hold the scene and the
                    // dialog; confirm uses PlantScene kind 1 with the sleeping flag.
                    dialog.setCancelClickListener(new DispatchClickListener(8, scene, dialog));
                    dialog.setConfirmClickListener(new PlantScene(scene, dialog, sleeping, 1));
                }
                break;
            default:
                this.host.host.openListScene(null);
        }

    }
}
