/*
 * Scene lifecycle: lay out into a container, run with an Intent, refresh by an int code, and
 * destroy. BaseSceneChanger hands out its current scene as this type.
 */
package com.obrenix.phonegt.game_interface;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

public interface IScene {
    /**
     * 初始化当前的场景
     */
    public void initLayout(Context context, ViewGroup container);
    /**
     * 执行当前场景
     */
    public void execute(Intent intent);
    /**
     * 刷新现在的场景
     */
    public void refreshScene(int startWhat);
    /**
     * 销毁当前的场景
     */
    public void destroy();
}
