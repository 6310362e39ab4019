/*
 * Holds the child views of one contact row so ContactAdapter can rebind a recycled row without
 * repeating the view lookups.
 */
package app.friend.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ContactViewHolder {
    public TextView nameText;
    public TextView countText;
    public ImageView badgeImage;
    public TextView statusText;
    public View overlayView;
    public ImageView iconImage;
    public ImageView arrowImage;
}
