/*
 * Station list page. The title asks where to go and shows the current gold balance, and a click
 * pays the item's fare before returning the item as the result.
 */
package com.obrenix.phonegt.game.list_handler;

import android.view.View;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListPageContext;

/**
 * 车站页面处理器
 */
public class StationHandler implements PageHandler {

    @Override
    public void onItemClick(ListPageContext ctx, Contact contact, int position, View v) {
        // Null or unaffordable items do nothing. Otherwise the fare is deducted first (100 gold
        // and a fare of 40 saves 60), then the item is returned.
        if (contact == null) return;
        int money = GameDBManager.getInstance().getMoney();
        if (money < contact.getValue()) return;
        GameDBManager.getInstance().saveMoney(money - contact.getValue());
        ctx.resultAndReturn(contact);
    }

    @Override
    public void setupTitle(ListPageContext ctx) {
        ctx.setTips("你要去哪里?");
        ctx.setTitleTipsVisible(true);
        String moneyStr = GameDBManager.getInstance().getMoney() + "";
        ctx.setMoneyText(moneyStr);
        ctx.setPayIcon(R.drawable.gold);
        ctx.setPayIconVisible(true);
        ctx.setSubTitleVisible(false);
        ctx.removeAllHearts();
    }

    @Override
    public String getDisableReason(ListPageContext ctx, Contact contact) {
        return null;
    }
}
