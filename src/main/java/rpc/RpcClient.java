/*
 * Process-wide entry point for asynchronous RPC. Its single instance owns an RpcDispatcher, which
 * is also registered as ChannelCore's response receiver. callAsync stamps each request and hands
 * it to that dispatcher's thread pool.
 */
package rpc;

import app.task.DispatchRunnable2;

import android.text.TextUtils;

import app.device.rpc.SeqIdGenerator;

import com.bumptech.glide.LanConnection;
import com.vivo.health.deviceRpcSdk.ChannelCore;
import com.vivo.health.deviceRpcSdk.DeviceRpcManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import model.LocalMessage;

public final class RpcClient {

    public static final RpcClient INSTANCE;

    public RpcDispatcher dispatcher;

    static {
        RpcClient client = new RpcClient();
        RpcDispatcher rpcDispatcher = new RpcDispatcher();
        rpcDispatcher.executor = Executors.newCachedThreadPool();
        rpcDispatcher.pending = new ConcurrentHashMap();
        ChannelCore.getInstance().responseReceiver = rpcDispatcher;
        client.dispatcher = rpcDispatcher;
        INSTANCE = client;
    }

    public final void callAsync(final LocalMessage oRpcRequest, final ResultCallback callback) {

        RpcDispatcher dispatcher = this.dispatcher;

        // Each call gets a new sequence id, and an empty sender package is filled with this app's
        // package name.
        oRpcRequest.pipeId = SeqIdGenerator.getInstance().nextSequence();

        if (TextUtils.isEmpty(oRpcRequest.fromPackageName)) {
            oRpcRequest.fromPackageName = DeviceRpcManager.getInstance().requirePackageName();
        }

        LanConnection.logInfo("ClientImp callAsync:" + oRpcRequest);

        DispatchRunnable2 dispatchRunnable2 = new DispatchRunnable2(dispatcher, oRpcRequest, callback, 4);
        dispatcher.executor.submit(dispatchRunnable2);

    }

}
