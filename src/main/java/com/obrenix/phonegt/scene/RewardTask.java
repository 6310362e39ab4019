/*
 * Runs one of two reward steps on a PetHomeScene reached through a DelayedPostTask. Kind 0 only
 * shows a fixed toast. Any other kind shows a toast built from the scene's moodValue and adds that
 * value to the stored money.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.db.GameDBManager;

public final class RewardTask
        implements Runnable {
    public final int kind;
    public final DelayedPostTask owner;

    public RewardTask(DelayedPostTask owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                DelayedPostTask task = this.owner;
                PetHomeScene petHomeScene = task.owner;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("+\uffe5");
                stringBuilder.append(task.owner.moodValue);
                petHomeScene.showToast(petHomeScene.container, 0, stringBuilder.toString());
                // The money is read and then saved, so the stored total rises by moodValue. For
                // example, 120 money with a moodValue of 5 saves 125.
                int money = GameDBManager.getInstance().getMoney();
                GameDBManager.getInstance().saveMoney(money + task.owner.moodValue);
                break;
            }
            case 0: {
                PetHomeScene petHomeScene = this.owner.owner;
                petHomeScene.showToast(petHomeScene.container, 0, "\u592a\u597d\u4e86\uff01\u8fd9\u662f\u4f60\u7684\u62a5\u916c\uff01");
                break;
            }
        }
    }
}
