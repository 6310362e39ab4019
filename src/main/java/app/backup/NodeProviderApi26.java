package app.backup;

import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * NodeProviderApi19 that also answers which node has the given focus (API 26 and later).
 */
public final class NodeProviderApi26 extends NodeProviderApi19 {

    public NodeProviderApi26(TaggedWrapper wrapper) {
        super(wrapper);
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        // Null when no virtual view holds this focus; otherwise the platform node of the wrapper's
        // holder.
        AccessibilityNodeInfoCompat info = this.wrapper.createFallbackHolder(focus);
        return info == null ? null : info.unwrap();
    }
}
