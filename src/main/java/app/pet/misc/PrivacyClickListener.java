/*
 * Handles clicks on the privacy screen, and the action code given at construction picks what
 * happens.
 */
package app.pet.misc;

import android.content.Intent;
import android.view.View;

import com.obrenix.phonegt.PrivacyActivity;
import com.obrenix.phonegt.db.SPUtils;
import com.obrenix.phonegt.home.HomeActivity;
import com.obrenix.phonegt.util.PetGameUtils;

public final class PrivacyClickListener implements View.OnClickListener {
   public final int action;
   public final PrivacyActivity activity;

   public PrivacyClickListener(PrivacyActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      // Action 0 goes on only with the checkbox ticked: it stores privacy as true, opens
      // HomeActivity, sets result 0 and closes. If unticked, it shows a toast and stays. Any other
      // action just closes the screen.
      case 0:
         PrivacyActivity privacyActivity = this.activity;
         if (!privacyActivity.agreeCheckBox.isChecked()) {
            PetGameUtils.showToast(privacyActivity, "很抱歉，必须先同意隐私政策方可提供服务~");
         } else {
            SPUtils.getInstance().put("privacy", true);
            privacyActivity.startActivity(new Intent(privacyActivity, HomeActivity.class));
            privacyActivity.setResult(0);
            privacyActivity.finish();
         }
         break;
      default:
         this.activity.finish();
      }
   }
}
