/*
 * Mutable per-game counters tied to one Gameview; a new game starts with 650 time left, and score,
 * level, combo and start time at zero.
 */
package app.game;

import com.obrenix.golden.Gameview;

/**
 * GameState 表示当前游戏的状态快照
 */
public final class GameState {
    public final Gameview gameview;
    public int score;
    public int timeLeft;
    public int level;
    public int combo;
    public long startTime;

    public GameState(Gameview gv){
        gameview = gv;
        score = 0;
        timeLeft = 650;
        level = 0;
        combo = 0;
        startTime = 0;
    }
}
