/*
 * Runnable posted to act on a child view later: kind 0 hides it through DialogHelper, and any
 * other kind removes it from the parent directly.
 */
package app.listeners2;

import android.view.View;
import android.view.ViewGroup;

import viewutils.DialogHelper;

public final class DelayedRemoveTask implements Runnable {

    public final int kind;

    public final ViewGroup parent;
    public final View child;

    /**
     * Child comes before parent in the arguments, the reverse of the field order.
     */
    public DelayedRemoveTask(int kind, View child, ViewGroup parent) {
        this.kind = kind;
        this.parent = parent;
        this.child = child;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view = child;
        switch (kind) {
            case 0:
                DialogHelper.hideView(parent, view);
                break;
            default:
                parent.removeView(view);
                break;
        }
    }
}
