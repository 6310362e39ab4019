/*
 * Handles clicks in a ForestGiftScene, with the action chosen by step. Step 0 disables the door
 * button, flips the pet horizontally, and walks it to 150 dp along the x axis over 2000 ms, with
 * an AnimatorEndListener on the move. Step 1 collects a waiting forest gift: it hides the gift
 * icon, resets the stored gift count and day, and grants an item chosen by giftItemId. Any other
 * step opens the sweep scene through the scene's host.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.view.View;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.db.GameDBManager;

import anim.AnimatorEndListener;
import app.runtime.AppUtils;

// 单击走过去
public final class ForestClickListener implements View.OnClickListener
{
    public final int step;
    
    public final ForestGiftScene owner;
    
    @Override
    public final void onClick(View view)
    {
        switch(step)
        {
            case 0:
                ForestGiftScene weatherScene = owner;
                //禁止再次点击
                weatherScene.doorButton.setEnabled(false);
                weatherScene.petView.setStep(10, 10);
                weatherScene.petView.setLoopCount(6);
                //水平翻转
                weatherScene.petView.setScaleX(-1);
                // A single-value ofFloat starts from the pet's current translationX and ends at
                // 150 dp.
                float _dest = AppUtils.dpToPx(150);
                //移动到目标位置
                ObjectAnimator animator = ObjectAnimator.ofFloat(weatherScene.petView, "translationX",
                        new float[]{_dest});
                animator.setDuration(2000);
                animator.start();
                weatherScene.petView.startAnimation();
                animator.addListener(new AnimatorEndListener(19, this));
                break;
            case 1:
                ForestGiftScene weatherScene_2 = owner;
                //是否有礼物
                if(weatherScene_2.giftItemId != 0)
                {
                    // 0x8 is View.GONE, so the icon also gives up its layout space.
                    weatherScene_2.giftIcon.setVisibility(0x00000008);
                    //清空
                    GameDBManager.getInstance().setForestGiftNum(0);
                    // The gift day is stored as the current time in milliseconds.
                    GameDBManager.getInstance().setForestGiftDay(System.currentTimeMillis());
                    //显示获得的道具
                    switch(weatherScene_2.giftItemId)
                    {
                        case 700:
                            ForestGiftScene.addSpinnerWithIcon(weatherScene_2, R.drawable.menu_crop_corn);
                            ForestGiftScene.addCropAmount(weatherScene_2, 700);
                            break;
                        case 702:
                            ForestGiftScene.addSpinnerWithIcon(weatherScene_2, R.drawable.crop_lilyofthevalley_gift);
                            ForestGiftScene.addCropAmount(weatherScene_2, 702);
                            break;
                        case 709:
                            ForestGiftScene.addSpinnerWithIcon(weatherScene_2, R.drawable.menu_rainbow_egg);
                            //增加一个彩蛋
                            GameDBManager.getInstance().setEgg(GameDBManager.getInstance().getEgg() + 1);
                            break;
                    }
                }
                break;
            default:
                owner.host.openSweepScene(null);
        }
    }
    
    public ForestClickListener(ForestGiftScene owner, int step)
    {
        this.step = step;
        this.owner = owner;
    }
}
