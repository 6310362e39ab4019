/*
 * Redraws one of two game views from Choreographer frames, at most once per minimum gap, and posts
 * itself again each frame while that view is still running. Kind 0 drives the eggadventure
 * GameView and stops once it is paused; any other kind drives the golden Gameview. Each view's own
 * timestamp field carries the last redraw time from one frame to the next.
 */
package app.callbacks;

import android.view.Choreographer;
import android.view.View;

import com.obrenix.eggadventure.GameView;
import com.obrenix.golden.Gameview;

public final class FrameTickCallback implements Choreographer.FrameCallback {

    public final int kind;
    public final View view;

    public FrameTickCallback(View view, int kind) {

        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {

        switch (kind) {
            case 0: {
                // Timing uses the wall clock from System.currentTimeMillis, and frameTimeNanos is
                // not read.
                long currentTime = System.currentTimeMillis();
                GameView gameView = (GameView) this.view;
                // A zero time means no frame has been seen yet; setting it to now makes the first
                // redraw wait a full gap.
                if (gameView.lastFrameTime == 0L) {
                    gameView.lastFrameTime = currentTime;
                }
                // Redraws come at least 10 ms apart, so at most about 100 per second; frames
                // inside the gap only post the next callback.
                if (currentTime - gameView.lastFrameTime >= 10L) {
                    gameView.invalidate();
                    gameView.lastFrameTime = currentTime;
                }
                // Once the view is paused no further frame is posted, so drawing resumes only when
                // this callback is posted again.
                if (!gameView.paused) {
                    // 未暂停时继续排下一帧
                    Choreographer.getInstance().postFrameCallback(this);
                }

                break;
            }

            default: {
                long currentTime = System.currentTimeMillis();
                Gameview gameView = (Gameview) this.view;
                if (gameView.lastUpdateTime == 0L) {
                    gameView.lastUpdateTime = currentTime;
                }
                // This view uses a 12 ms minimum gap, or about 83 redraws per second. Posting
                // stops once the view is detached or its state is 5.
                if (currentTime - gameView.lastUpdateTime >= 12L) {
                    gameView.invalidate();
                    gameView.lastUpdateTime = currentTime;
                }
                if (!gameView.detached && gameView.state != 5) {
                    Choreographer.getInstance().postFrameCallback(this);
                }

                break;
            }
        }
    }
}
