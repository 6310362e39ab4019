/*
 * Mirrors OverlayPetScene.showOverlay on a WeatherPetScene base, differing only in the codes
 * passed to ClickHandler, ClickDispatcher and HideOnClickListener.
 */
package app.pet.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.callbacks.ClickDispatcher;
import app.game.ClickHandler;
import pet.dispatch.SceneHandler;

public abstract class OverlayWeatherScene
extends WeatherPetScene
implements OverlayHost {
    public OverlayWeatherScene(SceneHandler host) {
        super(host);
    }

    @Override
    public final void showOverlay() {
        // Relies on attach having set appContext and containerRef; the -1 layout params
        // (MATCH_PARENT) make the overlay cover the whole container.
        ViewGroup overlay = (ViewGroup)LayoutInflater.from(this.appContext.get()).inflate(2131493155, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        this.containerRef.get().addView(overlay, (ViewGroup.LayoutParams)params);
        overlay.setVisibility(View.VISIBLE);
        overlay.setOnClickListener((View.OnClickListener)new ClickHandler(19));
        overlay.findViewById(2131296370).setOnClickListener((View.OnClickListener)new ClickDispatcher(14, this));
        View dismissBtn = overlay.findViewById(2131296366);
        // Hiding leaves the overlay attached, so a later call stacks another one on top.
        dismissBtn.setOnClickListener((View.OnClickListener)new HideOnClickListener(overlay, 1));
    }
}
