package app.crypto.digest;

/**
 * Digest algorithms, each registered in {@link DigestRegistry} by its one-byte code.
 */
public enum DigestType {

    SHA1(1),
    SHA256(2),
    GOST(3),
    SHA384(4);

    public final byte code;

    DigestType(final int digestCode) {
        if (digestCode < 0 || digestCode > 0xff) {
            throw new IllegalArgumentException();
        }
        // Each constant adds itself to byCode while being built; codes outside 0 to 255 throw
        // instead.
        DigestRegistry.byCode.put(code = (byte) digestCode, this);
    }

}
