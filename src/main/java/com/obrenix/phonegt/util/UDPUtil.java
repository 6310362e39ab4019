package com.obrenix.phonegt.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.obrenix.phonegt.PetApplication;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * Wi-Fi helpers of the nearby-phone search: whether Wi-Fi is on, this phone's address
 * (PetGameUtils.getWifiIpAddress) and one UDP broadcast on the local network.
 */
public class UDPUtil {

    public static boolean isWifiEnabled() {
        // The application context is used so that no screen is held. A missing service counts as
        // Wi-Fi off.
        WifiManager wifiManager = (WifiManager) PetApplication.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public static String getWifiIPAddress(Context context) {
        return PetGameUtils.getWifiIpAddress(context);
    }

    /**
     * Sends the text once, UTF-8, to every host of the local network on port (the limited
     * broadcast address, as PetBroadcastThread does); a failure is printed.
     */
    public static void sendBroadcastMessage(String message, int port) {
        // Each message gets its own socket on a free port, closed by try-with-resources even when
        // sending fails.
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
            // The text must fit one datagram. A larger one fails, and the failure is only printed.
            socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName("255.255.255.255"), port));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
