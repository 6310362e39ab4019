/*
 * Handles the two buttons of a fertilizer dialog in PetPlayScene; both vibrate and take the dialog
 * off the scene root first. Mode 0 bounces the scene's third button and shows a toast. Any other
 * mode checks the stored fertilizer count and either starts the next step or shows a toast saying
 * more is needed.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.view.View;

import app.pet.ui.PetSceneBase;
import com.obrenix.phonegt.custom.DialogView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import app.runtime.AppUtils;
import app.runtime.ThreadPools;

public final class FertilizerDialogListener implements View.OnClickListener {
    public final int mode;
    public final PetPlayScene scene;
    public final DialogView dialog;

    public FertilizerDialogListener(PetPlayScene scene, DialogView dialog, int mode) {
        this.mode = mode;
        this.scene = scene;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        DialogView dialogView = dialog;
        PetPlayScene scene = this.scene;
        switch (mode) {
            case 0:
                AppUtils.vibrate2();
                scene.rootView.removeView(dialogView);
                PetSceneBase.bounceView(scene.thirdButton, -10, null);
                scene.showToast(scene.rootView, 0, "看来还没找到呢。");
                return;
            default:
                AppUtils.vibrate2();
                scene.rootView.removeView(dialogView);
                // At least 50 fertilizer is required: a count of 50 proceeds, while 49 falls
                // through to the toast below.
                if (GameDBManager.getInstance().getFertilizer() >= 50) {
                    // The cache is preloaded before SceneStepTask 1 is handed to the thread pool,
                    // so that task runs off the click thread.
                    PetGameUtils.cache.preload((Context)scene.contextRef.get());
                    ThreadPools.pools.execute(new SceneStepTask(scene, 1));
                    return;
                }
                scene.showToast(scene.rootView, 0, "肥料还差一点~");
                return;
        }
    }
}
