/*
 * Job selection page. A click starts a work session in GameDBManager's Work record and returns the
 * job, with a daily cap on accumulated work time, and the title shows a localized prompt.
 */
package com.obrenix.phonegt.game.list_handler;

import android.view.View;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.bean.Work;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.game.ListPageContext;

import java.util.Calendar;

/**
 * 工作页面处理器
 */
public class WorkHandler implements PageHandler {

    @Override
    public void onItemClick(ListPageContext ctx, Contact contact, int position, View v) {
        Calendar calendar = Calendar.getInstance();
        Work work = GameDBManager.getInstance().getWork();
        // The daily total resets when the stored day differs from today's day of the month. At
        // 10800 or more, a toast is shown and nothing starts.
        if (work.getDay() != calendar.get(Calendar.DATE)) {
            work.setDay(calendar.get(Calendar.DATE));
            work.setTodaytime(0);
        }
        if (work.getTodaytime() >= 10800) {
            ctx.showToast("今日工作已满3小时~");
            return;
        }
        work.setWorkId(contact.getMenuId());
        work.setWorkname(contact.getMenuName());
        work.setIsworking(true);
        work.setStarttime(calendar.getTimeInMillis());
        GameDBManager.getInstance().setWork(work);
        ctx.resultAndReturn(contact);
    }

    @Override
    public String getDisableReason(ListPageContext ctx, Contact contact) {
        // Reasons are checked in order: sickness first, then a pet that is not adult. When neither
        // applies, a message about needing more schooling is returned. A null pet skips the age
        // check.
        if (ctx.isPetSick()) {
            return "生病了不能外出~";
        }
        Pet pet = GameDBManager.getInstance().getPet();
        if (pet != null && pet.getPetGrowType() != PetGrowType.PetGrow_Adult) {
            return "宠物成年才能去工作~";
        }
        return "学历不足，请先去学校学习课程~";
    }

    @Override
    public void setupTitle(ListPageContext ctx) {
        ctx.setTips(GameDBManager.getString(R.string.select_work));
        ctx.setTitleTipsVisible(true);
        ctx.setMoneyText("");
        ctx.setPayIconVisible(false);
        ctx.setSubTitleVisible(false);
    }
}
