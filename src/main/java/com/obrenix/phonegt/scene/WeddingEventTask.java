/*
 * Runs one step of a friend-visit wedding sequence on the given FriendScene. Steps 0 and 1 post
 * ScheduledActionTask or SlideAnimRunnable stages to the pet view's thread and wait through
 * FriendScene.waitAnimation between them, so any exception from a wait stops the remaining stages
 * and is printed. Step 2 starts the animal's movement, step 3 passes an order of type 5 to the
 * scene, step 4 shows a proposal dialog, and higher or negative steps show a fee tip.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obrenix.phonegt.bean.Order;
import com.obrenix.phonegt.custom.DialogView;

import app.callbacks.NoOpClickListener;

public final class WeddingEventTask implements Runnable {
    public final int step;
    public final FriendScene owner;

    public WeddingEventTask(FriendScene ownerScene,int step_) {
        step = step_;
        owner = ownerScene;
    }

    @Override
    public void run() {
        FriendScene scene=owner;
        if(step==0){
            try {
                //播放婚礼
                scene.playerPetView.post(new ScheduledActionTask(this, 0));
                FriendScene.waitAnimation(scene, 1200);
                scene.playerPetView.post(new ScheduledActionTask(this,1));
                FriendScene.waitAnimation(scene, 1200);
                scene.playerPetView.post(new ScheduledActionTask(this,2));
                FriendScene.waitAnimation(scene, 1200);
                scene.playerPetView.post(new ScheduledActionTask(this,3));
                FriendScene.waitAnimation(scene, 1200);
                scene.playerPetView.post(new ScheduledActionTask(this,4));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }else if(step==1){
            try {
                //播放婚礼
                scene.playerPetView.post(new SlideAnimRunnable(this,0));
                FriendScene.waitAnimation(scene, 1500);
                scene.playerPetView.post(new SlideAnimRunnable(this,1));
                FriendScene.waitAnimation(scene, 2500);
                scene.playerPetView.post(new SlideAnimRunnable(this,2));
                FriendScene.waitAnimation(scene, 2500);
                scene.playerPetView.post(new SlideAnimRunnable(this, 3));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if(step==2){
            owner.initAnimalMove(scene.animalView);
            return;
        } else if (step==3){
            Order order=new Order(5,"");
            FriendScene.handleOrder(owner,order);
            return;
        } else if (step==4){
            // The dialog is centred in sceneRoot; its no-op click listener makes it clickable so
            // taps on its body stop there. Cancel and confirm share one listener class, with 0 for
            // refuse and 1 for accept.
            DialogView dialog=new DialogView((Context) scene.contextRef.get());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            scene.sceneRoot.addView(dialog,params);
            dialog.setHint("恭喜!小伙伴向你求婚了!");
            dialog.setOnClickListener(new NoOpClickListener());
            dialog.setCancelButtonText("拒绝");
            dialog.setConfirmButtonText("同意");
            dialog.setCancelClickListener(new DialogConfirmListener(scene,dialog,0));
            dialog.setConfirmClickListener(new DialogConfirmListener(scene,dialog,1));
            return;
        } else if(step==5){
            // Steps 5 and 6 show fees of 200 and 2000; any other step not matched above, above 6
            // or negative, shows 10000.
            owner.showTip("￥-200");
            return;
        } else if(step==6){
            owner.showTip("￥-2000");
            return;
        } else{
            owner.showTip("￥-10000");
        }
    }
}
