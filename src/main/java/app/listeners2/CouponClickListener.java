/*
 * Handles clicks on the coupon screen, with an action fixed at construction choosing the behavior:
 * 0 navigates back, 1 validates and redeems the entered code, and any other value opens a date
 * picker. Redemption decodes the code locally and rejects expired codes. It then hands the user
 * API a CouponCallback loaded with this listener and the decoded reward.
 */
package app.listeners2;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.game.CouponFragment;
import com.obrenix.phonegt.network.api.pay.UserApi;
import com.obrenix.phonegt.util.PetGameUtils;

import ui.compat.FragmentUtils;
import app.runtime.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class CouponClickListener implements View.OnClickListener {

    /**
     * Selects the onClick branch; every value other than 0 and 1 falls through to the date picker.
     */
    public final int action;

    /**
     * CouponCallback also reads this through its payload to reach the activity for dialogs.
     */
    public final CouponFragment fragment;

    public CouponClickListener(CouponFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = this.action;
        CouponFragment couponFragment = this.fragment;
        switch (id) {
            case 0:
                couponFragment.getActivity().onBackPressed();
                return;
            case 1:
                // When AppUtils.allowClick() returns false, the click is ignored with no feedback.
                if (AppUtils.allowClick()) {
                    String trimmedText = FragmentUtils.getTrimmedText(couponFragment.couponInput);
                    if (TextUtils.isEmpty(trimmedText)) {
                        PetGameUtils.showToast(PetApplication.instance, "请输入优惠券码~");
                        return;
                    } else if (trimmedText.length() != 20 || !trimmedText.matches("[0-9a-fA-F]+")) {
                        PetGameUtils.showToast(PetApplication.instance, "请输入正确的优惠券码~");
                        return;
                    } else {
                        String account = PetGameUtils.user.getAccount();
                        if (TextUtils.isEmpty(account)) {
                            // Falls back to a fixed account name when the user has none, so the
                            // request is still sent.
                            account = "other phone";
                        }
                        // hex code: 2 serial, 2 type, 6 amount, 8 expiry (epoch seconds)
                        int parseInt = Integer.parseInt(trimmedText.substring(0, 2), 16);
                        // Example: the code 01 03 00000a 7fffffff 00 gives serial 1, type 3,
                        // amount 10 and expiry 2147483647 seconds, which is then scaled by 1000 to
                        // milliseconds; the last two digits are not decoded but are sent with the
                        // code.
                        int parseInt2 = Integer.parseInt(trimmedText.substring(2, 4), 16);
                        int parseInt3 = Integer.parseInt(trimmedText.substring(4, 10), 16);
                        long parseLong = Long.parseLong(trimmedText.substring(10, 18), 16) * 1000;
                        Integer valueOf = Integer.valueOf(parseInt);
                        Integer valueOf2 = Integer.valueOf(parseInt2);
                        Integer valueOf3 = Integer.valueOf(parseInt3);
                        Date date = new Date(parseLong);
                        String format = new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(date);
                        new StringBuilder("编码：").append(valueOf).append("；类型：").append(valueOf2).append("；数量：").append(valueOf3).append("；时间：").append(format);
                        // A code counts as expired only when now is strictly past the expiry; the
                        // check runs before the loading dialog, so an expired code makes no
                        // request.
                        if (new Date().getTime() > parseLong) {
                            PetGameUtils.showToast(PetApplication.instance, "优惠券已经过期~");
                            return;
                        }
                        PetGameUtils.showLoadingDialog(couponFragment.requireActivity(), "加载中...");
                        UserApi userApi = new UserApi();
                        // The server receives the code in lowercase, while the reward applied on
                        // success comes from the locally parsed type and amount.
                        String lowerCase = trimmedText.toLowerCase();
                        CouponCallback couponCallback = new CouponCallback();
                        couponCallback.payload = this;
                        couponCallback.type = parseInt2;
                        couponCallback.amount = parseInt3;
                        userApi.consumeCoupon(account, lowerCase, couponCallback);
                        return;
                    }
                } else {
                    return;
                }
            default:
                Calendar instance = Calendar.getInstance();
                // Opens on today's date with no date-set listener; Calendar fields 1, 2 and 5 are
                // year, month and day of month.
                DatePickerDialog datePickerDialog = new DatePickerDialog(couponFragment.getContext(), null, instance.get(1), instance.get(2), instance.get(5));
                datePickerDialog.show();
                // Button -1 is the positive button, which exists only after show(); replacing its
                // click listener hands the dialog and the same Calendar to DialogClickListener in
                // place of the default handling.
                datePickerDialog.getButton(-1).setOnClickListener(new DialogClickListener(datePickerDialog, instance, 0));
                return;
        }
    }
}
