/*
 * Handles the vehicle and furniture lists, with the page fixed at construction. Page 19 is a hub
 * that opens page 20 or 21. Pages 20 and 21 toggle selections inside the car or furniture Contact
 * loaded from GameDBManager, then write the whole Contact back and refresh the page with it. Only
 * items with an amount above zero can be toggled; taps on other items are ignored.
 */
package com.obrenix.phonegt.game.list_handler;

import android.view.View;

import com.obrenix.base.Event;
import com.obrenix.base.EventBusUtil;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListPageContext;

import java.util.List;

/**
 * 车辆 / 家具 菜单行为（page 19/20/21）。
 */
public class CarRoomHandler implements PageHandler {

    private final int mPage; // 19 / 20 / 21

    public CarRoomHandler(int page) {
        mPage = page;
    }

    @Override
    public void onItemClick(ListPageContext session, Contact data, int position, View view) {
        switch (mPage) {
            case 19:
                if (data.getMenuId() == 1100) {
                    session.enterSubMenu(20, data);
                } else if (data.getMenuId() == 1101) {
                    session.enterSubMenu(21, data);
                }
                break;
            case 20:
                if (data.getAmount() > 0) {
                    Contact carContact = GameDBManager.getInstance().getCarsContact();
                    List<Contact> lstMenu = carContact.getSubMenus();
                    // The toggle direction comes from the tapped row's flag, not from the stored
                    // entry. Tapping an unselected car selects it and clears every other car.
                    // Tapping a selected car clears only that car and leaves the rest unchanged.
                    boolean bSel = data.isSelected();
                    for (Contact mi : lstMenu) {
                        if (mi.getMenuId() == data.getMenuId()) {
                            mi.setSelected(!bSel);
                        } else if (!bSel) {
                            mi.setSelected(false);
                        }
                    }
                    GameDBManager.getInstance().setCarsContact(carContact);
                    session.refresh(carContact);
                    // Event 666673 is posted with a null payload after every saved car change.
                    EventBusUtil.sendEvent(new Event<>(666673, null));
                }
                break;
            case 21:
                if (data.getAmount() > 0) {
                    Contact funContact = GameDBManager.getInstance().getFurnituresContact();
                    List<Contact> lstMenu = funContact.getSubMenus();
                    for (Contact ii : lstMenu) {
                        // Only the first entry with a matching menu id is toggled; the break after
                        // it ends the scan.
                        if (ii.getMenuId() != data.getMenuId()) continue;
                        boolean bSel = ii.isSelected();
                        int type = ii.getType();
                        // Selecting a furniture piece clears every other piece of the same type.
                        // Deselecting a piece touches nothing else.
                        if (!bSel) {
                            for (Contact mi : lstMenu) {
                                if (mi.getType() == type && ii.getMenuId() != mi.getMenuId()) {
                                    mi.setSelected(false);
                                }
                            }
                        } else if (ii.getMenuId() == 1011) {
                            // 取消 1011 的前提是拥有 1012，否则不做任何改动
                            for (Contact other : lstMenu) {
                                if (other.getMenuId() == 1012 && other.getAmount() <= 0) {
                                    // Returning here skips the save and refresh, so the lists stay
                                    // as loaded. Any 1012 entry with an amount of zero or less
                                    // triggers this.
                                    return;
                                }
                            }
                        }
                        ii.setSelected(!bSel);
                        break;
                    }
                    GameDBManager.getInstance().setFurnituresContact(funContact);
                    session.refresh(funContact);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setupTitle(ListPageContext session) {
        session.setSubTitleVisible(false);
        session.setTitleTipsVisible(false);
    }

    @Override
    public String getDisableReason(ListPageContext session, Contact data) {
        return null;
    }
}
