// Stand-in for Honor WearKit (com.hihonor.mcs.fitness.wear), the SDK of the Honor Health app, which is not served here.
// Checks and requests the app's WearKit permissions; the project's AuthClientImpl implements it.
package com.hihonor.mcs.fitness.wear.api.auth;

import com.hihonor.mcs.fitness.wear.task.Task;

/**
 * Permission calls of WearKit.
 */
public interface AuthClient {

    Task<Boolean> checkPermission(Permission permission);

    Task<Void> requestPermissions(AuthCallback callback, Permission... permissions);
}
