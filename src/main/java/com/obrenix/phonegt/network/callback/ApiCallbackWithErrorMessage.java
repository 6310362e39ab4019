/*
 * Same three outcomes as ApiCallback, but a failure also carries an error string.
 */
package com.obrenix.phonegt.network.callback;

public interface ApiCallbackWithErrorMessage<T> {
    /**
     * 成功
     */
    void onSuccess(T result);

    /**
     * 失败
     */
    void onFailed(int status, String error);

    /**
     * 异常
     */
    void onException(Throwable e);
}
