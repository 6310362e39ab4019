/*
 * Pond list page. A click hands the chosen item straight back to the caller, and the title shows a
 * fixed hint plus a fed-today notice.
 */
package com.obrenix.phonegt.game.list_handler;

import android.view.View;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListPageContext;

/**
 * 池塘页面处理器
 */
public class PondHandler implements PageHandler {

    @Override
    public void onItemClick(ListPageContext ctx, Contact contact, int position, View v) {
        ctx.resultAndReturn(contact);
    }

    @Override
    public void setupTitle(ListPageContext ctx) {
        ctx.setTips("可以往鱼塘放鱼，也可以撒些饲料");
        ctx.setTitleTipsVisible(true);
        ctx.setPayIconVisible(false);
        ctx.setSubTitleVisible(false);
        // The notice appears only when fish were fed today; otherwise the money text is set to an
        // empty string.
        if (GameDBManager.getInstance().isFishFeedToday()) {
            ctx.setMoneyText("(今天已经喂过饲料了,饱食度:100%)");
        } else {
            ctx.setMoneyText("");
        }
    }

    @Override
    public String getDisableReason(ListPageContext ctx, Contact contact) {
        return null;
    }
}
