// Stand-in for Huawei HMS hmf tasks (com.huawei.hmf.tasks), which come with the Huawei SDKs that are not served here.
// Hears a task's failure.
package com.huawei.hmf.tasks;

/**
 * Called with the exception when a task fails.
 */
public interface OnFailureListener {

    void onFailure(Exception e);
}
