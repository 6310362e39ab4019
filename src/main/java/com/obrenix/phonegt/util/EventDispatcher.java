package com.obrenix.phonegt.util;

import android.content.Intent;

import androidx.fragment.app.i_2;

import com.huawei.wearengine.device.Device;
import com.obrenix.base.Base64Util;
import com.obrenix.phonegt.Constants;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.activity.LoginActivity;
import com.obrenix.phonegt.home.HomeActivity;
import com.obrenix.phonegt.network.StatusCode;
import com.obrenix.phonegt.network.api.pay.dto.Login;
import com.obrenix.phonegt.network.api.pay.dto.User;
import com.obrenix.phonegt.network.callback.ApiCallback;
import com.obrenix.phonegt.wearos.BooleanCallback;
import com.obrenix.phonegt.wearos.WearP2pHelper;

import java.util.ArrayList;

/**
 * The project's merged dispatcher, one class for four jobs the callers tell apart by how they
 * build it: the login answer (kind {@link #KIND_LOGIN}: fragment is the LoginActivity, handler
 * the phone number); the watch-app install check (kind {@link #KIND_WATCH_APP}: fragment is the
 * WearP2pHelper, handler the Device); PetFragment's pair of itself and its SceneHandler; and the
 * one instance whose listeners hear the watch's messages, reached through the i_2 in host.
 */
public class EventDispatcher implements ApiCallback, BooleanCallback {

    /**
     * Only the kind field stores these values; no method here branches on kind, so the caller must
     * pass fragment and handler of the right types.
     */
    public static final int KIND_LOGIN = 2;
    public static final int KIND_WATCH_APP = 10;
    /** The shared instance of getInstance(). */
    public static final int KIND_WEAR_LISTENERS = 0;

    /**
     * Created lazily in getInstance under the class lock.
     */
    private static EventDispatcher sInstance;

    public final int kind;
    public Object fragment;
    public Object handler;
    /** The WearGameDataSync listeners of the watch messages (shared instance). */
    public final ArrayList listeners = new ArrayList();
    /** The callback the wear-engine bridge is attached with; its c is this dispatcher. */
    public Object host;

    public EventDispatcher(int kind, Object fragment, Object handler) {
        this.kind = kind;
        this.fragment = fragment;
        this.handler = handler;
    }

    /** PetFragment's pair of itself and its scene handler; kind and flag are not used. */
    public EventDispatcher(Object fragment, Object handler, int kind, boolean flag) {
        this(kind, fragment, handler);
    }

    /**
     * Synchronized so two threads can't each create an instance and its host.
     */
    public static synchronized EventDispatcher getInstance() {
        if (sInstance == null) {
            // host is built after sInstance is assigned, since it is handed the instance itself.
            sInstance = new EventDispatcher(KIND_WEAR_LISTENERS, null, null);
            sInstance.host = new i_2(i_2.KIND_WEAR_LISTENERS, sInstance);
        }
        return sInstance;
    }

    // ---- the login answer ----

    /**
     * Keeps the token (in memory, and Base64 in kv), stores the user with its membership state
     * and opens the home screen in place of the login screen.
     */
    @Override
    public void onSuccess(Object result) {
        // Throws ClassCastException unless this dispatcher was built with the LoginActivity as
        // fragment.
        LoginActivity activity = (LoginActivity) this.fragment;
        // Closed first, so every outcome, success or failure, takes the dialog down.
        activity.dismissDialog();
        Login login = (Login) result;
        User user = new User();
        // A null account in the answer falls back to the typed phone number held in handler.
        user.setAccount(login.getAccount() != null ? login.getAccount() : (String) this.handler);
        user.setMenStatus(login.getMenStatus());
        // The token is set before saveUser, so isLoggedIn is already true once the user is stored.
        PetGameUtils.token = login.getToken();
        PetGameUtils.kv.putString(Constants.SP_KEY_USER_TOKEN, Base64Util.encodeString(login.getToken()));
        PetGameUtils.saveUser(user);
        // Built on the application context, which can start an activity only with NEW_TASK set.
        Intent intent = new Intent(PetApplication.instance, HomeActivity.class);
        // NEW_TASK | CLEAR_TASK, as after registering: the screens behind are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PetApplication.instance.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onFailed(int status) {
        LoginActivity activity = (LoginActivity) this.fragment;
        activity.dismissDialog();
        // Any status not listed here shows its number in the message.
        if (status == StatusCode.NOT_EXIST) {
            PetGameUtils.showToast(activity, "账号不存在！");
        } else if (status == StatusCode.USER_ILLEGAL) {
            PetGameUtils.showToast(activity, "账号或密码错误");
        } else if (status == StatusCode.USER_DISABLED) {
            PetGameUtils.showToast(activity, "用户已被禁用，请联系客服");
        } else {
            PetGameUtils.showToast(activity, "系统异常，请联系客服~\n错误码:" + status);
        }
    }

    @Override
    public void onException(Throwable e) {
        LoginActivity activity = (LoginActivity) this.fragment;
        activity.dismissDialog();
        PetGameUtils.showToast(activity, "error >> " + e.toString());
    }

    // ---- the watch-app install check ----

    /** With the watch app installed, the watch is set up as the peer. */
    @Override
    public void onResult(Boolean installed) {
        // installed is a boxed Boolean; null counts as not installed instead of failing on
        // unboxing.
        if (installed != null && installed) {
            ((WearP2pHelper) this.fragment).configurePeer((Device) this.handler, false);
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // A failed check is only printed, and no peer is set up.
        exception.printStackTrace();
    }
}
