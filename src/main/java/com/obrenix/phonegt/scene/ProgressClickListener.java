/*
 * Click handler for ClassroomScene's study controls. Type 0 updates the status line with the
 * current course's progress, adding the extra share when an hourglass is owned, and then shows the
 * study panel. Type 1 finishes the study. Any other type hides the panel.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.GameDBManager;

import java.util.List;

/* 按钮点击处理类 */
public final class ProgressClickListener implements View.OnClickListener {

    public final int actionType;

    public final ClassroomScene owner;

    public ProgressClickListener(ClassroomScene owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ClassroomScene scene ;
        switch (actionType) {
            case 0x0:
                scene = owner;
                // All four guards must pass; otherwise the click does nothing, and the panel is
                // not shown either.
                if (scene.studyActive.get() && !scene.destroyed.get() &&
                        scene.studyPanel != null && scene.study != null) {
                    if (null != scene.classesContact) {
                        // The reset runs before calculateStudyReward, so the reward is computed on
                        // the state left after any reset.
                        scene.resetDailyStudyIfNeeded();
                        long now = System.currentTimeMillis();
                        int classId = scene.study.getClassId();
                        List<Contact> curriculums = scene.classesContact.getSubMenus();
                        /* 查询是否拥有沙漏道具 */
                        boolean isHour = GameDBManager.getInstance().hasHourGlass();
                        /* 查找当前课程并计算进度 */
                        for (Contact curriculamContact : curriculums) {
                            // Only the first submenu whose id matches the study's class id is
                            // used. With no match the status text keeps its old value, yet the
                            // panel is still shown.
                            if (curriculamContact.getMenuId() == classId) {
                                ProgressResult result = scene.calculateStudyReward(curriculamContact, isHour, now);
                                int percent = result.progressPercent;
                                String message;
                                if (isHour) {
                                    int bonus = result.bonusPercent;
                                    // %% prints a literal percent sign, so class name X with
                                    // progress 40 and bonus 20 gives X进度40%，额外获得20%.
                                    message = String.format("%s进度%d%%，额外获得%d%%",
                                            scene.study.getClassname(), percent, bonus);
                                } else {
                                    message = String.format("%s进度%d%%",
                                            scene.study.getClassname(), percent);
                                }
                                scene.statusText.setText(message);
                                break;
                            }
                        }
                    }

                    scene.studyPanel.setVisibility(View.VISIBLE);
                }
                return;
            case 0x1:
                scene = owner;
                scene.finishStudy();
                return;
            default:
                scene = owner;
                if (scene.studyPanel != null) {
                    // INVISIBLE hides the panel but keeps its layout space.
                    scene.studyPanel.setVisibility(View.INVISIBLE);
                }
                return;
        }
    }
}
