/*
 * Shows the inside of the ice-cream truck: initLayout keeps the container and a weak Context, then
 * clears the container and inflates the interior layout into it, while execute and destroy only
 * pass through to the base scene.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;

import java.lang.ref.WeakReference;

/**
 * 冰淇淋车-内部
 */

public class SceneIcecreamTruckInside extends BaseScene {

    private WeakReference<Context> mContext;

    private ViewGroup componentContainer;

    public SceneIcecreamTruckInside(BaseSceneChanger mBaseSceneChanger) {
        super(mBaseSceneChanger);
    }

    @Override
    public void initLayout(Context mContext, ViewGroup componentContainer) {
        super.initLayout(mContext, componentContainer);
        this.componentContainer = componentContainer;
        // Both fields must be set before updateBG runs, since it reads them and returns early if
        // either is missing.
        this.mContext = new WeakReference<>(mContext);
        updateBG();
        initComponents();
        initListener();
    }

    @Override
    public void execute(Intent data) {
        super.execute(data);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneStairPlace", "界面错误，根部局丢失");
            return;
        }
        // Clearing comes before the Context check, so if the Context was collected the container
        // is left empty instead of still showing the previous scene's views.
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            //空引用
            LogUtil.error("SceneStairPlace", "界面错误，Context被回收了");
            return;
        }
        View view = LayoutInflater.from(mContext.get()).inflate(R.layout.fragment_icecreamtruckinside, null, false);
        componentContainer.addView(view);
    }

    private void initComponents() {

    }

    private void initListener() {

    }
}
