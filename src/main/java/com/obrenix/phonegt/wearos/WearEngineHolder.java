/*
 * Creates the shared WearDataSync once, when the class is first used. It installs a type-9
 * callback on the shared client only if the client has none yet, so a callback set earlier is
 * kept.
 */
package com.obrenix.phonegt.wearos;

public abstract class WearEngineHolder
{
    // get instance
    public static final WearDataSync instance;

    static {
        WearDataSync sync = new WearDataSync();
        final TallarenApiCallback syncResultCallback = new TallarenApiCallback(9,sync);
        final WearEngineClient client = WearClientHolder.client;
        if(client.callback == null)
            client.callback = syncResultCallback;
        instance = sync;
    }
}
