/*
 * Holds the one PetSyncService instance, created on first access of this class.
 */
package com.obrenix.phonegt.wearos;

public abstract class SharedHolder {

    public static final PetSyncService shared;

    static {
        PetSyncService instance = new PetSyncService();
        shared = instance;
    }
}
