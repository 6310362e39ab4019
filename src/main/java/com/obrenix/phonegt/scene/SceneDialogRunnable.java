/*
 * Runnable posted from GameDataLoader that performs one step of DayNightScene's short speech,
 * chosen by index. Indices 0 to 2 each show one line as a toast on the scene container: the long
 * rides to the beach, handing over a gift, and pressing the button to get there. Any other index
 * shows a spinner image on the container instead.
 */
package com.obrenix.phonegt.scene;

public final class SceneDialogRunnable implements Runnable {
    public final int index;
    public final GameDataLoader owner;

    public SceneDialogRunnable(GameDataLoader gameDataLoader, int index) {
        this.index = index;
        this.owner = gameDataLoader;
    }

    @Override
    public final void run() {
        // The caller fixes the order through the index it passes. This class keeps no state
        // between runs, and each run reads byThis afresh.
        switch (this.index) {
            case 0:
                GameDataLoader gameDataLoader = this.owner;
                DayNightScene dayNightScene = gameDataLoader.byThis;
                dayNightScene.showToast(dayNightScene.container, 0, "每次去海边都要坐好久的车，太麻烦了。");
                return;
            case 1:
                GameDataLoader gameDataLoader2 = this.owner;
                DayNightScene dayNightScene2 = gameDataLoader2.byThis;
                dayNightScene2.showToast(dayNightScene2.container, 0, "所以我把这个送给你！");
                return;
            case 2:
                GameDataLoader gameDataLoader3 = this.owner;
                DayNightScene dayNightScene3 = gameDataLoader3.byThis;
                dayNightScene3.showToast(dayNightScene3.container, 0, "以后想来海边的时候，按一下按钮就到啦！");
                return;
            default:
                GameDataLoader gameDataLoader4 = this.owner;
                DayNightScene dayNightScene4 = gameDataLoader4.byThis;
                // The fallback for any index above 2 shows an image rather than text.
                dayNightScene4.showSpinner(dayNightScene4.container, 2131232672);
                return;
        }
    }
}
