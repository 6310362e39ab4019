/*
 * Runs when a courtyard tool animation finishes. It stops the animation, removes the tool and
 * vegetable images from the root layout and, for a plant in status 0, moves the plant to status 1
 * with a growth start time. That start time is pulled back when the player owns helpers. All
 * plants are then saved and the plot view refreshed. A null plant or a plant in any other status
 * gets only the cleanup.
 */
package com.obrenix.phonegt.scene;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.obrenix.phonegt.bean.Plant;
import com.obrenix.phonegt.custom.PlantView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.V1000014Manager;

public final class PlantHarvestRunnable implements Runnable {

    public final SceneCourtyard host;
    public final AnimationDrawable toolAnimation;
    public final ImageView toolView;
    public final ImageView vegetableView;
    public final PlantView plantView;

    public PlantHarvestRunnable(SceneCourtyard host, AnimationDrawable toolAnimationDrawable,
                         ImageView toolButton, ImageView vegetcableView, PlantView plantView) {
        this.host = host;
        this.toolAnimation = toolAnimationDrawable;
        this.toolView = toolButton;
        this.vegetableView = vegetcableView;
        this.plantView = plantView;
    }

    @Override
    public final void run() {
        // Percentage of the plant's maximum to skip: 0, 10 or 20, depending on how many of the two
        // helpers are owned.
        int reduceTime = 0;

        SceneCourtyard host = this.host;
        // 停止动画
        AnimationDrawable animation = this.toolAnimation;
        animation.stop();
        // 删除工具图标
        toolView.setImageResource(0);
        host.rootLayout.removeView(toolView);
        host.rootLayout.removeView(vegetableView);
        // 获取记录的植物
        Plant plant = plantView.getPlant();
        // With no plant recorded on the view, only the visual cleanup above takes place.
        if (plant != null) {
            int plantStatus = plant.getStatus();
            switch (plantStatus) {
                case 0:
                    // The status changes before the start time is set and the plants are saved, so
                    // the saved record already has status 1.
                    plant.setStatus(1);
                    // 是否拥有助手
                    if (GameDBManager.getInstance().hasStaff()) {
                        reduceTime += 10;
                    }
                    if (GameDBManager.getInstance().hasSeaWellball()) {
                        reduceTime += 10;
                    }
                    // 开始计算，缩短成熟时间
                    if (reduceTime > 0) {
                        //缩短指定前百分比时间
                        long valueDiff = plant.getMax_Value() * reduceTime / 100L;
                        long passTime = System.currentTimeMillis() - (valueDiff * 1000L);
                        // 设置开始时间
                        plant.setPassTime(passTime);
                    } else {
                        // 设置开始时间
                        plant.setPassTime(System.currentTimeMillis());
                    }
                    // 保存植物数据
                    V1000014Manager.getInstance().setPlants(host.plants);
                    // 更新植物状态
                    plantView.refreshPlantView();
                    break;
                default:
                    break;
            }
        }
    }
}
