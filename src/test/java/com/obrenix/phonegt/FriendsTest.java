package com.obrenix.phonegt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import app.listeners2.ConnectDialog;
import app.pet.misc.ActivityRegistry;
import app.pet.misc.PetTask;

import com.google.gson.Gson;
import com.obrenix.phonegt.bean.ConnectData;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Order;
import com.obrenix.phonegt.bean.FriendServerData;
import com.obrenix.phonegt.bean.RequstFriendData;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.FriendRequestListFragment;
import com.obrenix.phonegt.scene.FriendScene;
import com.obrenix.phonegt.tcp.ConnectDataHelper;
import com.obrenix.phonegt.game.FriendStateFragment2;
import com.obrenix.phonegt.game.InternetFragment;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game.MyFriendListFragment;
import com.obrenix.phonegt.game.OnlineUserListFragment;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.network.api.pay.dto.User;
import com.obrenix.phonegt.setting.PetInfoActivity;
import com.obrenix.phonegt.util.PetGameUtils;
import com.obrenix.phonegt.websocket.WebSocketClient;
import com.obrenix.phonegt.websocket.tool.RSACrypto;

import java.io.DataInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;

/**
 * Friends: the online room, friend lists, requests, chat and visits over the game's websocket (against
 * the GameServer stand-in, with a second player played by a plain websocket client), and the nearby
 * link on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendsTest {
    @Rule
    public final Midday midday = new Midday();

    static GameServer server;

    @Before
    public void pointAtStandIn() throws Exception {
        if (server == null) {
            server = GameServer.start(0);
        }
        System.setProperty(WebSocketClient.URL_PROPERTY, server.url());
        // The client may already exist (an earlier test class made it), so it is pointed at the stand-in too.
        WebSocketClient client = WebSocketClient.getInstance();
        client.disconnect();
        client.setUrl(server.url());
        // Logged in, as LoginActivity leaves it.
        User user = new User();
        PetGameUtils.token = "token";
        PetGameUtils.saveUser(user);
    }

    @AfterClass
    public static void stopStandIn() {
        if (server != null) {
            server.close();
            server = null;
        }
    }

    /** Idles the main looper while the websocket's threads answer. */
    static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The game with a pet, signed in to the server (the pet page connects when it is created). */
    static PetInfoActivity gameOnline() throws InterruptedException {
        PetInfoActivity activity = GameScreenTest.createPet();
        for (int i = 0; i < 50 && !WebSocketClient.getInstance().isConnected(); i++) {
            settle(100);
        }
        settle(500);
        return activity;
    }

    /** Opens the friends list (button 9) and clicks the row with the given menu id. */
    static void clickFriendsRow(PetInfoActivity activity, int menuId) throws InterruptedException {
        PetFragment pet = (PetFragment) activity.getSupportFragmentManager().findFragmentByTag("PetFragment");
        pet.btnStudy.performClick();
        settle(300);
        ListFragment list = (ListFragment) activity.getSupportFragmentManager().findFragmentByTag("ListFragment");
        ListView view = list.listView;
        for (int i = 0; i < list.menuAdapter.getCount(); i++) {
            if (((Contact) list.menuAdapter.getItem(i)).getMenuId() == menuId) {
                // The row as the list shows it once scrolled to (binding it sets whether it is open).
                view.performItemClick(list.menuAdapter.getView(i, null, view), i, i);
                settle(500);
                return;
            }
        }
        throw new AssertionError("no row " + menuId);
    }

    /**
     * A second player: a plain websocket client that signs in as the app does (the same RSA sign of
     * "cw-"+account), sends its pet's profile (code 18) and keeps what the server sends it.
     */
    static final class Peer extends WebSocketListener implements AutoCloseable {
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();
        final WebSocket socket;
        final String petName;
        int userId;

        Peer(String account, String petName) throws Exception {
            this(account, petName, 0, 0);
        }

        /** A second player whose pet has this grow type (0 egg to 3 grown up) and these status bits. */
        Peer(String account, String petName, int growType, int status) throws Exception {
            this.petName = petName;
            this.socket = new OkHttpClient().newWebSocket(new Request.Builder().url(server.url()).build(), this);
            JSONObject auth = new JSONObject();
            auth.put("code", 13);
            auth.put("account", account);
            auth.put("sign", RSACrypto.getSignByPublicKey("cw-" + account));
            send(auth.toString());
            await(22);
            FriendServerData pet = new FriendServerData();
            pet.ID = account;
            pet.petName = petName;
            pet.petWeight = 12;
            pet.petGrowType = growType;
            pet.petStatus = status;
            send(new JSONObject().put("code", 18).put("extraInfo", pet.getServerData()).put("deviceType", 3).toString());
            send("{\"code\":112}");
            this.userId = Integer.parseInt(await(112).getString("data"));
        }

        void send(String text) {
            this.socket.send(text);
        }

        /** The next message with this code (others are skipped). */
        JSONObject await(int code) throws Exception {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                String text = this.received.poll(50, TimeUnit.MILLISECONDS);
                if (text != null && new JSONObject(text).getInt("code") == code) {
                    return new JSONObject(text);
                }
            }
            throw new AssertionError("peer got no code " + code);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            this.received.add(text);
        }

        @Override
        public void close() {
            this.socket.close(1000, "bye");
        }
    }

    @Test
    public void onlineRoomShowsItsCode() throws Exception {
        PetInfoActivity activity = gameOnline();
        assertTrue("the game signs in to the server", WebSocketClient.getInstance().isConnected());
        clickFriendsRow(activity, 617);
        settle(1000);
        InternetFragment room = (InternetFragment) activity.getSupportFragmentManager().findFragmentByTag("InternetFragment");
        assertNotNull("617 opens the online room", room);
        assertNotNull("the server made a room", room.sessionText);
        assertEquals(room.sessionText, room.hintText.getText().toString());
        Screenshots.render(activity.getWindow().getDecorView(), "friends_online_room");

        // A second player types the room's number: both are in the room and the app sends its pet (17 -> 7).
        try (Peer peer = new Peer("1600000000005", "Pipi")) {
            peer.send("{\"code\":15,\"roomCode\":\"" + room.sessionText + "\"}");
            assertEquals(0, peer.await(3).getInt("status"));
            JSONObject pet = new JSONObject(peer.await(7).getString("data"));
            assertEquals("Bobo", pet.getJSONObject("petData").getString("petName"));
        }
        settle(500);
    }

    @Test
    public void leavingThePetPageWhileItsSocketOpensLeavesTheGameOffline() throws Exception {
        PetFragment pet = (PetFragment) gameOnline().getSupportFragmentManager().findFragmentByTag("PetFragment");
        // The page connects again and is left before the socket opens: its onDestroy task (10) disconnects.
        pet.connectWebSocket();
        new PetTask(10).run();
        settle(1000);
        assertFalse("the socket that opens late does not sign the game in", WebSocketClient.getInstance().isConnected());
    }

    @Test
    public void friendRequestFromTheOnlineListIsAccepted() throws Exception {
        // Mimi is grown up and hungry (status bit 32): the pet views play her hungry animation.
        try (Peer peer = new Peer("1600000000001", "Mimi", 3, 32)) {
            PetInfoActivity activity = gameOnline();
            clickFriendsRow(activity, 602);
            MyFriendListFragment friends = (MyFriendListFragment) activity.getSupportFragmentManager().findFragmentByTag("MyFriendListFragment");
            assertNotNull("602 opens the friend list", friends);

            friends.inviteText.performClick();
            settle(1000);
            OnlineUserListFragment online = (OnlineUserListFragment) activity.getSupportFragmentManager().findFragmentByTag("OnlineUserListFragment");
            int row = -1;
            for (int i = 0; i < online.users.size(); i++) {
                if (online.users.get(i).petName.equals("Mimi")) {
                    row = i;
                }
            }
            assertTrue("the second player is online", row >= 0);
            View rowView = online.userAdapter.getView(row, null, online.userListView);
            assertTrue(playing(rowView.findViewById(R.id.fr_item_visit_view)));
            Screenshots.render(activity.getWindow().getDecorView(), "friends_online_players");

            online.userListView.performItemClick(online.userListView, row, row);
            settle(500);
            FriendStateFragment2 state = (FriendStateFragment2) activity.getSupportFragmentManager().findFragmentByTag("FriendStateFragment2");
            assertEquals("Mimi", state.nameText.getText().toString());
            assertTrue(playing(state.petView));
            Screenshots.render(activity.getWindow().getDecorView(), "friends_player_pet");
            state.addFriendButton.performClick();

            JSONObject request = peer.await(101);
            int appId = FriendServerData.parserServerData(request.getString("data")).userID;
            peer.send("{\"code\":103,\"operCode\":1,\"faId\":" + appId + "}");
            boolean listed = false;
            for (int i = 0; i < 20 && !listed; i++) {
                settle(500);
                for (Object f : friends.friends) {
                    listed |= ((FriendServerData) f).petName.equals("Mimi");
                }
            }
            assertTrue("the accepted friend shows in the friend list", listed);
        }
    }

    @Test
    public void incomingFriendRequestIsAcceptedFromTheBadge() throws Exception {
        try (Peer peer = new Peer("1600000000002", "Kiki")) {
            PetInfoActivity activity = gameOnline();
            PetFragment pet = (PetFragment) activity.getSupportFragmentManager().findFragmentByTag("PetFragment");
            peer.send("{\"code\":100,\"faId\":" + GameDBManager.userID + "}");
            settle(1000);
            assertEquals("a request shows the badge on button 9", View.VISIBLE, pet.timeText.getVisibility());

            pet.btnStudy.performClick();
            settle(1000);
            FriendRequestListFragment requests = (FriendRequestListFragment) activity.getSupportFragmentManager().findFragmentByTag("FriendRequestListFragment");
            assertNotNull("the badge opens the friend requests", requests);
            int row = -1;
            for (int i = 0; i < requests.items.size(); i++) {
                RequstFriendData r = (RequstFriendData) requests.items.get(i);
                if (r.petName.equals("Kiki") && r.type == 2 && r.result == -1) {
                    row = i;
                }
            }
            assertTrue("the request is listed, waiting", row >= 0);
            View rowView = requests.adapter.getView(row, null, requests.listView);
            rowView.findViewById(R.id.agree_btn).performClick();
            assertEquals(5, new JSONObject(peer.await(103).getString("data")).getInt("stage"));
        }
    }

    /** Makes the peer the app's friend (the app's request, code 100, answered yes); returns the app's user id. */
    static int befriend(Peer peer) throws Exception {
        WebSocketClient.getInstance().sendText("{\"code\":100,\"faId\":" + peer.userId + "}");
        int appId = FriendServerData.parserServerData(peer.await(101).getString("data")).userID;
        peer.send("{\"code\":103,\"operCode\":1,\"faId\":" + appId + "}");
        settle(500);
        return appId;
    }

    /** Opens the friend's pet page from the friend list (602). */
    static FriendStateFragment2 openFriend(PetInfoActivity activity, Peer peer) throws Exception {
        clickFriendsRow(activity, 602);
        settle(1000);
        MyFriendListFragment friends = (MyFriendListFragment) activity.getSupportFragmentManager().findFragmentByTag("MyFriendListFragment");
        int row = -1;
        for (int i = 0; i < friends.friends.size(); i++) {
            if (((FriendServerData) friends.friends.get(i)).userID == peer.userId) {
                row = i;
            }
        }
        friends.friendListView.performItemClick(friends.friendListView, row, row);
        settle(500);
        return (FriendStateFragment2) activity.getSupportFragmentManager().findFragmentByTag("FriendStateFragment2");
    }

    /** The text of the dialog on top. */
    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Whether a pet view (its pet image is its first child) plays a frame animation. */
    static boolean playing(View petView) {
        return ((AnimationDrawable) ((ImageView) ((ViewGroup) petView).getChildAt(0)).getDrawable()).isRunning();
    }

    /**
     * Visits the peer, made a friend first, from its pet page. The friend's home is the app's own with
     * the entries of pet put into its pet and these pieces of furniture selected.
     */
    static PetInfoActivity visit(Peer peer, JSONObject pet, int... furniture) throws Exception {
        PetInfoActivity activity = gameOnline();
        int appId = befriend(peer);
        openFriend(activity, peer).inviteLayout.performClick();
        // The friend says yes to the visit; each side then sends its pet through the room (17 -> 7).
        JSONObject invite = new JSONObject(peer.await(108).getString("data"));
        assertEquals(2, invite.getInt("stage"));
        settle(500);
        peer.send("{\"code\":108,\"operCode\":1,\"faId\":" + appId + "}");
        JSONObject visitor = new JSONObject(peer.await(7).getString("data"));
        assertEquals("Bobo", visitor.getJSONObject("petData").getString("petName"));
        visitor.getJSONObject("petData").put("petName", peer.petName);
        visitor.getJSONObject("petData").put("petDay", 1600000000000L);
        for (java.util.Iterator<String> keys = pet.keys(); keys.hasNext(); ) {
            String key = keys.next();
            visitor.getJSONObject("petData").put(key, pet.get(key));
        }
        for (int id : furniture) {
            visitor.getJSONObject("furnitureData").getJSONArray("subMenus").put(new JSONObject().put("menuID", id).put("amount", 1).put("isSelected", true));
        }
        peer.send(new JSONObject().put("code", 17).put("data", visitor.toString()).toString());
        settle(8000);
        return activity;
    }

    @Test
    public void visitingAFriendOpensTheirHome() throws Exception {
        try (Peer peer = new Peer("1600000000003", "Lulu")) {
            // Lulu is grown up and hungry; her home has the fish tail (1052) and the devil wings (1057).
            PetInfoActivity activity = visit(peer, new JSONObject().put("petGrowType", "PetGrow_Adult").put("petStatusIndex", 32), 1052, 1057);
            PetFragment pet = (PetFragment) activity.getSupportFragmentManager().findFragmentByTag("PetFragment");
            assertEquals("Lulu", ConnectDataHelper.connectData.petData.getPetName());
            assertTrue("the visit ends in the friend's home", pet.sceneController.target instanceof FriendScene);
            FriendScene home = (FriendScene) pet.sceneController.target;
            assertTrue(((AnimationDrawable) home.tailView.getDrawable()).isRunning());
            assertTrue(((AnimationDrawable) home.extraView.getDrawable()).isRunning());
            assertTrue("her pet plays its hungry animation", playing(home.playerPetView));
            Screenshots.render(activity.getWindow().getDecorView(), "friends_visit");

            // The friend leaves the room: the app hears code 4 and the link ends.
            peer.close();
            settle(1000);
            assertFalse(ConnectDataHelper.isSyncing());
        }
    }

    @Test
    public void chatReachesTheFriendAndBack() throws Exception {
        try (Peer peer = new Peer("1600000000004", "Nana")) {
            PetInfoActivity activity = visit(peer, new JSONObject());
            PetFragment pet = (PetFragment) activity.getSupportFragmentManager().findFragmentByTag("PetFragment");
            pet.sceneController.openToolPanel(2301);
            settle(500);
            FriendScene home = (FriendScene) pet.sceneController.target;
            home.chatDialog.messageInput.setText("hello Nana");
            home.chatDialog.sendButton.performClick();
            JSONObject said = new JSONObject(peer.await(7).getString("data"));
            assertEquals("hello Nana", said.getString("data"));

            peer.send(new JSONObject().put("code", 17).put("data", new JSONObject().put("code", 16).put("data", "hi Bobo").toString()).toString());
            settle(1000);
            assertTrue("the friend's line shows in the chat", home.chatDialog.messageAdapter.getCount() >= 2);
            peer.close();
            settle(1000);
        }
    }

    @Test
    public void deletingAFriendTakesThemOffTheList() throws Exception {
        try (Peer peer = new Peer("1600000000006", "Dodo")) {
            PetInfoActivity activity = gameOnline();
            befriend(peer);
            FriendStateFragment2 state = openFriend(activity, peer);
            state.friendActions.performClick();
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle(1500);
            assertEquals("删除成功~", ShadowToast.getTextOfLatestToast());
            MyFriendListFragment friends = (MyFriendListFragment) activity.getSupportFragmentManager().findFragmentByTag("MyFriendListFragment");
            for (Object f : friends.friends) {
                assertTrue(((FriendServerData) f).userID != peer.userId);
            }
        }
    }

    /** Refusals: a wrong room number, a visit to a friend who is offline. */
    @Test
    public void wrongRoomAndOfflineFriendAreRefused() throws Exception {
        PetInfoActivity activity = gameOnline();
        clickFriendsRow(activity, 617);
        InternetFragment room = (InternetFragment) activity.getSupportFragmentManager().findFragmentByTag("InternetFragment");
        room.nameInput.setText("000001");
        settle(1000);
        assertEquals("加入失败，请检查房间号是否正确！", dialogText());
        room.backButton.performClick();
        settle(500);

        Peer peer = new Peer("1600000000007", "Gigi");
        befriend(peer);
        peer.close();
        settle(500);
        FriendStateFragment2 state = openFriend(activity, peer);
        state.inviteLayout.performClick();
        settle(300);
        assertEquals("小伙伴不在线~", dialogText());
    }

    /** Makes the game screen again, as the system does on rotation, and returns the new one. */
    static PetInfoActivity recreate(PetInfoActivity activity) throws InterruptedException {
        activity.recreate();
        settle(1000);
        // The new screen puts itself last in the app's list of open screens when it is made.
        return (PetInfoActivity) ActivityRegistry.activities.get(ActivityRegistry.activities.size() - 1);
    }

    /** The system makes the pages again from their arguments: the friend's page keeps its friend, the room its mode. */
    @Test
    public void roomAndFriendPagesComeBackAfterTheScreenIsMadeAgain() throws Exception {
        try (Peer peer = new Peer("1600000000008", "Fifi")) {
            PetInfoActivity activity = gameOnline();
            befriend(peer);
            openFriend(activity, peer);
            activity = recreate(activity);
            FriendStateFragment2 state = (FriendStateFragment2) activity.getSupportFragmentManager().findFragmentByTag("FriendStateFragment2");
            assertNotNull("the friend's page is shown again", state);
            assertEquals("Fifi", state.nameText.getText().toString());

            // 617 opens the room that makes its own code, without the options.
            clickFriendsRow(activity, 617);
            activity = recreate(activity);
            InternetFragment room = (InternetFragment) activity.getSupportFragmentManager().findFragmentByTag("InternetFragment");
            assertNotNull("the online room is shown again", room);
            assertFalse(room.autoCreateRoom);
            assertEquals(View.GONE, room.optionsLayout.getVisibility());

            // Each screen made again keeps the old pages and puts a second pet page on top: back to the
            // first pet page, so none of the others hears the next test.
            FragmentManager pages = activity.getSupportFragmentManager();
            pages.popBackStackImmediate(pages.getBackStackEntryAt(0).getId(), 0);
            settle(500);
        }
    }

    /** One nearby frame: type 1, version 0x0001, the length (little-endian), then the order's JSON. */
    static void writeOrder(Socket socket, int code, String data) throws Exception {
        byte[] body = new Gson().toJson(new Order(code, data)).getBytes(StandardCharsets.UTF_8);
        ByteBuffer frame = ByteBuffer.allocate(7 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        frame.put((byte) 1).put((byte) 0).put((byte) 1).putInt(body.length).put(body);
        socket.getOutputStream().write(frame.array());
        socket.getOutputStream().flush();
    }

    /** The next order the app sends to the other phone's server (the main looper runs while waiting). */
    static Order readOrder(ServerSocket server) throws Exception {
        server.setSoTimeout(100);
        Socket accepted = null;
        for (int i = 0; i < 100 && accepted == null; i++) {
            try {
                accepted = server.accept();
            } catch (java.net.SocketTimeoutException e) {
                settle(100);
            }
        }
        try (Socket s = accepted) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] header = new byte[7];
            in.readFully(header);
            byte[] body = new byte[ByteBuffer.wrap(header, 3, 4).order(ByteOrder.LITTLE_ENDIAN).getInt()];
            in.readFully(body);
            return new Gson().fromJson(new String(body, StandardCharsets.UTF_8), Order.class);
        }
    }

    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /**
     * The nearby link with a second phone on the same Wi-Fi, played by the test on loopback: the settings
     * point the broadcast at 127.0.0.1 and give each side its own ports.
     */
    @Test
    public void nearbyLinkFindsAndJoinsThePlayerOnTheSameWifi() throws Exception {
        try (DatagramSocket peerUdp = new DatagramSocket(0, InetAddress.getLoopbackAddress());
             ServerSocket peerTcp = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            int appUdp = freePort();
            int appTcp = freePort();
            System.setProperty("phonegt.nearby.broadcast", "127.0.0.1");
            System.setProperty("phonegt.nearby.udpPort", String.valueOf(appUdp));
            System.setProperty("phonegt.nearby.peerUdpPort", String.valueOf(peerUdp.getLocalPort()));
            System.setProperty("phonegt.nearby.tcpPort", String.valueOf(appTcp));
            System.setProperty("phonegt.nearby.peerTcpPort", String.valueOf(peerTcp.getLocalPort()));
            peerUdp.setSoTimeout(10000);

            PetInfoActivity activity = GameScreenTest.createPet();
            clickFriendsRow(activity, 603);
            // The app announces its pet ("name:birth time") to the broadcast address.
            DatagramPacket heard = new DatagramPacket(new byte[1024], 1024);
            peerUdp.receive(heard);
            assertTrue(new String(heard.getData(), 0, heard.getLength(), StandardCharsets.UTF_8).startsWith("Bobo:"));

            // The other phone announces itself; it shows on the radar, and a tap asks it to connect.
            byte[] hello = "Momo:1500000000000".getBytes(StandardCharsets.UTF_8);
            ConnectDialog dialog = null;
            TextView found = null;
            for (int i = 0; i < 40 && found == null; i++) {
                peerUdp.send(new DatagramPacket(hello, hello.length, InetAddress.getLoopbackAddress(), appUdp));
                settle(250);
                dialog = (ConnectDialog) ShadowDialog.getLatestDialog();
                if (dialog.layout.getChildCount() > 0) {
                    found = dialog.layout.getChildAt(0).findViewById(R.id.tv_name);
                }
            }
            assertEquals("Momo", found.getText().toString());
            Screenshots.render(dialog.getWindow().getDecorView(), "friends_nearby");
            dialog.layout.getChildAt(0).performClick();
            Order request = readOrder(peerTcp);
            assertEquals(1, request.code);
            assertEquals("Bobo", request.data);

            // The other phone says yes with its pet (order 2); the app answers with its own (order 4) and visits.
            ConnectData momo = new Gson().fromJson(new Gson().toJson(ConnectDataHelper.buildConnectData()), ConnectData.class);
            momo.petData.setPetName("Momo");
            try (Socket toApp = new Socket(InetAddress.getLoopbackAddress(), appTcp)) {
                writeOrder(toApp, 2, new Gson().toJson(momo));
            }
            Order reply = readOrder(peerTcp);
            assertEquals(4, reply.code);
            assertEquals("Bobo", new Gson().fromJson(reply.data, ConnectData.class).petData.getPetName());
            settle(8000);
            PetFragment pet = (PetFragment) activity.getSupportFragmentManager().findFragmentByTag("PetFragment");
            assertEquals("Momo", ConnectDataHelper.connectData.petData.getPetName());
            assertTrue("the link opens the friend's home", pet.sceneController.target instanceof FriendScene);

            // The other phone goes away (order 5): the link ends.
            try (Socket toApp = new Socket(InetAddress.getLoopbackAddress(), appTcp)) {
                writeOrder(toApp, 5, "");
            }
            settle(1000);
            assertFalse(ConnectDataHelper.isSyncing());
        } finally {
            for (String name : new String[] {"broadcast", "udpPort", "peerUdpPort", "tcpPort", "peerTcpPort"}) {
                System.clearProperty("phonegt.nearby." + name);
            }
        }
    }
}
