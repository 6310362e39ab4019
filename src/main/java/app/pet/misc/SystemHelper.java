/*
 * Static helpers that return the ICU UTC time zone and a system pointer icon looked up from a
 * context.
 */
package app.pet.misc;

import android.content.Context;
import android.icu.util.TimeZone;
import android.view.PointerIcon;

public abstract class SystemHelper {
   public static TimeZone getUtcTimeZone() {
      return TimeZone.getTimeZone("UTC");
   }

   public static PointerIcon getHandPointer(Context context) {
      return PointerIcon.getSystemIcon(context, 1002);
   }
}
