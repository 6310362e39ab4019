/*
 * Sizes thread pools from the processor count, builds a fresh serial executor on each call, and
 * posts work to the Android main thread.
 */
package com.hihonor.mcs.fitness.wear.task;

import concurrent.Bubble;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class TaskExecutors {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors this gives 5, and MAX_POOL_SIZE below gives 9.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAX_POOL_SIZE = 2 * CPU_COUNT + 1;

    public static Executor newSerialExecutor() {
        // 每次调用都会创建新的执行器
        return new Bubble(1);
    }

    public static void runOnMainThread(Runnable runnable) {
        Handler mMainHandler = new Handler(Looper.getMainLooper());
        mMainHandler.post(runnable);
    }
}
