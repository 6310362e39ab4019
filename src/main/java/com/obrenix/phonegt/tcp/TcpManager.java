/*
 * Builds the local pet's profile from GameDBManager and sends it to a peer, together with action
 * orders, chat text and room, friend and login requests. Transport is chosen per call from the
 * shared static flags TcpNearbyConfig.sConnected and TcpRemoteConfig.sConnected: nearby traffic
 * goes through TcpNearbyClient, and remote traffic goes as JSON text over WebSocketClient.
 * TcpRemoteConfig.sIsIOS selects the payload shape for remote peers. IOSRemoteConvert maps
 * clothing and furniture ids in both directions: getIOSContact sends local data out in iOS form,
 * and iosToAndroidContact turns a received iOS payload into the Android ConnectData form.
 * Peer-to-peer payloads are wrapped in an envelope with "code" 17, while server requests carry
 * their own codes and other fields.
 */
package com.obrenix.phonegt.tcp;

import com.google.gson.Gson;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.phonegt.bean.ConnectData;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.FriendServerData;
import com.obrenix.phonegt.bean.IOSConnectData;
import com.obrenix.phonegt.bean.IOSOrder;
import com.obrenix.phonegt.bean.Order;
import com.obrenix.phonegt.bean.Partner;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.bean.Talk;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.util.GsonUtils;
import com.obrenix.phonegt.util.IOSRemoteConvert;
import com.obrenix.phonegt.util.TimeUtil;
import com.obrenix.phonegt.websocket.WebSocketClient;
import com.obrenix.phonegt.websocket.tool.RSACrypto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:tcp 消息处理管理者
 */
public class TcpManager {
    //远程连接数据
    public static ConnectData sConnectData;
    /**
     * Chat entries for the current link session; clearConnected empties this list whenever the
     * connection flags are reset.
     */
    public static List<Talk> sListTalks = new ArrayList<>();

    /**
     * A link counts as up when either transport flag is set; a nearby and a remote link can both
     * be up at once. The method is synchronized on the class, like clearConnected, so the read
     * cannot interleave with a reset.
     */
    public static synchronized boolean isConnected() {
        return TcpRemoteConfig.sConnected || TcpNearbyConfig.sConnected;
    }

    /**
     * Resets both transport flags and the iOS flag, so the next remote link defaults to the
     * Android payload format until sIsIOS is set again. Clears the chat history in the same
     * synchronized step.
     */
    public synchronized static void clearConnected() {
        TcpNearbyConfig.sConnected = false;
        TcpRemoteConfig.sConnected = false;
        TcpRemoteConfig.sIsIOS = false;
        sListTalks.clear();
    }

    /**
     * Snapshot of the local pet in the iOS wire format, used by sendPetData when the remote peer
     * is iOS. All values are read from GameDBManager at call time, and the snapshot is not cached.
     */
    public static IOSConnectData getIOSContact() {
        IOSConnectData data = new IOSConnectData();
        Pet pet = GameDBManager.getInstance().getPet();
        data.petWeight = pet.getPetWeight();
        data.petStatus = pet.getPetStatusIndex();
        data.petFood = pet.getPedFood();
        data.petHealth = pet.getPetHealth();
        data.petMood = pet.getPetMood();
        data.petEducation = GameDBManager.getInstance().getStudy().getLevel();
        data.petName = pet.getPetName();
        data.petSex = pet.getPetSex();
        data.petDay = pet.getPetDays();
        data.PetStar = GameDBManager.getInstance().getConstellation();

        // Clothing is sent as one iOS type per slot, each derived from the same clothing Contact
        // tree.
        Contact clothContact = GameDBManager.getInstance().getClothsContact();

        data.bagType = IOSRemoteConvert.toIOSBagType(clothContact);
        data.hatType = IOSRemoteConvert.toIOSHatType(clothContact);
        data.lowerType = IOSRemoteConvert.toIOSLowerType(clothContact);
        data.tieType = IOSRemoteConvert.toIOSTieType(clothContact);
        data.pendantType = IOSRemoteConvert.toIOSPendantType(clothContact);
        // The female eye type is derived from the pet's sex, not from the clothing selection.
        data.femaleEyeTyp = IOSRemoteConvert.toIOSFemaleEyeType(pet.getPetSex());
        data.eyeType = IOSRemoteConvert.toIOSEyeType(clothContact);

        Contact furContact = GameDBManager.getInstance().getFurnituresContact();
        data.fm = IOSRemoteConvert.toIOSFMType(furContact);
        data.pic = IOSRemoteConvert.toIOSPICType(furContact);
        data.tv = IOSRemoteConvert.toIOSTVType(furContact);
        data.homebg = IOSRemoteConvert.toIOSHomeBGType(furContact);
        data.carpet = IOSRemoteConvert.toIOSCarpetType(furContact);
        data.bookshelf = IOSRemoteConvert.toIOSBookselfType(furContact);
        data.light = IOSRemoteConvert.toIOSLightType(furContact);
        data.kindness = GameDBManager.getInstance().getReputation();
        // Marriage is inferred only from a positive in-love friend id; an id of 0 or below means
        // not married.
        data.isMarry = GameDBManager.getInstance().getInLoveFriendID() > 0;//是否结婚
        // Sends the enum ordinal, which iosToAndroidContact maps back for values 0 to 3, so the
        // PetGrowType declaration order must stay in step with the peer.
        data.petGrowType = pet.getPetGrowType().ordinal();
        // ID is the pet's day value formatted by TimeUtil for iOS, not the raw number.
        data.ID = TimeUtil.getIOSFormatTime(pet.getPetDay());
        data.userID = GameDBManager.userID;
        Partner pt = GameDBManager.getInstance().getPartner();
        // With no partner stored, an empty string is sent instead of null.
        data.marrywithUserID = pt != null ? pt.id : "";
        return data;
    }

    /**
     * Builds the same pet and clothing fields as getIOSContact, without furniture, userID or
     * partner id. sendUserInfo serializes the result for the server.
     */
    public static FriendServerData getUploadUserData() {
        FriendServerData data = new FriendServerData();
        Pet pet = GameDBManager.getInstance().getPet();
        data.petWeight = pet.getPetWeight();
        data.petStatus = pet.getPetStatusIndex();
        data.petFood = pet.getPedFood();
        data.petHealth = pet.getPetHealth();
        data.petMood = pet.getPetMood();
        data.petEducation = GameDBManager.getInstance().getStudy().getLevel();
        data.petName = pet.getPetName();
        data.petSex = pet.getPetSex();
        data.petDay = pet.getPetDays();
        data.PetStar = GameDBManager.getInstance().getConstellation();

        Contact clothContact = GameDBManager.getInstance().getClothsContact();

        data.bagType = IOSRemoteConvert.toIOSBagType(clothContact);
        data.hatType = IOSRemoteConvert.toIOSHatType(clothContact);
        data.lowerType = IOSRemoteConvert.toIOSLowerType(clothContact);
        data.tieType = IOSRemoteConvert.toIOSTieType(clothContact);
        data.pendantType = IOSRemoteConvert.toIOSPendantType(clothContact);
        data.femaleEyeTyp = IOSRemoteConvert.toIOSFemaleEyeType(pet.getPetSex());
        data.eyeType = IOSRemoteConvert.toIOSEyeType(clothContact);

        data.kindness = GameDBManager.getInstance().getReputation();
        data.isMarry = GameDBManager.getInstance().getInLoveFriendID() > 0;//是否结婚
        data.petGrowType = pet.getPetGrowType().ordinal();
        data.ID = TimeUtil.getIOSFormatTime(pet.getPetDay());
        return data;
    }

    /**
     * Snapshot of the local pet in the Android wire format. Clothing and furniture trees are first
     * trimmed by getSimpleContact, so only the selected items travel.
     */
    public static ConnectData getAndroidContact() {

        Contact clothContact = getSimpleContact(GameDBManager.getInstance().getClothsContact());
        Contact furContact = getSimpleContact(GameDBManager.getInstance().getFurnituresContact());
        ConnectData data = new ConnectData();
        Pet pet = GameDBManager.getInstance().getPet();
        // The live Pet object from GameDBManager is attached as it is, not rebuilt field by field.
        data.petData = pet;
        data.userID = GameDBManager.userID;
        // id is the pet's day value turned into a decimal string, so it has the same form as the
        // account that sendAuthMessage signs.
        data.id = pet.getPetDay() + "";
        data.furnitureData = furContact;
        data.clothData = clothContact;
        data.reputaion = GameDBManager.getInstance().getReputation();
        data.education = GameDBManager.getInstance().getStudy().getLevel();
        data.constellation = GameDBManager.getInstance().getConstellation();
        data.isMarry = GameDBManager.getInstance().getInLoveFriendID() > 0;//是否结婚
        Partner pt = GameDBManager.getInstance().getPartner();
        data.marrywithUserID = pt != null ? pt.id : "";
        return data;
    }

    /**
     * Copies only the menu id and the selected direct children of the given Contact. For example,
     * a menu with children A (selected), B and C yields a copy holding only A. A null child list
     * yields an empty list rather than null, and deeper levels are not filtered.
     */
    public static Contact getSimpleContact(Contact contact) {
        Contact c = new Contact();
        c.setMenuId(contact.getMenuId());
        List<Contact> listSub = new ArrayList<>();
        List<Contact> subContact = contact.getSubMenus();
        if (subContact != null) {
            for (Contact contact1 : subContact) {
                if (contact1.isSelected()) {
                    listSub.add(contact1);
                }
            }
        }
        c.setSubMenus(listSub);
        return c;
    }

    /**
     * 将iOS端发来的连线数据(Json)转换为Android格式
     */
    public static ConnectData iosToAndroidContact(String data) {
        // Gson returns null for a null or empty input string, and in that case the field reads
        // below throw NullPointerException. Malformed JSON makes Gson throw before anything is
        // built.
        IOSConnectData remoteiOS = new Gson().fromJson(data, IOSConnectData.class);

        ConnectData connectData = new ConnectData();
        connectData.reputaion = remoteiOS.kindness;
        connectData.education = remoteiOS.petEducation;
        connectData.constellation = remoteiOS.PetStar;
        connectData.isMarry = remoteiOS.isMarry;//是否结婚
        connectData.id = remoteiOS.ID;
        connectData.userID = remoteiOS.userID;
        connectData.marrywithUserID = remoteiOS.marrywithUserID;

        Pet pt = new Pet();
        pt.setId(remoteiOS.ID);
        //由于Android和Ios不相同表示年龄的记录方式，需要进行转
        long time = System.currentTimeMillis() - remoteiOS.petDay * 86400000L;
        pt.setPetDay(time);
        pt.setPedFood(remoteiOS.petFood);
        pt.setPetMood(remoteiOS.petMood);
        pt.setPetHealth(remoteiOS.petHealth);
        pt.setPetName(remoteiOS.petName);
        pt.setPetStatusIndex(remoteiOS.petStatus);
        pt.setPetSex(remoteiOS.petSex);
        pt.setPetWeight(remoteiOS.petWeight);
        //成长阶段
        switch (remoteiOS.petGrowType) {
            case 0:
                pt.setPetGrowType(PetGrowType.PetGrow_Egg);
                break;
            case 1:
                pt.setPetGrowType(PetGrowType.PetGrow_Egg2);
                break;
            case 2:
                pt.setPetGrowType(PetGrowType.PetGrow_Child);
                break;
            case 3:
                pt.setPetGrowType(PetGrowType.PetGrow_Adult);
                break;
        }
        connectData.petData = pt;
        //转数据
        int hatAndroid = IOSRemoteConvert.toAndroidHatType(remoteiOS.hatType);
        int bagAndroid = IOSRemoteConvert.toAndroidBagType(remoteiOS.bagType);
        int lowerAndroid = IOSRemoteConvert.toAndroidLowerType(remoteiOS.lowerType);
        int tieAndroid = IOSRemoteConvert.toAndroidTieType(remoteiOS.tieType);
        int eyeAndroid = IOSRemoteConvert.toAndroidEyeType(remoteiOS.eyeType);
        int pandatAndroid = IOSRemoteConvert.toAndroidPendantType(remoteiOS.pendantType);
        // Clothing slots are listed in the order bag, hat, lower, tie, eye, pendant. Each entry is
        // built with its final constructor argument true, so it takes the place of a selected
        // item, matching what getSimpleContact keeps on the Android side.
        List<Contact> clothList = new ArrayList<>();
        clothList.add(new Contact(bagAndroid, "", 0, 0, 0, false, null, true));
        clothList.add(new Contact(hatAndroid, "", 0, 0, 0, false, null, true));
        clothList.add(new Contact(lowerAndroid, "", 0, 0, 0, false, null, true));
        clothList.add(new Contact(tieAndroid, "", 0, 0, 0, false, null, true));
        clothList.add(new Contact(eyeAndroid, "", 0, 0, 0, false, null, true));
        clothList.add(new Contact(pandatAndroid, "", 0, 0, 0, false, null, true));
        // Wraps the slots in a root clothing Contact with menu id 0, the same shape that
        // getAndroidContact sends.
        connectData.clothData = new Contact(0, "服装", 0, 0, 0, true, clothList);


        int fmAndroid = IOSRemoteConvert.toAndroidFMType(remoteiOS.fm);
        int picAndroid = IOSRemoteConvert.toAndroidPicType(remoteiOS.pic);
        int tvAndroid = IOSRemoteConvert.toAndroidTvType(remoteiOS.tv);
        int homebgAndroid = IOSRemoteConvert.toAndroidHomeBGType(remoteiOS.homebg);
        int carpAndroid = IOSRemoteConvert.toAndroidCarpetType(remoteiOS.carpet);
        int bookshelfAndroid = IOSRemoteConvert.toAndroidBookselfType(remoteiOS.bookshelf);
        int lightAndroid = IOSRemoteConvert.toAndroidLightType(remoteiOS.light);

        // Furniture entries differ from clothing entries only in the fourth constructor argument,
        // which is 1 here and 0 above.
        List<Contact> contacts = new ArrayList<Contact>();
        contacts.add(new Contact(fmAndroid, "", 0, 1, 0, false, null, true));
        contacts.add(new Contact(picAndroid, "", 0, 1, 0, false, null, true));
        contacts.add(new Contact(tvAndroid, "", 0, 1, 0, false, null, true));
        contacts.add(new Contact(homebgAndroid, "", 0, 1, 0, false, null, true));
        contacts.add(new Contact(carpAndroid, "", 0, 1, 0, false, null, true));
        contacts.add(new Contact(bookshelfAndroid, "", 0, 1, 0, false, null, true));
        contacts.add(new Contact(lightAndroid, "", 0, 1, 0, false, null, true));

        connectData.furnitureData = new Contact(0, "家具", 0, 0, 0, true, contacts);

        return connectData;
    }


    /**
     * 发送连线指令（Nearby和Remote）
     */
    public static void sendTcpMassage(final int menuID) {
        // The work runs on GlobalThreadManager, so the call returns at once, and the money and
        // item checks read the database when the task runs, not when it is queued. Each menu id
        // sets an Order code, an iOS action name, an optional item name and a count. A menu id not
        // listed leaves isPass false, so nothing is sent.
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                Order order = null;
                boolean isPass = false;
                String actionStr = "";
                int num = 0;
                String idName = "";
                switch (menuID) {
                    case 2302://买茶
                        isPass = true;
                        actionStr = "tea";
                        order = new Order();
                        order.code = 7;
                        // The earlier isPass = true is overwritten here: tea is sent only with at
                        // least 500 money. This method only checks the balance and does not deduct
                        // anything.
                        isPass = GameDBManager.getInstance().getMoney() >= 500;
                        break;
                    case 2303://邀请玩
                        isPass = true;
                        actionStr = "friendplay";
                        order = new Order();
                        order.code = 8;
                        break;
                    case 2305://加好友
                    {
                        isPass = true;
                        actionStr = "makeFriend";
                        order = new Order();
                        order.code = 14;
                    }
                    break;
                    case 2306://求婚
                        actionStr = "askmarry";
                        order = new Order();
                        order.code = 15;
                        isPass = true;
                        break;
                    case 2324://接受求婚
                        isPass = true;
                        actionStr = "acceptmarry";
                        order = new Order();
                        order.code = 18;
                        break;
                    case 2323: //拒绝求婚
                        isPass = true;
                        actionStr = "acceptmarry";
                        order = new Order();
                        // In the iOS form, this case differs from 2324 only by num 99, since both
                        // use the action "acceptmarry".
                        num = 99;
                        order.code = 17;
                        break;
                    case 2311://送御田
                        isPass = true;
                        actionStr = "sendgift";
                        idName = "oden";
                        order = new Order();
                        order.code = 13;
                        num = 1;
                        // The gift is sent only while at least one oden is held, and the stock is
                        // not decremented here.
                        isPass = GameDBManager.getInstance().getOdenAmount() > 0;
                        break;
                    case 2310://送白萝卜
                        isPass = true;
                        actionStr = "sendgift";
                        idName = "Radish";
                        order = new Order();
                        order.code = 12;
                        num = 1;
                        isPass = GameDBManager.getInstance().getRadishAmount() > 0;
                        break;
                    case 2307:
                    {
                        actionStr = "coin";
                        order = new Order();
                        order.code = 9;
                        // The coin cases 2307, 2308 and 2309 send 200, 2000 and 10000
                        // respectively, each only when the current money covers that amount. For
                        // example, 1500 money allows 2307 but blocks 2308.
                        int money = GameDBManager.getInstance().getMoney();
                        int sendMoney = 200;
                        isPass = money >= sendMoney;
                        num = sendMoney;
                    }
                    break;
                    case 2308:
                    {
                        actionStr = "coin";
                        order = new Order();
                        order.code = 10;
                        int money = GameDBManager.getInstance().getMoney();
                        int sendMoney = 2000;
                        isPass = money >= sendMoney;
                        num = sendMoney;
                    }
                    break;
                    case 2309:
                        actionStr = "coin";
                        order = new Order();
                        order.code = 11;
                        int money = GameDBManager.getInstance().getMoney();
                        int sendMoney = 10000;
                        isPass = money >= sendMoney;
                        num = sendMoney;
                        break;
                }

                if (isPass) {
                    // If both transports are flagged, the order goes out on both, nearby first.
                    if (TcpNearbyConfig.sConnected) {//使用Nearby
                        TcpNearbyClient client = TcpNearbyClient.getInstance();
                        // connect is called before every send; whether it reuses an open socket is
                        // decided inside TcpNearbyClient.
                        client.connect(TcpNearbyConfig.CLIENT_IP, TcpNearbyConfig.TCP_PORT);
                        client.sendData(new Gson().toJson(order));
                    }

                    if (TcpRemoteConfig.sConnected) {//使用Remote
                        try {
                            Gson gson = new Gson();
                            JSONObject jsonObject = new JSONObject();
                            // Remote orders are wrapped as {"code":17,"data":...}. The data value
                            // is the order's JSON as a string, not a nested object, so the
                            // receiver has to parse it a second time.
                            jsonObject.put("code", 17);
                            if (TcpRemoteConfig.sIsIOS)//发送的是IOS样式
                            {
                                // iOS peers get action, idname and num instead of the numeric
                                // Order code.
                                IOSOrder order1 = new IOSOrder();
                                order1.action = actionStr;
                                order1.idname = idName;
                                order1.num = num;
                                jsonObject.put("data", gson.toJson(order1));
                            } else {
                                jsonObject.put("data", gson.toJson(order));
                            }
                            WebSocketClient.getInstance().sendText(jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    /**
     * 发生聊天信息
     */
    public static void sendMessage(final String message) {
        ////////////////Nearby////////////////////
        if (TcpNearbyConfig.sConnected) {//使用Nearby
            // The nearby send runs on the worker thread, but the remote send below runs on the
            // calling thread. As a result, when both links are up, the remote copy can go out
            // before the nearby one. Nearby chat uses Order code 16.
            GlobalThreadManager.getInstance().addRun(new Runnable() {
                @Override
                public void run() {
                    TcpNearbyClient client = TcpNearbyClient.getInstance();
                    client.connect(TcpNearbyConfig.CLIENT_IP, TcpNearbyConfig.TCP_PORT);
                    Order order = new Order(16, message);
                    client.sendData(new Gson().toJson(order));
                }
            });
        }
        ////////////////Remote////////////////////
        if (TcpRemoteConfig.sConnected) {//使用Remote
            // Remote chat uses the same code 17 envelope as sendTcpMassage. iOS peers get action
            // "messages" with the text in content, and Android peers get Order(16, message) as a
            // JSON string.
            try {
                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 17);
                if (TcpRemoteConfig.sIsIOS)//发送的是IOS样式
                {
                    IOSOrder order = new IOSOrder();
                    order.action = "messages";
                    order.content = message;
                    jsonObject.put("data", gson.toJson(order));
                } else {
                    Order order = new Order(16, message);
                    jsonObject.put("data", gson.toJson(order));
                }
                WebSocketClient.getInstance().sendText(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送宠物数据到对方
     */
    public static void sendPetData() {
        // Unlike sendTcpMassage and sendMessage, this does not check any connection flag: it
        // always goes to the WebSocket, and sIsIOS picks getIOSContact or getAndroidContact as the
        // payload.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", 17);
            if (TcpRemoteConfig.sIsIOS) {
                jsonObject.put("data", new Gson().toJson(getIOSContact()));
            } else {
                jsonObject.put("data", new Gson().toJson(getAndroidContact()));
            }
            WebSocketClient.getInstance().sendText(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建房间
     */
    public static void createRoom() {
        // The JSON is assembled by string concatenation and carries only a code, 14 here.
        WebSocketClient.getInstance().sendText("{\n" +
                "  \"code\":" + 14 + "\n" +
                "}");
    }

    /**
     * 退出房间
     */
    public static void leaveRoom() {
        WebSocketClient.getInstance().sendText("{\n" +
                "  \"code\":" + 16 + "\n" +
                "}");
    }

    /**
     * 加入房间
     */
    public static void joinRoom(String roomCode) {
        // Unlike most senders here, a JSON failure is rethrown unchecked instead of being printed.
        // The room code is escaped by JSONObject, so any string is sent intact.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("code", 15);
            jsonObject.put("roomCode", roomCode);
            WebSocketClient.getInstance().sendText(jsonObject.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 发送用户信息用来做登录校验
     */
    public static void sendAuthMessage() {
        try {
            // The account is the pet's day value as a decimal string, the same value
            // getAndroidContact sends as id. The signed text prefixes it with "cw-", so day value
            // 12345 signs "cw-12345". The account is sent in clear beside the signature.
            String account = GameDBManager.getInstance().getPet().getPetDay() + "";
            String testStr = "cw-" + account;
            String signStr = RSACrypto.getSignByPublicKey(testStr);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", 13);
            jsonObject.put("account", account);
            jsonObject.put("sign", signStr);
            WebSocketClient.getInstance().sendText(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送回应服务器的心跳
     */
    public static void sendPongMsg() {
        // Carries only code 12 and no payload.
        WebSocketClient.getInstance().sendText("{\n" +
                "  \"code\":" + 12 +
                "\n}");
    }

    /**
     * 获取好友列表
     */
    public static void sendGetFriendList() {
        // Carries only code 105; the friend list arrives later in a reply handled elsewhere.
        WebSocketClient.getInstance().sendText("{\n" +
                "  \"code\":" + 105 +
                "\n}");
    }

    /**
     * 获取好友的在线状态
     */
    public static void sendGetFriendStatusList(int[] ids) {
        // Joins the ids with '|' and no trailing separator, so {3, 8, 15} becomes "3|8|15" and an
        // empty array sends an empty string. The joined text is placed in quotes as a JSON string.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                builder.append("|");
            }
            builder.append(ids[i]);
        }
        String sendStr = "{\n" +
                "  \"code\":" + 106 + ",\n" +
                "  \"faIds\":" + "\"" + builder.toString() + "\"\n" +
                "}";

        WebSocketClient.getInstance().sendText(sendStr);
    }

    /*
     *获取在线用户列表
     */
    public static void sendOnlineUserList() {
        // Carries only code 19 and no filter or paging fields.
        WebSocketClient.getInstance().sendText("{\n" +
                "  \"code\":" + 19 + "\n" +
                "}");
    }

    /**
     * 获取自己的用户ID
     */
    public static void getUserID() {
        // Carries only code 112, and the method returns nothing itself.
        WebSocketClient.getInstance().sendText("{\n" +
                "  \"code\":" + 112 + "\n" +
                "}");
    }

    /**
     * 获取邀请好友列表
     */
    public static void getInviteFriendMsgList(int pageNum, int pageSize) {
        // The page values are inserted as bare numbers, with no range check on either one.
        String sendStr = "{\n" +
                "  \"code\":" + 104 + ",\n" +
                "  \"pageNum\":" + pageNum + ",\n" +
                "  \"pageSize\":" + pageSize + "\n" +
                "}";

        WebSocketClient.getInstance().sendText(sendStr);
    }

    /*
     *获取未读的邀请好友消息
     */
    public static void getInviteFriendMsgUnread() {
        // Same message shape as getInviteFriendMsgList, but with code 109 and fixed to page 1 with
        // 15 entries.
        String sendStr = "{\n" +
                "  \"code\":" + 109 + ",\n" +
                "  \"pageNum\":" + 1 + ",\n" +
                "  \"pageSize\":" + 15 + "\n" +
                "}";

        WebSocketClient.getInstance().sendText(sendStr);
    }

    /*
     *删除好友
     */
    public static void deleteFriend(int userId) {
        // The friend id is sent as a bare number under faId.
        String sendStr = "{\n" +
                "  \"code\":" + 102 + ",\n" +
                "  \"faId\":" + userId + "\n" +
                "}";
        WebSocketClient.getInstance().sendText(sendStr);
    }

    /*
     *发送用户信息
     */
    public static void sendUserInfo() {
        // The profile from getUploadUserData is flattened to a string by getServerData and sent
        // inside extraInfo, with code 18 and the Android device type.
        FriendServerData data = getUploadUserData();
        String infoStr = data.getServerData();
        UserInfo userInfo = new UserInfo();
        userInfo.code = 18;
        userInfo.extraInfo = infoStr;
        userInfo.deviceType = DEVICE_TYPE_ANDROID;
        WebSocketClient.getInstance().sendText(GsonUtils.toJson(userInfo));
    }

    /*
     *请求添加好友
     */
    public static void sendRequestAddFriend(int userId) {
        // Same shape as deleteFriend, but with code 100.
        String sendStr = "{\n" +
                "  \"code\":" + 100 + ",\n" +
                "  \"faId\":" + userId + "\n" +
                "}";
        WebSocketClient.getInstance().sendText(sendStr);
    }

    /*
     *邀请好友结果回复
     */
    public static void sendResultAddFriend(int userId) {
        // operCode is always 1 here, so this sender has no way to send a refusal; compare
        // inviteFriendToChatResult.
        String sendStr = "{\n" +
                "  \"code\":" + 103 + ",\n" +
                "  \"operCode\":" + 1 + ",\n" +
                "  \"faId\":" + userId + "\n" +
                "}";
        WebSocketClient.getInstance().sendText(sendStr);
    }

    /*
     *邀请好友聊天
     */
    public static void inviteFriendToChat(int userId) {
        // Same faId shape as the other friend requests, with code 107.
        String sendStr = "{\n" +
                "  \"code\":" + 107 + ",\n" +
                "  \"faId\":" + userId + "\n" +
                "}";
        WebSocketClient.getInstance().sendText(sendStr);
    }

    /*
     *邀请好友聊天回复
     */
    public static void inviteFriendToChatResult(int userId, boolean isAccess) {
        // The boolean becomes operCode 1 when accepted and 0 when declined.
        String sendStr = "{\n" +
                "  \"code\":" + 108 + ",\n" +
                "  \"operCode\":" + (isAccess ? 1 : 0) + ",\n" +
                "  \"faId\":" + userId + "\n" +
                "}";
        WebSocketClient.getInstance().sendText(sendStr);
    }

    /*
     *邀请好友列表清空新消息
     */
    public static void marketInviteFriendMsgToHasRead() {
        // Carries only code 110 and so applies to all messages, with no id list.
        WebSocketClient.getInstance().sendText("{\n" +
                "  \"code\":" + 110 + "\n" +
                "}");
    }

    /*
     *邀请好友列表单条数据清除
     */
    public static void deleteRequestRecord(int userId) {
        // Unlike the other senders, the id is sent as a quoted string under msgIds instead of a
        // bare faId number.
        String sendStr = "{\n" +
                "  \"code\":" + 111 + ",\n" +
                "  \"msgIds\":" + "\"" + userId + "\"\n" +
                "}";
        WebSocketClient.getInstance().sendText(sendStr);
    }

    private static final int DEVICE_TYPE_IOS = 1;
    private static final int DEVICE_TYPE_HM = 2;
    /**
     * sendUserInfo sends this value as deviceType.
     */
    private static final int DEVICE_TYPE_ANDROID = 3;
    private static final int DEVICE_TYPE_OPPO = 4;


    // json对象
    public static class UserInfo {
        /**
         * sendUserInfo overwrites all three defaults before the object is serialized.
         */
        int code = 0;
        String extraInfo = "";
        int deviceType = 0;
    }
}
