/*
 * Wraps a click listener so that a click cancels the pending DelayedRemoveTask, runs the wrapped
 * listener, then hides the child through DialogHelper.
 */
package app.listeners2;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import viewutils.DialogHelper;

public final class DelayedClickWrapper implements View.OnClickListener {

    public final View.OnClickListener delegate;

    public final Handler handler;

    public final DelayedRemoveTask removeTask;

    public final ViewGroup parent;

    public final View child;

    public DelayedClickWrapper(Handler handler, DelayedRemoveTask removeTask, View.OnClickListener delegate, ViewGroup parent, View child) {
        this.handler = handler;
        this.removeTask = removeTask;
        this.delegate = delegate;
        this.parent = parent;
        this.child = child;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Cancelling first stops the scheduled task from acting on the child again after this
        // click has hidden it.
        handler.removeCallbacks(removeTask);
        delegate.onClick(view);
        DialogHelper.hideView(parent, child);
    }
}
