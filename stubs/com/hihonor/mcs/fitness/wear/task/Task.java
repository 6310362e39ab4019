// Stand-in for Honor WearKit (com.hihonor.mcs.fitness.wear), the SDK of the Honor Health app, which is not served here.
// The result of an asynchronous WearKit call; the project's own TaskImpl extends it.
package com.hihonor.mcs.fitness.wear.task;

/**
 * A one-shot asynchronous result with success and failure listeners.
 */
public abstract class Task<TResult> {

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract Exception getException();

    public abstract TResult getResult();

    public abstract boolean isComplete();

    public abstract boolean isSuccess();

    public abstract void setException(Exception exception);

    public abstract void setResult(TResult result);
}
