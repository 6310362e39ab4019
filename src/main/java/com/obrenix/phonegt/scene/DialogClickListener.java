/*
 * Handles a click on a StairPlaceScene2 dialog's buttons. Every kind vibrates and removes the
 * dialog from the scene's container, and kind 1 also shows a toast and schedules SceneActionTask
 * 20 one second later.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

import com.obrenix.phonegt.custom.DialogView;
import app.runtime.AppUtils;

/**
 * 对话框点击监听器
 * 处理用户点击行为以响应不同按钮的点击事件
 * 
 * 根据传入的动作标识，执行对应的操作：
 * 1 - 移除对话框，显示提示并延迟执行后续任务
 * 其他 - 移除对话框
 * 
 */
public final class DialogClickListener
        implements View.OnClickListener {

    /**
     * 拥有者实例
     */
    public final StairPlaceScene2 owner;
    
    /**
     * 对话框视图
     */
    public final DialogView dialog;
    
    /**
     * 动作类型标识
     */
    public final int action;

    /**
     * 创建对话框点击监听器
     * 
     * @param scene 拥有者实例
     * @param dialog 对话框视图
     * @param actionType 动作类型标识
     */
    public DialogClickListener(StairPlaceScene2 scene, DialogView dialog, int actionType) {
        this.action = actionType;
        this.owner = scene;
        this.dialog = dialog;
    }

    /**
     * 处理点击事件
     * 
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                // 移除对话框
                AppUtils.vibrate2();
                // Kind 0 and the default branch behave the same; only kind 1 adds follow-up work.
                owner.container.removeView(this.dialog);
                break;

            case 1:
                // 移除对话框，显示提示后延迟执行后续任务
                AppUtils.vibrate2();
                StairPlaceScene2 scene = this.owner;
                scene.container.removeView(this.dialog);
                scene.showToast(scene.container, 1, "好的冰淇淋，好的心情~");
                // The task receives this listener rather than the scene, so it reaches the scene
                // through owner; it runs 1000 ms after the dialog is removed.
                scene.postDelayed(new SceneActionTask(20, this),
                        1000L);
                break;

            default:
                // 移除对话框
                AppUtils.vibrate2();
                this.owner.container.removeView(this.dialog);
                break;
        }
    }
}
