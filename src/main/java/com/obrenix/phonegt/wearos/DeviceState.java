/*
 * Holds one shared HuaweiManager, built on first access of the class with an empty devices list,
 * so readers never see a null list.
 */
package com.obrenix.phonegt.wearos;

import java.util.ArrayList;

public abstract class DeviceState {
    public static final HuaweiManager session;

    static {
        HuaweiManager mgr = new HuaweiManager();
        mgr.devices = new ArrayList<>();
        session = mgr;
    }
}
