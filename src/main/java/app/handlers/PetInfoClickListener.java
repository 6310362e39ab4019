/*
 * Dispatches clicks on the pet info screen according to the action fixed at construction. Action 0
 * closes the activity, while 1 and 2 swap ListFragment and PetStateFragment into one container.
 * Action 3 builds and shows the cloud-sync dialog, and 4 and all other values forward to the
 * activity's pending scene. Actions 1 to 3 share three guards, checked on every click: no sync in
 * progress according to ConnectDataHelper, the View held in PetGameUtils.overlayCache not attached
 * to a window, and GoldenMinerFragment not running. If any guard fails, the click does nothing.
 */
package app.handlers;

import app.listeners2.DismissListener;
import app.listeners2.SyncClickListener;
import app.listeners2.SyncController;
import app.pet.ui.SceneCallback;
import app.pet.ui.WeatherPetScene;
import app.runtime.AppUtils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.i_2;

import com.obrenix.golden.GoldenMinerFragment;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.OtherManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game.PetStateFragment;
import com.obrenix.phonegt.setting.PetInfoActivity;
import com.obrenix.phonegt.tcp.ConnectDataHelper;
import com.obrenix.phonegt.util.PetGameUtils;
import com.obrenix.phonegt.wearos.ConnectionHolder;
import com.obrenix.phonegt.wearos.PairedDeviceInfo;
import com.obrenix.phonegt.wearos.WearDeviceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import transfer.TransferHandler;
import ui.compat.FragmentUtils;

public final class PetInfoClickListener implements View.OnClickListener {
    public final int action;
    public final PetInfoActivity activity;

    public PetInfoClickListener(PetInfoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        i_2 cache = PetGameUtils.overlayCache;
        PetInfoActivity activity = this.activity;
        switch (action) {
            case 0: {
                // Leaving while the miner game runs is refused with a toast, and the activity
                // stays open.
                if (GoldenMinerFragment.running) {
                    Toast.makeText(activity, "请先退出矿工~", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    activity.finish();
                    break;
                }
            }
            case 1: {
                if (!ConnectDataHelper.isSyncing()) {
                    View overlayView = (View) cache.c;
                    if (overlayView == null || !overlayView.isAttachedToWindow()) {
                        if (!GoldenMinerFragment.running) {
                            // Tapping while the list is already present does nothing, which keeps
                            // a second ListFragment off the back stack.
                            if (activity.getSupportFragmentManager().findFragmentByTag("ListFragment") != null) {
                                break;
                            }
                            // Each of the other panels that is present pops one back-stack entry.
                            // popBackStack() only queues the pop, and the add below is queued
                            // after it, so the pops run first.
                            if (activity.getSupportFragmentManager().findFragmentByTag("PetStateFragment") != null) {
                                activity.getSupportFragmentManager().popBackStack();
                            }
                            if (activity.getSupportFragmentManager().findFragmentByTag("DogStateFragment") != null) {
                                activity.getSupportFragmentManager().popBackStack();
                            }
                            if (activity.getSupportFragmentManager().findFragmentByTag("InternetFragment") != null) {
                                activity.getSupportFragmentManager().popBackStack();
                            }
                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = FragmentUtils.createTransaction(fragmentManager, fragmentManager);
                            String tag = "ListFragment";
                            // The first argument is the container view id; a new
                            // ListFragment.newInstance(1) is built on each click that gets this
                            // far.
                            fragmentTransaction.add(2131296448, ListFragment.newInstance(1), tag);
                            // Putting the add on the back stack lets a later popBackStack() from
                            // action 2, or the Back button, remove this panel again.
                            fragmentTransaction.addToBackStack(tag);
                            // commitAllowingStateLoss() avoids the IllegalStateException that
                            // commit() throws after the activity's state has been saved, at the
                            // cost of losing this change if that state is restored.
                            fragmentTransaction.commitAllowingStateLoss();
                            break;
                        }
                    }
                }
                break;
            }
            case 2: {
                if (!ConnectDataHelper.isSyncing()) {
                    View overlayView = (View) cache.c;
                    if (overlayView != null && overlayView.isAttachedToWindow()) {
                        break;
                    } else if (!GoldenMinerFragment.running) {
                        // This mirrors action 1 with the roles swapped: an existing
                        // PetStateFragment ends the click, and a ListFragment is among the panels
                        // popped.
                        if (activity.getSupportFragmentManager().findFragmentByTag("PetStateFragment") != null) {
                            break;
                        }
                        if (activity.getSupportFragmentManager().findFragmentByTag("ListFragment") != null) {
                            activity.getSupportFragmentManager().popBackStack();
                        }
                        if (activity.getSupportFragmentManager().findFragmentByTag("DogStateFragment") != null) {
                            activity.getSupportFragmentManager().popBackStack();
                        }
                        if (activity.getSupportFragmentManager().findFragmentByTag("InternetFragment") != null) {
                            activity.getSupportFragmentManager().popBackStack();
                        }
                        FragmentManager fragmentManager2 = activity.getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction2 = FragmentUtils.createTransaction(fragmentManager2, fragmentManager2);
                        String tag2 = "PetStateFragment";
                        fragmentTransaction2.add(2131296448, new PetStateFragment(), tag2);
                        fragmentTransaction2.addToBackStack(tag2);
                        fragmentTransaction2.commitAllowingStateLoss();
                        break;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
            case 3: {
                if (!ConnectDataHelper.isSyncing()) {
                    View overlayView2 = (View) cache.c;
                    if ((overlayView2 == null || !overlayView2.isAttachedToWindow()) && !GoldenMinerFragment.running) {
                        SyncController dialog = new SyncController(activity, 2131820773);
                        // The layout is inflated with the application instance as context, not the
                        // activity.
                        LayoutInflater layoutInflater = LayoutInflater.from(PetApplication.instance);
                        dialog.setContentView(layoutInflater.inflate(2131492919, null));
                        if (activity instanceof Activity) {
                            dialog.activity = activity;
                        }
                        // Each view field is filled from the inflated layout here, before the text
                        // and listener code below dereferences it.
                        dialog.leftPanel = dialog.findViewById(2131296956);
                        dialog.rightPanel = dialog.findViewById(2131296975);
                        dialog.headerView = dialog.findViewById(2131296965);
                        dialog.iconView = dialog.findViewById(2131296967);
                        dialog.footerView = dialog.findViewById(2131296812);
                        dialog.titleText = (TextView) dialog.findViewById(2131297158);
                        dialog.messageText = (TextView) dialog.findViewById(2131297145);
                        String emptyText = "";
                        // A full game shows the cloud save summary with the left panel activated;
                        // otherwise the title becomes a prompt, the message is cleared and the
                        // left panel is deactivated.
                        if (GameDBManager.getInstance().isFullGame()) {
                            int petDays = OtherManager.getInstance().getPetDay();
                            // A pet day of -1 is treated as having no cloud save, and only the
                            // title is set.
                            if (petDays == -1) {
                                dialog.titleText.setText("暂无存档");
                            } else {
                                TextView textView3 = dialog.titleText;
                                String petName3 = OtherManager.getInstance().getPetName();
                                // For a pet named Mimi at 12 days, the title reads 云存档：Mimi  12天,
                                // with two spaces before the day count.
                                String msg = String.format("云存档：%s  %d天", petName3, Integer.valueOf(petDays));
                                textView3.setText(msg);
                                String lastModified = OtherManager.getInstance().getLastModified();
                                // A null or empty value skips the message, leaving it with
                                // whatever text it already had.
                                if (!TextUtils.isEmpty(lastModified)) {
                                    // The stored value is an HTTP date in GMT
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
                                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                                    String uploadTime;
                                    try {
                                        Date date = simpleDateFormat.parse(lastModified);
                                        // The output formatter has no time zone set, so the GMT
                                        // instant is shown in the device's default zone. A parse
                                        // failure leaves an empty string, which sets an empty
                                        // message.
                                        uploadTime = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA).format(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                        uploadTime = "";
                                    }
                                    String uploadText = !TextUtils.isEmpty(uploadTime)
                                            ? "上次上传时间:" + uploadTime : emptyText;
                                    dialog.messageText.setText(uploadText);
                                }
                            }
                            dialog.leftPanel.setActivated(true);
                        } else {
                            dialog.messageText.setText("");
                            dialog.titleText.setText("点击开通会员");
                            dialog.leftPanel.setActivated(false);
                        }
                        // Indexes 0 to 3 choose the behavior inside SyncClickListener for the left
                        // panel, right panel, header and icon views.
                        dialog.leftPanel.setOnClickListener(new SyncClickListener(dialog, 0));
                        dialog.rightPanel.setOnClickListener(new SyncClickListener(dialog, 1));
                        dialog.headerView.setOnClickListener(new SyncClickListener(dialog, 2));
                        dialog.iconView.setOnClickListener(new SyncClickListener(dialog, 3));
                        WearDeviceManager component = ConnectionHolder.connectionState;
                        // The handler is obtained with the dialog itself as argument and stored on
                        // the dialog before it is shown.
                        dialog.syncRequester = component.getHandler(dialog);
                        TransferHandler requester = dialog.syncRequester;
                        if (requester != null) {
                            Objects.toString(requester);
                        }
                        PairedDeviceInfo info = component.currentConnection;
                        // The footer stays visible only when a current connection exists and
                        // reports itself as a local device.
                        if (info == null || !info.isLocalDevice()) {
                            dialog.footerView.setVisibility(View.GONE);
                        }
                        DismissListener dismissListener = new DismissListener(dialog, 5);
                        // The dismiss listener, with action 5, is attached before show() so it is
                        // in place for any dismissal.
                        dialog.setOnDismissListener(dismissListener);
                        dialog.show();
                    }
                }
                break;
            }
            case 4: {
                // When pendingDialog is null the click does nothing. Otherwise the scene is cast
                // to SceneCallback, finish() is called on it, and the device vibrates.
                WeatherPetScene callback = activity.pendingDialog;
                if (callback != null) {
                    ((SceneCallback) callback).finish();
                    AppUtils.vibrate2();
                    break;
                }
                break;
            }
            default: {
                // Follows the same null rule as action 4, but calls prepare() instead of finish().
                WeatherPetScene callback = activity.pendingDialog;
                if (callback != null) {
                    ((SceneCallback) callback).prepare();
                    AppUtils.vibrate2();
                    break;
                }
            }
        }
    }
}
