/*
 * Holds one process-wide, raw-typed HashMap of entries.
 */
package app.kick;

import java.util.HashMap;

public abstract class Registry {
    public static final HashMap entries = new HashMap();
}
