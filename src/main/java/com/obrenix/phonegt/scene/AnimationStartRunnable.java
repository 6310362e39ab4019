package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.util.PetGameUtils;

/**
 * Plays an icon animation with a random kaomoji bubble. Even modes and the default use the left
 * icon with bubble side 1; modes 1 and 3 use the right icon with side 0.
 */
public final class AnimationStartRunnable implements Runnable {
    public final StageScene owner;
    
    public final int mode;
    
    public AnimationStartRunnable(StageScene owner, int n) {
        super();
        this.owner = owner;
        mode = n;
    }
    
    @Override
    public final void run() {
    	switch (mode) {
    	case 0:
    		StageScene scene = owner;
    		scene.stageView.leftIcon.startAnimation();
    		scene.stageView.showBubble(1, PetGameUtils.randomKaomoji());
    		break;
    	case 1:
        	scene = owner;
        	scene.stageView.rightIcon.startAnimation();
            scene.stageView.showBubble(0, PetGameUtils.randomKaomoji());
            break;
    	case 2:
    		scene = owner;
    		scene.stageView.leftIcon.startAnimation();
    		scene.stageView.showBubble(1, PetGameUtils.randomKaomoji());
    		break;
    	case 3:
        	scene = owner;
        	scene.stageView.rightIcon.startAnimation();
            scene.stageView.showBubble(0, PetGameUtils.randomKaomoji());
            break;
        default:
        	scene = owner;
        	scene.stageView.leftIcon.startAnimation();
    		scene.stageView.showBubble(1, PetGameUtils.randomKaomoji());
    		break;
    	}
    }
}
