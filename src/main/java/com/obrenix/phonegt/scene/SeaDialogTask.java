/*
 * Shows one step of a seaside gift dialogue on the scene behind the given BackgroundTask: indices
 * 0 to 2 show fixed toast lines, and any other index, including a negative one, shows a spinner
 * with a seaside picture.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.R;

public final class SeaDialogTask implements Runnable {
    public final int index;
    public final BackgroundTask owner;
    public SeaDialogTask(BackgroundTask c, int gei) {
        index = gei;
        owner = c;
    }

    @Override
    public void run() {
        int i = index;
        if (i==0) {
            owner.owner.showToast(owner.owner.container, 0, "每次去海边都要坐好久的车，太麻烦了。");
        } else if(i==1) {
            owner.owner.showToast(owner.owner.container, 0, "所以我把这个送给你！");
        } else if(i==2) {
            owner.owner.showToast(owner.owner.container, 0, "以后想来海边的时候，按一下按钮就到啦！");
        } else{
            owner.owner.showSpinner(owner.owner.container, R.drawable.sea_one_pic5);
        }
    }
}
