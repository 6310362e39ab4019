/*
 * Shares static Paint objects for MinesweeperView: textPaint draws the counters at size 40 and
 * highlightPaint draws the cell bitmaps, with colors set as packed ARGB ints.
 */
package app.kick;

import android.graphics.Paint;

public abstract class PaintHolder {
    public static final Paint highlightPaint;
    public static final Paint textPaint;

    static {
        textPaint = new Paint();
        highlightPaint = new Paint();
        final Paint bgPaint = new Paint();
        highlightPaint.setColor(-16776961);
        bgPaint.setColor(-65536);
        textPaint.setColor(-16777216);
        textPaint.setTextSize(40F);
    }
}
