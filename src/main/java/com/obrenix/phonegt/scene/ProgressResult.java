/*
 * Immutable result of a study progress calculation. Note that the constructor takes the bonus,
 * then the progress percent, then the time in milliseconds.
 */
package com.obrenix.phonegt.scene;

/* 学习进度计算结果类 */
public final class ProgressResult {

    public final long timeMillis;

    public final int bonusPercent;

    public final int progressPercent;

    public ProgressResult(int bonusPercent, int progressPercent, long timeMillis) {
        this.timeMillis = timeMillis;
        this.bonusPercent = bonusPercent;
        this.progressPercent = progressPercent;
    }
}
