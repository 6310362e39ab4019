// Stand-in for Honor WearKit (com.hihonor.mcs.fitness.wear), the SDK of the Honor Health app, which is not served here.
// A permission that the user grants to the app in the Honor Health app.
package com.hihonor.mcs.fitness.wear.api.auth;

/**
 * A WearKit permission, named as the Health app names it.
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
