/*
 * Receives messages pushed on the older channel run by WearMessageManager. Kind 0, registered in
 * dispatchResult, drops them. Any other kind, registered with 1 by onError, forwards the raw
 * string to each listener of the dispatcher held in the manager's messageCallback.
 */
package wear.engine.bridge;

import com.obrenix.phonegt.util.EventDispatcher;
import com.obrenix.phonegt.wearos.WearGameDataSync;

import java.util.ArrayList;

import wear.tallaren.remote.MessageResolverStub;

/** 接收服务推送的消息 */
public final class ConnectionListener extends MessageResolverStub {
  public final int kind;
  public final WearMessageManager engine;


  public ConnectionListener(WearMessageManager mgr, int type) {
    kind = type;
    engine = mgr;
  }

  @Override
  public final void onMessage(String msg) {
    switch(kind){
      case 0:{
        try {
          // messages on this channel are not handled
        } catch(Exception e) {
          e.printStackTrace();
        }
        break;
      }

      default: {
        // handle global message
        EventDispatcher dispatcher = (EventDispatcher) engine.messageCallback.c;
        for (WearGameDataSync client : (ArrayList<WearGameDataSync>) dispatcher.listeners) {
          client.handleMessage(msg);
        }
        break;
      }
    }

  }
}
