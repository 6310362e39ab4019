package pet.dispatch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.obrenix.phonegt.game.PetFragment;

/**
 * Ends the black fade that SceneHandler.fadeOutOverlay lays over PetFragment when a scene opens:
 * once the fade animation ends, the overlay view leaves the fragment's root view.
 */
public final class FadeListener extends AnimatorListenerAdapter {
    public final SceneHandler handler;
    public final Animator animator;
    public final View overlay;
    public final int kind;

    public FadeListener(SceneHandler handler, Animator animator, View overlay, int kind) {
        this.handler = handler;
        this.animator = animator;
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removed first so a reused or restarted animator does not call this listener again.
        this.animator.removeListener(this);
        // handler.host must be a PetFragment; the cast fails otherwise.
        PetFragment fragment = (PetFragment) this.handler.host;
        // The fragment may have dropped its views meanwhile; then there is nothing to remove.
        if (fragment.rootView != null) {
            fragment.rootView.removeView(this.overlay);
        }
    }
}
