// Stand-in for Honor WearKit (com.hihonor.mcs.fitness.wear), the SDK of the Honor Health app, which is not served here.
// Runs a WearKit call on a worker thread and completes its Task with the result or exception;
// listeners are called on that thread (or at once when added after completion).
package com.hihonor.mcs.fitness.wear.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Makes Tasks from Callables.
 */
public final class Tasks {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "wearkit-task");
        thread.setDaemon(true);
        return thread;
    });

    private Tasks() {
    }

    /** Runs the callable on a worker thread. */
    public static <TResult> Task<TResult> call(Callable<TResult> callable) {
        CallTask<TResult> task = new CallTask<>();
        EXECUTOR.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }

    /** As call: the work never runs on the caller's thread. */
    public static <TResult> Task<TResult> callInBackground(Callable<TResult> callable) {
        return call(callable);
    }

    /** A task completed once, by setResult or setException. */
    private static final class CallTask<TResult> extends Task<TResult> {
        private final List<OnSuccessListener<TResult>> successListeners = new ArrayList<>();
        private final List<OnFailureListener> failureListeners = new ArrayList<>();
        private boolean complete;
        private TResult result;
        private Exception exception;

        @Override
        public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
            synchronized (this) {
                if (!this.complete) {
                    this.successListeners.add(listener);
                    return this;
                }
            }
            if (this.exception == null) {
                listener.onSuccess(this.result);
            }
            return this;
        }

        @Override
        public Task<TResult> addOnFailureListener(OnFailureListener listener) {
            synchronized (this) {
                if (!this.complete) {
                    this.failureListeners.add(listener);
                    return this;
                }
            }
            if (this.exception != null) {
                listener.onFailure(this.exception);
            }
            return this;
        }

        @Override
        public synchronized Exception getException() {
            return this.exception;
        }

        @Override
        public synchronized TResult getResult() {
            if (this.exception != null) {
                throw new RuntimeException(this.exception);
            }
            return this.result;
        }

        @Override
        public synchronized boolean isComplete() {
            return this.complete;
        }

        @Override
        public synchronized boolean isSuccess() {
            return this.complete && this.exception == null;
        }

        @Override
        public void setException(Exception exception) {
            List<OnFailureListener> listeners;
            synchronized (this) {
                if (this.complete) {
                    return;
                }
                this.complete = true;
                this.exception = exception;
                listeners = new ArrayList<>(this.failureListeners);
                this.failureListeners.clear();
                this.successListeners.clear();
            }
            for (OnFailureListener listener : listeners) {
                listener.onFailure(exception);
            }
        }

        @Override
        public void setResult(TResult result) {
            List<OnSuccessListener<TResult>> listeners;
            synchronized (this) {
                if (this.complete) {
                    return;
                }
                this.complete = true;
                this.result = result;
                listeners = new ArrayList<>(this.successListeners);
                this.successListeners.clear();
                this.failureListeners.clear();
            }
            for (OnSuccessListener<TResult> listener : listeners) {
                listener.onSuccess(result);
            }
        }
    }
}
