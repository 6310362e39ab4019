/*
 * Handles the car scene's action button. Index 0 disables the button, mirrors the pet
 * horizontally, slides it 140 dp right over 1.5 s while its walk animation plays, and blinks the
 * button. Any other index opens the sweep scene.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.view.View;

import anim.AnimatorEndListener;
import app.runtime.AppUtils;

public final class SceneActionListener2 implements View.OnClickListener {
    public final int index;
    public final CarShopScene10 byThis;

    public SceneActionListener2(CarShopScene10 carScene, int i) {
        this.index = i;
        this.byThis = carScene;
    }

    @Override
    public final void onClick(View view) {
        switch ( index ) {
            case 0:
                // Disabled first, so further taps during the walk cannot start a second move.
                this.byThis.actionButton.setEnabled(false);

                this.byThis.petView.setStep(10.0f, 10.0f);
                // 设置宠物动画播放次数为4
                this.byThis.petView.setLoopCount(4);

                // 水平翻转宠物
                this.byThis.petView.setScaleX(-1.0f);

                // 创建移动动画，向右移动 140dp
                ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(this.byThis.petView, "translationX", AppUtils.dpToPx(140.0f));
                moveAnimator.setDuration(1500);
                // The end listener is added after start and still gets the end event, which comes
                // 1500 ms later.
                moveAnimator.start ();

                // 开始走路动画
                this.byThis.petView.startAnimation();


                // 设置动画结束监听器
                moveAnimator.addListener(new AnimatorEndListener( 1 , this));


                // 按钮闪烁动画
                ObjectAnimator blinkAnimator = ObjectAnimator.ofFloat( this . byThis .actionButton, "alpha", 1f, 0f);
                blinkAnimator.setDuration(400);
                // Two repeats give three 400 ms fades from 1 to 0, about 1.2 s in all, and the
                // button is left at alpha 0.
                blinkAnimator.setRepeatCount(2);
                blinkAnimator.start();

                return;
            default:
                this.byThis.host.openSweepScene(null);
              return;
        }
    }
}
