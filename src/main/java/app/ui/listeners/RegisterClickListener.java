/*
 * Handles the two buttons of the registration screen: type 0 closes the activity, and any other
 * type validates the form and submits it. Checks run in a fixed order, and the first failure shows
 * a toast and returns, so at most one message appears per tap and nothing is sent until every
 * field passes. On success a loading dialog is stored on the activity and UserApi.register
 * receives the phone number, the MD5 of the entered password and the two security answers.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import com.obrenix.phonegt.activity.RegisterActivity;
import com.obrenix.phonegt.network.api.pay.UserApi;
import com.obrenix.phonegt.util.PetGameUtils;

import pet.dispatch.SceneHandler;
import ui.compat.FragmentUtils;

import java.util.regex.Pattern;

/**
 * 注册活动的点击事件监听器
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final int type;
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (type == 0) {
            activity.finish();
        } else {
            // 注册按钮
            if (!activity.agreeCheckBox.isChecked()) {
                PetGameUtils.showToast(activity, "很抱歉，必须先同意隐私政策方可提供服务~");
                return;
            }
            String phone = FragmentUtils.getTrimmedText(activity.phoneField);
            if (TextUtils.isEmpty(phone)) {
                PetGameUtils.showToast(activity, "手机号不能为空");
                return;
            } else if (!Pattern.compile("^[1][3,4,5,6,7,8,9][0-9]\\d{8}$").matcher(phone).matches()) {
                PetGameUtils.showToast(activity, "请输入正确的手机号码");
                return;
            }
            String code = FragmentUtils.getTrimmedText(activity.codeField);
            if (TextUtils.isEmpty(code)) {
                PetGameUtils.showToast(activity, "密码不能为空");
                return;
            }
            // Length is measured after trimming, so leading or trailing spaces do not count toward
            // the 6 to 20 limit.
            if (code.length() > 20 || code.length() < 6) {
                PetGameUtils.showToast(activity, "密码只能6-20位");
                return;
            }
            String password = FragmentUtils.getTrimmedText(activity.passwordField);
            if (TextUtils.isEmpty(password)) {
                PetGameUtils.showToast(activity, "密码不能为空");
                return;
            }
            // Only code is hashed and sent; password is used just for this equality check.
            if (!TextUtils.equals(code, password)) {
                PetGameUtils.showToast(activity, "2次密码不一致~");
                return;
            }
            String nick = FragmentUtils.getTrimmedText(activity.repeatField);
            if (TextUtils.isEmpty(nick)) {
                PetGameUtils.showToast(activity, "请输入您的小学名称");
                return;
            }
            if (nick.length() > 20) {
                PetGameUtils.showToast(activity, "密保最多输入20个字");
                return;
            }
            String answer = FragmentUtils.getTrimmedText(activity.inviteField);
            if (TextUtils.isEmpty(answer)) {
                PetGameUtils.showToast(activity, "请输入您最爱的食物");
                return;
            }
            if (answer.length() > 20) {
                PetGameUtils.showToast(activity, "密保最多输入20个字");
                return;
            } else {
                activity.progressDialog = PetGameUtils.showLoadingDialog(activity, "注册中...");
                new UserApi().register(phone, PetGameUtils.md5(code), "phone", nick, answer, new SceneHandler(2, activity, phone));
            }
        }
    }
}
