/*
 * Exchanges peer-to-peer traffic between this app and a companion app on a connected wearable by
 * sending JSON-encoded P2pMessage envelopes through the inherited healthServiceProxy. Each public
 * operation runs inside a Task. It checks its arguments, that the device is connected, the service
 * connection and the "p2p_base" capability, then sends a command and maps the Response to a result
 * or a WearKitException. Outgoing text and files go through sendMessage, and incoming commands go
 * through dispatchReceivedMessage, both using envelopes from createCmdMessage or
 * createPeerMessage. Calls share the peer name and fingerprint set by the setters, the message id
 * counter, the file-name-to-transfer-id map used for cancelling, and the list of device uuids
 * registered for receiving.
 */
package com.hihonor.mcs.fitness.wear.p2p;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.hihonor.healthservice.FileRequest;
import com.hihonor.mcs.fitness.wear.BaseClient;
import com.hihonor.mcs.fitness.wear.api.device.Device;
import com.hihonor.mcs.fitness.wear.api.p2p.CancelFileTransferCallBack;
import com.hihonor.mcs.fitness.wear.api.p2p.FileIdentification;
import com.hihonor.mcs.fitness.wear.api.p2p.Message;
import com.hihonor.mcs.fitness.wear.api.p2p.P2pClient;
import com.hihonor.mcs.fitness.wear.api.p2p.P2pMessage;
import com.hihonor.mcs.fitness.wear.api.p2p.Peer;
import com.hihonor.mcs.fitness.wear.api.p2p.PingCallback;
import com.hihonor.mcs.fitness.wear.api.p2p.Receiver;
import com.hihonor.mcs.fitness.wear.api.p2p.SendCallback;
import com.hihonor.mcs.fitness.wear.common.WearKitErrorCode;
import com.hihonor.mcs.fitness.wear.service.Response;
import com.hihonor.mcs.fitness.wear.service.WearKitException;
import com.hihonor.mcs.fitness.wear.task.Task;
import com.hihonor.mcs.fitness.wear.task.Tasks;
import com.hihonor.mcs.fitness.wear.utils.ApkUtil;
import com.hihonor.mcs.fitness.wear.utils.JsonUtil;
import com.hihonor.mcs.fitness.wear.utils.LogUtil;
import com.tencent.cos.xml.model.ci.ai.CellStates;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The Device overloads read the peer identity from the fields set by the setters, while the Peer
 * overloads take it from the Peer argument; the rest of each pair is the same.
 */
public class P2pClientImpl extends BaseClient implements P2pClient {
    private static final String TAG = "P2pClient";
    /**
     * Both setters return this static field, not the receiver, so chained calls continue on
     * whatever object it holds.
     */
    public static volatile P2pClientImpl instance;
    /**
     * Optional; when empty, envelopes name this app's own package as the destination instead.
     */
    public String peerPkgName;
    /**
     * Required by the Device overloads of registerReceiver and send, which fail with code 5 while
     * it is empty, so setPeerFingerPrint must be called before them.
     */
    public String peerFingerPrint;
    /**
     * Source of the messageId stamped on every envelope built by createCmdMessage.
     */
    public AtomicInteger messageIdCounter = new AtomicInteger();
    /**
     * Keyed by plain file name, so uploading a second file with the same name replaces the earlier
     * transfer id, and cancelFileTransfer can then reach only the newer one.
     */
    public ConcurrentHashMap<String, Integer> pendingTransferIds = new ConcurrentHashMap();
    /**
     * A list, not a set, so registering twice for one device stores its uuid twice, and
     * unregisterReceiver then sends two unregister commands to it.
     */
    public List<String> registeredUuids = new ArrayList();

    public P2pClientImpl(Context appContext) {
        super(appContext);
    }

    /**
     * Shared by both send overloads once they have validated their arguments. Message type 1 is
     * sent as a synchronous text command and type 2 as a file upload; any other type throws code
     * 5.
     */
    public static void sendMessage(
            P2pClientImpl client,
            Message message,
            Device device,
            SendCallback sendCallback,
            String pkgName,
            String fingerPrint) {
        if (message.getType() == 1) {
            // Text payloads must be non-null and at most 1024 bytes: 1024 bytes passes and 1025 is
            // rejected.
            if (message.getData() == null || message.getData().length > 1024) {
                throw CellStates.logAndBuildException(TAG, 5, "Message length size cannot exceed 1KB");
            }
            // When no peer package is given, the destination defaults to this app's own package
            // name.
            P2pMessage peerMessage = client.createCmdMessage(2, TextUtils.isEmpty(pkgName) ? ApkUtil.getAppPackageName(client.context) : pkgName);
            // The source certificate is this app's signature SHA-256 and the destination is the
            // caller's fingerprint, so both ends of the pairing are named in the envelope.
            peerMessage.setSourceCertificate(ApkUtil.getSignatureSha256(client.context));
            peerMessage.setDestinationCertificate(fingerPrint);
            // The bytes are decoded as UTF-8 to fit the JSON string field; dispatchReceivedMessage
            // encodes them back with the same charset.
            peerMessage.setPayload(new String(message.getData(), StandardCharsets.UTF_8));
            // sendDeviceCmd answers synchronously with a JSON string, which is parsed into a
            // Response before its status is checked.
            Response response = (Response) JsonUtil.fromJson(client.healthServiceProxy.sendDeviceCmd(device.getUuid(), client.healthServiceProxy.buildReqId(1004, 1), JsonUtil.toJson(peerMessage)), Response.class);
            if (!response.isSuccess()) {
                // Codes with no message in WearKitErrorCode are translated through P2pHelper
                // first; codes it already knows are thrown unchanged.
                if (TextUtils.isEmpty(WearKitErrorCode.getErrorMsgFromCode(response.getErrorCode()))) {
                    throw new WearKitException(P2pHelper.SingleTonHolder.INSTANCE.convertErrorCode(response.getErrorCode()));
                } else {
                    throw new WearKitException(response.getErrorCode());
                }
            } else {
                // The Response data holds a nested P2pMessage, and its response code is what the
                // callback receives.
                sendCallback.onSendResult(((P2pMessage) JsonUtil.fromJson(response.getData().toString(), P2pMessage.class)).getResponse());
            }
        } else if (message.getType() == 2) {
            if (message.getFile() == null) {
                throw CellStates.logAndBuildException(TAG, 5, "file is null");
            } else if (message.getFile().length() > 104857600L || message.getFile().length() <= 0) {
                throw CellStates.logAndBuildException(TAG, 11, "File size cannot exceed 100M");
            } else {
                ArrayList<FileRequest> fileRequests = new ArrayList<>(1);
                FileRequest fileRequest = new FileRequest();
                fileRequest.fileName = message.getFile().getName();
                try {
                    // If opening fails, only a warning is logged and the request still goes out
                    // without a descriptor.
                    fileRequest.fileDescriptor = ParcelFileDescriptor.open(message.getFile(), ParcelFileDescriptor.MODE_READ_ONLY);
                } catch (FileNotFoundException e) {
                    LogUtil.warn(TAG, "file not found");
                }
                fileRequests.add(fileRequest);
                // A file envelope comes from createPeerMessage, so it carries package names and
                // certificates but no command type or message id.
                P2pMessage filePeerMessage = client.createPeerMessage(TextUtils.isEmpty(pkgName) ? ApkUtil.getAppPackageName(client.context) : pkgName, fingerPrint);
                int result = client.healthServiceProxy.uploadFile(device.getUuid(), 15, fileRequests, JsonUtil.toJson(filePeerMessage), sendCallback);
                // Results below 10000 are treated as error codes and anything higher as a transfer
                // id: 10003 is kept, while 5 is thrown.
                if (result < 10000) {
                    throw new WearKitException(result);
                }
                // Recorded so that cancelFileTransfer can find the transfer id again from the
                // file's name.
                client.pendingTransferIds.put(fileRequest.fileName, Integer.valueOf(result));
            }
        } else {
            throw CellStates.logAndBuildException(TAG, 5, "unknown message type");
        }
    }

    public static String getTag() {
        return TAG;
    }

    @Override // com.hihonor.mcs.fitness.wear.api.p2p.P2pClient
    public P2pClient setPeerPkgName(String pkgName) {
        // Returns the static instance rather than this, as does setPeerFingerPrint.
        this.peerPkgName = pkgName;
        return instance;
    }

    @Override // com.hihonor.mcs.fitness.wear.api.p2p.P2pClient
    public P2pClient setPeerFingerPrint(String fingerPrint) {
        this.peerFingerPrint = fingerPrint;
        return instance;
    }

    @Override // com.hihonor.mcs.fitness.wear.api.p2p.P2pClient
    public Task<Void> registerReceiver(Device device, Receiver receiver) {
        return Tasks.call(new Callable<Void>() {
            public Void call() throws Exception {
                if (device == null || receiver == null || TextUtils.isEmpty(peerFingerPrint)) {
                    throw CellStates.buildException(5, "param is null");
                } else if (!device.isConnected()) {
                    throw CellStates.buildException(17, "device is not connected");
                } else {
                    // The cheap local checks (arguments, device state) come before the service
                    // connection check and the capability lookup.
                    checkConnection();
                    if (!capabilityChecker.isSupported("p2p_base")) {
                        throw CellStates.buildException(15, "registerReceiver failed as health version is low");
                    }
                    P2pMessage peerMessage = createPeerMessage(TextUtils.isEmpty(peerPkgName)
                            ? ApkUtil.getAppPackageName(context)
                            : peerPkgName, peerFingerPrint);
                    // postDeviceCmd returns at once with a status; the callback is invoked later,
                    // once per incoming command.
                    int result = healthServiceProxy.postDeviceCmd(device.getUuid(), healthServiceProxy.buildReqId(1004, 101), JsonUtil.toJson(peerMessage), new ReceiverCallback() {
                        @Override // com.hihonor.mcs.fitness.wear.p2p.ReceiverCallback
                        public void onCommandReceive(String uuid, int requestId, String data) {
                            P2pMessage message = (P2pMessage) JsonUtil.fromJson(data, P2pMessage.class);
                            // Dispatch runs before the acknowledgement, so the receiver has been
                            // called (or the download started) before the service is answered.
                            P2pClientImpl.dispatchReceivedMessage(P2pClientImpl.this, message, receiver, uuid);
                            // The empty reply tagged with the incoming requestId acknowledges this
                            // one command.
                            healthServiceProxy.sendDeviceCmd(uuid, requestId, "");
                        }
                    });
                    // A status of 0 means success; the uuid is recorded only then, so a failed
                    // registration is not unregistered later.
                    if (result != 0) {
                        throw new WearKitException(result);
                    } else {
                        registeredUuids.add(device.getUuid());
                        return null;
                    }
                }
            }
        });
    }

    /**
     * Command type 2 announces a file whose name is the payload, and type 1 carries text; any
     * other type is dropped without calling the receiver.
     */
    public static void dispatchReceivedMessage(P2pClientImpl client, P2pMessage message, Receiver receiver, String uuid) {
        if (message.getCmdType() == 2) {
            FileRequest fileRequest = new FileRequest();
            fileRequest.fileName = message.getPayload();
            // Incoming files are stored in the app's private WearKit directory
            String directory = "/data/data/" + ApkUtil.getAppPackageName(client.context) + "/files/WearKit";
            File baseDir = new File(directory);
            // The payload is used as a path relative to the base directory, so it has to be
            // checked before anything is written.
            File target = new File(baseDir, message.getPayload());
            // A name such as "../x" resolves outside the directory; it is logged and dropped, and
            // the receiver hears nothing.
            if (!isInsideDirectory(baseDir, target)) {
                LogUtil.warn(TAG, "invalid file name");
                return;
            }
            // The receiver is passed on so downloadFile can report to it directly.
            client.healthServiceProxy.downloadFile(uuid, target, 16, fileRequest, receiver);
        } else if (message.getCmdType() == 1) {
            // The payload is rebuilt into a type 1 Message with UTF-8 bytes, matching how
            // sendMessage encoded it.
            Message.Builder builder = new Message.Builder();
            builder.setMessageType(1);
            builder.setPayload(message.getPayload().getBytes(StandardCharsets.UTF_8));
            receiver.onReceiveMessage(builder.build());
        }
    }

    /**
     * Canonical paths resolve "." and ".." segments and symbolic links before comparing. Under
     * base "/d/WearKit", "a.txt" gives "/d/WearKit/a.txt" and passes, while "../b" gives "/d/b"
     * and fails. The added separator stops a sibling such as "/d/WearKit2/x" from matching, and it
     * also rejects the base directory itself. An IOException counts as outside.
     */
    private static boolean isInsideDirectory(File baseDir, File target) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override // com.hihonor.mcs.fitness.wear.api.p2p.P2pClient
    public Task<Void> registerReceiver(Peer peer, Receiver receiver) {
        return Tasks.call(new Callable<Void>() {
            public Void call() throws Exception {
                // A Peer without a device or fingerprint is rejected with code 5, the same as a
                // null Peer.
                if (peer == null || peer.getDevice() == null || receiver == null || TextUtils.isEmpty(peer.getFingerPrint())) {
                    throw CellStates.buildException(5, "param is null");
                } else if (!peer.getDevice().isConnected()) {
                    throw CellStates.buildException(17, "device is not connected");
                } else {
                    checkConnection();
                    if (!capabilityChecker.isSupported("p2p_base")) {
                        throw CellStates.buildException(15, "registerReceiver failed as health version is low");
                    }
                    P2pMessage peerMessage = createPeerMessage(TextUtils.isEmpty(peer.getPkgName())
                            ? ApkUtil.getAppPackageName(context)
                            : peer.getPkgName(), peer.getFingerPrint());
                    int result = healthServiceProxy.postDeviceCmd(peer.getDevice().getUuid(), healthServiceProxy.buildReqId(1004, 101), JsonUtil.toJson(peerMessage), new ReceiverCallback() {
                        @Override // com.hihonor.mcs.fitness.wear.p2p.ReceiverCallback
                        public void onCommandReceive(String uuid, int requestId, String data) {
                            P2pMessage message = (P2pMessage) JsonUtil.fromJson(data, P2pMessage.class);
                            P2pClientImpl.dispatchReceivedMessage(P2pClientImpl.this, message, receiver, uuid);
                            healthServiceProxy.sendDeviceCmd(uuid, requestId, "");
                        }
                    });
                    if (result != 0) {
                        throw new WearKitException(result);
                    } else {
                        registeredUuids.add(peer.getDevice().getUuid());
                        return null;
                    }
                }
            }
        });
    }

    @Override // com.hihonor.mcs.fitness.wear.api.p2p.P2pClient
    public Task unregisterReceiver(Receiver receiver) {
        return Tasks.call(new Callable<Object>() {
            public Object call() throws Exception {
                if (receiver == null) {
                    throw CellStates.buildException(5, "param is null");
                }
                checkConnection();
                if (!capabilityChecker.isSupported("p2p_base")) {
                    throw CellStates.buildException(15, "unregisterReceiver failed as health version is low");
                }
                P2pMessage p2pMessage = new P2pMessage();
                p2pMessage.setSourcePkgName(ApkUtil.getAppPackageName(context));
                Response response = null;
                // Each uuid is sent the command in turn, and response keeps only the reply from
                // the last one.
                for (String uuid : registeredUuids) {
                    response = (Response) JsonUtil.fromJson(healthServiceProxy.sendDeviceCmd(uuid, healthServiceProxy.buildReqId(1004, 102), JsonUtil.toJson(p2pMessage)), Response.class);
                }
                // With an empty list, response stays null and the call succeeds. The list is
                // cleared only on success, so after a failure the same uuids are tried again on
                // the next call.
                if (response == null || response.isSuccess()) {
                    registeredUuids.clear();
                    return null;
                } else if (TextUtils.isEmpty(WearKitErrorCode.getErrorMsgFromCode(response.getErrorCode()))) {
                    throw new WearKitException(P2pHelper.SingleTonHolder.INSTANCE.convertErrorCode(response.getErrorCode()));
                } else {
                    throw new WearKitException(response.getErrorCode());
                }
            }
        });
    }

    @Override // com.hihonor.mcs.fitness.wear.api.p2p.P2pClient
    public Task<Void> send(Device device, Message message, SendCallback sendCallback) {
        return Tasks.call(new Callable<Void>() {
            public Void call() throws Exception {
                if (device == null || message == null || sendCallback == null || TextUtils.isEmpty(peerFingerPrint)) {
                    throw CellStates.buildException(5, "param is null");
                } else if (!device.isConnected()) {
                    throw CellStates.buildException(17, "device is not connected");
                } else {
                    checkConnection();
                    if (!capabilityChecker.isSupported("p2p_base")) {
                        throw CellStates.buildException(15, "send failed as health version is low");
                    }
                    P2pClientImpl.sendMessage(P2pClientImpl.this, message, device, sendCallback, peerPkgName, peerFingerPrint);
                    return null;
                }
            }
        });
    }

    @Override // com.hihonor.mcs.fitness.wear.api.p2p.P2pClient
    public Task<Void> send(Peer peer, Message message, SendCallback sendCallback) {
        return Tasks.call(new Callable<Void>() {
            public Void call() throws Exception {
                if (peer == null || peer.getDevice() == null || message == null || sendCallback == null || TextUtils.isEmpty(peer.getFingerPrint())) {
                    throw CellStates.buildException(5, "param is null");
                } else if (!peer.getDevice().isConnected()) {
                    throw CellStates.buildException(17, "device is not connected");
                } else {
                    checkConnection();
                    if (!capabilityChecker.isSupported("p2p_base")) {
                        throw CellStates.buildException(15, "send failed as health version is low");
                    }
                    P2pClientImpl.sendMessage(P2pClientImpl.this, message, peer.getDevice(), sendCallback, peer.getPkgName(), peer.getFingerPrint());
                    return null;
                }
            }
        });
    }

    @Override // com.hihonor.mcs.fitness.wear.api.p2p.P2pClient
    public Task<Integer> getAppVersion(Device device, String targetPkgName) {
        return Tasks.call(new Callable<Integer>() {
            public Integer call() throws Exception {
                if (device == null || TextUtils.isEmpty(targetPkgName)) {
                    throw CellStates.buildException(5, "device or targetPkgName is null");
                } else if (!device.isConnected()) {
                    throw CellStates.buildException(17, "device is not connected");
                } else {
                    checkConnection();
                    if (!capabilityChecker.isSupported("p2p_base")) {
                        throw CellStates.buildException(15, "getAppVersion failed as health version is low");
                    }
                    P2pMessage requestMessage = createCmdMessage(4, targetPkgName);
                    Response response = (Response) JsonUtil.fromJson(healthServiceProxy.sendDeviceCmd(device.getUuid(), healthServiceProxy.buildReqId(1004, 104), JsonUtil.toJson(requestMessage)), Response.class);
                    if (!response.isSuccess()) {
                        if (TextUtils.isEmpty(WearKitErrorCode.getErrorMsgFromCode(response.getErrorCode()))) {
                            throw new WearKitException(P2pHelper.SingleTonHolder.INSTANCE.convertErrorCode(response.getErrorCode()));
                        }
                        throw new WearKitException(response.getErrorCode());
                    }
                    return ((P2pMessage) JsonUtil.fromJson(response.getData().toString(), P2pMessage.class)).getResponse();
                }
            }
        });
    }

    @Override // com.hihonor.mcs.fitness.wear.api.p2p.P2pClient
    public Task<Void> cancelFileTransfer(Device device, FileIdentification fileIdentification, CancelFileTransferCallBack cancelFileTransferCallBack) {
        return Tasks.call(new Callable<Void>() {
            public Void call() throws Exception {
                if (device == null || fileIdentification == null || cancelFileTransferCallBack == null) {
                    throw CellStates.buildException(5, "param is null");
                } else if (!device.isConnected()) {
                    throw CellStates.buildException(17, "device is not connected");
                } else if (fileIdentification.getFile().length() > 104857600L) {
                    throw CellStates.buildException(5, "File size cannot exceed 100M");
                } else {
                    checkConnection();
                    if (!capabilityChecker.isSupported("p2p_base")) {
                        throw CellStates.buildException(15, "cancelFileTransfer failed as health version is low");
                    }
                    // A name with no pending transfer (never sent, or already cancelled) fails
                    // with code 11.
                    if (!pendingTransferIds.containsKey(fileIdentification.getFile().getName())) {
                        throw new WearKitException(11);
                    }
                    int result = healthServiceProxy.cancelFileRequest(device.getUuid(), pendingTransferIds.get(fileIdentification.getFile().getName()).intValue());
                    // The map entry is removed only when the service returns 0. The callback
                    // receives the raw result in every case, so a failed cancel can be retried.
                    if (result == 0) {
                        pendingTransferIds.remove(fileIdentification.getFile().getName());
                    }
                    cancelFileTransferCallBack.onCancelFileTransferResult(result);
                    return null;
                }
            }
        });
    }

    @Override // com.hihonor.mcs.fitness.wear.api.p2p.P2pClient
    public Task<Void> cancelFileTransfer(Peer peer, FileIdentification fileIdentification, CancelFileTransferCallBack cancelFileTransferCallBack) {
        return Tasks.call(new Callable<Void>() {
            public Void call() throws Exception {
                if (peer == null || peer.getDevice() == null || fileIdentification == null || cancelFileTransferCallBack == null) {
                    throw CellStates.buildException(5, "param is null");
                } else if (!peer.getDevice().isConnected()) {
                    throw CellStates.buildException(17, "device is not connected");
                } else if (fileIdentification.getFile().length() > 104857600L) {
                    throw CellStates.buildException(5, "File size cannot exceed 100M");
                } else {
                    checkConnection();
                    if (!capabilityChecker.isSupported("p2p_base")) {
                        throw CellStates.buildException(15, "cancelFileTransfer failed as health version is low");
                    }
                    if (!pendingTransferIds.containsKey(fileIdentification.getFile().getName())) {
                        throw new WearKitException(11);
                    }
                    int result = healthServiceProxy.cancelFileRequest(peer.getDevice().getUuid(), pendingTransferIds.get(fileIdentification.getFile().getName()).intValue());
                    if (result == 0) {
                        pendingTransferIds.remove(fileIdentification.getFile().getName());
                    }
                    cancelFileTransferCallBack.onCancelFileTransferResult(result);
                    return null;
                }
            }
        });
    }

    @Override // com.hihonor.mcs.fitness.wear.api.p2p.P2pClient
    public Task<Void> ping(Device device, PingCallback pingCallback) {
        return Tasks.call(new Callable<Void>() {
            public Void call() throws Exception {
                if (device == null || pingCallback == null) {
                    throw CellStates.buildException(5, "device or pingCallback is null");
                } else if (!device.isConnected()) {
                    throw CellStates.buildException(17, "device is not connected");
                } else {
                    checkConnection();
                    if (!capabilityChecker.isSupported("p2p_base")) {
                        throw CellStates.buildException(15, "ping failed as health version is low");
                    }
                    P2pMessage requestMessage = createCmdMessage(1, TextUtils.isEmpty(peerPkgName)
                            ? ApkUtil.getAppPackageName(context)
                            : peerPkgName);
                    Response response = (Response) JsonUtil.fromJson(healthServiceProxy.sendDeviceCmd(device.getUuid(), healthServiceProxy.buildReqId(1004, 105), JsonUtil.toJson(requestMessage)), Response.class);
                    if (!response.isSuccess()) {
                        if (TextUtils.isEmpty(WearKitErrorCode.getErrorMsgFromCode(response.getErrorCode()))) {
                            throw new WearKitException(P2pHelper.SingleTonHolder.INSTANCE.convertErrorCode(response.getErrorCode()));
                        }
                        throw new WearKitException(response.getErrorCode());
                    }
                    pingCallback.onPingResult(((P2pMessage) JsonUtil.fromJson(response.getData().toString(), P2pMessage.class)).getResponse());
                    return null;
                }
            }
        });
    }

    @Override // com.hihonor.mcs.fitness.wear.api.p2p.P2pClient
    public Task<Boolean> isAppInstalled(Device device, String targetPkgName) {
        return Tasks.call(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                if (device == null || TextUtils.isEmpty(targetPkgName)) {
                    throw CellStates.buildException(5, "device or targetPkgName is null");
                } else if (!device.isConnected()) {
                    throw CellStates.buildException(17, "device is not connected");
                } else {
                    checkConnection();
                    if (!capabilityChecker.isSupported("p2p_base")) {
                        throw CellStates.buildException(15, "isAppInstalled failed as health version is low");
                    }
                    P2pMessage requestMessage = createCmdMessage(1, targetPkgName);
                    Response response = (Response) JsonUtil.fromJson(healthServiceProxy.sendDeviceCmd(device.getUuid(), healthServiceProxy.buildReqId(1004, 103), JsonUtil.toJson(requestMessage)), Response.class);
                    if (!response.isSuccess()) {
                        if (TextUtils.isEmpty(WearKitErrorCode.getErrorMsgFromCode(response.getErrorCode()))) {
                            throw new WearKitException(P2pHelper.SingleTonHolder.INSTANCE.convertErrorCode(response.getErrorCode()));
                        }
                        throw new WearKitException(response.getErrorCode());
                    } else if (((P2pMessage) JsonUtil.fromJson(response.getData().toString(), P2pMessage.class)).getResponse() == 200) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        });
    }

    /**
     * Builds the envelope for request-style commands: command type, a fresh message id, and source
     * and destination package names. An empty target throws code 5 after logging.
     */
    public final P2pMessage createCmdMessage(int cmdType, String targetPkgName) {
        if (!TextUtils.isEmpty(targetPkgName)) {
            P2pMessage p2pMessage = new P2pMessage();
            p2pMessage.setCmdType(cmdType);
            // The counter is read twice, so each call advances it by two: at 0 the check reads 0,
            // the id becomes 1 and the counter is left at 2.
            p2pMessage.setMessageId(this.messageIdCounter.getAndIncrement() >= Integer.MAX_VALUE ? this.messageIdCounter.getAndAdd(0) : this.messageIdCounter.getAndIncrement());
            p2pMessage.setSourcePkgName(ApkUtil.getAppPackageName(this.context));
            p2pMessage.setDestinationPkgName(targetPkgName);
            return p2pMessage;
        }
        LogUtil.error(TAG, "createP2pMessage failed as targetPkgName is null");
        throw new WearKitException(5);
    }

    /**
     * Builds the envelope for registration and file transfer; both the package name and the
     * fingerprint must be non-empty, otherwise code 5 is thrown. No command type or message id is
     * set.
     */
    public final P2pMessage createPeerMessage(String pkgName, String fingerPrint) {
        if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(fingerPrint)) {
            P2pMessage p2pMessage = new P2pMessage();
            p2pMessage.setSourcePkgName(ApkUtil.getAppPackageName(this.context));
            p2pMessage.setDestinationPkgName(pkgName);
            p2pMessage.setSourceCertificate(ApkUtil.getSignatureSha256(this.context));
            p2pMessage.setDestinationCertificate(fingerPrint);
            return p2pMessage;
        }
        LogUtil.error(TAG, "createP2pMessage failed as targetPkgName is null or fingerPrint is null");
        throw new WearKitException(5);
    }
}
