/*
 * Lets the user buy and sync a one-time in-app product through the Huawei IAP client, records
 * ownership in GameDBManager and pushes it to a connected wearable through a Strategy. On start
 * the screen checks owned purchases and obtains a Strategy from DeviceManager. The buy button
 * launches the payment UI, and the result returns through onActivityResult. The sync button runs
 * the owned-purchase query again with a different mode flag, and a found purchase is sent to the
 * device. The mode flag is 1 for the startup check and 2 for a user sync. mDialog, isAskingWatch
 * and mStrategy are shared by the IAP callbacks, the 3-second timeout and the Strategy callback,
 * so the loading dialog stays open until one of them closes it.
 */
package com.obrenix.phonegt.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.BaseActivity;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.DialogUtil;
import com.obrenix.phonegt.wearos.CommonDevice;
import com.obrenix.phonegt.wearos.DeviceManager;
import com.obrenix.phonegt.wearos.HonerManager;
import com.obrenix.phonegt.wearos.HuaweiManager;
import com.obrenix.phonegt.wearos.Strategy;
import com.obrenix.phonegt.wearos.VivoDevice;
import com.obrenix.phonegt.wearos.VivoManager;

import org.json.JSONException;

public class FullgameActivity extends BaseActivity {
    private static final String TAG = FullgameActivity.class.getSimpleName();

    private View mLlBuy;
    private View mLlSync;

    /**
     * Holds the most recently created loading dialog. closeDialog closes that dialog and sets this
     * to null, so closing twice passes null to DialogUtil.
     */
    private Dialog mDialog;

    private Strategy mStrategy;
    /**
     * Set when a sync message has been sent and the device's reply is awaited. The Strategy
     * success callback or the timeout clears it, and the timeout shows its prompt only if the flag
     * is still set.
     */
    private boolean isAskingWatch = false;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_fullgame);
        initView();
        initListener();
        // Mode 1 is the startup check. A found purchase is still written to the database and sent
        // to the device, but no timeout starts, no failure hint appears and the loading dialog is
        // always closed.
        obtainOwnedPurchases(1);

        // sendMsg skips sending while mStrategy is null, so the device message depends on this
        // assignment having happened by the time the query succeeds.
        mStrategy = DeviceManager.getInstance().getStrategy(new Strategy.IView() {
            @Override
            public void success() {
                // Posted to the UI thread because the body touches dialogs and the isAskingWatch
                // flag that the main-looper timeout also reads.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.debug(TAG, "success");
                        isAskingWatch = false;
                        closeDialog();
                        showHintDialog(R.string.sync_vip_success);
                    }
                });
            }

            @Override
            public void failed() {

            }

            @Override
            public void progress(String syncText) {

            }

            @Override
            public void progress(String mac, int battery) {

            }

            @Override
            public void showCommitHint(String s) {

            }
        });
        LogUtil.debug(TAG, "strategy == " + mStrategy);
    }

    @Override
    protected void onDestroy() {
        // mStrategy may be null if DeviceManager returned none, hence the check before releasing
        // it.
        if (mStrategy != null)
            mStrategy.destroy();
        super.onDestroy();
    }

    private void initView() {
        mLlBuy = findViewById(R.id.ll_buy);
        mLlSync = findViewById(R.id.ll_sync);
    }

    private void initListener() {
        findViewById(R.id.imgback).setOnClickListener(view -> {
            finish();
        });

        mLlBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The purchase request runs asynchronously, so the loading dialog opened right
                // after is in place when the failure listener or onActivityResult closes it.
                createPurchaseIntent();
                openDialog();
            }
        });

        mLlSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no connected device the sync stops at a hint. Watch devices query right
                // away, and other devices first confirm through SyncToGTDialogFrament, whose sync
                // callback runs the same mode-2 query.
                CommonDevice connectedDevice = DeviceManager.getInstance().getConnectedDevice();
                if (connectedDevice == null) {
                    showHintDialog(R.string.notlink_device);
                    return;
                }
                if (connectedDevice.isWatchDevice()) {
                    obtainOwnedPurchases(2);
                } else {
                    SyncToGTDialogFrament frament = new SyncToGTDialogFrament();
                    frament.setIScync(new SyncToGTDialogFrament.ISync() {
                        @Override
                        public void sync() {
                            obtainOwnedPurchases(2);
                        }
                    });
                    frament.show(getSupportFragmentManager(), "SyncToGTDialogFrament");
                }
            }
        });
    }

    private void openDialog() {
        mDialog = DialogUtil.createLoadingDialog(this, "加载中...");
    }

    private void closeDialog() {
        DialogUtil.closeDialog(mDialog);
        mDialog = null;
    }


    /**
     * In mode 2 a found purchase leaves the loading dialog open, because the condition below is
     * false for from == 2 with vip true; the device reply or the 3-second timeout closes it. If no
     * purchase is found in mode 2, the sync_failed hint is shown and the dialog is closed.
     */
    private void obtainOwnedPurchases(final int from) {
        openDialog();
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        // Must match the price type used in createPurchaseIntent, or the purchase would not be
        // listed here.
        req.setPriceType(IapClient.PriceType.IN_APP_NONCONSUMABLE);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(this).obtainOwnedPurchases(req);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the execution result.
                boolean vip = false;
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    // The signature list is read with the same index as the data list, so both
                    // lists are treated as parallel and of equal length.
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        String inAppPurchaseDataSignature = result.getInAppSignature().get(i);
                        try {
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                            String productId = inAppPurchaseDataBean.getProductId();
                            // Only the first entry for this product in the PURCHASED state counts;
                            // the loop breaks after it, so one sync message is sent even if
                            // several entries match.
                            if (productId.equals("fullgame") &&
                                    purchaseState == InAppPurchaseData.PurchaseState.PURCHASED) {
                                sendMsg(2, true);
                                GameDBManager.getInstance()
                                        .setFullGame(true);
                                vip = true;
                                if (from == 2) {
                                    startSyncTimeOut();
                                }
                                break;
                            }
                        } catch (JSONException ignored) {
                        }
                    }
                }
                if (!vip && from == 2) {
                    showHintDialog(R.string.sync_failed);
                }
                if (from == 1 || !vip) {
                    closeDialog();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Processing logic when the obtainOwnedPurchases API call fails.
                closeDialog();
                // Both modes react to a failed query the same way, by closing the loading dialog
                // and showing system_error.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
                showHintDialog(com.obrenix.phonegt.R.string.system_error);
            }
        });
    }

    /**
     * Runs on the main looper after 3000 ms. If no success callback has cleared the flag by then,
     * it closes the loading dialog, shows the open_watch prompt, whose only button dismisses it,
     * and clears the flag.
     */
    private void startSyncTimeOut() {
        isAskingWatch = true;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAskingWatch) {
                    closeDialog();
                    AlertDialog.Builder builder = new AlertDialog.Builder(FullgameActivity.this);
                    builder.setMessage(R.string.open_watch)
                            .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    isAskingWatch = false;
                }
            }
        }, 3000);
    }


    private void showHintDialog(int resId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FullgameActivity.this);
        builder.setMessage(resId)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds a JSON text such as {"code":1002,"data":1} for type 2 with buy true. Huawei and Honer
     * devices map type 1 to code 1000 and type 2 to code 1002, and any other type leaves msg null.
     * Vivo devices always use 1002, whatever the type. Nothing is sent when the specific manager
     * reports no device, when the Vivo device is not connected, when the device is of none of the
     * three kinds, or when mStrategy is null.
     */
    private void sendMsg(int type, boolean buy) {
        CommonDevice connectedDevice = DeviceManager.getInstance().getConnectedDevice();
        if (connectedDevice == null) return;

        String msg = null;
        if (connectedDevice.isHuaweiDevice()) {
            if (HuaweiManager.getInstance().getConnectedDevice() == null) return;
            if (type == 1) {
                msg = String.format("{\"code\":1000,\"data\":%s}", buy ? "1" : "0");
            } else {
                if (type == 2) {
                    msg = String.format("{\"code\":1002,\"data\":%s}", buy ? "1" : "0");
                }
            }
        } else if (connectedDevice.isHonerDevice()) {
            if (HonerManager.getInstance().getConnectedDevice() == null) return;
            if (type == 1) {
                msg = String.format("{\"code\":1000,\"data\":%s}", buy ? "1" : "0");
            } else {
                if (type == 2) {
                    msg = String.format("{\"code\":1002,\"data\":%s}", buy ? "1" : "0");
                }
            }
        } else if (connectedDevice.isVivoDevice()){
            VivoDevice vivoDevice = VivoManager.getInstance().getConnectedDevice();
            if (vivoDevice == null || !vivoDevice.isConnected()) return;
            msg = String.format("{\"code\":1002,\"data\":%s}", buy ? "1" : "0");
        }
        if (!TextUtils.isEmpty(msg) && mStrategy != null) {
            mStrategy.sendMsg(msg);
        }
    }

    /**
     * On success the payment UI is launched only when the status has a resolution, using request
     * code 8888. On failure the loading dialog is closed and system_error is shown.
     */
    private void createPurchaseIntent() {
        PurchaseIntentReq req = new PurchaseIntentReq();
        // The unique ID of a product, which is set when a developer configures product information in AppGallery Connect.
        req.setProductId("fullgame");
        req.setPriceType(IapClient.PriceType.IN_APP_NONCONSUMABLE);
        req.setDeveloperPayload("test");
        Task<PurchaseIntentResult> task = Iap.getIapClient(this).createPurchaseIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                // Obtain the payment result.
                Status status = result.getStatus();
                if (status.hasResolution()) {
                    try {
                        // 8888 is the request code checked in onActivityResult.
                        status.startResolutionForResult(FullgameActivity.this, 8888);
                    } catch (IntentSender.SendIntentException exp) {
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Called when the createPurchaseIntent API call fails.
                closeDialog();
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
                showHintDialog(R.string.system_error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every 8888 result closes the loading dialog first, including cancels and results without
        // data.
        if (requestCode == 8888) {
            closeDialog();
            if (data == null) {
                Log.e("onActivityResult", "data is null");
                return;
            }

            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);
            switch (purchaseResultInfo.getReturnCode()) {
                case OrderStatusCode.ORDER_STATE_CANCEL:
                    // User cancel payment.
                    break;
                // An already-owned product is handled like a new purchase: the flag is stored, the
                // success dialog is shown and the device is told.
                case OrderStatusCode.ORDER_PRODUCT_OWNED:
                    // The product is already owned.
                    showAlreadyBuyDialog();
                    sendMsg(2, true);
                    break;
                case OrderStatusCode.ORDER_STATE_SUCCESS:
                    // pay success.
                    if (this.isFinishing() || this.isDestroyed()) return;
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    String inAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();
                    showAlreadyBuyDialog();
                    sendMsg(2, true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The database flag is written before the dialog is shown, so ownership is recorded whether or
     * not the user confirms.
     */
    private void showAlreadyBuyDialog() {
        GameDBManager.getInstance().setFullGame(true);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.buy_success)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
