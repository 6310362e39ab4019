/*
 * Reads and updates fish ponds held in a FishPondRepository, looked up by fish type. Each method
 * loads the full list afresh through getAll, which turns a null list into an empty one. It then
 * changes the ponds it needs and writes back either the whole list or the single pond.
 */
package com.obrenix.phonegt.game.pond;

import java.util.ArrayList;
import java.util.List;

public class FishPondService {

    private final FishPondRepository repo;

    public FishPondService(FishPondRepository repo) {
        this.repo = repo;
    }

    public List<FishPond> getAll() {
        List<FishPond> list = repo.loadPonds();
        return (list == null) ? new ArrayList<>() : list;
    }

    /**
     * The stored pond of that fish type, or null; the repository keeps only the whole list.
     */
    private FishPond findPond(int fishType) {
        for (FishPond fp : getAll()) {
            if (fp != null && fp.fishType == fishType) return fp;
        }
        return null;
    }

    public FishPond getOrCreate(int fishType) {
        FishPond fp = findPond(fishType);
        if (fp != null) return fp;

        fp = new FishPond(fishType);
        repo.savePond(fp);
        return fp;
    }

    /**
     * 把所有鱼塘刷新到 today 并保存
     */
    public List<FishPond> updateAllToToday(int feedCountThisRound, boolean isResidencePond) {
        List<FishPond> list = getAll();
        for (FishPond fp : list) {
            fp.updateToToday(feedCountThisRound, list, isResidencePond);
        }
        repo.savePonds(list);
        return list;
    }

    public void feedAll() {
        List<FishPond> list = getAll();
        for (FishPond fp : list) {
            fp.feedFish();
        }
        repo.savePonds(list);
    }

    public void addAdultFish(int fishType) {
        FishPond fp = getOrCreate(fishType);
        // Math.max raises a negative stored count to 0 before adding, so -2 becomes 1 rather than
        // -1.
        fp.adultCount = Math.max(0, fp.adultCount) + 1;
        repo.savePond(fp);
    }

    public boolean catchAdultFish(int fishType) {
        FishPond fp = findPond(fishType);
        if (fp == null) return false;
        // Returns false without saving when the pond is missing or has no adults, so this method
        // never takes the count below 0.
        if (fp.adultCount <= 0) return false;
        fp.adultCount -= 1;
        repo.savePond(fp);
        return true;
    }

    public int getAllFishNum() {
        int n = 0;
        for (FishPond fp : getAll()) n += fp.totalCount();
        return n;
    }
}
