/*
 * Converts between LocalMessage, RpcResponse and the Packet used by the device RPC layer. Incoming
 * packets become a LocalMessage through toLocalRequest or toLocalResponse, or an RpcResponse
 * through toResponse. Outgoing messages and responses become packets through toPacket and
 * toPacketFromResponse. The two create methods build a reply to a received LocalMessage by
 * swapping the addressing: the reply goes back to the message's sender and names this app, taken
 * from DeviceRpcManager, as its source. Payloads are held as strings locally and as bytes in
 * packets.
 */
package converter;

import com.vivo.health.deviceRpcSdk.DeviceRpcManager;

import model.LocalMessage;
import model.RpcResponse;
import app.device.rpc.ErrorCode;
import app.device.rpc.Packet;

/**
 * 描述：本地消息、响应对象与数据包之间的转换
 */
public abstract class MessageConverter {

    /**
     * 描述：创建 模板 响应 对象
     *
     * @param message 本地 消息
     * @return 响应 对象
     */
    public static RpcResponse createTemplateResponse(LocalMessage message) {
        String methodName = message.methodName;
        // The reply is addressed to whoever sent the message, and the pipeId is copied, tying the
        // reply to the same pipe.
        String toPackageName = message.fromPackageName;
        String fromPackageName = DeviceRpcManager.getInstance().requirePackageName();
        long pipeId = message.pipeId;
        RpcResponse response = new RpcResponse();
        response.pipeId = pipeId;
        response.methodName = methodName;
        // Both create methods set type 1 regardless of the incoming message's type.
        response.type = 1;
        response.data = "填写的response";
        response.resultCode = 0;
        response.fromPackageName = fromPackageName;
        response.toPackageName = toPackageName;
        return response;
    }


    /**
     * 描述：根据错误码创建 本地 响应 对象
     *
     * @param message   本地 消息 对象 ，{@link LocalMessage}
     * @param errorCode 错误码 ，{@link ErrorCode}
     * @return 响应 对象 ，{@link RpcResponse}
     */
    public static RpcResponse createResponse(LocalMessage message, ErrorCode errorCode) {
        String methodName = message.methodName;
        // Error responses carry the ErrorCode's code as resultCode and a null body, so
        // toPacketFromResponse leaves packet.data unset for them.
        int resultCode = errorCode.code;
        String toPackageName = message.fromPackageName;
        String fromPackageName = DeviceRpcManager.getInstance().requirePackageName();
        long pipeId = message.pipeId;
        RpcResponse response = new RpcResponse();
        response.pipeId = pipeId;
        response.methodName = methodName;
        response.type = 1;
        response.data = null;
        response.resultCode = resultCode;
        response.fromPackageName = fromPackageName;
        response.toPackageName = toPackageName;
        return response;
    }

    /**
     * 描述：将数据包转换为本地 请求 消息
     *
     * @param request :请求
     * @return 本地 消息 ，{@link LocalMessage}
     */
    public static LocalMessage toLocalRequest(Packet request) {
        String methodName = request.action;
        byte[] data = request.data;
        // Missing bytes become an empty string. Bytes are decoded with the platform default
        // charset, which matches getBytes() in the packing methods.
        String dataStr = data == null ? "" : new String(data);
        String packageName = request.packageName;
        int type = request.type;
        long pipeId = request.messageId;
        // Requests are built with LocalMessage(0); toLocalResponse uses LocalMessage(1).
        LocalMessage message = new LocalMessage(0);
        message.methodName = methodName;
        message.type = type;
        message.data = dataStr;
        message.toPackageName = packageName;
        message.pipeId = pipeId;
        // The packet carries one package name, so it fills both the source and the destination
        // here.
        message.fromPackageName = packageName;
        return message;
    }

    public static Packet toPacket(LocalMessage localMessage) {
        Packet packet = new Packet();
        packet.action = localMessage.methodName;
        // Packets built from local messages always have code 0 and version 0. Responses
        // get version 1 and keep their own code.
        packet.code = 0;
        packet.packageName = localMessage.fromPackageName;
        packet.version = 0;
        packet.type = localMessage.type;

        if (localMessage.data != null) {
            // A null body leaves packet.data at its default instead of setting an empty array.
            packet.data = localMessage.data.getBytes();
        }
        packet.messageId = localMessage.pipeId;
        return packet;
    }

    /**
     * 描述：将响应对象转换为数据包
     *
     * @param response :响应
     * @return an {@link Packet}
     */
    public static Packet toPacketFromResponse(RpcResponse response) {
        Packet packet = new Packet();
        packet.action = response.methodName;
        packet.code = response.resultCode;
        packet.packageName = response.fromPackageName;
        packet.version = 1;
        packet.type = response.type;

        if (response.data != null) {
            packet.data = response.data.getBytes();
        }
        packet.messageId = response.pipeId;
        return packet;
    }

    /**
     * 描述：将数据包转换为本地 响应 消息
     *
     * @param request :数据包
     * @return an {@link LocalMessage}
     */
    public static LocalMessage toLocalResponse(Packet request) {
        String methodName = request.action;
        byte[] data = request.data;
        String dataStr = data == null ? "" : new String(data);
        int type = request.type;
        long pipeId = request.messageId;
        String pkgFrom = request.packageName;
        LocalMessage message = new LocalMessage(1);
        message.methodName = methodName;
        message.type = type;
        message.data = dataStr;
        // The packet has no destination field, so toPackageName is set to an empty string rather
        // than null.
        message.toPackageName = "";
        message.pipeId = pipeId;
        message.fromPackageName = pkgFrom;
        return message;
    }

    /**
     * 描述：将数据包转换为响应对象
     *
     * @param response :数据包
     * @return an {@link RpcResponse}
     */
    public static RpcResponse toResponse(Packet response) {
        String methodName = response.action;
        byte[] data = response.data;
        String dataStr = data == null ? "" : new String(data);
        String pkgFrom = response.packageName;
        int type = response.type;
        long pipeId = response.messageId;

        // The packet code is copied unchanged into resultCode, the reverse of
        // toPacketFromResponse.
        int resultCodeLocal = response.code;
        RpcResponse rpcResponse = new RpcResponse();
        rpcResponse.pipeId = pipeId;
        rpcResponse.methodName = methodName;
        rpcResponse.type = type;
        rpcResponse.data = dataStr;
        rpcResponse.resultCode = resultCodeLocal;
        rpcResponse.fromPackageName = pkgFrom;
        // Both package fields take the packet's single package name.
        rpcResponse.toPackageName = pkgFrom;
        return rpcResponse;
    }
}
