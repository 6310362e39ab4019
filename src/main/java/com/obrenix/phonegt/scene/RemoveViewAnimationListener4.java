/*
 * Removes a given container from the scene's sceneContainer when an animation ends, unless the
 * scene has already stopped. Start and repeat callbacks do nothing.
 */
package com.obrenix.phonegt.scene;

import android.view.ViewGroup;
import android.view.animation.Animation;

public final class RemoveViewAnimationListener4 implements Animation.AnimationListener{
    public final int animType;
    public final CarShopScene12 owner;
    public final ViewGroup container;
    public RemoveViewAnimationListener4(CarShopScene12 owner,ViewGroup container,int animType){
        this.animType=animType;
        this.owner=owner;
        this.container=container;
    }
    private final void noopAnimationA(Animation animation){
    }
    private final void noopAnimationB(Animation animation){
    }
    private final void noopAnimationC(Animation animation){
    }
    private final void noopAnimationD(Animation animation){
    }
    private final void noopAnimationE(Animation animation){
    }
    private final void noopAnimationF(Animation animation){
    }
    @Override
    public final void onAnimationStart(Animation animation){
    }
    @Override
    public final void onAnimationEnd(Animation animation){
        // Each animType value, 0, 1 or any other, takes the same removal path.
        switch(animType){
            case 0:{
                CarShopScene12 scene=owner;
                // After stop the scene's views are left alone, so the container stays where it is.
                if(!scene.stopped){
                    scene.sceneContainer.removeView(container);
                }
                return;
            }
            case 1:{
                CarShopScene12 scene=owner;
                if(!scene.stopped){
                    scene.sceneContainer.removeView(container);
                }
                return;
            }
            default:{
                CarShopScene12 scene=owner;
                if(!scene.stopped){
                    scene.sceneContainer.removeView(container);
                }
                return;
            }
        }
    }
    @Override
    public final void onAnimationRepeat(Animation animation){
    }
}
