package com.obrenix.phonegt.network.api.pay;

import app.network.ApiRequests;

import com.obrenix.phonegt.network.api.BaseApi;
import com.obrenix.phonegt.network.api.Field;
import com.obrenix.phonegt.network.callback.ApiCallback;
import com.obrenix.phonegt.util.PetGameUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The account and payment calls of the app: each builds the JSON body of one UserService
 * endpoint and delivers the answer to the caller's ApiCallback on the main thread, through
 * ApiRequests (whose base URL is a setting).
 */
public final class UserApi extends BaseApi {
    public final UserService service;

    public UserApi() {
        // One service per UserApi, so one instance can serve any number of calls.
        this.service = ApiRequests.getService(UserService.class);
    }

    /**
     * Every body starts from the account. Each call gets a fresh map that callers extend with
     * their own fields.
     */
    private static Map<String, Object> body(String account) {
        Map<String, Object> body = new HashMap<>();
        body.put(Field.ACCOUNT, account);
        return body;
    }

    /**
     * The sign header of register, login and password reset: the MD5 of account, password and
     * the salt that the body carries.
     */
    private static String sign(Map<String, Object> body) {
        // Needs PASSWD in the body before it is called; without it, the text "null" takes the
        // password's place. The salt is the time in milliseconds, so with account "a", password
        // "b" and salt "123" the MD5 is taken of "ab123".
        String salt = String.valueOf(System.currentTimeMillis());
        body.put(Field.SALT, salt);
        return PetGameUtils.md5(body.get(Field.ACCOUNT) + "" + body.get(Field.PASSWD) + salt);
    }

    public void getAccountUserInfo(String account, ApiCallback callback) {
        ApiRequests.subscribe2(this.service.getAccountUserInfo(body(account)), callback);
    }

    /** bindModel is how the account is bound ("phone"); the two keys answer the security questions. */
    public void register(String account, String passwd, String bindModel, String secKey1, String secKey2, ApiCallback callback) {
        Map<String, Object> body = body(account);
        body.put(Field.PASSWD, passwd);
        body.put(Field.BINDMODEL, bindModel);
        body.put(Field.SECKEY1, secKey1);
        body.put(Field.SECKEY2, secKey2);
        // Java evaluates sign(body) first, so the body already holds SALT when register receives
        // it.
        ApiRequests.subscribe2(this.service.register(sign(body), body), callback);
    }

    public void login(String account, String passwd, ApiCallback callback) {
        Map<String, Object> body = body(account);
        body.put(Field.PASSWD, passwd);
        ApiRequests.subscribe2(this.service.login(sign(body), body), callback);
    }

    /** Sets a new password when both security answers match the ones given at registration. */
    public void resetPwd(String account, String passwd, String secKey1, String secKey2, ApiCallback callback) {
        Map<String, Object> body = body(account);
        body.put(Field.PASSWD, passwd);
        body.put(Field.SECKEY1, secKey1);
        body.put(Field.SECKEY2, secKey2);
        ApiRequests.subscribe2(this.service.resetPwd(sign(body), body), callback);
    }

    /**
     * This call and the ones below it send no sign header; only register, login and resetPwd are
     * signed.
     */
    public void listAccountPreConsumeOrder(String account, ApiCallback callback) {
        ApiRequests.subscribe2(this.service.listAccountPreConsumeOrder(body(account)), callback);
    }

    public void consumeOrderNo(String account, String orderNo, ApiCallback callback) {
        Map<String, Object> body = body(account);
        body.put(Field.ORDERNO, orderNo);
        ApiRequests.subscribe2(this.service.consumeOrderNo(body), callback);
    }

    /** Creates a WeChat Pay order of the given type (the full game, or ×10 clothes tickets). */
    public void prePay(String account, int type, ApiCallback callback) {
        Map<String, Object> body = body(account);
        body.put(Field.TYPE, type);
        ApiRequests.subscribe2(this.service.prePay(body), callback);
    }

    public void consumeCoupon(String account, String couponCode, ApiCallback callback) {
        Map<String, Object> body = body(account);
        body.put(Field.COUPON, couponCode);
        ApiRequests.subscribe2(this.service.consumeCoupon(body), callback);
    }

    public void deregister(String account, ApiCallback callback) {
        ApiRequests.subscribe2(this.service.deregister(body(account)), callback);
    }

    /** The switches of one page (pageType, e.g. "setting_android"), answered as a ShareSetting. */
    public void getControlBtn(String pageType, ApiCallback callback) {
        // The only call without a JSON body: pageType goes to the service as it is.
        ApiRequests.subscribe2(this.service.getControlBtn(pageType), callback);
    }
}
