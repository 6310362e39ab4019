// Stand-in for Huawei WearEngine (com.huawei.wearengine), the SDK of the Huawei Health app, which is not served here.
// Checks the app's WearEngine permissions.
package com.huawei.wearengine.auth;

import com.huawei.hmf.tasks.Task;

/**
 * Permission calls of WearEngine.
 */
public interface AuthClient {

    Task<Boolean> checkPermission(Permission permission);
}
