/*
 * Handles purchase clicks on a store list. If the player can afford the clicked item, one unit is
 * added to the matching entry in a stored inventory tree, the item's value is taken from the
 * balance, and the clicked row and the title are redrawn. Items with menu id 1900 go into the
 * collection tree and can be bought only while their amount is zero. All other items go into the
 * food tree with no such limit. setupTitle hides both the subtitle and the title tips.
 */
package com.obrenix.phonegt.game.list_handler;

import android.view.View;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListPageContext;

public class EgyptStoreHandler implements PageHandler {
    @Override
    public String getDisableReason(ListPageContext pageContext, Contact item) {
        return null;
    }

    @Override
    public void onItemClick(ListPageContext pageContext, Contact item, int position, View childItemView) {
        if (item != null) {
            int currentMoney = GameDBManager.getInstance().getMoney();
            // The affordability test uses >=, so the whole balance can be spent: with 50 money, an
            // item of value 50 is bought and 0 is left.
            if (currentMoney >= item.getValue()) {
                if (item.getMenuId() == 1900) {
                    // 收藏品只能购买一次
                    if (item.getAmount() > 0) {
                        return;
                    }
                    // The collection tree is read, its sub-entry is changed in place, and the tree
                    // is written back with setCollectContact. That write-back is what stores the
                    // new count.
                    Contact contact = GameDBManager.getInstance().getCollectContact();
                    if (contact != null && contact.isHaveSubMenu()) {
                        for (Contact sub : contact.getSubMenus()) {
                            if (sub.getMenuId() == item.getMenuId()) {
                                int subMuseumNum = sub.getAmount() + 1;
                                sub.setAmount(subMuseumNum);
                                GameDBManager.getInstance().setCollectContact(contact);
                                GameDBManager.getInstance().saveMoney(currentMoney - item.getValue());
                                // The row takes its amount from the stored sub-entry, so the view
                                // shows the persisted count rather than a separately incremented
                                // number.
                                item.setAmount(sub.getAmount());
                                pageContext.updateViewAndTitle(position, item, childItemView);
                                // The loop stops at the first match. If no sub-entry has the
                                // item's menu id, nothing is saved and no money is charged.
                                break;
                            }
                        }
                    }
                } else {
                    // Same read, increment, write-back and charge steps as above, applied to the
                    // food tree without the buy-once check.
                    Contact contact = GameDBManager.getInstance().getFoodContact();
                    if (contact.isHaveSubMenu()) {
                        for (Contact sub : contact.getSubMenus()) {
                            if (sub.getMenuId() == item.getMenuId()) {
                                int subFoodNum = sub.getAmount() + 1;
                                sub.setAmount(subFoodNum);
                                GameDBManager.getInstance().setFoodContact(contact);
                                GameDBManager.getInstance().saveMoney(currentMoney - item.getValue());
                                item.setAmount(sub.getAmount());
                                pageContext.updateViewAndTitle(position, item, childItemView);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setupTitle(ListPageContext pageContext) {
        pageContext.setSubTitleVisible(false);
        pageContext.setTitleTipsVisible(false);
    }
}
