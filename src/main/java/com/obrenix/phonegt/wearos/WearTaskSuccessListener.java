/*
 * Success callback whose behaviour is set by variant: variants 0 and 1 ignore the result, and any
 * other value logs "onSuccess()" under the tag "song".
 */
package com.obrenix.phonegt.wearos;

import android.util.Log;

import com.hihonor.mcs.fitness.wear.task.OnSuccessListener;

public final class WearTaskSuccessListener implements OnSuccessListener {

    public final int variant;

    public WearTaskSuccessListener(int i) {
        variant = i;
    }

    /**
     * The callback argument is not stored; this constructor only selects variant 1.
     */
    public WearTaskSuccessListener(TallarenApiCallback param) {
        variant = 1;
    }

    @Override
    public final void onSuccess(Object any) {
        switch (variant) {
            case 0 -> {
                // Each branch casts the result to Void, so a non-null result of another type
                // throws ClassCastException.
                Void v = (Void) any;
                // no-op
            }
            case 1 -> {
                Void v = (Void) any;
                // no-op
            }
            default -> {
                Void v = (Void) any;
                Log.d("song", "onSuccess()");
            }
        }
    }
}
