package pet.dispatch;

/**
 * Values kept in insertion order, where a removed slot is first marked DELETED and the list is
 * compacted (garbage) the next time it is read; SceneHandler kind 7 keeps its item keys here.
 */
public final class ValueList {
    public static final Object DELETED = new Object();
    /**
     * Starts with 10 slots and doubles when full: 10, 20, 40.
     */
    public Object[] values = new Object[10];
    public boolean garbage;
    public int size;

    public void append(Object value) {
        // Compacting first reclaims DELETED slots, so the new value lands right after the live
        // ones.
        if (this.garbage) {
            compact();
        }
        // A slot set to DELETED counts in size until garbage is true.
        if (this.size == this.values.length) {
            Object[] grown = new Object[this.size * 2];
            System.arraycopy(this.values, 0, grown, 0, this.size);
            this.values = grown;
        }
        this.values[this.size++] = value;
    }

    public int size() {
        if (this.garbage) {
            compact();
        }
        return this.size;
    }

    public Object valueAt(int index) {
        if (this.garbage) {
            compact();
        }
        return this.values[index];
    }

    /** Drops the DELETED slots, keeping the order of the rest. */
    private void compact() {
        int kept = 0;
        for (int i = 0; i < this.size; i++) {
            Object value = this.values[i];
            if (value != DELETED) {
                this.values[kept++] = value;
            }
        }
        // The freed tail is cleared so dropped values are not kept reachable.
        for (int i = kept; i < this.size; i++) {
            this.values[i] = null;
        }
        this.size = kept;
        this.garbage = false;
    }
}
