/*
 * Adapts the InterConnectAdapter operations onto a remote TallarenWear binder service.
 * initConnection must run first: it wraps the IBinder, stores the app id, fingerprint and package
 * name, and registers heartbeat and RPC-log resolvers. Until then wearEngineService is null, and
 * most calls report a NO_CONNECT_WE failure, return false, or return quietly. Request calls hand
 * the service a WearEngineResolverAdapter that wraps the caller's listener, and turn a
 * RemoteException from the call into an UNKNOWN_ERROR failure. Message and link-status
 * subscriptions each keep one registered stub that forwards to a replaceable listener field, and
 * disconnect removes both along with the heartbeat.
 */
package com.tallaren.interconnect.inter.impl;

import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

import com.tallaren.interconnect.GxWeCode;
import com.tallaren.interconnect.GxWeTools;
import com.tallaren.interconnect.inter.GxDeviceLinkStatusListener;
import com.tallaren.interconnect.inter.GxInterConnectListener;
import com.tallaren.interconnect.inter.GxInterConnectMessageListener;
import com.tallaren.interconnect.inter.InterConnectAdapter;
import com.tallaren.mas.TallarenWear;
import com.tallaren.mas.WearEngineDeviceLinkStatusResolver;
import com.tallaren.mas.WearEngineHearBeatResolver;
import com.tallaren.mas.WearEngineMessageResolver;
import com.tallaren.mas.utils.GxLogger;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本类为 MAS Mobile 集成方式
 **/
public class GxConnectionImpl262 implements InterConnectAdapter {
  protected static int MasBinderVersion = 262;

  /**
   * Stays null until initConnection; each public call checks it before reaching the service.
   */
  TallarenWear wearEngineService;

  /**
   * Sent as the target id with sendMessage and sendFile.
   */
  protected String jsAppId;

  protected String fingerprint;

  protected String servicePackageName;

  /**
   * Non-null means a message resolver is registered with the service; subscribeMessage and
   * unsubscribeMessage use it as that flag.
   */
  private WearEngineMessageResolver.Stub messageResolverStub = null;

  /**
   * The listener the message stub forwards to. It is replaced on every subscribeMessage and
   * cleared by unsubscribeMessage or disconnect.
   */
  private GxInterConnectMessageListener gxInterConnectMessageListener = null;

  /**
   * Non-null means a link-status resolver is registered; it is reset to null after a failed
   * registration or an unsubscribe.
   */
  private WearEngineDeviceLinkStatusResolver.Stub wearEngineDeviceLinkStatusResolverStub = null;

  private GxDeviceLinkStatusListener gxDeviceLinkStatusListener = null;

  @Override
  public void initConnection(IBinder wearEngine, String rpcServicePackageName,
                             String jsAppId, String fingerprint) throws RemoteException {

    this.jsAppId = jsAppId;
    this.fingerprint = fingerprint;
    this.servicePackageName = rpcServicePackageName;

    // The stored proxy is used by every later call. Its registrations below can throw
    // RemoteException to the caller, but the fields set above are kept.
    wearEngineService = TallarenWear.Stub.asInterface(wearEngine);

    // onEvent does nothing. The resolver is still registered here, and disconnect removes it
    // through unregisterHearBeatListener.
    WearEngineHearBeatResolver wearEngineHearBeatResolver = new WearEngineHearBeatResolver.Stub() {
      @Override
      public void onEvent() {}
    };

    wearEngineService.registerHearBeatListener(wearEngineHearBeatResolver);

    // Reads rpcLogCallback each time data arrives, so a callback set before or after
    // initConnection is used. Exceptions thrown by the callback are caught and printed here.
    wearEngineService.registerRpcLogListener(new WearEngineMessageResolver.Stub() {
      @Override
      public void receive(String data) {
        try {
          if (rpcLogCallback != null) {
            rpcLogCallback.onReceiver(data);
          }
        } catch (Exception exception) {
          exception.printStackTrace();
        }
      }
    });
  }

  @Override
  public void disconnect() {
    try {
      if (null != wearEngineService) {
        // A RemoteException at any step skips the remaining steps. wearEngineService is left
        // non-null, so later calls still go to the service.
        wearEngineService.unregisterMessageListener();
        messageResolverStub = null;
        gxInterConnectMessageListener = null;
        unsubscribeDeviceLinkStatus();
        wearEngineService.unregisterHearBeatListener();
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean hasDeviceConnect() {
    if (null == wearEngineService) {
      return false;
    }
    try {
      // A RemoteException maps to false, so a dead binder reads the same as no connected device.
      return wearEngineService.hasDeviceConnect();
    } catch (RemoteException e) {
      return false;
    }
  }

  @Override
  public void getDeviceInfo(GxInterConnectListener gxInterConnectListener) {
    if (null == wearEngineService) {
      gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.NO_CONNECT_WE, "not connect wear engine service", ""));
      return;
    }
    try {
      // The result arrives later through the adapter, which wraps the caller's listener.
      wearEngineService.getDeviceInfo(new WearEngineResolverAdapter(gxInterConnectListener) {
      });
    } catch (RemoteException e) {
      gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.UNKNOWN_ERROR, e.toString(), ""));
    }
  }

  @Override
  public void isWearAppInstalled(String wearAppPackageName, GxInterConnectListener gxInterConnectListener) {
    if (null == wearEngineService) {
      gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.NO_CONNECT_WE, "not connect wear engine service", ""));
      return;
    }
    try {
      wearEngineService.isWearAppInstalled(wearAppPackageName, new WearEngineResolverAdapter(gxInterConnectListener) {
      });
    } catch (RemoteException e) {
      gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.UNKNOWN_ERROR, e.toString(), ""));
    }
  }

  @Override
  public void sendMessage(String message, GxInterConnectListener gxInterConnectListener) {
    if (null == wearEngineService) {
      gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.NO_CONNECT_WE, "not connect wear engine service", ""));
      return;
    }
    try {
      WearEngineResolverAdapter wearEngineCallResolver = new WearEngineResolverAdapter(gxInterConnectListener) {
      };
      // Uses the jsAppId stored by initConnection, which is null if that was never called.
      wearEngineService.sendMessage(jsAppId, message, wearEngineCallResolver);
    } catch (RemoteException e) {
      gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.UNKNOWN_ERROR, e.toString(), ""));
    }
  }

  @Override
  public void launchApp(String appPackage, GxInterConnectListener gxInterConnectListener) {
    if (null == wearEngineService) {
      gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.NO_CONNECT_WE, "not connect wear engine service", ""));
      return;
    }
    try {
      wearEngineService.launchApp(appPackage, new WearEngineResolverAdapter(gxInterConnectListener) {
      });
    } catch (RemoteException e) {
      gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.UNKNOWN_ERROR, e.toString(), ""));
    }
  }

  @Override
  public void subscribeMessage(GxInterConnectMessageListener gxInterConnectMessageListener) {

    if (null == this.wearEngineService) {
      GxLogger.getInstance().warning("not connect wear engine service");
      // Failures here are plain strings, unlike the JSON results passed by the request methods.
      gxInterConnectMessageListener.onFailure("not connect wear engine service");
      return;
    }

    this.gxInterConnectMessageListener = gxInterConnectMessageListener;

    // Only the first call registers with the service; later calls only swap the listener and never
    // call onSuccess or onFailure. If registration throws, the stub is cleared, so a retry will
    // register again.
    if (null == messageResolverStub) {
      messageResolverStub = new WearEngineMessageResolver.Stub() {
        @Override
        public void receive(String data) {
          // Reads the field when data arrives, so it reaches whichever listener subscribeMessage
          // stored last.
          GxConnectionImpl262.this.gxInterConnectMessageListener.onReceiver(data);
        }
      };
      try {
        this.wearEngineService.registerMessageListener(messageResolverStub);
        gxInterConnectMessageListener.onSuccess();
      } catch (RemoteException exception) {
        GxLogger.getInstance().error("register message listener error", exception.toString());
        messageResolverStub = null;
        gxInterConnectMessageListener.onFailure("register message listener error: " + exception.toString());
      }
    }
  }

  @Override
  public void unsubscribeMessage(GxInterConnectMessageListener gxInterConnectListener) {
    if (null == this.wearEngineService) {
      GxLogger.getInstance().warning("not connect wear engine service");
      gxInterConnectListener.onFailure("not connect wear engine service");
      return;
    }
    // If nothing is registered, neither onSuccess nor onFailure is called.
    if (null != messageResolverStub) {
      try {
        // On failure the fields are kept, so the stub stays non-null and a later call tries to
        // unregister again.
        this.wearEngineService.unregisterMessageListener();
        messageResolverStub = null;
        gxInterConnectMessageListener = null;
        gxInterConnectListener.onSuccess();
      } catch (RemoteException exception) {
        GxLogger.getInstance().error(exception.toString(), exception.fillInStackTrace().toString());
        gxInterConnectListener.onFailure("service connection error: " + exception);
      }
    }
  }

  @Override
  public void sendFile(String filePath, GxInterConnectListener gxInterConnectListener) {

    try {
      if (null == this.wearEngineService) {
        gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.NO_CONNECT_WE, "not connect wear engine service", ""));
        return;
      }
      // Existence is checked first, then that the path is a regular file, so a directory fails
      // with "only support send file".
      File zipFile = new File(filePath);
      if (!zipFile.exists()) {
        gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.NOT_SUPPORT_FEATURE, "local file not exist", ""));
        return;
      }
      if (!zipFile.isFile()) {
        gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.NOT_SUPPORT_FEATURE, "only support send file", ""));
        return;
      }
      String file_name = zipFile.getName();
      // Throws FileNotFoundException if the file cannot be opened, for example when it was removed
      // after the checks. The catch below reports it as UNKNOWN_ERROR.
      ParcelFileDescriptor pfd = ParcelFileDescriptor.open(zipFile, ParcelFileDescriptor.MODE_READ_ONLY);

      WearEngineResolverAdapter wearEngineCallResolver = new WearEngineResolverAdapter(gxInterConnectListener) {
      };

      this.wearEngineService.sendFile(pfd, file_name, "internal://files/" + file_name, jsAppId, wearEngineCallResolver);
    } catch (FileNotFoundException | RemoteException exception) {
      GxLogger.getInstance().error(exception.toString(), exception.fillInStackTrace().toString());
      gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.UNKNOWN_ERROR, "push file failed, " + exception.toString(), ""));
    }
  }

  @Override
  public void subscribeDeviceLinkStatus(GxDeviceLinkStatusListener gxDeviceLinkStatusListener) {

    try {
      if (null == this.wearEngineService) {
        gxDeviceLinkStatusListener.onFailure(GxWeTools.generateResult(GxWeCode.NO_CONNECT_WE, "not connect wear engine service", ""));
        return;
      }

      this.gxDeviceLinkStatusListener = gxDeviceLinkStatusListener;

      // Registers once, or again after a failed registration; later calls only replace the
      // listener that the stub forwards to. No success callback is sent in either case.
      if (null == wearEngineDeviceLinkStatusResolverStub) {
        wearEngineDeviceLinkStatusResolverStub = new WearEngineDeviceLinkStatusResolver.Stub() {
          @Override
          public void onStatusChange(boolean status) {
            // Reads the field when an event arrives, so it reaches the listener stored by the
            // latest subscribe call.
            GxConnectionImpl262.this.gxDeviceLinkStatusListener.onStatusChange(status);
          }
        };
        this.wearEngineService.registerDeviceLinkStatusListener(wearEngineDeviceLinkStatusResolverStub);
      }

    } catch (RemoteException exception) {
      // Clearing the stub lets the next subscribe call register again. The listener field stays
      // set.
      wearEngineDeviceLinkStatusResolverStub = null;
      gxDeviceLinkStatusListener.onFailure(GxWeTools.generateResult(GxWeCode.UNKNOWN_ERROR, "unknown service error " + exception.toString(), ""));
    }

  }

  @Override
  public void unsubscribeDeviceLinkStatus() {

    // Skips the remote call if there is no service or nothing was registered. A RemoteException is
    // only logged.
    if (null != this.wearEngineService && null != wearEngineDeviceLinkStatusResolverStub) {
      try {
        this.wearEngineService.unregisterDeviceLinkStatusListener();
      } catch (RemoteException exception) {
        GxLogger.getInstance().error(exception.toString(), exception.fillInStackTrace().toString());
      }
    }
    // The fields are cleared even when unregistering failed or was skipped, so local state always
    // ends unsubscribed. No callback is made.
    wearEngineDeviceLinkStatusResolverStub = null;
    gxDeviceLinkStatusListener = null;

  }

  @Override
  public void installApp(String filePath, GxInterConnectListener gxInterConnectListener) {
    try {
      GxLogger.getInstance().info("installApp: " + filePath);
      if (null == this.wearEngineService) {
        gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.NO_CONNECT_WE, "not connect wear engine service", ""));
        return;
      }
      // Applies the same existence and regular-file checks as sendFile, with the same failure
      // codes and messages.
      File zipFile = new File(filePath);
      if (!zipFile.exists()) {
        gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.NOT_SUPPORT_FEATURE, "local file not exist", ""));
        return;
      }
      if (!zipFile.isFile()) {
        gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.NOT_SUPPORT_FEATURE, "only support send file", ""));
        return;
      }
      ParcelFileDescriptor pfd = ParcelFileDescriptor.open(zipFile, ParcelFileDescriptor.MODE_READ_ONLY);
      // An invalid descriptor is only logged, and the install request still goes ahead.
      if (!pfd.getFileDescriptor().valid()) {
        Log.e("TAG", "installApp: 文件不可读");
      }
      // The remote target path is fixed and does not depend on filePath.
      this.wearEngineService.installApp(pfd, "remote://mass/test.pkg", new WearEngineResolverAdapter(gxInterConnectListener) {
      });
    } catch (FileNotFoundException | RemoteException exception) {
      GxLogger.getInstance().error(exception.toString(), exception.fillInStackTrace().toString());
      gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.UNKNOWN_ERROR, "push file failed, " + exception.toString(), ""));
    }
  }

  @Override
  public void toggleRpcLogStatus(Integer status, GxInterConnectListener listener) {
    if (null == wearEngineService) {
      listener.onFailure(GxWeTools.generateResult(GxWeCode.NO_CONNECT_WE, "not connect wear engine service", ""));
      return;
    }
    try {
      JSONObject params = new JSONObject();
      // For example, status 1 gives the payload {"status":1}.
      params.put("status", status);
      String lpcData = params.toString();
      // wearEngineService is checked above, so this is only reached after initConnection.
      wearEngineService.execLpc("toggle_rpc_log_feature", lpcData, new WearEngineResolverAdapter(listener) {
      });
    } catch (JSONException | RemoteException exception) {
      try {
        JSONObject result = new JSONObject();
        // This failure result is built directly with code 500 and the exception as msg, not
        // through generateResult. If building it fails, the listener gets no callback.
        result.put("code", 500);
        result.put("msg", exception);
        listener.onFailure(result);
      } catch (JSONException e) {
        exception.printStackTrace();
      }
    }
  }


  /**
   * Read by every RPC-log resolver each time data arrives. While it is null, incoming log data is
   * dropped.
   */
  private GxInterConnectMessageListener rpcLogCallback = null;

  @Override
  public void setRpcLogCallback(GxInterConnectMessageListener listener) {
    try {
      rpcLogCallback = listener;
      // Before initConnection, the resolver registered there picks up the stored callback.
      if (null == wearEngineService) {
        return;
      }
      // Each call after initConnection registers one more resolver. Every resolver reads
      // rpcLogCallback, so all forward to the latest callback.
      wearEngineService.registerRpcLogListener(new WearEngineMessageResolver.Stub() {
        @Override
        public void receive(String data) {
          if (rpcLogCallback != null) {
            rpcLogCallback.onReceiver(data);
          }
        }
      });
    } catch (RemoteException exception) {
      exception.printStackTrace();
    }
  }
}
