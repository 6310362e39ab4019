/*
 * Reports whether binding the service and setting up the connection succeeded.
 */
package com.tallaren.interconnect.inter;

public interface ConnectionCallback {
    void onSuccess();
    void onFail(String msg);
}
