/*
 * Toasts the selected spinner position on MainActivity. The position is the zero-based index, not
 * the item label, so the first device shows 0. Clearing the selection does nothing.
 */
package app.pet.misc;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obrenix.phonegt.MainActivity;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
   public final MainActivity activity;

   public SpinnerSelectionListener(final MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemSelected(final AdapterView parent, final View view, final int position, final long id) {
      Toast.makeText(this.activity, "您选择的是：" + position, Toast.LENGTH_SHORT).show();
   }

   @Override
   public final void onNothingSelected(final AdapterView parent) {
   }
}
