/*
 * Runs scripts for SceneCarShopAnimals, picked by stage. Stages 0 and 1 post numbered UI steps to
 * the pet view and call sleepUnlessDestroyed between them, so the steps are spaced in time.
 * Because they wait, they block the thread running the task. Any exception ends the script with a
 * printed trace. Stage 1 first adds 2 favour to friend 10000, and any other stage picks a new
 * target for the follow view.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.db.GameDBManager;

public final class FavorTask implements Runnable {
    public final SceneCarShopAnimals owner;
    public final int stage;
    
    public FavorTask(SceneCarShopAnimals owner, int stage) {
        this.stage = stage;
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        switch (this.stage) {
            case 0: {
                final SceneCarShopAnimals owner = this.owner;
                try {
                    // Stage 0 timeline: idle steps 0 to 4 at about 0, 1.2, 2.4, 3.6 and 4.8 s,
                    // then StepSetupRunnable about one second after step 4.
                    owner.petView.post(new PetIdleRunnable(this, 0));
                    // If this throws, the catch below ends the script and no later steps are
                    // posted.
                    SceneCarShopAnimals.sleepUnlessDestroyed(owner, 1200);
                    owner.petView.post(new PetIdleRunnable(this, 1));
                    SceneCarShopAnimals.sleepUnlessDestroyed(owner, 1200);
                    owner.petView.post(new PetIdleRunnable(this, 2));
                    SceneCarShopAnimals.sleepUnlessDestroyed(owner, 1200);
                    owner.petView.post(new PetIdleRunnable(this, 3));
                    SceneCarShopAnimals.sleepUnlessDestroyed(owner, 1200);
                    owner.petView.post(new PetIdleRunnable(this, 4));
                    owner.petView.postDelayed(new StepSetupRunnable(this), 1000L);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
            case 1: {
                final SceneCarShopAnimals owner = this.owner;
                try {
                    // Friend 10000 is read, raised by 2 and saved before any UI step. If no friend
                    // is returned, getFavorNum throws, the catch prints it and no steps run.
                    final Friend friend = GameDBManager.getInstance().getFriend(10000);
                    friend.setFavorNum(friend.getFavorNum() + 2);
                    GameDBManager.getInstance().setFriend(10000, friend);
                    // Stage 1 timeline: action 0 at 0 s, 1 at 1.5 s, 2 at 4 s, 3 at 4.5 s and 4 at
                    // about 5.5 s.
                    owner.petView.post(new PetActionRunnable(this, 0));
                    SceneCarShopAnimals.sleepUnlessDestroyed(owner, 1500);
                    owner.petView.post(new PetActionRunnable(this, 1));
                    SceneCarShopAnimals.sleepUnlessDestroyed(owner, 2500);
                    owner.petView.post(new PetActionRunnable(this, 2));
                    SceneCarShopAnimals.sleepUnlessDestroyed(owner, 500);
                    owner.petView.post(new PetActionRunnable(this, 3));
                    // The last step is delayed with postDelayed rather than a sleep, so this
                    // thread returns as soon as it is posted.
                    owner.petView.postDelayed(new PetActionRunnable(this, 4), 1000L);
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
                return;
            }
            default: {
                final SceneCarShopAnimals owner = this.owner;
                // assignAnimalTarget runs directly on whichever thread runs this task.
                owner.assignAnimalTarget(owner.followView);
                return;
            }
        }
    }
}
