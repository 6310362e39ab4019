/*
 * When the animation on a view in the eating scene ends, replaces that view with a price label
 * reading ￥- followed by the price, centred in the scene's container, and floats the label upward
 * by its own height over one second before a SingleViewRemoveListener handles its end.
 */
package com.obrenix.phonegt.scene;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.R;

import app.pet.ui.SingleViewRemoveListener;
import app.runtime.AppUtils;

/// <p>价格动画结束后监听者</p>
public final class PriceAnimationEndListener implements Animation.AnimationListener {
    public final EatFoodScene scene;
    public final ViewGroup view;
    public final int price;

    public PriceAnimationEndListener(EatFoodScene scene, ViewGroup view, int price) {
        this.scene = scene;
        this.view = view;
        this.price = price;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Ignored
    }

    /**
     * Returns at once if the scene is stopped, leaving the original view in place and building no
     * label.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // 检查是否已经销毁
        if (scene.stopped) return;

        // 移除原有视图
        scene.container.removeView(view);

        // 添加价格标签
        LayoutInflater inflater = LayoutInflater.from((android.content.Context) this.scene.contextRef.get());
        ViewGroup itemView = (ViewGroup)inflater.inflate(R.layout.pet_item_view, null, false);
        // Size is scaled by AppUtils.scale, e.g. at 3.0 the label is 300 by 90 px; the int cast
        // drops any fraction.
        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams((int)(AppUtils.scale*100.0f),(int)(AppUtils.scale*30.0f));
        itemParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        scene.container.addView(itemView, itemParams);

        // 设置价格文字
        TextView textView = itemView.findViewById(R.id.text_view);
        // With price 25 the text is ￥-25.
        textView.setText("￥-"+price);

        // 显示动画监听
        Animation priceAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0.f,Animation.RELATIVE_TO_SELF,0.f,Animation.RELATIVE_TO_SELF,-1.f);
        // A RELATIVE_TO_SELF Y target of -1 moves the label up by exactly its own height.
        priceAnimation.setDuration(1000);
        itemView.startAnimation(priceAnimation);
        // Attached after startAnimation; a view animation only begins on the next draw, so this
        // listener still receives the end callback.
        priceAnimation.setAnimationListener(new SingleViewRemoveListener(scene, scene.container, itemView, 5));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //Ignored
    }
}
