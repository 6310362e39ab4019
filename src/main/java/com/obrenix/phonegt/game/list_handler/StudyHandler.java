/*
 * Course selection page. A click starts a study session stored in GameDBManager's Study record and
 * returns the course, subject to a daily study cap.
 */
package com.obrenix.phonegt.game.list_handler;

import android.view.View;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Study;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListPageContext;

import java.util.Calendar;

/**
 * 学习页面处理器
 */
public class StudyHandler implements PageHandler{

    @Override
    public void onItemClick(ListPageContext ctx, Contact contact, int position, View v) {
        // Courses whose amount has reached 100 cannot be started.
        if (contact != null && contact.getAmount() >= 100) return;
        Calendar calendar = Calendar.getInstance();
        Study study = GameDBManager.getInstance().getStudy();
        // The daily total resets when the stored day differs from today's day of the month.
        if (study.getDay() != calendar.get(Calendar.DATE)) {
            study.setDay(calendar.get(Calendar.DATE));
            study.setTodaytime(0);
        }
        // At 6000 or more accumulated today, a toast is shown and no session starts.
        if (study.getTodaytime() >= 6000) {
            ctx.showToast("今日学习已满100分钟");
            return;
        }
        // The course id, name and start time are recorded, and the record is stored before the
        // course is returned.
        study.setClassId(contact.getMenuId());
        study.setClassname(contact.getMenuName());
        study.setIsstudying(true);
        study.setStarttime(calendar.getTimeInMillis());
        GameDBManager.getInstance().setStudy(study);
        ctx.resultAndReturn(contact);
    }

    @Override
    public void setupTitle(ListPageContext ctx) {
        ctx.setTitleTipsVisible(true);
        ctx.setTips("");
        ctx.setPayIconVisible(false);
        ctx.setTips(GameDBManager.getString(R.string.select_course));
        ctx.setMoneyText("");
        ctx.setSubTitleVisible(false);
    }

    @Override
    public String getDisableReason(ListPageContext ctx, Contact contact) {
        return null;
    }
}
