/*
 * Holds a width, a height and an int array, keeping the array reference as passed.
 */
package ui.animation;

public final class SpriteSize {
    public final int width;
    public final int height;
    public final int[] values;

    public SpriteSize(int[] values, int width, int height) {
        this.width = width;
        this.height = height;
        this.values = values;
    }
}
