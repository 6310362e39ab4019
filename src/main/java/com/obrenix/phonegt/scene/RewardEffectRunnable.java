/*
 * Takes all of its data from the CountdownTask it is built with. task.count selects the icon
 * through PetGameUtils.getFoodIconRes, and task.owner, a StairPlaceScene, supplies the context,
 * the container and the toast. In mode 0 the icon is a 40 by 40 dp view placed 140 dp from the
 * left and 150 dp from the top. It blinks under an alpha animation that carries an
 * AnimationCallbackListener built with the scene and the view.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.ref.Reference;

import app.listeners2.AnimationCallbackListener;
import app.runtime.AppUtils;

import com.obrenix.phonegt.util.PetGameUtils;

/**
 * Mode 0 shows the food icon for task.count above the stair scene; every other mode shows the
 * thank-you toast.
 */
public final class RewardEffectRunnable implements Runnable {
    public final CountdownTask task;
    
    public final int mode;
    
    public RewardEffectRunnable(CountdownTask task, int n) {
        super();
        mode = n;
        this.task = task;
    }
    
    @Override
    public final void run() {
    	switch (mode) {
    	case 0:
    		int i = task.count;
            StairPlaceScene scene = task.owner;
            // The context comes through the scene's Reference. A null reference or a cleared
            // referent skips mode 0 entirely, so no view is added to a scene whose context is
            // gone.
            Reference<Context> ref = scene.contextRef;
            Context context;
            if (ref != null) {
            	context = ref.get();
            } else {
            	context = null;
            }
            boolean flag;
            if (context != null) {
            	flag = true;
            } else {
            	flag = false;
            }
            if (flag) {
            	try {
                	scene = task.owner;
                	ImageView view = new ImageView((Context) scene.contextRef.get());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(40.0f), AppUtils.dpToPx(40.0f));
                    params.leftMargin = AppUtils.dpToPx(140.0f);
                    params.topMargin = AppUtils.dpToPx(150.0f);
                    scene.container.addView(view, params);
                    view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    view.setImageResource(PetGameUtils.getFoodIconRes(i));
                    
                    // A fade from 0 to 1 lasting 500 ms with repeat count 4 runs five passes,
                    // about 2500 ms in total, before the animation ends.
                    AlphaAnimation alpha = new AlphaAnimation(0, 1);
                    alpha.setDuration(500);
                    alpha.setRepeatCount(4);
                    view.startAnimation(alpha);
                    alpha.setAnimationListener(new AnimationCallbackListener(scene, view, 1));
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
            break;
    	case 1:
    	default:
    		task.owner.showToast(task.owner.container, 0, "\u8c22\u8c22\uff01");
    		break;
    	}
    }
}
