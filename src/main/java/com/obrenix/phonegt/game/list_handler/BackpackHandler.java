/*
 * Routes taps in the backpack lists according to the page number fixed at construction. On page
 * 16, a tap either opens a submenu page through enterSubMenu or hands the item back through
 * resultAndReturn. On page 42, a tap returns the item or opens its detail fragment, depending on a
 * static game-running flag. Taps on any other page do nothing, and no item is ever reported as
 * disabled.
 */
package com.obrenix.phonegt.game.list_handler;

import android.view.View;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.CollectionDetailFragment;
import com.obrenix.phonegt.game.ListPageContext;
import com.obrenix.phonegt.scene.SceneEgyptGame2;

/**
 * 背包及其子菜单行为，按 {@link #mPage} 分发。
 */
public class BackpackHandler implements PageHandler {

    private final int mPage;

    public BackpackHandler(int page) {
        mPage = page;
    }

    @Override
    public void onItemClick(ListPageContext session, Contact data, int position, View view) {
        if (mPage == 16) {
            // 背包主页
            if (data.getMenuId() == 808) {
                session.enterSubMenu(17, data);
            } else if (data.getMenuId() == 707) {
                session.enterSubMenu(18, data);
            } else if (data.getMenuId() == 1207) {
                session.enterSubMenu(42, data);
            } else if (data.getMenuId() == 1208) {
                session.enterSubMenu(43, data);
            } else if (data.getMenuId() == 1201) {
                session.resultAndReturn(data);
            } else if (data.getMenuId() == 1202) {
                session.resultAndReturn(data);
            } else if (data.getMenuId() == 1205) {
                // Menu 1205 consumes one feed before returning. With zero feed the tap does
                // nothing and the page stays open.
                int fn = GameDBManager.getInstance().getFeedNum();
                if (fn > 0) {
                    GameDBManager.getInstance().setFeedNum(fn - 1);
                    session.resultAndReturn(data);
                }
            } else if (data.getMenuId() == 1209) {
                // Menu 1209 only requires a positive fish-feed count and does not change that
                // count here.
                int fn = GameDBManager.getInstance().getFishFeedNum();
                if (fn > 0) {
                    session.resultAndReturn(data);
                }
            } else {
                session.resultAndReturn(data);
            }
        } else if (mPage == 42) {
            // 游戏进行中直接返回所选项，否则打开详情页
            if (SceneEgyptGame2.isRunning) {
                session.resultAndReturn(data);
            } else {
                session.openFragment(
                        CollectionDetailFragment.newInstance(data),
                        "CarpenterGoodsFragment");
            }
        }
    }

    @Override
    public void setupTitle(ListPageContext session) {
        session.setSubTitleVisible(false);
        session.setTitleTipsVisible(false);
    }

    @Override
    public String getDisableReason(ListPageContext session, Contact data) {
        return null;
    }
}
