/*
 * Click handler for the login screen, with kind choosing the button: 0 closes the activity, 1 logs
 * in, 2 opens registration, and any other kind opens password reset. Login checks run in order:
 * privacy agreement box, non-empty phone, phone format, non-empty password; the first failure
 * shows its toast and stops. A passing form shows a loading dialog and calls UserApi.login with
 * the MD5 of the password, and EventDispatcher kind 2, built with the activity and phone, receives
 * the reply.
 */
package app.ui.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import ui.compat.FragmentUtils;

import com.obrenix.phonegt.activity.ForegetPwdActivity;
import com.obrenix.phonegt.activity.LoginActivity;
import com.obrenix.phonegt.activity.RegisterActivity;
import com.obrenix.phonegt.network.api.pay.UserApi;
import com.obrenix.phonegt.util.EventDispatcher;
import com.obrenix.phonegt.util.PetGameUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LoginClickListener implements View.OnClickListener {

    public final int kind;

    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity activityx = activity;
        switch (kind) {
            default: {
                Intent intent = new Intent(activityx, ForegetPwdActivity.class);
                activityx.startActivity(intent);
                break;
            }
            case 2: {
                Intent intent = new Intent(activityx, RegisterActivity.class);
                activityx.startActivity(intent);
                break;
            }
            case 1: {
                String content = "很抱歉，必须先同意隐私政策方可提供服务~";
                String content2;
                // Nothing is read from the fields until the agreement box is ticked.
                boolean clicked = activityx.agreeCheckBox.isChecked();
                if (!clicked) {
                    PetGameUtils.showToast(activityx, content);
                } else {
                    String phone = FragmentUtils.getTrimmedText(activityx.phoneField);
                    boolean empty = TextUtils.isEmpty(phone);
                    if (!empty) {
                        // Same 11-digit rule as the reset screen: a 1, a digit from 3 to 9, then
                        // nine digits. For example 15900001111 passes and 1590000111 fails.
                        String phoneStr = "^[1][3,4,5,6,7,8,9][0-9]\\d{8}$";
                        Pattern phonePattern = Pattern.compile(phoneStr);
                        Matcher matcher = phonePattern.matcher(phone);
                        boolean isMatched = matcher.matches();
                        if (isMatched) {
                            String pwd = FragmentUtils.getTrimmedText(activityx.passwordField);
                            if (!TextUtils.isEmpty(pwd)) {
                                String loadingText = "登陆中...";
                                activityx.progressDialog = PetGameUtils.showLoadingDialog(activityx, loadingText);
                                UserApi userApi = new UserApi();
                                // The password is trimmed before hashing, so leading or trailing
                                // spaces never reach the server.
                                String pwdMd5 = PetGameUtils.md5(pwd);
                                int userId = 2;
                                EventDispatcher dispatcher = new EventDispatcher(userId, activityx, phone);
                                userApi.login(phone, pwdMd5, dispatcher);
                            } else {
                                content2 = "密码不能为空";
                                PetGameUtils.showToast(activityx, content2);
                            }
                        } else {
                            content2 = "请输入正确的手机号码";
                            PetGameUtils.showToast(activityx, content2);
                        }
                    } else {
                        content2 = "手机号不能为空";
                        PetGameUtils.showToast(activityx, content2);
                    }
                }
                break;
            }
            case 0: {
                activityx.finish();
                break;
            }
        }
    }
}
