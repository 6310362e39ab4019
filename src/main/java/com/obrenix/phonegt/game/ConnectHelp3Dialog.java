/*
 * Runs the discovery-and-pairing screen for linking two phones on the same Wi-Fi. Once shown, it
 * listens on a fixed UDP port, and each datagram not sent from this phone's own Wi-Fi address
 * fills a tappable device row with the sender's text and address. Tapping that row sends a pairing
 * order over TCP to the sender. An order with code 2 arriving on the shared TCP server marks the
 * link connected, advances the caller's step callback and closes the dialog. Dismissal tears down
 * the UDP listener and the server listener, and stops the server unless pairing succeeded.
 */
package com.obrenix.phonegt.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.base.VibrateHelp;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Order;
import com.obrenix.phonegt.custom.ClearCircleView;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.game_interface.IConnectAndroid;
import com.obrenix.phonegt.tcp.TcpConnectClient;
import com.obrenix.phonegt.tcp.TcpConnectConfig;
import com.obrenix.phonegt.tcp.TcpConnectServer;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.UDPUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

public class ConnectHelp3Dialog extends Dialog {
    public static final String TAG = "ConnectHelp3Dialog";
    private Activity mActivity;
    private IConnectAndroid mIConnectOppo;
    private ClearCircleView mClearCircleView;
    private ViewGroup mLlDevice;
    private TextView mTvDeviceName;
    /**
     * Address of the most recently discovered peer. It is empty until a datagram from another
     * device arrives, and the device row's click does nothing while it stays empty.
     */
    private String connectIp = "";

    public ConnectHelp3Dialog(Context context) {
        super(context);
        setContentView(LayoutInflater.from(PetApplication.instance).inflate(R.layout.dialog_connect_help3, null));
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }

        initView();
        initListener();
    }

    /**
     * Receives the callback whose connectAndroidStep4 runs after pairing succeeds; the dismiss
     * listener clears it.
     */
    public void setIConnectOppo(IConnectAndroid IConnectOppo) {
        mIConnectOppo = IConnectOppo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!UDPUtil.isWifiEnabled()) {
            CommonUtil.showToast(PetApplication.instance, "请先连接Wifi");
        }
        // Dialog runs onCreate when it is first shown, after the constructor has bound the views,
        // so the receiver thread and server listener start only then. The Wi-Fi check only warns;
        // it does not stop either of them.
        mReceiveUDPThread = createReceiveUDPThread();
        mReceiveUDPThread.start();
        TcpConnectServer.getInstance().start();
        TcpConnectServer.getInstance().addIReceveMessage(mIReceveMessage);
    }

    /**
     * A null order, message types other than 1 and order codes other than 2 are ignored. A code 2
     * reply is handed to the UI thread with postUITask.
     */
    private TcpConnectServer.IReceveMessage mIReceveMessage = new TcpConnectServer.IReceveMessage() {
        @Override
        public void receive(int type, Order order) {
            // type 1: an order message
            if (type == 1) {
                if (order == null) return;
                switch (order.code) {
                    // the other device accepted the pairing request
                    case 2:
                        GlobalThreadManager.postUITask(new Runnable() {
                            @Override
                            public void run() {
                                // Set before dismiss so the dismiss listener sees the link as
                                // connected and leaves the TCP server running.
                                TcpConnectConfig.sConnected = true;
                                if (mIConnectOppo != null) {
                                    mIConnectOppo.connectAndroidStep4();
                                }
                                dismiss();
                            }
                        });
                        break;
                }
            }
        }
    };

    private void initView() {
        mClearCircleView = findViewById(R.id.circleview);
        mLlDevice = findViewById(R.id.ll_device);
        mTvDeviceName = findViewById(R.id.tv_devicename);

        // Posting defers the wave until the view's queued task runs, after the content view is
        // attached.
        mClearCircleView.post(new Runnable() {
            @Override
            public void run() {
                mClearCircleView.startWave();
            }
        });
    }

    private void initListener() {
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Setting stop makes the receive loop exit. Closing the socket here also unblocks a
        // pending receive with an exception, which the thread does not log because stop is already
        // set.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtil.debug(TAG, "onDismiss");
                mActivity = null;
                mIConnectOppo = null;
                if (mReceiveUDPThread != null) {
                    mReceiveUDPThread.setStop(true);
                    mReceiveUDPThread = null;
                }
                closeUdpSocket();
                TcpConnectServer.getInstance().remove(mIReceveMessage);
                // After a successful pairing the server stays up for the connection; otherwise it
                // is disconnected.
                if (!TcpConnectConfig.sConnected) {
                    TcpConnectServer.getInstance().disconnect();
                }
            }
        });

        mLlDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(connectIp)) {
                    VibrateHelp.vSimple(PetApplication.instance, 50);
                    CommonUtil.showToast(PetApplication.instance, "连接中，请稍等");
                    // pairing request
                    Order order = new Order();
                    order.code = 1;
                    order.data = "1111";
                    sendOrder(order);
                }
            }
        });
    }

    /**
     * Runs on a GlobalThreadManager task rather than the UI thread. It connects the shared
     * TcpConnectClient to connectIp as read when the task runs, then sends the order as Gson JSON.
     */
    private void sendOrder(Order order) {
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                TcpConnectClient client = TcpConnectClient.instance;
                client.connect(connectIp);
                Gson gson = new Gson();
                client.sendText(gson.toJson(order));
            }
        });
    }

    /**
     * Set by the receiver thread and closed by closeUdpSocket. That method runs from the thread's
     * finally block and from the dismiss listener.
     */
    private DatagramSocket mUdpSocket;
    private MyThread mReceiveUDPThread;

    private MyThread createReceiveUDPThread() {
        return new MyThread() {
            @Override
            public void run() {
                // Captured once per thread so that each datagram's sender can be compared with
                // this phone's own address.
                final String ipAddress = UDPUtil.getWifiIPAddress(getContext());
                final int PORT = 18889;

                try {
                    DatagramSocket socket = new DatagramSocket(PORT);
                    // The one-second timeout makes receive return regularly, so the loop notices
                    // stop even when nothing arrives. Each timeout is swallowed and the loop goes
                    // on.
                    socket.setSoTimeout(1000);
                    mUdpSocket = socket;
                    while (!stop) {
                        try {
                            // A fresh 1024-byte buffer is used for each datagram; anything longer
                            // is cut to 1024 bytes.
                            byte[] buffer2 = new byte[1024];
                            DatagramPacket receivePacket = new DatagramPacket(buffer2, buffer2.length);
                            socket.receive(receivePacket);

                            // Checked again because stop may have been set while receive was
                            // blocked.
                            if (!stop) {
                                handleUdpPacket(receivePacket, ipAddress);
                            }
                        } catch (SocketTimeoutException e) {
                        }

                    }
                } catch (IOException e) {
                    // An exception after stop is set, such as the one from closing the socket
                    // during dismiss, is expected and not printed. A failure to bind the port also
                    // lands here and ends the thread.
                    if (!stop) {
                        e.printStackTrace();
                    }
                } finally {
                    closeUdpSocket();
                }
            }
        };
    }

    private void handleUdpPacket(DatagramPacket packet, String myIp) {
        InetAddress address = packet.getAddress();
        // The packet length, not the buffer size, bounds the text, which is decoded with the
        // platform default charset.
        final String receivedMessage = new String(packet.getData(), 0, packet.getLength());
        LogUtil.debug("UDP", "接收消息: " + receivedMessage);

        if (address != null) {
            final String ipAddress = packet.getAddress().getHostAddress();
            LogUtil.debug("UDP", ipAddress);
            LogUtil.debug("UDP", "自己IP:" + myIp);
            // Datagrams from this phone's own address are dropped, so the row only ever shows
            // another device. Each accepted datagram overwrites the previous name and address.
            if (!TextUtils.equals(ipAddress, myIp)) {
                GlobalThreadManager.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        TcpConnectConfig.sDeviceName = receivedMessage;
                        connectIp = ipAddress;
                        mLlDevice.setVisibility(View.VISIBLE);
                        mTvDeviceName.setText(receivedMessage);
                    }
                });
            }
        }
    }

    /**
     * A second call does nothing because the field is nulled after the first close.
     */
    private void closeUdpSocket() {
        if (mUdpSocket != null) {
            mUdpSocket.close();
            mUdpSocket = null;
        }
    }
}
