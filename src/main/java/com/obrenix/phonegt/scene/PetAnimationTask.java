/*
 * Plays the fishing rod animations as a step-driven state: each state swaps the rod drawable,
 * starts it and, for most states, schedules the next step on the rod button after a delay. Every
 * drawable set here must be an animation drawable, because each state casts getDrawable to
 * AnimationDrawable.
 */
package com.obrenix.phonegt.scene;

import android.graphics.drawable.AnimationDrawable;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.db.GameDBManager;

import java.util.Random;

import ui.compat.FragmentUtils;
import app.kick.MessageTask;

public final class PetAnimationTask extends FishState {
    public final int state;
    public final RiverScene owner;
    public PetAnimationTask(RiverScene owner,int state){
        this.state=state;
        this.owner=owner;
    }
    @Override
    public final void step(){
        switch(state){
            case 0:{
                RiverScene scene = owner;
                scene.rodButton.setImageResource(R.drawable.ic_fish_rod_1);
                AnimationDrawable sceneRef = (AnimationDrawable)scene.rodButton.getDrawable();
                sceneRef.setOneShot(false);
                sceneRef.start();
                break;
            }
            case 1:{
                // In contest mode the special rod frames never appear; otherwise they appear when
                // randomInt(100) returns at least 80.
                boolean isLastMode = RiverScene.fishContest;
                boolean baitCheck = false;
                if(!isLastMode && FragmentUtils.randomInt(100) >= 80) {
                    baitCheck = true;
                }
                RiverScene sceneRef = owner;
                if(baitCheck){
                    sceneRef.rodButton.setImageResource(R.drawable.ic_fish_rod_2_1);
                }else{
                    sceneRef.rodButton.setImageResource(R.drawable.ic_fish_rod_2_0);
                }
                AnimationDrawable sceneStart = (AnimationDrawable)sceneRef.rodButton.getDrawable();
                sceneStart.setOneShot(true);
                sceneStart.start();
                // After 1000 ms a MessageTask with code 10 receives the flag that picked the
                // frames.
                sceneRef.rodButton.postDelayed(new MessageTask(this,10,baitCheck),1000);
                break;
            }
            case 2:{
                RiverScene sceneRef = owner;
                sceneRef.rodButton.setImageResource(R.drawable.ic_fish_rod_3);
                AnimationDrawable sceneStart = (AnimationDrawable)sceneRef.rodButton.getDrawable();
                sceneStart.setOneShot(true);
                sceneStart.start();
                sceneRef.rodButton.postDelayed(new SceneTask(12, this), 2000);
                break;
            }
            default:{
                RiverScene sceneRef = owner;
                sceneRef.rodButton.setImageResource(R.drawable.ic_fish_rod_finish_frames);
                AnimationDrawable sceneStart = (AnimationDrawable)sceneRef.rodButton.getDrawable();
                sceneStart.setOneShot(false);
                sceneStart.start();
                boolean baitCheck = GameDBManager.getInstance().hasConch();
                // nextInt(5) gives 0 to 4, so the wait is 5 to 9 seconds; with a conch a 7000 ms
                // wait becomes 5600 ms.
                long delayCheck = (new Random().nextInt(5) + 5) * 1000L;
                // 有海螺时等待时间缩短为八成
                long delay = baitCheck ? (long) (delayCheck * 0.8) : delayCheck;
                sceneRef.rodButton.postDelayed(new SceneTask(13, this), delay);
                break;
            }
        }
    }
}
