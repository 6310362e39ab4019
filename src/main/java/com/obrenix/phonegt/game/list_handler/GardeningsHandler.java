/*
 * Handles three gardening shop pages; the page number is chosen at construction. Page 9 opens page
 * 48 for menu 2205, buys fertilizer for menu 1202, and buys seeds into the stored seed tree for
 * any other item. Page 48 opens page 49 for menu 2200 or buys the big watering can for menu 2206.
 * Page 49 buys plant holes and copies the updated hole list into the cached page-48 entry. Each
 * purchase needs a balance of at least the item's value and subtracts that value; then the list,
 * or the clicked row and the title, are refreshed.
 */
package com.obrenix.phonegt.game.list_handler;

import android.util.Pair;
import android.view.View;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListPageContext;

import java.util.List;

public class GardeningsHandler implements PageHandler {
    /**
     * Page number that selects which switch branch handles clicks. Any value other than 9, 48 or
     * 49 makes every click do nothing.
     */
    private final int mPage;

    public GardeningsHandler(int page) {
        mPage = page;
    }

    @Override
    public String getDisableReason(ListPageContext pageContext, Contact item) {
        return null;
    }

    @Override
    public void onItemClick(ListPageContext pageContext, Contact item, int position, View childItemView) {
        switch (mPage) {
            case 9: {
                if (item != null) {
                    int currentMoney = GameDBManager.getInstance().getMoney();
                    // Navigation is checked before the balance, so menu 2205 opens its submenu
                    // even when the player has no money.
                    if (item.getMenuId() == 2205) {
                        pageContext.enterSubMenu(48, item);
                        return;
                    }
                    if (currentMoney >= item.getValue()) {
                        if (item.getMenuId() == 1202) {
                            // Fertilizer is stored as a single counter rather than in a tree. The
                            // row's amount becomes the new total, for example 4 becomes 5.
                            int subFertilizer = GameDBManager.getInstance().getFertilizer() + 1;
                            GameDBManager.getInstance().setFertilizer(subFertilizer);
                            item.setAmount(subFertilizer);
                            GameDBManager.getInstance().saveMoney(currentMoney - item.getValue());

                            // The whole list and the title are refreshed because the balance shown
                            // in the title has changed.
                            pageContext.refreshListAndTitle();
                        } else {
                            Contact contact = GameDBManager.getInstance().getSeedsContact();
                            if (contact.isHaveSubMenu()) {
                                for (Contact sub : contact.getSubMenus()) {
                                    if (sub.getMenuId() == item.getMenuId()) {
                                        int subSeedNum = sub.getAmount() + 1;
                                        sub.setAmount(subSeedNum);
                                        GameDBManager.getInstance().setSeedsContact(contact);
                                        GameDBManager.getInstance().saveMoney(currentMoney - item.getValue());
                                        item.setAmount(subSeedNum);

                                        pageContext.updateViewAndTitle(position, item, childItemView);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 48: {
                // Any menu id other than 2200 and 2206 is ignored on this page.
                if (item.getMenuId() == 2200) {
                    pageContext.enterSubMenu(49, item);
                } else if (item.getMenuId() == 2206) {
                    // 大浇水壶
                    int currentMoney = GameDBManager.getInstance().getMoney();
                    if (currentMoney >= item.getValue()) {
                        // Ownership is a boolean flag, and the row's amount is set to 1 rather
                        // than incremented.
                        GameDBManager.getInstance().setBigWater(true);
                        item.setAmount(1);
                        GameDBManager.getInstance().saveMoney(currentMoney - item.getValue());

                        pageContext.refreshListAndTitle();
                    }
                }
                break;
            }
            case 49: {
                if (item != null) {
                    int currentMoney = GameDBManager.getInstance().getMoney();
                    if (currentMoney >= item.getValue()) {
                        Contact contact = GameDBManager.getInstance().getPlanHolesContact();
                        if (contact.isHaveSubMenu()) {
                            for (Contact sub : contact.getSubMenus()) {
                                if (sub.getMenuId() == item.getMenuId()) {
                                    int subPlantHolesNum = sub.getAmount() + 1;
                                    sub.setAmount(subPlantHolesNum);

                                    item.setAmount(sub.getAmount() + 1);
                                    GameDBManager.getInstance().saveMoney(currentMoney - item.getValue());

                                    // 更新页面缓存中的地块数据
                                    for (Pair<Integer, Contact> pair : pageContext.getPageCaches()) {
                                        if (pair.first == 48) {
                                            List<Contact> subMenus = pair.second.getSubMenus();
                                            if (subMenus != null) {
                                                for (Contact subContact : subMenus) {
                                                    if (subContact.getMenuId() == 2200) {
                                                        subContact.setSubMenus(contact.getSubMenus());
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }

                            // The save and refresh run after the loop even if no sub-entry
                            // matched. In that case the unchanged tree is written back and no
                            // money is charged.
                            GameDBManager.getInstance().setPlanHolesContact(contact);
                            pageContext.refresh(contact);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void setupTitle(ListPageContext pageContext) {
        // Same title setup as the other shops: the purchase prompt, and the balance read at this
        // moment shown next to a gold icon.
        pageContext.setTips(GameDBManager.getString(R.string.what_you_buy));
        pageContext.setTitleTipsVisible(true);
        String money = "" + GameDBManager.getInstance().getMoney();
        pageContext.setMoneyText(money);
        pageContext.setPayIcon(R.drawable.gold);
        pageContext.setPayIconVisible(true);
        pageContext.setSubTitleVisible(false);
    }
}
