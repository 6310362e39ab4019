/*
 * Touch handling for the ice cream truck game and for the food scene. Kind 0 lets the player drag
 * the sell button: ACTION_DOWN (0) records the start point and time, ACTION_MOVE (2) shifts the
 * button, and ACTION_UP (1) either treats the touch as a quick tap or tests where the button was
 * dropped. The start point, time and score live on IcecreamTruckFragment and are shared with the
 * other listeners. Kind 1 opens the cooking list from a fixed hit box.
 */
package app.listeners2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.runtime.AppUtils;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.game.IcecreamTruckFragment;
import com.obrenix.phonegt.game.ListCookFragment;
import com.obrenix.phonegt.scene.FoodScene;

import activity.FragmentHost;

// import popup.DropDownPopup; (library kind)

import ui.compat.FragmentUtils;

public final class IcecreamTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public IcecreamTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Object target = this.target;
        boolean handled = false;
        switch (this.kind) {
            case 0:
                int action = event.getAction();
                IcecreamTruckFragment fragment = (IcecreamTruckFragment) target;
                // Action codes follow MotionEvent: 0 is down, 1 is up and 2 is move; other actions
                // such as cancel fall through with no effect.
                if (action != 0) {
                    if (action != 1) {
                        if (action == 2) {
                            View view2 = fragment.sellButton;
                            // Each move adds the pointer's offset from the start point to the
                            // current translation, so the button follows the finger.
                            view2.setTranslationX(view2.getTranslationX() + (event.getX() - fragment.touchStartX));
                            View view3 = fragment.sellButton;
                            view3.setTranslationY(view3.getTranslationY() + (event.getY() - fragment.touchStartY));
                        }
                    } else {
                        // A release within 100 ms of the down counts as a tap, not a drop, so no
                        // intersection test runs.
                        if (System.currentTimeMillis() - fragment.lastTouchTime < 100) {
                            // A tap only toggles the special order while no flavors are chosen,
                            // and the button hops 4 dp and back: one repeat in REVERSE mode gives
                            // 200 ms in total.
                            if (TextUtils.isEmpty(fragment.orderDigits)) {
                                fragment.isSpecialOrder = !fragment.isSpecialOrder;
                                fragment.refreshTruckImage();
                                ObjectAnimator jumpAnim = ObjectAnimator.ofFloat(fragment.sellButton, "translationY", AppUtils.dpToPx(-4.0f));
                                jumpAnim.setDuration(100L);
                                jumpAnim.setRepeatCount(1);
                                jumpAnim.setRepeatMode(ValueAnimator.REVERSE);
                                jumpAnim.start();
                            }
                        } else {
                            Rect sellButtonRect = new Rect();
                            Rect serveButtonRect = new Rect();
                            Rect truckRect = new Rect();
                            fragment.sellButton.getGlobalVisibleRect(sellButtonRect);
                            fragment.serveButton.getGlobalVisibleRect(serveButtonRect);
                            fragment.truckImage.getGlobalVisibleRect(truckRect);
                            // The trash test comes first, so a drop that overlaps both the trash
                            // button and the truck counts as a discard. A discard costs 100 points
                            // and clears the order; for example, a score of 80 becomes -20.
                            if (Rect.intersects(sellButtonRect, serveButtonRect)) {
                                fragment.clickCount -= 100;
                                fragment.titleText.setText(String.valueOf(fragment.clickCount));
                                fragment.orderDigits = "";
                                fragment.refreshTruckImage();
                                IcecreamTruckFragment.shakeView(fragment.serveButton);
                                AppUtils.vibrate2();
                            } else if (Rect.intersects(sellButtonRect, truckRect)) {
                                // A matched order pays 50 per flavor digit, so "123" adds 150. A
                                // drop that overlaps neither rectangle does nothing except the
                                // reset below.
                                if (fragment.isOrderMatched()) {
                                    fragment.showFloatingText(0, "WOW，谢谢~");
                                    fragment.clickCount += fragment.orderDigits.length() * 50;
                                    fragment.titleText.setText(String.valueOf(fragment.clickCount));
                                    fragment.saledIceCount++;
                                    fragment.saledCountText.setText(String.valueOf(fragment.saledIceCount));
                                    ObjectAnimator moveOutAnim = ObjectAnimator.ofFloat(fragment.truckImage, "translationX", AppUtils.dpToPx(275.0f));
                                    moveOutAnim.setDuration(fragment.animDuration);
                                    moveOutAnim.setStartDelay(fragment.animDuration);
                                    moveOutAnim.start();
                                    // The listener is added after start(), which still works
                                    // because the end callback fires only when the animation
                                    // finishes, after the set start delay.
                                    moveOutAnim.addListener(new AnimationEndListener(1, fragment));
                                    fragment.orderDigits = "";
                                    fragment.refreshTruckImage();
                                    fragment.bubbleImage.setImageResource(2131231236);
                                    ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(fragment.bubbleImage, "alpha", 1.0f, 0.0f);
                                    // Two repeats in REVERSE mode run the fade three times at
                                    // animDuration/3 each, so the blink lasts about one
                                    // animDuration.
                                    fadeAnim.setRepeatCount(2);
                                    fadeAnim.setDuration(fragment.animDuration / 3);
                                    fadeAnim.setRepeatMode(ValueAnimator.REVERSE);
                                    fadeAnim.start();
                                    // Once the score passes 300, animDuration becomes 300 and
                                    // later truck and bubble animations use that speed.
                                    if (fragment.clickCount > 300) {
                                        fragment.animDuration = 300;
                                    }
                                } else {
                                    fragment.showFloatingText(0, "不是我想要的冰淇淋~");
                                    fragment.bubbleImage.setImageResource(2131232859);
                                    ObjectAnimator wrongAnim = ObjectAnimator.ofFloat(fragment.bubbleImage, "alpha", 1.0f, 0.0f);
                                    wrongAnim.setRepeatCount(2);
                                    wrongAnim.setDuration(fragment.animDuration / 3);
                                    wrongAnim.setRepeatMode(ValueAnimator.REVERSE);
                                    wrongAnim.start();
                                }
                                IcecreamTruckFragment.shakeView(fragment.truckImage);
                                AppUtils.vibrate2();
                            }
                        }
                        // Every release that is not a quick tap snaps the button back and clears
                        // the start point, whatever the drop result.
                        fragment.sellButton.setTranslationX(0.0f);
                        fragment.sellButton.setTranslationY(0.0f);
                        fragment.touchStartX = 0.0f;
                        fragment.touchStartY = 0.0f;
                    }
                } else {
                    fragment.touchStartX = event.getX();
                    fragment.touchStartY = event.getY();
                    fragment.lastTouchTime = System.currentTimeMillis();
                    // On down, the hint appears only when some flavors are chosen and they do not
                    // yet match the wanted order.
                    if (!TextUtils.isEmpty(fragment.orderDigits) && !fragment.isOrderMatched()) {
                        fragment.showFloatingText(1, "拖动不要的冰淇淋到垃圾桶~");
                    }
                    AppUtils.vibrate2();
                }
                // Kind 0 always consumes the event so the later move and up events reach this
                // listener.
                return true;
            case 1:
                if (event.getAction() == 0) {
                    float touchX = event.getX();
                    float touchY = event.getY();
                    // The hit box covers x from 107 to 170 dp and y from 90 to 140 dp, with the
                    // edges excluded, in the view's own coordinates.
                    if (touchX > AppUtils.dpToPx(107) && touchX < AppUtils.dpToPx(170) && touchY > AppUtils.dpToPx(90) && touchY < AppUtils.dpToPx(140)) {
                        // target must be a FoodScene whose contextRef still holds a FragmentHost;
                        // otherwise the cast or get fails.
                        FragmentManager fragmentManager = ((FragmentHost) ((FoodScene) target).contextRef.get()).getSupportFragmentManager();
                        FragmentTransaction beginTransaction = FragmentUtils.createTransaction(fragmentManager, fragmentManager);
                        Fragment listFragment = new ListCookFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("current_page", 35);
                        listFragment.setArguments(bundle);
                        beginTransaction.add(R.id.main_frame_content, listFragment, "ListCookFragment");
                        beginTransaction.addToBackStack("ListCookFragment");
                        beginTransaction.commitAllowingStateLoss();
                        // Only a down inside the box is consumed; every other touch returns false
                        // and passes on.
                        handled = true;
                    }
                }
                return handled;
            default:
                int action2 = event.getAction();
                int touchX2 = (int) event.getX();
                int touchY2 = (int) event.getY();
                // Library kind (ListPopupWindow's touch interceptor): its popup fields are not public API, kept as written:
                // DropDownPopup popup = (DropDownPopup) target;
                // if (action2 == 0) {
                //     PopupWindow item = popup.popupWindow;
                //     // The long-press task is posted only when the down lands inside a showing
                //     // popup; it fires after 250 ms unless an up cancels it.
                //     if (item != null && item.isShowing() && touchX2 >= 0 && touchX2 < popup.popupWindow.getWidth() && touchY2 >= 0 && touchY2 < popup.popupWindow.getHeight()) {
                //         popup.handler.postDelayed(popup.delayedRunnable, 250);
                //     }
                // }
                // if (action2 == 1) {
                //     popup.handler.removeCallbacks(popup.delayedRunnable);
                // }
                // Returns false so the popup's own views still get the touch.
                return false;
        }
    }
}
