package app.pet.misc;

/**
 * An entry that SortComparator kind 4 orders by its sort order, ascending.
 */
public class SortableItem {
    /**
     * Equal values compare equal, so their relative order is the sort's own.
     */
    public int sortOrder;
}
