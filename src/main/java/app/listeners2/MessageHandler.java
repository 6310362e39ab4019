/*
 * Handles WebSocket callbacks for several screens, with kind choosing both the branch and the type
 * target is cast to: 0 FriendRequestListFragment, 1 FriendStateFragment2, 2 InternetFragment, 3
 * MyFriendListFragment, 4 OnlineUserListFragment, 5 PetFragment, and any other value FriendScene
 * in onTextMessage. onConnected sends some screens an opening request. onTextMessage parses each
 * frame into a Result, branches on its code and mostly posts the follow-up to AppExecutor as
 * Runnables. Many replies answer requests sent elsewhere, such as code 104 pages from
 * ScrollHandler. Several branches write static state in GameDBManager and ConnectDataHelper that
 * other code reads.
 */
package app.listeners2;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.obrenix.phonegt.websocket.WebSocketClient;
import app.pet.misc.PetTask;
import app.pet.misc.WearCallback;
import app.listeners.ActionRunnable;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;
import app.task.DispatchRunnable;
import app.task.DispatchRunnable2;

import com.google.gson.Gson;
import com.obrenix.phonegt.bean.ChatResult;
import com.obrenix.phonegt.bean.ConnectData;
import com.obrenix.phonegt.bean.FriendList;
import com.obrenix.phonegt.bean.FriendServerData;
import com.obrenix.phonegt.bean.RequstFriendData;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.V1000024Manager;
import com.obrenix.phonegt.game.FriendRequestListFragment;
import com.obrenix.phonegt.game.FriendStateFragment2;
import com.obrenix.phonegt.game.InternetFragment;
import com.obrenix.phonegt.game.MyFriendListFragment;
import com.obrenix.phonegt.game.OnlineUserListFragment;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.scene.FriendScene;
import com.obrenix.phonegt.scene.WeddingEventTask;
import com.obrenix.phonegt.tcp.ConnectDataHelper;
import com.obrenix.phonegt.util.JsonUtil2;
import com.obrenix.phonegt.util.PetGameUtils;
import com.obrenix.phonegt.websocket.bean.Result;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import org.json.JSONObject;

public final class MessageHandler implements WebSocketClient.WebSocketCallback {

    /**
     * Picks the branch in each callback. onConnected and onFailure do nothing for values outside 0
     * to 5, while onTextMessage sends them to its default branch.
     */
    public final int kind;

    /**
     * Cast unchecked in each branch that uses it, so pairing a kind with the wrong screen type
     * throws ClassCastException at the first such cast.
     */
    public final Object target;

    public MessageHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onConnected() {
        switch (kind) {
            case 0: {
                break;
            }

            case 1: {
                break;
            }

            case 2: {
                InternetFragment f = (InternetFragment) target;
                // Code 14 goes out only while sessionText is empty; once a code 2 reply with
                // status 0 has stored the session text, later connects skip it.
                if (TextUtils.isEmpty(f.sessionText)) {
                    String json = "{\n" +
                            "  \"code\":14\n" +
                            "}";
                    WebSocketClient.getInstance().sendText(json);
                }
                break;
            }

            case 3: {
                // Kind 3 sends nothing itself on connect; it posts FriendListUpdateRunnable kind 0
                // here and kind 1 from onFailure.
                AppExecutor.post(new FriendListUpdateRunnable(this, 0));
                break;
            }

            case 4: {
                String json = "{\n" +
                        "  \"code\":19\n" +
                        "}";
                // Requests the online user list; the code 19 reply is handled by kind 4 in
                // onTextMessage, which rebuilds the fragment's users list.
                WebSocketClient.getInstance().sendText(json);
                break;
            }

            case 5: {
                System.out.println("Callback: Connected, sending test message...");
                try {
                    // The pet's day value becomes the account text and, with "cw-" in front, the
                    // plaintext to encrypt; a day value of 42 gives account "42" and plaintext
                    // "cw-42".
                    String timestamp = "" + GameDBManager.getInstance().getPet().getPetDay();
                    String rawData = "cw-" + timestamp;
                    // If the "BC" provider or this OAEP transformation is unavailable, the
                    // exception lands in the catch below, which only prints it, so no code 13
                    // frame is sent on this connect.
                    Cipher cipher = Cipher.getInstance("RSA/NONE/OAEPWITHSHA256AndMGF1Padding", "BC");
                    // Flag 2 is Base64.NO_WRAP. The decoded bytes are read as an X.509 public key,
                    // and if they do not parse, key generation fails into the same catch.
                    byte[] keyBytes = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQChUnAPedZIPU5VUbiPxzpqrdEBrHUohA8Itr6QU5F7YSaMbBXpPupY0l++Z8HHC8eYR4hv8/D0pHhVwievcCP/L3Vl1LmEDkQD395BO7k89PXDVmegS/1LM5qKcMJMTkRsOzwqyG2Wn3N74+LVxYE6rV2Sc2s4eGhQbUKAnQ7+5QIDAQAB", 2);
                    X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
                    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                    PublicKey publicKey = keyFactory.generatePublic(keySpec);
                    // Mode 1 is Cipher.ENCRYPT_MODE. OAEP padding is randomized, so the sign value
                    // differs on each connect even for the same account.
                    cipher.init(1, publicKey);
                    byte[] encryptedBytes = cipher.doFinal(rawData.getBytes());
                    // NO_WRAP keeps line breaks out of the Base64 text placed in the JSON.
                    String base64Data = Base64.encodeToString(encryptedBytes, 2);
                    JSONObject json = new JSONObject();
                    json.put("code", 13);
                    json.put("account", timestamp);
                    json.put("sign", base64Data);
                    String jsonString = json.toString();
                    WebSocketClient.getInstance().sendText(jsonString);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public final void onFailure(Throwable exception) {
        switch (kind) {
            case 0: {
                // Kind 0 reacts to a failure by posting ActionRunnable kind 5 with this handler as
                // its target.
                AppExecutor.post(new ActionRunnable(5, this));
                break;
            }

            case 1: {
                break;
            }

            case 2: {
                break;
            }

            case 3: {
                AppExecutor.post(new FriendListUpdateRunnable(this, 1));
                break;
            }

            case 4: {
                break;
            }

            case 5: {
                // getMessage can return null, in which case the log line ends in "null".
                System.err.println("Callback: Failure - " + exception.getMessage());
                break;
            }
        }
    }

    /** Every kind's binary and close handlers below are empty: the game server speaks text frames. */
    public final void onBinaryMessage(okio.ByteString bytes) {
    }

    public final void onClosed(int code, String reason) {
    }

    private final void onFrameA(okio.ByteString bytes) {
    }

    private final void onFrameB(okio.ByteString bytes) {
    }

    private final void onFrameC(okio.ByteString bytes) {
    }

    private final void onFrameD(okio.ByteString bytes) {
    }

    private final void onFrameE(okio.ByteString bytes) {
    }

    private final void onFrameF(okio.ByteString bytes) {
    }

    private final void onCloseA(int code, String reason) {
    }

    private final void onCloseB(int code, String reason) {
    }

    private final void onCloseC(int code, String reason) {
    }

    private final void onCloseD(int code, String reason) {
    }

    private final void onCloseE(int code, String reason) {
    }

    private final void onCloseF(int code, String reason) {
    }

    private final void onOpenA() {
    }

    private final void onOpenB() {
    }

    private final void onOpenC() {
    }

    private final void onErrorA(Exception exception) {
    }

    private final void onErrorB(Exception exception) {
    }

    private final void onErrorC(Exception exception) {
    }

    private final void onErrorD(Exception exception) {
    }

    public final void onTextMessage(String message) {
        final Object s = this.target;
        switch (kind) {
            case 0: {
                // Every branch parses the frame with Gson into Result before checking its code;
                // malformed JSON makes fromJson throw JsonSyntaxException out of this callback.
                Result result = new Gson().fromJson(message, Result.class);
                FriendRequestListFragment f = (FriendRequestListFragment) s;
                // Code 104 answers the page request that ScrollHandler sends when the list is
                // scrolled to its end; this kind ignores other codes.
                if (result.getCode() == 104) {
                    String json = result.getData();
                    List<RequstFriendData> serverFriends = new ArrayList<>();
                    // Empty data still posts an empty list, so DispatchRunnable kind 3 runs for
                    // every 104 reply; otherwise entries keep the server's order.
                    if (!TextUtils.isEmpty(json)) {
                        FriendList bean = JsonUtil2.gson.fromJson(json, FriendList.class);
                        if (bean.getList() != null) {
                            for (String arrData : bean.getList()) {
                                RequstFriendData serverData = RequstFriendData.parserServerData(arrData);
                                serverFriends.add(serverData);
                            }
                        }
                    }
                    AppExecutor.post(new DispatchRunnable(f, serverFriends, 3, false));
                }
                break;
            }

            case 1: {
                Result result = new Gson().fromJson(message, Result.class);
                FriendStateFragment2 f = (FriendStateFragment2) s;
                int code = result.getCode();
                if (code == 102) {
                    String isDeleted = result.getData();
                    // Only data exactly "1" counts as deleted; "0", any other text or a missing
                    // data field posts the failure task, since "1".equals(null) is false.
                    if ("1".equals(isDeleted)) {
                        AppExecutor.post(new DeleteResultTask(f, 1));
                    } else {
                        AppExecutor.post(new DeleteResultTask(f, 0));
                    }
                } else if (code == 108) {
                    String point2 = result.getData();
                    ChatResult chatResult = JsonUtil2.gson.fromJson(point2, ChatResult.class);
                    int stage = chatResult.getStage();
                }
                break;
            }

            case 2: {
                Result result = new Gson().fromJson(message, Result.class);
                InternetFragment f = (InternetFragment) s;
                int code = result.getCode();
                if (code == 2) {
                    // The loading dialog is dismissed before the status check, so it closes on
                    // success and failure alike.
                    PetGameUtils.dismissLoadingDialog();
                    int code2 = result.getStatus();
                    if (code2 == 0) {
                        // Status 0 stores the data as sessionText, which also stops onConnected
                        // from sending code 14 again, then posts ActionRunnable kind 9.
                        f.sessionText = result.getData();
                        AppExecutor.post(new ActionRunnable(9, f));
                    } else {
                        AppExecutor.post(new DispatchRunnable(f, "创建房间失败", 4, false));
                    }
                } else if (code == 3) {
                    int errStatus = result.getStatus();
                    if (errStatus == 0) {
                        AppExecutor.post(new PetTask(5));
                    } else {
                        AppExecutor.post(new DispatchRunnable(f, "加入失败，请检查房间号是否正确！", 4, false));
                    }
                }
                break;
            }

            case 3: {
                Result result = new Gson().fromJson(message, Result.class);
                MyFriendListFragment f = (MyFriendListFragment) s;
                int code = result.getCode();
                // Code 105 carries the whole friend list. Each entry string goes through
                // FriendServerData.parserServerData, and the new list is posted as
                // DispatchRunnable kind 6; the list is empty when data is empty.
                if (code == 105) {
                    String json = result.getData();
                    List<FriendServerData> serverFriends = new ArrayList<>();
                    if (!TextUtils.isEmpty(json)) {
                        FriendList bean = JsonUtil2.gson.fromJson(json, FriendList.class);
                        if (bean.getList() != null) {
                            for (String arrData : bean.getList()) {
                                FriendServerData serverData = FriendServerData.parserServerData(arrData);
                                serverFriends.add(serverData);
                            }
                        }
                    }
                    AppExecutor.post(new DispatchRunnable(f, serverFriends, 6, false));
                } else if (code != 106) {
                    if (code == 109) {
                        int ok = result.getStatus();
                        if (ok == 0) {
                            String msg = result.getData();
                            if (!TextUtils.isEmpty(msg)) {
                                AppExecutor.post(new DispatchRunnable(f, result, 5, false));
                            }
                        }
                    }
                } else if (TextUtils.isEmpty(result.getData())) {
                    AppExecutor.post(new MyFriendRefreshRunnable(f, 2));
                } else {
                    String json = result.getData();
                    FriendList bean = JsonUtil2.gson.fromJson(json, FriendList.class);
                    if (bean.getList() != null) {
                        for (String arrData : bean.getList()) {
                            // entries are "userID|online|onlineTime"
                            String[] arr = arrData.split("\\|");
                            // friends is read as Objects and cast, so every element must be a
                            // FriendServerData. An ID that matches no friend changes nothing, and
                            // a repeated ID updates every match.
                            for (Object friendEntry : f.friends) {
                                FriendServerData serverFriend = (FriendServerData) friendEntry;
                                int friendId = Integer.parseInt(arr[0]);
                                if (serverFriend.userID == friendId) {
                                    int isOnline = Integer.parseInt(arr[1]);
                                    serverFriend.isOnline = isOnline == 1;
                                    // For "123|1|5000", friend 123 becomes online with onlineTime
                                    // 5000; a two-field "123|0" marks it offline and keeps its old
                                    // onlineTime. A non-numeric field throws NumberFormatException
                                    // out of this callback.
                                    if (arr.length >= 3) {
                                        long onlineTime = Long.parseLong(arr[2]);
                                        serverFriend.onlineTime = onlineTime;
                                    }
                                }
                            }
                        }
                    }
                    // One refresh, kind 1, follows after all entries are applied, even if none
                    // matched.
                    AppExecutor.post(new MyFriendRefreshRunnable(f, 1));
                }
                break;
            }

            case 4: {
                Result result = new Gson().fromJson(message, Result.class);
                OnlineUserListFragment f = (OnlineUserListFragment) s;
                int code19 = result.getCode();
                if (code19 == 19) {
                    if (!TextUtils.isEmpty(result.getData())) {
                        String json = result.getData();
                        FriendList bean = JsonUtil2.gson.fromJson(json, FriendList.class);
                        // The fragment's own users list is cleared and refilled in place rather
                        // than replaced, so holders of that list see the new contents.
                        List<FriendServerData> serverFriends = f.users;
                        serverFriends.clear();
                        // A missing list leaves the cleared list empty.
                        if (bean.getList() != null) {
                            for (String arrData : bean.getList()) {
                                FriendServerData serverData = FriendServerData.parserServerData(arrData);
                                // Every user in a code 19 reply is marked online, whatever
                                // parserServerData set.
                                serverData.isOnline = true;
                                serverFriends.add(serverData);
                            }
                        }
                        // Refresh kind 0 is posted only when data was present. Kind 1 below is
                        // posted for every code 19 reply, including empty data that leaves users
                        // unchanged.
                        AppExecutor.post(new OnlineUserRefreshRunnable(f, 0));
                        if (serverFriends.isEmpty()) {
                            // The count text shows only when no user is online.
                            f.countText.setVisibility(View.VISIBLE);
                        } else {
                            f.countText.setVisibility(View.INVISIBLE);
                        }
                    }
                    AppExecutor.post(new OnlineUserRefreshRunnable(f, 1));
                }
                break;
            }

            case 5: {
                System.out.println("Callback: Received text - " + message);
                Result result = new Gson().fromJson(message, Result.class);
                PetFragment f = (PetFragment) s;
                int code = result.getCode();
                switch (code) {
                    case 7: {
                        String dataJson = result.getData();
                        // Only data whose text contains petName is treated as connect data; other
                        // code 7 frames are ignored.
                        if (dataJson.contains("petName")) {
                            try {
                                JSONObject json = new JSONObject(dataJson);
                                // An OS key selects the iOS parser and sends this side's connect
                                // data back with sendConnectData; otherwise plain Gson parsing is
                                // used and nothing is sent.
                                if (json.has("OS")) {
                                    com.bumptech.glide.ServerConnection.peerIsIos = true;
                                    ConnectDataHelper.connectData = ConnectDataHelper.parseIOSConnectData(dataJson);
                                    ConnectDataHelper.sendConnectData();
                                } else {
                                    com.bumptech.glide.ServerConnection.peerIsIos = false;
                                    ConnectDataHelper.connectData = new Gson().fromJson(dataJson, ConnectData.class);
                                }
                                // Both paths end here: friendUserID takes the peer's userID, the
                                // connected flag is set, event 666685 is posted and
                                // PetFragmentRunnable kind 2 runs. An exception at any earlier
                                // step skips all of this, leaving connected unchanged.
                                GameDBManager.friendUserID = ConnectDataHelper.connectData.userID;
                                com.bumptech.glide.ServerConnection.connected = true;
                                MessageEvent event = new MessageEvent(666685, null);
                                AppUtils.postEvent(event);
                                AppExecutor.post(new PetFragmentRunnable(f, 2));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    case 22: {
                        // Status 0 sends friend data via ConnectDataHelper; any other status shows
                        // a failure message through DispatchRunnable kind 8.
                        int code2 = result.getStatus();
                        if (code2 == 0) {
                            ConnectDataHelper.sendFriendData();
                        } else {
                            AppExecutor.post(new DispatchRunnable(f, "连接服务器失败~", 8, false));
                        }
                        break;
                    }
                    case 100:
                    case 103: {
                        String potNo = result.getData();
                        ChatResult chatResult = JsonUtil2.gson.fromJson(potNo, ChatResult.class);
                        // Codes 100 and 103 share handling by stage. Stage 1 posts
                        // DispatchRunnable2 kind 3 with both Result and ChatResult, and stage 5
                        // posts event 666688, the same one a successful delete posts. Any other
                        // stage does nothing.
                        int stage = chatResult.getStage();
                        if (stage != 1) {
                            if (stage == 5) {
                                AppUtils.postEvent(new MessageEvent(666688, null));
                                break;
                            }
                        } else {
                            try {
                                DispatchRunnable2 task = new DispatchRunnable2(f, result, chatResult, 3);
                                AppExecutor.post(task);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    case 101: {
                        String json = result.getData();
                        if (!TextUtils.isEmpty(json)) {
                            // Adds the incoming request to the stored list unless one with the
                            // same userID is already there. With stored IDs 3 and 7, a request
                            // from 7 leaves the list as is, while one from 9 makes it 3, 7, 9 and
                            // writes it back.
                            List<FriendServerData> list = V1000024Manager.getInstance().getRequestList();
                            FriendServerData serverData = FriendServerData.parserServerData(json);
                            boolean exist = false;
                            for (FriendServerData m : list) {
                                if (m.userID == serverData.userID) {
                                    exist = true;
                                }
                            }
                            if (!exist) {
                                list.add(serverData);
                                V1000024Manager.getInstance().setRequestList(list);
                            }
                        }
                        // friendData is cleared and PetFragmentRunnable kind 0 posted even when
                        // data is empty.
                        f.friendData = null;
                        AppExecutor.post(new PetFragmentRunnable(f, 0));
                        break;
                    }
                    case 108: {
                        String d = result.getData();
                        ChatResult chatResult = JsonUtil2.gson.fromJson(d, ChatResult.class);
                        int stage = chatResult.getStage();
                        // Stage 1 posts PetTask 9 and opens InternetFragment on the activity held
                        // by WearCallback.instance. Stage 2 passes the ChatResult to
                        // DispatchRunnable kind 7, and 3 shows its msg if non-empty. Stage 4 shows
                        // a refusal message and posts PetFragmentRunnable kind 1, and 5 resends
                        // connect data.
                        switch (stage) {
                            case 1: {
                                AppExecutor.post(new PetTask(9));
                                PetGameUtils.showInternetFragment(WearCallback.instance.getActivity(), true);
                                break;
                            }
                            case 2: {
                                AppExecutor.post(new DispatchRunnable(f, chatResult, 7, false));
                                break;
                            }
                            case 3: {
                                String msg = chatResult.getMsg();
                                if (!TextUtils.isEmpty(msg)) {
                                    AppExecutor.post(new DispatchRunnable(f, msg, 8, false));
                                }
                                break;
                            }
                            case 4: {
                                AppExecutor.post(new DispatchRunnable(f, "对方拒绝了您的拜访~", 8, false));
                                AppExecutor.post(new PetFragmentRunnable(f, 1));
                                break;
                            }
                            case 5: {
                                ConnectDataHelper.sendConnectData();
                            }
                        }
                        break;
                    }
                    case 112: {
                        int bindStatus = result.getStatus();
                        // Status 0 stores the numeric data as GameDBManager.userID; non-numeric
                        // data is caught as NumberFormatException and leaves userID as it was.
                        if (bindStatus == 0) {
                            try {
                                String data = result.getData();
                                int userID = Integer.parseInt(data);
                                GameDBManager.userID = userID;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    case 5: {
                        // Code 5 replies with code 12. While userID is still 0 it also requests
                        // code 112, whose reply the branch above stores, so later code 5 frames
                        // skip that request.
                        String json2 = "{\n" +
                                "  \"code\":12\n" +
                                "}";
                        WebSocketClient.getInstance().sendText(json2);
                        if (GameDBManager.userID == 0) {
                            String json3 = "{\n" +
                                    "  \"code\":112\n" +
                                    "}";
                            WebSocketClient.getInstance().sendText(json3);
                        }
                        break;
                    }
                }
                break;
            }

            default: {
                Result result = new Gson().fromJson(message, Result.class);
                FriendScene f = (FriendScene) s;
                int code = result.getCode();
                if (code == 4) {
                    // Code 4 runs WeddingEventTask kind 3 through the scene's postToUiThread,
                    // while code 7 hands the whole Result to DispatchRunnable kind 23.
                    f.postToUiThread(new WeddingEventTask(f, 3));
                } else if (code == 7) {
                    AppExecutor.post(new DispatchRunnable(f, result, 23, false));
                }
                break;
            }
        }
    }
}
