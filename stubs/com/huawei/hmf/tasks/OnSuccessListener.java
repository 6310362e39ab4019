// Stand-in for Huawei HMS hmf tasks (com.huawei.hmf.tasks), which come with the Huawei SDKs that are not served here.
// Hears a task's result.
package com.huawei.hmf.tasks;

/**
 * Called with the result when a task succeeds.
 */
public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
