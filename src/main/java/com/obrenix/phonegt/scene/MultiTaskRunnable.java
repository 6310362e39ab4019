package com.obrenix.phonegt.scene;

import android.app.Application;
import android.util.Log;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.obrenix.phonegt.util.PetGameUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

/**
 * One Runnable for many small jobs; kind picks the branch and sets the expected types of target
 * and payload.
 */
public final class MultiTaskRunnable implements Runnable {
    public final Object payload;
    public final Object target;
    public final int kind;

    public MultiTaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * payloadFirst is never read; this overload only lets callers pass the arguments in a
     * different order.
     */
    public MultiTaskRunnable(Object payload, Object target, int kind, boolean payloadFirst) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    // Library internals (task-result callbacks of a bundled Play/Tasks library) that no project code reaches; kept as text:
//    private void deliverFailure() {
//        // Locks on the target's c so a failure callback never runs at the same time as other code
//        // holding that lock.
//        synchronized (((z1.b) target).c) {
//            ((y1.a_2) ((z1.b) target).d).onFailure(((z1.c_2) payload).e());
//        }
//    }
//
//    private void deliverSuccess() {
//        synchronized (((z1.b) target).c) {
//            ((y1.b) ((z1.b) target).d).onSuccess(((z1.c_2) payload).f());
//        }
//    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The fishing scene's catch: the fish's name floats up over the scene.
                FishingScene trainOwner = ((TaskRunnable) target).scene;
                trainOwner.showMessage(trainOwner.container, (String) payload);
                PetGameUtils.cache.reload();
                break;
            case 1:
                CarShopScene11 sceneObj = (CarShopScene11) target;
                sceneObj.background.setImages((ArrayList) payload);
                sceneObj.background.start();
                break;
            // Library internals (futures, text-field watchers, lifecycle callbacks, ActivityRecreator, task
            // results) that no project code reaches; kept as text:
//            case 2:
//                i0.k_2 currentListener = (i0.k_2) payload;
//                try {
//                    // A CancellationException goes to a(), any other exception to b(), and a
//                    // normal result to c().
//                    Object result = ((Callable<?>) target).call();
//                    currentListener.c(result);
//                } catch (CancellationException ignored) {
//                    currentListener.a();
//                } catch (Exception error) {
//                    currentListener.b(error);
//                }
//                break;
//            case 3:
//                l1.b watcherHost = (l1.b) target;
//                H1.l_2 myWatcher = ((l1.e_2) watcherHost.b).d;
//                ((EditText) payload).removeTextChangedListener(myWatcher);
//                break;
//            case 4:
//                l1.h_2 watcherItem = (l1.h_2) target;
//                boolean current = ((AutoCompleteTextView) payload).isPopupShowing();
//                ((l1.l_2) watcherItem.c).g(current);
//                ((l1.l_2) watcherItem.c).i = current;
//                break;
//            case 5:
//                l1.b watcherHost2 = (l1.b) target;
//                l1.h_2 myPopupWatcher = ((l1.l_2) watcherHost2.b).d;
//                ((AutoCompleteTextView) payload).removeTextChangedListener(myPopupWatcher);
//                break;
//            case 6:
//                l1.b watcherHost3 = (l1.b) target;
//                l1.h_2 myWatcher2 = ((l1.q_2) watcherHost3.b).d;
//                ((EditText) payload).removeTextChangedListener(myWatcher2);
//                break;
//            case 7:
//                z.c_2 customListener = (z.c_2) payload;
//                // Stores target in the listener's field a; nothing else is done here.
//                customListener.a = target;
//                break;
//            case 8:
//                z.c_2 customListener2 = (z.c_2) target;
//                Application activity = (Application) payload;
//                activity.unregisterActivityLifecycleCallbacks(customListener2);
//                break;
//            case 9:
//                Object token = target;
//                Object activity2 = payload;
//                try {
//                    Method performStop = z.d_2.d;
//                    // Uses the four-argument stop method when it exists and falls back to the
//                    // three-argument one otherwise.
//                    if (performStop != null) {
//                        performStop.invoke(activity2, token, false, "AppCompat recreation");
//                    } else {
//                        z.d_2.e.invoke(activity2, token, false);
//                    }
//                } catch (RuntimeException error) {
//                    // Only the plain failure raised while stopping the activity is rethrown.
//                    boolean bail = error.getClass() == RuntimeException.class
//                            && error.getMessage() != null
//                            && error.getMessage().startsWith("Unable to stop");
//
//                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
//                    // rethrown; other RuntimeExceptions are dropped.
//                    if (bail) {
//                        throw error;
//                    }
//                } catch (Throwable error) {
//                    // Any other Throwable, including reflection failures, is logged and the run
//                    // ends normally.
//                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", error);
//                }
//                break;
//            case 10:
//                deliverFailure();
//                break;
//            case 11:
//                deliverSuccess();
//                break;
//            default:
//                /*
//                执行异步工作并写入结果
//                 */
//                try {
//                    j1.f_2 currentTask = (j1.f_2) payload;
//                    Object result = ((Callable<?>) target).call();
//                    z1.c_2 holder = (z1.c_2) currentTask.c;
//                    // Stores the result under holder.a, and only the first time, so a holder that
//                    // already has b set keeps its earlier result.
//                    synchronized (holder.a) {
//                        if (!holder.b) {
//                            holder.b = true;
//                            holder.c = result;
//                            holder.a.notifyAll();
//                            holder.d();
//                        }
//                    }
//                } catch (Exception error) {
//                    ((j1.f_2) payload).h(error);
//                }
        }
    }
}
