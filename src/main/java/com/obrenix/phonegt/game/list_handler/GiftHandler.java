/*
 * Returns any clicked entry straight to the caller and never disables entries. Its title setup
 * clears hearts, subtitle and tips.
 */
package com.obrenix.phonegt.game.list_handler;

import android.view.View;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.game.ListPageContext;

public class GiftHandler implements PageHandler {
    @Override
    public void onItemClick(ListPageContext context, Contact contact, int position, View view) {
        context.resultAndReturn(contact);
    }

    @Override
    public String getDisableReason(ListPageContext context, Contact contact) {
        return null;
    }

    @Override
    public void setupTitle(ListPageContext context) {
        // Unlike GetOutHandler, this page also removes all hearts from the title area.
        context.removeAllHearts();
        context.setSubTitleVisible(false);
        context.setTitleTipsVisible(false);
    }

}
