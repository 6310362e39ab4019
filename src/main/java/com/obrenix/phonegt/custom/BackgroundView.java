/*
 * Scrolls a looping strip of background bitmaps horizontally across a square area as wide as the
 * view. setImages decodes and stores the bitmaps, and start turns drawing on. Each onDraw then
 * advances a shared scroll position, draws the current bitmap and the one before it side by side,
 * and asks for the next frame. Bitmaps are shown in descending index order, starting from the last
 * one added.
 */
package com.obrenix.phonegt.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.obrenix.phonegt.R;

import java.util.ArrayList;
import java.util.List;

public class BackgroundView extends View {

    private List<Bitmap> mBackgroundBitmaps; // 存储多个背景图
    /**
     * Index of the bitmap in the right-hand slot. It goes down by one each time an image has
     * scrolled fully away.
     */
    private int currentStartIndex; // 记录当前背景图的起始索引
    private Rect mSrcRect2, mDestRect2;
    private Rect mSrcRect, mDestRect;
    /**
     * Pixels added to the scroll position each frame, so the scroll speed depends on the frame
     * rate.
     */
    private int mScrollSpeed;
    /**
     * The left edge of the current bitmap, running from 0 to just past the view width.
     */
    private int mScrollPosition;
    private int mViewSize;
    private int mOriginalWidth;
    private int mOriginalHeight;
    private boolean start = false;

    public BackgroundView(Context context) {
        super(context);
        mBackgroundBitmaps = new ArrayList<>();
        mScrollSpeed = 6; // 滚动速度设置为每次移动6个像素
        mScrollPosition = 0;
        currentStartIndex = 0;
        init();
    }

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundBitmaps = new ArrayList<>();
        mScrollSpeed = 6;
        mScrollPosition = 0;
        currentStartIndex = 0;
        init();
    }

    public BackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundBitmaps = new ArrayList<>();
        mScrollSpeed = 6;
        mScrollPosition = 0;
        init();
    }

    private void init() {
        // Decoded only so that measuring has source dimensions before setImages runs.
        Bitmap temp  =  BitmapFactory.decodeResource(this.getResources(), R.drawable.scene__sunny); // 这里的temp只是为了获取一下图片的原始尺寸，不会实际绘制
        mOriginalWidth = temp.getWidth();
        mOriginalHeight = temp.getHeight();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is used. Both draw slots are squares of this size, so every bitmap is
        // stretched to a square whatever its aspect ratio.
        mViewSize = MeasureSpec.getSize(widthMeasureSpec);

        // 原图源矩形用于裁剪部分图像进行滑动效果呈现
        mSrcRect = new Rect(0, 0, mOriginalWidth, mOriginalHeight);
        // 目标矩形控制绘制在画布上的位置及尺寸范围，**调整这里来改变图片比例**
        mDestRect = new Rect(0,0, mViewSize, mViewSize);
        mDestRect.top = 0;
        mDestRect.bottom = mViewSize;

        mSrcRect2 = new Rect(0, 0, mOriginalWidth, mOriginalHeight);
        // The second slot starts one view width to the right, but drawBg2 moves it on every frame.
        mDestRect2 = new Rect(mViewSize, 0, mViewSize * 2, mViewSize);
        mDestRect2.top = 0;
        mDestRect2.bottom = mViewSize;
    }

    /**
     * 实际调用场景图实现
     * 用法如下：
     * BackgroundView backgroundView;
     * backgroundView.setImages(list[img1,img2,...]);
     * backgroundView.start();//所有图加载完毕后再start效果好
     */
    public void setImages(List<Integer> resourceIds) {
        if (resourceIds != null) {
            for (int id : resourceIds) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
                // These are overwritten for each bitmap, so a later onMeasure builds its source
                // rectangles from the last image's size.
                mOriginalWidth = bitmap.getWidth();
                mOriginalHeight = bitmap.getHeight();
                mBackgroundBitmaps.add(bitmap);
            }
            // 设置初始源矩形和目标矩形以显示第一个背景图
            if (!mBackgroundBitmaps.isEmpty()) {
                Bitmap firstBitmap = mBackgroundBitmaps.get(0);
                mSrcRect = new Rect(0, 0, firstBitmap.getWidth(), firstBitmap.getHeight());
                mDestRect = new Rect(0, 0, mViewSize, mViewSize);
                mDestRect.top = 0;
                mDestRect.bottom = mViewSize;
                // Starting at the last index makes the images appear in reverse list order.
                currentStartIndex = mBackgroundBitmaps.size() - 1; // 默认从末尾开始显示
            }
        }
    }

    private void drawBg1(Canvas canvas)
    {
        Bitmap currentBitmap = mBackgroundBitmaps.get(currentStartIndex);
        mDestRect.left = mScrollPosition;
        mDestRect.right = mDestRect.left+mViewSize;
        canvas.drawBitmap(currentBitmap,  mSrcRect, mDestRect, null);
    }

    private void drawBg2(Canvas canvas)
    {
        Bitmap nextBitmap;
        int nextAvailableIndex;
        if (currentStartIndex == 0) {
            nextAvailableIndex = mBackgroundBitmaps.size() - 1;
        } else {
            nextAvailableIndex = currentStartIndex - 1;
        }
        nextBitmap = mBackgroundBitmaps.get(nextAvailableIndex);
        // Sits one width to the left of the current bitmap, so the previous-index image slides in
        // from the left. With width 600 and position 300, this image covers -300..300 and the
        // current one covers 300..900.
        mDestRect2.left = mScrollPosition - mViewSize;
        mDestRect2.right = mDestRect2.left+mViewSize;
        canvas.drawBitmap(nextBitmap,  mSrcRect2, mDestRect2, null);
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!start)return;
        if (!mBackgroundBitmaps.isEmpty()) {
            // 更新滚动位置
            mScrollPosition += mScrollSpeed;
            // 如果滚动到最大，则重置位置并轮询到下一个背景图
            if (mScrollPosition > mViewSize) {
                mScrollPosition = 0;
                currentStartIndex--;
                if (currentStartIndex < 0) {
                    currentStartIndex = mBackgroundBitmaps.size() - 1;
                }
            }
            drawBg1(canvas);
            drawBg2(canvas);

            // Asks for another frame at once, so the scroll keeps running continuously after
            // start.
            invalidate(); // 动画刷新
        }
    }

    public void start()
    {
        start = true;
        invalidate();
    }
}
