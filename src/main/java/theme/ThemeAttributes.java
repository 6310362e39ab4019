/*
 * Reads three attributes from the context's theme through AttrUtil.resolveAttr, falling back to
 * false or 0 when one does not resolve, and records the display density; all values are fixed at
 * construction.
 */
package theme;

import android.content.Context;
import android.util.TypedValue;

import attr.AttrUtil;

/**
 * 描述：从主题中读取的属性值以及屏幕密度
 */
public final class ThemeAttributes {
    public final boolean enabled;
    public final int colorAttr;
    public final int styleAttr;
    public final float density;

    public ThemeAttributes(Context context) {
        TypedValue value = AttrUtil.resolveAttr(context, 2130968921);
        // True only for a resolved boolean attribute with non-zero data; any other type reads as
        // false.
        this.enabled = value != null && value.type == TypedValue.TYPE_INT_BOOLEAN && value.data != 0;

        value = AttrUtil.resolveAttr(context, 2130968920);
        this.colorAttr = (value != null) ? value.data : 0;

        value = AttrUtil.resolveAttr(context, 2130968807);
        this.styleAttr = (value != null) ? value.data : 0;

        this.density = context.getResources().getDisplayMetrics().density;
    }
}
