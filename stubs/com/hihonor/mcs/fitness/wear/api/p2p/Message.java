// Stand-in for Honor WearKit (com.hihonor.mcs.fitness.wear), the SDK of the Honor Health app, which is not served here.
// A message to or from the watch app: bytes (type 1) or a file (type 2).
package com.hihonor.mcs.fitness.wear.api.p2p;

import java.io.File;

/**
 * A p2p message; made with {@link Builder}.
 */
public class Message {

    private final int type;
    private final byte[] data;
    private final File file;

    private Message(Builder builder) {
        this.type = builder.type;
        this.data = builder.data;
        this.file = builder.file;
    }

    public int getType() {
        return this.type;
    }

    public byte[] getData() {
        return this.data;
    }

    public File getFile() {
        return this.file;
    }

    /** Sets the payload (bytes or a file) and the type. */
    public static class Builder {
        private int type;
        private byte[] data;
        private File file;

        public Builder setPayload(byte[] data) {
            this.data = data;
            this.file = null;
            return this;
        }

        public Builder setPayload(File file) {
            this.file = file;
            this.data = null;
            return this;
        }

        public Builder setMessageType(int type) {
            this.type = type;
            return this;
        }

        public Message build() {
            return new Message(this);
        }
    }
}
