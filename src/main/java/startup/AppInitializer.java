/*
 * Discovers startup initializer classes listed in a metadata Bundle and creates each one once.
 * discoverInitializers keeps bundle keys whose value equals a marker string resource and whose
 * class is a ProfileInstallerInitializer. It passes each of them to initializeClass with a fresh
 * in-progress set. initializeClass uses that set to detect cycles, instantiates the class, posts
 * its work and records the result in initialized, so a second request for the same class does
 * nothing.
 */
package startup;

import dnssec.ExecutorException;

import app.core.AppCallbacks;

import profile.FrameScheduler;
import profile.Popup;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import tracing.TraceCompat;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import android.os.Trace;

public final class AppInitializer {

    public static volatile AppInitializer instance = null;

    public static final Object LOCK = new Object();

    public final Context context;

    /**
     * Grows across calls and is not cleared in this class.
     */
    public final HashSet discovered;

    public final HashMap initialized;

    public AppInitializer(Context context) {
        // Only the application context is kept, so this object does not hold on to a shorter-lived
        // context.
        this.context = context.getApplicationContext();
        discovered = new HashSet();
        initialized = new HashMap();
    }

    public final void discoverInitializers(Bundle bundle) {
        String startupMarker = this.context.getString(2131755073);
        if (bundle != null) {
            try {
                Set<String> keySet = bundle.keySet();
                HashSet<Class> hashSet = new HashSet<>();
                for (String className : keySet) {
                    if (startupMarker.equals(bundle.getString(className, null))) {
                        Class cls = ProfileInstallerInitializer.class;
                        Class<?> initializerClass = Class.forName(className);
                        if (cls.isAssignableFrom(initializerClass)) {
                            this.discovered.add(initializerClass);
                        }
                    }
                }
                // Every discovered class is visited, including ones from earlier calls; those
                // already in initialized are skipped inside initializeClass.
                for (Class discoveredClass : (HashSet<Class>) this.discovered) {
                    initializeClass(discoveredClass, hashSet);
                }
            } catch (ClassNotFoundException e) {
                // A listed class that cannot be loaded aborts discovery, wrapped in
                // ExecutorException.
                throw new ExecutorException(e);
            }
        }
    }

    public final void initializeClass(Class cls, HashSet set) {
        boolean traceEnabled = TraceCompat.isEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(cls.getSimpleName());
            }
            // The set holds classes whose initialization is under way, so meeting one again means
            // a cycle.
            if (set.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            HashMap hashMap = this.initialized;
            if (!hashMap.containsKey(cls)) {
                set.add(cls);
                try {
                    ProfileInstallerInitializer initializer =
                            (ProfileInstallerInitializer) cls.getDeclaredConstructor(null).newInstance(null);
                    initializer.getClass();
                    List list = Collections.EMPTY_LIST;
                    if (!list.isEmpty()) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            Class dependency = (Class) it.next();
                            if (!hashMap.containsKey(dependency)) {
                                initializeClass(dependency, set);
                            }
                        }
                    }
                    Context context = this.context;
                    AppCallbacks c;
                    // On API 24 and above, the initializer and application context are posted as a
                    // Popup to FrameScheduler; below that nothing is posted, and either way the
                    // recorded value is a new AppCallbacks.
                    if (Build.VERSION.SDK_INT < 24) {
                        c = new AppCallbacks(29);
                    } else {
                        Context applicationContext = context.getApplicationContext();
                        FrameScheduler.post(new Popup(initializer, applicationContext));
                        c = new AppCallbacks(29);
                    }
                    // Leaving the in-progress set before recording lets later requests see the
                    // class as done, not as a cycle.
                    set.remove(cls);
                    hashMap.put(cls, c);
                } catch (Throwable th) {
                    throw new ExecutorException(th);
                }
            } else {
                hashMap.get(cls);
            }
        } finally {
            Trace.endSection();
        }
    }

}
