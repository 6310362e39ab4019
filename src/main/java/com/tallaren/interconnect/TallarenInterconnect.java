/*
 * Entry point that finds installed packages exporting the wear engine service action and keeps one
 * GxConnection per service package. A caller queries packages, calls createConnect for one of
 * them, then calls connect on the returned object. getConnection later returns that same object.
 * The connection map is the only shared state besides the lazily built singleton.
 */
package com.tallaren.interconnect;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.tallaren.interconnect.inter.GxConnection;
import com.tallaren.interconnect.inter.impl.GxConnectionImpl;
import com.tallaren.mas.utils.GxLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class TallarenInterconnect {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile TallarenInterconnect instance = null;

    /**
     * Keyed by service package; createConnect replaces any earlier entry for the same key.
     */
    private final Map<String, GxConnection> connectionMap = new ConcurrentHashMap<>();

    // 获取单例
    public static TallarenInterconnect getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (TallarenInterconnect.class) {
                if (instance == null) {
                    instance = new TallarenInterconnect();
                }
            }
        }
        return instance;
    }

    public List<String> queryTallarenServicePackage(Context context) {
        Objects.requireNonNull(context);

        Intent intent = new Intent(GxConstants.gxActionName);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        List<String> pacakgeName = new ArrayList<>();

        for (ResolveInfo service : services) {
            GxLogger.getInstance().info("SDK", "发现 Service: " + service.serviceInfo.packageName + "/" + service.serviceInfo.name);
            // One entry per matching service, so a package exporting two matching services appears
            // twice.
            pacakgeName.add(service.serviceInfo.packageName);
        }
        return pacakgeName;
    }

    public GxConnection createConnect(Context context, String servicePackage) {

        try {
            // Logging is pointed at a tallaren folder under the app's external cache; an
            // IOException is only printed and the connection is still created.
            GxLogger.getInstance().configureLogger(context.getExternalCacheDir()+ "/tallaren");// 指定日志目录
        } catch (IOException e) {
            e.printStackTrace();
        }

        Objects.requireNonNull(context);
        Objects.requireNonNull(servicePackage);
        Objects.requireNonNull(servicePackage, "servicePackage can't be null");

        // An existing connection for the same package is taken out and disconnected first, so the
        // map holds at most one connection per package.
        GxConnection connection = connectionMap.remove(servicePackage);
        if (connection != null) {
            connection.disconnect();
        }
        // The new connection is not bound yet; the caller must still call connect on it.
        GxConnectionImpl gxConnection = new GxConnectionImpl(context, servicePackage);
        connectionMap.put(servicePackage, gxConnection);
        return gxConnection;
    }

    public GxConnection getConnection(String servicePackage) {
        Objects.requireNonNull(servicePackage);
        // Returns null when createConnect was never called for this package.
        return connectionMap.get(servicePackage);
    }
}
