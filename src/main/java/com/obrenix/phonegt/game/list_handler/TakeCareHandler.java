/*
 * Serves several pet-care list pages from one class, with the page number fixed at construction
 * selecting the behaviour. On page 1, ids 2, 5 and 6 call enterSubMenu with 2, 3 and 4, and other
 * ids are returned. Page 2 consumes food, page 3 checks the price, page 4 handles a ticket link
 * and clothes, and page 50 consumes food or dog food. Consumed counts and cloth selections are
 * written back to the stored contacts in GameDBManager.
 */
package com.obrenix.phonegt.game.list_handler;

import android.view.View;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListPageContext;
import com.obrenix.phonegt.util.CommonUtil;

import java.util.List;

/**
 * 照顾宠物页面处理器，根据不同的页面类型(mPage)进行不同的处理
 */
public class TakeCareHandler implements PageHandler {

    /**
     * Page number given by the creator. Values other than 1, 2, 3, 4 and 50 make clicks do
     * nothing.
     */
    private final int mPage;

    public TakeCareHandler(int page) {
        mPage = page;
    }

    @Override
    public void onItemClick(ListPageContext ctx, Contact contact, int position, View v) {
        switch (mPage) {
            case 1:
                // While the pet is sick, only id 5 responds, opening sub menu 3.
                if (ctx.isPetSick()) {
                    if (contact.getMenuId() == 5) {
                        ctx.enterSubMenu(3, contact);
                    }
                    return;
                }
                if (contact.getMenuId() == 2) {
                    ctx.enterSubMenu(2, contact);
                } else if (contact.getMenuId() == 5) {
                    ctx.enterSubMenu(3, contact);
                } else if (contact.getMenuId() == 6) {
                    ctx.enterSubMenu(4, contact);
                } else {
                    ctx.resultAndReturn(contact);
                }
                break;
            case 2:
                if (contact == null) break;
                // Only items with a positive amount are used. The matching stored food entry is
                // set to the clicked amount minus one (3 becomes 2), and the item is returned even
                // if no entry matches.
                int amount = contact.getAmount();
                if (amount <= 0) break;
                Contact fc = GameDBManager.getInstance().getFoodContact();
                if (fc.isHaveSubMenu()) {
                    for (Contact foodC : fc.getSubMenus()) {
                        if (foodC.getMenuId() != contact.getMenuId()) continue;
                        foodC.setAmount(amount - 1);
                        GameDBManager.getInstance().setFoodContact(fc);
                        break;
                    }
                }
                ctx.resultAndReturn(contact);
                break;
            case 3:
                if (contact == null) break;
                // Page 3 only checks that the balance covers the value; no money is deducted here.
                if (GameDBManager.getInstance().getMoney() < contact.getValue()) break;
                ctx.resultAndReturn(contact);
                break;
            case 4:
                if (contact.getMenuId() == 300) {
                    CommonUtil.gotoBuyTicketPage(ctx.getActivity());
                } else if (contact.getMenuId() == 331) {
                    ctx.resultAndReturn(contact);
                } else {
                    if(contact.getAmount()>0){
                        Contact clothsContact = GameDBManager.getInstance().getClothsContact();
                        List<Contact> clothsData = clothsContact.getSubMenus();
                        for (Contact cloth : clothsData) {
                            // Toggling a cloth on first deselects every other cloth of the same
                            // type, leaving it the only selected one of that type. Toggling it off
                            // touches nothing else.
                            if(cloth.getMenuId()==contact.getMenuId()){
                                boolean select = cloth.isSelected();
                                select = !select;
                                if(select){
                                    int type = cloth.getType();
                                    for (Contact temp : clothsData) {
                                        if(temp.getType()==type&&cloth.getMenuId()!=temp.getMenuId()){
                                            temp.setSelected(false);
                                        }
                                    }
                                }
                                cloth.setSelected(select);
                                break;
                            }
                        }
                        // The clothes contact is saved and the cloth-change flag is set even when
                        // no cloth matched, then the list is refreshed from the updated contact.
                        GameDBManager.getInstance().setClothsContact(clothsContact);
                        GameDBManager.getInstance().setClothChange(true);
                        ctx.refresh(clothsContact);
                    }
                }
                break;
            case 50:
                int amount2 = contact.getAmount();
                if (amount2 <= 0) break;
                // Id 104 decrements its stored food entry and 1313 decrements the dog food count.
                // Any other id with a positive amount is simply returned.
                if (contact.getMenuId() == 104) {
                    Contact fc2 = GameDBManager.getInstance().getFoodContact();
                    if (fc2.isHaveSubMenu()) {
                        for (Contact foodC2 : fc2.getSubMenus()) {
                            if (foodC2.getMenuId() != contact.getMenuId()) continue;
                            foodC2.setAmount(amount2 - 1);
                            GameDBManager.getInstance().setFoodContact(fc2);
                            break;
                        }
                    }
                } else if (contact.getMenuId() == 1313) {
                    int dogFood = GameDBManager.getInstance().getDogFood();
                    dogFood--;
                    GameDBManager.getInstance().setDogFood(dogFood);
                }
                ctx.resultAndReturn(contact);
                break;
        }
    }

    @Override
    public String getDisableReason(ListPageContext ctx, Contact contact) {
        // Only page 1 has disable reasons. Sickness disables every entry, naming the entry in the
        // message.
        if (mPage != 1) return null;
        if (ctx.isPetSick()) {
            return "生病了不能去" + contact.getMenuName();
        }
        // Id 3 is disabled when the status index lacks the 0x00010 bit and the toilet wait is zero
        // or less.
        if (contact.getMenuId() == 3) {
            Pet pet = GameDBManager.getInstance().getPet();
            if ((pet.getPetStatusIndex() & 0x00010) != 0x00010 && pet.getPetToiletWait() <= 0) {
                return "暂时不想上厕所~";
            }
        }
        return null;
    }

    @Override
    public void setupTitle(ListPageContext ctx) {
        ctx.setSubTitleVisible(false);
        ctx.setTitleTipsVisible(false);
    }
}
