/*
 * Handles purchases from a shop list whose items carry a limited stock. Clicking an affordable
 * item that is in stock adds one to the matching entry in the stored crops tree, lowers the shop
 * stock at the clicked position, charges the item's value and saves the tree. The shop list is
 * then rebuilt from data type 70 and shown. The rebuilt submenu list is also placed into the
 * cached page 62 entry with menu id 1485, so going back to that page shows the new stock.
 * setupTitle shows the purchase prompt and the current balance with a gold icon, and clears all
 * hearts.
 */
package com.obrenix.phonegt.game.list_handler;

import android.util.Pair;
import android.view.View;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListPageContext;

import java.util.List;

public class FishHandler implements PageHandler {
    @Override
    public String getDisableReason(ListPageContext pageContext, Contact item) {
        return null;
    }

    @Override
    public void onItemClick(ListPageContext pageContext, Contact item, int position, View childItemView) {
        // On this page the item's amount is its remaining stock, so a click on an item with zero
        // stock does nothing.
        if (item != null && item.getAmount() > 0) {
            int currentMoney = GameDBManager.getInstance().getMoney();
            if (currentMoney >= item.getValue()) {
                Contact cropsContact = GameDBManager.getInstance().getCropsContact();
                if (cropsContact.isHaveSubMenu()) {
                    for (Contact sub : cropsContact.getSubMenus()) {
                        if (sub.getMenuId() == item.getMenuId()) {
                            int subCropsNum = sub.getAmount() + 1;
                            sub.setAmount(subCropsNum);
                            // The stock is lowered by list position, so the position must match
                            // the index the stored stock uses.
                            GameDBManager.getInstance().subFishShopNum(position);
                            GameDBManager.getInstance().saveMoney(currentMoney - item.getValue());
                            GameDBManager.getInstance().setCropsContact(cropsContact);

                            // The list is reloaded after the writes above so that the refreshed
                            // list shows the reduced stock.
                            Contact contentFishShop = DataProvider.getInstance().getDataByType(70);
                            pageContext.refresh(contentFishShop);

                            // 同步缓存页面中的子菜单
                            for (Pair<Integer, Contact> pair : pageContext.getPageCaches()) {
                                // Only the first cached page with key 62 is updated. Within it,
                                // every child with menu id 1485 gets the new list.
                                if (pair.first == 62) {
                                    List<Contact> subMenus = pair.second.getSubMenus();
                                    if (subMenus != null) {
                                        for (Contact subContact : subMenus) {
                                            if (subContact.getMenuId() == 1485) {
                                                subContact.setSubMenus(contentFishShop.getSubMenus());
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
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
        pageContext.removeAllHearts();
    }
}
