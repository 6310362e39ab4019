/*
 * Integer status codes compared against response envelope fields: RetrofitKit treats 200 as
 * success, and TokenInterceptor acts on 422 through 425.
 */
package com.obrenix.phonegt.network;

public class StatusCode {


    /**
     * Local results sit in the 100 range, apart from the server's 200 and 4xx values.
     */
    public static final int STATUS_LOCAL_SUCCESS = 100;
    public static final int STATUS_LOCAL_FAILURE = 101;

    public static final int SUCCESS = 200;
    public static final int AUTH_FAILED = 401;
    public static final int LACK_PARAM = 417;
    public static final int FREQUENT_SUBMIT = 418;
    //数据已存在
    public static final int EXIST = 419;
    public static final int NOT_EXIST = 420;
    public static final int HAS_CONSUMED = 421;
    public static final int USER_ILLEGAL = 422;
    public static final int TOKEN_EXPIRE = 423;
    public static final int TOKEN_INVALID = 424;
    public static final int USER_DISABLED = 425;
    public static final int SECKEYERROR = 426;

}
