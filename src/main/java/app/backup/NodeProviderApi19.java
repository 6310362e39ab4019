package app.backup;

import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * The platform accessibility node provider of TaggedWrapper kind 15: it asks the wrapper for the
 * virtual view nodes (createHolder, createFallbackHolder for the focused one).
 */
public class NodeProviderApi19 extends AccessibilityNodeProvider {
    public final TaggedWrapper wrapper;

    public NodeProviderApi19(TaggedWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        // A null holder means there is no node for that virtual view id, and null is passed on to
        // the platform.
        AccessibilityNodeInfoCompat info = this.wrapper.createHolder(virtualViewId);
        return info == null ? null : info.unwrap();
    }
}
