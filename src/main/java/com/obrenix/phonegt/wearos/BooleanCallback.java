/*
 * Receives either a Boolean result or the exception that stopped one.
 */
package com.obrenix.phonegt.wearos;

public interface BooleanCallback {
    void onResult(Boolean bool);
    void onFailure(Exception exception);
}
