/*
 * Starts asynchronous work. runOnExecutor creates a TaskImpl, hands it with the Callable to a
 * DispatchRunnable on the given executor, and returns the task at once. runCallable runs a
 * callable and completes a task with its value or its exception.
 */
package com.hihonor.mcs.fitness.wear.task;

import runner.DispatchRunnable;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class TaskHandler {
    public final <TResult> Task<TResult> runOnExecutor(Executor executor,
                                                       final Callable<TResult> callable) {
        final TaskImpl<TResult> task = new TaskImpl<>();
        try {
            // 在executor线程池中 执行异步任务
            executor.execute(new DispatchRunnable(3, task, callable));
        } catch (Exception e) {
            // 任务无法提交到线程池时直接标记为失败
            task.setException(e);
        }
        // The task comes back before the callable has run, so callers attach listeners or poll
        // isComplete instead of reading the result right away.
        return task;
    }

    // 执行callable，并把结果或异常写入任务
    public static void runCallable(Task task, Callable callable) {
        try {
            // setResult and setException ignore calls once the task is complete, so a task that
            // already failed keeps its first outcome.
            task.setResult(callable.call());
        } catch (Exception e) {
            task.setException(e);
        }
    }
}
