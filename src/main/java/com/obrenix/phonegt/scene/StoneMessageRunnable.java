/*
 * Shows one of two fixed speech bubbles on the CarShopScene14 held as the owning SceneActionTask's
 * target. A stepIndex of 0 picks the first text and any other value the second.
 */
package com.obrenix.phonegt.scene;

public final class StoneMessageRunnable
implements Runnable {
    public final int stepIndex;
    public final SceneActionTask owner;

    @Override
    public void run() {
        switch (this.stepIndex) {
            case 0: {
                // The cast requires the target to be a CarShopScene14; any other scene throws
                // ClassCastException.
                CarShopScene14.showBubble((CarShopScene14)this.owner.target, "\u8fd9\u66fe\u7ecf\u662f\u53e4\u4ee3\u77f3\u6750\u5de5\u574a");
                break;
            }
            default: {
                CarShopScene14.showBubble((CarShopScene14)this.owner.target, "\u8bf7\u628a\u77f3\u5934\u90fd\u6e05\u7406\u6389");
            }
        }
    }

    public StoneMessageRunnable(SceneActionTask sceneActionTask, int n) {
        this.stepIndex = n;
        this.owner = sceneActionTask;
    }
}
