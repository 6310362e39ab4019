/*
 * Handles clicks on the day-night scene's buttons. Index 0 opens the sweep scene. Any other index
 * calls cache.a with the scene's context, fades the pet view out over 500 ms, and after a 500 ms
 * delay slides the background 150 dp right over 1 s. Index 1 and the rest differ only in the end
 * listener id, 4 or 5.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.fragment.app.i_2;
import anim.AnimatorEndListener;
import com.obrenix.phonegt.util.PetGameUtils;
import app.runtime.AppUtils;

public final class SceneButtonClickListener2 implements View.OnClickListener {
    public final int index;
    public final DayNightScene byThis;

    public SceneButtonClickListener2(DayNightScene customSet, int i) {
        this.index = i;
        this.byThis = customSet;
    }

    @Override
    public final void onClick(View view) {
        i_2 dataCache = PetGameUtils.cache;
        switch (this.index) {
            case 0:
                this.byThis.host.openSweepScene(null);
                return;

            case 1:
                // contextRef.get() returns null if the context was collected, and that result is
                // passed to cache.a as is.
                dataCache.a(this.byThis.contextRef.get());

                ObjectAnimator animDown = ObjectAnimator.ofFloat(this.byThis.petView11, "alpha", 0f);
                animDown.setDuration(500);
                animDown.start();

                ObjectAnimator animBg = ObjectAnimator.ofFloat(this.byThis.backgroundImage, "translationX",
                        AppUtils.dpToPx(150f));
                animBg.setDuration(1000);
                animBg.setStartDelay(500); // 稍微延迟
                animBg.addListener(new AnimatorEndListener(4, this));
                animBg.start();

                return;

            default:

                dataCache.a(this.byThis.contextRef.get());

                ObjectAnimator animUp = ObjectAnimator.ofFloat(this.byThis.petView11, "alpha", 0f);
                animUp.setDuration(500);
                animUp.start();

                ObjectAnimator animBgGo = ObjectAnimator.ofFloat(this.byThis.backgroundImage, "translationX",
                        AppUtils.dpToPx(150f));
                animBgGo.setDuration(1000);
                animBgGo.setStartDelay(500); // 稍微延迟

                animBgGo.addListener(new AnimatorEndListener(5, this));

                animBgGo.start();
                return;
        }
    }
}
