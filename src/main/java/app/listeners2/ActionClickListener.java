/*
 * Dispatches a click to one of five unrelated actions chosen by opcode, casting payload and widget
 * to the types that branch expects. Opcodes 0 and 1 close a dialog and start a sync once the
 * current paired connection passes its checks. Opcode 2 flies a bubble away and credits leaves,
 * and 3 swaps the clicked image for a rotating two-layer picture. Any other opcode tries to buy an
 * item with coins. Each branch casts without checking, so the caller must pair every opcode with
 * matching payload and widget objects.
 */
package app.listeners2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.runtime.AppUtils;
import app.task.DelayedAction;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.custom.DialogView;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PreferencesManager;
import com.obrenix.phonegt.game.SyncResourceDialogFrament;
import app.pet.ui.DualViewRemoveListener;
import com.obrenix.phonegt.scene.EgyptScene;
import com.obrenix.phonegt.scene.SceneCourtyard;
import com.obrenix.phonegt.scene.StairPlaceScene2;
import com.obrenix.phonegt.util.PetGameUtils;
import com.obrenix.phonegt.wearos.ConnectionHolder;
import com.obrenix.phonegt.wearos.PairedDeviceInfo;


import java.util.Date;

/**
 * Every field is final, so each button gets its own instance with its action fixed at
 * construction.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Dialog for opcodes 0 and 1, ViewGroup for 2, ImageView for 3, DialogView for any other
     * opcode.
     */
    public final KeyEvent.Callback widget;
    public final Object payload;
    public final int opcode;
    /**
     * Meaning depends on opcode: sync mode, leaf count, drawable id for the pet image, or a value
     * that picks the price.
     */
    public final int arg;

    /**
     * Arg comes before opcode here, unlike the field order, so call sites must follow this
     * parameter order.
     */
    public ActionClickListener(Object payload, KeyEvent.Callback widget, int arg, int opcode) {
        this.opcode = opcode;
        this.payload = payload;
        this.widget = widget;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        int modeValue = this.arg;
        KeyEvent.Callback widget = this.widget;
        Object payload = this.payload;
        switch (opcode) {
            case 0:
                ((Dialog) widget).dismiss();
                final SyncController controller = (SyncController) payload;
                // Modes 1 and 2 only need a current connection; 1 calls startSync and 2 calls
                // startSyncAlt. Modes other than 1 to 3 only close the dialog.
                if (modeValue == 1) {
                    if (ConnectionHolder.connectionState.currentConnection == null) {
                        controller.showErrorDialog(controller);
                        return;
                    } else {
                        PetGameUtils.showLoadingDialog(controller.activity, "同步中...");
                        controller.syncRequester.startSync(modeValue);
                        return;
                    }
                }
                if (modeValue == 2) {
                    if (ConnectionHolder.connectionState.currentConnection == null) {
                        controller.showErrorDialog(controller);
                        return;
                    } else {
                        PetGameUtils.showLoadingDialog(controller.activity, "同步中...");
                        controller.syncRequester.startSyncAlt(modeValue);
                        return;
                    }
                }
                if (modeValue == 3) {
                    final PairedDeviceInfo paired = ConnectionHolder.connectionState.currentConnection;
                    if (paired == null) {
                        controller.showErrorDialog(controller);
                        return;
                    }
                    // Mode 3 also needs the paired device to report local or remote; otherwise the
                    // mode-3 message is shown and no sync starts.
                    if (!paired.isLocalDevice() && !paired.isRemoteDevice()) {
                        controller.showMessageById(controller, R.string.sycn_mode_3msg);
                        return;
                    } else {
                        PetGameUtils.showLoadingDialog(controller.activity, "同步中...");
                        controller.syncRequester.startSync(modeValue);
                        return;
                    }
                }
                return;
            case 1:
                ((Dialog) widget).dismiss();
                // Same connection and device checks as mode 3 above, but messages go to the
                // fragment's activity and any arg value is passed to startSync.
                final PairedDeviceInfo paired2 = ConnectionHolder.connectionState.currentConnection;
                final SyncResourceDialogFrament fragment2 = (SyncResourceDialogFrament) payload;
                if (paired2 == null) {
                    PetGameUtils.showMessageResDialog(fragment2.requireActivity(), R.string.sycn_mode_error);
                    return;
                }
                if (!paired2.isLocalDevice() && !paired2.isRemoteDevice()) {
                    PetGameUtils.showMessageResDialog(fragment2.requireActivity(), R.string.sycn_mode_3msg);
                    return;
                } else {
                    // The loading dialog is stored on the fragment and cannot be cancelled by back
                    // or an outside touch while the sync runs.
                    fragment2.dialog = PetGameUtils.showLoadingDialog(fragment2.requireActivity(), "同步中...");
                    fragment2.dialog.setCanceledOnTouchOutside(false);
                    fragment2.dialog.setCancelable(false);
                    fragment2.syncHandle.startSync(modeValue);
                    return;
                }
            case 2:
                // When AppUtils.allowClick refuses, nothing happens: no animation and no leaf
                // credit.
                if (!AppUtils.allowClick()) {
                    return;
                }
                final SceneCourtyard courtyard = (SceneCourtyard) payload;
                final ViewGroup sceneContainer = (ViewGroup) widget;
                // Any animator still running on the courtyard is cancelled and cleared before the
                // new flight starts.
                if (courtyard.objectAnimator != null) {
                    courtyard.objectAnimator.cancel();
                    courtyard.objectAnimator = null;
                }
                final ViewGroup removeBubbleView = courtyard.bubbleView;
                // The bubble moves 26 dp left and 150 dp up while shrinking to 0.2 of its size,
                // all in 1000 ms; the cleanup listener gets the container and the bubble.
                final ObjectAnimator animX = ObjectAnimator.ofFloat(removeBubbleView, "translationX", 0.0f, (float) AppUtils.dpToPx(-26.0f));
                final ObjectAnimator animY = ObjectAnimator.ofFloat(removeBubbleView, "translationY", 0.0f, (float) AppUtils.dpToPx(-150.0f));
                final ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(removeBubbleView, "scaleX", 1.0f, 0.8f, 0.6f, 0.2f);
                ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(removeBubbleView, "scaleY", 1.0f, 0.8f, 0.6f, 0.2f);
                AnimatorSet combined = new AnimatorSet();
                combined.playTogether(animX, animY, scaleXAnim, scaleYAnim);
                combined.setDuration(1000);
                combined.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());
                combined.addListener(new AnimatorCleanupListener(sceneContainer, removeBubbleView, 2));
                combined.start();
                // Leaves are credited at once, not when the animation ends: with 5 stored and arg
                // 3, 8 is saved. The receive time is stored in epoch milliseconds.
                int newValue = GameDBManager.getInstance().getLeafAmount() + modeValue;
                GameDBManager.getInstance().setLeafAmount(newValue);
                GameDBManager.getInstance().setLastLeafReceivedDay(new Date().getTime());
                return;
            case 3:
                final EgyptScene egypt = (EgyptScene) payload;
                egypt.container.removeView((ImageView) widget);
                final ImageView bgView = new ImageView(egypt.contextRef.get());
                // -2 is WRAP_CONTENT, but width and height are then overwritten with 140 dp; rule
                // 13 is RelativeLayout.CENTER_IN_PARENT.
                RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(-2, -2);
                bgParams.width = AppUtils.dpToPx(140.0f);
                bgParams.height = AppUtils.dpToPx(140.0f);
                bgParams.addRule(13);
                bgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                egypt.container.addView(bgView, bgParams);
                bgView.setImageResource(R.drawable.pic_egypt_outer);
                // The outer picture turns from 90 degrees back to 0 over 1500 ms.
                final ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(bgView, "rotation", 90.0f, 0.0f);
                rotationAnim.setDuration(1500);
                rotationAnim.start();
                // The 70 dp pet image is added after the 140 dp background, so it draws on top,
                // centred. Its drawable is arg.
                final ImageView petView = new ImageView(egypt.contextRef.get());
                RelativeLayout.LayoutParams petParams = new RelativeLayout.LayoutParams(-2, -2);
                petParams.width = AppUtils.dpToPx(70.0f);
                petParams.height = AppUtils.dpToPx(70.0f);
                petParams.addRule(13);
                petView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                egypt.container.addView(petView, petParams);
                petView.setImageResource(modeValue);
                // The listener is attached after start() and gets both new views and the
                // container.
                rotationAnim.addListener((Animator.AnimatorListener) new DualViewRemoveListener(egypt, rotationAnim, petView, bgView, egypt.container, 6));
                return;
            default:
                AppUtils.vibrate2();
                StairPlaceScene2 stairScene = (StairPlaceScene2) payload;
                // The dialog view is removed before the ownership check, so it closes whether or
                // not the purchase goes ahead.
                stairScene.containerRef.get().removeView((DialogView) widget);
                // If the item is already owned, only a toast is shown and nothing is charged.
                if (GameDBManager.getInstance().hasIceTruck()) {
                    stairScene.showToast(stairScene.containerRef.get(), 1, "你已经拥有雪糕车了~");
                    return;
                }
                // The arg value picks the price: arg 1500 costs 200000 and arg 999 costs 990000.
                int price = modeValue >= 1000 ? 200000 : 990000;
                int balance = GameDBManager.getInstance().getMoney();
                // A balance equal to the price is enough: 200000 against a price of 200000 saves
                // 0.
                if (balance >= price) {
                    Contact vehicles = DataProvider.getInstance().getDataByType(20);
                    if (vehicles != null) {
                        // In the type-20 list, entries with menu id 904 get amount 1 and are
                        // selected; every other entry is deselected.
                        for (Contact car : vehicles.getSubMenus()) {
                            if (car.getMenuId() == 904) {
                                car.setAmount(1);
                                car.setSelected(true);
                            } else {
                                car.setSelected(false);
                            }
                        }
                    }
                    PreferencesManager.getInstance().setCarsContact(vehicles);
                    GameDBManager.getInstance().saveMoney(balance - price);
                    stairScene.showSpinner(stairScene.containerRef.get(), R.drawable.ic_food_icon);
                    // The follow-up runs 1500 ms later with this listener, the price and kind 8.
                    stairScene.postDelayed(new DelayedAction(this, price, 8), 1500L);
                    return;
                }
                stairScene.showToast(stairScene.containerRef.get(), 1, "金币好像不够~");
                return;
        }
    }
}
