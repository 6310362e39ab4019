/*
 * Handles the bind lifecycle of the service for one WearEngineClient. On connect it reads the
 * service version and picks WearMessageManager for 2006002 or anything below 2006003, or
 * WearMessageSession for 2006003 and above. It then hands the chosen engine the binder with the
 * client's appId and secret and reports success through resultCallback. On disconnect, every
 * registered ResolverStub receives a code 500 JSON error. A null binding or a disconnect also logs
 * a connect failure when a result callback is set.
 */
package wear.engine.bridge;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.log.TallarenLogger;

import com.obrenix.phonegt.wearos.TallarenApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

import wear.tallaren.remote.TallarenWearProxy;
import wear.tallaren.remote.TallarenWearStub;
import wear.progress.ResolverStub;

/** 与 Wear Engine 服务的绑定连接, 连接成功后按 mas 版本选择消息通道 */
public final class WearServiceConnection implements ServiceConnection {
  public final WearEngineClient manager;

  public WearServiceConnection(WearEngineClient mgr) {
    manager = mgr;
  }

  @Override
  public final void onBindingDied(ComponentName name) {
    ServiceConnection.super.onBindingDied(name);
    TallarenLogger logger = TallarenLogger.instance;
    String msg = TallarenLogger.join("onBindingDied", name.getPackageName());
    logger.delegate.info(msg);
  }

  @Override
  public final void onNullBinding(ComponentName name) {
    // Android calls this when the service's onBind returned null, so no binder will arrive.
    ServiceConnection.super.onNullBinding(name);
    TallarenLogger logger = TallarenLogger.instance;
    String log = TallarenLogger.join("onNullBinding", name.getPackageName());
    logger.delegate.info(log);
    if (manager.resultCallback != null) {
      String msg = "onNullBinding " + name.getPackageName();
      TallarenApiCallback.logConnectFailure(msg);
    }
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder) {
    WearEngineClient mgr = manager;
    TallarenLogger g = TallarenLogger.instance;
    g.delegate.info(TallarenLogger.join("onServiceConnected", name.getPackageName()));
    try {
      // The value is logged as the service version and picks the channel.
      int ver = ((TallarenWearProxy) TallarenWearStub.asInterface(binder)).queryStatus();
      g.delegate.info(TallarenLogger.join("interconnect get mas sdk version", "" + ver));
      // For example, 2006002 gives WearMessageManager, 2006005 gives WearMessageSession, and
      // 2005000 is logged as unknown and falls back to WearMessageManager.
      if (ver == 2006002) {
        mgr.engine = new WearMessageManager();
      } else if (ver >= 2006003) {
        // The session is keyed by this app's own package name.
        mgr.engine = new WearMessageSession(mgr.context.getPackageName());
      } else {
        g.delegate.info(TallarenLogger.join("unknown mas version", "" + ver, "use default interconnect adapter"));
        mgr.engine = new WearMessageManager();
      }
      // For WearMessageSession the secret becomes the fingerprint checked on the auth channel.
      mgr.engine.dispatchResult(binder, mgr.appId, mgr.secret);
      // Reached only when every setup transaction in dispatchResult returned without throwing.
      if (mgr.resultCallback != null) mgr.resultCallback.onSuccess();
    } catch (RemoteException e) {
      e.printStackTrace();
      // The failure is logged without calling resultCallback, and the chosen engine stays
      // assigned.
      TallarenApiCallback.logConnectFailure("unknown error " + e);
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    // The list's monitor is held while iterating by index, and every stub gets the same code 500
    // string.
    synchronized(ResolverStub.instances) {
      try {
        JSONObject error = new JSONObject();
        error.put("code", 500);
        error.put("msg", "Wear engine service disconnect");

        for(int i = 0; i < ResolverStub.instances.size(); ++i) {
          ResolverStub stub = ResolverStub.instances.get(i);
          stub.handleResult(error.toString());
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

    }
    TallarenLogger logger = TallarenLogger.instance;
    logger.delegate.info(TallarenLogger.join("onServiceDisconnected", name.getPackageName()));
    // Logged only when a result callback was set.
    if (manager.resultCallback != null) TallarenApiCallback.logConnectFailure("onServiceDisconnected");
  }
}
