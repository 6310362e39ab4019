// Stand-in for Honor WearKit (com.hihonor.mcs.fitness.wear), the SDK of the Honor Health app, which is not served here.
// Hears the user's answer to a permission request.
package com.hihonor.mcs.fitness.wear.api.auth;

/**
 * onOk with the granted permissions, or onCancel when the user declines.
 */
public interface AuthCallback {

    void onOk(Permission[] permissions);

    void onCancel();
}
