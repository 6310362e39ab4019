package com.obrenix.eggadventure;

/**
 * Told when an egg adventure round ends: the number of eggs that reached the nest.
 */
public interface GameEventListener {
    /**
     * Called once per round from throwEgg on the UI thread, after the last miss; score may be 0.
     * GameView.stop never calls it.
     */
    void onGameOver(int score);
}
