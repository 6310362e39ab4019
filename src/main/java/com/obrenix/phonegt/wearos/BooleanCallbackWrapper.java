/*
 * Adapts Huawei task success and failure listeners to a WearCallback. It passes exceptions through
 * unchanged and casts the success result to Boolean.
 */
package com.obrenix.phonegt.wearos;

import app.pet.misc.WearCallback;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

public final class BooleanCallbackWrapper implements OnFailureListener, OnSuccessListener {
    public final WearCallback callback;

    public BooleanCallbackWrapper(WearCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception exception) {
        callback.onFailure(exception);
    }

    @Override
    public void onSuccess(Object result) {
        // A success result that is not a Boolean throws ClassCastException here.
        callback.onResult((Boolean) result);
    }
}
