/*
 * Keeps values under a total size budget: put charges each value its sizeOf in a SizedValue and
 * adds that to currentSize, then trimToSize drops entries from the map's head until the total
 * fits, reporting each dropped or replaced value to entryRemoved. Both methods are synchronized on
 * the cache, so the map and the running total change together.
 */
package app.cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class SizeLimitedCache {
    // access-ordered, so the first entry is always the least recently used one
    public final LinkedHashMap entries;
    public final long maxSize;
    public long currentSize;

    public SizeLimitedCache(long maxSize) {
        entries = new LinkedHashMap(100, 0.75f, true);
        this.maxSize = maxSize;
    }

    public int sizeOf(Object value) {
        return 1;
    }

    public final synchronized Object put(Object key, Object value) {

        int valueSize = sizeOf(value);
        // A value at least as large as the whole budget is reported as removed and never stored;
        // with the default size of 1, a maxSize of 1 keeps nothing.
        if (valueSize >= maxSize) {
            this.entryRemoved(key, value);
            return null;
        }
        if (value != null) {
            currentSize += valueSize;
        }
        SizedValue result =
                (SizedValue) this.entries.put(key, value == null ? null : new SizedValue(valueSize, value));

        // A replaced entry's size leaves the total, and its old value is reported only when it is
        // not equal to the new one.
        if (result != null) {
            currentSize -= result.size;
            if (!result.value.equals(value)) {
                this.entryRemoved(key, result.value);
            }
        }

        this.trimToSize(this.maxSize);
        return result != null ? result.value : null;
    }

    public final synchronized void trimToSize(long maxSize) {
        // Each pass evicts the head entry and subtracts its size; e.g. a budget of 3 holding four
        // size-1 entries drops only the oldest one.
        while (currentSize > maxSize) {
            Iterator iterator = this.entries.entrySet().iterator();
            Map.Entry toEvict = (Map.Entry) iterator.next();
            SizedValue sizedValue = (SizedValue) toEvict.getValue();
            this.currentSize -= sizedValue == null ? 0 : sizedValue.size;
            Object key = toEvict.getKey();
            iterator.remove();
            this.entryRemoved(key, sizedValue == null ? null : sizedValue.value);
        }
    }

    public abstract void entryRemoved(Object key, Object oldValue);
}
