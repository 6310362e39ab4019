/*
 * Runs a delayed step of the fish contest: action 0 shows a "￥+10000" toast on the scene root and
 * 3000 ms later posts a SceneTask with code 11, while any other action asks the host to open scene
 * or menu 0.
 */
package com.obrenix.phonegt.scene;

public final class DelayedActionRunnable implements Runnable{
    public final int action;
    public final FishContestRunnable owner;
    public DelayedActionRunnable(FishContestRunnable owner,int action){
        this.action=action;
        this.owner=owner;
    }
    @Override
    public final void run(){
         switch(action){
            case 0:{
                owner.scene.showToast(owner.scene.sceneRoot,1,"￥+10000");
                owner.scene.postDelayed(new SceneTask(11,this),3000);
                return;
            }
            default:{
                owner.scene.host.openSceneOrMenu(0);
            }
        }
    }
}
