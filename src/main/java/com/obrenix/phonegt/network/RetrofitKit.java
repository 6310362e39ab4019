/*
 * Builds Retrofit services over a fresh OkHttp client and turns their RxJava results or
 * synchronous calls into callback invocations. init must run before any request, because the first
 * interceptor added in getService reads mNetworkMonitor, and the token interceptor is only added
 * when init was given an activity class. Each client chains a connectivity check that throws
 * NoNetworkException, the shared request interceptor, the optional token interceptor and 10-second
 * timeouts. The subscribe helpers run the request on the IO scheduler, deliver on the Android main
 * thread and route each envelope to onSuccess, onFailed or onException, while execute blocks and
 * returns null on failure.
 */
package com.obrenix.phonegt.network;

import android.app.Dialog;

import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.network.callback.ApiCallback;
import com.obrenix.phonegt.network.callback.ApiCallbackWithErrorMessage;
import com.obrenix.phonegt.network.dto.AimoResultDto;
import com.obrenix.phonegt.network.dto.ResultDto;
import com.obrenix.phonegt.network.intercepter.TokenInterceptor;
import com.obrenix.phonegt.network.intercepter.UniRequestInterceptor;
import com.obrenix.phonegt.util.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitKit {
    /**
     * Set only by init with a non-null activity class and shared by every client built afterwards;
     * clients built before that get no token handling.
     */
    private static Interceptor mTokenInterceptor;
    /**
     * Milliseconds, used for connect, read and write alike, so each phase may take up to 10
     * seconds.
     */
    private static final int TIMEOUT_CONNECT = 10000;
    /**
     * Created in init and read on every request, so it must be set before any service built by
     * getService sends a call.
     */
    private static NetworkMonitor mNetworkMonitor;

    /**
     * A null activityClass leaves any earlier token interceptor in place but still replaces the
     * network monitor, so calling init again with null does not remove token handling.
     */
    public static void init(Class activityClass){
        if (activityClass!=null){
            RetrofitKit.mTokenInterceptor = new TokenInterceptor(activityClass);
        }
        mNetworkMonitor = new LiveNetworkMonitor(PetApplication.instance);
    }

    /**
     *  retrofit 获取 service
     * @param baseUrl url
     * @param tService t
     * @param <T> t
     * @return service
     */
    public static <T> T getService(String baseUrl, Class<T> tService){

        // A new client is built on each call, so the interceptors and timeouts are fixed when
        // getService runs, and later init calls do not change services already created.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(chain -> {
            // Runs first in the chain, so no later interceptor sees a request while offline;
            // execute catches the unchecked NoNetworkException explicitly, and the subscribe
            // helpers pass it to onException.
            if (!mNetworkMonitor.isConnected()){
                // 若无网络连接，提示用户，并抛出异常中断请求
                GlobalThreadManager.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtil.showToast(PetApplication.instance,"网络异常~");
                    }
                });
                throw new NoNetworkException();
            }
            // 正常连接继续
            return chain.proceed(chain.request());
        });
        // Order matters: the connectivity check wraps the other two, and the token interceptor,
        // added last, is the innermost of the three and sees the response first on its way back.
        builder.addInterceptor(new UniRequestInterceptor());
        if (mTokenInterceptor!=null){
            builder.addInterceptor(mTokenInterceptor);
        }
        setTimeout(builder);
        OkHttpClient client = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                 .baseUrl(baseUrl)
                 .addConverterFactory(GsonConverterFactory.create())
                 // 使用 rxjava2 的 call adapter
                 .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                 .client(client)
                 .build();
         // Retrofit generates the tService implementation: Observable return types go through the
         // RxJava2 adapter and bodies are parsed by Gson.
         return retrofit.create(tService);
    }

    /**
     * Http-logging, for debug
     */
    private static class HttpLoggingInterceptor implements Interceptor{

        static final String TAG = "HttpLoggingInterceptor";

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long t1 = System.nanoTime();
            LogUtil.debug(TAG,String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers()));

            okhttp3.Response res = chain.proceed(request);
            long t2 = System.nanoTime();
            LogUtil.debug(TAG, String.format("Received response for %s in %.1fms%n%sconnection=%s statue=%d",
                    res.request().url(),(t2-t1)/1e6d, res.headers(), chain.connection(), res.code()));

            return res;
        }
}

    private static void setTimeout(OkHttpClient.Builder builder){
        builder.connectTimeout(TIMEOUT_CONNECT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_CONNECT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT_CONNECT, TimeUnit.MILLISECONDS);
    }

    /**
     * rxjava 的订阅
     */
    public static <T> Disposable subscribe(Observable<ResultDto<T>> observable, ApiCallback<T> callback){
        // The request runs on the IO scheduler and results arrive on the main thread, so callbacks
        // may touch views. A status other than 200, such as 423, becomes onFailed(423); only 200
        // reaches onSuccess with getData(). With a null callback the request still runs, but its
        // outcome is dropped.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res ->{
                        if (callback!=null){
                            if (res.getStatus()!=StatusCode.SUCCESS){
                                callback.onFailed(res.getStatus());
                            }else {
                                callback.onSuccess(res.getData());
                            }
                        }
                },
                e -> {
                    // Transport errors, NoNetworkException and exceptions thrown inside the
                    // success lambda, including from onSuccess, all arrive here.
                    if (e!=null&&callback!=null) {
                        callback.onException(e);
                    }
                });
    }
    
    /**
     * Shows the dialog on the calling thread before subscribing, so callers should be on the main
     * thread; both the result and the error path dismiss it before invoking the callback.
     */
    public static <T> Disposable subscribeWithLoading(Dialog dialog, Observable<ResultDto<T>> observable, ApiCallbackWithErrorMessage<T> callback){
        if (dialog!=null){
            dialog.show();
        }
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res ->{
                            if (dialog!=null){
                                dialog.dismiss();
                            }
                            if (callback!=null){
                                if (res.getStatus()!=StatusCode.SUCCESS){
                                    // Failures carry an empty message string here, so the status
                                    // code is the only detail passed on.
                                    callback.onFailed(res.getStatus(), "");
                                }else {
                                    callback.onSuccess(res.getData());
                                }
                            }
                        },
                        e -> {
                            if (dialog!=null){
                                dialog.dismiss();
                            }
                            if (e!=null&&callback!=null) {
                                callback.onException(e);
                            }
                        });
    }

    /**
     * Same flow as subscribe, but for AimoResultDto, whose success marker is code 0 rather than
     * StatusCode.SUCCESS; for example, code 200 here counts as a failure and goes to
     * onFailed(200).
     */
    public static <T> Disposable subscribeResult(Observable<AimoResultDto<T>> observable, ApiCallback<T> callback){
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res ->{
                            if (callback!=null){
                                // 该类接口以 code 为 0 表示成功
                                if (res.getCode()!=0){
                                    callback.onFailed(res.getCode());
                                }else {
                                    callback.onSuccess(res.getData());
                                }
                            }
                        },
                        e -> {
                            if (e!=null&&callback!=null) {
                                callback.onException(e);
                            }
                        });
    }

    /**
     * 同步执行call
     * @param call call
     * @param <T> t
     * @return data
     */
    public static <T> T execute(Call<T> call){
        // Blocks the calling thread, so it must not run on the main thread. It returns the body
        // only for a 2xx response with a non-null body; a non-2xx response, an empty body, an
        // IOException or a NoNetworkException all yield null, so callers cannot tell them apart,
        // and other runtime exceptions propagate.
        T body = null;
        try {
            Response<T> t = call.execute();
            if (t!=null&&t.isSuccessful()&& (body = t.body())!=null){
                return  body;
            }
        } catch (IOException | NoNetworkException e) {
            e.printStackTrace();
            return null;
        }
        return body;
    }
}
