/*
 * Shared raw lookup maps; each DigestType constant registers itself in byCode under its one-byte
 * code.
 */
package app.crypto.digest;

import java.util.HashMap;

public abstract class DigestRegistry {

    public static final HashMap byName;
    public static final HashMap byCode;

    static {
        byName = new HashMap();
        byCode = new HashMap();
    }

}
