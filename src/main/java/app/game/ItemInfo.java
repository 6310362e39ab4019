/*
 * Data record for one catchable item: value, name, type, image, bounds, and collected and visible
 * flags.
 */
package app.game;

import android.graphics.Bitmap;
import android.graphics.RectF;

public final class ItemInfo {
    public int value;
    public String name;
    public int type;
    public Bitmap image;
    public boolean collected;
    public boolean visible;
    public RectF bounds;
}
