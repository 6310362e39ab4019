/*
 * Plays one beat of a back-and-forth between two pets in the FriendScene held by a
 * WeddingEventTask. Each run bounces one pet and shows a bubble with a random kaomoji, using
 * bubble index 1 with the friend pet and 0 with the player pet.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.util.PetGameUtils;

public final class ScheduledActionTask implements Runnable {
    public final int actionType;
    public final WeddingEventTask owner;

    public ScheduledActionTask(WeddingEventTask weddingEventTask, int actionType) {
        this.actionType = actionType;
        this.owner = weddingEventTask;
    }

    @Override
    public final void run() {
        // Types 0 and 2, and any type outside 0 to 3, bounce the friend pet with bubble 1. Types 1
        // and 3 bounce the player pet with bubble 0, so running types 0, 1, 2, 3 in order
        // alternates between the two pets.
        switch (this.actionType) {
            case 0: {
                WeddingEventTask weddingEventTask = this.owner;
                FriendScene.bounceFriendPet(weddingEventTask.owner);
                FriendScene.showBubble(weddingEventTask.owner, 1, PetGameUtils.randomKaomoji());
                return;
            }
            case 1: {
                WeddingEventTask weddingEventTask = this.owner;
                FriendScene.bouncePlayerPet(weddingEventTask.owner);
                FriendScene.showBubble(weddingEventTask.owner, 0, PetGameUtils.randomKaomoji());
                return;
            }
            case 2: {
                WeddingEventTask weddingEventTask = this.owner;
                FriendScene.bounceFriendPet(weddingEventTask.owner);
                FriendScene.showBubble(weddingEventTask.owner, 1, PetGameUtils.randomKaomoji());
                return;
            }
            case 3: {
                WeddingEventTask weddingEventTask = this.owner;
                FriendScene.bouncePlayerPet(weddingEventTask.owner);
                FriendScene.showBubble(weddingEventTask.owner, 0, PetGameUtils.randomKaomoji());
                return;
            }
            default: {
                WeddingEventTask weddingEventTask = this.owner;
                FriendScene.bounceFriendPet(weddingEventTask.owner);
                FriendScene.showBubble(weddingEventTask.owner, 1, PetGameUtils.randomKaomoji());
                return;
            }
        }
    }
}
