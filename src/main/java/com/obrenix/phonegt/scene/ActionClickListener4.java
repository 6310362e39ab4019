/*
 * Handles a click on a StairPlaceScene element, choosing the action by the id fixed at
 * construction. Id 0 forwards a menu action to the scene's host and 1 bounces the scene. Id 2
 * opens a festival-table dialog and 3 opens the wishing-fountain dialog. Ids 4, 5, 6 and any other
 * id shake one of four friend icons. Both dialog branches build a DialogView centered in the
 * scene's container and pass that dialog to the button listeners so they can act on it. The
 * fountain branch overwrites scene.counter from the stored wishing count before it picks the
 * reward text, so later code that reads counter sees that value.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.obrenix.phonegt.custom.DialogView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.V1000032Manager;
import com.obrenix.phonegt.util.PetGameUtils;

import app.callbacks.NoOpClickListener;
import app.friend.ui.DispatchClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ActionClickListener4 implements View.OnClickListener {
    public final StairPlaceScene owner;
    /**
     * Selects the switch branch. Ids outside 0 to 6 fall to the default branch, which shakes the
     * friend 10003 icon.
     */
    public final int actionId;

    public ActionClickListener4(StairPlaceScene owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        StairPlaceScene scene;
        scene = owner;

        switch (this.actionId) {
            case 0:
                scene.host.onMenuAction(0);
                return;

            case 1 :
                StairPlaceScene.bounceWithCallback(scene, -10, true);
                return;

            case 2:
                DialogView dialog = new DialogView((Context)scene.contextRef.get());
                // -2 is WRAP_CONTENT for both sides, and rule 13 below is
                // RelativeLayout.CENTER_IN_PARENT, so the dialog sits centered at its natural
                // size.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);

                params.addRule(13);
                scene.container.addView(dialog, params);

                String petName = GameDBManager.getInstance().getPet().getPetName();
                // getPetDay is read as epoch milliseconds. The pattern keeps only month and day,
                // so the birthday line prints something like 03月15日 whatever the stored year.
                long petBirth = GameDBManager.getInstance().getPet().getPetDay();
                SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");

                StringBuilder festivalText = new StringBuilder();

                festivalText.append("节日表\n")
                        .append("1、").append(petName).append("生日:")
                        .append(formatter.format(new Date(petBirth)))
                        .append("\n");

                festivalText.append("2、烟火节:每月1日\n");
                festivalText.append("3、圣诞节:12月25日\n");
                festivalText.append("4、钓鱼比赛:每周六");

                dialog.setHint(festivalText.toString());
                dialog.setOnClickListener(new NoOpClickListener());
                // Both buttons get a DialogCloseListener bound to this listener and the dialog.
                // Only the trailing id, 0 for cancel and 1 for confirm, tells them apart.
                dialog.setCancelClickListener(new DialogCloseListener(this, dialog, 0));
                dialog.setConfirmClickListener(new DialogCloseListener(this, dialog, 1));
                return;

            case 3:
                // A broken fountain only shows a message. A working one does nothing at all while
                // scene.started is true.
                if (scene.fixedFountain) {
                    if (!scene.started) {
                        scene.counter = V1000032Manager.getInstance().getWishingTime();
                        boolean wishedToday = PetGameUtils.isSameDay(V1000032Manager.getInstance().getLastWishingDay(), System.currentTimeMillis());
                        String wishText;

                        // Wishing counts 1 to 6 each map to their own prize text. Any other count,
                        // such as 0 or 7, gets the default prize.
                        switch (scene.counter) {
                            case 1:
                                wishText = "鲷鱼x5";
                                break;

                            case 2:
                                wishText = "基础材料x10";
                                break;

                            case 3:
                                wishText = "进阶农作物种子x3";
                                break;

                            case 4:
                                wishText = "金币20000";
                                break;

                            case 5:
                                wishText = "金币50000";
                                break;

                            case 6:
                                wishText = "服装券x2";
                                break;

                            default:
                                wishText = "基础农作物x2";
                                break;
                        }

                        DialogView dialog2 = new DialogView((Context)scene.contextRef.get());
                        RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(-2, -2);

                        dialogParams.addRule(13);
                        scene.container.addView(dialog2, dialogParams);
                        // If the last wish fell on today's date, the dialog only previews
                        // tomorrow's prize. Otherwise it offers a wish for 2000 coins, with the
                        // chance from delayForLevel(counter) printed before a literal percent
                        // sign.
                        if (wishedToday) {
                            dialog2.setHint("明日心愿：" + wishText);
                        } else {
                            dialog2.setHint(String.format("(投入2000金币)许愿？\n今日心愿：几率%d%%\n%s", StairPlaceScene.delayForLevel(scene.counter), wishText));
                        }

                        dialog2.setOnClickListener(new NoOpClickListener());
                        dialog2.setCancelClickListener(new DispatchClickListener(5, scene, dialog2));
                        // The confirm listener receives wishedToday so it can tell a preview
                        // dialog from a wish offer.
                        dialog2.setConfirmClickListener(new PlantScene(scene, dialog2, wishedToday, 0));
                    }
                } else {
                    scene.showMessage(scene.container, "喷泉已经坏了");
                }

                return;

            case 4:
                // Cases 4, 5, 6 and default pair friend ids 10002, 10000, 10001 and 10003 with the
                // matching icon field.
                StairPlaceScene.shakeView(10002, scene.friend10002Icon, scene, false);
                return;

            case 5:
                StairPlaceScene.shakeView(10000, scene.friend10000Icon, scene, false);
                return;

            case 6:
                StairPlaceScene.shakeView(10001, scene.friend10001Icon, scene, false);
                return;

            default:
                StairPlaceScene.shakeView(10003, scene.friend10003Icon, scene, false);
                return;
        }
    }
}
