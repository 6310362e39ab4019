/*
 * Runnable that draws a two-star burst at a point in a NormalScene's root, sizes both stars from
 * trash01 and starts them animating.
 */
package com.obrenix.phonegt.scene;

import app.pet.ui.DualViewRemoveListener;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrenix.phonegt.R;

public final class TapEffectTask implements Runnable {
    public final NormalScene owner;
    public final int x;
    public final int y;
    public final int extra;

    public TapEffectTask(NormalScene owner, int x, int y, int extra) {
        this.owner = owner;
        this.x = x;
        this.y = y;
        this.extra = extra;
    }

    @Override
    public final void run() {
        NormalScene owner = this.owner;
        int y = this.y;
        int x = this.x;
        // Skips the effect once the scene has stopped, so no views are added to a root that is
        // being left.
        if (owner.stopped) return;
        ImageView smallInstar = new ImageView((Context) owner.contextRef.get());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(owner.trash01.getWidth() + 40, owner.trash01.getHeight() + 40);
        smallInstar.setImageResource(R.drawable.health_ic_small_star);
        smallInstar.setScaleType(ImageView.ScaleType.FIT_CENTER);
        owner.sceneRoot.addView(smallInstar, params);
        // Each star box is larger than trash01 and shifted back by half the extra, so both frame
        // the same trash01-sized box whose corner is (x, y). With trash01 at 60 by 60 and a tap at
        // (300, 500), the small star is 100 by 100 at (280, 480) and the big one 80 by 80 at (290,
        // 490).
        smallInstar.setX((float) (x - 20));
        smallInstar.setY((float) (y - 20));
        ImageView bigInstar = new ImageView((Context) owner.contextRef.get());
        RelativeLayout.LayoutParams bigParams = new RelativeLayout.LayoutParams(owner.trash01.getWidth() + 20, owner.trash01.getWidth() + 20);
        bigInstar.setImageResource(R.drawable.xingxing);
        bigInstar.setScaleType(ImageView.ScaleType.FIT_CENTER);
        owner.sceneRoot.addView(bigInstar, bigParams);
        bigInstar.setX((float) (x - 10));
        bigInstar.setY((float) (y - 10));

        // The small star swings to -90 degrees and back in three 300 ms passes (900 ms), while the
        // big one fades out three times in 500 ms steps (1.5 s).
        ObjectAnimator smallAnimator = ObjectAnimator.ofFloat(smallInstar, "rotation", 0.0f, -90.0f);
        smallAnimator.setDuration(300);
        smallAnimator.setRepeatCount(2);
        smallAnimator.setRepeatMode(ValueAnimator.REVERSE);
        smallAnimator.start();
        ObjectAnimator bigAnimator = ObjectAnimator.ofFloat(bigInstar, "alpha", 1.0f, 0.0f);
        bigAnimator.setDuration(500);
        bigAnimator.setRepeatCount(2);
        bigAnimator.start();
        // The listener is attached to the shorter rotation, so it fires while the fade is still
        // running.
        smallAnimator.addListener(new DualViewRemoveListener(owner, smallAnimator, smallInstar, bigInstar, owner.sceneRoot, 7));
    }
}
