/*
 * Two process-wide Pool instances, the second built with argument 26.
 */
package app.core;

import markers.Marker;

import pools.Pool;

public final class SharedPools implements Marker {
    public static final Pool pool = new Pool();
    public static final Pool largePool = new Pool(26);
}
