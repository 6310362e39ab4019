/*
 * Keeps up to a fixed number of objects in an array used as a stack. release and addUnique push at
 * count, while acquire pops the most recently added item, clears its slot and returns null when
 * the pool is empty.
 */
package app.pool;

public class ObjectPool {
    public final Object[] items;
    public int count;

    public ObjectPool() {
        this(256);
    }

    public ObjectPool(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        items = new Object[maxSize];
    }

    public Object acquire() {
        if (count > 0) {
            final int iPool = --count;
            final Object item = items[iPool];
            items[iPool] = null;
            return item;
        }
        return null;
    }

    // Silently drops the item when the pool is full.
    public void release(Object item) {
        if (count < items.length) {
            items[count] = item;
            ++count;
        }
    }

    /**
     * Compares by identity (==), not equals, against every pooled item. It throws on a duplicate
     * and returns false when the pool is full.
     */
    public boolean addUnique(Object item) {
        for (int i = 0; i < count; ++i) {
            if (items[i] == item) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        if (count >= items.length) {
            return false;
        }
        items[count] = item;
        ++count;
        return true;
    }
}
