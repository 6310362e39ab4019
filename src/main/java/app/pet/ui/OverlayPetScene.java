/*
 * Adds a full-screen overlay to a PetSceneBase scene and wires the overlay background, one inner
 * view and a dismiss view to separate click listeners.
 */
package app.pet.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.callbacks.ClickDispatcher;
import app.game.ClickHandler;
import pet.dispatch.SceneHandler;

public abstract class OverlayPetScene
extends PetSceneBase
implements OverlayHost {
    public OverlayPetScene(SceneHandler host) {
        super(host);
    }

    @Override
    public final void showOverlay() {
        // Relies on attach having set appContext and containerRef, since neither reference is
        // null-checked here.
        ViewGroup overlay = (ViewGroup)LayoutInflater.from(this.appContext.get()).inflate(2131493155, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        this.containerRef.get().addView(overlay, (ViewGroup.LayoutParams)params);
        overlay.setVisibility(View.VISIBLE);
        overlay.setOnClickListener((View.OnClickListener)new ClickHandler(18));
        overlay.findViewById(2131296370).setOnClickListener((View.OnClickListener)new ClickDispatcher(13, this));
        View dismissBtn = overlay.findViewById(2131296366);
        // Dismiss only hides the overlay with GONE, so it remains in the container and each
        // showOverlay call inflates and adds a new one.
        dismissBtn.setOnClickListener((View.OnClickListener)new HideOnClickListener(overlay, 0));
    }
}
