/*
 * Click listener that hides its container by setting it to GONE; the mode value does not change
 * the outcome, and the view stays attached to its parent.
 */
package app.pet.ui;

import android.view.View;
import android.view.ViewGroup;

public final class HideOnClickListener implements View.OnClickListener {
    public final int mode;
    public final ViewGroup container;

    public HideOnClickListener(ViewGroup container, int mode) {
        this.mode = mode;
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: 
            case 1: 
        }
        this.container.setVisibility(View.GONE);
    }
}
