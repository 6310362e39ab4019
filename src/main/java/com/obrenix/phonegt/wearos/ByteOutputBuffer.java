package com.obrenix.phonegt.wearos;

/**
 * The growing output of Base64Encoder: buffer holds length decoded bytes, of which the reader has
 * taken those before pos. It also carries the decoder's state between pieces of input.
 */
public final class ByteOutputBuffer {
    public byte[] buffer;
    public int length;
    public int pos;
    /** Digits of the group being decoded, and how many of its four have come. */
    int bitWorkArea;
    int modulus;
    boolean eof;

    /** Appends one byte, growing the buffer as needed. */
    void write(byte b) {
        if (this.buffer == null) {
            // The buffer starts at 64 bytes and doubles when full, so n bytes cost O(n) copying.
            this.buffer = new byte[64];
        } else if (this.length == this.buffer.length) {
            this.buffer = java.util.Arrays.copyOf(this.buffer, this.buffer.length * 2);
        }
        // Past length the array is spare room; only the first length bytes are data.
        this.buffer[this.length++] = b;
    }
}
