/*
 * Handles a dialog button shared by two scenes and split by type. Every branch vibrates and
 * removes the dialog from its scene before doing anything else. isFree means different things per
 * branch. In case 0, true does nothing further and false charges for a wish. In the courtyard
 * branch, true wakes the dog and false puts it to sleep, and both outcomes are persisted through
 * setDogSleepDay.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

import app.pet.ui.WeatherPetScene;
import app.runtime.AppUtils;
import ui.compat.FragmentUtils;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.DialogView;
import com.obrenix.phonegt.db.GameDBManager;

// 对话框按钮的点击监听
// Case 0: StairPlaceScene 许愿，需花费 2000 金币，之后依次执行三个延时任务
// 其它: SceneCourtyard (庭院场景) 中唤醒小狗或让小狗睡觉
public final class PlantScene implements View.OnClickListener {
    public final int type;
    public final WeatherPetScene scene;
    public final DialogView dialog;
    /**
     * In case 0, true skips both payment and the follow-up steps. In the courtyard branch, it
     * selects waking (true) or sleeping (false).
     */
    public final boolean isFree;

    /**
     * Type 0 expects a StairPlaceScene and any other value a SceneCourtyard, because onClick casts
     * scene to match.
     */
    public PlantScene(WeatherPetScene baseScene, DialogView dialogView, boolean isFree, int type) {
        this.type = type;
        this.scene = baseScene;
        this.dialog = dialogView;
        this.isFree = isFree;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            default:

                AppUtils.vibrate2();
                SceneCourtyard rootLayout = (SceneCourtyard) this.scene;
                rootLayout.rootLayout.removeView(dialog);

                // Without an animal view there is no dog to change, so only a message is shown.
                if (rootLayout.animalView == null) {
                    rootLayout.showMessage(rootLayout.rootLayout, "还没有小狗~");
                } else if (isFree) {
                    // 唤醒小狗
                    GameDBManager.getInstance().setDogSleepDay(0);
                    rootLayout.animalView.setAnimalSize(AppUtils.dpToPx(36), AppUtils.dpToPx(36));
                    rootLayout.animalView.setPixelMap(R.array.animation_pet11);
                    rootLayout.animalView.startAnimation();
                    // GameTask 23 follows after a delay taken from FragmentUtils.randomInt(500).
                    rootLayout.postDelayed(
                            new androidx.viewpager2.adapter.GameTask(23, PlantScene.this), FragmentUtils.randomInt(500)
                    );
                } else {
                    // 让小狗睡觉
                    GameDBManager.getInstance().setDogSleepDay(System.currentTimeMillis());
                    // The animal thread is told to stop and any exception from setStop is printed.
                    // The field is cleared either way.
                    if (rootLayout.animalThread != null) {
                        try {
                            rootLayout.animalThread.setStop(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        rootLayout.animalThread = null;
                    }
                    // The sleep pose uses a 50 by 40 dp frame placed at (60, 120) dp, compared
                    // with the 36 by 36 dp awake size.
                    rootLayout.animalView.setAnimalSize(AppUtils.dpToPx(50), AppUtils.dpToPx(40));
                    rootLayout.animalView.setX(AppUtils.dpToPx(60));
                    rootLayout.animalView.setY(AppUtils.dpToPx(120));
                    rootLayout.animalView.setPixelMap(R.array.animation_pet11_sleep);
                    rootLayout.animalView.startAnimation();
                }

                return;

            case 0:
                AppUtils.vibrate2();
                StairPlaceScene stairPlaceScene = (StairPlaceScene) this.scene;
                stairPlaceScene.container.removeView(dialog);
                if (!isFree) {
                    int money = GameDBManager.getInstance().getMoney();
                    // Exactly 2000 coins is enough. With 1999, the shortage message is shown and
                    // nothing is charged.
                    if (money < 2000) {
                        stairPlaceScene.showMessage(stairPlaceScene.container, "金币好像不够~");
                    } else {
                        GameDBManager.getInstance().saveMoney(money - 2000);
                        // started stays true until WishRewardAnimatorListener clears it after
                        // paying out.
                        stairPlaceScene.started = true;
                        stairPlaceScene.showMessage(stairPlaceScene.container, "-2000金币");
                        // The three steps fire 1.0, 2.5 and 3.5 seconds after the click, each
                        // built with this handler and its own index.
                        stairPlaceScene.postDelayed(new RandomEventRunnable(this, 0), 1000L);
                        stairPlaceScene.postDelayed(new RandomEventRunnable(this, 1), 2500L);
                        stairPlaceScene.postDelayed(new RandomEventRunnable(this, 2), 3500L);
                    }
                }
        }
    }
}
