/*
 * Buys one unit per click when saved money covers the entry's value, adding it to the matching
 * sub-entry of the stored food entry. The steps run in this order: raise the food amount, save
 * food, deduct money, copy the new amount onto the clicked entry, then redraw only that row and
 * the title.
 */
package com.obrenix.phonegt.game.list_handler;

import android.view.View;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListPageContext;

public class MarketHandler implements PageHandler {
    @Override
    public void onItemClick(ListPageContext context, Contact contact, int position, View view) {
        if (contact != null) {
            int money = GameDBManager.getInstance().getMoney();
            // With money 50 and a value of 50, the purchase goes ahead and leaves 0. With 49, the
            // click does nothing.
            if (money >= contact.getValue()) {
                Contact food = GameDBManager.getInstance().getFoodContact();
                if (food.isHaveSubMenu()) {
                    for (Contact subMenu : food.getSubMenus()) {
                        // A purchase happens only on an id match inside the food sub-entries.
                        // Without a match, no money is taken.
                        if (subMenu.getMenuId() == contact.getMenuId()) {
                            int amount = subMenu.getAmount();
                            subMenu.setAmount(++amount);
                            GameDBManager.getInstance().setFoodContact(food);
                            GameDBManager.getInstance().saveMoney(money - contact.getValue());
                            contact.setAmount(amount); //更新
                            context.updateViewAndTitle(position, contact, view);
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public String getDisableReason(ListPageContext context, Contact contact) {
        return null;
    }

    @Override
    public void setupTitle(ListPageContext context) {
        context.setTips(GameDBManager.getString(R.string.what_you_buy));
        context.setTitleTipsVisible(true);
        context.setMoneyText(GameDBManager.getInstance().getMoney() + "");
        context.setPayIcon(R.drawable.gold);
        context.setPayIconVisible(true);
        context.setSubTitleVisible(false);
    }

}
