package com.obrenix.phonegt.scene;

import java.util.TimerTask;
import java.util.Random;

/**
 * Once-a-second tick of the river fishing contest, run on RiverScene's Timer thread. It counts the
 * contest down, keeps the three entrants ranked by score and lets each rival catch a fish now and
 * then; every view change is posted to the UI thread (FishContestRunnable kinds 4, 5 and 6).
 */
public final class ScheduleTask extends TimerTask {
    public final RiverScene scene;

    public ScheduleTask(RiverScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        RiverScene s = this.scene;
        // One tick a second, so animCount counts contest seconds; this task does not stop itself
        // at zero.
        s.animCount--;
        // Ranked before kind 4 is posted, so a catch made below only shows in the order on the
        // next tick.
        rank(s.candidates);
        s.petView.post(new FishContestRunnable(s, 4));
        // A rival's count is its cool-down and cost its full cool-down; progress is its score.
        // The left rival catches at 6 % a tick, the right one at 10 %, each for 5 to 10 points.
        if (rivalCatches(s.firstCandidate, 6)) {
            s.petView.post(new FishContestRunnable(s, 5));
        }
        if (rivalCatches(s.secondCandidate, 10)) {
            s.petView.post(new FishContestRunnable(s, 6));
        }
    }

    // Counts the rival's cool-down down; once it is over, a catch comes with the given chance.
    private static boolean rivalCatches(ShopItem rival, int percent) {
        // A positive count means the rival is still cooling down; it can roll again only on the
        // tick after it reaches 0.
        if (rival.count > 0) {
            rival.count--;
            return false;
        }
        // nextInt(100) gives 0..99, so exactly percent values in 100 catch: 6 gives 6 in 100.
        if (new Random().nextInt(100) >= percent) {
            return false;
        }
        rival.progress += new Random().nextInt(6) + 5;
        // With cost 3 the rival spends the next three ticks counting 3, 2, 1 down and rolls again
        // on the fourth.
        rival.count = rival.cost;
        return true;
    }

    // Three compare-and-swap steps leave the entrants sorted by score, highest first.
    private static void rank(ShopItem[] items) {
        // Expects exactly three entrants; a fourth would never be compared.
        swapIfLower(items, 0, 1);
        swapIfLower(items, 0, 2);
        swapIfLower(items, 1, 2);
    }

    /**
     * Strict <, so entrants with equal scores keep their places.
     */
    private static void swapIfLower(ShopItem[] items, int a, int b) {
        if (items[a].progress < items[b].progress) {
            ShopItem temp = items[a];
            items[a] = items[b];
            items[b] = temp;
        }
    }
}
