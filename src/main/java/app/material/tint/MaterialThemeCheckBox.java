/*
 * Checkbox that can tint its button with a four-state color list computed from theme attributes.
 * The list is built on first use and cached per instance. When the view attaches, the tint is
 * applied again if theme colors are on and no button tint is set yet.
 */
package app.material.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.bumptech.glide.d_2;

import support.CompoundButtonTint;
import widget.TintCheckBox;

public final class MaterialThemeCheckBox extends TintCheckBox {
    /**
     * The rows are enabled+checked, enabled+unchecked, disabled+checked and disabled+unchecked. A
     * ColorStateList picks the first row that matches the view's state, so this order must stay in
     * step with the colors array.
     */
    public static final int[][] TINT_STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public boolean useMaterialThemeColors;

    public ColorStateList themeTintList;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tint is applied only if none exists, so a tint set explicitly before attach is kept.
        if (this.useMaterialThemeColors && CompoundButtonTint.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonTint.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning theme colors off clears the button tint entirely.
            CompoundButtonTint.setButtonTintList(this, null);
        }
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built once per instance. Later theme changes are not picked up once it is
        // cached.
        if (themeTintList == null) {
            int[] iArr = new int[TINT_STATES.length];
            int colorControlActivated = d_2.j(this, 2130968791);
            int colorSurface = d_2.j(this, 2130968807);
            int colorOnSurface = d_2.j(this, 2130968800);
            // Each entry lines up with the TINT_STATES row of the same index. Index 0 uses factor
            // 1.0, the enabled unchecked row uses 0.54, and both disabled rows use 0.38, so a
            // disabled box shows the same color whether checked or not.
            iArr[0] = d_2.n(colorSurface, 1.0f, colorControlActivated);
            iArr[1] = d_2.n(colorSurface, 0.54f, colorOnSurface);
            iArr[2] = d_2.n(colorSurface, 0.38f, colorOnSurface);
            iArr[3] = d_2.n(colorSurface, 0.38f, colorOnSurface);
            themeTintList = new ColorStateList(TINT_STATES, iArr);
        }
        return themeTintList;
    }

    /**
     * The three-argument constructor is the only one, and it passes straight to the superclass.
     */
    public MaterialThemeCheckBox(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
