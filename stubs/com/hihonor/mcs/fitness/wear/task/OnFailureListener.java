// Stand-in for Honor WearKit (com.hihonor.mcs.fitness.wear), the SDK of the Honor Health app, which is not served here.
// Hears a task's failure.
package com.hihonor.mcs.fitness.wear.task;

/**
 * Called with the exception when a task fails.
 */
public interface OnFailureListener {

    void onFailure(Exception e);
}
