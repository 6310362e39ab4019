package misc;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.pet.misc.WearCallback;

import com.obrenix.phonegt.MyActivityManager;

import java.lang.ref.WeakReference;

/**
 * Lifecycle callbacks that PetApplication registers: they keep the activity in front for the code
 * that shows dialogs and toasts from outside a screen (WearCallback.instance.getActivity and
 * MyActivityManager.getCurrentActivity). Both hold it weakly, so a finished screen is not kept.
 */
public final class Popup implements Application.ActivityLifecycleCallbacks {

    // The newest screen is current from its creation, before it comes to the front.
    private void setCurrent(Activity activity) {
        // Both stores are set together so the two lookups name the same screen.
        MyActivityManager.getInstance().setCurrentActivity(activity);
        WearCallback.instance.listener = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set on creation so dialogs shown while the screen is being built find it.
        setCurrent(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resuming makes an earlier screen current again after the one above it goes.
        setCurrent(activity);
    }

    /**
     * Pausing, stopping and saving change nothing; a paused screen stays current until another is
     * created or resumed.
     */
    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A destroyed screen that is still current is forgotten, so nothing shows on it.
        if (MyActivityManager.getInstance().getCurrentActivity() == activity) {
            MyActivityManager.getInstance().setCurrentActivity(null);
            WearCallback.instance.listener = null;
        }
    }
}
