/*
 * Routes each string the service pushes to this stub according to the kind fixed at construction.
 * Kind 0 drops the message. Kind 1 reads a JSON fingerprint, compares it with the owning session's
 * stored one, sets the session's authenticated flag and pushes an OnOpen event back through
 * WearMessageSession.pushMessage. Any other kind hands the raw string to every listener of the
 * dispatcher reached through the session's connectionCallback.
 */
package wear.engine.bridge;

import app.log.TallarenLogger;
import app.log.WebSocketEvent;

import com.obrenix.phonegt.util.EventDispatcher;
import com.obrenix.phonegt.wearos.WearGameDataSync;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import wear.tallaren.remote.MessageResolverStub;

/**
 * 接收服务推送的鉴权信息和消息
 * kind : 订阅消息分类
 *   0: 不做处理
 *   1: 指纹鉴权信息
 *     鉴权验证通过后才允许发送消息
 *   2: 转发给所有已注册的消息监听者
 * */
public final class AuthListener extends MessageResolverStub {
  public final WearMessageSession owner;
  /**
   * WearMessageSession builds these with 0 for the observer, 1 for the auth channel and 2 for the
   * global message listener.
   */
  public final int kind;
  public AuthListener(WearMessageSession mgr, int auth) {
    kind = auth;
    owner = mgr;
  }

  @Override
  public final void onMessage(String msg) {
    switch(kind){
      case 0:{
        try {
          // messages on this channel are not handled
        }
        catch(Exception ex) {
          ex.printStackTrace();
        }
        break;
      }

      case 1: {
        // check fingerprint
        WearMessageSession mgr = owner;
        // Both outcomes are sent under the OnOpen event; only the data differs: an empty object on
        // a match, or code 1007 with "authenticate failed" on a mismatch.
        WebSocketEvent event = WebSocketEvent.OnOpen;
        try {
          String fp = new JSONObject(msg).getString("fingerprint");
          if(fp.equals(mgr.fingerprint)) {
            // WearMessageSession.onResponse reads this flag, and only a matching fingerprint turns
            // it on.
            mgr.authenticated = true;
            JSONObject e = new JSONObject();
            e.put("event", event);
            e.put("data", new JSONObject());
            TallarenLogger logger = TallarenLogger.instance;
            logger.delegate.info(TallarenLogger.join(mgr.packageName, "check auth pass, notify decide connection opened"));
            WearMessageSession.pushMessage(mgr, e.toString());
          } else {
            JSONObject e = new JSONObject();

            e.put("event", event);

            JSONObject data = new JSONObject();
            data.put("code", 1007);
            data.put("data", "authenticate failed");

            e.put("data", data);

            TallarenLogger logger = TallarenLogger.instance;
            logger.delegate.info(TallarenLogger.join(mgr.packageName, "check auth failed, notify decide auth check failed"));
            WearMessageSession.pushMessage(mgr, e.toString());

            // The flag is cleared after the failure event is pushed, so a session that passed
            // earlier stops sending through onResponse.
            mgr.authenticated = false;
          }
        }
        catch(JSONException ex) {
          // Invalid JSON or a missing "fingerprint" string lands here; the flag then keeps its
          // previous value.
          ex.printStackTrace();
        }
        break;
      }

      default: {
        // handle global message
        EventDispatcher dispatcher = (EventDispatcher) owner.connectionCallback.c;
        for (WearGameDataSync client : (ArrayList<WearGameDataSync>) dispatcher.listeners) {
          client.handleMessage(msg);
        }
      }
    }
  }
}
