/*
 * Generic list page that passes whichever item is clicked back to the caller through
 * resultAndReturn, and hides the subtitle and title tips.
 */
package com.obrenix.phonegt.game.list_handler;

import android.view.View;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.game.ListPageContext;

/**
 * 返回结果页面处理器
 */
public class ReturnResultHandler implements PageHandler {

    @Override
    public void onItemClick(ListPageContext ctx, Contact contact, int position, View v) {
        ctx.resultAndReturn(contact);
    }

    @Override
    public void setupTitle(ListPageContext ctx) {
        ctx.setSubTitleVisible(false);
        ctx.setTitleTipsVisible(false);
    }

    @Override
    public String getDisableReason(ListPageContext ctx, Contact contact) {
        return null;
    }
}
