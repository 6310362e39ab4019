/*
 * Runs a timed sequence of UI steps for a PetHomeScene, posting each step to the UI thread with
 * 1500 ms sleeps in between, so run() blocks its calling thread for the whole sequence.
 * PurchaseClickListener runs mode 1 on ThreadPools.pools. Mode 0 posts three FindFishTask steps
 * and mode 1 posts two RewardTask steps. Any other mode waits first and then posts three
 * DialogMessageTask steps.
 */
package com.obrenix.phonegt.scene;

import app.pet.misc.PetTask;
import app.pet.ui.PetSceneBase;

public final class DelayedPostTask implements Runnable {
	public final int mode;

	public final PetHomeScene owner;
    
    public DelayedPostTask(PetHomeScene instance, int caseId) {
        super();
        mode = caseId;
        owner = instance;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
            	PetSceneBase scene = owner;
            	try {
            		scene.postToUiThread(new FindFishTask(this, 0));
            		scene.sleepChecked(1500);
            		scene.postToUiThread(new FindFishTask(this, 1));
            		scene.sleepChecked(1500);
            		scene.postToUiThread(new FindFishTask(this, 2));
            	} catch (final Exception e) {
            		e.printStackTrace();
            	} finally {
            		// Because this post sits in finally, PetTask 22 is posted even when a sleep or
            		// an earlier post throws, so the closing step follows whatever part of the
            		// sequence ran.
            		scene.postToUiThread(new PetTask(22));
            	}
            	break;
                
            case 1:
            	scene = owner;
        		try {
        			scene.postToUiThread(new RewardTask(this, 0));
        			scene.sleepChecked(1500);
    				scene.postToUiThread(new RewardTask(this, 1));
        		} catch (final Exception e) {
                    e.printStackTrace();
                }
        		break;
                
            default:
            	scene = owner;
				try {
					scene.sleepChecked(1500);
    				scene.postToUiThread(new DialogMessageTask(this, 0));
    				scene.sleepChecked(1500);
    				scene.postToUiThread(new DialogMessageTask(this, 1));
    				scene.sleepChecked(1500);
    				scene.postToUiThread(new DialogMessageTask(this, 2));
            	} catch (final Exception e) {
                    e.printStackTrace();
            	} finally {
            		// As in mode 0, StubTask 2 is posted from finally. Mode 1 has no closing step.
            		scene.postToUiThread(new StubTask(2));
            	}
            	break;
        }
    }
}
