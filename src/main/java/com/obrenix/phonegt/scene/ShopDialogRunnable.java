/*
 * Carries out an outcome for the Egypt scene reached through the click listener's owner. Action 0
 * shows a tip with a 230 dp value, and action 1 opens level scene 1 when a host exists. Any other
 * action re-enables the back image and shows a shorter tip with a 140 dp value.
 */
package com.obrenix.phonegt.scene;

import app.runtime.AppUtils;
import pet.dispatch.SceneHandler;

public final class ShopDialogRunnable implements Runnable{
    public final int action;
    public final OfferClickListener owner;
    public ShopDialogRunnable(OfferClickListener owner,int action){
        this.action=action;
        this.owner=owner;
    }
    @Override
    public final void run(){
        switch(action){
            case 0:{
                EgyptScene2.showTip(owner.owner,"看来你已经准备好了，进去吧",AppUtils.dpToPx(230.0f));
                return;
            }
            case 1:{
                SceneHandler host=owner.owner.host;
                if(host!=null){
                    host.openLevelScene(1);
                }
                return;
            }
            default:{
                owner.owner.backImage.setEnabled(true);
                EgyptScene2.showTip(owner.owner,"还不够",AppUtils.dpToPx(140.0f));
            }
        }
    }

}
