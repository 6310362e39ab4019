/*
 * Advances the CarShopScene route preview for the scene's current level. Type 0 is the opening
 * step: level 1 floats a centred prompt upward and reveals shopFrame, and levels 2 to 4 build the
 * paths with initPaths and then start the matching leg. Any other type hides shopFrame first and
 * then starts movement. Level 1 drives a path animator, and levels 2 to 4 start their leg without
 * calling initPaths. A level outside 1 to 4 matches no case in either switch, so the runnable just
 * returns.
 */
package com.obrenix.phonegt.scene;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.runtime.AppUtils;
import app.listeners2.AnimationCallbackListener;

import com.obrenix.phonegt.R;

// 场景：CarShopScene
// 功能：
// Type 0: 关卡 1 显示"请选择预览路线~"提示并显示 shopFrame；关卡 2~4 初始化路径并开始对应路程
// 其它: 隐藏 shopFrame；关卡 1 沿路径播放动画，关卡 2~4 开始对应路程
public final class HintAnimationRunnable implements Runnable {
    public final int type;
    public final CarShopScene owner;

    public HintAnimationRunnable(CarShopScene carShopScene, int i) {
        this.type = i;
        this.owner = carShopScene;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:

                CarShopScene sceneCarShop = this.owner;
                // The level alone picks the preview action. An unmatched level falls out of the
                // switch with no effect.
                switch (sceneCarShop.level) {
                    case 1:
                        // 使用LayoutInflater加载自定义布局文件
                        ViewGroup customView = (ViewGroup) LayoutInflater.from(
                                (Context) owner.contextRef.get()
                        ).inflate(R.layout.view_centered_square, null, false);

                        // 创建布局参数
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                AppUtils.dpToPx(180), AppUtils.dpToPx(40)
                        );
                        // Centres the 180 by 40 dp prompt box within container.
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);

                        // 将自定义视图添加到ViewGroup
                        owner.container.addView(customView, params);

                        // 获取自定义视图中的文本视图并设置文本
                        TextView customText = customView.findViewById(R.id.centerText);
                        customText.setText("请选择预览路线~");

                        // 执行上移动画
                        Animation anim = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, -1.0f
                        );
                        // The translation moves the box from its own position up by one full own
                        // height over one second, so a 40 dp box rises by 40 dp.
                        anim.setDuration(1000);
                        customView.startAnimation(anim);
                        // The listener is attached right after starting the animation. It receives
                        // the scene and the prompt view with code 15.
                        anim.setAnimationListener(
                                new AnimationCallbackListener(
                                        sceneCarShop, customView, 15
                                )
                        );

                        // shopFrame is shown together with the prompt. The non-zero type hides it
                        // again.
                        owner.shopFrame.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        // 初始化路径
                        CarShopScene.initPaths(sceneCarShop);
                        sceneCarShop.animateFirstLeg(); // 第一段路程
                        break;
                    case 3:
                        // 初始化路径
                        CarShopScene.initPaths(sceneCarShop);
                        sceneCarShop.animateSecondLeg(); // 第二段路程
                        break;
                    case 4:
                        // 初始化路径
                        CarShopScene.initPaths(sceneCarShop);
                        sceneCarShop.animateThirdLeg(); // 第三段路程
                        break;

                }
                return;

            default:
                CarShopScene carShopScene = this.owner;
                // shopFrame is hidden for every level, before the level switch.
                carShopScene.shopFrame.setVisibility(View.GONE);
                switch (carShopScene.level) {
                    case 1:
                        // 计算动画坐标：x 为视图宽度的一半，y 为（视图高度 + 34dp）的一半
                        int petX = owner.petView.getWidth() / 2;
                        int petY = (owner.petView.getHeight() + AppUtils.dpToPx(34)) / 2;
                        // 创建 ValueAnimator 来模拟动画
                        owner.animator = ValueAnimator.ofInt(
                                0,
                                (int) owner.frontMeasure.getLength()
                        );
                        owner.animator.setDuration(8000);
                        // 使用 LinearInterpolator 使动画速度均匀
                        owner.animator.setInterpolator(new LinearInterpolator());

                        // The animator is stored on owner before it starts, so the scene holds a
                        // reference to the running path animation.
                        owner.animator.addUpdateListener(
                                new PathAnimatorUpdateListener(owner, petX, petY, (int) owner.frontMeasure.getLength(), 0)
                        );

                        owner.animator.start(); // 启动路径动画
                        break;
                    case 2:
                        carShopScene.animateFirstLeg(); // 第一段路程
                        break;
                    case 3:
                        carShopScene.animateSecondLeg(); // 第二段路程
                        break;
                    case 4:
                        carShopScene.animateThirdLeg(); // 第三段路程
                        break;
                }
                return;
        }
    }
}
