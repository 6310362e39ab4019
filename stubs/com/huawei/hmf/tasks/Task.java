// Stand-in for Huawei HMS hmf tasks (com.huawei.hmf.tasks), which come with the Huawei SDKs that are not served here.
// The result of an asynchronous HMS call, completed once with a result or an exception.
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-shot asynchronous result. Listeners added before completion run on the completing
 * thread; listeners added afterwards run at once.
 */
public class Task<TResult> {

    private final List<OnSuccessListener<TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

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

    public synchronized boolean isComplete() {
        return this.complete;
    }

    public synchronized boolean isSuccessful() {
        return this.complete && this.exception == null;
    }

    public synchronized TResult getResult() {
        if (this.exception != null) {
            throw new RuntimeException(this.exception);
        }
        return this.result;
    }

    public synchronized Exception getException() {
        return this.exception;
    }

    /** Completes the task with a result (the SDK's TaskCompletionSource.setResult). */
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

    /** Completes the task with a failure (the SDK's TaskCompletionSource.setException). */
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
}
