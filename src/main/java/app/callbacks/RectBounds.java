/*
 * Holds a mutable rectangle as top, left, width and height.
 */
package app.callbacks;

public final class RectBounds {
    public int top;
    public int left;
    public int width;
    public int height;

    /**
     * For example, left 10 and width 30 give a right edge of 40.
     */
    public final int getRight() {
        return left + width;
    }
}
