/*
 * Full-version VIP screen. refreshVipState reads the full-game flag from GameDBManager and sets
 * the badge, picture and title from it. Three FullgameClickListener indices handle one view,
 * purchase and restore. The screen gets a TransferHandler for the current connection, passing in
 * its statusCallback. pushStatus sends a code 1002 status message through that handler, and
 * onDestroy takes the callback back off the handler's listener list.
 */
package com.obrenix.phonegt.activity;

import transfer.TransferHandler;

import app.ui.listeners.FullgameClickListener;
import app.ui.listeners.FullgameRunnable;
import app.ui.listeners.FullgameWearListener;

import ui.compat.FragmentUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.mcs.fitness.wear.api.device.Device;
import com.obrenix.phonegt.BaseActivity;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.wearos.ConnectionHolder;
import com.obrenix.phonegt.wearos.DeviceCacheHolder;
import com.obrenix.phonegt.wearos.DeviceState;
import com.obrenix.phonegt.wearos.PairedDeviceInfo;

import java.util.Objects;

public class FullgameActivity extends BaseActivity {

    public static final int INITIAL_VALUE;


    public Dialog loadingDialog;
    public boolean destroyed;

    public TextView vipTitle;
    public boolean resumed = false;
    public ImageView vipBadge;
    public ImageView vipImage;
    public View purchaseButton;
    public View restoreButton;
    /**
     * Handler from ConnectionHolder for the current connection. pushStatus sends through it and
     * onDestroy removes statusCallback from it.
     */
    public TransferHandler statusListener;
    /**
     * A single final instance, so onDestroy removes the same object that getHandler received.
     */
    public final FullgameWearListener statusCallback = new FullgameWearListener(this);
    public final FullgameRunnable updateCallback = new FullgameRunnable(this, 0);


    static {
        INITIAL_VALUE = 0;
    }


    // Sends the 1002 status message when the paired device kind has a usable connection.
    public static void pushStatus(FullgameActivity activity) {
        PairedDeviceInfo localDeviceInfo = ConnectionHolder.connectionState.currentConnection;
        if (localDeviceInfo != null) {
            // Kind 1 needs a connected device in DeviceState.session. A remote connection needs a
            // selected device in DeviceCacheHolder. Any other connection sends with no further
            // check. Each case builds the same text, {"code":1002,"data":1}.
            boolean apk = localDeviceInfo.kind == 1;
            String msg = "";
            if (apk) {
                if (DeviceState.session.getConnectedDevice() != null) {
                    msg = FragmentUtils.concat3("{\"code\":1002,\"data\":", "1", "}");
                }
            } else if (localDeviceInfo.isRemoteDevice()) {
                Device remoteDevice = DeviceCacheHolder.deviceCache.selectedDevice;
                if (remoteDevice != null) {
                    msg = FragmentUtils.concat3("{\"code\":1002,\"data\":", "1", "}");
                }
            } else {
                msg = FragmentUtils.concat3("{\"code\":1002,\"data\":", "1", "}");
            }

            // msg stays empty when the chosen device check fails, and then nothing is sent.
            // Nothing is sent either when statusListener is null.
            if (!TextUtils.isEmpty(msg)) {
                TransferHandler statusListener = activity.statusListener;
                if (statusListener != null) {
                    statusListener.send(msg);
                }
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_game);
        this.purchaseButton = findViewById(R.id.layout_buy_vip);
        this.restoreButton = findViewById(R.id.btn_restore);
        this.vipTitle = findViewById(R.id.tv_vip_title);
        this.vipBadge = (ImageView) findViewById(R.id.iv_vip_mark);
        this.vipImage = (ImageView) findViewById(R.id.iv_vip_img);
        // Runs after vipBadge, vipImage and vipTitle are found, since it writes to all three.
        this.refreshVipState();
        // Index 0 goes to this view, 1 to purchase and 2 to restore.
        this.findViewById(2131296751).setOnClickListener(
                new FullgameClickListener(this, 0)
        );
        this.purchaseButton.setOnClickListener(
                new FullgameClickListener(this, 1)
        );
        this.restoreButton.setOnClickListener(
                new FullgameClickListener(this, 2)
        );
        this.statusListener = ConnectionHolder.connectionState.getHandler(this.statusCallback);
        Objects.toString(this.statusListener);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.dismissDialog();
        TransferHandler statusListener = this.statusListener;
        // Removing the callback stops the handler from holding this finished screen through its
        // listener list.
        if (statusListener != null) {
            FullgameWearListener callback = this.statusCallback;
            if (callback != null) {
                statusListener.listeners.remove(callback);
            }
        }

        this.destroyed = false;
    }

    public final void dismissDialog() {
        Dialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            this.loadingDialog.cancel();
            this.loadingDialog = null;
        }
    }

    /**
     * Reads the flag once and sets three views from it. When bought, the badge shows, the bought
     * picture is used and the title says full-version VIP is obtained. Otherwise the badge is
     * INVISIBLE, so it keeps its space, and the title offers to buy the full version.
     */
    public final void refreshVipState() {
        boolean fullgame = GameDBManager.getInstance().isFullGame();
        this.vipBadge.setVisibility(fullgame ? View.VISIBLE : View.INVISIBLE);
        this.vipImage.setImageResource(fullgame ? R.drawable.bg_vip_bought : R.drawable.bg_vip);
        this.vipTitle.setText(fullgame ? "已获得完整版vip" : "购买完整版vip");
    }

}
