/*
 * Abstract IOException base whose subclasses supply only a detail message.
 */
package app.protocol;

import java.io.IOException;

public abstract class ProtocolIoException extends IOException {

    public ProtocolIoException(String detailMessage) {

        super(detailMessage);
    }
}
