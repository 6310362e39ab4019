/*
 * Holds eight view references for one pet information row; it only groups references and has no
 * behaviour of its own.
 */
package app.friend.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class PetInfoHolder {

    public TextView titleText;
    public TextView valueText;
    public ImageView frameImage;
    public TextView levelText;
    public View divider;
    public ImageView badgeImage;
    public ImageView overlayImage;
    public ImageView iconImage;
}
