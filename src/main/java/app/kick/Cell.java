/*
 * Holds one board cell's countdown: positive while shown, negative after a tap.
 */
package app.kick;

public final class Cell {

    public int state;
}
