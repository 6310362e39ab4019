package app.listeners;

/**
 * One cell of the minesweeper grid (MinerSweeperActivity and MinerSweeperFragment): whether it
 * holds a mine, how many of its eight neighbours do, and whether the player has revealed or flagged
 * it.
 */
public final class CellBitmaps {
    public boolean mine;
    /**
     * 0 to 8, set once when the board is made.
     */
    public int neighborCount;
    public boolean revealed;
    public boolean flagged;
}
