/*
 * A MyThread loop that repeats one network action until the inherited stop flag is set. The
 * no-argument constructor makes a LAN beacon that broadcasts the pet's name and day over UDP every
 * 2 seconds. The fragment constructor makes a poller that sends two WebSocket requests every 20
 * seconds.
 */
package app.listeners2;

import android.os.SystemClock;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.MyFriendListFragment;
import com.obrenix.phonegt.tcp.TcpConnectionManager;
import com.obrenix.phonegt.util.PetGameUtils;

import com.obrenix.phonegt.websocket.WebSocketClient;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class PetBroadcastThread extends MyThread {
    public final int kind;

    public PetBroadcastThread() {
        this.kind = 1;
    }

    public PetBroadcastThread(MyFriendListFragment fragment) {
        this.kind = 0;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // stop is checked once per pass, so a stop takes effect only after the current
                // sleep ends, up to 20 s later.
                while (!stop) {
                    WebSocketClient.getInstance().sendText("{\n  \"code\":105\n}");
                    // The second request asks for page 1 with 15 entries per page.
                    WebSocketClient.getInstance().sendText("{\n  \"code\":109,\n  \"pageNum\":1,\n  \"pageSize\":15\n}");
                    SystemClock.sleep(20000);
                }
                return;
            default:
                while (!stop) {
                    Pet pet = GameDBManager.getInstance().getPet();
                    // With no pet stored, nothing is sent and the warning toast repeats on every
                    // 2-second pass.
                    if (pet != null) {
                        // The payload is "name:day"; for example, a pet named Bo on day 12 sends
                        // "Bo:12", encoded with the platform's default charset.
                        String payload = pet.getPetName() + ":" + pet.getPetDay();
                        DatagramSocket datagramSocket = null;
                        try {
                            // Each pass opens a new socket and closes it, in the try and again in
                            // finally, so no socket outlives a pass even when send throws.
                            datagramSocket = new DatagramSocket();
                            datagramSocket.setBroadcast(true);
                            byte[] bytes = payload.getBytes();
                            // setBroadcast must be on before sending to the broadcast address.
                            // Both the address and the port come from TcpConnectionManager.
                            datagramSocket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName(TcpConnectionManager.broadcastAddress()), TcpConnectionManager.peerUdpPort()));
                            datagramSocket.close();
                        } catch (IOException e) {
                            // A failed send is only logged, and the loop carries on to the next
                            // pass.
                            e.printStackTrace();
                        } finally {
                            if (datagramSocket != null) {
                                datagramSocket.close();
                            }
                        }
                    } else {
                        PetGameUtils.showToast(PetApplication.instance, "宠物数据异常！");
                    }
                    SystemClock.sleep(2000);
                }
                return;
        }
    }
}
