/*
 * Builds one shared WearP2pHelper when the class loads. It starts with no listener, an empty peer
 * package name and fingerprint, and a receiver bound back to the same helper.
 */
package com.obrenix.phonegt.wearos;

public abstract class WearSessionHolder {
    public static final WearP2pHelper session;

    static {
        WearP2pHelper helper = new WearP2pHelper();
        helper.messageListener = null;
        helper.peerPkgName = "";
        helper.peerFingerPrint = "";
        helper.receiver = new WearMessageReceiver(helper, 0);
        session = helper;
    }
}
