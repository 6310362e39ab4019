/*
 * Performs a SceneAdvert action chosen by type. Types 0 and 1 both show the ad notice. Type 2
 * floats a reward label up from the center of the root layout, and any other type opens the sweep
 * scene through the host. The label is handed to a RemoveViewOnEndListener so it is taken out of
 * the root layout when its slide finishes.
 */
package com.obrenix.phonegt.scene;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.runtime.AppUtils;

public final class FloatTextRunnable2 implements Runnable {
	public final int type;
	public final SceneAdvert owner;

	public FloatTextRunnable2(SceneAdvert self, int type) {
		this.type = type;
		this.owner = self;
	}
	@Override
	public final void run() {
		switch (type) {
			case 0:
				SceneAdvert.showAdNotice(owner);
				return;
			case 1:
				SceneAdvert.showAdNotice(owner);
				return;
			case 2:
				{
					// Floating "+50" reward that slides up and is removed when the animation ends
					SceneAdvert scene = owner;
					LayoutInflater inflater = LayoutInflater.from(scene.contextRef.get());
					ViewGroup floatLayout = (ViewGroup)inflater.inflate(2131493153, null, false);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(100.0F), AppUtils.dpToPx(30.0F));
					layoutParams.addRule(13);
					scene.rootLayout.addView(floatLayout, layoutParams);
					ImageView iconView = floatLayout.findViewById(2131296737);
					TextView textView = floatLayout.findViewById(2131297213);
					iconView.setImageResource(2131232711);
					textView.setText("+50");
					// Type 1 means relative to self, so the label moves up by one full height of
					// its own (30dp from its layout params) over 1000 ms.
					Animation translate = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
					translate.setDuration(1000);
					floatLayout.startAnimation(translate);
					// Mode 0 of this listener removes floatLayout from the same rootLayout it was
					// just added to.
					translate.setAnimationListener(new RemoveViewOnEndListener(scene, floatLayout, 0));
					return;
				}
			default:
				owner.host.openSweepScene(null);
				return;
		}
	}
}
