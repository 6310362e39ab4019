/*
 * End listener that chains the pet car shop's floating text popups. Kind 0 removes the finished
 * popup and shows a second popup with a fixed text, attaching a new listener of kind 1 to it. Any
 * other kind removes its popup and releases the resources held by the game's resource manager.
 * Both branches do nothing once the scene has stopped, which leaves the popup where it is.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.util.PetGameUtils;

import app.runtime.AppUtils;

// 浮动文本动画完成事件监听器
public final class FloatingTextAnimationListener implements Animation.AnimationListener {
    // 事件类型
    public final int eventType;

    /**
     * Scene whose container holds the popup and whose stopped flag gates both branches.
     */
    public final PetCarShopScene container;

    /**
     * The popup this listener was attached to; it is removed from the scene's container when its
     * animation ends.
     */
    public final ViewGroup textProvider;

    public FloatingTextAnimationListener(PetCarShopScene container, ViewGroup textProvider, int eventType) {
        this.eventType = eventType;
        this.container = container;
        this.textProvider = textProvider;
    }

    private final void ignoreAnimation(Animation animation) {
    }

    private final void ignoreAnimationStart(Animation animation) {
    }

    private final void ignoreAnimationRepeat(Animation animation) {
    }

    private final void ignoreAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch(this.eventType) {
            case 0:
                // 移除当前浮动文字后再显示“￥-200”浮动文字
                PetCarShopScene scene = this.container;
                if(!this.container.stopped) {
                    scene.container.removeView(this.textProvider);
                    ViewGroup textView = (ViewGroup)LayoutInflater.from((Context)scene.contextRef.get()).inflate(2131493154, null, false);
                    // Sizes come from the display scale factor: at a scale of 2.0 the popup is 200
                    // by 60 pixels, that is 100 by 30 dp, centred by rule 13.
                    float scale = AppUtils.scale;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(100.0F * scale), (int)(scale * 30.0F));
                    params.addRule(13);
                    scene.container.addView(textView, params);
                    ((TextView)textView.findViewById(2131297213)).setText("\uffe5-200");
                    // Relative-to-self translation to -1.0 lifts this popup by its own height over
                    // one second, matching the first popup.
                    TranslateAnimation floatUp = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -1.0F);
                    floatUp.setDuration(1000L);
                    textView.startAnimation(floatUp);
                    // The listener is set after the animation has started; kind 1 sends the next
                    // end event to the default branch, which removes this popup.
                    floatUp.setAnimationListener(new FloatingTextAnimationListener(scene, textView, 1));
                }
                break;
            default:
                PetCarShopScene owner = this.container;
                if(!owner.stopped) {
                    owner.container.removeView(this.textProvider);
                    // Release happens only when the last popup of the chain ends, after the kind-0
                    // step has already removed the first one.
                    PetGameUtils.resourceManager.release();
                }
        }

    }
}
