package app.backup;

import android.view.View;

/**
 * An accessibility action on a view (the swipe-to-dismiss action of TaggedWrapper's
 * SwipeDismissBehavior kind); true when it was carried out.
 */
public interface ViewCommand {
    /**
     * False when the action was not carried out on this view.
     */
    boolean perform(View view);
}
