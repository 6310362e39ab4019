/*
 * Finishes a help event in a SushiShopScene. Unless the scene has stopped, it restarts the sushi
 * view's movement and thanks the player. When the count reaches 8, it also grants a one-time
 * collect reward and starts the follow-up task on the thread pool.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;

import app.runtime.ThreadPools;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import java.util.Iterator;

/**
 * 帮助事件奖励处理器
 */
public final class HelpRewardHandler {
    public final SceneTaskRunnable3 owner;

    public HelpRewardHandler(SceneTaskRunnable3 owner) {
        this.owner = owner;
    }

    public final void completeHelp(int i) {
        SushiShopScene scene = this.owner.host;
        if (scene.stopped) {
            return;
        }
        scene.sushiView.startMoving();
        scene.showToast(scene.rootView, 0, "感谢你的帮忙!");
        // Counts below 8 end after the thanks: 7 returns here, while 8 continues.
        if (i < 8) {
            return;
        }
        scene.getClass();
        GameDBManager db = GameDBManager.getInstance();
        Contact materialContact = db.getCollectContact();
        if (materialContact != null) {
            Iterator<Contact> it = materialContact.getSubMenus().iterator();
            while (it.hasNext()) {
                Contact leaf = it.next();
                if (leaf.getMenuId() != 1914) {
                    continue;
                }
                // 已经领取过奖励
                if (leaf.getAmount() > 0) {
                    return;
                }
                // Setting the amount of menu 1914 to 1 and saving the collect contact records the
                // reward, so a later call finds it above 0 and returns.
                leaf.setAmount(1);
                db.setCollectContact(materialContact);
                break;
            }
        }
        // This line is also reached when there is no collect contact or no entry has id 1914; the
        // follow-up task then runs without any record being saved.
        PetGameUtils.cache.preload((Context) scene.contextRef.get());
        ThreadPools.pools.execute(new SceneTaskRunnable3(scene, 1));
    }
}
