/*
 * Bridges Huawei task success and failure listeners to a BooleanCallback. The exception is
 * forwarded as-is, and the result is cast to Boolean.
 */
package com.obrenix.phonegt.wearos;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

public final class BooleanListenerWrapper implements OnFailureListener, OnSuccessListener {
    public final BooleanCallback callback;

    public BooleanListenerWrapper(BooleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception exception) {
        callback.onFailure(exception);
    }

    @Override
    public void onSuccess(Object result) {
        // A non-Boolean result fails here with ClassCastException.
        callback.onResult((Boolean) result);
    }
}
