package app.protocol;

import message.Message;

/**
 * Thrown when the response's ID doesn't matches the request ID.
 */
public final class IdMismatchException extends ProtocolIoException {
    /**
     * Both messages must be non-null; their ids are put into the message text.
     */
    public IdMismatchException(Message request, Message response) {
        super("The response's ID doesn't matches the request ID. Request: " + request.id + ". Response: " + response.id);
    }

    public IdMismatchException(String detailMessage) {
        super(detailMessage);
    }
}
