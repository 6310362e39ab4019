/*
 * Sets up a LAN pairing dialog. When created, it checks that Wi-Fi is on, starts the server and
 * UDP broadcast threads held in its public fields, and restarts the TCP manager's worker. It then
 * registers its order handler so replies reach OrderResponseHandler, which reads activity and
 * loadingDialog and dismisses the dialog.
 */
package app.listeners2;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.custom.ClearCircleView;
import com.obrenix.phonegt.tcp.TcpConnectionManager;
import com.obrenix.phonegt.util.PetGameUtils;
import pet.dispatch.SceneHandler;

import androidx.appcompat.app.AppCompatDialog;

import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConnectDialog extends AppCompatDialog {
    public static final int DEFAULT_MODE = 0;
    public Activity activity;
    public ClearCircleView clearCircleView;
    public OrderResponseHandler orderHandler;
    public PetBroadcastThread petBroadcastThread;
    public RelativeLayout layout;
    public SceneHandler loadingDialog;
    public DatagramSocket socket;
    public NetworkWorker serverThread;
    public ArrayList userList;
    public View view;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WifiManager wm = (WifiManager) PetApplication.instance.getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi off it only shows a toast and returns, so no thread starts and no handler is
        // registered.
        if (!wm.isWifiEnabled()) {
            PetGameUtils.showToast(PetApplication.instance, "请先连接Wifi");
            return;
        }

        // serverThread and petBroadcastThread must be assigned before creation, and a Java thread
        // can be started only once.
        serverThread.start();

        petBroadcastThread.start();

        // 重新启动连接线程
        TcpConnectionManager connectionManager = TcpConnectionManager.INSTANCE;
        // Locking the manager makes disconnect plus worker swap a single step for other code that
        // locks it.
        synchronized (connectionManager) {
            connectionManager.disconnect();
            (connectionManager.worker = new NetworkWorker(21, connectionManager)).start();
        }

        // 添加订单回调
        OrderResponseHandler handler = this.orderHandler;
        CopyOnWriteArrayList listeners = connectionManager.connections;
        // The contains check keeps a re-created dialog from adding the same handler twice and
        // getting each order twice.
        if (!listeners.contains(handler)) {
            listeners.add(handler);
        }
    }

    public ConnectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Closes the socket only when it is open, then always clears the field, so repeat calls are
     * harmless.
     */
    public static void closeSocket(ConnectDialog connectDialog) {
        if (connectDialog.socket != null && !connectDialog.socket.isClosed()) {
            connectDialog.socket.close();
        }
        connectDialog.socket = null;
    }
}
