/*
 * Creates at class load the single WearSyncHandler used for kind 3 devices, with a
 * VivoHealthHelper as sender, and starts the DeviceRpcManager receiver with a TallarenApiCallback
 * wrapping that handler.
 */
package com.obrenix.phonegt.wearos;

public abstract class WatchHandlerHolder {

    public static final WearSyncHandler handler;

    static {

        WearSyncHandler syncHandler = new WearSyncHandler(0);
        syncHandler.sender = new VivoHealthHelper();

        com.vivo.health.deviceRpcSdk.DeviceRpcManager manager = com.vivo.health.deviceRpcSdk.DeviceRpcManager.getInstance();
        TallarenApiCallback callback = new TallarenApiCallback(0, syncHandler);
        com.vivo.health.deviceRpcSdk.DeviceRpcManager.startReceiver(callback);
        handler = syncHandler;
    }
}
