/*
 * Runs one of three actions for a SceneStepTask's host, chosen by type. Types 0 and 1 bounce the
 * host's third button and show a fixed toast. Any other type builds a centered dialog whose cancel
 * and confirm buttons each get a FertilizerDialogListener on the same scene and dialog, told apart
 * by modes 0 and 1.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.widget.RelativeLayout;

import app.callbacks.NoOpClickListener;
import com.obrenix.phonegt.custom.DialogView;
import app.pet.ui.PetSceneBase;

public final class DialogTaskRunnable implements Runnable {
	public final int type;
	public final SceneStepTask owner;

	public DialogTaskRunnable(SceneStepTask self, int type) {
		this.type = type;
		this.owner = self;
	}
	@Override
	public final void run() {
		switch (type) {
			case 0:
				{
					PetPlayScene scene = owner.host;
					PetSceneBase.bounceView(scene.thirdButton, -10, null);
					scene.showToast(scene.rootView, 0, "贝拉正在为花园的事发愁呢。");
					return;
				}
			case 1:
				{
					PetPlayScene scene = owner.host;
					PetSceneBase.bounceView(scene.thirdButton, -10, null);
					scene.showToast(scene.rootView, 0, "如果能帮忙带来一些肥料，我和贝拉都会很感激的。");
					return;
				}
			default:
				{
					// Show the fertilizer request dialog
					PetPlayScene scene = owner.host;
					DialogView dialogView = new DialogView((Context)scene.contextRef.get());
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
					// Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the wrap-content (-2) dialog
					// sits in the middle of the root view.
					layoutParams.addRule(13);
					scene.rootView.addView(dialogView, layoutParams);
					dialogView.setCancelButtonText("没找到");
					dialogView.setConfirmButtonText("找到了");
					dialogView.setHint("\n委托：肥料 x 50\n报酬：生锈齿轮 x 2");
					// A click listener on the dialog body makes it clickable, so taps on the body
					// are consumed there.
					dialogView.setOnClickListener(new NoOpClickListener());
					dialogView.setCancelClickListener(new FertilizerDialogListener(scene, dialogView, 0));
					dialogView.setConfirmClickListener(new FertilizerDialogListener(scene, dialogView, 1));
					return;
				}
		}
	}
}
