/*
 * Runs one step of the car shop sequence, chosen by action, on the CarShopScene15 held as the
 * task's target: action 0 adds a centred "yoo~ yoo~" label that fades in, actions 1 and 2 play the
 * car drive, and the remaining values pass code 2001 to the host.
 */
package com.obrenix.phonegt.scene;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.R;

import app.listeners2.AnimationCallbackListener;
import app.runtime.AppUtils;

/// <p>场景动画工作执行</p>
public final class SceneActionTask2 implements Runnable {
    public final int action;
    public final SceneTask task;

    public SceneActionTask2(SceneTask task, int action) {
        this.action = action;
        this.task = task;
    }

    @Override
    public void run() {
        switch (action) {
            case 0 -> {
                // The cast throws unless the task's target is a CarShopScene15.
                CarShopScene15 scene = (CarShopScene15) this.task.target;
                // 添加文字提示
                LayoutInflater inflater = LayoutInflater.from(scene.contextRef.get());
                ViewGroup itemView = (ViewGroup)inflater.inflate(R.layout.pet_item_view, null, false);
                // 140 by 30 dp, centred in the scene root itself.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(140.0f),AppUtils.dpToPx(30.0f));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                scene.root.addView(itemView, params);

                // 设置文字
                TextView textView = itemView.findViewById(R.id.text_view);
                textView.setText("yoo~ yoo~");

                // 显示动画监听
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                // Fades from fully transparent to opaque over 1000 ms.
                animation.setDuration(1000);
                itemView.startAnimation(animation);
                // Set after startAnimation, which only schedules the fade for the next draw, so
                // the listener with code 26 still receives the end callback.
                animation.setAnimationListener(new AnimationCallbackListener(scene, itemView, 26));
            }
            case 1 -> {
                // 播放车辆行驶动画
                CarShopScene15.playCarDrive((CarShopScene15) this.task.target);
            }
            case 2 -> {
                // 播放车辆行驶动画
                CarShopScene15.playCarDrive((CarShopScene15) this.task.target);
            }
            // Any action other than 0, 1 or 2 goes back to the amusement park after the ski run (2001).
            default -> {
                ((CarShopScene15) this.task.target).host.onCatAction(2001);
            }
        }
    }

}
