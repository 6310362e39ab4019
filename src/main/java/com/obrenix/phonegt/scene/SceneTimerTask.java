/*
 * Runs one timed sequence of an EatFoodScene, chosen by taskId. Tasks 0, 1 and the default post
 * numbered step runnables to the pet view, with EatFoodScene.waitOrAbort calls between them. The
 * steps therefore run on the view's UI thread while this runnable sets their pace. An exception
 * from any call ends the rest of that sequence and is only printed. Task 2 starts the animal's
 * movement directly.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.db.GameDBManager;

/**
 * 场景功能中的定时任务
 */
public final class SceneTimerTask implements Runnable {
	public final int taskId; 
	public final EatFoodScene scene;
	
	public SceneTimerTask(EatFoodScene scene, int taskId) {
		this.taskId = taskId;
		this.scene = scene;
	}
	
	@Override
	public final void run() {
		switch (taskId) {
			case 0: {
				EatFoodScene s = scene;
				try {
					// Steps 0–3 are separated by waitOrAbort(1200) calls. Step 4 is followed 1000
					// ms later by EnableClickRunnable, so the pet becomes clickable only after the
					// last step.
					s.petView.post(new PetSwitchRunnable(SceneTimerTask.this, 0));
					EatFoodScene.waitOrAbort(s, 1200);
					s.petView.post(new PetSwitchRunnable(SceneTimerTask.this, 1));
					EatFoodScene.waitOrAbort(s, 1200);
					s.petView.post(new PetSwitchRunnable(SceneTimerTask.this, 2));	
					EatFoodScene.waitOrAbort(s, 1200);
					s.petView.post(new PetSwitchRunnable(SceneTimerTask.this, 3));	
					EatFoodScene.waitOrAbort(s, 1200);
					s.petView.post(new PetSwitchRunnable(SceneTimerTask.this, 4));
					s.petView.postDelayed(new EnableClickRunnable(SceneTimerTask.this), 1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case 1: {
				EatFoodScene s = scene;
				try {
					// Friend 10002 gains 2 favor before any step is shown, so the gain is saved
					// even if a later wait aborts. A null friend would throw here and skip the
					// whole outing.
					Friend friend = GameDBManager.getInstance().getFriend(10002);
					friend.setFavorNum(friend.getFavorNum() + 2);
					GameDBManager.getInstance().setFriend(10002, friend);
					s.petView.post(new OutingStepRunnable(SceneTimerTask.this, 0));
					EatFoodScene.waitOrAbort(s, 1500);
					s.petView.post(new OutingStepRunnable(SceneTimerTask.this, 1));
					EatFoodScene.waitOrAbort(s, 2500);
					s.petView.post(new OutingStepRunnable(SceneTimerTask.this, 2));
					EatFoodScene.waitOrAbort(s, 500);
					s.petView.post(new OutingStepRunnable(SceneTimerTask.this, 3));
					// The final step is scheduled with a 1000 ms post delay instead of a wait.
					s.petView.postDelayed(new OutingStepRunnable(SceneTimerTask.this, 4), 1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case 2: {
				EatFoodScene s = scene;
				// initAnimalMove runs directly on whatever thread runs this task.
				s.initAnimalMove(s.animalView);
				break;
			}
			default: {
				EatFoodScene s = scene;
				try {
					// Any taskId other than 0–2 runs this five-step sequence, starting after a 200
					// ms wait.
					EatFoodScene.waitOrAbort(s, 200);
					s.petView.post(new SceneActionRunnable(SceneTimerTask.this, 0));
					EatFoodScene.waitOrAbort(s, 1000);
					s.petView.post(new SceneActionRunnable(SceneTimerTask.this, 1));
					EatFoodScene.waitOrAbort(s, 2500);
					s.petView.post(new SceneActionRunnable(SceneTimerTask.this, 2));
					EatFoodScene.waitOrAbort(s, 2000);
					s.petView.post(new SceneActionRunnable(SceneTimerTask.this, 3));
					EatFoodScene.waitOrAbort(s, 2000);
					s.petView.post(new SceneActionRunnable(SceneTimerTask.this, 4));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
