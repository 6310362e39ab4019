/*
 * Immutable four-sided inset value whose equality covers all four sides; it converts to platform
 * Insets through InsetsCompat, and of returns the shared NONE for all zeros.
 */
package ui.compat;

import android.graphics.Insets;

public final class EdgeInsets {

    public final static EdgeInsets NONE = new EdgeInsets(0, 0, 0, 0);

    public final int left;

    public final int top;

    public final int right;

    public final int bottom;

    public EdgeInsets(final int left, final int top, final int right, final int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static EdgeInsets of(final int left, final int top, final int right, final int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            // All-zero requests share one instance, but the public constructor still makes new
            // ones, so compare with equals, not ==.
            return NONE;
        }
        return new EdgeInsets(left, top, right, bottom);
    }

    public final Insets toPlatform() {

        return InsetsCompat.createInsets(left, top, right, bottom);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final EdgeInsets insets = (EdgeInsets) o;
        if (bottom != insets.bottom) return false;
        if (left != insets.left) return false;
        if (right != insets.right) return false;
        return top == insets.top;
    }

    @Override
    public int hashCode() {
        // Folds the sides with factor 31 in left, top, right, bottom order: (1, 2, 3, 4) gives
        // 31810.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public String toString() {
        return "Insets{" + "left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + '}';
    }
}
