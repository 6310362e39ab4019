package app.backup;

import java.util.HashMap;

/**
 * The cloud-save COS services made so far, by region (TaggedWrapper kind 13 makes the
 * "ap-guangzhou" one once and reuses it).
 */
public final class CosServices {
    /**
     * Keyed by region string; the map is raw, so readers cast what they get.
     */
    public static final HashMap services = new HashMap();
}
