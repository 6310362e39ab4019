/*
 * Handles dialog button clicks, with the kind set at construction choosing both the action and the
 * class the target is cast to. The actions are: sending a code-102 message carrying a friend's
 * user ID over the web socket; replacing the current activity with FullgameActivity; going back;
 * confirming a sync download; opening login; deregistering the account behind a loading dialog;
 * clearing the login state; applying a list preference choice; or forwarding the click to a
 * wrapped listener.
 */
package app.listeners2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.preference.ListPreference;
import androidx.preference.ListPreferenceDialogFragmentCompat;

import app.backup.TaggedWrapper;
import app.core.AppCallbacks;
import app.handlers.AboutClickListener;
import app.handlers.SettingClickListener;
import activity.FragmentHost;
import com.obrenix.phonegt.websocket.WebSocketClient;
import com.obrenix.phonegt.activity.FullgameActivity;
import com.obrenix.phonegt.activity.LoginActivity;
import com.obrenix.phonegt.bean.ConnectData;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.network.api.pay.UserApi;
import com.obrenix.phonegt.setting.AboutActivity;
import com.obrenix.phonegt.tcp.ConnectDataHelper;
import com.obrenix.phonegt.util.PetGameUtils;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public DialogButtonListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                FriendActionClickListener friendActionClickListener = (FriendActionClickListener) this.target;
                int faId = friendActionClickListener.fragment.friendData.userID;
                ConnectData connectData = ConnectDataHelper.connectData;
                // The JSON is built by string concatenation, and faId is an int; e.g. user 12
                // yields {"code":102,"faId":12} with line breaks and indentation.
                String sendData = "{\n  \"code\":102,\n  \"faId\":" + faId + "\n}";
                WebSocketClient.getInstance().sendText(sendData);
                return;
            case 1:
                dialogInterface.dismiss();
                ListFragment listFragment = (ListFragment) this.target;
                Intent intent = new Intent(listFragment.getActivity(), FullgameActivity.class);
                listFragment.startActivity(intent);
                // Finishing after startActivity lets the new FullgameActivity take the place of
                // the current activity.
                listFragment.getActivity().finish();
                return;
            case 2:
                dialogInterface.dismiss();
                SyncController syncController = (SyncController) this.target;
                syncController.activity.onBackPressed();
                return;
            case 3:
                SyncClickListener syncClickListener = (SyncClickListener) this.target;
                syncClickListener.confirmDownload();
                return;
            case 4:
                TaggedWrapper wrapper = (TaggedWrapper) this.target;
                // The wrapper's target must be a ListFragment; its activity serves as the context
                // and, cast to FragmentHost, as the Intent's source.
                Context context = ((ListFragment) wrapper.target).getActivity();
                FragmentHost host = (FragmentHost) ((ListFragment) wrapper.target).getActivity();
                context.startActivity(new Intent(host, LoginActivity.class));
                return;
            case 5:
                AboutActivity aboutActivity = ((AboutClickListener) this.target).activity;
                int defaultMode = AboutActivity.DEFAULT_MODE;
                // The loading dialog is shown before deregister starts, and AppCallbacks is given
                // the activity for handling the result.
                PetGameUtils.showLoadingDialog(aboutActivity, "加载中...");
                UserApi userApi = new UserApi();
                userApi.deregister(PetGameUtils.user.getAccount(), new AppCallbacks(aboutActivity));
                return;
            case 6:
                PetGameUtils.clearLoginState();
                ((SettingClickListener) this.target).fragment.refreshVipAndAccount();
                return;
            case 7:
                ListPreferenceDialogFragmentCompat dialogFragment = (ListPreferenceDialogFragmentCompat) target;
                // The value of the clicked index i is applied before dismissing, so the dismissal
                // sees the chosen entry.
                // Library kind: the clicked index field is not public API, kept as written:
                // dialogFragment.s0 = i;
                ListPreference listPreference = (ListPreference) dialogFragment.getPreference();
                // Index i is the clicked row and indexes the entry values directly; the value is
                // set only if the change listener accepts it.
                String entryValue = listPreference.getEntryValues()[i].toString();
                if (listPreference.callChangeListener(entryValue)) {
                    listPreference.setValue(entryValue);
                }
                // The negative button is recorded through the public onClick, so closing does not
                // reapply the entry that was selected when the dialog opened.
                dialogFragment.onClick(dialogInterface, DialogInterface.BUTTON_NEGATIVE);
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                DialogInterface.OnClickListener customListener = (DialogInterface.OnClickListener) this.target;
                // With a null listener the click only dismisses the dialog.
                if (customListener != null) {
                    customListener.onClick(dialogInterface, i);
                    return;
                }
                return;
        }
    }

    /**
     * Set once in the constructor; values 0 to 7 have their own branch, and any other value
     * forwards the click to the target as a listener.
     */
    public final int kind;
    public final Object target;
}
