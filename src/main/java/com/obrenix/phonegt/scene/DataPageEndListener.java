/*
 * Animation-end callback that opens list page 25 of its CourtyardScene, and does so only while the
 * scene's contextRef field is non-null.
 */
package com.obrenix.phonegt.scene;

import android.content.Intent;

import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.db.DataProvider;

import ui.compat.FragmentUtils;

// 动画结束后跳转到第25页
public final class DataPageEndListener implements CustomImageView.IAnimationEndListener
{
    public final CourtyardScene scene;
    
    @Override
    public final void onAnimationEnd()
    {
        CourtyardScene scene = this.scene;
        if(scene.contextRef != null)
        {
            Intent intent = FragmentUtils.intentWithExtra(25, "page");
            //准备数据
            intent.putExtra("menu", DataProvider.getInstance().getDataByType(25));
            // The page is shown through CourtyardScene.showListFragment with the same number 25
            // that keys the data lookup above, so the two must change together.
            CourtyardScene.showListFragment(scene, 25);
        }
        
    }
    
    public DataPageEndListener(CourtyardScene scene)
    {
        this.scene = scene;
    }
}
