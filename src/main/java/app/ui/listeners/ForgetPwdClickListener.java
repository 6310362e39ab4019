/*
 * Click handler for the password-reset screen, with kind choosing the button: 0 closes the
 * activity, 1 validates the form and sends a reset request, and any other kind opens a group link
 * in an external messaging app. Validation stops at the first bad field and shows one toast for
 * it. Only a fully valid form shows a loading dialog, hashes the new password and calls
 * UserApi.resetPwd, whose reply goes to TaggedWrapper kind 7 with this activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.backup.TaggedWrapper;
import ui.compat.FragmentUtils;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.activity.ForegetPwdActivity;
import com.obrenix.phonegt.network.api.pay.UserApi;
import com.obrenix.phonegt.util.PetGameUtils;

import java.util.regex.Pattern;

public final class ForgetPwdClickListener implements View.OnClickListener {

    public final int kind;

    public final ForegetPwdActivity activity;

    public ForgetPwdClickListener(ForegetPwdActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ForegetPwdActivity activityx = activity;
        switch (kind) {
            default: {
                PackageManager packageManager = PetApplication.instance.getPackageManager();

                try {
                    String packagex = "com.tencent.mobileqq";
                    int flag = 1;
                    // Flag 1 is PackageManager.GET_ACTIVITIES. A missing package throws
                    // NameNotFoundException, which shows an install prompt and leaves the switch
                    // without launching anything.
                    packageManager.getPackageInfo(packagex, flag);
                } catch (PackageManager.NameNotFoundException packageInfo) {
                    String message = "请先安装QQ~";
                    PetGameUtils.showMessageDialog(activityx, message);
                    break;
                }
                Intent intent = new Intent();
                Uri uri = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_QQ_GROUP_KEY");
                intent.setData(uri);
                // If no app handles the link's scheme, the exception is swallowed and the tap does
                // nothing.
                try {
                    activityx.startActivity(intent);
                } catch (Exception e) {
                    // no app can open the link
                }
                break;
            }
            case 1: {
                String phone = FragmentUtils.getTrimmedText(activityx.phoneField);
                if (TextUtils.isEmpty(phone)) {
                    PetGameUtils.showToast(activityx, "手机号不能为空");
                } else if (!Pattern.compile("^[1][3,4,5,6,7,8,9][0-9]\\d{8}$").matcher(phone).matches()) {
                    PetGameUtils.showToast(activityx, "请输入正确的手机号码");
                } else {
                    String code = FragmentUtils.getTrimmedText(activityx.codeField);
                    if (TextUtils.isEmpty(code)) {
                        PetGameUtils.showToast(activityx, "密码不能为空");
                    } else if (code.length() <= 20 && code.length() >= 6) {
                        String pwd = FragmentUtils.getTrimmedText(activityx.passwordField);
                        if (TextUtils.isEmpty(pwd)) {
                            PetGameUtils.showToast(activityx, "密码不能为空");
                        } else if (!TextUtils.equals(code, pwd)) {
                            PetGameUtils.showToast(activityx, "2次密码不一致~");
                        } else {
                            // The two security answers, primary school name and favourite food,
                            // are each required and limited to 20 characters after trimming.
                            String name = FragmentUtils.getTrimmedText(activityx.repeatField);
                            if (TextUtils.isEmpty(name)) {
                                PetGameUtils.showToast(activityx, "请输入您的小学名称");
                            } else if (name.length() > 20) {
                                PetGameUtils.showToast(activityx, "密保最多输入20个字");
                            } else {
                                String foodString = FragmentUtils.getTrimmedText(activityx.inviteField);
                                if (TextUtils.isEmpty(foodString)) {
                                    PetGameUtils.showToast(activityx, "请输入您最爱的食物");
                                } else if (foodString.length() > 20) {
                                    PetGameUtils.showToast(activityx, "密保最多输入20个字");
                                } else {
                                    activityx.progressDialog = PetGameUtils.showLoadingDialog(activityx, "请求中...");
                                    UserApi userApi = new UserApi();
                                    // Only the MD5 of the password is sent; code equals pwd at
                                    // this point, so either gives the same hash.
                                    String pwdMd5 = PetGameUtils.md5(code);
                                    TaggedWrapper callback = new TaggedWrapper(7, activityx);
                                    userApi.resetPwd(phone, pwdMd5, name, foodString, callback);
                                }
                            }
                        }
                    } else {
                        PetGameUtils.showToast(activityx, "密码只能6-20位");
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
