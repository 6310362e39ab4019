package effects;

import android.view.View;

import com.obrenix.eggadventure.GameEventListener;
import com.obrenix.kick.KickFragment;

import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;

/**
 * Game-over callback of the whack-a-mole board (kind 2): when the board reports its hit count, the
 * fragment shows the count and its retry panel on the main thread, and each hit pays one coin as
 * event 666678, which PetInfoActivity adds to the pet's money.
 */
public final class EffectEndListener implements GameEventListener {
    public final int kind;
    public final Object target;

    public EffectEndListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onGameOver(int score) {
        // target must be a KickFragment; the cast fails for any other object.
        final KickFragment fragment = (KickFragment) this.target;
        // The board may report from another thread, so views are changed only inside the posted
        // runnable.
        AppExecutor.post(new Runnable() {
            @Override
            public void run() {
                // The fragment may have left the screen while the last round was running.
                if (!fragment.isAdded()) {
                    return;
                }
                fragment.statusText.setText(String.valueOf(score));
                fragment.titlePanel.setVisibility(View.GONE);
                fragment.retryPanel.setVisibility(View.VISIBLE);
                // A round with no hits posts no event; otherwise the coins equal the hits, e.g. 7
                // hits pay 7.
                if (score > 0) {
                    AppUtils.postEvent(new MessageEvent(666678, score));
                }
            }
        });
    }
}
