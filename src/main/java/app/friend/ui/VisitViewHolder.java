/*
 * Caches the child views of one friend row so FriendChatAdapter can rebind recycled rows directly.
 */
package app.friend.ui;

import android.view.View;
import android.widget.TextView;

import com.obrenix.phonegt.custom.CustomedVisitView;

public final class VisitViewHolder {
    public TextView nameText;
    public TextView timeText;
    public View dividerView;
    public TextView onlineText;
    public CustomedVisitView visitView;
}
