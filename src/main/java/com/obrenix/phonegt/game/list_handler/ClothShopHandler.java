/*
 * Buys clothes from the shop list, with the item's valueType choosing the currency. Each purchase
 * edits the stored cloth Contact in place. The matching sub-menu entry gains one unit, other
 * entries of its type are deselected and it is selected. The Contact is then saved, the currency
 * is deducted and the page is refreshed with the Contact. A valueType outside 0, 1 and 3, a cloth
 * Contact without sub-menus, or an item missing from the stored list changes nothing and charges
 * nothing.
 */
package com.obrenix.phonegt.game.list_handler;

import android.view.View;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListPageContext;
import com.obrenix.phonegt.util.CommonUtil;

import java.util.List;

/**
 * 服装店行为。
 *
 * <p>按 valueType 分 3 类：
 * <ul>
 *   <li>valueType=0 按金币购买：扣 {@code getValue()} 金币，同类型单选，并标记服装已变更；</li>
 *   <li>valueType=1 按票购买：扣票；</li>
 *   <li>valueType=3 按羊毛 + 金币购买：羊毛需够 {@code getValue()}，金币需够 {@code getValue2()}，两者都扣。</li>
 * </ul>
 * menuId==300 时跳转到 {@link CommonUtil#gotoBuyTicketPage}。
 * </p>
 */
public class ClothShopHandler implements PageHandler {

    @Override
    public void onItemClick(ListPageContext session, Contact data, int position, View view) {
        if (data == null) return;
        // This check runs before the currency switch, so menu 300 never buys anything, whatever
        // its valueType.
        if (data.getMenuId() == 300) {
            // 跳转购票页
            CommonUtil.gotoBuyTicketPage(session.getActivity());
            return;
        }
        switch (data.getValueType()) {
            case 0: { // 按金币购买
                int money = GameDBManager.getInstance().getMoney();
                // Money equal to the price is enough, and the purchase then leaves a balance of 0.
                if (money < data.getValue()) return;
                Contact cloth = GameDBManager.getInstance().getClothsContact();
                if (cloth.isHaveSubMenu()) {
                    List<Contact> lstmi = cloth.getSubMenus();
                    for (Contact mi : lstmi) {
                        if (mi.getMenuId() != data.getMenuId()) continue;
                        mi.setAmount(mi.getAmount() + 1);
                        // Type groups pieces that exclude each other. Buying an item of type 2,
                        // for example, unselects whichever other type-2 entry was selected.
                        int bst = mi.getType();
                        for (Contact ci : lstmi) {
                            if (ci.getType() == bst && mi.getMenuId() != ci.getMenuId()) {
                                ci.setSelected(false);
                            }
                        }
                        mi.setSelected(true);
                        GameDBManager.getInstance().setClothsContact(cloth);
                        GameDBManager.getInstance().saveMoney(money - data.getValue());
                        // Only gold purchases raise the cloth-change flag; the ticket and wool
                        // branches leave it unset.
                        GameDBManager.getInstance().setClothChange(true);
                        session.refresh(cloth);
                        break;
                    }
                }
                break;
            }
            case 1: { // 按票购买
                int ticket = GameDBManager.getInstance().getTicket();
                // Same flow as the gold branch, except that the price from getValue() comes out of
                // the ticket balance.
                if (ticket < data.getValue()) return;
                Contact cloth = GameDBManager.getInstance().getClothsContact();
                if (cloth.isHaveSubMenu()) {
                    List<Contact> lstmi = cloth.getSubMenus();
                    for (Contact mi : lstmi) {
                        if (mi.getMenuId() != data.getMenuId()) continue;
                        mi.setAmount(mi.getAmount() + 1);
                        int bst = mi.getType();
                        for (Contact ci : lstmi) {
                            if (ci.getType() == bst && mi.getMenuId() != ci.getMenuId()) {
                                ci.setSelected(false);
                            }
                        }
                        mi.setSelected(true);
                        GameDBManager.getInstance().setClothsContact(cloth);
                        GameDBManager.getInstance().setTicket(ticket - data.getValue());
                        session.refresh(cloth);
                        break;
                    }
                }
                break;
            }
            case 3: { // 按羊毛 + 金币购买
                int wool = GameDBManager.getInstance().getWool();
                // Both balances are checked before anything changes, so lacking either wool
                // (against getValue()) or gold (against getValue2()) aborts with no partial
                // charge. For example, wool 5, money 100, value 3 and value2 50 leave wool 2 and
                // money 50.
                if (wool < data.getValue()) return;
                int money = GameDBManager.getInstance().getMoney();
                if (money < data.getValue2()) return;
                Contact cloth = GameDBManager.getInstance().getClothsContact();
                if (cloth.isHaveSubMenu()) {
                    List<Contact> lstmi = cloth.getSubMenus();
                    for (Contact mi : lstmi) {
                        if (mi.getMenuId() != data.getMenuId()) continue;
                        mi.setAmount(mi.getAmount() + 1);
                        int bst = mi.getType();
                        for (Contact ci : lstmi) {
                            if (ci.getType() == bst && mi.getMenuId() != ci.getMenuId()) {
                                ci.setSelected(false);
                            }
                        }
                        mi.setSelected(true);
                        GameDBManager.getInstance().setClothsContact(cloth);
                        GameDBManager.getInstance().setWool(wool - data.getValue());
                        GameDBManager.getInstance().saveMoney(money - data.getValue2());
                        session.refresh(cloth);
                        break;
                    }
                }
                break;
            }
            default: break;
        }
    }

    @Override
    public void setupTitle(ListPageContext session) {
        session.setTips(GameDBManager.getString(R.string.what_you_buy));
        session.setTitleTipsVisible(true);
        session.setPayIconVisible(true);
        session.setPayIcon(R.drawable.paycoin);
        // The header shows the ticket balance with the pay-coin icon, even though the valueType 0
        // and 3 branches spend gold.
        session.setMoneyText(GameDBManager.getInstance().getTicket() + "");
        session.setSubTitleVisible(false);
    }

    @Override
    public String getDisableReason(ListPageContext session, Contact data) {
        return null;
    }
}
