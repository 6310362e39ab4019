/*
 * Runs synchronous RPC calls and routes replies back to their waiting callers. callSync assigns a
 * sequence id, submits a SyncCallTask to the shared executor and blocks on its Future. The task
 * registers a PendingRequest under that id in pending. onReceiveData finds that entry by the
 * reply's pipeId, stores the response and wakes the task.
 */
package rpc;

import android.text.TextUtils;
import android.util.Log;

import app.device.rpc.ErrorCode;
import app.device.rpc.SeqIdGenerator;

import com.bumptech.glide.LanConnection;
import com.vivo.health.deviceRpcSdk.DeviceRpcManager;

import converter.MessageConverter;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import model.LocalMessage;
import model.RpcResponse;

public final class RpcDispatcher {

    public ExecutorService executor;

    public ConcurrentHashMap pending;

    public RpcDispatcher() {}

    public final RpcResponse callSync(LocalMessage oRpcRequest) {

        oRpcRequest.pipeId = SeqIdGenerator.getInstance().nextSequence();

        if (TextUtils.isEmpty(oRpcRequest.fromPackageName)) {
            oRpcRequest.fromPackageName = DeviceRpcManager.getInstance().requirePackageName();
        }

        RpcResponse oRpcResponse;
        ErrorCode enumERRORCODE;
        // Calls are refused with NO_PERMISSTION unless the channel is ready; while it is not, only
        // the ACTION_THIRD_REGIST method passes.
        if (DeviceRpcManager.getInstance().channelReady
                || TextUtils.equals(oRpcRequest.methodName, "ACTION_THIRD_REGIST")) {
            LanConnection.logInfo("ClientImp callSync:" + oRpcRequest);
            Future submit = this.executor.submit(new SyncCallTask(this, oRpcRequest));
            synchronized (Thread.currentThread()) {
                try {
                    // Any failure of the task, including interruption or an exception thrown
                    // inside call, becomes a REQUEST_TIMEOUT response.
                    oRpcResponse = (RpcResponse) submit.get();
                } catch (Exception e) {
                    e.printStackTrace();
                    oRpcResponse = MessageConverter.createResponse(oRpcRequest, ErrorCode.REQUEST_TIMEOUT);
                }
            }
            // A null result means the task woke without a reply, for example after its 5000 ms
            // wait ran out, and is reported as UNKNOWN.
            if (oRpcResponse != null) {
                return oRpcResponse;
            }
            LanConnection.logDebug("ClientImp callSync response == null");
            enumERRORCODE = ErrorCode.UNKNOWN;
        } else {
            LanConnection.logDebug("ClientImp callSync permission reject");
            enumERRORCODE = ErrorCode.NO_PERMISSTION;
        }
        return MessageConverter.createResponse(oRpcRequest, enumERRORCODE);
    }

    public final void onReceiveData(RpcResponse oRpcResponse) {
        long j = oRpcResponse.pipeId;
        LanConnection.logInfo("ClientImp onReceiveData seqId:" + j);
        // A reply whose id has no pending entry, such as one arriving after the task gave up and
        // removed it, is logged and dropped.
        PendingRequest wrapRequest = (PendingRequest) this.pending.get(j);
        if (wrapRequest == null) {
            LanConnection.logError("ClientImp onReceiveData wrapRequest = null");
            return;
        }
        wrapRequest.response = oRpcResponse;
        synchronized (wrapRequest.lock) {
            Log.d("RpcLogger", "ClientImp cancel lock:" + wrapRequest.lock);
            wrapRequest.lock.notifyAll();
        }
    }

}
