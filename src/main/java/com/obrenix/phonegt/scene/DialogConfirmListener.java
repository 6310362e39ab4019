/*
 * Handles a button in a FriendScene dialog. Every click vibrates, removes the dialog from the
 * scene root and posts a code through ConnectDataHelper. Mode 0 posts 2324 and stays in the scene,
 * while any other mode posts 2323 and then asks the scene's host to open the simple scene.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

import com.obrenix.phonegt.custom.DialogView;
import com.obrenix.phonegt.tcp.ConnectDataHelper;

import app.runtime.AppUtils;

public final class DialogConfirmListener implements View.OnClickListener {
    public final int mode;
    public final FriendScene owner;
    public final DialogView dialog;

    public DialogConfirmListener(FriendScene scene, DialogView view, int mode) {
        this.mode = mode;
        this.owner = scene;
        this.dialog = view;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AppUtils.vibrate2();
                this.owner.sceneRoot.removeView(this.dialog);
                ConnectDataHelper.postToHandler(2324);
                return;
            default:
                AppUtils.vibrate2();
                FriendScene playScene = this.owner;
                playScene.sceneRoot.removeView(this.dialog);
                ConnectDataHelper.postToHandler(2323);
                playScene.host.openSimpleScene();
                return;
        }
    }
}
