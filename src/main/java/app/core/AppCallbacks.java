/*
 * One callback object answers API results, device RPC notifications, profile-installer reports,
 * view-model creation, dialog actions and preference summaries. The final mode field, fixed by the
 * constructor, picks which branch each method runs. Order redemption is a chain: a mode 7 instance
 * receives the pending order list and creates a mode 8 instance for each order's consume call, and
 * each successful consume credits ten tickets. Modes other than 6, 7 and 8 fall to a default
 * branch in onSuccess, onException and onFailed. That branch closes the loading dialog and reports
 * through a toast, and on success it also clears the login state and restarts the home screen.
 */
package app.core;

import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import model.LocalMessage;
import model.RpcResponse;

import converter.MessageConverter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.profileinstaller.ProfileInstaller;

import app.pet.misc.WearCallback;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.activity.BuyTicketActivity;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.home.HomeActivity;
import com.obrenix.phonegt.network.api.ShareSetting;
import com.obrenix.phonegt.network.api.pay.UserApi;
import com.obrenix.phonegt.network.api.pay.dto.OrderItem;
import com.obrenix.phonegt.network.callback.ApiCallback;
import com.obrenix.phonegt.setting.AboutActivity;
import com.obrenix.phonegt.util.DialogActionCallback;
import com.obrenix.phonegt.util.PetGameUtils;

import com.vivo.health.deviceRpcSdk.DeviceRpcManager;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rpc.DataReceiver;

public final class AppCallbacks implements ApiCallback, DataReceiver, ProfileInstaller.DiagnosticsCallback, ViewModelProvider.Factory, DialogActionCallback {
    public static AppCallbacks instance;
    public static AppCallbacks backupInstance;
    /**
     * Selects the branch each callback runs. Values handled here are 6, 7 and 8 for API results,
     * 24 for text-preference summaries and 27 to silence profile-installer logging; anything else
     * takes the default branches.
     */
    public final int mode;

    public AppCallbacks(int i) {
        this.mode = i;
    }

    private final void noop() {
    }

    private final void ignoreException(Throwable th) {
    }

    private final void discardException(Throwable th) {
    }

    private final void ignoreFailure(int i) {
    }

    private final void discardFailure(int i) {
    }

    private final void skipFailure(int i) {
    }

    private final void ignoreResult(int i, Serializable serializable) {
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            // Stores the fetched share settings in the application-wide static field, where other
            // code can read them.
            case 6:
                ShareSetting shareSetting = (ShareSetting) obj;
                PetApplication.shareSetting = shareSetting;
                shareSetting.toString();
                return;
            case 7:
                List<OrderItem> list = (List) obj;
                // The result is cast unchecked to a list; a null or empty list does nothing.
                if (list != null && !list.isEmpty()) {
                    // redeem every pending order of the current account
                    for (OrderItem orderItem : list) {
                        if (orderItem != null && orderItem.getOrderNo() != null) {
                            String orderNo = orderItem.getOrderNo();
                            int i = BuyTicketActivity.INITIAL_VALUE;
                            String account = PetGameUtils.user.getAccount();
                            // Each order gets its own mode 8 callback, so each consume is credited
                            // on its own. Two pending orders make two calls, and if both succeed
                            // the count rises by twenty.
                            new UserApi().consumeOrderNo(account, orderNo, new AppCallbacks(8));
                        }
                    }
                }
                return;
            case 8:
                Boolean bool = (Boolean) obj;
                // Only a non-null true result credits tickets; null or false does nothing.
                if (bool != null && bool.booleanValue()) {
                    int ticket = GameDBManager.getInstance().getTicket();
                    // Reads the stored count and writes it back plus ten, so 5 becomes 15.
                    GameDBManager.getInstance().setTicket(ticket + 10);
                    // The dialog is shown on the activity held by WearCallback.instance.
                    PetGameUtils.showMessageDialog(WearCallback.instance.getActivity(), "到账服装券 ×10");
                    AppUtils.postEvent(new MessageEvent(666677, null));
                }
                return;
            default:
                // Reached by every mode other than 6, 7 and 8.
                String str = (String) obj;
                int i = AboutActivity.DEFAULT_MODE;
                // Closes the loading dialog before the toast. The login state is then cleared
                // before the home activity is started from the application context and the event
                // is posted.
                PetGameUtils.dismissLoadingDialog();
                PetGameUtils.showToast(PetApplication.instance, "注销成功~");
                PetGameUtils.clearLoginState();
                Intent intent = new Intent(PetApplication.instance, (Class<?>) HomeActivity.class);
                intent.setFlags(268468224);
                PetApplication.instance.startActivity(intent);
                AppUtils.postEvent(new MessageEvent(666681, null));
                return;
        }
    }

    @Override
    public final void onException(Throwable th) {
        // Mode 6 and modes 7 and 8 show nothing to the user; only the default branch closes the
        // loading dialog and shows an error toast.
        switch (this.mode) {
            case 6:
                th.toString();
                return;
            case 7:
            case 8:
                break;
            default:
                int i = AboutActivity.DEFAULT_MODE;
                PetGameUtils.dismissLoadingDialog();
                th.toString();
                PetGameUtils.showToast(PetApplication.instance, "系统错误~");
                break;
        }
    }

    @Override
    public final void onFailed(int code) {
        switch (this.mode) {
            case 6:
            case 7:
            case 8:
                break;
            default:
                int i2 = AboutActivity.DEFAULT_MODE;
                PetGameUtils.dismissLoadingDialog();
                // The failure code is appended to the toast text, so code 500 shows after the
                // prefix.
                PetGameUtils.showToast(PetApplication.instance, "错误码：" + code);
                break;
        }
    }

    @Override
    public final void handleDialog(Dialog dialog) {
        // Dismisses only while showing, so a dialog that is already closed is left alone.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // The creation-extras variant of newer lifecycle versions; it makes the model the same way.
    public final ViewModel a(Class modelClass, Object extras) {
        return create(modelClass);
    }

    // ViewModelProvider.Factory: a new instance of the asked-for model class.
    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        // Needs an accessible no-argument constructor. Otherwise the reflective error is rethrown
        // unchecked, with the class named in the message.
        try {
            return modelClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }

    @Override
    public final void onNotification(LocalMessage message) {
        // Only the method name is checked and any other name is ignored; a null name throws
        // NullPointerException at getClass.
        String action = message.methodName;
        action.getClass();
        if (action.equals("ACTION_DEVICE_BUSINESS_DATA")) {
            // The reply is built from the incoming message and sent back through the RPC manager's
            // static sendResponse.
            RpcResponse response = MessageConverter.createTemplateResponse(message);
            DeviceRpcManager.getInstance().getClass();
            DeviceRpcManager.sendResponse(response);
        }
    }

    /**
     * Incoming data messages are accepted and dropped.
     */
    @Override
    public final void onData(LocalMessage message) {
    }

    @Override
    public final void onResultReceived(int code, Object serializable) {
        // Mode 27 silences all result reporting.
        switch (this.mode) {
            case 27:
                return;
            default:
                String resultName;
                // Maps each result code to its name; 9 and any unlisted code give an empty name.
                switch (code) {
                    case 1:
                        resultName = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        resultName = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        resultName = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        resultName = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        resultName = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        resultName = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        resultName = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        resultName = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        resultName = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        resultName = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                    default:
                        resultName = "";
                        break;
                }
                // Codes 6, 7 and 8 log at error level, with the extra object cast to Throwable.
                // For example, code 7 logs RESULT_IO_EXCEPTION with its exception. Every other
                // code logs at debug level.
                if (code != 6 && code != 7 && code != 8) {
                    Log.d("ProfileInstaller", resultName);
                    return;
                } else {
                    Log.e("ProfileInstaller", resultName, (Throwable) serializable);
                    return;
                }
        }
    }

    @Override
    public final void onDiagnosticReceived(int code, Object data) {
        // The code and data are not inspected; unless mode is 27, every diagnostic logs the same
        // compressed-profile message.
        switch (this.mode) {
            case 27:
                return;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                return;
        }
    }

    /**
     * Mode 24 casts the preference to EditTextPreference and any other mode casts it to
     * ListPreference; a preference of the other type throws ClassCastException.
     */
    public final CharSequence summaryFor(Preference preference) {
        switch (this.mode) {
            case 24:
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                editTextPreference.getClass();
                // An empty or null stored text returns the resource string; otherwise the stored
                // text is shown.
                return TextUtils.isEmpty(editTextPreference.getText()) ? editTextPreference.getContext().getString(2131755433) : editTextPreference.getText();
            default:
                ListPreference listPreference = (ListPreference) preference;
                CharSequence entry = listPreference.getEntry();
                // An empty or null selected entry falls back to the same resource string as the
                // text case.
                if (TextUtils.isEmpty(entry)) {
                    return listPreference.getContext().getString(2131755433);
                }
                return entry;
        }
    }

    /**
     * Only the mode is recorded from these arguments.
     */
    public AppCallbacks(Class cls, Object token, int mode) {
        this.mode = mode;
    }

    /**
     * Only the mode is recorded from these arguments.
     */
    public AppCallbacks(Object first, Object second, Object third, int mode) {
        this.mode = mode;
    }

    /**
     * The no-argument form always uses mode 11.
     */
    public AppCallbacks() {
        this.mode = 11;
        new AtomicReference();
    }

    /**
     * Uses mode 22; only the mode is recorded.
     */
    public AppCallbacks(AboutActivity activity) {
        this.mode = 22;
    }
}
