/*
 * Shows a dialog for syncing over Wi-Fi. On creation it warns if Wi-Fi is off, starts a UDP
 * listening worker, restarts the shared TCP server's accept worker and registers this dialog's
 * listener with that server. Incoming UDP packets go through handlePacket, which drops packets
 * sent from the local address and hands the rest, with the sender's address, to the app executor
 * for dispatch.
 */
package app.listeners2;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import app.pet.ui.SettingsHolder;
import app.runtime.AppExecutor;
import app.task.DispatchRunnable2;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.custom.ClearCircleView;
import com.obrenix.phonegt.tcp.TcpServer;
import com.obrenix.phonegt.util.PetGameUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class WifiSyncDialog extends Dialog {
    public DatagramSocket socket;
    public ClearCircleView circleView;
    public ViewGroup container;
    public TextView textView;
    public String localAddress;
    public OrderListener listener;
    public NetworkWorker broadcastThread;
    public SettingsHolder gameData;

    /**
     * Only the packet's first getLength bytes are decoded, with the platform default charset,
     * because the buffer may be larger than the message.
     */
    public static void handlePacket(WifiSyncDialog dialog, DatagramPacket packet, String localIp){
        InetAddress address = packet.getAddress();
        String rcvMsg = new String(packet.getData(), 0, packet.getLength());
        if(address != null){
            String hostAddress = packet.getAddress().getHostAddress();
            // Skips packets whose sender address equals the local IP, so the dialog ignores its
            // own packets.
            if(!TextUtils.equals(hostAddress , localIp)){
                AppExecutor.post(new DispatchRunnable2(dialog , rcvMsg ,
                        hostAddress , 1));
            }
        }
    }

    @Override
    public void onCreate(Bundle state){
        super.onCreate(state);
        WifiManager wifiManager = (WifiManager)PetApplication.instance.getSystemService(Context.WIFI_SERVICE);
        // This only warns, and setup continues even with Wi-Fi off.
        if(!wifiManager.isWifiEnabled()){
            PetGameUtils.showToast(PetApplication.instance , "请先连接Wifi");
        }

        // UDP 监听线程
        broadcastThread = new NetworkWorker(0
                , this);
        broadcastThread.start();
        // TCP 连接服务线程
        TcpServer server = TcpServer.INSTANCE;
        synchronized (server) {
            server.stop();
            server.acceptThread = new NetworkWorker(20 , server);
            server.acceptThread.start();
        }

        // The contains check keeps repeated creation from adding the same listener twice.
        if(!server.listeners.contains(listener)){
            server.listeners.add(listener);
        }
    }

    public WifiSyncDialog(Context context){
        super(context);
    }
}
