/*
 * Plain holder for two text views and two shaped image views, with no behaviour of its own.
 */
package app.listeners2;

import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * 持有两个文本视图和两个图片视图
 */
public final class ItemViewHolder {
   public TextView titleView;
   public TextView subtitleView;
   public ShapeableImageView leftImage;
   public ShapeableImageView rightImage;
}
