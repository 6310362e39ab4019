package com.obrenix.phonegt.util;

/**
 * Byte-order helpers for the nearby and Wi-Fi TCP frames: lengths go little-endian, the two
 * version bytes high byte first (as TcpClient writes them).
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    /** Four bytes, lowest first. */
    public static byte[] intToByteArrayLittleEndian(int value) {
        // Example: 0x01020304 gives {0x04, 0x03, 0x02, 0x01}.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /** Reads the first four bytes, lowest first. */
    public static int byteArrayToIntLittleEndian(byte[] bytes) {
        // & 0xFF keeps each byte unsigned before shifting; otherwise a byte like 0x80 would fill
        // the upper bits with ones.
        return (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
    }

    /** Two bytes, highest first. */
    public static byte[] short2nyteArray(short value) {
        // Example: 0x1234 gives {0x12, 0x34}.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}
