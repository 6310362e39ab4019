/*
 * Handles the buttons on the internet room screen. One listener class serves several buttons
 * through its kind: leaving, copying the room number to the clipboard, and opening the friend
 * list.
 */
package app.listeners2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import com.obrenix.phonegt.game.InternetFragment;
import com.obrenix.phonegt.util.PetGameUtils;

import com.obrenix.phonegt.websocket.WebSocketClient;

public final class InternetClickListener implements View.OnClickListener {
    public final int kind;
    public final InternetFragment fragment;

    public InternetClickListener(InternetFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        InternetFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                // The screen is popped before the code 16 message is sent, so the message goes out
                // even though the fragment is already off the back stack.
                fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
                WebSocketClient.getInstance().sendText("{\n  \"code\":16\n}");
                return;
            case 1:
                // TextUtils.isEmpty is true for both null and "", so with no session text nothing
                // is copied and a failure toast shows.
                if (TextUtils.isEmpty(fragment.sessionText)) {
                    PetGameUtils.showToast(fragment.requireContext(), "复制房间号失败！");
                    return;
                }
                ClipData newPlainText = ClipData.newPlainText("label", fragment.sessionText);
                ((ClipboardManager) fragment.requireActivity().getSystemService("clipboard")).setPrimaryClip(newPlainText);
                PetGameUtils.showToast(fragment.requireContext(), "复制成功！");
                return;
            case 2:
                PetGameUtils.showMyFriendListFragment(fragment.requireActivity());
                return;
            // The default kind repeats kind 0: it pops the screen and sends the same message.
            default:
                fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
                WebSocketClient.getInstance().sendText("{\n  \"code\":16\n}");
                return;
        }
    }
}
