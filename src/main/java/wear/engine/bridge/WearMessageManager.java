/*
 * Drives the older binder channel. dispatchResult wraps the service binder, then registers an
 * engine callback (transaction 8) and a kind 0 listener (transaction 16). After that, setListener,
 * onResponse and onError issue calls through the proxy, and onComplete tears the channel down.
 * Each public call first checks engineProxy, which only dispatchResult assigns. A null proxy is
 * reported as error code 2 or logged, and a RemoteException becomes error code 3 with the
 * exception text. The global listener is registered at most once per connection, guarded by
 * messageListener; onComplete clears it and messageCallback so that a later onError registers
 * again.
 */
package wear.engine.bridge;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.i_2;

import app.log.TallarenLogger;

import com.obrenix.phonegt.wearos.TallarenApiCallback;

import wear.engine.EngineErrors;

import wear.tallaren.remote.EngineInterface;
import wear.tallaren.remote.TallarenWearProxy;
import wear.tallaren.remote.TallarenWearStub;
import wear.progress.BinderResolverCallback;

/**
 * 旧版 mas 服务接口 (2006002 及未知版本) 的消息通道
 * 全局消息监听只注册一次
 */
public final class WearMessageManager implements BinderResolverCallback {
  /**
   * Assigned only in dispatchResult; null means not connected.
   */
  public EngineInterface engineProxy;
  /**
   * Non-null once the global listener exists; this is the guard against registering twice.
   */
  public ConnectionListener messageListener= null;
  /**
   * Latest callback given to onError. ConnectionListener reads it when a message arrives to reach
   * the dispatcher.
   */
  public i_2 messageCallback = null;
  /**
   * Copied from dispatchResult and sent with every onResponse payload.
   */
  public String appId;

  @Override
  public final void setListener(TallarenApiCallback callback) {
    EngineInterface engine = engineProxy;
    if (engine == null) {
      callback.onFailureReply(EngineErrors.create(2, "not connect wear engine service"));
    } else {
      try {
        // The callback travels inside a stub written as a strong binder, so the service can answer
        // it later from its own process.
        ResultCallbackStub stub = new ResultCallbackStub(callback);
        TallarenWearProxy proxy = (TallarenWearProxy) engine;
        // Parcels come from Android's pool and go back in finally, even when transact throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          // The token must match the descriptor the service enforces for this interface.
          data.writeInterfaceToken("com.tallaren.mas.TallarenWear");
          data.writeStrongBinder(stub);
          if (!proxy.binder.transact(4, data, reply, 0)) {
            int fallback = TallarenWearStub.DEFAULT_CODE;
          }
          // Rethrows any exception the service recorded in the reply.
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      } catch (RemoteException e) {
        // For example, a dead service binder raises DeadObjectException, which reaches the
        // callback as code 3 with its text.
        callback.onFailureReply(EngineErrors.create(3, e.toString()));
      }
    }
  }

  @Override
  public final void onResponse(String msg, TallarenApiCallback callback) {
    EngineInterface engine = engineProxy;
    if(engine == null) {
      callback.onFailureReply(EngineErrors.create(2, "not connect wear engine service"));
    } else {
      try {
        // appId from dispatchResult goes with the message, which is passed on unchanged.
        String id = appId;
        ResultCallbackStub stub = new ResultCallbackStub(callback);
        ((TallarenWearProxy) engine).sendData(id,msg,stub);
      } catch(RemoteException e) {
        callback.onFailureReply(EngineErrors.create(3, e.toString()));
      }
    }
  }

  @Override
  public final void onError(i_2 callback) {
    EngineInterface engine = engineProxy;
    TallarenLogger logger = TallarenLogger.instance;
      if (engine == null) {
      logger.delegate.warning(TallarenLogger.join("not connect wear engine service"));
      // When not connected, the callback is not stored, so another onError call is needed after
      // connecting.
      i_2.e("not connect wear engine service");
    } else {
      // Stored before the guard, so a repeated call switches which dispatcher receives messages
      // without registering again.
      messageCallback = callback;
      if (messageListener == null) {
        // Kind 1 forwards messages; the kind 0 listener from dispatchResult drops them.
        messageListener = new ConnectionListener(this,1);
        try {
          ((TallarenWearProxy) engine).registerCallback(messageListener);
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
    // appId is saved before any binder call, so later sends always use the value from this
    // connection.
    this.appId = appId;
    engineProxy = TallarenWearStub.asInterface(binder);
    EngineCallbackStub stub = new EngineCallbackStub(0);
    TallarenWearProxy proxy = (TallarenWearProxy) engineProxy;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.tallaren.mas.TallarenWear");
      data.writeStrongBinder(stub);
      // Transaction 8 registers the engine callback. A RemoteException here propagates to
      // WearServiceConnection.onServiceConnected, which then skips onSuccess.
      proxy.binder.transact(8, data, reply, 0);
      reply.readException();
    } finally {
      reply.recycle();
      data.recycle();
    }
    // The kind 0 listener registered by transaction 16 receives messages on that channel and drops
    // them.
    ConnectionListener listener = new ConnectionListener(this,0);
    TallarenWearProxy listenerProxy = (TallarenWearProxy) engineProxy;
    Parcel listenerData = Parcel.obtain();
    Parcel listenerReply = Parcel.obtain();
    try {
      listenerData.writeInterfaceToken("com.tallaren.mas.TallarenWear");
      listenerData.writeStrongBinder(listener);
      listenerProxy.binder.transact(16, listenerData, listenerReply, 0);
      listenerReply.readException();
    } finally {
      listenerReply.recycle();
      listenerData.recycle();
    }
  }

  /**
   * 断开连接并清除消息监听
   */
  @Override
  public final void onComplete() {
    try {
      EngineInterface engine = engineProxy;
      if (engine != null) {
        TallarenWearProxy proxy = (TallarenWearProxy) engine;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.tallaren.mas.TallarenWear");
          // Order of shutdown: transaction 11 first, then the local listener state is cleared,
          // then transaction 9. engineProxy itself stays set.
          if (!proxy.binder.transact(11, data, reply, 0)) {
            int fallback = TallarenWearStub.DEFAULT_CODE;
          }
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
        // Cleared so that the next onError creates and registers a new listener.
        messageListener = null;
        messageCallback = null;
        TallarenWearProxy releaseProxy = (TallarenWearProxy) engineProxy;
        Parcel releaseData = Parcel.obtain();
        Parcel releaseReply = Parcel.obtain();
        try {
          releaseData.writeInterfaceToken("com.tallaren.mas.TallarenWear");
          if (!releaseProxy.binder.transact(9, releaseData, releaseReply, 0)) {
            int fallback = TallarenWearStub.DEFAULT_CODE;
          }
          releaseReply.readException();
        } finally {
          releaseReply.recycle();
          releaseData.recycle();
        }
      }
    } catch (RemoteException e) {
      // If transaction 11 throws, the fields are not cleared and transaction 9 is not sent.
      e.printStackTrace();
    }
  }
}
