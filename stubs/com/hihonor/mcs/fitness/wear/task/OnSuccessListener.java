// Stand-in for Honor WearKit (com.hihonor.mcs.fitness.wear), the SDK of the Honor Health app, which is not served here.
// Hears a task's result.
package com.hihonor.mcs.fitness.wear.task;

/**
 * Called with the result when a task succeeds.
 */
public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
