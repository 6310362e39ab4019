/*
 * Performs a gift outcome chosen by mode. Mode 0 shows the value as a coin toast, and mode 1 shows
 * a fifth of it. Any other mode raises the favor of friend 10007, consumes the item and then posts
 * two UI steps with pauses between them.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import app.kick.MessageTask;

public final class GiftRewardRunnable implements Runnable{
    public final int value;
    public final int mode;
    public final StairPlaceScene2 owner;
    public GiftRewardRunnable(StairPlaceScene2 owner,int value,int mode){
        this.mode=mode;
        this.owner=owner;
        this.value=value;
    }
    @Override
    public final void run(){
        int itemValue = value;
        StairPlaceScene2 sceneRef = owner;
        switch(mode){
            case 0:{
                owner.showToast(sceneRef.container,1,String.format("金币:%d",itemValue));
                break;
            }
            case 1:{
                // Integer division: a value of 100 shows 20, and 7 shows 1.
                owner.showToast(sceneRef.container, 1, String.format("金币:%d",itemValue/5));
                break;
            }
            default:{
                // 增加好感度
                try {
                    Friend friendduck = GameDBManager.getInstance().getFriend(10007);
                    friendduck.setReceivedGiftTime(System.currentTimeMillis());
                    // Item 113 adds 5 favor, any other item adds 2; the gift time is recorded
                    // either way before saving.
                    boolean isPrize = itemValue==113;
                    if(isPrize) friendduck.setFavorNum(friendduck.getFavorNum() + 5);
                    else friendduck.setFavorNum(friendduck.getFavorNum()+2);
                    GameDBManager.getInstance().setFriend(10007, friendduck);
                    PetGameUtils.consumeFoodOrCrop(itemValue);
                    StairPlaceScene2.sleepOrAbort(sceneRef, 200);
                    // UI steps go through marriageImage.post so they run on that view's thread,
                    // separated by pauses of 200 ms and 3000 ms.
                    sceneRef.marriageImage.post(new SceneActionTask(21, this));
                    StairPlaceScene2.sleepOrAbort(sceneRef, 3000);
                    sceneRef.marriageImage.post(new MessageTask(this, 7, isPrize));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
