/*
 * Reads every response body as JSON and, when its code field reports an expired or invalid token,
 * an illegal user or a disabled user, closes the dialog, shows a toast on the UI thread and logs
 * out by restarting the configured activity as a fresh task. The body is read in full and then
 * rebuilt so that Retrofit's converter can still parse it afterwards. The activity class is
 * static, so constructing any instance changes it for all of them.
 */
package com.obrenix.phonegt.network.intercepter;

import android.content.Intent;

import com.obrenix.base.Event;
import com.obrenix.base.EventBusUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.network.StatusCode;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.DialogUtil;
import com.obrenix.phonegt.util.LocalProperty;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenInterceptor implements Interceptor {


    private static Class mActivityClass;

    public TokenInterceptor(Class activityClass){
        mActivityClass = activityClass;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request is forwarded unchanged; only the response is examined.
        Response response = chain.proceed(chain.request());
        //读取服务器返回的json信息，做json解析
        Response responseCopy = response.newBuilder().build();

        ResponseBody responseBody = null;
        String content = null;

        //解析成jsonobject后判断状态
        try {
            if (HttpHeaders.hasBody(responseCopy)) {

                if ((responseBody = responseCopy.body()) != null) {
                    // string() consumes the body's stream, which is why a new body has to be built
                    // before returning.
                    content = responseBody.string();
                    JSONObject jsonObject = new JSONObject(content);
                    // A body that is not a JSON object, or that lacks an integer code, throws
                    // JSONException, which is handled below.
                    int status = jsonObject.getInt("code");
                    if (status == StatusCode.TOKEN_EXPIRE || status == StatusCode.TOKEN_INVALID) {
                        DialogUtil.closeDialog();
                        // Token expiry shows its toast after a 500 ms delay and logs out only when
                        // an activity class was given.
                        GlobalThreadManager.delayUITask(new Runnable() {
                            @Override
                            public void run() {
                                CommonUtil.showToast(PetApplication.instance, "登录失效，请重新登录~");
                            }
                        }, 500);
                        if (mActivityClass != null) {
                            logOut();
                        }
                    }
                    if (status == StatusCode.USER_ILLEGAL) {
                        DialogUtil.closeDialog();
                        GlobalThreadManager.postUITask(new Runnable() {
                            @Override
                            public void run() {
                                CommonUtil.showToast(PetApplication.instance, "无效的用户~");
                            }
                        });
                        logOut();
                    }
                    if (status == StatusCode.USER_DISABLED) {
                        DialogUtil.closeDialog();
                        GlobalThreadManager.postUITask(new Runnable() {
                            @Override
                            public void run() {
                                CommonUtil.showToast(PetApplication.instance, "用户已被禁用，请联系客服");
                            }
                        });
                        logOut();
                    }
                    //创建一个新的body，替换掉已被读取的body
                    ResponseBody newBody = ResponseBody.create(responseBody.contentType(), content);
                    return response.newBuilder().body(newBody).build();
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
            // Parsing failed after the body was already read, so it is rebuilt from content to
            // keep the response readable.
            if (content != null) {
                return response.newBuilder().body(ResponseBody.create(responseBody.contentType(), content)).build();
            }
        }
        // Reached when the response has no body, in which case it is returned untouched.
        return response;
    }

    public static void logOut(){
        LocalProperty.logOut();
        Intent intent = new Intent(PetApplication.instance, mActivityClass);
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, and
        // CLEAR_TASK removes the existing back stack so the user cannot navigate back to logged-in
        // screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PetApplication.instance.startActivity(intent);
        // 发送登出事件
        EventBusUtil.sendEvent(new Event<>(666681, null));
    }
}
