/*
 * Routes clicks in the kick game fragment by an action code fixed at construction. Action 0
 * presses back on the host activity. Action 1 ends the running game and reports its hit count to
 * the game-over listener. Action 2 and any other code start a game.
 */
package app.kick;

import com.obrenix.eggadventure.GameEventListener;

import android.view.View;

import com.obrenix.kick.KickFragment;

public final class KickClickListener implements View.OnClickListener {
    public final int action;
    public final KickFragment fragment;

    public KickClickListener(KickFragment kickFragment, int i) {
        this.action = i;
        this.fragment = kickFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.getActivity().onBackPressed();
                return;
            case 1:
                MinesweeperView minesweeperView = this.fragment.mGame;
                if (minesweeperView != null) {
                    // Marks the game over before notifying the listener. The listener is then
                    // cleared, so a second click sets the game over again but does not report
                    // again.
                    minesweeperView.setOver(true);
                    GameEventListener pondListener = minesweeperView.gameOverListener;
                    if (pondListener != null) {
                        int i = minesweeperView.hitCount;
                        pondListener.onGameOver(i);
                        minesweeperView.gameOverListener = null;
                        return;
                    }
                    return;
                }
                return;
            case 2:
                this.fragment.startGame();
                return;
            default:
                this.fragment.startGame();
                return;
        }
    }
}
