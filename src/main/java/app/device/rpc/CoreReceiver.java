/*
 * Broadcast receiver whose work is chosen by the kind given at construction. With kind 0 it turns
 * the extras of an "action_rpc_to_notify" intent into a LocalMessage and passes it to the data
 * receiver held by the ChannelCore given as target. The target is stored as a plain Object and is
 * cast only when a matching broadcast arrives, outside the try block. Any other kind does nothing.
 */
package app.device.rpc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.health.deviceRpcSdk.ChannelCore;

import rpc.DataReceiver;
import model.LocalMessage;

public final class CoreReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public CoreReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: {
                String action = intent.getAction();
                // Other actions reaching a kind 0 receiver are ignored. The action must be
                // non-null, because equals is called on it.
                if (action.equals("action_rpc_to_notify")) {
                    ChannelCore channelCore = (ChannelCore) target;
                    try {
                        String stringExtra = intent.getStringExtra("action");
                        // Missing extras fall back to seqId 1 (the model version is read but not kept).
                        // Missing strings arrive as null.
                        int intExtra = intent.getIntExtra("modelVersion", 1);
                        String stringExtra2 = intent.getStringExtra("data");
                        String stringExtra3 = intent.getStringExtra("originPkgName");
                        long longExtra = intent.getLongExtra("seqId", 1);
                        LocalMessage localMessage = new LocalMessage(0);
                        // The intent's "action" extra becomes the method name, and its seqId
                        // becomes the pipe id.
                        localMessage.methodName = stringExtra;
                        localMessage.data = stringExtra2;
                        localMessage.pipeId = longExtra;
                        localMessage.fromPackageName = stringExtra3;
                        // The data receiver is read on each broadcast, so a receiver set on the
                        // ChannelCore after registration still gets later messages.
                        DataReceiver dataReceiver = channelCore.dataReceiver;
                        if (dataReceiver != null) {
                            dataReceiver.onData(localMessage);
                        } else {
                            com.bumptech.glide.LanConnection.logError("ChannelCore handleBroadcastData receiver = null");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            default: {
                // Library internals (AppCompat's auto night-mode receiver) that no project code reaches; kept as text:
                // ((androidx.fragment.app.e_2) target).h();
            }
        }
    }

}
