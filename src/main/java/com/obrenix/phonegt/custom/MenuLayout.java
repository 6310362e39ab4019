/*
 * Lays its children out in equal-width slots across its width, with each child centred in its slot
 * both across and down; measuring is left to LinearLayout.
 */
package com.obrenix.phonegt.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MenuLayout extends LinearLayout {


    public MenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unused")
    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public MenuLayout(Context context) {
        super(context);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // LinearLayout positions the children first, and the loop then replaces every child's
        // bounds. Example: width 300, three children, height 100; a 60×40 child at index 1 gets
        // perWidth 100 and bounds 120,30 to 180,70.
        super.onLayout(changed, l, t, r, b);
        int childCount = getChildCount();
        // Integer division drops any remainder, so a width of 301 across three children still
        // gives 100-pixel slots.
        int perWidth = childCount > 0 ? getMeasuredWidth()/childCount : 0;    //将父View均分
        int viewHeight = getMeasuredHeight();
        if (childCount > 0){
            //设置子View居中
            for (int i = 0 ; i < childCount; i ++){
                View childView = getChildAt(i);
                int offset = perWidth * i;
                int childLeft = (perWidth-childView.getMeasuredWidth())/2+offset;
                int childTop = (viewHeight-childView.getMeasuredHeight())/2;
                int childRight = (perWidth+childView.getMeasuredWidth())/2+offset;
                int childBottom = (viewHeight+childView.getMeasuredHeight())/2;

                childView.layout(childLeft,childTop,childRight,childBottom);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
