// Stand-in for Huawei WearEngine (com.huawei.wearengine), the SDK of the Huawei Health app, which is not served here.
// A permission that the user grants to the app in the Huawei Health app.
package com.huawei.wearengine.auth;

/**
 * A WearEngine permission, named as the Health app names it.
 */
public final class Permission {

    public static final Permission DEVICE_MANAGER = new Permission("device_manager");

    private final String name;

    private Permission(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
