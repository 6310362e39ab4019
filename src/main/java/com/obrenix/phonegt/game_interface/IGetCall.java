/*
 * Adds or removes an Android View on a container that the implementing class owns.
 */
package com.obrenix.phonegt.game_interface;

import android.view.View;

/**
 * 接通电话的开关
 */

public interface IGetCall {
    public void addView(View View);
    public void removeView(View view);
}
