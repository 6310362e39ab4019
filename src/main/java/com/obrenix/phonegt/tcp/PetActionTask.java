/*
 * Turns one interaction message id into an Order for the paired pet and sends it to whichever peer
 * links are up. The switch sets the order code, an action name, an optional item name and amount,
 * and whether the action is allowed. Paid actions need enough money, gifts need at least one item
 * in stock, and the rest are always allowed. An allowed order is sent as Gson JSON over TCP when
 * the LAN link is connected and, separately, wrapped for the WebSocket server when that link is
 * connected, so it can go out on both.
 */
package com.obrenix.phonegt.tcp;

import com.obrenix.phonegt.websocket.WebSocketClient;

import com.google.gson.Gson;
import com.obrenix.phonegt.bean.IOSOrder;
import com.obrenix.phonegt.bean.Order;
import com.obrenix.phonegt.db.GameDBManager;

import org.json.JSONObject;

public final class PetActionTask implements Runnable {
    public final int messageId;

    public PetActionTask(int messageId) {
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        String idname = "";
        String action = "";
        boolean canSend = false;
        // Amount carried in the iOS form: a coin price, a gift count of 1, or 99 for id 2323; it
        // is 0 for the rest.
        int num = 0;
        Order order;
        switch (messageId) {
            case 2302: {
                order = new Order();
                order.code = 7;
                action = "tea";
                // Allowed only when stored money covers 500; money 499 leaves canSend false and
                // nothing is sent. Money is read here but not deducted.
                int money = GameDBManager.getInstance().getMoney();
                int price = 500;
                if (money < price) {
                    canSend = false;
                } else {
                    canSend = true;
                    price = 0;
                }
                num = price;
                break;
            }
            case 2303: {
                order = new Order();
                order.code = 8;
                action = "friendplay";
                canSend = true;
                break;
            }
            case 2305: {
                order = new Order();
                order.code = 14;
                action = "makeFriend";
                canSend = true;
                break;
            }
            case 2306: {
                order = new Order();
                order.code = 15;
                action = "askmarry";
                canSend = true;
                break;
            }
            case 2307: {
                order = new Order();
                order.code = 9;
                action = "coin";
                // Ids 2307, 2308 and 2309 differ only in order code and price (200, 2000, 10000);
                // with money 1500 only 2307 is sent.
                int money = GameDBManager.getInstance().getMoney();
                int price = 200;
                if (money < price) {
                    canSend = false;
                } else {
                    canSend = true;
                }
                num = price;
                break;
            }
            case 2308: {
                order = new Order();
                order.code = 10;
                action = "coin";
                int money = GameDBManager.getInstance().getMoney();
                int price = 2000;
                if (money < price) {
                    canSend = false;
                } else {
                    canSend = true;
                }
                num = price;
                break;
            }
            case 2309: {
                order = new Order();
                order.code = 11;
                action = "coin";
                int money = GameDBManager.getInstance().getMoney();
                int price = 10000;
                if (money < price) {
                    canSend = false;
                } else {
                    canSend = true;
                }
                num = price;
                break;
            }
            case 2310: {
                order = new Order();
                order.code = 12;
                action = "sendgift";
                idname = "Radish";
                num = 1;
                // Gifts need a stock above 0; the stock is checked here but not reduced.
                if (GameDBManager.getInstance().getRadishAmount() <= 0) {
                    canSend = false;
                } else {
                    canSend = true;
                }
                break;
            }
            case 2311: {
                order = new Order();
                order.code = 13;
                action = "sendgift";
                idname = "oden";
                num = 1;
                if (GameDBManager.getInstance().getOdenAmount() <= 0) {
                    canSend = false;
                } else {
                    canSend = true;
                }
                break;
            }
            case 2323: {
                order = new Order();
                order.code = 17;
                action = "acceptmarry";
                num = 99;
                canSend = true;
                break;
            }
            case 2324: {
                order = new Order();
                order.code = 18;
                action = "acceptmarry";
                canSend = true;
                break;
            }
            default: {
                // Unknown ids leave canSend false, so the null order is never serialised or sent.
                order = null;
            }
        }
        if (canSend) {
            if (com.bumptech.glide.LanConnection.connected) {
                // Orders go to the nearby peer's server (TcpClient, 5315), not to the watch's 10087.
                TcpClient client = TcpClient.instance;
                client.connect(com.bumptech.glide.LanConnection.peerAddress);
                Gson gson = new Gson();
                String text = gson.toJson(order);
                client.sendData(text);
            }
            if (com.bumptech.glide.ServerConnection.connected) {
                try {
                    Gson gson = new Gson();
                    // The server message is a wrapper with code 17 whose data field holds the
                    // order already turned into a JSON string, so the receiver must parse twice.
                    JSONObject jo = new JSONObject();
                    jo.put("code", 17);
                    // iOS peers get the flat action, idname and num form instead of the Order
                    // fields.
                    if (com.bumptech.glide.ServerConnection.peerIsIos) {
                        IOSOrder iosOrder = new IOSOrder();
                        iosOrder.action = action;
                        iosOrder.idname = idname;
                        iosOrder.num = num;
                        jo.put("data", gson.toJson(iosOrder));
                    } else {
                        jo.put("data", gson.toJson(order));
                    }
                    WebSocketClient.getInstance().sendText(jo.toString());
                } catch (Exception e) {
                    // A failure here is printed and only skips the server send; the LAN send above
                    // has already gone out.
                    e.printStackTrace();
                }
            }
        }
    }
}
