/*
 * Drives the newer binder channel for one package. dispatchResult asks the base service
 * (transaction 18 with 263) for a session binder. On that binder it then registers an engine
 * callback, a kind 0 observer and a kind 1 fingerprint listener. onResponse sends only while
 * authenticated is true; the kind 1 AuthListener sets that flag when a pushed fingerprint matches
 * the one stored here. pushMessage skips that check and has no result callback. onError registers
 * one kind 2 listener per connection on the "wear-engine-" channel, and onComplete unregisters it
 * and removes the session entry. Error codes follow the older channel: 2 when not connected, 3 for
 * RemoteException.
 */
package wear.engine.bridge;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.i_2;

import app.log.TallarenLogger;

import com.obrenix.phonegt.wearos.TallarenApiCallback;

import wear.engine.EngineErrors;

import org.json.JSONException;
import org.json.JSONObject;

import wear.tallaren.remote.TallarenWear263;
import wear.tallaren.remote.TallarenWear263Proxy;
import wear.tallaren.remote.TallarenWear263Stub;
import wear.tallaren.remote.TallarenWearProxy;
import wear.tallaren.remote.TallarenWearStub;
import wear.progress.BinderResolverCallback;

/**
 * 2006003 及以上版本 mas 服务接口的消息通道
 * 通过指纹鉴权后才允许发送消息, 鉴权失败时返回 1007 authenticate failed
 */
public final class WearMessageSession implements BinderResolverCallback {
  /**
   * Set by dispatchResult; null when the service returned no session binder.
   */
  public TallarenWear263 engineProxy;
  public i_2 connectionCallback;
  public AuthListener authListener = null;
  /**
   * Stays false until a matching fingerprint arrives on the auth channel.
   */
  public boolean authenticated;
  /**
   * fingerprint holds the third argument of dispatchResult, which WearServiceConnection fills from
   * the client's secret.
   */
  public String packageName, fingerprint, appId;

  public WearMessageSession(String packageName) {
    authenticated = false;
    authListener = null;
    connectionCallback = null;
    this.packageName = packageName;
  }

  /**
   * AuthListener uses this to send its events. It does nothing when not connected, and the
   * service's result is dropped because the stub wraps null.
   */
  public static void pushMessage(WearMessageSession sdk, String msg){
    TallarenWear263 engine = sdk.engineProxy;
    if (engine != null) {
      try {
        String pkg = sdk.packageName;
        String id = sdk.appId;
        ResultCallbackStub stub = new ResultCallbackStub(null);
        ((TallarenWear263Proxy) engine).sendPayload(pkg,id,msg,stub);
      } catch(RemoteException e) {
        e.printStackTrace();
      }
    }

  }

  @Override
  public final void setListener(TallarenApiCallback callback) {
    TallarenWear263 engine = engineProxy;
    if (engine == null) {
      callback.onFailureReply(EngineErrors.create(2, "not connect wear engine service"));
    } else {
      try {
        String pkg = packageName;
        // Only the package name identifies this request to the session.
        ResultCallbackStub stub = new ResultCallbackStub(callback);
        ((TallarenWear263Proxy) engine).sendToResolver(pkg,stub);
      } catch(RemoteException e) {
        callback.onFailureReply(EngineErrors.create(3, e.toString()));
      }
    }
  }

  @Override
  public final void onResponse(String msg, TallarenApiCallback callback) {
    TallarenWear263 engine = engineProxy;
    if(engine == null) {
      callback.onFailureReply(EngineErrors.create(2, "not connect wear engine service"));
    } else {
      // could not send message before auth pass
      if (!authenticated) {
        // Without authentication the caller gets a code 1007 failure and the send below is
        // skipped.
        JSONObject json = new JSONObject();
        try {
          json.put("code", 1007);
          json.put("msg", "authenticate failed");
          callback.onFailureReply(json);
        } catch (JSONException ex) {
          ex.printStackTrace();
        }
      }

      String pkg = packageName;
      // The same check chooses between logging a warning and sending, so an unauthenticated caller
      // gets both the 1007 reply and the log line.
      if (!authenticated) {
        TallarenLogger logger = TallarenLogger.instance;
        logger.delegate.warning(TallarenLogger.join(
                pkg, "send message failed, because auth failed"));
      } else {
        try {
          // Both the package name and the appId go with each payload.
          String id = appId;
          ResultCallbackStub stub = new ResultCallbackStub(callback);
          ((TallarenWear263Proxy) engine).sendPayload(pkg,id,msg,stub);
        } catch(RemoteException e) {
          callback.onFailureReply(EngineErrors.create(3, e.toString()));
        }
      }
    }
  }

  @Override
  public final void onError(i_2 callback) {
    String pkg = packageName;
    TallarenWear263 engine = engineProxy;
    TallarenLogger logger = TallarenLogger.instance;
    if (engine == null) {
      logger.delegate.warning(TallarenLogger.join("not connect wear engine service"));
      i_2.e("not connect wear engine service");
    } else {
      // Replaced on every call, even when the listener already exists; AuthListener reads it each
      // time a message arrives.
      connectionCallback = callback;
      if (authListener == null) {
        // Kind 2 forwards messages. For package "demo" it is registered on channel
        // "wear-engine-demo".
        authListener = new AuthListener(this, 2);
        try {
          ((TallarenWear263Proxy) engine).registerListener(
                  pkg,
                  "wear-engine-" + pkg,
                  authListener);
          Log.d("TallarenMessageManager", "全局消息订阅成功");
        } catch (RemoteException e) {
          logger.delegate.severe(TallarenLogger.join("register message listener error", e.toString()));
          String msg = "register message listener error: " + e.toString();
          i_2.e(msg);
        }
      }
    }
  }

  @Override
  public final void dispatchResult(IBinder binder,String appId,String fingerprint) throws RemoteException {
    // Saved first, because the kind 1 listener registered below compares pushed fingerprints
    // against this value.
    this.appId = appId;
    this.fingerprint = fingerprint;
    TallarenWearProxy wear = (TallarenWearProxy) TallarenWearStub.asInterface(binder);
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    IBinder sessionBinder;
    try {
      data.writeInterfaceToken("com.tallaren.mas.TallarenWear");
      // 263 selects the session interface; its binder is read from the reply after readException.
      data.writeInt(263);
      wear.binder.transact(18, data, reply, 0);
      reply.readException();
      sessionBinder = reply.readStrongBinder();
    } finally {
      reply.recycle();
      data.recycle();
    }
    int fallback = TallarenWear263Stub.DEFAULT_CODE;
    TallarenWear263 engineProxy;
    if (sessionBinder == null) {
      engineProxy = null;
    } else {
      // 同进程时直接使用本地实现, 否则通过代理调用
      IInterface local = sessionBinder.queryLocalInterface("com.tallaren.mas.TallarenWear263");
      // A local object is used only when it implements TallarenWear263.
      if (local != null && local instanceof TallarenWear263) {
        engineProxy = (TallarenWear263) local;
      } else {
        TallarenWear263Proxy proxy = new TallarenWear263Proxy();
        proxy.binder = sessionBinder;
        engineProxy = proxy;
      }
    }
    // Published before the listeners are registered, so AuthListener replies sent through
    // pushMessage find the session.
    this.engineProxy = engineProxy;
    String sdkAppId = this.appId;
    EngineCallbackStub callback = new EngineCallbackStub(0);
    TallarenWear263Proxy session = (TallarenWear263Proxy) engineProxy;
    String pkg = packageName;
    Parcel registerData = Parcel.obtain();
    Parcel registerReply = Parcel.obtain();
    try {
      registerData.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
      registerData.writeString(pkg);
      registerData.writeString(sdkAppId);
      registerData.writeStrongBinder(callback);
      // Transaction 11 registers the package, appId and engine callback with the session.
      session.binder.transact(11, registerData, registerReply, 0);
      registerReply.readException();
    } finally {
      registerReply.recycle();
      registerData.recycle();
    }
    // This kind 0 observer, registered by transaction 3, drops whatever it receives.
    AuthListener observer = new AuthListener(this, 0);
    TallarenWear263Proxy observeSession = (TallarenWear263Proxy) this.engineProxy;
    Parcel observeData = Parcel.obtain();
    Parcel observeReply = Parcel.obtain();
    try {
      observeData.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
      observeData.writeStrongBinder(observer);
      observeSession.binder.transact(3, observeData, observeReply, 0);
      observeReply.readException();
    } finally {
      observeReply.recycle();
      observeData.recycle();
    }
    TallarenWear263Proxy authSession = (TallarenWear263Proxy) this.engineProxy;
    // The auth channel name is derived from the "wear-engine-auth-" prefix and the package name,
    // apart from the "wear-engine-" channel that onError uses.
    String channel = com.tencent.cos.xml.model.ci.ai.OutlinedHelpers.concat("wear-engine-auth-", pkg);
    AuthListener authCallback = new AuthListener(this,1);
    Parcel authData = Parcel.obtain();
    Parcel authReply = Parcel.obtain();
    try {
      authData.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
      authData.writeString(pkg);
      authData.writeString(channel);
      authData.writeStrongBinder(authCallback);
      // Transaction 17 binds the fingerprint listener to that channel. Any RemoteException
      // propagates to onServiceConnected, which then reports no success.
      authSession.binder.transact(17, authData, authReply, 0);
      authReply.readException();
    } finally {
      authReply.recycle();
      authData.recycle();
    }
  }

  /**
   * 断开连接并清除消息监听
   */
  @Override
  public final void onComplete() {
    String pkg = packageName;
    try {
      TallarenWear263 engine = engineProxy;
      if (engine != null) {
        // Same channel name used by onError; requestSync (code 14, unregister message listener)
        // undoes that registration.
        String ns = "wear-engine-" + pkg;
        ((TallarenWear263Proxy) engine).requestSync(pkg,ns);
        // Cleared between unregistering and removing the entry, so the next onError registers a
        // fresh listener. authenticated and fingerprint are left as they are.
        authListener = null;
        connectionCallback = null;
        ((TallarenWear263Proxy) engineProxy).removeEntry(pkg,appId);
      }
    } catch (RemoteException e) {
      // A RemoteException from the first call skips both the state reset and removeEntry.
      e.printStackTrace();
    }
  }
}
