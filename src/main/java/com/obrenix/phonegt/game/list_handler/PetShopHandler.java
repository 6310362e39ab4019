/*
 * Handles purchases on the pet shop list. A click checks the balance against the item's value,
 * updates a stored count or owned flag chosen by the item's menu id, saves the reduced balance and
 * refreshes the page. Ids without their own branch are matched against the stored pets, and the
 * matching entry and animal record are updated.
 */
package com.obrenix.phonegt.game.list_handler;

import android.view.View;

import com.obrenix.phonegt.bean.Animal;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListPageContext;

import java.util.List;

/**
 * 宠物商店页面处理器
 */
public class PetShopHandler implements PageHandler {

    @Override
    public void onItemClick(ListPageContext ctx, Contact contact, int position, View v) {
        // A null item or a balance below its value does nothing. An equal balance is allowed:
        // money 30 and value 30 leaves 0.
        if (contact == null) return;
        int money = GameDBManager.getInstance().getMoney();
        if (money < contact.getValue()) return;

        if (contact.getMenuId() == 1205) {
            // The stored count is incremented (2 becomes 3) and copied to the clicked contact so
            // the row shows the new total.
            int feednum = GameDBManager.getInstance().getFeedNum();
            feednum++;
            GameDBManager.getInstance().setFeedNum(feednum);
            contact.setAmount(feednum);
            GameDBManager.getInstance().saveMoney(money - contact.getValue());
            ctx.refreshListAndTitle();
        } else if (contact.getMenuId() == 1209) {
            int feedNum = GameDBManager.getInstance().getFishFeedNum();
            feedNum++;
            GameDBManager.getInstance().setFishFeedNum(feedNum);
            contact.setAmount(feedNum);
            GameDBManager.getInstance().saveMoney(money - contact.getValue());
            ctx.refreshListAndTitle();
        } else if (contact.getMenuId() == 1313) {
            int dogFood = GameDBManager.getInstance().getDogFood();
            dogFood++;
            GameDBManager.getInstance().setDogFood(dogFood);
            contact.setAmount(dogFood);
            GameDBManager.getInstance().saveMoney(money - contact.getValue());
            ctx.refreshListAndTitle();
        } else if (contact.getMenuId() == 1306) {
            GameDBManager.getInstance().setScissors(1);
            contact.setAmount(1);
            GameDBManager.getInstance().saveMoney(money - contact.getValue());
            ctx.refreshListAndTitle();
        } else if (contact.getMenuId() == 1307) {
            GameDBManager.getInstance().setBrush(1);
            contact.setAmount(1);
            GameDBManager.getInstance().saveMoney(money - contact.getValue());
            ctx.refreshListAndTitle();
        } else if (contact.getMenuId() == 1315) {
            GameDBManager.getInstance().setCatchNet(true);
            contact.setAmount(1);
            GameDBManager.getInstance().saveMoney(money - contact.getValue());
            ctx.refreshListAndTitle();
        } else if (contact.getMenuId() == 1312) {
            GameDBManager.getInstance().initDog();
            contact.setAmount(1);
            GameDBManager.getInstance().saveMoney(money - contact.getValue());
            ctx.refreshListAndTitle();
        } else {
            // Any other id is matched against the pets contact's submenus. With no submenus or no
            // match, the click returns without charging.
            Contact petsContact = GameDBManager.getInstance().getPetsContact();
            if (!petsContact.isHaveSubMenu()) return;
            for (Contact pet : petsContact.getSubMenus()) {
                if (pet.getMenuId() != contact.getMenuId()) continue;
                pet.setAmount(pet.getAmount() + 1);
                GameDBManager.getInstance().setPetsContact(petsContact);
                GameDBManager.getInstance().saveMoney(money - contact.getValue());
                // The list is refreshed with DataProvider data of type 12 rather than through
                // refreshListAndTitle.
                ctx.refresh(DataProvider.getInstance().getDataByType(12));
                List<Animal> animals = GameDBManager.getInstance().getAnimals();
                // The charge and the pet count are already saved, so a null animal list only skips
                // the animal reset.
                if (animals == null) return;
                // Only the first animal whose id equals the pet's menu id is reset to day 0, mood
                // 1, a birth time of now and bought. The list is saved even when none matches.
                for (Animal animal : animals) {
                    if (pet.getMenuId() != animal.getAnimalID()) continue;
                    animal.setAnimalDay(0);
                    animal.setAnimalID(pet.getMenuId());
                    animal.setMood(1);
                    animal.setBirthDay(System.currentTimeMillis());
                    animal.setBuy(true);
                    break;
                }
                GameDBManager.getInstance().setAnimals(animals);
                return;
            }
        }
    }

    @Override
    public void setupTitle(ListPageContext ctx) {
        ctx.setSubTitleVisible(false);
        ctx.setTitleTipsVisible(false);
    }

    @Override
    public String getDisableReason(ListPageContext ctx, Contact contact) {
        return null;
    }
}
