/*
 * Six constants naming WebSocket lifecycle, message, error and system-notice events.
 */
package app.log;

public enum WebSocketEvent {
    OnReadyOpen,
    OnOpen,
    OnMessage,
    OnClose,
    OnError,
    OnSystemNotice,
}
