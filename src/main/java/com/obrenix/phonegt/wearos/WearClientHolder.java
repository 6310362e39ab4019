/*
 * Creates the single shared wear client at class load, with no callback, empty package names, and
 * a receiver wired back to that same client.
 */
package com.obrenix.phonegt.wearos;

public abstract class WearClientHolder {
    public static final WearEngineClient client;

    static {
        WearEngineClient wearEngineClient = new WearEngineClient();
        wearEngineClient.callback = null;
        wearEngineClient.targetPackage = "";
        wearEngineClient.watchPackage = "";
        wearEngineClient.receiver = new MessageReceiver2(wearEngineClient);
        client = wearEngineClient;
    }
}
