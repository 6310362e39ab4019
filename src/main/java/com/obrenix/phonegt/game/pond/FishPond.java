/*
 * Tracks one fish type's pond as an adult count plus fry that count down to adulthood.
 * updateToToday replays each elapsed day through growOneDay, which breeds only while the total
 * across the listed ponds stays under the cap.
 */
package com.obrenix.phonegt.game.pond;

import com.obrenix.phonegt.util.PetGameUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FishPond {
    public int fishType;

    public List<SmallFish> smallFishes = new ArrayList<>();

    public int adultCount;

    public long lastUpdateTimeMillis;

    public int feedCountToday;

    public int singleAdultBreedCounter;

    public FishPond() {
    }

    public FishPond(int fishType) {
        this.fishType = fishType;
        this.adultCount = 0;
        this.lastUpdateTimeMillis = System.currentTimeMillis();
        this.feedCountToday = 0;
        this.singleAdultBreedCounter = 0;
    }

    public void addSmallFish() {
        if (smallFishes == null) {
            smallFishes = new ArrayList<>();
        }
        smallFishes.add(new SmallFish());
    }

    public void feedFish() {
        feedCountToday++;
    }

    /**
     * The cap counts every pond in allPonds, including this one if it is listed.
     */
    public void growOneDay(int maxTotalFish, List<FishPond> allPonds) {
        int total = 0;
        if (allPonds != null) {
            for (FishPond p : allPonds) {
                total += (p == null ? 0 : p.totalCount());
            }
        }
        if (total < maxTotalFish) {
            int adult = Math.max(0, adultCount);
            // Two or more adults add one fry per day. A single adult adds one only when the
            // counter is even, that is on every second call. Zero adults add none.
            if (adult >= 2) {
                addSmallFish();
            } else if (adult == 1) {
                singleAdultBreedCounter++;
                if (singleAdultBreedCounter % 2 == 0) {
                    addSmallFish();
                }
            }
        }
        if (smallFishes == null) {
            smallFishes = new ArrayList<>();
        }
        int grown = 0;
        Iterator<SmallFish> iterator = smallFishes.iterator();
        while (iterator.hasNext()) {
            SmallFish s = iterator.next();
            // A new fry starts at 2 and is decremented on the day it is added, so it becomes an
            // adult on the next call.
            s.daysLeft--;
            if (s.daysLeft <= 0) {
                iterator.remove();
                grown++;
            }
        }
        adultCount = Math.max(0, adultCount) + grown;
    }

    public int totalCount() {
        return Math.max(0, adultCount) + (smallFishes != null ? smallFishes.size() : 0);
    }

    public void updateToToday(int sumMaxTotal, List<FishPond> allPonds, boolean hasFeedToday) {
        long now = System.currentTimeMillis();
        int days = PetGameUtils.daysBetween(lastUpdateTimeMillis, now);
        // Same-day calls leave the timestamp untouched, so part days keep adding up.
        if (days <= 0) {
            return;
        }
        for (int i = 0; i < days; i++) {
            // One stored feed is spent per day, so N feeds cover N days. With 2 feeds, 3 days and
            // hasFeedToday false, only the first two days grow.
            if (feedCountToday > 0 || hasFeedToday) {
                growOneDay(sumMaxTotal, allPonds);
            }
            feedCountToday--;
        }
        feedCountToday = 0;
        lastUpdateTimeMillis = now;
    }
}
