/*
 * Runs one of several long-lived loops on its own thread, chosen by the integer mode, with target
 * cast to the type that loop needs. Modes 0 and 2 listen for UDP datagrams. Mode 1 counts down
 * once per second. Modes 3 to 19 post a UI task to a scene about every 30 ms. Mode 20 and every
 * other value accept TCP connections. Sockets are stored on the target so another thread can close
 * them and unblock a waiting receive or accept; errors that arrive after stop is set are dropped
 * silently, and handleMessage decodes the framed TCP messages of the default mode.
 */
package app.listeners2;

import android.os.SystemClock;
import android.text.TextUtils;

import app.listeners.ActionRunnable;
import app.pet.ui.WeatherPetScene;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.task.DispatchRunnable2;

import com.bumptech.glide.LanConnection;
import com.google.gson.Gson;
import com.obrenix.golden.GoldenMinerFragment;
import com.obrenix.phonegt.bean.Order;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.IcecreamTruckFragment;
import com.obrenix.phonegt.scene.CarShopScene12;
import com.obrenix.phonegt.scene.CarpenterScene;
import com.obrenix.phonegt.scene.EatFoodScene;
import com.obrenix.phonegt.scene.EatFoodScene2;
import com.obrenix.phonegt.scene.EggTicketScene;
import com.obrenix.phonegt.scene.FishPondScene;
import com.obrenix.phonegt.scene.FollowDogScene;
import com.obrenix.phonegt.scene.FoodScene;
import com.obrenix.phonegt.scene.FriendScene;
import com.obrenix.phonegt.scene.HospitalInsideScene;
import com.obrenix.phonegt.scene.NormalScene;
import com.obrenix.phonegt.scene.SceneActionTask;
import com.obrenix.phonegt.scene.SceneCarShopAnimals;
import com.obrenix.phonegt.scene.SceneEgypt;
import com.obrenix.phonegt.scene.SceneFriendHome;
import com.obrenix.phonegt.scene.SceneTask;
import com.obrenix.phonegt.scene.ScenePetShit;
import com.obrenix.phonegt.scene.StationInsideScene;
import com.obrenix.phonegt.tcp.ListenerNotifier;
import com.obrenix.phonegt.tcp.OrderDispatchTask;
import com.obrenix.phonegt.tcp.TcpConnectConfig;
import com.obrenix.phonegt.tcp.TcpConnectionManager;
import com.obrenix.phonegt.tcp.TcpServer;
import com.obrenix.phonegt.util.PetGameUtils;

import androidx.viewpager2.adapter.GameTask;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

public final class NetworkWorker extends MyThread {
    /**
     * Any value other than 0 to 20 falls to the default branch, so an unexpected mode runs the
     * TcpConnectionManager server and casts target to that type.
     */
    public final int mode;
    /**
     * Must be the exact type the chosen branch casts to, otherwise run() fails with a
     * ClassCastException before any loop starts.
     */
    public final Object target;

    public NetworkWorker(int mode , Object target){
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run(){
        switch (mode){
            case 0:{
                WifiSyncDialog dialog = (WifiSyncDialog) target;
                String localWifiIp = PetGameUtils.getWifiIpAddress(
                        dialog.getContext());
                try {
                    // 本地监听端口
                    DatagramSocket udpSocket = new DatagramSocket(18889);
                    // The one-second timeout makes receive return regularly with
                    // SocketTimeoutException, so the loop re-reads stop even when no packets
                    // arrive.
                    udpSocket.setSoTimeout(1000);
                    // Publishing the socket lets the dialog close it from another thread; the
                    // blocked receive then throws, which ends the loop through the outer catch.
                    dialog.socket = udpSocket;
                    while (!stop) {
                        try {
                            // A fresh 1024-byte buffer per packet means a longer datagram is
                            // truncated to its first 1024 bytes.
                            byte[] buffer = new byte[1024];
                            DatagramPacket receivePacket = new DatagramPacket(buffer, buffer.length);
                            udpSocket.receive(receivePacket);
                            // stop is checked again because it may have been set while receive was
                            // blocked, and a late packet must not reach the dialog.
                            if(!stop){
                                WifiSyncDialog.handlePacket(dialog, receivePacket, localWifiIp);
                            }
                        } catch (SocketTimeoutException ignored) {
                        }
                    }
                }catch (IOException e){
                    if(!stop){
                        e.printStackTrace();
                    }
                }finally {
                    // Reads the field rather than the local variable, so it closes whatever the
                    // dialog still holds and clears it, whether the loop ended by stop or by an
                    // error.
                    DatagramSocket openSocket = dialog.socket;
                    if (openSocket != null) {
                        openSocket.close();
                        dialog.socket = null;
                    }
                }
            }
            break;
            case 1:{
                IcecreamTruckFragment fragment = (IcecreamTruckFragment) target;
                while (!stop) {
                    SystemClock.sleep(1000);
                    // Posts an ActionRunnable with code 8 on every tick, before the counter is
                    // decremented.
                    AppExecutor.post(new ActionRunnable(
                            8 , this
                    ));
                    // Pre-decrement: with maxCount at 3 the ticks leave 2, 1 and 0, and the third
                    // tick is the first to run the end-of-round steps; the loop itself keeps going
                    // until stop is set.
                    if (--fragment.maxCount <= 0) {
                        AppUtils.vibrate2();
                        fragment.truckTimer.setStop(true);
                        fragment.sellButton.setOnTouchListener(null);
                        AppExecutor.post(new TruckHintRunnable(fragment  , 1));
                    }
                }
            }
            break;
            case 2:{
                ConnectDialog connectDialog = (ConnectDialog) target;
                String localWifiIp = PetGameUtils.getWifiIpAddress(
                        connectDialog.getContext());
                try {
                    // 本地监听端口
                    connectDialog.socket = new DatagramSocket(TcpConnectionManager.udpPort());
                    connectDialog.socket.setSoTimeout(1000);
                    while (!stop) {
                        try {
                            byte[] buffer = new byte[1024];
                            DatagramPacket receivePacket = new DatagramPacket(buffer, buffer.length);
                            connectDialog.socket.receive(receivePacket);
                            if(!stop){
                                InetAddress address = receivePacket.getAddress();
                                // Only the bytes actually received are decoded, using the platform
                                // default charset.
                                String message = new String(receivePacket.getData(), 0, receivePacket.getLength());
                                if(address != null){
                                    String hostAddress = receivePacket.getAddress().getHostAddress();
                                    // Packets whose sender equals this device's Wi-Fi address are
                                    // our own broadcasts and are ignored.
                                    if(!TextUtils.equals(hostAddress,
                                            localWifiIp)){
                                        // 已有用户时直接进入下一轮接收
                                        if(connectDialog.userList.size() > 0){
                                            continue;
                                        }
                                        if(!connectDialog.userList.contains(hostAddress)){
                                            // The message is read as prefix, colon, number;
                                            // lastIndexOf lets the prefix itself contain colons,
                                            // so "ab:12:345" gives prefix "ab:12" and date "345".
                                            int separatorIndex = message.lastIndexOf(":");
                                            // Requires a non-empty prefix and a non-empty number,
                                            // so ":5" and "ab:" are skipped without any log.
                                            if(separatorIndex > 0 && separatorIndex < message.length() - 1){
                                                String prefix = message.substring(0,separatorIndex);
                                                String date = message.substring(separatorIndex + 1);
                                                try {
                                                    // A non-numeric suffix such as "ab:x" throws here
                                                    // and is only logged by the catch below.
                                                    long day = Long.parseLong(date);
                                                    long petDay = GameDBManager.getInstance().getPet().getPetDay();
                                                    // A peer is taken only when its day differs from the
                                                    // local pet's getPetDay(); equal days are ignored.
                                                    // Adding the address first makes the size check
                                                    // above skip all later packets.
                                                    if(petDay != day){
                                                        connectDialog.userList.add(hostAddress);
                                                        // The executor receives this thread, the sender
                                                        // address, the prefix and code 2, so the dialog
                                                        // update runs off this receive loop.
                                                        AppExecutor.post(new DispatchRunnable2(
                                                                this ,
                                                                hostAddress ,
                                                                prefix ,
                                                                2
                                                        ));
                                                    }
                                                }catch (NumberFormatException e){
                                                    AppUtils.logError("UDP","宠物日期解析失败：" + message);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (SocketTimeoutException ignored) {
                        }  catch (IOException e) {
                            if(!stop){
                                e.printStackTrace();
                            }
                        }
                        // With no traffic each pass takes about two seconds, the one-second
                        // receive timeout plus this one-second pause.
                        SystemClock.sleep(1000);
                    }
                }catch (IOException e){
                    if(!stop){
                        e.printStackTrace();
                    }
                }finally {
                    // Runs on every exit, including a failed bind, so the dialog's socket field is
                    // always handed to closeSocket.
                    ConnectDialog.closeSocket(connectDialog);
                }
            }
            break;
            case 3:{
                WeatherPetScene scene = (WeatherPetScene) target;
                // About every 30 ms, roughly 33 times a second, a new task carrying this thread is
                // posted; while GoldenMinerFragment.running is true nothing is posted, but the
                // loop keeps sleeping and resumes posting once the flag clears.
                while (!stop){
                    if(!GoldenMinerFragment.running){
                        scene.postToUiThread( new ActionRunnable(18 , this));
                    }
                    SystemClock.sleep(30);
                }
            }
            break;
            case 4:{
                EatFoodScene scene = (EatFoodScene) target;
                while (!stop){
                    if(!GoldenMinerFragment.running){
                        // Same loop as above with a GameTask and a code number of its own for this
                        // scene.
                        scene.postToUiThread(new GameTask(6 , this));
                    }
                    SystemClock.sleep(30);
                }
            }
            break;
            case 5: {
                SceneFriendHome scene = (SceneFriendHome) target;
                while (!stop){
                    if(!GoldenMinerFragment.running){
                        scene.postToUiThread(new GameTask(15 , this));
                    }
                    SystemClock.sleep(30);
                }
            }
            break;
            case 6:{
                CarShopScene12 scene = (CarShopScene12) target;
                while (!stop){
                    if(!GoldenMinerFragment.running){
                        scene.postToUiThread(new GameTask(21 , this));
                    }
                    SystemClock.sleep(30);
                }
            }
            break;
            case 7:{
                FoodScene scene = (FoodScene) target;
                while (!stop){
                    if(!GoldenMinerFragment.running){
                        // Same loop, posting a SceneActionTask with this scene's code.
                        scene.postToUiThread(new SceneActionTask(3 , this));
                    }
                    SystemClock.sleep(30);
                }
            }
            break;
            case 8:{
                EatFoodScene2 scene = (EatFoodScene2) target;
                while (!stop){
                    if(!GoldenMinerFragment.running){
                        scene.postToUiThread(new SceneActionTask(6 , this));
                    }
                    SystemClock.sleep(30);
                }
            }
            break;
            case 9:{
                EggTicketScene scene = (EggTicketScene) target;
                while (!stop){
                    if(!GoldenMinerFragment.running){
                        scene.postToUiThread(new SceneActionTask(7 , this));
                    }
                    SystemClock.sleep(30);
                }
            }
            break;
            case 10:{
                HospitalInsideScene scene = (HospitalInsideScene) target;
                while (!stop){
                    if(!GoldenMinerFragment.running){
                        scene.postToUiThread(new SceneActionTask(18 , this));
                    }
                    SystemClock.sleep(30);
                }
            }
            break;
            case 11:{
                NormalScene scene = (NormalScene) target;
                while (!stop){
                    if(!GoldenMinerFragment.running){
                        scene.postToUiThread(new SceneActionTask(23 , this));
                    }
                    SystemClock.sleep(30);
                }
            }
            break;
            case 12:{
                FriendScene scene = (FriendScene) target;
                while (!stop){
                    if(!GoldenMinerFragment.running){
                        scene.postToUiThread(new SceneActionTask(25 , this));
                    }
                    SystemClock.sleep(30);
                }
            }
            break;
            case 13:{
                CarpenterScene scene = (CarpenterScene) target;
                while (!stop){
                    if(!GoldenMinerFragment.running){
                        // Same loop, posting a SceneTask with this scene's code; modes 13 to 19
                        // differ only in scene type and code.
                        scene.postToUiThread(new SceneTask(0 , this));
                    }
                    SystemClock.sleep(30);
                }
            }
            break;
            case 14:{
                SceneCarShopAnimals scene = (SceneCarShopAnimals) target;
                while (!stop){
                    if(!GoldenMinerFragment.running){
                        scene.postToUiThread(new SceneTask(1 , this));
                    }
                    SystemClock.sleep(30);
                }
            }
            break;
            case 15:{
                ScenePetShit scene = (ScenePetShit) target;
                while (!stop){
                    if(!GoldenMinerFragment.running){
                        scene.postToUiThread(new SceneTask(4 , this));
                    }
                    SystemClock.sleep(30);
                }
            }
            break;
            case 16:{
                FishPondScene scene = (FishPondScene) target;
                while (!stop){
                    if(!GoldenMinerFragment.running){
                        scene.postToUiThread(new SceneTask(6 , this));
                    }
                    SystemClock.sleep(30);
                }
            }
            break;
            case 17:{
                FollowDogScene scene = (FollowDogScene) target;
                while (!stop){
                    if(!GoldenMinerFragment.running){
                        scene.postToUiThread(new SceneTask(20 , this));
                    }
                    SystemClock.sleep(30);
                }
            }
            break;
            case 18:{
                StationInsideScene scene = (StationInsideScene) target;
                while (!stop){
                    if(!GoldenMinerFragment.running){
                        scene.postToUiThread(new SceneTask(21 , this));
                    }
                    SystemClock.sleep(30);
                }
            }
            break;
            case 19:{
                SceneEgypt scene = (SceneEgypt) target;
                while (!stop){
                    if(!GoldenMinerFragment.running){
                        scene.postToUiThread(new SceneTask(26 , this));
                    }
                    SystemClock.sleep(30);
                }
            }
            break;
            case 20:{
                TcpServer server = (TcpServer) target;
                try {
                    // Bound under the server's lock and only while not stopped, so stop() always
                    // sees (and closes) the socket this thread holds.
                    synchronized (server) {
                        // This break leaves the switch, so a stop requested before startup means
                        // no server socket is ever bound.
                        if (stop) break;
                        server.serverSocket = new ServerSocket(TcpConnectConfig.TCP_PORT);
                    }
                    while (!stop){
                        // Starts as null so the finally block still runs when accept throws;
                        // closeSocket is then given null.
                        Socket socket = null;
                        try {
                            // 客户端的Socket
                            socket = server.serverSocket.accept();
                            if(!stop){
                                // A sender that stalls is dropped after 10 s, so the accept loop goes on.
                                socket.setSoTimeout(10 * 1000);
                                // The client is handled on this thread, so the next accept waits
                                // until handleClient returns.
                                TcpServer.handleClient(server, socket);
                            }
                        }catch (IOException e){
                            if(!stop){
                                AppUtils.logError("TcpConnectServer" , "读取流失败：" + e.toString());
                            }
                        }finally {
                            // Each client socket is closed after handling, whether handling
                            // succeeded or failed.
                            TcpServer.closeSocket(server, socket);
                        }
                    }
                }catch (IOException e){
                    // A bind failure, such as the TCP port already being in use, ends the branch
                    // here; errors caused by stop closing the socket are not logged.
                    if(!stop){
                        e.printStackTrace();
                        AppUtils.logError("TcpConnectServer" , "启动服务失败：" + e.toString());
                    }
                }
            }
            break;
            default:{
                TcpConnectionManager manager = (TcpConnectionManager) target;
                // try-with-resources closes the server socket when the loop ends; if binding to
                // tcpPort() fails, the outer catch runs and the loop is never entered.
                try (ServerSocket serverSocket = new ServerSocket(TcpConnectionManager.tcpPort())) {
                    // Publishing the socket lets the manager close it, which makes the blocked
                    // accept throw so the loop can re-check stop.
                    manager.serverSocket = serverSocket;
                    while (!stop) {
                        // 等待客户端的连接
                        try {
                            Socket clientSocket = serverSocket.accept();
                            if(!stop){
                                // Clients are served one at a time on this thread; a sender that
                                // stalls holds up the next accept until its read timeout ends.
                                handleMessage(clientSocket);
                            }
                        } catch (IOException e) {
                            if(!stop){
                                AppUtils.logError("TcpServer" , "读取流失败：" + e.toString());
                            }
                        }
                    }
                } catch (IOException e) {
                    if(!stop){
                        e.printStackTrace();
                        AppUtils.logError("TcpServer" , "启动服务失败：" + e.toString());
                    }
                }finally {
                    // After the try block the socket is closed, so the field is cleared; if the
                    // constructor failed, the field keeps any earlier socket and is cleared only
                    // if that socket is already closed.
                    if(manager.serverSocket != null && manager.serverSocket.isClosed()){
                        manager.serverSocket = null;
                    }
                }
            }
        }
    }

    /**
     * Reads one frame: a type byte, two ignored bytes, a four-byte length and that many body
     * bytes. Both the socket and the stream are closed on return, and a short read throws
     * EOFException to the caller, which logs it.
     */
    public void handleMessage(Socket socket) throws IOException {
        // Binding the parameter as a resource makes the try block close the socket as well as the
        // stream, even on the early returns below.
        try (Socket client = socket;
             DataInputStream in = new DataInputStream(socket.getInputStream())) {
            // A sender that stalls is dropped after 10 s, so the accept loop goes on.
            socket.setSoTimeout(10 * 1000);
            // 读取消息类型
            byte[] type = new byte[1];
            // readFully blocks until the byte arrives, the 10-second timeout fires, or the stream
            // ends.
            in.readFully(type);
            byte b = type[0];
            // 跳过 2 个字节
            in.readFully(new byte[2]);
            // 读取消息长度
            byte[] lengthBytes = new byte[4];
            in.readFully(lengthBytes);
            int length = PetGameUtils.bytesToInt(lengthBytes);
            // 防止非法长度
            if (length < 0 || length > 65536) {
                AppUtils.logError("TcpServer" , "非法数据长度：" +
                        length);
                return;
            }
            // 读取消息内容
            byte[] messageBytes = new byte[length];
            in.readFully(messageBytes, 0, length);
            // 处理消息
            if (b == 1) {
                String message = new String(messageBytes, StandardCharsets.UTF_8);
                // 创建Gson来解析JSON
                Gson gson = new Gson();
                Order order;
                try {
                    // Malformed JSON throws and is logged, and the method returns without
                    // dispatch; an empty body makes Gson return null, which is handled below.
                    order = gson.fromJson(message, Order.class);
                }catch (Exception e){
                    AppUtils.logError("TcpServer" , "解析消息失败：" + e.toString());
                    return;
                }
                if (order == null) {
                    AppUtils.logError("TcpServer" , "解析消息为空");
                } else {
                    // Code 1 records the sender's host address in the static
                    // LanConnection.peerAddress before dispatch, so the posted task can already
                    // see it.
                    if(order.code == 1){
                        //绑定服务器Ip地址
                        LanConnection.peerAddress =
                                socket.getInetAddress().getHostAddress();
                    }
                    // The parsed order is posted with this thread, the type byte and code 1, so
                    // handling runs off the accept loop.
                    AppExecutor.post(new OrderDispatchTask(this , b , order ,
                            1));
                }
            }else{
                // Non-JSON types notify listeners with only the type byte; the body is dropped.
                AppExecutor.post(new ListenerNotifier(this ,
                        b));
            }
        }
    }
}
