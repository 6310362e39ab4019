/*
 * Runs when a gift animation ends: it re-enables the tapped view and, unless the gift is blocked,
 * shows the friend's message for the reward id; the first time each of ids 10000 to 10003 is
 * handled, it records the gift as sent and adds the matching item to saved stores. Afterwards it
 * schedules an icon step after 1500 ms and a text step after 3000 ms on the scene. The sent flag
 * is kept per id by V1000032Manager, so repeat taps only show the message.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.obrenix.phonegt.R;

import app.task.DelayedAction;
import app.task.DispatchRunnable;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.V1000032Manager;

/// <p>礼物动画监听</p>
public final class FriendGiftAnimationListener extends AnimatorListenerAdapter {
    public final int rewardId;
    public final StairPlaceScene scene;
    public final View view;
    public final boolean blocked;

    public FriendGiftAnimationListener(int rewardId, View view, StairPlaceScene scene, boolean blocked) {
        this.scene = scene;
        this.view = view;
        this.blocked = blocked;
        this.rewardId = rewardId;
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        super.onAnimationEnd(animation, isReverse);
        // 恢复点击监听
        view.setClickable(true);
        // Restored before the blocked and already-sent checks, so the view becomes tappable again
        // on every path.
        view.setEnabled(true);
        // 检查是否该礼物被阻止
        if (blocked) return;

        // 显示气泡文字
        String giftText = "";
        int iconRef = 0;
        switch (rewardId) {
            case 10000 -> {
                scene.showToast(scene.container, 1,"生日快乐啊！");
                // 检查是否已经赠送过
                if (V1000032Manager.getInstance().getFriendHandSend(10000)) return;
                giftText = "木头 x 50";
                iconRef = R.mipmap.option_up_3;
                // The flag is saved before the inventory change, so each id grants its reward at
                // most once.
                V1000032Manager.getInstance().setFriendHandSend(10000, true);
                // 获取材料联系人
                Contact breedContact = GameDBManager.getInstance().getMaterialContact();
                if (breedContact!=null) {
                    // 添加数量
                    for (Contact breedSubContact : breedContact.getSubMenus()) {
                        if (breedSubContact.getMenuId()==1903) {
                            breedSubContact.setAmount(breedSubContact.getAmount()+50);
                        }
                    }
                    // 保存
                    GameDBManager.getInstance().setMaterialContact(breedContact);
                }
            }
            case 10001 -> {
                scene.showToast(scene.container, 1,"希望你会喜欢这个礼物！");
                // 检查是否已经赠送过
                if (V1000032Manager.getInstance().getFriendHandSend(10001)) return;
                giftText = "服装券 x 10";
                iconRef = R.mipmap.dialog_clothe1;
                V1000032Manager.getInstance().setFriendHandSend(10001, true);
                // 赠送服装券
                GameDBManager.getInstance().setTicket(GameDBManager.getInstance().getTicket()+10);
            }
            case 10002 -> {
                scene.showToast(scene.container, 1,"希望你每天都开开心心的!");
                // 检查是否已经赠送过
                if (V1000032Manager.getInstance().getFriendHandSend(10002)) return;
                giftText = "玫瑰 x 99";
                iconRef = R.mipmap.dialog_crops3;
                V1000032Manager.getInstance().setFriendHandSend(10002, true);
                // 获取作物联系人
                Contact breedContact = GameDBManager.getInstance().getCropsContact();
                if (breedContact!=null) {
                    // 添加数量
                    for (Contact breedSubContact : breedContact.getSubMenus()) {
                        if (breedSubContact.getMenuId()==706) {
                            breedSubContact.setAmount(breedSubContact.getAmount()+99);
                        }
                    }
                    // 保存
                    GameDBManager.getInstance().setCropsContact(breedContact);
                }
            }
            case 10003 -> {
                scene.showToast(scene.container, 1,"希望你的梦想都能实现！");
                // 检查是否已经赠送过
                if (V1000032Manager.getInstance().getFriendHandSend(10003)) return;
                giftText = "鲷鱼 x 20";
                iconRef = R.mipmap.dialog_seed_3;
                V1000032Manager.getInstance().setFriendHandSend(10003, true);
                // 获取作物联系人
                Contact breedContact = GameDBManager.getInstance().getCropsContact();
                if (breedContact!=null) {
                    // 添加数量
                    for (Contact breedSubContact : breedContact.getSubMenus()) {
                        if (breedSubContact.getMenuId()==713) {
                            breedSubContact.setAmount(breedSubContact.getAmount()+20);
                        }
                    }
                    // 保存
                    GameDBManager.getInstance().setCropsContact(breedContact);
                }
            }
        }

        // 显示内容
        scene.postDelayed(new DelayedAction(this, iconRef, 5), 1500);
        scene.postDelayed(new DispatchRunnable(this, giftText, 12, false), 3000);
    }
}
