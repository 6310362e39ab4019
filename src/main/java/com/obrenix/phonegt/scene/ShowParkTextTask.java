/*
 * Shows one step of the park scene's gift dialog through PetNameLoader.instance: steps 0 to 2 show
 * fixed toasts on its root view, and any other index shows the banner spinner.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.R;

public final class ShowParkTextTask implements Runnable {
    public final int index;
    public final PetNameLoader byThis;

    public ShowParkTextTask(PetNameLoader petTypeLoader, int i) {
        this.index = i;
        this.byThis = petTypeLoader;
    }

    @Override
    public final void run() {
        // Index 3, or any other value outside 0 to 2, reaches the default banner branch.
        switch (this.index) {
            case 0:
                this.byThis.instance.showToast(this.byThis.instance.rootView, 0, "每次去海边都要坐好久的车，太麻烦了。");
                return;
            case 1:
                this.byThis.instance.showToast(this.byThis.instance.rootView, 0, "所以我把这个送给你！");
                return;
            case 2:
                this.byThis.instance.showToast(this.byThis.instance.rootView, 0, "以后想来海边的时候，按一下按钮就到啦！");
                return;
            default:
                this.byThis.instance.showSpinner(this.byThis.instance.rootView, R.drawable.banner_peadig);
                return;
        }
    }
}
