/*
 * Drives the fish-finding request in a PetHomeScene, reached through a DelayedPostTask owner.
 * Steps 0 and 1 each bounce the play button and show one line of dialogue. Any other step builds a
 * DialogView centered in the scene's container from the scene's fishReward map. That step reads
 * the wanted fish and count, picks the time of day from the fish's menu id, and stores the payment
 * in the scene's moodValue field. It then wires cancel to a DispatchClickListener and confirm to a
 * PurchaseClickListener that receives the fish and the count.
 */
package com.obrenix.phonegt.scene;

import android.widget.RelativeLayout;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.custom.DialogView;

import app.callbacks.NoOpClickListener;
import app.friend.ui.DispatchClickListener;
import app.pet.ui.PetSceneBase;

// 找鱼委托
public final class FindFishTask implements Runnable
{
    public final int step;
    
    public final DelayedPostTask owner;
    
    @Override
    public final void run()
    {
        switch(step)
        {
            case 0:
                PetHomeScene petHomeScene = owner.owner;
                PetSceneBase.bounceView(petHomeScene.playButton, -10, null);
                petHomeScene.showToast(petHomeScene.container, 0, "最近很多客人想买鱼");
                break;
            case 1:
                PetHomeScene petHomeScene_2 = owner.owner;
                PetSceneBase.bounceView(petHomeScene_2.playButton, -10, null);
                petHomeScene_2.showToast(petHomeScene_2.container, 0, "但有些鱼越来越难找了");
                break;
            default:
                //委托信息
                PetHomeScene petHomeScene_3 = owner.owner;
                DialogView dialogView = new DialogView(petHomeScene_3.contextRef.get());
                //显示到UI界面上
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                // Rule 13 is RelativeLayout.CENTER_IN_PARENT and -2 is WRAP_CONTENT, so the dialog
                // keeps its natural size in the middle of the container.
                params.addRule(13);
                petHomeScene_3.container.addView(dialogView, params);
                // fishReward must hold a Contact under "fish" and an Integer under "needNum"; if
                // either is missing, this step fails with a null dereference.
                Contact needFish = (Contact) petHomeScene_3.fishReward.get("fish");
                int needNum = ((Integer) petHomeScene_3.fishReward.get("needNum")).intValue();
                String introduce = needFish.getMenuName() + "x" +needNum;
                //活动地点
                String place = "海边";
                int menuId = needFish.getMenuId();
                String time="";
                // A menu id outside the three groups leaves time empty, so the dialog's
                // active-time line is blank.
                switch(menuId)
                {
                    case 716:
                    case 717:
                    case 727:
                    case 731:
                    case 732:
                    case 733:
                        time = "白天";
                        break;
                    case 728:
                    case 729:
                    case 730:
                    case 734:
                        time = "黄昏";
                        break;
                    case 735:
                    case 736:
                    case 737:
                    case 738:
                        time="夜晚";
                        break;
                }
                //报酬
                petHomeScene_3.moodValue = 3 * needNum * needFish.getValue();
                //填充信息
                dialogView.setCancelButtonText("没找到");
                dialogView.setConfirmButtonText("找到了");
                // The payment shown is moodValue, which is three times the count times the fish's
                // value; for example, 2 fish of value 10 pay 60 coins.
                dialogView.setHint(String.format("\n委托：%s\n地点：%s\n活跃时间：%s\n报酬：%d金币",
                        introduce, place, time, Integer.valueOf(petHomeScene_3.moodValue)));
                // Giving the dialog a click listener makes it clickable, so taps on its body are
                // taken by the dialog instead of reaching views beneath it.
                dialogView.setOnClickListener(new NoOpClickListener());
                //放弃的处理
                dialogView.setCancelClickListener(new DispatchClickListener(11, petHomeScene_3, dialogView));
                //找到了的处理
                dialogView.setConfirmClickListener(new PurchaseClickListener(petHomeScene_3, dialogView, needFish, needNum));
        }
    }
    
    public FindFishTask(DelayedPostTask owner, int step)
    {
        this.step = step;
        this.owner = owner;
    }
}
