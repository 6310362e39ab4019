/*
 * Shows one step of the home scene's gift dialog through PetTypeLoader.instance: steps 0 to 2 show
 * fixed toasts on its root view, and any other index shows the banner spinner.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.R;

public final class ShowTextTask implements Runnable {
    public final int index;
    public final PetTypeLoader byThis;

    public ShowTextTask(PetTypeLoader petTypeLoader, int i) {
        this.index = i;
        this.byThis = petTypeLoader;
    }

    @Override
    public final void run() {
        // Any index other than 0, 1 or 2, including negative ones, shows the banner instead of a
        // toast.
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
