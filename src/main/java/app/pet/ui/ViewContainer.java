/*
 * Declares adding and removing a single View as a two-method contract.
 */
package app.pet.ui;

import android.view.View;

public interface ViewContainer {
    public void removeView(View view);

    public void addView(View view);
}
