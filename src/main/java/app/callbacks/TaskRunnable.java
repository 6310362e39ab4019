package app.callbacks;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.obrenix.phonegt.websocket.WebSocketClient;

import app.ui.listeners.DialogClickListener;

import com.obrenix.eggadventure.EggAdventureFragment;
import com.obrenix.kick.KickFragment;
import com.obrenix.phonegt.activity.BuyTicketActivity;
import com.obrenix.phonegt.custom.MovingSushiView;
import com.obrenix.phonegt.scene.ClassroomScene;
import com.obrenix.phonegt.scene.CourtyardPetScene;
import com.obrenix.phonegt.scene.CourtyardScene;
import com.obrenix.phonegt.scene.MultiTaskRunnable;
import com.obrenix.phonegt.scene.SceneCourtyard;
import com.obrenix.phonegt.util.PetGameUtils;
import com.tencent.cos.xml.CosTrackSonarService;
import com.tencent.qcloud.track.service.BeaconTrackService;

import java.lang.reflect.Method;

// import okhttp3.internal.connection.RealConnectionPool; (library kind 13)
// import okhttp3.internal.ws.RealWebSocket; (library kind 14)

/**
 * A single Runnable type carries many posted tasks, and kind picks both the action and the runtime
 * type of target. A mismatched pair fails with a ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                EggAdventureFragment fragment = (EggAdventureFragment) target;
                // The help button grows to 110% around its own centre. REVERSE with 10 repeats
                // makes it pulse, at 500 ms per leg, or 11 legs in all (5.5 s).
                fragment.pulseAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                fragment.pulseAnimation.setDuration(500L);
                fragment.pulseAnimation.setRepeatMode(Animation.REVERSE);
                fragment.pulseAnimation.setRepeatCount(10);
                fragment.helpButton.startAnimation(fragment.pulseAnimation);
                break;
            }

            case 1: {
                KickFragment kickFragment = (KickFragment) target;

                kickFragment.pulseAnimation = new ScaleAnimation(
                        1.0f, 1.1f,  // fromX, toX
                        1.0f, 1.1f,  // fromY, toY
                        Animation.RELATIVE_TO_SELF, 0.5f,  // pivotXType, pivotXValue
                        Animation.RELATIVE_TO_SELF, 0.5f   // pivotYType, pivotYValue
                );
                kickFragment.pulseAnimation.setDuration(500);  // each cycle
                kickFragment.pulseAnimation.setRepeatMode(Animation.REVERSE);
                kickFragment.pulseAnimation.setRepeatCount(10);

                kickFragment.helpButton.startAnimation(kickFragment.pulseAnimation);
                break;
            }

            case 2: {
                BuyTicketActivity activity = (BuyTicketActivity) target;
                // The payment-timeout check may fire after the user has already left or the poll
                // has stopped. Clearing polling first means the dialog is shown at most once.
                if (activity.polling && !activity.isDestroyed() && !activity.isFinishing()) {
                    activity.polling = false;
                    PetGameUtils.showMessageDialog(activity, "\u652f\u4ed8\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", new DialogClickListener(0, activity));
                }
                break;
            }

            case 3: {
                // The reconnect step that WebSocketClient.scheduleReconnect runs itself (its counters are private there); no project code constructs kind 3; kept as text:
                // WebSocketClient manager = (WebSocketClient) target;
                // // This task locks the same manager monitor as any other synchronized access to it,
                // // so the check of connected and the later connect cannot interleave with other
                // // locked updates.
                // synchronized (manager) {
                //     if (manager.connected) {
                //         System.out.println("WebSocket is already connected, skip reconnect");
                //         manager.cancelReconnect();
                //     } else {
                //         // The log shows attempt number retryCount+1 out of a fixed 10. The count
                //         // is raised only after connect() is called.
                //         System.out.printf("Reconnecting WebSocket... (%d/%d)%n", manager.retryCount + 1, 10);
                //         manager.connect();
                //         manager.retryCount++;
                //         // The delay doubles after each try, so a delay of 1 s becomes 2, 4, 8 and
                //         // so on.
                //         manager.retryDelay *= 2;
                //     }
                // }
                break;
            }

            case 4: {
                ((androidx.appcompat.app.AppCompatActivity) target).invalidateOptionsMenu();
                break;
            }

            case 5: {
                // Library kind (androidx.activity internals, not public API), kept as written:
                // androidx.activity.h_2 h = (androidx.activity.h_2) target;
                // // The stored runnable is run once and then cleared, so a second post of this task
                // // does nothing.
                // Runnable r = h.c;
                // if (r != null) {
                //     r.run();
                //     h.c = null;
                // }
                break;
            }

            case 6: {
                MovingSushiView movingSushiView = (MovingSushiView) this.target;
                movingSushiView.startMoving();
                break;
            }

            case 7: {

                CourtyardPetScene cp = (CourtyardPetScene) target;
                // The scene may stop before the delayed post fires, and starting the animation
                // then would animate a scene that has already been left.
                if (cp.stopped) {
                    break;
                }
                cp.petView.setStep(10.0f, 10.0f);
                cp.petView.setLoopCount(1);
                cp.petView.startAnimation();
                break;
            }

            case 8: {
                ClassroomScene s = (ClassroomScene) target;
                // The atomic destroyed flag keeps a late callback from switching scenes after
                // teardown.
                if (!s.destroyed.get()) {
                    s.host.openSceneOrMenu(0);
                }
                break;
            }

            case 9: {

                SceneCourtyard scene = (SceneCourtyard) target;
                if (scene.stopped) {
                    break;
                }
                scene.petView.setStep(10.0f, 10.0f);
                scene.petView.setLoopCount(1);
                scene.petView.startAnimation();
                break;
            }

            case 10: {

                CourtyardScene scene = (CourtyardScene) target;
                if (scene.stopped) {
                    break;
                }
                scene.petView.setStep(10.0f, 10.0f);
                scene.petView.setLoopCount(1);
                scene.petView.startAnimation();
                break;
            }

            case 11: {
                CosTrackSonarService.a((CosTrackSonarService) target);
                break;
            }

            case 12: {
                BeaconTrackService.b((BeaconTrackService) target);
                break;
            }

            case 13: {
                // Library kind (okhttp internals, not public API), kept as written:
                // RealConnectionPool.a((RealConnectionPool) target);
                break;
            }

            case 14: {
                // Library kind (okhttp internals, not public API), kept as written:
                // RealWebSocket.a((RealWebSocket) target);
                break;
            }

            default: {
                // This default case restarts the activity and skips activities that are already
                // finishing.
                Activity activity = (Activity) target;
                if (activity.isFinishing()) break;

                // On API 28 and later, a plain recreate() is used.
                if (Build.VERSION.SDK_INT >= 28) {
                    // Library field (not public API), kept as written:
                    // Class threadClass = z.d_2.a;
                    activity.recreate();
                    break;
                }
                // Library kind (ActivityRecreator's reflective relaunch for API 26-27): its cached ActivityThread
                // fields are not public API, kept as written; this SDK (28+) takes the recreate() above anyway.
                // int sdk = Build.VERSION.SDK_INT;
                // Class threadClass = z.d_2.a;
                // // Only API 26 and 27 take the reflective relaunch path. Any exception there falls
                // // back to recreate().
                // boolean isOreo = (sdk == 26 || sdk == 27);
                // boolean needReflection = isOreo;
                // Method r = z.d_2.f;

                // // Android 8.x 上通过反射重新启动 Activity，任何失败都退回普通 recreate
                // reflection:
                // if (!needReflection || r != null) {
                //     if (z.d_2.e != null || z.d_2.d != null) {
                //         try {
                //             Object token = z.d_2.c.get(activity);
                //             // A missing token or thread leaves the labelled block, and the code
                //             // then reaches the plain recreate() below.
                //             if (token == null) break reflection;

                //             Object activityThread = z.d_2.b.get(activity);
                //             if (activityThread == null) break reflection;

                //             Application application = activity.getApplication();
                //             z.c_2 callback = new z.c_2(activity);
                //             // The lifecycle callback is registered before the relaunch, and a task
                //             // posted in finally removes it whether the relaunch works or fails.
                //             application.registerActivityLifecycleCallbacks(callback);

                //             Handler handler = z.d_2.g;
                //             handler.post(
                //                     new MultiTaskRunnable(callback, token, 7, false)
                //             );

                //             boolean useRelaunch = (sdk == 26 || sdk == 27);

                //             try {
                //                 if (useRelaunch) {
                //                     r.invoke(activityThread, new Object[]{token, null, null, 0, false, null, null, false, false});
                //                 } else {
                //                     activity.recreate();
                //                 }
                //             } finally {
                //                 handler.post(
                //                         new MultiTaskRunnable(application, callback, 8, false)
                //                 );
                //             }
                //         } catch (Throwable t) {
                //             activity.recreate();
                //         }

                //         // This return skips the trailing recreate(), which the try path has
                //         // already handled.
                //         return;
                //     }
                // }

                activity.recreate();
                break;
            }
        }
    }
}
