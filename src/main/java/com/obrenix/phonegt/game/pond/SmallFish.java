/*
 * Gson-stored fry whose daysLeft starts at 2 and is saved under key "a".
 */
package com.obrenix.phonegt.game.pond;

import com.google.gson.annotations.SerializedName;

public final class SmallFish {
    @SerializedName("a")
    public int daysLeft = 2;
}
