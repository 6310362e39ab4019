/*
 * Runs one action of a StairPlaceScene2 chosen by eventType. Types 0, 1 and 3 show a toast, type 2
 * records the pet view's position as the base and shows the following dog, and type 4 adds a
 * purchase dialog. Type 5 and any other value run a timed sequence that posts numbered steps to
 * the UI thread and pauses between them with sleepOrAbort, so run blocks for several seconds in
 * those cases.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.widget.RelativeLayout;

import app.callbacks.NoOpClickListener;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.custom.DialogView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.V1000032Manager;
import app.listeners2.ActionClickListener;

public final class ShopEventTask implements Runnable
{
  public final int eventType;
  public final StairPlaceScene2 owner;

  public ShopEventTask(StairPlaceScene2 scene2, int i)
  {
    this.eventType = i;
    this.owner = scene2;
  }

  @Override
  public void run()
  {
    switch (this.eventType)
    {
    case 0:
      this.owner.showToast(this.owner.container, 1, "下次要更小心哦！");
      return;
    case 1:
      this.owner.showToast(this.owner.container, 1, "这是你的报酬！");
      return;
    case 2:
      float petX = this.owner.petView.getX();
      float petY = this.owner.petView.getY();
      // The base position is stored on the scene before showFollowingDog is called.
      this.owner.baseX = petX;
      this.owner.baseY = petY;
      this.owner.showFollowingDog();
      return;
    case 3:
      this.owner.showToast(this.owner.container, 1, "雪糕车打折卖你");
      return;
    case 4:
      DialogView dialog = new DialogView((Context)this.owner.contextRef.get());
      RelativeLayout.LayoutParams dialogLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
      // Rule 13 is RelativeLayout.CENTER_IN_PARENT, which centres the dialog.
      dialogLayoutParams.addRule(13);
      this.owner.container.addView(dialog, dialogLayoutParams);
      int saledIce = V1000032Manager.getInstance().getSaledIce();
      // At 1000 or more sold, the hint offers the car for 200000 coins; at 999 it offers it for
      // 990000. The same count is passed to the confirm listener with action 4.
      if (saledIce >= 1000)
        dialog.setHint(String.format("(已售冰淇淋:%d)，支付200000金币购买雪糕车？", new Object[] { Integer.valueOf(saledIce) }));
      else
        dialog.setHint(String.format("(已售冰淇淋:%d)，支付990000金币购买雪糕车？", new Object[] { Integer.valueOf(saledIce) }));
      dialog.setOnClickListener(new NoOpClickListener());
      dialog.setCancelClickListener(new DialogClickListener(this.owner, dialog, 2));
      dialog.setConfirmClickListener(new ActionClickListener(this.owner, dialog, saledIce, 4));
      return;
    case 5:
    	 try {
   		  // Steps 0 to 4 are posted with 1200 ms between each, about 4.8 s in all. An exception
   		  // stops the remaining steps and is printed.
   		  this.owner.postToUiThread(new AnimationStepTask(this,0));
         	StairPlaceScene2.sleepOrAbort(this.owner,1200);
   		  this.owner.postToUiThread(new AnimationStepTask(this,1));
         	StairPlaceScene2.sleepOrAbort(this.owner,1200);
   		  this.owner.postToUiThread(new AnimationStepTask(this,2));
         	StairPlaceScene2.sleepOrAbort(this.owner,1200);
   		  this.owner.postToUiThread(new AnimationStepTask(this,3));
         	StairPlaceScene2.sleepOrAbort(this.owner,1200);
   		  this.owner.postToUiThread(new AnimationStepTask(this,4));
   		}
   		catch (Exception localException)
        {
          localException.printStackTrace();
        }
      return;
    default:
    	try {
            // Friend 10007's favour rises by 2 before the moves. If getFriend returns null, the
            // resulting exception is caught below and no moves are posted.
            Friend mFriend = GameDBManager.getInstance().getFriend(10007);
            mFriend.setFavorNum(mFriend.getFavorNum() + 2);
            GameDBManager.getInstance().setFriend(10007, mFriend);
            // Five pet move steps follow, with pauses of 1500, 2500, 500 and 1000 ms, 5.5 s in
            // all.
            this.owner.postToUiThread(new PetMoveTask(this,0));
          	StairPlaceScene2.sleepOrAbort(this.owner,1500);
          	this.owner.postToUiThread(new PetMoveTask(this,1));
         	StairPlaceScene2.sleepOrAbort(this.owner,2500);
          	this.owner.postToUiThread(new PetMoveTask(this,2));
         	StairPlaceScene2.sleepOrAbort(this.owner,500);
          	this.owner.postToUiThread(new PetMoveTask(this,3));
         	StairPlaceScene2.sleepOrAbort(this.owner,1000);
          	this.owner.postToUiThread(new PetMoveTask(this,4));
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      return;
    }
  }
}
