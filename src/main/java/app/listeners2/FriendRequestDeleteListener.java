/*
 * Deletes one pending friend request after a dialog click. It sends a delete message carrying the
 * request's msgId over the shared WebSocketClient, then removes the row from the fragment's list
 * and refreshes the adapter, footer and empty view.
 */
package app.listeners2;

import android.content.DialogInterface;

import com.obrenix.phonegt.bean.ConnectData;
import com.obrenix.phonegt.bean.RequstFriendData;
import com.obrenix.phonegt.game.FriendRequestListFragment;
import com.obrenix.phonegt.tcp.ConnectDataHelper;

import com.obrenix.phonegt.websocket.WebSocketClient;

import java.util.ArrayList;

public final class FriendRequestDeleteListener implements DialogInterface.OnClickListener {

    public final FriendRequestListFragment fragment;

    /**
     * Index into the fragment's items, fixed when the listener is built and checked again with
     * isValidPosition at click time.
     */
    public final int position;

    public FriendRequestDeleteListener(FriendRequestListFragment friendRequestListFragment, int position) {
        this.fragment = friendRequestListFragment;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        FriendRequestListFragment friendRequestListFragment = this.fragment;
        int position = this.position;
        // An out-of-range position does nothing: no message is sent and the list is left
        // unchanged.
        if (friendRequestListFragment.isValidPosition(position)) {
            ArrayList arrayList = friendRequestListFragment.items;
            int msgId = ((RequstFriendData) arrayList.get(position)).msgId;
            ConnectData connectData = ConnectDataHelper.connectData;
            // For msgId 42 this sends {"code":111,"msgIds":"42"} with line breaks; the id is
            // written as a JSON string.
            String message = "{\n  \"code\":111,\n  \"msgIds\":\"" + msgId + "\"\n}";
            WebSocketClient.getInstance().sendText(message);
            // The row is removed right after sending, without waiting for a reply. msgId is read
            // before removal because afterwards this position points at a different item.
            arrayList.remove(position);
            friendRequestListFragment.adapter.notifyDataSetChanged();
            friendRequestListFragment.updateFooterText();
            friendRequestListFragment.updateEmptyView();
        }
    }
}
