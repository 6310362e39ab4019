/*
 * Three-way result callback: success with data, failure with a status code, or a thrown exception.
 */
package com.obrenix.phonegt.network.callback;

public interface ApiCallback<T> {
    /**
     * 成功
     */
    void onSuccess(T result);

    /**
     * 失败
     */
    void onFailed(int status);

    /**
     * 异常
     */
    void onException(Throwable e);
}
