/*
 * Wraps a status code and a typed payload; the factory methods use 100 for success and 101 for
 * failure.
 */
package com.obrenix.phonegt.network.dto;

import java.io.Serializable;

/**
 * 后台返回接口.
 * @param <T> internal object
 */
public class ResultDto<T> implements Serializable {
    private final static String MESSAGE_SUCCESS = "success";
    private final static String MESSAGE_FAILURE = "failure";

    private int code;
    private T data;

    /**
     * info is accepted but not stored, so only the code and the data survive construction.
     */
    public ResultDto(int status, String info, T t) {
        this.code = status;
        this.data = t;
    }

    public int getStatus() {
        return code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public static<T> ResultDto<T> createInstanceSuccess(T t) {
        return new ResultDto<T>(100, MESSAGE_SUCCESS, t);
    }

    public static <T> ResultDto<T> createInstanceFailure(T t) {
        return new ResultDto<>(101, MESSAGE_FAILURE, t);
    }

    /**
     * Copies only the status code; data is left as it was.
     */
    public void copyMessage(ResultDto<?> other) {
        this.code = other.getStatus();
    }

}
