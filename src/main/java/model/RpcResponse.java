package model;

/**
 * The answer to a Vivo health RPC call: the call's sequence id and action, a result code
 * (app.device.rpc.ErrorCode numbers, 0 for success) and the payload.
 */
public final class RpcResponse {

    /** Sequence id of the call this answers. */
    public long pipeId;

    public String methodName;

    public int type;

    public String data;

    /**
     * Defaults to 0, which reads as success until a code is set.
     */
    public int resultCode;

    public String fromPackageName;

    public String toPackageName;

    @Override
    public String toString() {
        // Leaves out data and type, so the payload never appears in this text.
        return "RpcResponse{methodName=" + this.methodName + ", pipeId=" + this.pipeId + ", resultCode=" + this.resultCode
                + ", from=" + this.fromPackageName + ", to=" + this.toPackageName + "}";
    }
}
