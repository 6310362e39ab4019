/*
 * Process-wide event bus keyed by integer event type. Publishing an event stores a new copy in
 * that type's history and then calls every listener registered for the type. Registering a
 * listener adds it once and immediately replays the type's history to it; for types 6 and 12 that
 * history is then cleared. Each type has its own lock object, created on demand under a global
 * lock, so different types do not block each other. A listener exception is logged and does not
 * stop later listeners. The first dispatch failure is also reported once with code "512".
 */
package com.tencent.beacon.a.a;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.tencent.beacon.schedule.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class b {
    /**
     * A lazily created singleton. Being volatile lets the double-checked locking in a() publish a
     * fully built instance.
     */
    private static volatile b a;
    private final Object c = new Object();

    /**
     * Flips once, so at most one dispatch error report is sent per bus.
     */
    private AtomicBoolean f = new AtomicBoolean(false);

    private final SparseArray<List<d_2>> b_3 = new SparseArray<>();
    private final SparseArray<List<c_2>> d = new SparseArray<>();
    /**
     * Per-type lock objects, guarded by c. No code removes entries, so a type keeps the same lock
     * for the life of the bus.
     */
    private final SparseArray<Object> e = new SparseArray<>();

    private void c(c_2 beaconEvent) {
        d(beaconEvent);
        // Takes the type lock even when called from b(c_2), which already holds it. Java monitors
        // are reentrant, so this does not deadlock.
        final Object lockObj = b(beaconEvent.a);
        synchronized (lockObj) {
            List<d_2> eventListeners = c(beaconEvent.a);
            if (eventListeners == null) {
                return;
            }
            for (d_2 eventListener : eventListeners) {
                try {
                    eventListener.a(beaconEvent);
                } catch (Throwable throwable) {
                    com.tencent.beacon.base.util.c_2.a(throwable);
                    if (f.compareAndSet(false, true)) {
                        j_2.e().a("512", "dispatchEvent error", throwable);
                    }
                }
            }
        }
    }

    private void d(c_2 beaconEvent) {}

    private b() {}

    public static b a() {
        if (a == null) {
            synchronized (b.class) {
                if (a == null) {
                    a = new b();
                }
            }
        }
        return a;
    }

    public void b(@NonNull c_2 beaconEvent) {
        final Object lockObj = b(beaconEvent.a);
        synchronized (lockObj) {
            // History keeps a new c_2 built from the event's a and b, not the caller's object.
            c_2 beaconEvent2 = new c_2(beaconEvent.a, beaconEvent.b);
            List<c_2> eventsList = d.get(beaconEvent2.a);
            if (eventsList == null) {
                eventsList = new ArrayList<>();
                d.put(beaconEvent2.a, eventsList);
            }
            eventsList.add(beaconEvent2);

            // Dispatch happens inside the same lock as the history append. A concurrent
            // registration therefore sees the event either in its replay or as a live call, not
            // both.
            c(beaconEvent);
        }
    }

    public void a(final int eventType, final d_2 eventListener) {
        final Object lockObj = b(eventType);
        synchronized (lockObj) {
            List<d_2> eventListenerList = b_3.get(eventType);
            if (eventListenerList == null) {
                eventListenerList = new ArrayList<>();
                b_3.put(eventType, eventListenerList);
            }
            // A duplicate registration returns before replay, so the same listener never receives
            // the history twice.
            if (eventListenerList.contains(eventListener)) {
                return;
            }
            eventListenerList.add(eventListener);

            List<c_2> events = d.get(eventType);
            if (events == null) return;

            for (c_2 beaconEvent : events) {
                try {
                    eventListener.a(beaconEvent);
                } catch (Throwable throwable) {
                    com.tencent.beacon.base.util.c_2.a(throwable);
                }
            }

            // For types 6 and 12, the history is dropped after the first new listener's replay.
            // Later listeners only receive events published after that point.
            if (eventType == 6 || eventType == 12) {
                a(eventType);
            }
        }
    }

    private Object b(int eventCode) {
        Object ret;
        synchronized (c) {
            Object obj = e.get(eventCode);
            if (obj == null) {
                obj = new Object();
                e.put(eventCode, obj);
            }
            ret = obj;
        }
        return ret;
    }

    private List<d_2> c(int eventCode) {
        List<d_2> list = b_3.get(eventCode);
        // An empty listener list is treated the same as no list, so c(c_2) returns without
        // iterating.
        if (list != null && list.isEmpty()) {
            return null;
        }
        return list;
    }

    public void a(@NonNull c_2 beaconEvent) {
        // Does not dispatch on the calling thread. It passes a_2 of this package, wrapping the bus
        // and the event, to the shared scheduler's a(Runnable).
        com.tencent.beacon.a.b.b.a().a(new a_2(this, beaconEvent));
    }

    /**
     * Discards only the stored history for one type; registered listeners stay.
     */
    public void a(int eventCode) {
        final Object lockObj = b(eventCode);
        synchronized (lockObj) {
            d.remove(eventCode);
        }
    }
}
