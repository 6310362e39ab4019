/*
 * Wraps one 50dp square ImageView that plays a looping frame animation for a named character and
 * is positioned by translation. The frame count comes from FRAME_COUNTS. attach and detach add the
 * view to and remove it from a parent ViewGroup. Animators elsewhere write offsetX and then call
 * applyTranslation to move the view.
 */
package ui.animation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.listeners.ActionRunnable;
import app.runtime.AppUtils;

import java.util.HashMap;

public final class Sprite {
    public final Context context;
    public ViewGroup parent;
    public final ImageView view;
    public final String name;
    public final String prefix;
    public final int frameCount;
    public AnimationDrawable frames;
    public float baseX;
    public float baseY;
    public float offsetX;
    public float offsetY;
    /**
     * Maps a sprite name to an array whose first element is read as its frame count; a name not
     * listed gets one frame.
     */
    public static final HashMap<String, int[]> FRAME_COUNTS;

    static {
        FRAME_COUNTS = new HashMap<String, int[]>();
        Sprite.FRAME_COUNTS.put("miemie", new int[]{6, 100});
        Sprite.FRAME_COUNTS.put("tunzi", new int[]{5, 100});
        Sprite.FRAME_COUNTS.put("milo", new int[]{7, 100});
    }

    public Sprite(Context context, ViewGroup parent, String name) {
        super();
        this.context = context;
        this.parent = parent;
        this.name = name;
        // Frame resources are looked up as this prefix plus a 1-based index, so milo loads the
        // drawables milomove_1 through milomove_7.
        this.prefix = name.concat("move_");
        int[] info = Sprite.FRAME_COUNTS.get(name);
        frameCount = info != null ? info[0] : 1;
        this.view = new ImageView(context);
        this.view.setLayoutParams(new ViewGroup.LayoutParams(AppUtils.dpToPx(50.0F), AppUtils.dpToPx(50.0F)));
        this.view.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void attach() {
        if (parent == null) return;
        // An existing parent makes this a no-op, so repeated calls never add the view twice; the
        // view is added invisible and an ActionRunnable for this sprite is queued on it.
        if (view.getParent() != null) return;
        view.setVisibility(View.INVISIBLE);
        parent.addView(view);
        view.post(new ActionRunnable(0xf, this));
    }

    public void applyTranslation() {
        view.setTranslationX(baseX + offsetX);
        // The X offset is added but the Y offset is subtracted, so a positive offsetY moves the
        // view up.
        view.setTranslationY(baseY - offsetY);
    }

    public void detach() {
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
    }

    public void play() {
        if (frames == null) {
            AnimationDrawable animDrawable = new AnimationDrawable();
            boolean added = false;
            int i = 1;
            while (true) {
                if (i > frameCount) {
                    break;
                }
                int resId = context.getResources().getIdentifier(prefix + i, "drawable", context.getPackageName());
                if (resId != 0) {
                    Drawable drawable = context.getDrawable(resId);
                    if (drawable != null) {
                        animDrawable.addFrame(drawable, 100);
                        added = true;
                    }
                }
                i++;
            }
            // If no frame resolves, frames stays null and the view keeps its old image, so the
            // next play call tries loading again.
            if (!added) return;
            animDrawable.setOneShot(false); // 循环播放
            frames = animDrawable;
        }
        view.setImageDrawable(frames);
        frames.start();
    }

    public void stopAnimation() {
        if (frames != null && frames.isRunning()) {
            frames.stop();
        }
    }

}
