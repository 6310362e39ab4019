// Stand-in for Huawei WearEngine (com.huawei.wearengine), the SDK of the Huawei Health app, which is not served here.
// A message to or from the watch app: bytes (type 1) or a file (type 2).
package com.huawei.wearengine.p2p;

import java.io.File;

/**
 * A p2p message; made with {@link Builder}. The type follows the payload: 1 bytes, 2 file.
 */
public class Message {

    private final byte[] data;
    private final File file;

    private Message(Builder builder) {
        this.data = builder.data;
        this.file = builder.file;
    }

    public int getType() {
        return this.file != null ? 2 : 1;
    }

    public byte[] getData() {
        return this.data;
    }

    public File getFile() {
        return this.file;
    }

    /** Sets the payload: bytes or a file. */
    public static class Builder {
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

        public Message build() {
            return new Message(this);
        }
    }
}
