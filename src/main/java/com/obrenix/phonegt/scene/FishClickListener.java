/*
 * Starts the fishing game when tapped. It removes the waiting prompt on the right button and the
 * pending click task, then inflates the fish view. If an info activity is attached, it restores
 * that activity's sleep and clean controls and their listeners. Finally it hands the fish view to
 * PetGameUtils.overlayHost and gives the view a FishCallbackListener built from this listener.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.game.ClickHandler;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.FishView;
import com.obrenix.phonegt.setting.PetInfoActivity;
import com.obrenix.phonegt.util.PetGameUtils;

public final class FishClickListener implements View.OnClickListener {
    public final FishingScene scene;

    public FishClickListener(FishingScene fishingScene) { this.scene = fishingScene; }

    @Override
    public void onClick(View view) {
        // 清理任务资源
        this.scene.rightButton.clearAnimation();
        this.scene.rightButton.setVisibility(View.INVISIBLE);
        // Cancels the scene's clickTask that is still queued on the fishing button, so it cannot
        // fire once the game view is shown.
        this.scene.fishingButton.removeCallbacks(this.scene.clickTask);
        // 加载钓鱼图
        LayoutInflater inflater = LayoutInflater.from((Context) this.scene.contextRef.get());
        this.scene.fishView = (FishView)inflater.inflate(R.layout.scene_fish_view_game,null);

        // 设置关闭按钮的事件回调
        PetInfoActivity bar=this.scene.infoActivity;
        // The info activity is optional. Without one, the fishing view still opens, only without
        // the sleep and clean controls being restored.
        if (bar != null) {
            bar.sleepView.setVisibility(View.VISIBLE);
            bar.cleanView.setVisibility(View.VISIBLE);
            bar.sleepView.setOnClickListener(bar.sleepClickListener);
            bar.cleanView.setOnClickListener(bar.cleanClickListener);
        }
        //设置点面钓鱼场景的点击
        this.scene.fishView.setOnClickListener(new ClickHandler(28));
        androidx.fragment.app.i_2 overlay = PetGameUtils.overlayHost;
        Context context = (Context) this.scene.contextRef.get();
        overlay.b(this.scene.fishView);

        this.scene.fishView.setICallBack(new FishCallbackListener(this));
    }
}
