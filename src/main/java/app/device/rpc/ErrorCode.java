/*
 * Fixed set of RPC result codes, each pairing a numeric code with a display message. SUCCESS is 0
 * and UNKNOWN is -1.
 */
package app.device.rpc;

public enum ErrorCode {
    SUCCESS(0, "SUCCESS"),
    NO_ACTION_OP(1, "没有相关操作"),
    DATA_ERROR(2, "数据解析错误"),
    DEVICE_MSG_ERROR(3, "请求设备数据异常"),
    DEVICE_DISCONNECT(4, "设备断开"),
    DEVICE_DATA_TIMEOUT(5, "请求设备数据超时"),
    DEVICE_NOT_EXIST(6, "设备不存在"),
    REQUEST_TIMEOUT(7, "请求超时"),
    NO_BUSINESS(8, "功能不存在"),
    NO_PERMISSTION(9, "权限拒绝"),
    UNKNOWN(-1, "未知错误");

    public final int code;
    public final String message;

    private ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final String toString() {
        // Only the message is shown, not the numeric code.
        return "ErrorCode:" + this.message;
    }
}
