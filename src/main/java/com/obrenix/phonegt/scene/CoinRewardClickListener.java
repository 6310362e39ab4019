/*
 * Handles taps on the work screen, with the mode choosing the action. Mode 0 previews the coins
 * earned so far while working, mode 1 settles the session, and any other mode hides the work
 * panel.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

import com.obrenix.phonegt.db.GameDBManager;

import java.util.Date;

public final class CoinRewardClickListener implements View.OnClickListener {
    public final WorkScene owner;
    public final int mode;

    public CoinRewardClickListener(WorkScene scene, int mode) {
        this.mode = mode;
        this.owner = scene;
    }

    @Override
    public void onClick(View event) {
        final WorkScene scene = owner;
        switch (mode) {
            case 0:
                if (scene.working) {
                    scene.resetDailyWork();
                    scene.workLayout.setVisibility(View.VISIBLE);
                    // Milliseconds since the recorded start. Dividing by 1000 and flooring gives
                    // whole seconds, and todaytime is read only after resetDailyWork has run.
                    long elapsed = new Date().getTime() - scene.work.getStarttime();
                    double seconds = Math.floor(elapsed / 1000.0F);
                    // 每日工作时间最多按10800秒计算
                    int earnings = scene.calculateEarnings(scene.work.getTodaytime() + seconds > 10800.0 ? 10800 - scene.work.getTodaytime() : seconds);
                    if (GameDBManager.getInstance().hasCatGod()) {
                        // The bonus shown is a tenth of the earnings, truncated: 55 coins shows an
                        // extra 5.
                        scene.titleText.setText(String.format("获得金币%d,额外获得%d", Integer.valueOf(earnings), Integer.valueOf((int)((float)earnings * 0.1F))));
                    } else {
                        scene.titleText.setText(String.format("获得金币%d", Integer.valueOf(earnings)));
                    }
                }
                break;
            case 1:
                // The stop button's listener is cleared before settling, so further taps on it no
                // longer reach this handler.
                scene.stopButton.setOnClickListener((View.OnClickListener)null);
                WorkScene.settleWork(scene);
                break;
            default:
                scene.workLayout.setVisibility(View.INVISIBLE);
        }

    }
}
