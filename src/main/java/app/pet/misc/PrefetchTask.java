package app.pet.misc;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One list-prefetch step as SortComparator kind 1 orders it: the list it is for, whether it must
 * run now, how fast that list scrolls and how far the item is.
 */
public final class PrefetchTask {
    public RecyclerView view;
    /**
     * All four fields are set in place, with no constructor; SortComparator kind 1 reads them
     * together.
     */
    public boolean immediate;
    public int viewVelocity;
    public int distanceToItem;
}
