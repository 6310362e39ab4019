/*
 * Retrofit interface for the account endpoints: each method maps to a path under account/cw/ and
 * returns an RxJava Observable of ResultDto whose data type matches the endpoint, such as User,
 * Login, an order list or a Boolean. Retrofit sends a request only when its Observable is
 * subscribed, so callers must subscribe and can hand the resulting Disposable to
 * BaseApi.addDisposable.
 */
package com.obrenix.phonegt.network.api.pay;

import com.obrenix.phonegt.network.api.ShareSetting;
import com.obrenix.phonegt.network.api.pay.dto.Login;
import com.obrenix.phonegt.network.api.pay.dto.OrderItem;
import com.obrenix.phonegt.network.api.pay.dto.OrderListCallBack;
import com.obrenix.phonegt.network.api.pay.dto.PrepayCallBack;
import com.obrenix.phonegt.network.api.pay.dto.PrepayCodeCallBack;
import com.obrenix.phonegt.network.api.pay.dto.User;
import com.obrenix.phonegt.network.dto.ResultDto;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserService {
    @POST("account/cw/getAccountUserInfo")
    Observable<ResultDto<User>> getAccountUserInfo(@Body Map<String, Object> body);

    /**
     * Register, login and password reset are the only calls that carry a sign header next to the
     * body; the caller supplies the header value.
     */
    @POST("account/cw/register")
    Observable<ResultDto<String>> register(@Header("sign") String sign, @Body Map<String, Object> body);

    @POST("account/cw/login")
    Observable<ResultDto<Login>> login(@Header("sign") String sign, @Body Map<String, Object> body);

    @POST("account/cw/resetPasswd")
    Observable<ResultDto<String>> resetPwd(@Header("sign") String sign, @Body Map<String, Object> body);

    @POST("account/cw/listAccountPreConsumeOrder")
    Observable<ResultDto<List<OrderItem>>> listAccountPreConsumeOrder(@Body Map<String, Object> body);

    @POST("account/cw/consumeOrderNo")
    Observable<ResultDto<Boolean>> consumeOrderNo(@Body Map<String, Object> body);

    @POST("account/cw/listAccountPayOrder")
    Observable<ResultDto<OrderListCallBack>> listAccountPayOrder(@Body Map<String, Object> body);

    @POST("account/cw/getPrePayParam")
    Observable<ResultDto<PrepayCallBack>> prePay(@Body Map<String, Object> body);

    @POST("account/cw/getPrePayCode")
    Observable<ResultDto<PrepayCodeCallBack>> prePayCode(@Body Map<String, Object> body);

    @POST("account/cw/consumeCoupon")
    Observable<ResultDto<String>> consumeCoupon(@Body Map<String, Object> body);

    @POST("account/cw/deregister")
    Observable<ResultDto<String>> deregister(@Body Map<String, Object> body);

    /**
     * The only GET here: pageType goes into the query string and no body is sent.
     */
    @GET("account/cw/getControlBtn")
    Observable<ResultDto<ShareSetting>> getControlBtn(@Query("pageType") String pageType);
}
