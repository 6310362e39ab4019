package com.obrenix.phonegt.util;

import com.obrenix.phonegt.network.api.pay.dto.User;

/**
 * The login state under the names the cloud-sync and token code use; PetGameUtils holds it.
 */
public class LocalProperty {

    public static User getUserInfo() {
        // Can be non-null while the token is missing; isLogin checks both.
        return PetGameUtils.user;
    }

    public static boolean isLogin() {
        return PetGameUtils.isLoggedIn();
    }

    public static void logOut() {
        PetGameUtils.clearLoginState();
    }
}
