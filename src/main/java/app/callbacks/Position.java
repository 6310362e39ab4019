/*
 * Holds three mutable ints; GameViewTask reads and writes position on each tick.
 */
package app.callbacks;

public final class Position {
    public int position;
    public int limit;
    public int first;
}
