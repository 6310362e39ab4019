/*
 * Reacts to orders the TCP server receives from the watch, on behalf of one WearSyncHandler.
 * Message type 1 either notifies the handler's status listeners for codes 1101 and 1201, or for
 * code 5 shuts down the engine link, removes its device entries from the manager and starts a
 * rescan. Message type 2 restores preferences from a watch.zip in the files directory after
 * checking that every entry stays inside shared_prefs, then notifies the listeners.
 */
package com.obrenix.phonegt.wearos;

import android.os.Handler;

import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;
import app.runtime.ThreadPools;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.Order;
import com.obrenix.phonegt.tcp.OrderListener;
import com.obrenix.phonegt.tcp.TcpConnectClient;
import com.obrenix.phonegt.tcp.TcpServer;
import com.obrenix.phonegt.util.PetGameUtils;
import engine.EngineErrors;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class WatchOrderListener implements OrderListener {
    public final WearSyncHandler service;

    public WatchOrderListener(WearSyncHandler service) {
        this.service = service;
    }

    /**
     * Throws IOException when any entry's canonical path falls outside baseDir. The trailing
     * separator keeps a sibling such as shared_prefs2 from passing the prefix test; e.g. with base
     * /d/shared_prefs, entry ../a.xml resolves to /d/a.xml and is rejected, while x.xml gives
     * /d/shared_prefs/x.xml and passes.
     */
    private static void checkZipEntries(File zip, File baseDir) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String path = new File(baseDir, entry.getName()).getCanonicalPath();
                if (!path.equals(basePath) && !path.startsWith(basePrefix)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
            }
        }
    }

    @Override
    public final void onOrder(int messageType, Order order) {
        WearSyncHandler handler;
        handler = service;

        if (messageType == 1) {
            int code = order.code;
            if (code != 5) {
                // Codes other than 5, 1101 and 1201 are ignored.
                if (code != 1101 && code != 1201) {
                    return;
                }
                Iterator iterator = handler.listeners.iterator();

                while (iterator.hasNext()) {
                    StatusListener listener = (StatusListener) iterator.next();

                    listener.onInfo("");
                }
            } else {
                // Code 5: the watch went offline, drop its device entries and rescan.
                PetGameUtils.showToast(PetApplication.instance, "手表已经离线了~");
                int index = 0;
                // available is cleared before the rescan so that the scan does not add the kind 4
                // entry back.
                EngineErrors.available = false;
                TcpServer.INSTANCE.stop();
                TcpConnectClient.instance.disconnect();
                DeviceListCallback2 deviceListCallback = (DeviceListCallback2) handler.sender;

                // Without a DeviceListCallback2 as sender, no entries are removed and no rescan
                // starts.
                if (deviceListCallback != null) {
                    WearDeviceManager manager = deviceListCallback.owner;
                    if (manager.listeners != null) {
                        while (true) {
                            ArrayList devices = manager.listeners;
                            if (index >= devices.size()) {
                                break;
                            }
                            PairedDeviceInfo info = (PairedDeviceInfo) devices.get(index);
                            if (info.kind == 4) {
                                // After a removal the next element has shifted into this slot, so
                                // index stays put and adjacent kind 4 entries all go.
                                devices.remove(index);
                                continue;
                            }
                            index++;
                        }
                    }
                    Handler mainHandler = AppExecutor.mainHandler;
                    // The rescan is DeviceCheckRunnable mode 1 on the thread pool; it does nothing
                    // unless a mode 0 run has cleared the manager's initialized flag.
                    ThreadPools.pools.execute(new DeviceCheckRunnable(manager, 1));
                }
            }
        } else if (messageType == 2) {
            String zipPath = PetApplication.instance.getFilesDir().getAbsolutePath() + "/watch.zip";
            File zipFile = null;

            if (new File(zipPath).exists()) {
                zipFile = new File(zipPath);
                if (zipFile.exists()) {
                    try {
                        // Checking first means a bad entry throws IOException before any file in
                        // shared_prefs is written.
                        // The app's own preferences folder (/data/data/com.obrenix.phonegt/shared_prefs on a phone).
                        String prefsDir = PetApplication.instance.getApplicationInfo().dataDir + "/shared_prefs";
                        checkZipEntries(zipFile, new File(prefsDir));
                        PetGameUtils.unzipFile(zipFile.getAbsolutePath(), prefsDir);
                        // Event 666676 is posted only after a successful check and unpack.
                        AppUtils.postEvent(new MessageEvent(666676, null));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Listeners are notified whether or not the zip existed or unpacked.
            Iterator iterator = handler.listeners.iterator();

            while (iterator.hasNext()) {
                StatusListener listener = (StatusListener) iterator.next();

                listener.onInfo("");
            }
        }
    }
}
