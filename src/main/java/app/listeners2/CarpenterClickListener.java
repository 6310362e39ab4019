/*
 * Handles two buttons of the carpenter goods screen. Kind 0 buys or selects the fragment's current
 * item, and any other kind goes back. When the item's amount is 0 or less it is a purchase. The
 * purchase checks the coin, wood, stone and gear flags in that order and shows the first shortage.
 * On success it deducts materials and coins, marks the item owned and selected, and starts a timer
 * for its type. An item already owned only costs a flat 1000 coins to select. Both paths save
 * through GameDBManager and end by posting event 666682.
 */
package app.listeners2;

import android.view.View;

import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import com.obrenix.phonegt.bean.Carpenter;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.CarpenterGoodsFragment;
import com.obrenix.phonegt.util.PetGameUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Holds no state of its own; it reads the fragment's current item and its enough* flags when
 * clicked.
 */
public final class CarpenterClickListener implements View.OnClickListener {

    /**
     * 0 means buy or select; any other value means back.
     */
    public final int kind;

    public final CarpenterGoodsFragment fragment;

    public CarpenterClickListener(CarpenterGoodsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CarpenterGoodsFragment goodsFragment = fragment;
        switch (kind) {
            case 0:
                // The shortage flags are read from the fragment and not recomputed here, so they
                // must be up to date before the click.
                Contact contact = goodsFragment.contact;
                if (contact != null) {
                    if (contact.getAmount() <= 0) {
                        if (!goodsFragment.enoughMoney) {
                            PetGameUtils.showMessageDialog(goodsFragment.requireActivity(), "金币好像不够~");
                            break;
                        } else if (!goodsFragment.enoughWood) {
                            PetGameUtils.showMessageDialog(goodsFragment.requireActivity(), "木头好像不够~");
                            break;
                        } else if (!goodsFragment.enoughStone) {
                            PetGameUtils.showMessageDialog(goodsFragment.requireActivity(), "石头好像不够~");
                            break;
                        } else if (!goodsFragment.enoughGear) {
                            PetGameUtils.showMessageDialog(goodsFragment.requireActivity(), "齿轮好像不够~");
                            break;
                        } else {
                            // Only the stored carpenter entry whose menu id matches the current
                            // item is changed. Entries of the same type are deselected, and
                            // entries of other types are left alone.
                            Contact contact2 = GameDBManager.getInstance().getCarpenterContact();
                            if (contact2 != null) {
                                if (contact2.getSubMenus() != null) {
                                    for (Contact contact3 : contact2.getSubMenus()) {
                                        if (goodsFragment.contact.getMenuId() == contact3.getMenuId()) {
                                            // Menu id 2121 also sets the static
                                            // GameDBManager.sHasTwoFloor flag.
                                            if (goodsFragment.contact.getMenuId() == 2121) {
                                                GameDBManager.sHasTwoFloor = true;
                                            }
                                            // Material costs come from the item's value. Each cost
                                            // is taken from the first material sub-entry with id
                                            // 1903, 1902 or 1910 and clamped at zero: 7 held and
                                            // 10 needed leaves 0. A cost of 0 skips its search.
                                            int woodNum = GameDBManager.getWoodByValue(goodsFragment.contact.getValue());
                                            Contact materialContact = DataProvider.getInstance().initMaterial();
                                            if (woodNum > 0) {
                                                Iterator<Contact> it = materialContact.getSubMenus().iterator();
                                                while (it.hasNext()) {
                                                    Contact subMenu = it.next();
                                                    if (subMenu.getMenuId() == 1903) {
                                                        subMenu.setAmount(Math.max(0, subMenu.getAmount() - woodNum));
                                                        break;
                                                    }
                                                }
                                            }
                                            int rockNum = GameDBManager.getStoneByValue(goodsFragment.contact.getValue());
                                            if (rockNum > 0) {
                                                Iterator<Contact> it2 = materialContact.getSubMenus().iterator();
                                                while (it2.hasNext()) {
                                                    Contact subMenu2 = it2.next();
                                                    if (subMenu2.getMenuId() == 1902) {
                                                        subMenu2.setAmount(Math.max(0, subMenu2.getAmount() - rockNum));
                                                        break;
                                                    }
                                                }
                                            }
                                            int gearNum = GameDBManager.getGearByValue(goodsFragment.contact.getValue());
                                            if (gearNum > 0) {
                                                Iterator<Contact> it3 = materialContact.getSubMenus().iterator();
                                                while (it3.hasNext()) {
                                                    Contact subMenu3 = it3.next();
                                                    if (subMenu3.getMenuId() == 1910) {
                                                        subMenu3.setAmount(Math.max(0, subMenu3.getAmount() - gearNum));
                                                        break;
                                                    }
                                                }
                                            }
                                            // The updated materials are saved before the item is
                                            // marked owned and before the coins are charged.
                                            GameDBManager.getInstance().setMaterialContact(materialContact);
                                            contact3.setAmount(1);
                                            contact3.setSelected(true);
                                            // Coins are charged by value2, while materials are
                                            // derived from value.
                                            GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() - goodsFragment.contact.getValue2());
                                        } else if (contact3.getType() == goodsFragment.contact.getType()) {
                                            contact3.setSelected(false);
                                        }
                                    }
                                    // The carpenter tree is saved once, after every sub-entry has
                                    // been updated.
                                    GameDBManager.getInstance().setCarpenterContact(contact2);
                                }
                                // The running list keeps one timer per type. The first entry of
                                // the item's type is overwritten with the new menu id and the
                                // current time; if there is none, a new entry is added.
                                List<Carpenter> carpenters = GameDBManager.getInstance().getCarpenterRuningList();
                                Carpenter temp = null;
                                Iterator<Carpenter> it4 = carpenters.iterator();
                                while (it4.hasNext()) {
                                    Carpenter item = it4.next();
                                    if (item.getType() == goodsFragment.contact.getType()) {
                                        temp = item;
                                        break;
                                    }
                                }
                                if (temp == null) {
                                    carpenters.add(new Carpenter(goodsFragment.contact.getMenuId(), goodsFragment.contact.getType(), System.currentTimeMillis()));
                                } else {
                                    temp.setMenuID(goodsFragment.contact.getMenuId());
                                    temp.setType(goodsFragment.contact.getType());
                                    temp.setStarttime(System.currentTimeMillis());
                                }
                                GameDBManager.getInstance().setCarpenterRuningList(carpenters);
                            }
                        }
                    } else if (!goodsFragment.enoughMoney) {
                        PetGameUtils.showMessageDialog(goodsFragment.requireActivity(), "金币好像不够~");
                        break;
                    } else {
                        Contact contact5 = GameDBManager.getInstance().getCarpenterContact();
                        if (contact5 != null && contact5.getSubMenus() != null) {
                            for (Contact contact6 : contact5.getSubMenus()) {
                                if (goodsFragment.contact.getMenuId() == contact6.getMenuId()) {
                                    contact6.setSelected(true);
                                } else if (contact6.getType() == goodsFragment.contact.getType()) {
                                    contact6.setSelected(false);
                                }
                            }
                            // Selecting an owned item always costs 1000 coins, whatever its
                            // value2.
                            GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() - 1000);
                            GameDBManager.getInstance().setCarpenterContact(contact5);
                            // Same timer update as in a purchase, so switching items restarts the
                            // timer for that type.
                            List<Carpenter> carpenters2 = GameDBManager.getInstance().getCarpenterRuningList();
                            Carpenter temp3 = null;
                            Iterator<Carpenter> it5 = carpenters2.iterator();
                            while (it5.hasNext()) {
                                Carpenter item2 = it5.next();
                                if (item2.getType() == goodsFragment.contact.getType()) {
                                    temp3 = item2;
                                    break;
                                }
                            }
                            if (temp3 == null) {
                                carpenters2.add(new Carpenter(goodsFragment.contact.getMenuId(), goodsFragment.contact.getType(), System.currentTimeMillis()));
                            } else {
                                temp3.setMenuID(goodsFragment.contact.getMenuId());
                                temp3.setType(goodsFragment.contact.getType());
                                temp3.setStarttime(System.currentTimeMillis());
                            }
                            GameDBManager.getInstance().setCarpenterRuningList(carpenters2);
                        }
                    }
                    // The event is posted even when no carpenter tree is stored, so listeners
                    // refresh in every branch that reaches here.
                    AppUtils.postEvent(new MessageEvent(666682, null));
                    break;
                } else {
                    // With no current item the click returns here; without it, control would fall
                    // into default and go back.
                    return;
                }
            default:
                // The hosting activity handles back, which leaves this screen.
                goodsFragment.requireActivity().onBackPressed();
                break;
        }
    }
}
