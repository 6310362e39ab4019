package model;

/**
 * A message of the Vivo health RPC as the app sees it: a request or notification it sends, or
 * one it receives. converter.MessageConverter maps it to and from the wire Packet.
 */
public final class LocalMessage {

    /** 0 for a request built from a packet, 1 for a response or an outgoing call. */
    public final int kind;

    /** The action (RPC method) name, e.g. "ACTION_THIRD_REGIST". */
    public String methodName;

    public int type;

    /** The payload, usually JSON. */
    public String data;

    /** The package the message goes to. */
    public String toPackageName;

    /** Sequence id that pairs a call with its response. */
    public long pipeId;

    /** The package the message comes from. */
    public String fromPackageName;

    /**
     * Only kind is fixed at construction; the other fields are filled afterwards and may be
     * changed.
     */
    public LocalMessage(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        // Leaves out data and kind, so the payload never appears in this text.
        return "LocalMessage{methodName=" + this.methodName + ", type=" + this.type + ", pipeId=" + this.pipeId
                + ", from=" + this.fromPackageName + ", to=" + this.toPackageName + "}";
    }
}
