/*
 * Caches the child views of one friend request row so the adapter can rebind a recycled row
 * without looking them up again.
 */
package app.friend.ui;

import android.view.View;
import android.widget.TextView;

import com.obrenix.phonegt.custom.CustomedVisitView;

public final class FriendRowHolder {
    public TextView nameText;
    public View separator;
    public TextView actionButton;
    public TextView statusText;
    public CustomedVisitView petView;
}
