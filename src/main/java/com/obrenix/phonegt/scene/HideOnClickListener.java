/*
 * Click listener that hides the given LinearLayout with View.GONE, so the layout also gives up the
 * space it took.
 */
package com.obrenix.phonegt.scene;

import android.view.View;
import android.widget.LinearLayout;

public final class HideOnClickListener implements View.OnClickListener {
    public final int index;
    public final LinearLayout byThis;

    public HideOnClickListener(LinearLayout layout, int i) {
       this.index = i;
       this.byThis = layout;
    }

    @Override
    public final void onClick(View view) {
        // The index picks among branches that all do the same thing, so any value, including
        // unlisted ones, hides the layout.
        switch (this.index) {
            case 0:
                this.byThis.setVisibility(View.GONE);
                return;
            case 1:
                this.byThis.setVisibility(View.GONE);
                return;
            case 2:
                this.byThis.setVisibility(View.GONE);
                return;
            case 3:
                this.byThis.setVisibility(View.GONE);
                return;
            default:
                this.byThis.setVisibility(View.GONE);
                return;
        }
    }
}
