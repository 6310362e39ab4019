/*
 * Static helpers that each forward one call to the Android object passed first: setting an
 * EditorInfo's content MIME types, or saving styleable attribute data on a RecyclerView or
 * ViewPager2. No state is kept, and the overload is chosen by the first argument's type.
 */
package androidx.tracing;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    public static void m(EditorInfo m, String[] strArr) {
        // The array reference itself is stored, so later changes the caller makes to the array
        // show through the EditorInfo field.
        m.contentMimeTypes = strArr;
    }

    /**
     * All six remaining arguments go to the View method unchanged and in the same order.
     */
    public static void m(RecyclerView m, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        m.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, defStyleRes);
    }

    public static void m(ViewPager2 m, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        m.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, defStyleRes);
    }
}
