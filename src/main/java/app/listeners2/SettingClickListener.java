/*
 * Click handler for the settings screen. Kind 0 adds a HelpFragment to a container and puts it on
 * the back stack, and kind 1 acts like the back button. Any other kind counts quick taps and opens
 * a CouponFragment on the third. The tap count and last tap time are stored on the
 * SettingFragment, so they persist between clicks.
 */
package app.listeners2;

import android.view.View;

import com.obrenix.phonegt.game.CouponFragment;
import com.obrenix.phonegt.game.HelpFragment;
import com.obrenix.phonegt.game.SettingFragment;

/**
 * 设置点击监听器
 * <p>处理帮助、返回，以及一秒内连续点击三次后打开优惠券页面</p>
 */
public final class SettingClickListener implements View.OnClickListener {
   /** 设置 Fragment */
   public final SettingFragment fragment;
   /** 操作类型：0-帮助，1-返回，其他-连续点击打开优惠券页面 */
   public final int kind;

   /**
    * 构造函数
    * @param fragment 设置 Fragment
    * @param kind 操作类型
    */
   public SettingClickListener(SettingFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         androidx.fragment.app.FragmentManager helpManager = this.fragment.getActivity().getSupportFragmentManager();
         helpManager.getClass();
         androidx.fragment.app.FragmentTransaction helpTransaction = helpManager.beginTransaction();
         helpTransaction.add(2131296448, new HelpFragment(), "HelpFragment");
         helpTransaction.addToBackStack("HelpFragment");
         // commitAllowingStateLoss lets the transaction run even after the activity has saved its
         // state, though the change may then be lost on restore.
         helpTransaction.commitAllowingStateLoss();
         break;
      case 1:
         this.fragment.getActivity().onBackPressed();
         break;
      default:
         SettingFragment settingFragment = this.fragment;
         settingFragment.getClass();
         long now = System.currentTimeMillis();
         // Each tap less than a second after the previous one extends the streak, and a slower tap
         // starts again at 1. Taps at 0, 400 and 900 ms give counts 1, 2 and 3, which opens the
         // page.
         if (now - settingFragment.lastClickTime < 1000L) {
            ++settingFragment.clickCount;
         } else {
            settingFragment.clickCount = 1;
         }

         settingFragment.lastClickTime = now;
         int clickCount = settingFragment.clickCount;
         if (clickCount >= 3) {
            // Resetting to 1 rather than 0 means two more quick taps open the page again.
            settingFragment.clickCount = 1;
            androidx.fragment.app.FragmentManager couponManager = settingFragment.getActivity().getSupportFragmentManager();
            couponManager.getClass();
            androidx.fragment.app.FragmentTransaction couponTransaction = couponManager.beginTransaction();
            couponTransaction.add(2131296448, new CouponFragment(), "CouponFragment");
            couponTransaction.addToBackStack("CouponFragment");
            couponTransaction.commitAllowingStateLoss();
         }
      }

   }
}
