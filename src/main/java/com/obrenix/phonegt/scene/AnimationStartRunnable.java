/*
 * Starts a view animation on the owner's host and then shows a random kaomoji as float text, with
 * mode choosing the target. Modes 1 and 3 animate petView and use float-text slot 0. Modes 0 and
 * 2, and any other value, animate cutImage and use slot 1.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.util.PetGameUtils;

public final class AnimationStartRunnable implements Runnable {
    public final ActionRunnable owner;
    
    public final int mode;
    
    public AnimationStartRunnable(ActionRunnable owner, int n) {
        super();
        this.owner = owner;
        mode = n;
    }
    
    @Override
    public final void run() {
    	// The animation always starts before the text is shown. A mode such as 4 or -1 falls to
    	// default and behaves like mode 0.
    	switch (mode) {
    	case 0:
    		ActionRunnable scene = owner;
    		scene.host.cutImage.startAnimation();
    		scene.host.showFloatText(1, PetGameUtils.randomKaomoji());
    		break;
    	case 1:
        	scene = owner;
        	scene.host.petView.startAnimation();
            scene.host.showFloatText(0, PetGameUtils.randomKaomoji());
            break;
    	case 2:
    		scene = owner;
    		scene.host.cutImage.startAnimation();
    		scene.host.showFloatText(1, PetGameUtils.randomKaomoji());
    		break;
    	case 3:
        	scene = owner;
        	scene.host.petView.startAnimation();
            scene.host.showFloatText(0, PetGameUtils.randomKaomoji());
            break;
        default:
        	scene = owner;
        	scene.host.cutImage.startAnimation();
    		scene.host.showFloatText(1, PetGameUtils.randomKaomoji());
    		break;
    	}
    }
}
