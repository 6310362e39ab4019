/*
 * Shows a pairing dialog that, while open with Wi-Fi on, broadcasts this device's name over UDP
 * and answers orders arriving on the shared TCP server. A pairing request (code 1) gets a code 2
 * reply, and code 1200 zips local data and sends it as a file. A received file is unzipped from
 * phone.zip in the app's files directory, acknowledged with code 1101, and then the user is asked
 * to restart, which ends the process. Every reply goes out through TcpConnectClient on a
 * GlobalThreadManager background task. Dismissing the dialog stops the broadcast, unregisters the
 * listener, and closes both TCP ends only when TcpConnectConfig.sConnected is false.
 */
package com.obrenix.phonegt.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Order;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.tcp.TcpConnectClient;
import com.obrenix.phonegt.tcp.TcpConnectConfig;
import com.obrenix.phonegt.tcp.TcpConnectServer;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.DataUtil;
import com.obrenix.phonegt.util.UDPUtil;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class ConnectPhoneBottomDialog extends Dialog {
    public static final String TAG = "NearWifiBottomDialog";
    /**
     * Set only when the constructor's context is an Activity, otherwise null; it is the owner
     * passed to the hint dialogs and is cleared on dismiss.
     */
    private Activity mActivity;
    private Button mBtnBack;

    public ConnectPhoneBottomDialog(Context context) {
        super(context);
        setContentView(LayoutInflater.from(PetApplication.instance).inflate(R.layout.bottom_dialog_connect, null));
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        // initView must run before initListener, because initListener sets a click listener on
        // mBtnBack.
        initView();
        initListener();
    }

    private void initView() {
        mBtnBack = findViewById(R.id.btn_back);
    }

    private List<String> mIpList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With Wi-Fi off, neither the broadcast thread nor the server starts, yet the dismiss
        // listener still stops the thread and removes the listener from the server.
        if (!UDPUtil.isWifiEnabled()) {
            CommonUtil.showToast(PetApplication.instance, "请开启WiFi");
            return;
        }
        // Dialog runs onCreate only on its first show, so this thread is started once per dialog
        // instance; showing the same instance again after dismiss does not restart broadcasting.
        mSendUDPThread.start();
        TcpConnectServer.getInstance().start();
        // The listener is registered after the server starts and stays registered until the
        // dismiss listener removes it.
        TcpConnectServer.getInstance().addIReceveMessage(mIReceveMessage);
    }

    private TcpConnectServer.IReceveMessage mIReceveMessage = new TcpConnectServer.IReceveMessage() {
        @Override
        public void receive(int type, Order order) {
            // type 1: an order message, type 2: a received file
            if (type == 1) {
                // Codes other than 1 and 1200 are ignored.
                switch (order.code) {
                    // pairing request: answer that pairing succeeded
                    case 1:
                        Order orderNew = new Order();
                        orderNew.code = 2;
                        // The reply goes through TcpConnectClient to TcpConnectConfig.CLIENT_IP,
                        // not back over the server connection the request arrived on.
                        sendOrder(orderNew);
                        break;
                    case 1200:
                        LogUtil.debug(TAG, "手机端请求同步手表数据到手机");
                        sendFile();
                        break;
                }
            } else if (type == 2) {
                // The incoming file is looked for at a fixed path; if it is absent, nothing is
                // unzipped and no 1101 is sent, but the restart prompt is still shown.
                String zipPath = PetApplication.instance.getFilesDir().getAbsolutePath() + "/phone.zip";
                File file = new File(zipPath);
                if (file.exists()) {
                    DataUtil.unzipData(file);
                    Order order1 = new Order();
                    order1.code = 1101;
                    order1.data = "";
                    sendOrder(order1);
                }
                // Both buttons call System.exit(0), so whichever one the user picks, the process
                // ends.
                CommonUtil.showHintDialog(mActivity, "接收到文件，请重启APP", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                });
            }
        }
    };

    private void sendOrder(Order order) {
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                // Each send connects to CLIENT_IP before writing, so every order goes through
                // connect first.
                TcpConnectClient client = TcpConnectClient.instance;
                client.connect(TcpConnectConfig.CLIENT_IP);
                Gson gson = new Gson();
                // The order goes out as Gson JSON text, so the receiver must parse the same Order
                // fields.
                client.sendText(gson.toJson(order));
            }
        });
    }

    private void sendFile() {
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    // If zipping throws an IOException, it is only printed and no file is sent, so
                    // the requester receives no response.
                    String zipPath = DataUtil.zipData();
                    File file = new File(zipPath);
                    if (file.exists()) {
                        // The file is sent only when the zip path returned by DataUtil.zipData
                        // exists.
                        TcpConnectClient.instance.connect(TcpConnectConfig.CLIENT_IP);
                        TcpConnectClient.instance.sendFile(zipPath);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Broadcasts this device's name so that the other device can find it
    private MyThread mSendUDPThread = new MyThread() {
        @Override
        public void run() {
            final String deviceName = Build.MANUFACTURER + " " + Build.PRODUCT;
            // stop is checked once per two-second cycle, so one more broadcast can go out after
            // setStop(true).
            while (!stop) {
                // Broadcasts go to port 18889 every 2000 ms.
                UDPUtil.sendBroadcastMessage(deviceName, 18889);
                SystemClock.sleep(2000);
            }
        }
    };

    private MyThread mReceiveUDPThread = new MyThread() {
        @Override
        public void run() {
            final String ipAddress = UDPUtil.getWifiIPAddress(getContext());
            while (!stop) {
                try {
                    final int PORT = 18889;
                    DatagramSocket socket = new DatagramSocket(PORT);

                    byte[] buffer2 = new byte[1024];
                    DatagramPacket receivePacket = new DatagramPacket(buffer2, buffer2.length);
                    socket.receive(receivePacket); // 阻塞等待消息

                    if (!stop) {
                        InetAddress address = receivePacket.getAddress();
                        final String receivedMessage = new String(receivePacket.getData(), 0, receivePacket.getLength());
                        LogUtil.debug("UDP", "接收消息: " + receivedMessage);

                        if (address != null) {
                            final String ipAddress0 = receivePacket.getAddress().getHostAddress();
                            LogUtil.debug("UDP", ipAddress0);
                            LogUtil.debug("UDP", "自己IP:" + ipAddress);
                            if (!TextUtils.equals(ipAddress0, ipAddress) && !mIpList.contains(ipAddress0)) {
                                mIpList.add(ipAddress0);
                                GlobalThreadManager.postUITask(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonUtil.showToast(PetApplication.instance, receivedMessage);
                                    }
                                });
                            }
                        }
                    }

                    socket.close(); // 关闭接收 socket
                } catch (IOException e) {
                    e.printStackTrace();
                }
                SystemClock.sleep(1000);
            }

        }
    };

    private void initListener() {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mActivity = null;
                // Only the broadcast thread is told to stop here.
                mSendUDPThread.setStop(true);
                TcpConnectServer.getInstance().remove(mIReceveMessage);
                // When a connection has been made (sConnected true), the server and client stay
                // open after the dialog closes.
                if (!TcpConnectConfig.sConnected) {
                    TcpConnectServer.getInstance().disconnect();
                    TcpConnectClient.instance.disconnect();
                }
            }
        });

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button dismisses the dialog; the negative listener is null.
                CommonUtil.showHintDialog(mActivity, "退出后手机和手表将断开连接，是否退出？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                }, null);
            }
        });

    }


}
