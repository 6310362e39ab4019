/*
 * Church menu behavior. Every tap simply returns the item to the caller; the rules sit in
 * getDisableReason, which yields a message for a blocked item or null when it is allowed. Menu
 * 1502 is blocked on any day but Sunday. Menu 1503 runs a chain of checks on the pet, the love and
 * partner state and the cloth inventory, and reports the first check that fails. The title shows
 * the reputation value where other shops show money.
 */
package com.obrenix.phonegt.game.list_handler;

import android.view.View;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.game.ListPageContext;

import java.util.Calendar;

/**
 * 教堂行为。
 *
 * <p>具体规则：
 * <ul>
 *   <li>做礼拜：只能在周日；</li>
 *   <li>结婚：宠物必须成年、有交往对象、有钻戒、宠物状态正常，且尚无伴侣。</li>
 * </ul>
 * </p>
 */
public class ChurchHandler implements PageHandler {

    @Override
    public void onItemClick(ListPageContext session, Contact data, int position, View view) {
        session.resultAndReturn(data);
    }

    @Override
    public String getDisableReason(ListPageContext session, Contact data) {
        // Calendar.getInstance uses the default time zone, so "Sunday" follows the device's local
        // date.
        if (data.getMenuId() == 1502 && Calendar.getInstance().get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            return "星期天才能做礼拜~";
        }
        if (data.getMenuId() == 1503) {
            Pet pet = GameDBManager.getInstance().getPet();
            if (pet.getPetGrowType() != PetGrowType.PetGrow_Adult) {
                return "宠物成年才能结婚~";
            }
            if (GameDBManager.getInstance().getInLoveFriendID() == 0) {
                return "没有正在交往中的对象~";
            }
            // 钻戒数量
            Contact clothContact = GameDBManager.getInstance().getClothsContact();
            boolean hasRing = false;
            if (clothContact != null) {
                for (Contact cc : clothContact.getSubMenus()) {
                    // Only the first entry with id 331 is considered. A null cloth contact, or no
                    // such entry, counts as having no ring.
                    if (cc.getMenuId() == 331) {
                        hasRing = cc.getAmount() >= 1;
                        break;
                    }
                }
            }
            if (!hasRing) return "没有钻戒~";
            if (!isNormalState(pet)) return "请保持宠物最佳状态~";
            if (GameDBManager.getInstance().getPartner() != null) return "你已经有对象了~";
        }
        return null;
    }

    private static boolean isNormalState(Pet pet) {
        // The state is normal only when none of the bits 0x04, 0x08, 0x10, 0x20 and 0x40 is set.
        // For example, 0x02 passes, while 0x44 fails on both 0x40 and 0x04.
        return (pet.getPetStatusIndex() & 0x40) != 0x40
                && (pet.getPetStatusIndex() & 0x08) != 0x08
                && (pet.getPetStatusIndex() & 0x04) != 0x04
                && (pet.getPetStatusIndex() & 0x20) != 0x20
                && (pet.getPetStatusIndex() & 0x10) != 0x10;
    }

    @Override
    public void setupTitle(ListPageContext session) {
        session.setPayIconVisible(false);
        session.setTitleTipsVisible(true);
        session.setTips("你要做什么？");
        session.setMoneyText("爱心值：" + GameDBManager.getInstance().getReputation());
        session.setTitle("教堂");
        session.setSubTitleVisible(false);
    }
}
