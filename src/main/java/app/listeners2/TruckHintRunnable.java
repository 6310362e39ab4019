/*
 * Runs delayed work for the ice-cream truck fragment. Kind 0 starts a new order with the truck
 * sliding in. For the first three runs, as tracked by hintCount, it also shows a hint and
 * schedules an ActionRunnable 1200 ms later. Any other kind adds a centred DialogView with a
 * message built from clickCount and only a confirm button.
 */
package app.listeners2;

import android.widget.RelativeLayout;

import app.friend.ui.DispatchClickListener;
import app.listeners.ActionRunnable;
import com.obrenix.phonegt.custom.DialogView;
import com.obrenix.phonegt.db.OtherManager;
import com.obrenix.phonegt.game.IcecreamTruckFragment;

public final class TruckHintRunnable implements Runnable {
    public final int kind;
    public final IcecreamTruckFragment fragment;

    public TruckHintRunnable(IcecreamTruckFragment icecreamTruckFragment, int i) {
        this.kind = i;
        this.fragment = icecreamTruckFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        IcecreamTruckFragment icecreamTruckFragment = this.fragment;
        switch (this.kind) {
            case 0:
                IcecreamTruckFragment.pickRandomOrder(icecreamTruckFragment);
                IcecreamTruckFragment.slideTruckIn(icecreamTruckFragment);
                // hintCount is shared with AnimationEndListener, which allows up to 10 hints; here
                // they stop at 3, e.g. a count of 2 becomes 3 and shows the last one.
                if (icecreamTruckFragment.hintCount < 3) {
                    icecreamTruckFragment.hintCount += 1;
                    OtherManager.getInstance().setIceStyleHintCount(icecreamTruckFragment.hintCount);
                    icecreamTruckFragment.showFloatingText(0, "可以点击下面三种口味");
                    // Posted on truckImage, so it runs on the UI thread after 1200 ms, with this
                    // runnable passed to ActionRunnable kind 7.
                    icecreamTruckFragment.truckImage.postDelayed(new ActionRunnable(7, this), 1200L);
                    return;
                }
                return;
            default:
                DialogView dialogView = new DialogView(icecreamTruckFragment.requireActivity());
                // -2 is WRAP_CONTENT for both sides, and rule 13 centres the dialog in the popup
                // container.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams.addRule(13);
                icecreamTruckFragment.popupContainer.addView(dialogView, layoutParams);
                // String.format uses the default locale to render clickCount.
                dialogView.setHint(String.format("兼职结束，收入：%d", Integer.valueOf(icecreamTruckFragment.clickCount)));
                dialogView.hideCancelButton();
                // Confirming is handled by a DispatchClickListener of kind 1, given this runnable
                // and the dialog view.
                dialogView.setConfirmClickListener(new DispatchClickListener(1, this, dialogView));
                return;
        }
    }
}
