package app.listeners2;

import android.content.DialogInterface;

import com.obrenix.phonegt.bean.ConnectData;
import com.obrenix.phonegt.bean.RequstFriendData;
import com.obrenix.phonegt.game.FriendRequestListFragment;
import com.obrenix.phonegt.tcp.ConnectDataHelper;

import com.obrenix.phonegt.websocket.WebSocketClient;

import java.util.ArrayList;

/**
 * Confirm handler for deleting the friend request at position, which is captured when the dialog
 * is built.
 */
public final class FriendRequestDeleteListener implements DialogInterface.OnClickListener {

    public final FriendRequestListFragment fragment;

    public final int position;

    public FriendRequestDeleteListener(FriendRequestListFragment friendRequestListFragment, int i) {
        this.fragment = friendRequestListFragment;
        this.position = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        FriendRequestListFragment friendRequestListFragment = this.fragment;
        int i2 = this.position;
        // Re-checked on click, because the list may have changed while the dialog was open.
        if (friendRequestListFragment.isValidPosition(i2)) {
            ArrayList arrayList = friendRequestListFragment.items;
            int msgId = ((RequstFriendData) arrayList.get(i2)).msgId;
            ConnectData connectData = ConnectDataHelper.connectData;
            // Sends code 111 with the request's msgId. The item is removed locally right after
            // sending, without waiting for a reply.
            String message = "{\n  \"code\":111,\n  \"msgIds\":\"" + msgId + "\"\n}";
            WebSocketClient.getInstance().sendText(message);
            arrayList.remove(i2);
            // The footer and empty view depend on the item count, so they are refreshed after the
            // removal.
            friendRequestListFragment.adapter.notifyDataSetChanged();
            friendRequestListFragment.updateFooterText();
            friendRequestListFragment.updateEmptyView();
        }
    }
}
