package com.obrenix.phonegt.game.pond;

/**
 * Marker type; click actions cast the listener to i_2.
 */
public interface FishPondListener {
}
