/*
 * Handles the cloud and device sync buttons for a SyncController host: action 0 downloads the
 * cloud save, 1 and 2 start syncs using the sync_from_* and sync_to_* strings, and any other value
 * opens the resource sync dialog. The sync branches share one flow: with no syncRequester they
 * show the error dialog; otherwise they call triggerSync, show the matching confirm and, for watch
 * devices, a reminder to update the watch app to getLatestVersion(). confirmDownload refuses once
 * two downloads are counted for the current day.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.activity.FullgameActivity;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.OtherManager;
import com.obrenix.phonegt.game.SyncResourceDialogFrament;
import com.obrenix.phonegt.util.PetGameUtils;
import com.obrenix.phonegt.wearos.ConnectionHolder;
import com.obrenix.phonegt.wearos.PairedDeviceInfo;
import com.obrenix.phonegt.wearos.HiWearFlags;
import app.ui.listeners.DialogButtonListener;

public final class SyncClickListener implements View.OnClickListener
{
    public final int action;
    public final SyncController host;

    public SyncClickListener(SyncController host, int action)
    {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view)
    {
        SyncController host = this.host;
        switch (action)
        {
            case 0 -> {
                // Without the full game, this button leaves the current screen: it starts
                // FullgameActivity and finishes the current activity.
                if (!GameDBManager.getInstance().isFullGame())
                {
                    Intent intent = new Intent(host.activity, FullgameActivity.class);
                    host.activity.startActivity(intent);
                    host.activity.finish();
                }
                else
                {
                    // i is the cloud pet's day count, and -1 shows the no-save toast. For example,
                    // cloud 10 and local 12 days means downloading would replace a longer local
                    // history, so the overwrite warning comes first; cloud 12 and local 12 goes
                    // straight to confirmDownload.
                    int i = OtherManager.getInstance().getPetDay();
                    if (i == -1)
                    {
                        PetGameUtils.showToast(host.activity, "暂无存档哦~");
                    }
                    else
                    {
                        if (i < GameDBManager.getInstance().getPet().getPetDays())
                        {
                            String message = "本地宠物天数比云端宠物天数大，下载后本地数据会被云端数据覆盖，是否确认更新？";
                            // This DialogButtonListener is the app.listeners2 one, built with this
                            // listener; it differs from the imported app.ui.listeners class used
                            // in confirmDownload.
                            PetGameUtils.showConfirmWithCancelDialog(host.activity, message, new app.listeners2.DialogButtonListener(3, this), null);
                        }
                        else
                        {
                            confirmDownload();
                        }
                    }
                }
            }
            case 1 -> {
                if (host.syncRequester == null)
                {
                    SyncController.showErrorDialog(host);
                }
                else if (!SyncController.isSyncTooFrequent(host))
                {
                    SyncController.triggerSync(host);
                    var device = ConnectionHolder.connectionState.currentConnection;
                    // A connection whose kind is 4 gets the sync_from_port prompt with true.
                    // Otherwise the sync_from_wear prompt is shown, except for a watch requester
                    // that is also a HiWearFlags, which gets no confirm at all.
                    if (device != null && device.kind == 4)
                    {
                        SyncController.showSyncConfirm(host, true, R.string.sync_from_port, 2);
                    }
                    else
                    {
                        if (!(host.syncRequester.isWatchDevice() && host.syncRequester instanceof HiWearFlags))
                        {
                            SyncController.showSyncConfirm(host, false, R.string.sync_from_wear, 2);
                        }
                    }

                    // The version reminder depends only on isWatchDevice, so it also appears when
                    // the confirm was skipped.
                    if (host.syncRequester.isWatchDevice())
                    {
                        SyncController.showMessage(host, "请确保手表端更新到最新" + host.syncRequester.getLatestVersion() + "版本以获得最佳体验！");
                    }
                }
            }
            // Same flow as action 1, but with the sync_to_* strings and a final argument of 1
            // instead of 2.
            case 2 -> {
                if (host.syncRequester == null)
                {
                    SyncController.showErrorDialog(host);
                }
                else
                {
                    if (!SyncController.isSyncTooFrequent(host))
                    {
                        SyncController.triggerSync(host);
                        PairedDeviceInfo p = ConnectionHolder.connectionState.currentConnection;
                        if (p != null && p.kind == 4)
                        {
                            SyncController.showSyncConfirm(host, true, R.string.sync_to_port, 1);
                        }
                        else
                        {
                            if (!(host.syncRequester.isWatchDevice() && host.syncRequester instanceof HiWearFlags))
                            {
                                SyncController.showSyncConfirm(host, false, R.string.sync_to_wear, 1);
                            }
                        }
                        if (host.syncRequester.isWatchDevice())
                        {
                            SyncController.showMessage(host, "请确保手表端更新到最新" + host.syncRequester.getLatestVersion() + "版本以获得最佳体验！");
                        }
                    }
                }
            }
            default -> {
                // Unlike actions 1 and 2, this branch has no isSyncTooFrequent check; it triggers
                // a sync and shows SyncResourceDialogFrament, which requires host.activity to be
                // an AppCompatActivity.
                if (host.syncRequester == null)
                {
                    SyncController.showErrorDialog(host);
                }
                else
                {
                    SyncController.triggerSync(host);
                    new SyncResourceDialogFrament().show(((androidx.appcompat.app.AppCompatActivity) host.activity).getSupportFragmentManager(), "SyncResourceDialogFrament");
                    if (host.syncRequester.isWatchDevice())
                    {
                        SyncController.showMessage(host, "请确保手表端更新到最新" + host.syncRequester.getLatestVersion() + "版本以获得最佳体验！");
                    }
                }
            }
        }
    }

    /**
     * Resets the daily counter when the stored download day is not the same day as now. It then
     * refuses at two or more downloads, or asks for confirmation showing the remaining count. For
     * example, count 1 today shows 1 remaining, while a download recorded yesterday resets the
     * count to 0 and shows 2.
     */
    public void confirmDownload()
    {
        long downloadDay = OtherManager.getInstance().getDownloadDay();
        long currentTimeMillis = System.currentTimeMillis();
        if (!PetGameUtils.isSameDay(downloadDay, currentTimeMillis))
        {
            OtherManager.getInstance().setDownloadCount(0);
            OtherManager.getInstance().setDownloadDay(System.currentTimeMillis());
        }
        int count = OtherManager.getInstance().getDownloadCount();
        if (count >= 2)
        {
            PetGameUtils.showMessageDialog(host.activity, "很抱歉，每日仅可下载两次云端数据~");
        }
        else
        {
            PetGameUtils.showConfirmWithCancelDialog(host.activity, "是否确定下载云端数据到本地？本日可用剩余次数：" + (2 - count), new DialogButtonListener(5), null);
        }
    }
}
