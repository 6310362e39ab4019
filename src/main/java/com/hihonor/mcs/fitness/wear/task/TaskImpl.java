/*
 * Holds the outcome of one asynchronous task and delivers it to listeners. setResult or
 * setException completes the task under stateLock, and only the first such call takes effect.
 * Listeners added before completion are queued, then dispatched together when the task completes,
 * each through a runnable on a newly created serial executor, after which the queue is cleared.
 * Listeners added after completion are dispatched at once if the outcome matches their kind. The
 * static forward methods give outside code access to the private notify methods, which invoke a
 * listener while holding stateLock or callbackLock.
 */
package com.hihonor.mcs.fitness.wear.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import callback.CellBitmaps;
import callback.CellStates;

public final class TaskImpl<TResult> extends Task<TResult> {
    /**
     * Guards completed, result, exception and both listener lists; notifyAll on completion wakes
     * any thread waiting on it.
     */
    public final Object stateLock;
    /**
     * Held by notifySuccessListener and notifyFailureListener, so callbacks made through those two
     * methods never overlap each other.
     */
    public final Object callbackLock;
    // 保存所有成功事件监听器
    public final List<OnSuccessListener> successListeners;
    // 保存所有失败事件监听器
    public final List<OnFailureListener> failureListeners;
    // 任务是否已完成
    public boolean completed;
    // 任务执行的结果
    public TResult result;
    // 任务执行过程中的异常
    public Exception exception;

    public TaskImpl() {
        stateLock = new Object();
        callbackLock = new Object();
        successListeners = new ArrayList();
        failureListeners = new ArrayList();
    }

    /**
     * The Locked variants hold stateLock during the callback and have no null check; the others
     * hold callbackLock and skip a null listener.
     */
    public static void forwardFailure(TaskImpl impl, OnFailureListener listener) {
        impl.notifyFailureListener(listener);
    }

    public static void forwardSuccessLocked(TaskImpl impl, OnSuccessListener listener) {
        impl.notifySuccessListenerLocked(listener);
    }

    public static void forwardFailureLocked(TaskImpl impl, OnFailureListener listener) {
        impl.notifyFailureListenerLocked(listener);
    }

    public static void forwardSuccess(TaskImpl impl, OnSuccessListener listener) {
        impl.notifySuccessListener(listener);
    }

    @Override
    public Task<TResult> addOnFailureListener(OnFailureListener failureListener) {
        boolean isDone;
        // Checking completed and adding to the list in one stateLock block keeps a listener from
        // arriving after setException has drained the list and then never being called.
        synchronized (stateLock) {
            isDone = completed;
            if (!completed) {
                failureListeners.add(failureListener);
                return this;
            }
        }

        // A late failure listener on a successful task is neither stored nor called.
        if (isDone && !isSuccess()) {
            Executor executor = TaskExecutors.newSerialExecutor();
            // 任务已完成且失败时，直接在线程池中通知该监听器
            executor.execute(new CellBitmaps(this, failureListener, 0));
        }
        return this;
    }

    @Override
    public Task<TResult> addOnSuccessListener(OnSuccessListener successListener) {
        boolean wasCompleted;
        synchronized (stateLock) {
            wasCompleted = completed;
            if (!completed) {
                // 未执行完 添加到成功监听器集合
                successListeners.add(successListener);
                return this;
            }
        }

        // A late success listener on a failed task is dropped the same way, without ever being
        // called.
        if (wasCompleted && isSuccess()) {
            Executor executor = TaskExecutors.newSerialExecutor();
            // 已执行完且成功时，直接在线程池中通知该监听器
            executor.execute(new CellStates(this, successListener, 1));
        }
        return this;
    }

    //任务异常
    @Override
    public Exception getException() {
        Exception e;
        synchronized (stateLock) {
            e = exception;
        }
        return e;
    }

    //任务完成结果
    @Override
    public TResult getResult() {
        TResult tResult;
        synchronized (stateLock) {
            // A failed task rethrows its exception wrapped in RuntimeException; an incomplete task
            // returns null because result is still unset.
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            tResult = result;
        }
        return tResult;
    }

    //是否完成
    @Override
    public boolean isComplete() {
        boolean complete;
        synchronized (stateLock) {
            complete = completed;
        }
        return complete;
    }

    //是否成功：已结束并且没有出现错误
    @Override
    public boolean isSuccess() {
        boolean success;
        synchronized (stateLock) {
            // Only a non-null exception marks failure, so setException(null) yields a task that
            // reports success with a null result.
            success = completed && exception == null;
        }
        return success;
    }

    //设置异常
    @Override
    public void setException(Exception exception) {
        synchronized (stateLock) {
            // First completion wins, so the outcome is stored and listeners are dispatched at most
            // once.
            if (completed) {
                return;
            }
            completed = true;
            this.exception = exception;
            stateLock.notifyAll();
            // Runs while stateLock is held, so a concurrent addOnFailureListener blocks until the
            // queue has been dispatched and cleared.
            notifyFailureListeners();
        }
    }

    //设置结果
    @Override
    public void setResult(TResult tresult) {
        synchronized (stateLock) {
            if (completed) {
                return;
            }
            completed = true;
            result = tresult;
            stateLock.notifyAll();
            notifySuccessListeners();
        }
    }

    //在线程池中 通知所有成功监听器任务执行成功
    public final void notifySuccessListeners() {
        // Called from setResult with stateLock held; isSuccess takes the same lock again, which
        // Java monitors allow.
        for (OnSuccessListener onSuccessListener : successListeners) {
            try {
                // Null entries are skipped; each remaining listener goes into its own CellStates
                // runnable on a new executor.
                if (isSuccess() && onSuccessListener != null) {
                    Executor executor = TaskExecutors.newSerialExecutor();
                    executor.execute(new CellStates(this, onSuccessListener, 0));
                }
            } catch (RuntimeException e) {
                // An exception here stops the loop before the clear below and escapes setResult
                // after the task is already marked complete.
                throw e;
            } catch (Exception e2) {
                throw new RuntimeException(e2);
            }
        }
        // Listeners added later never join this list because completed is already true.
        successListeners.clear();
    }

    //在线程池中 通知所有失败监听器任务执行失败
    public final void notifyFailureListeners() {
        for (OnFailureListener onFailureListener : failureListeners) {
            try {
                // Mirrors the success loop: null entries are skipped and each failure listener
                // gets a CellBitmaps runnable on its own executor.
                if (!isSuccess() && onFailureListener != null) {
                    Executor executor = TaskExecutors.newSerialExecutor();
                    executor.execute(new CellBitmaps(this, onFailureListener, 1));
                }
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e2) {
                throw new RuntimeException(e2);
            }
        }
        failureListeners.clear();
    }

    private void notifySuccessListenerLocked(OnSuccessListener onSuccessListener) {
        synchronized (stateLock) {
            // Without a null check, a null listener throws NullPointerException while stateLock is
            // held.
            onSuccessListener.onSuccess(result);
        }
    }

    private void notifySuccessListener(OnSuccessListener onSuccessListener) {
        synchronized (callbackLock) {
            if (onSuccessListener != null) {
                // Reads result under callbackLock, not stateLock.
                onSuccessListener.onSuccess(result);
            }
        }
    }

    private void notifyFailureListener(OnFailureListener onFailureListener) {
        synchronized (callbackLock) {
            if (onFailureListener != null) {
                onFailureListener.onFailure(exception);
            }
        }
    }

    private void notifyFailureListenerLocked(OnFailureListener onFailureListener) {
        synchronized (stateLock) {
            onFailureListener.onFailure(exception);
        }
    }
}
