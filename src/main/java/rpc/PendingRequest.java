/*
 * Pairs a sync call's sequence id with its response and the monitor its caller waits on.
 */
package rpc;

import model.RpcResponse;

public final class PendingRequest {

    public long seqId;

    public RpcResponse response;

    public Object lock;

}
