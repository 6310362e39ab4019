/*
 * Keeps one shared instance, created on first getInstance through the nested holder class;
 * getConnectedDevice returns null until getBondedDevices stores a device.
 */
package com.obrenix.phonegt.wearos;

public class VivoManager {
    private VivoDevice mConnectedDevice;
    public static VivoManager getInstance(){
        return HANLDER.DEVICEMANAGER;
    }

    public VivoDevice getConnectedDevice() {
        return mConnectedDevice;
    }
    public void getBondedDevices(){
        mConnectedDevice=new VivoApi().getDevices("");
    }
    private static final class HANLDER{
        private static final VivoManager DEVICEMANAGER=new VivoManager();
    }
}
