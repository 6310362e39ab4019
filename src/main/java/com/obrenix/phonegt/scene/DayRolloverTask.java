/*
 * Runnable bound to a GameActionTask, with two modes. Mode 0 shows a stat increase on the owner
 * scene with arguments 1 and 10. Any other mode runs the new-day rollover: it records a new day,
 * lets an NPC partner do its daily job, then resets the day's egg count, feed timestamps, feed
 * progress and fish-shop count.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.V1000032Manager;
import com.obrenix.phonegt.game.pond.FishPond;
import com.obrenix.phonegt.game.pond.FishPondRepository;

import java.util.ArrayList;
import java.util.List;

public final class DayRolloverTask implements Runnable {

    public final int mode;
    public final GameActionTask scene;

    public DayRolloverTask(GameActionTask scene, int mode) {
        this.mode = mode;
        this.scene = scene;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                scene.owner.showStatIncrease(1, 10);
                break;
            default:
                V1000032Manager.getInstance().addNewDay();
                scene.owner.getClass();
                // NPC 搭档
                if (GameDBManager.hasNpcPartner()) {
                    int partnerWorkId = GameDBManager.getInstance().getPartnerWorkID();
                    // A work id of zero or below means the partner has no job here. Among positive
                    // ids, only 2403 and 2404 lead to any work, and every other id does nothing.
                    if (partnerWorkId > 0) {
                        if (partnerWorkId == 2403) {
                            GameDBManager.getInstance().setPartnerFarmNewDay(true);
                        } else if (partnerWorkId == 2404) {
                            int num = GameDBManager.getInstance().getFishFeedNum();
                            // Each rollover uses up one stored fish feed, and with none left the
                            // ponds are not fed. Example: a count of 3 becomes 2, and each loaded
                            // pond gets one feedFish call.
                            if (num > 0) {
                                GameDBManager.getInstance().setFishFeedNum(num - 1);
                                GameDBManager.getInstance().fishFeed();

                                FishPondRepository fishPondRepository =
                                        FishPondRepository.getInstance(
                                                PetApplication.instance);
                                //喂鱼
                                List<FishPond> ponds = fishPondRepository.loadPonds();
                                // A null result from loadPonds is replaced by an empty list, so
                                // savePonds still runs, with no ponds.
                                if (ponds == null) {
                                    ponds = new ArrayList<>();
                                }
                                for (FishPond pond : ponds) {
                                    pond.feedFish();
                                }
                                fishPondRepository.savePonds(ponds);
                            }
                        }
                    }
                }
                // These resets run on every rollover, whether or not there is a partner.
                GameDBManager.getInstance().setTodayEgg(0);
                GameDBManager.getInstance().setLastFeedDay(0L);
                GameDBManager.getInstance().setLastFeedDay2(0L);

                GameDBManager.getInstance().setFeed1Progress(0);
                GameDBManager.getInstance().setFeed2Progress(0);

                GameDBManager.clearFishShopNum();
        }
    }
}
