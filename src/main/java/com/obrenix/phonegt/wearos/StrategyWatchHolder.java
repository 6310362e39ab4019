/*
 * Builds one HiWearFlags at class load, hooks a StrategyWatchReceiver for it into the shared
 * session as message listener if none is set, and publishes the flags.
 */
package com.obrenix.phonegt.wearos;

public abstract class StrategyWatchHolder {

    public static final HiWearFlags receiver;

    static {

        HiWearFlags flags = new HiWearFlags();
        StrategyWatchReceiver listener = new StrategyWatchReceiver(flags);

        WearP2pHelper helper = WearSessionHolder.session;

        if (helper.messageListener == null) {
            helper.messageListener = listener;
        }
        receiver = flags;
    }
}
