/*
 * Drives the pet's eating around an animation. On start it plays the eating frames when
 * PetIconProvider returns a resource. On end it hides the contact image, cancels the fade,
 * refreshes the pet, posts a GameTask with code 3 after 500 ms and releases the shared cache.
 */
package com.obrenix.phonegt.scene;

import android.view.View;
import android.view.animation.Animation;

import com.obrenix.phonegt.db.PetIconProvider;
import com.obrenix.phonegt.util.PetGameUtils;

public final class EatAnimationListener2 implements Animation.AnimationListener{
    public final int eatIndex;
    public final CarShopScene10 host;
    public EatAnimationListener2(CarShopScene10 owner,int eatIndex){
        this.host=owner;
        this.eatIndex=eatIndex;
    }
    @Override
    public final void onAnimationStart(Animation animation){
        int eatResId= PetIconProvider.getEatRes();
        // A resource id of 0 means there is no eating animation to play.
        if(eatResId!=0){
            host.petView.startEatFrameAnimation(eatResId);
        }
    }
    @Override
    public final void onAnimationEnd(Animation animation){
        CarShopScene10 owner=host;
        // Once the scene has stopped, the end callback leaves views and the cache untouched.
        if(owner.stopped){
            return;
        }
        owner.contactImageView.setVisibility(View.GONE);
        owner.fadeAnimation.cancel();
        owner.petView.refreshPetView();
        owner.rootView.postDelayed(new androidx.viewpager2.adapter.GameTask(3,this),500);
        PetGameUtils.cache.release();
    }
    @Override
    public final void onAnimationRepeat(Animation animation){

    }
}
