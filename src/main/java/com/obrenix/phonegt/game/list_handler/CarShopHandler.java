/*
 * Buys one car per tap, and ignores the tap unless money covers the item's value. The matching
 * entry in the stored car list gains one unit, the price is deducted and that entry becomes
 * selected. The edited car Contact is saved, but the page is refreshed from DataProvider data type
 * 10, not from that Contact.
 */
package com.obrenix.phonegt.game.list_handler;

import android.view.View;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListPageContext;

import java.util.List;

/**
 * 车辆商店行为。
 *
 * <p>点击一项：扣钱、加数量、单选。</p>
 */
public class CarShopHandler implements PageHandler {

    @Override
    public void onItemClick(ListPageContext session, Contact data, int position, View view) {
        if (data == null) return;
        int money = GameDBManager.getInstance().getMoney();
        if (money < data.getValue()) return;

        Contact carContact = GameDBManager.getInstance().getCarsContact();
        List<Contact> lstMenu = carContact.getSubMenus();
        if (lstMenu == null) return;
        // Every non-matching car is deselected. If no entry matches the tapped id, nothing is
        // charged, but all cars end up deselected and saved.
        for (Contact mi : lstMenu) {
            if (mi.getMenuId() == data.getMenuId()) {
                mi.setAmount(mi.getAmount() + 1);
                GameDBManager.getInstance().saveMoney(money - data.getValue());
                mi.setSelected(true);
            } else {
                mi.setSelected(false);
            }
        }
        GameDBManager.getInstance().setCarsContact(carContact);
        session.refresh(DataProvider.getInstance().getDataByType(10));
    }

    @Override
    public void setupTitle(ListPageContext session) {
        session.setTips(GameDBManager.getString(R.string.what_you_buy));
        session.setTitleTipsVisible(true);
        session.setMoneyText(GameDBManager.getInstance().getMoney() + "");
        session.setPayIcon(R.drawable.gold);
        session.setPayIconVisible(true);
        session.setSubTitleVisible(false);
    }

    @Override
    public String getDisableReason(ListPageContext session, Contact data) {
        return null;
    }
}
