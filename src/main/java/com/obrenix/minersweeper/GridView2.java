package com.obrenix.minersweeper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * The minesweeper board: a GridView that lays out every row at once instead of scrolling, so the
 * whole field of level x level cells is on screen (the fragment sizes it to the screen).
 */
public class GridView2 extends GridView {
    public GridView2(Context context) {
        super(context);
    }

    public GridView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shifted right by two because a MeasureSpec keeps its mode in the top two bits, so a larger
     * size would spill into the mode. The width spec is passed on unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size asks the grid for the height of all its rows.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
