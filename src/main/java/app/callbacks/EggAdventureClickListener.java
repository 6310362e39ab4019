/*
 * Handles clicks on the egg game screen for one fragment: modes 0 and 1 both stop the game and
 * then leave through the activity's back handling, and any other mode hides the help overlay.
 */
package app.callbacks;

import android.view.View;

import app.runtime.AppUtils;

import com.obrenix.eggadventure.EggAdventureFragment;

public final class EggAdventureClickListener implements View.OnClickListener {

    public final int mode;
    public final EggAdventureFragment fragment;

    public EggAdventureClickListener(EggAdventureFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        switch (this.mode) {
            case 0: {
                EggAdventureFragment eggAdventureFragment = fragment;

                // The game is stopped before going back, so it is no longer running as the
                // fragment leaves.
                eggAdventureFragment.stopGame();
                eggAdventureFragment.requireActivity().onBackPressed();
                break;
            }
            case 1: {

                fragment.stopGame();
                fragment.requireActivity().onBackPressed();
                break;
            }

            default: {

                EggAdventureFragment host = fragment;
                // When allowClick returns false, the tap leaves the overlay and animation as they
                // are; otherwise the pulse animation is cancelled only if it exists, and the
                // overlay is hidden.
                if (AppUtils.allowClick()) {
                    if (host.pulseAnimation != null) {
                        host.pulseAnimation.cancel();
                    }
                    host.helpOverlay.setVisibility(View.GONE);
                }
            }
        }
    }
}
