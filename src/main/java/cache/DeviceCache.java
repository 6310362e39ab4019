package cache;

import android.content.Context;

import com.hihonor.mcs.fitness.wear.api.device.Device;
import com.hihonor.mcs.fitness.wear.api.device.DeviceClient;

import java.util.ArrayList;

/**
 * The Honor watches last read from Honor Health (the live twin of wearos/HonerManager): the
 * application context and device client it reads them with, the bonded devices, and the
 * connected one that syncs go to.
 */
public final class DeviceCache {
    /**
     * Application context, so keeping it here holds no activity alive.
     */
    public Context context;
    /**
     * The same client answers the reads that fill the two fields below.
     */
    public DeviceClient deviceClient;
    /** Bonded devices from the last getBondedDevices answer. */
    public ArrayList<Device> devices;
    /** The last connected device in {@link #devices}, or null. */
    public Device selectedDevice;
}
