/*
 * Routes the loading screen onward. If the stored privacy flag is true it opens HomeActivity,
 * otherwise PrivacyActivity. Either way it finishes the loading activity, so it leaves the back
 * stack.
 */
package app.pet.misc;

import android.content.Intent;

import com.obrenix.phonegt.LoadingActivity;
import com.obrenix.phonegt.PrivacyActivity;
import com.obrenix.phonegt.db.SPUtils;
import com.obrenix.phonegt.home.HomeActivity;

public final class LoadingNavigator implements Runnable {
   public final LoadingActivity activity;

   public LoadingNavigator(final LoadingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      LoadingActivity activity = this.activity;
      if (SPUtils.getInstance().getBoolean("privacy")) {
         activity.startActivity(new Intent(activity, HomeActivity.class));
         activity.finish();
      } else {
         activity.startActivity(new Intent(activity, PrivacyActivity.class));
         activity.finish();
      }
   }
}
