/*
 * Handles furniture purchases. An affordable click adds one to the matching entry in the stored
 * furniture tree and makes that entry the only selected one among entries of the same type. It
 * then saves the tree, charges the item's value and reloads the list from data type 11. setupTitle
 * shows the purchase prompt and the balance with a gold icon.
 */
package com.obrenix.phonegt.game.list_handler;

import android.view.View;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListPageContext;

import java.util.List;

public class FurnitureShopHandler implements PageHandler {
    @Override
    public String getDisableReason(ListPageContext pageContext, Contact item) {
        return null;
    }

    @Override
    public void onItemClick(ListPageContext pageContext, Contact item, int position, View childItemView) {
        if (item != null) {
            int currentMoney = GameDBManager.getInstance().getMoney();
            if (currentMoney >= item.getValue()) {
                Contact contact = GameDBManager.getInstance().getFurnituresContact();
                if (contact.isHaveSubMenu()) {
                    // The same list is scanned twice, once to find the entry and once to change
                    // the selection. Both changes are made before the tree is saved, so the count
                    // and the selection are stored together.
                    List<Contact> contacts = contact.getSubMenus();
                    for (Contact sub : contacts) {
                        if (sub.getMenuId() == item.getMenuId()) {
                            int subFurnitureNum = sub.getAmount() + 1;
                            sub.setAmount(subFurnitureNum);

                            // 同类型家具只选中刚买的这一件
                            int currentType = sub.getType();
                            for (Contact con : contacts) {
                                // Entries are matched by type. Buying a type-3 item deselects
                                // every other type-3 entry and leaves the selections of other
                                // types unchanged.
                                if (con.getType() == currentType
                                        && sub.getMenuId() != con.getMenuId()) {
                                    con.setSelected(false);
                                }
                            }
                            sub.setSelected(true);

                            GameDBManager.getInstance().setFurnituresContact(contact);
                            GameDBManager.getInstance().saveMoney(currentMoney - item.getValue());

                            // The variable is reassigned to freshly loaded data after saving, so
                            // the refresh shows the stored state rather than the in-memory tree
                            // edited above.
                            contact = DataProvider.getInstance().getDataByType(11);
                            pageContext.refresh(contact);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setupTitle(ListPageContext pageContext) {
        pageContext.setTips(GameDBManager.getString(R.string.what_you_buy));
        pageContext.setTitleTipsVisible(true);
        String money = "" + GameDBManager.getInstance().getMoney();
        pageContext.setMoneyText(money);
        pageContext.setPayIcon(R.drawable.gold);
        pageContext.setPayIconVisible(true);
        pageContext.setSubTitleVisible(false);
    }
}
