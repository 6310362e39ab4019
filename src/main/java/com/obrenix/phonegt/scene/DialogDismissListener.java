/*
 * Closes a dialog shown over a RiverScene and passes a menu index back to that scene. Any action
 * other than 0 also raises the shared fishContest flag.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

import com.obrenix.phonegt.custom.DialogView;

import app.runtime.AppUtils;

public final class DialogDismissListener implements View.OnClickListener {
    public final DialogView dialog;
    public final int action;
	public final int index;	
	public final RiverScene owner;
	
    public DialogDismissListener(RiverScene r, DialogView v, int i, int ac) { this.action = ac; this.owner = r; this.dialog = v; this.index = i; }
    
    @Override
    public void onClick(View v) {
        // Both branches vibrate and remove the dialog before calling onMenuEvent. A nonzero action
        // sets RiverScene.fishContest before that call, so the scene already sees the flag as
        // raised.
        switch(action) {
            case 0:
                AppUtils.vibrate2();
                owner.sceneRoot.removeView(dialog);
                owner.onMenuEvent(index);
                break;
            default:
                AppUtils.vibrate2();
                owner.sceneRoot.removeView(dialog);
                RiverScene.fishContest = true;
                owner.onMenuEvent(index);
                break;
        }
    }
}
