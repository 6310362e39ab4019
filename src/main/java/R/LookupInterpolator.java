/*
 * Maps an animation fraction through a table of evenly spaced samples. Inputs at or beyond 0 and 1
 * are clamped; other inputs find the segment they fall in and how far along it they lie.
 */
package R;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0F / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1.0F) {
            return 1.0F;
        } else if (input <= 0.0F) {
            return 0.0F;
        }

        // Five values give step 0.25, so input 0.6 gives position 2 and weight (0.6 - 0.5) / 0.25
        // = 0.4. The min keeps position + 1 inside the table.
        int position = Math.min((int) (input * (values.length - 1)), values.length - 2);

        float quantized = position * step;
        float diff = input - quantized;
        float weight = diff / step;

        return com.tencent.cos.xml.model.ci.ai.OutlinedHelpers.interpolate(values[position + 1], values[position], weight, values[position]);
    }
}
