/*
 * Handles taps in the ice cream truck game. The kind chosen at construction decides the effect:
 * kinds 0 and 1 shake a view and show a hint, and every other kind adds one flavor digit to the
 * fragment's orderDigits string and redraws the truck.
 */
package app.listeners2;

import android.view.View;

import app.runtime.AppUtils;

import com.obrenix.phonegt.game.IcecreamTruckFragment;

public final class IcecreamFlavorClickListener implements View.OnClickListener {
    public final int kind;
    public final IcecreamTruckFragment fragment;

    public IcecreamFlavorClickListener(IcecreamTruckFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                IcecreamTruckFragment fragment = this.fragment;
                IcecreamTruckFragment.shakeView(fragment.truckImage);
                fragment.showFloatingText(0, "我要吃冰淇淋~");
                return;
            case 1:
                IcecreamTruckFragment fragment2 = this.fragment;
                IcecreamTruckFragment.shakeView(fragment2.serveButton);
                fragment2.showFloatingText(1, "扔掉不要的冰淇淋~");
                return;
            // Kinds 2, 3 and any other kind map to flavors "1", "2" and "3". The contains check
            // lets each digit appear at most once, so these taps build an order of up to three
            // digits, such as "31".
            case 2:
                AppUtils.vibrate2();
                IcecreamTruckFragment fragment3 = this.fragment;
                // A repeated flavor leaves orderDigits unchanged and only shows a hint, which
                // keeps the sale payout of 50 per digit from counting a flavor twice.
                if (fragment3.orderDigits.contains("1")) {
                    fragment3.showFloatingText(0, "已经添加了这个口味！");
                    return;
                } else {
                    IcecreamTruckFragment.appendOrderDigit(fragment3, "1");
                    fragment3.refreshTruckImage();
                    return;
                }
            case 3:
                AppUtils.vibrate2();
                IcecreamTruckFragment fragment4 = this.fragment;
                if (fragment4.orderDigits.contains("2")) {
                    fragment4.showFloatingText(0, "已经添加了这个口味！");
                    return;
                } else {
                    IcecreamTruckFragment.appendOrderDigit(fragment4, "2");
                    fragment4.refreshTruckImage();
                    return;
                }
            // Default covers kind 4 and any other value, all treated as flavor "3".
            default:
                AppUtils.vibrate2();
                IcecreamTruckFragment fragment5 = this.fragment;
                if (fragment5.orderDigits.contains("3")) {
                    fragment5.showFloatingText(0, "已经添加了这个口味！");
                    return;
                } else {
                    IcecreamTruckFragment.appendOrderDigit(fragment5, "3");
                    fragment5.refreshTruckImage();
                    return;
                }
        }
    }
}
