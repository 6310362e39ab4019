/*
 * Runs one of several actions on a StationInsideScene, chosen by type: 0 moves the animal frame, 1
 * opens the side list, and 2 or any other value plays a timed sequence. The timed branches block
 * between steps with StationInsideScene.delayOrAbort and post each visual step to the pet view.
 * Type 2 chains five AnimationStartRunnable steps and then a SetupStageTask. The default branch
 * first raises the favor of friend 10004 by 2 and then chains SceneAnimationTask steps 0 to 4.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.db.GameDBManager;

public final class ActionRunnable implements Runnable
{
    public final int type;
    
    public final StationInsideScene host;
    
    @Override
    public final void run()
    {
        switch(type)
        {
            case 0:
                StationInsideScene host = this.host;
                host.moveAnimal(host.animalFrame);
                break;
            case 1:
                this.host.openSideList();
                break;
            case 2:
                StationInsideScene host_2 = this.host;
                try
                {
                    host_2.petView.post(new AnimationStartRunnable(this, 0));
                    // Steps are 1200 ms apart, so steps 0 to 4 span about 4.8 s, and
                    // SetupStageTask follows 1000 ms after step 4 is posted.
                    StationInsideScene.delayOrAbort(host_2, 1200);
                    host_2.petView.post(new AnimationStartRunnable(this, 1));
                    StationInsideScene.delayOrAbort(host_2, 1200);
                    host_2.petView.post(new AnimationStartRunnable(this, 2));
                    StationInsideScene.delayOrAbort(host_2, 1200);
                    host_2.petView.post(new AnimationStartRunnable(this, 3));
                    StationInsideScene.delayOrAbort(host_2, 1200);
                    host_2.petView.post(new AnimationStartRunnable(this, 4));
                    host_2.petView.postDelayed(new SetupStageTask(this), 1000);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                break;
            // Any type other than 0, 1 or 2 lands here, not only 3.
            default:
                StationInsideScene host_3 = this.host;
                try
                {
                    // 好感度加2
                    Friend dog = GameDBManager.getInstance().getFriend(10004);
                    // The favor is saved before any animation step, so it stays saved even if a
                    // later step throws and the catch ends the sequence.
                    dog.setFavorNum(dog.getFavorNum() + 2);
                    GameDBManager.getInstance().setFriend(10004, dog);
                    host_3.petView.post(new SceneAnimationTask(this, 0));
                    // The gaps here are 1500, 2500 and 500 ms, and step 4 follows 1000 ms after
                    // step 3 is posted.
                    StationInsideScene.delayOrAbort(host_3, 1500);
                    host_3.petView.post(new SceneAnimationTask(this, 1));
                    StationInsideScene.delayOrAbort(host_3, 2500);
                    host_3.petView.post(new SceneAnimationTask(this, 2));
                    StationInsideScene.delayOrAbort(host_3, 500);
                    host_3.petView.post(new SceneAnimationTask(this, 3));
                    host_3.petView.postDelayed(new SceneAnimationTask(this, 4), 1000);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
        }
    }
    
    public ActionRunnable(StationInsideScene host, int type)
    {
        this.type = type;
        this.host = host;
    }
}
