/*
 * Bottom sheet offering four sync actions: cloud save to phone, watch to phone, phone to watch,
 * and resource transfer to a watch. The constructor inflates the layout, binds the views, attaches
 * the click handlers and gets a device Strategy, which reports back through the Strategy.IView
 * callbacks at the end of the class. The watch-to-phone and phone-to-watch actions check for a
 * strategy and for too-frequent syncs, then show a confirmation dialog; confirming opens a shared
 * loading dialog and calls the strategy. The result callbacks move to the UI thread, show a
 * message and close that loading dialog. Dismissing the sheet clears the activity reference and
 * detaches and destroys the strategy, so later callbacks return early.
 */
package com.obrenix.phonegt.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obrenix.base.Event;
import com.obrenix.base.EventBusUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.activity.FullgameActivity;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.cos.CloudDataManager;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.OtherManager;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.DialogUtil;
import com.obrenix.phonegt.util.TimeUtil;
import com.obrenix.phonegt.wearos.CommonDevice;
import com.obrenix.phonegt.wearos.DeviceManager;
import com.obrenix.phonegt.wearos.Strategy;
import com.obrenix.phonegt.wearos.StrategyWatch;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PetSyncBottomDialog extends BottomSheetDialog implements Strategy.IView {

    /**
     * Sync type codes handed to showSyncHintDialog; its confirm button branches on them and passes
     * the same value on to the strategy's sync call.
     */
    public final static int SYNC_TO_WATCH = 1;
    public final static int SYNC_TO_PHONE = 2;
    //同步资源
    public final static int SYNC_RESOURCE = 3;
    /**
     * 上次同步时间戳
     */
    private static long sLastSyncTime;
    public static final String TAG = "PetSyncBottomDialog";
    private View mRlSyncCloudToPhone;
    private View mRlSyncWatchToPhone;
    private View mRlSyncPhoneToWatch;
    private View mRlSyncResourceToWatch;
    private TextView mTvPetInfo;
    private TextView mLastModified;
    private Strategy mStrategy;
    private boolean isAskingWatch = false;
    /**
     * Set only when the constructor's context is an Activity, and cleared on dismiss; the result
     * callbacks test it for null before touching the UI, so results that arrive after dismiss are
     * dropped.
     */
    private Activity mActivity;
    private View mLlSyncResourceToWatch;

    public PetSyncBottomDialog(Context context, int theme) {
        super(context, theme);
        // The layout is inflated with no parent from the application-wide instance rather than the
        // dialog's own context; setContentView must run before initView because findViewById
        // searches this content.
        View view = LayoutInflater.from(PetApplication.instance).inflate(R.layout.bottom_dialog_sync, null);
        setContentView(view);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        // Order matters: initView binds the views that initListener and initStrategy use,
        // including the resource row container that initStrategy may hide.
        initView();
        initListener();
        initStrategy();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mActivity = null;
                // This view is unregistered before the strategy is destroyed, and the field is
                // nulled so the click handlers treat the sheet as having no linked device.
                if (mStrategy != null) {
                    mStrategy.removeIView(PetSyncBottomDialog.this);
                    mStrategy.destroy();
                    mStrategy = null;
                }
                LogUtil.debug(TAG, "onDismiss");
            }
        });
    }

    private void initView() {
        //云同步手机
        mRlSyncCloudToPhone = findViewById(R.id.rl_cloud_to_phone);
        mRlSyncWatchToPhone = findViewById(R.id.rl_watch_to_phone);
        // 同步手机到表的布局
        mRlSyncPhoneToWatch = findViewById(R.id.rl_phone_to_watch);
        // 同步资源到表的布局
        mRlSyncResourceToWatch = findViewById(R.id.rl_resource_to_watch);
        mLlSyncResourceToWatch = findViewById(R.id.ll_resource_to_watch);
        mTvPetInfo = (TextView) findViewById(R.id.tv_pet_info);
        mLastModified = (TextView) findViewById(R.id.tv_lastmodified);
        // Members see their cloud save summary and an activated cloud row; non-members get the
        // membership prompt, empty upload time text and a deactivated row.
        if (GameDBManager.getInstance().isFullGame()) {
            refreshPetInfoText();
            mRlSyncCloudToPhone.setActivated(true);
        } else {
            mLastModified.setText("");
            mTvPetInfo.setText("点击开通会员");
            mRlSyncCloudToPhone.setActivated(false);
        }
    }

    /**
     * getPetDay returns -1 when there is no cloud save. Otherwise the name and day count are
     * shown, e.g. name Momo with 12 days gives "云存档：Momo  12天". The upload-time line changes only
     * when a stored value exists, and a value that fails to parse leaves it empty.
     */
    private void refreshPetInfoText() {
        int downloadDays = OtherManager.getInstance().getPetDay();
        if (downloadDays == -1) {
            mTvPetInfo.setText("暂无存档");
        } else {
            mTvPetInfo.setText(String.format("云存档：%s  %d天", OtherManager.getInstance().getPetName(), downloadDays));
            String lastModified = OtherManager.getInstance().getLastModified();
            if (!TextUtils.isEmpty(lastModified)) {
                lastModified = getTime(lastModified);
                if (TextUtils.isEmpty(lastModified)) {
                    lastModified = "";
                } else {
                    lastModified = String.format("上次上传时间:%s", lastModified);
                }
                mLastModified.setText(lastModified);
            }
        }
    }

    /**
     * Reads a timestamp shaped like "EEE, dd MMM yyyy HH:mm:ss GMT" as GMT and writes it as
     * "yyyy.MM.dd HH:mm:ss". The second formatter gets no zone, so the output uses the device's
     * default time zone. Locale.ENGLISH lets day and month names parse whatever the device
     * language. A ParseException yields an empty string.
     */
    private String getTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date parse = null;
        try {
            parse = sdf.parse(time);
            LogUtil.debug(TAG, "上次时间:" + time);
            sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA);
            time = sdf.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
            time = "";
        }
        return time;
    }

    private void initStrategy() {
        // The code allows a null strategy here; each click handler checks for null and shows the
        // not-linked dialog.
        mStrategy = DeviceManager.getInstance().getStrategy(this);
        if (mStrategy != null) {
            LogUtil.debug(TAG, "strategy == " + mStrategy);
        }
        // 如果不是 GT 设备则不显示同步资源功能
        CommonDevice connectedDevice = DeviceManager.getInstance().getConnectedDevice();
        // Checked once at construction, so a device that connects later does not bring the
        // resource row back.
        if (connectedDevice == null || !connectedDevice.isGTDevice()) {
            mLlSyncResourceToWatch.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        mRlSyncCloudToPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-members are sent to the FullgameActivity screen, and the host activity is
                // finished.
                if (!GameDBManager.getInstance().isFullGame()) {
                    Intent intent = new Intent(mActivity, FullgameActivity.class);
                    mActivity.startActivity(intent);
                    mActivity.finish();
                } else {
                    int downloadDays = OtherManager.getInstance().getPetDay();
                    if (downloadDays == -1) {
                        CommonUtil.showToast(mActivity, "暂无存档哦~");
                    } else {
                        // When the cloud copy has fewer days than the local pet, the user must
                        // confirm the overwrite first; with equal or more days the quota dialog
                        // opens directly.
                        if (downloadDays < GameDBManager.getInstance().getPet().getPetDays()) {
                            CommonUtil.showHintDialog(mActivity
                                    , "本地宠物天数比云端宠物天数大，下载后本地数据会被云端数据覆盖，是否确认更新？"
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            showDownloadDialog();
                                        }
                                    }
                                    , null);
                        } else {
                            showDownloadDialog();
                        }
                    }
                }
            }

            private void showDownloadDialog() {
                // Daily quota: if the stored download day is not today, the count resets to 0 and
                // today is stamped. A count of 2 or more blocks the download; otherwise the
                // remaining tries are 2 minus the count, e.g. a count of 1 shows 1 remaining.
                if (!TimeUtil.isSameDay(OtherManager.getInstance().getDownloadDay(), System.currentTimeMillis())) {
                    OtherManager.getInstance().setDownloadCount(0);
                    OtherManager.getInstance().setDownloadDay(System.currentTimeMillis());
                }
                int downloadCount = OtherManager.getInstance().getDownloadCount();
                if (downloadCount >= 2) {
                    CommonUtil.showHintDialog(mActivity, "很抱歉，每日仅可下载两次云端数据~");
                } else {
                    CommonUtil.showHintDialog(mActivity, "是否确定下载云端数据到本地？本日可用剩余次数：" + (2 - downloadCount), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The try is counted when the user confirms, before the background
                            // download starts.
                            OtherManager.getInstance().setDownloadCount(OtherManager.getInstance().getDownloadCount() + 1);
                            // CloudDataManager.download runs through GlobalThreadManager, off the
                            // UI thread, and nothing here reports its completion back to this
                            // sheet.
                            GlobalThreadManager.getInstance().addRun(new Runnable() {
                                @Override
                                public void run() {
                                    CloudDataManager cloudData = new CloudDataManager();
                                    cloudData.download();
                                }
                            });
                        }
                    }, null);
                }
            }
        });
        mRlSyncWatchToPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStrategy == null) {
                    showCancelDialog(R.string.notlink_device);
                } else {
                    // checkSyncFast returns true (after a toast) within 10 seconds of the last
                    // accepted sync; in that case nothing else in this handler runs.
                    if (!checkSyncFast()) {
                        ifNeedToGoHome();
                        // 如果是欧珀的设备，同步操作之前需要给一个提示
                        CommonDevice connectedDevice = DeviceManager.getInstance().getConnectedDevice();
                        // A device flagged by this check gets the illustrated hint. Any other
                        // device gets the plain hint, unless the strategy is a StrategyWatch that
                        // needs an update; then only the update notice shows. A strategy of
                        // another type that needs an update shows both dialogs.
                        if (connectedDevice != null && connectedDevice.isOppoDevice()) {
                            showSyncHintDialog(true, R.string.sync_oppo_to_phone_hint, SYNC_TO_PHONE);
                        } else if (!mStrategy.needToUpdate() || !(mStrategy instanceof StrategyWatch)) {
                            showSyncHintDialog(false, R.string.sync_to_phone_hint, SYNC_TO_PHONE);
                        }
                        if (mStrategy.needToUpdate()) {
                            String messate = String.format("请确保手表端更新到最新%s版本以获得最佳体验！", mStrategy.getNewVersionaName());
                            showHintDialog(messate);
                        }
                    }
                }
            }
        });

        mRlSyncPhoneToWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStrategy == null) {
                    showCancelDialog(R.string.notlink_device);
                } else {
                    if (!checkSyncFast()) {
                        ifNeedToGoHome();
                        // 如果是欧珀的设备，同步操作之前需要给一个提示
                        CommonDevice connectedDevice = DeviceManager.getInstance().getConnectedDevice();
                        // Same branching as the watch-to-phone row, using the phone-to-watch
                        // strings and SYNC_TO_WATCH.
                        if (connectedDevice != null && connectedDevice.isOppoDevice()) {
                            showSyncHintDialog(true, R.string.sync_phone_to_watch_hint, SYNC_TO_WATCH);
                        } else if (!mStrategy.needToUpdate() || !(mStrategy instanceof StrategyWatch)) {
                            showSyncHintDialog(false, R.string.sync_to_watch_hint, SYNC_TO_WATCH);
                        }
                        if (mStrategy.needToUpdate()) {
                            String messate = String.format("请确保手表端更新到最新%s版本以获得最佳体验！", mStrategy.getNewVersionaName());
                            showHintDialog(messate);
                        }
                    }
                }
            }
        });

        mRlSyncResourceToWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStrategy == null) {
                    showCancelDialog(R.string.notlink_device);
                } else {
                    // This row skips the frequency check and opens SyncResourceDialogFrament
                    // through the host's fragment manager; the cast needs the constructor context
                    // to be a FragmentActivity.
                    ifNeedToGoHome();
                    SyncResourceDialogFrament syncResourceDialogFrament = new SyncResourceDialogFrament();
                    syncResourceDialogFrament.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "SyncResourceDialogFrament");
                    if (mStrategy.needToUpdate()) {
                        String messate = String.format("请确保手表端更新到最新%s版本以获得最佳体验！", mStrategy.getNewVersionaName());
                        showHintDialog(messate);
                    }
                }
            }
        });
    }

    private void ifNeedToGoHome() {
        // The event carries code 1000 and a new Contact, and it is sent only when
        // GameDBManager.isNeedToSleep() is false.
        if (!GameDBManager.isNeedToSleep()) {
            Event<Contact> event = new Event<>(1000, new Contact());
            EventBusUtil.sendEvent(event);
        }
    }

    /**
     * 检查同步是否太频繁
     */
    private boolean checkSyncFast() {
        long currentTime = System.currentTimeMillis();
        // Example: last accepted sync at 100000 ms. A tap at 105500 gives a gap of 5, which is
        // rejected; a tap at 110000 gives 10, which is accepted and stamped. The field is static,
        // so all instances share the window, and it starts at 0, so the first call passes.
        long gap = (currentTime - sLastSyncTime) / 1000;
        // A gap of 0 to 9 seconds is rejected. A negative gap (clock moved back) passes and
        // resets the timestamp.
        if (gap >= 0 && gap < 10) {
            CommonUtil.showToast(getContext(), "您同步太频繁了~");
            return true;
        }
        // Only accepted attempts are stamped, so rejected taps do not extend the window.
        sLastSyncTime = currentTime;
        return false;
    }

    private void showSyncHintDialog(boolean animation
            , int msgId
            , final int type
    ) {
        // The confirm button dismisses this dialog and then checks the connected device again at
        // tap time. SYNC_TO_WATCH and SYNC_RESOURCE both call syncPhoneToWatch with their type.
        // SYNC_RESOURCE also needs the device to report one of two device-type flags, or a hint is
        // shown instead. Passing animation as true swaps in the settingpage1 image.
        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.dialog_sync_layout);
        dialog.setTitle("同步");
        ImageView imgPage = (ImageView) dialog.findViewById(R.id.img_page);
        if (animation) {
            imgPage.setImageResource(R.drawable.settingpage1);
        }
        Button confirm = (Button) dialog.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (type == SYNC_TO_WATCH) {
                    if (DeviceManager.getInstance().getConnectedDevice() == null) {
                        showCancelDialog(R.string.notlink_device);
                    } else {
                        // The loading dialog is opened before the strategy call, so it already
                        // exists when the progress callbacks update its text through
                        // DialogUtil.setText.
                        openDialog();
                        mStrategy.syncPhoneToWatch(type);
                    }
                } else if (type == SYNC_TO_PHONE) {
                    if (DeviceManager.getInstance().getConnectedDevice() == null) {
                        showCancelDialog(R.string.notlink_device);
                    } else {
                        openDialog();
                        mStrategy.syncWatchToPhone(type);
                    }
                } else if (type == SYNC_RESOURCE) {
                    CommonDevice connectedDevice = DeviceManager.getInstance().getConnectedDevice();
                    if (connectedDevice == null) {
                        showCancelDialog(R.string.notlink_device);
                    } else if (!connectedDevice.isGTDevice() && !connectedDevice.isHonerDevice()) {
                        showHintDialog(R.string.sync_resource_gt_only);
                    } else {
                        openDialog();
                        mStrategy.syncPhoneToWatch(type);
                    }
                }
            }
        });
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView msg = (TextView) dialog.findViewById(R.id.tv_msg);
        msg.setText(msgId);
        dialog.show();
    }

    /**
     * DialogUtil keeps the loading dialog itself; success, failed and showCommitHint close it
     * through closeDialog.
     */
    private void openDialog() {
        DialogUtil.createLoadingDialog(mActivity, "同步中...");
    }

    private void closeDialog() {
        DialogUtil.closeDialog();
    }

    private void showHintDialog(int id) {
        // mActivity is null after dismiss, so no dialog is built then.
        if (mActivity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(id).setPositiveButton(R.string.confirm
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void showHintDialog(String messate) {
        if (mActivity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(messate).setPositiveButton(R.string.confirm
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    //没连接设备需要弹出cancel提示框
    private void showCancelDialog(int id) {
        // Back and outside touches cannot close this dialog; confirming also calls onBackPressed
        // on the host activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(id).setPositiveButton(R.string.confirm
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mActivity.onBackPressed();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    public void success(final String hint) {
        // Each callback copies mActivity to a local before checking it, so a dismiss between the
        // check and the use cannot null the reference being used. The work is then posted with
        // runOnUiThread, so these callbacks can be called from any thread.
        Activity activity = mActivity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty hint falls back to the generic success string.
                if (!TextUtils.isEmpty(hint)) {
                    showHintDialog(hint);
                } else {
                    showHintDialog(R.string.sync_success);
                }
                closeDialog();
            }
        });
    }

    @Override
    public void progress(final String fileName, final int progress) {
        Activity activity = mActivity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: fileName a.png at 40 shows "传输a.png，进度已完成40%" in the loading dialog.
                DialogUtil.setText("传输" + fileName + "，进度已完成" + progress + "%");
            }
        });
    }

    @Override
    public void progress(final String progress) {
        Activity activity = mActivity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The strategy's text replaces the loading dialog's message as it is.
                DialogUtil.setText(progress);
            }
        });
    }

    @Override
    public void failed() {
        Activity activity = mActivity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failure shows the generic failure string and closes the loading dialog.
                showHintDialog(R.string.sync_failed2);
                closeDialog();
            }
        });
    }

    @Override
    public void showCommitHint(final String hint) {
        Activity activity = mActivity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The strategy's message is shown and the loading dialog is closed, which ends the
                // sync on the screen the same way success does.
                showHintDialog(hint);
                closeDialog();
            }
        });
    }
}
