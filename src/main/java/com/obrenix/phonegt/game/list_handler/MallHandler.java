/*
 * Sells one unit of the clicked item per click and adds the entry's getValue() to saved money.
 * Eggs and wool are stored as counters in GameDBManager, and piglets as records. Any other item is
 * looked up among the sub-entries of the stored crops entry. Each path lowers the stock, saves
 * money and redraws. setupTitle shows current money with a gold icon.
 */
package com.obrenix.phonegt.game.list_handler;

import android.view.View;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListPageContext;

public class MallHandler implements PageHandler {
    @Override
    public void onItemClick(ListPageContext context, Contact contact, int position, View view) {
        if (contact != null) {
            int amount = contact.getAmount();
            // A null contact, or an entry whose displayed amount is zero or less, makes the click
            // do nothing.
            if (amount > 0) {
                if (contact.getMenuId() == 709) { //蛋
                    // After decrementing, the entry's amount is set from the stored counter, not
                    // from its own value. For example, a stored 3 becomes 2 and the entry then
                    // shows 2.
                    int eggNum = GameDBManager.getInstance().getEgg();
                    eggNum--;
                    GameDBManager.getInstance().setEgg(eggNum);
                    contact.setAmount(eggNum);
                    int money = GameDBManager.getInstance().getMoney();
                    GameDBManager.getInstance().saveMoney(money + contact.getValue());
                    context.refreshListAndTitle();
                } else if (contact.getMenuId() == 708) { //羊毛
                    int woolNubm = GameDBManager.getInstance().getWool();
                    woolNubm--;
                    GameDBManager.getInstance().setWool(woolNubm);
                    contact.setAmount(woolNubm);
                    int money = GameDBManager.getInstance().getMoney();
                    GameDBManager.getInstance().saveMoney(money + contact.getValue());
                    context.refreshListAndTitle();
                } else if (contact.getMenuId() == 1303) { //小猪
                    // A piglet is removed as a record, and the displayed amount is lowered locally
                    // from the clicked entry's own count.
                    GameDBManager.getInstance().removePig();
                    amount--;
                    contact.setAmount(amount);
                    int money = GameDBManager.getInstance().getMoney();
                    GameDBManager.getInstance().saveMoney(money + contact.getValue());
                    context.refreshListAndTitle();
                } else {
                    // Other items are matched by menu id among the crops sub-entries. The updated
                    // crops entry is saved back and the page 8 data is reloaded, since the clicked
                    // entry itself is not changed. If crops has no sub-entries or no id matches,
                    // nothing is sold and no money is added.
                    Contact crops = GameDBManager.getInstance().getCropsContact();
                    if (crops.isHaveSubMenu()) {
                        for (Contact subMenu : crops.getSubMenus()) {
                            if (subMenu.getMenuId() == contact.getMenuId()) {
                                subMenu.setAmount(--amount);
                                int money = GameDBManager.getInstance().getMoney();
                                GameDBManager.getInstance().saveMoney(money + contact.getValue());
                                GameDBManager.getInstance().setCropsContact(crops);
                                context.refresh(DataProvider.getInstance().getDataByType(8));
                                return;
                            }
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
        context.setTips(GameDBManager.getString(R.string.what_you_sell));
        context.setTitleTipsVisible(true);
        context.setMoneyText(GameDBManager.getInstance().getMoney() + "");
        context.setPayIcon(R.drawable.gold);
        context.setPayIconVisible(true);
        context.setSubTitleVisible(false);
    }
}
