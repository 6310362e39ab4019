/*
 * Toggles the clicked job entry. A job is stored as the partner work id in GameDBManager, or 0
 * when cleared, and mirrored in sPartnerWorkIDTemp. The page 59 data is then reloaded. setupTitle
 * names the stored job in the tips line, or shows only the base sentence when none is set.
 */
package com.obrenix.phonegt.game.list_handler;

import android.text.TextUtils;
import android.view.View;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListPageContext;

public class PartnerWorkHandler implements PageHandler {

    @Override
    public void onItemClick(ListPageContext context, Contact contact, int position, View view) {
        // Selection is read before it is flipped, so isSelect being true means this click clears
        // the job.
        boolean isSelect = contact.isSelected();
        contact.setSelected(!isSelect);
        if (!isSelect) {
            GameDBManager.getInstance().setPartnerWorkID(contact.getMenuId());
            // The comparison only skips rewriting an equal value, so the result matches a plain
            // assignment.
            if (GameDBManager.sPartnerWorkIDTemp != contact.getMenuId()) {
                GameDBManager.sPartnerWorkIDTemp = contact.getMenuId();
            }
            // Choosing 2403 also sets the farm new-day flag. Choosing any other job leaves that
            // flag unchanged, while clearing always resets it to false.
            if (contact.getMenuId() == 2403) {
                GameDBManager.getInstance().setPartnerFarmNewDay(true);
            }
        } else {
            // Clearing writes 0 no matter which entry was clicked, so deselecting any entry drops
            // the stored job.
            GameDBManager.getInstance().setPartnerWorkID(0);
            GameDBManager.sPartnerWorkIDTemp = 0;
            GameDBManager.getInstance().setPartnerFarmNewDay(false);
        }
        context.refresh(DataProvider.getInstance().getDataByType(59));
    }

    @Override
    public String getDisableReason(ListPageContext context, Contact contact) {
        return null;
    }

    @Override
    public void setupTitle(ListPageContext context) {
        String partnerWorkName = getPartnerWorkName();
        context.setTips(TextUtils.isEmpty(partnerWorkName) ? "可以安排家庭成员参与一项工作." :
                "可以安排家庭成员参与一项工作,已选择:" + partnerWorkName);
        context.setTitleTipsVisible(true);
        context.setPayIconVisible(false);
        context.setSubTitleVisible(false);
        context.setMoneyText("");
        context.removeAllHearts();
    }

    /**
     * Maps stored work ids 2401 through 2405 to display names. Any other id, including 0, yields
     * an empty string, which setupTitle treats as no job chosen.
     */
    private String getPartnerWorkName() {
        String partnerWorkName = "";
        switch (GameDBManager.getInstance().getPartnerWorkID()) {
            case 2401:
                partnerWorkName = "清洁";
                break;
            case 2402:
                partnerWorkName = "农场";
                break;
            case 2403:
                partnerWorkName = "牧场";
                break;
            case 2404:
                partnerWorkName = "鱼池";
                break;
            case 2405:
                partnerWorkName = "林场";
                break;
        }
        return partnerWorkName;
    }
}
