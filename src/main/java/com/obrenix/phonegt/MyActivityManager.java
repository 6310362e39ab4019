/*
 * Keeps one process-wide instance that remembers the last Activity passed to it through a weak
 * reference, so holding it does not keep that Activity from being garbage-collected.
 */
package com.obrenix.phonegt;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MyActivityManager {
    private WeakReference<Activity> activityWeakReference;
    private static MyActivityManager instance = new MyActivityManager();

    private MyActivityManager() {

    }

    public static MyActivityManager getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        // Gives null until an Activity has been set, and again once the garbage collector has
        // cleared it.
        return activityWeakReference != null ? activityWeakReference.get() : null;
    }

    public void setCurrentActivity(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
    }
}
