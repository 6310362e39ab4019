/*
 * Pairs a cached value with the size charged for it against the budget.
 */
package app.cache;

public final class SizedValue {
    public final int size;
    public final Object value;

    public SizedValue(int size, Object entry) {
        this.value = entry;
        this.size = size;
    }
}
