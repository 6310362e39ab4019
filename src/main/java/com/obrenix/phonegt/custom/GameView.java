/*
 * A RelativeLayout that, in each constructor, computes a scale RATIO by dividing
 * AppUtils.clickCounter by a reference width of 517 in float arithmetic; it adds no layout or
 * drawing of its own.
 */
package com.obrenix.phonegt.custom;

import app.runtime.AppUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GameView extends RelativeLayout {

    private float RATIO;
    private int originalWidth = 517;
    private int originalHeight = 823;

    public GameView(Context context) {
        super(context);
        RATIO = AppUtils.clickCounter / (float) originalWidth;
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RATIO = AppUtils.clickCounter / (float) originalWidth;
    }

    public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RATIO = AppUtils.clickCounter / (float) originalWidth;
    }
}
