/*
 * Serves a StairPlaceScene in two roles, chosen by step. Step 0 is a repeating cycle: while count
 * minus one is still positive, it spawns a sprite, schedules ShopSequenceTask steps 6 and 7, and
 * reschedules itself with the lowered count 4000 ms later. Any other step records a gift time for
 * friend 10008, raises that friend's favor by 2, and consumes count items. It then posts two
 * RewardEffectRunnable steps with pauses between them.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

public final class CountdownTask implements Runnable
{
    public final int step;
    
    public final StairPlaceScene owner;
    
    public final int count;
    
    @Override
    public final void run()
    {
        switch(step)
        {
            case 0:
                // The count drops before the check, so a task built with count 3 spawns two
                // sprites (at counts 2 and 1) and stops at 0; a count of 1 or less spawns none.
                int cnt = count - 1;
                StairPlaceScene host = owner;
                //次数用完
                if(cnt <= 0)
                {
                    return;
                }
                host.spawnSprite();
                host.postDelayed(new ShopSequenceTask(owner, 6), 1500);
                host.postDelayed(new ShopSequenceTask(owner, 7), 3000);
                // Each cycle lasts 4000 ms, and the two shop steps fall at 1500 and 3000 ms inside
                // it.
                host.postDelayed(new CountdownTask(owner, cnt, 0), 4000);
                break;
            default:
                StairPlaceScene room = owner;
                try
                {
                    // 记录收礼时间，好感度加2
                    Friend friend = GameDBManager.getInstance().getFriend(10008);
                    friend.setReceivedGiftTime(System.currentTimeMillis());
                    friend.setFavorNum(friend.getFavorNum() + 2);
                    // The friend record is saved before the items are consumed and before any
                    // pause, so an exception later in the sequence leaves the gift time and favor
                    // already stored.
                    GameDBManager.getInstance().setFriend(10008, friend);
                    //消耗道具
                    PetGameUtils.consumeFoodOrCrop(this.count);
                    StairPlaceScene.sleepAndCheck(room, 200);
                    room.petView.post(new RewardEffectRunnable(this, 0));
                    StairPlaceScene.sleepAndCheck(room, 3000);
                    room.petView.post(new RewardEffectRunnable(this, 1));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
        }
    }
    
    public CountdownTask(StairPlaceScene owner, int count, int step)
    {
        this.step = step;
        this.owner = owner;
        this.count = count;
    }
}
