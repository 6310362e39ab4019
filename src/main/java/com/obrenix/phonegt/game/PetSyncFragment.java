/*
 * A screen of buttons for syncing pet data between the phone and a connected watch, and for
 * sending resources to the watch. onCreateView binds the buttons and then asks DeviceManager for a
 * Strategy, which exists only when a device is connected at creation. Each sync button runs the
 * same chain: check the strategy, check the watch version, apply a 10-second throttle, maybe post
 * a go-home event, then show a confirm dialog. On confirm, the fragment opens a loading dialog,
 * calls the strategy and usually starts a 12-second timeout. The Strategy reports back through the
 * IView callbacks, which cancel the timeout and close the loading dialog; isAskingWatch links them
 * to the timeout runnable.
 */
package com.obrenix.phonegt.game;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.obrenix.base.Event;
import com.obrenix.base.EventBusUtil;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.DialogUtil;
import com.obrenix.phonegt.wearos.CommonDevice;
import com.obrenix.phonegt.wearos.DeviceManager;
import com.obrenix.phonegt.wearos.Strategy;

public class PetSyncFragment extends Fragment implements Strategy.IView {

    public static final String TAG = "PetSyncFragment";
    /**
     * Sync type codes: showHintDialog uses them to pick the strategy call, and they are also
     * passed into that call.
     */
    public static final int SYNC_TO_WATCH = 1;
    public static final int SYNC_TO_PHONE = 2;
    public static final int SYNC_RESOURCE = 3;
    private Button mBtnSyncToWatch;
    private Button mBtnSyncToPhone;
    private Button mBtnSyncResource;
    private Button mBtnSyncToCloud;
    private Strategy mStrategy;
    /**
     * True from openDialog until closeDialog; the timeout runnable acts only while it is still
     * true.
     */
    private boolean isAskingWatch = false;
    /**
     * Loading dialog created in openDialog; the progress callbacks write their text into it.
     */
    private Dialog mDialog;

    public static PetSyncFragment newInstance() {
        PetSyncFragment fragment = new PetSyncFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pet_sync, container, false);
        init(view);
        // Runs after init so that mBtnSyncResource already exists when it may be hidden.
        initStrategy();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void init(View rootView) {
        initView(rootView);
        initListener(rootView);
    }

    private void initStrategy() {
        // With no device, a dialog that cannot be dismissed leaves the screen, and mStrategy stays
        // null, so every sync button later shows the same dialog.
        if (DeviceManager.getInstance().getConnectedDevice() == null) {
            showCancelDialog(R.string.notlink_device);
            return;
        }
        mStrategy = DeviceManager.getInstance().getStrategy(this);
        LogUtil.debug(TAG, "strategy == " + mStrategy);
        // Resource sync is offered only for GT devices.
        if (!DeviceManager.getInstance().getConnectedDevice().isGTDevice()) {
            mBtnSyncResource.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so it cannot show a dialog after the fragment is gone.
        mTimeoutHandler.removeCallbacks(mTimeoutRunable);
        if (mStrategy != null) {
            mStrategy.destroy();
        }
    }

    private void initView(View rootView) {
        mBtnSyncToWatch = (Button) rootView.findViewById(R.id.btn_synctowatch);
        mBtnSyncToPhone = (Button) rootView.findViewById(R.id.btn_synctophone);
        mBtnSyncResource = (Button) rootView.findViewById(R.id.btn_sync_resource);
        mBtnSyncToCloud = (Button) rootView.findViewById(R.id.btn_synctocloud);
    }


    private void initListener(View rootView) {
        mBtnSyncToWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStrategy == null) {
                    showCancelDialog(R.string.notlink_device);
                } else {
                    // When the watch needs an update, only a hint with the strategy's required
                    // version name is shown, and no sync starts.
                    if (mStrategy.needToUpdate()) {
                        String hint = String.format("（限手表版本%s以上） 我们手表版本正在加紧开发中", mStrategy.getNewVersionaName());
                        showHintDialog(hint);
                    } else {
                        // The throttle records the time before the confirm dialog appears, so
                        // cancelling that dialog still blocks another attempt for 10 seconds.
                        if (checkSyncFast()) {
                            return;
                        }
                        // Posted before the user confirms, whenever GameDBManager says no sleep is
                        // needed.
                        ifNeedToGoHome();
                        showHintDialog(R.string.sync_to_watch_hint, SYNC_TO_WATCH);
                    }
                }
            }
        });
        mBtnSyncToPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStrategy == null) {
                    showCancelDialog(R.string.notlink_device);
                } else {
                    if (mStrategy.needToUpdate()) {
                        String hint = String.format("（限手表版本%s以上） 我们手表版本正在加紧开发中", mStrategy.getNewVersionaName());
                        showHintDialog(hint);
                    } else {
                        if (checkSyncFast()) {
                            return;
                        }
                        ifNeedToGoHome();
                        showHintDialog(R.string.sync_to_phone_hint, SYNC_TO_PHONE);
                    }
                }
            }
        });
        mBtnSyncResource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStrategy == null) {
                    showCancelDialog(R.string.notlink_device);
                } else {
                    if (mStrategy.needToUpdate()) {
                        String hint = String.format("（限手表版本%s以上） 我们手表版本正在加紧开发中", mStrategy.getNewVersionaName());
                        showHintDialog(hint);
                    } else {
                        if (checkSyncFast()) {
                            return;
                        }
                        ifNeedToGoHome();
                        showHintDialog(R.string.sync_resource_hint, SYNC_RESOURCE);
                    }
                }
            }
        });
        rootView.findViewById(R.id.ll_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar acts as a back button.
                getActivity().onBackPressed();
            }
        });
        // Registering a listener makes this view clickable, so it consumes taps instead of letting
        // them reach views underneath.
        rootView.findViewById(R.id.bg).setOnClickListener(v -> {
            //do nothing,遮罩层用
        });


        mBtnSyncToCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.showHintDialog(requireActivity(), "同步数据到云端吗？（每天只能同步3次）", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, null);
            }
        });

    }

    private void ifNeedToGoHome() {
        if (!GameDBManager.isNeedToSleep()) {
            // Event code 1000 carries an empty Contact as its payload.
            Event<Contact> event = new Event<>(1000, new Contact());
            EventBusUtil.sendEvent(event);
        }
    }

    /**
     * Static, so the throttle is shared by all instances and survives the fragment being
     * recreated; it starts at 0, so the first click always passes.
     */
    private static long sLastSyncTime;

    private boolean checkSyncFast() {
        boolean ret = false;
        // Integer seconds since the last accepted sync: last at 100000 ms and now at 109999 ms
        // gives 9, so the click is blocked; at 110000 ms it gives 10, so the click passes and the
        // time is reset. Blocked clicks leave the timestamp unchanged.
        if ((System.currentTimeMillis() - sLastSyncTime) / 1000 < 10) {
            ret = true;
            CommonUtil.showToast(getContext(), "您同步太频繁了~");
        } else {
            sLastSyncTime = System.currentTimeMillis();
        }
        return ret;
    }

    /**
     * The positive button dispatches on type; the connection is checked again because the device
     * may have dropped since the fragment was created.
     */
    private void showHintDialog(int resId, int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(resId)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (type == SYNC_TO_WATCH) {
                            if (DeviceManager.getInstance().getConnectedDevice() == null) {
                                showCancelDialog(R.string.notlink_device);
                                return;
                            } else {
                                // The loading dialog is opened before the strategy call, so
                                // isAskingWatch and mDialog are set before any callback can
                                // arrive.
                                openDialog();
                                mStrategy.syncPhoneToWatch(type);
                                startTimeout();
                            }
                        } else if (type == SYNC_TO_PHONE) {
                            if (DeviceManager.getInstance().getConnectedDevice() == null) {
                                showCancelDialog(R.string.notlink_device);
                                return;
                            } else {
                                openDialog();
                                mStrategy.syncWatchToPhone(type);
                                startTimeout();
                            }
                        } else if (type == SYNC_RESOURCE) {
                            final CommonDevice connectedDevice = DeviceManager.getInstance().getConnectedDevice();
                            if (connectedDevice == null) {
                                showCancelDialog(R.string.notlink_device);
                            } else if (connectedDevice.isGTDevice() || connectedDevice.isHonerDevice()) {
                                openDialog();
                                mStrategy.syncPhoneToWatch(type);
                            } else {
                                // Any other connected device gets a single-button hint, not the
                                // back-navigating dialog.
                                showHintDialog(R.string.sync_resource_gt_only);
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread.
     */
    private final Handler mTimeoutHandler = new Handler(Looper.getMainLooper());

    private void startTimeout() {
        // Waits 12 seconds after the sync call for a result callback.
        mTimeoutHandler.postDelayed(mTimeoutRunable, 12 * 1000);
    }

    private Runnable mTimeoutRunable = new Runnable() {
        @Override
        public void run() {
            // If success, failed or showCommitHint already ran, closeDialog has cleared the flag,
            // so a late timeout does nothing.
            if (isAskingWatch) {
                closeDialog();
                // A missing answer is reported as the watch pet screen not being open.
                showHintDialog(R.string.open_watch_petstate);
                isAskingWatch = false;
            }
        }
    };

    private void openDialog() {
        isAskingWatch = true;
        // The loading dialog's initial text is replaced by later progress callbacks.
        mDialog = DialogUtil.createLoadingDialog(getActivity(), "同步中...");
    }

    private void closeDialog() {
        isAskingWatch = false;
        // The dialog is closed through DialogUtil's own closeDialog instead of through mDialog,
        // and the reference is then dropped.
        DialogUtil.closeDialog();
        mDialog = null;
    }


    /**
     * Plain message dialog; confirming only dismisses it.
     */
    private void showHintDialog(int resId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(resId)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Same as the resource-id version but with a ready-made string, used for version hints and
     * strategy messages.
     */
    private void showHintDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Cannot be dismissed by back or outside touch; confirming also leaves the screen, so the user
     * cannot stay here without a device.
     */
    private void showCancelDialog(int resId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(resId)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        getActivity().onBackPressed();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @Override
    public void success() {
        // Strategy callbacks are posted to the UI thread because they may arrive on another
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancelling the timeout first keeps it from showing a second dialog after this
                // result.
                mTimeoutHandler.removeCallbacks(mTimeoutRunable);
                showHintDialog(R.string.sync_success);
                closeDialog();
            }
        });
    }

    @Override
    public void progress(String name, int progress) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The text combines the item name and its percent done, for example name "pet" and
                // progress 40.
                DialogUtil.setText(mDialog, "传输" + name + "，进度已完成" + progress + "%");
            }
        });
    }

    @Override
    public void progress(String hint) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replaces the loading text with a message supplied by the strategy.
                DialogUtil.setText(mDialog, hint);
            }
        });
    }

    @Override
    public void failed() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same ordering as success: cancel the timeout, show the failure message, then
                // close the loading dialog.
                mTimeoutHandler.removeCallbacks(mTimeoutRunable);
                showHintDialog(R.string.sync_failed2);
                closeDialog();
            }
        });
    }

    @Override
    public void showCommitHint(String msg) {
        // Ends the wait like success and failed, but shows the message the strategy supplies.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTimeoutHandler.removeCallbacks(mTimeoutRunable);
                showHintDialog(msg);
                closeDialog();
            }
        });
    }
}
