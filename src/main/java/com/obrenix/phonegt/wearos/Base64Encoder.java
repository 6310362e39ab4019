package com.obrenix.phonegt.wearos;

/**
 * The Base64 decoder that HmacKeyGenerator uses on the gift-code secret: it takes the standard and
 * the URL-safe alphabet alike, skips bytes outside them, and stops at the '=' pad. Input may come
 * in pieces; a length of -1 marks the end and flushes the last partial group.
 */
public final class Base64Encoder {
    /** Byte value to its 6-bit value, or -1 where the byte is no Base64 digit ('=' included). */
    public static final byte[] decodeTable = new byte[123];

    static {
        // Any byte not set below stays -1, and so is skipped instead of decoded.
        java.util.Arrays.fill(decodeTable, (byte) -1);
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < alphabet.length(); i++) {
            decodeTable[alphabet.charAt(i)] = (byte) i;
        }
        decodeTable['+'] = 62;
        decodeTable['-'] = 62;
        decodeTable['/'] = 63;
        decodeTable['_'] = 63;
    }

    /** Decodes the first length bytes of in into out; length -1 ends the input. */
    public void process(byte[] in, int length, ByteOutputBuffer out) {
        // Once the end is reached, further input is ignored; a new decode needs a new
        // ByteOutputBuffer.
        if (out.eof) {
            return;
        }
        if (length < 0) {
            out.eof = true;
        }
        for (int i = 0; i < length; i++) {
            // Bytes of 128 and above turn negative here and fail the range check, so they are
            // skipped.
            int b = in[i];
            if (b == '=') {
                out.eof = true;
                break;
            }
            if (b >= 0 && b < decodeTable.length && decodeTable[b] >= 0) {
                // Counts the digits 1, 2, 3, 0; at 0 the group's 24 bits are complete.
                out.modulus = (out.modulus + 1) % 4;
                // Older bits shift past the top of the int. Only the low 24 bits are ever read,
                // because the casts to byte drop the rest.
                out.bitWorkArea = (out.bitWorkArea << 6) + decodeTable[b];
                if (out.modulus == 0) {
                    out.write((byte) (out.bitWorkArea >> 16));
                    out.write((byte) (out.bitWorkArea >> 8));
                    out.write((byte) out.bitWorkArea);
                }
            }
        }
        // A group cut short by the end yields the whole bytes it holds; a single digit holds none.
        if (out.eof && out.modulus == 2) {
            // Two digits hold 12 bits, which is one byte once the low 4 are dropped. For example,
            // "TQ" gives 19·64+16 = 1232, and 1232>>4 = 77. Three digits hold 18 bits, which is
            // two bytes once the low 2 are dropped.
            out.write((byte) (out.bitWorkArea >> 4));
        } else if (out.eof && out.modulus == 3) {
            out.write((byte) (out.bitWorkArea >> 10));
            out.write((byte) (out.bitWorkArea >> 2));
        }
        if (out.eof) {
            out.modulus = 0;
        }
    }
}
