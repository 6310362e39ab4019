/*
 * Performs one synchronous send on an executor thread and waits for its reply. It registers a
 * PendingRequest under the request's pipeId and sends the packet through ChannelCore while holding
 * the request's lock. It returns a send-failure response, the reply stored by
 * RpcDispatcher.onReceiveData, or null if no reply arrived in time.
 */
package rpc;

import android.os.RemoteException;
import android.util.Log;

import app.device.rpc.ErrorCode;

import com.bumptech.glide.LanConnection;
import com.vivo.health.deviceRpcSdk.ChannelCore;

import converter.MessageConverter;

import java.util.concurrent.Callable;

import model.LocalMessage;

public final class SyncCallTask implements Callable {

    public final LocalMessage oRpcRequest;

    public final RpcDispatcher dispatcher;

    public SyncCallTask(RpcDispatcher dispatcher, LocalMessage localMessage) {
        this.dispatcher = dispatcher;
        this.oRpcRequest = localMessage;
    }


    @Override
    public final Object call() throws RemoteException, InterruptedException {
        LanConnection.logInfo("ClientImp callSync call");

        ErrorCode enumERRORCODE;
        PendingRequest wrapRequest = new PendingRequest();
        Object lock = new Object();
        wrapRequest.lock = lock;
        wrapRequest.seqId = this.oRpcRequest.pipeId;
        this.dispatcher.pending.put(wrapRequest.seqId, wrapRequest);
        String what = this.oRpcRequest.data;
        if (what != null) {
            what.getBytes();
        }
        // The lock is held from before the send until wait releases it, so a reply notified by
        // onReceiveData cannot slip in before this thread starts waiting.
        synchronized (lock) {
            LocalMessage oRpcRequest = this.oRpcRequest;
            int sendCode = ChannelCore.getInstance().sendToRemote(oRpcRequest.toPackageName, MessageConverter.toPacket(oRpcRequest));
            Log.d("RpcLogger", "ClientImp callSync code :" + sendCode);
            if (sendCode != 0) {
                LocalMessage failedRequest = this.oRpcRequest;
                // A nonzero send code is mapped by linear search to the ErrorCode with the same
                // code; a code that matches no constant stays UNKNOWN.
                ErrorCode[] values = ErrorCode.values();
                enumERRORCODE = ErrorCode.UNKNOWN;
                int length = values.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    } else if (values[index].code == sendCode) {
                        enumERRORCODE = values[index];
                        break;
                    } else {
                        index++;
                    }
                }
                wrapRequest.response = MessageConverter.createResponse(failedRequest, enumERRORCODE);
            } else {
                lock.wait(5000);
            }
        }
        // The entry is removed on every path, so late replies find nothing to fill.
        this.dispatcher.pending.remove(Long.valueOf(wrapRequest.seqId));
        return wrapRequest.response;
    }

}
