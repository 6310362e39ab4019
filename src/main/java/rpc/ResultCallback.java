/*
 * Receives the RpcResponse of an asynchronous call.
 */
package rpc;

import model.RpcResponse;

public interface ResultCallback {

    /**
     * 调用结果
     */
    void onResult(RpcResponse response);

}
