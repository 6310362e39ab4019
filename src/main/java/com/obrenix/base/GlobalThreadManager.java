/*
 * Offers two ways to run work. Static helpers post, delay or remove Runnables on a Handler bound
 * to the main thread's Looper. The lazily created singleton runs background tasks on a fixed
 * thread pool. The main-thread helpers work without getInstance, and only addRun needs the pool.
 */
package com.obrenix.base;

import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GlobalThreadManager {
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private static final int THREAD_COUNT = 64;
    private ExecutorService mThreadPool;



    public static void delayUITask(Runnable task,long millSecond){
        mHandler.postDelayed(task,millSecond);
    }
    public static void postUITask(Runnable task){
        mHandler.post(task);
    }
    /**
     * The holder class defers creating the singleton, and so its pool, until getInstance first
     * runs; class initialization makes that creation happen once.
     */
    private static class Holder{
        private static final GlobalThreadManager INSTANCE = new GlobalThreadManager();
    }

    public static GlobalThreadManager getInstance(){
        return Holder.INSTANCE;
    }

    private GlobalThreadManager(){
        initPool();
    }
    private void initPool(){
        ThreadFactory namedThreadFactory = new ThreadFactoryBuilder()
                .setNameFormat("GlobalThreadManager--pool").build();
        // Core and maximum size are both 64, so the pool stays fixed. Up to 1024 tasks wait in the
        // queue, and one more is rejected by AbortPolicy with RejectedExecutionException.
        mThreadPool = new ThreadPoolExecutor(
                THREAD_COUNT, THREAD_COUNT, 4000L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(1024), namedThreadFactory, new ThreadPoolExecutor.AbortPolicy());

    }

    public void addRun(Runnable task) {
        mThreadPool.execute(task);
    }

    /**
     * Removes only pending main-thread callbacks; tasks already handed to addRun are not affected.
     */
    public static void removeTask(Runnable run){
        mHandler.removeCallbacks(run);
    }

}
