/*
 * Forwards send progress, send results, and task success or failure from the wear engine to one
 * SendCallback2. Result and failure calls are skipped when the callback is null, but progress
 * calls are not checked. The mode only affects onSuccess, where mode 2 lets a null callback pass
 * silently.
 */
package com.obrenix.phonegt.wearos;

import com.huawei.wearengine.p2p.SendCallback;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

public final class WearSendCallbackAdapter implements SendCallback, OnFailureListener, OnSuccessListener {
    /**
     * Only the value 2 changes behaviour in the methods shown. Modes 0 and 1 act the same.
     */
    public final int mode;
    public final SendCallback2 callback;

    /**
     * @param mode  0: {@link SendCallback}修饰符包装器
     *              1: {@link ResultCallback}修饰符包装器
     *              2: {@link SuccessCallback}修饰符包装器
     */
    public WearSendCallbackAdapter(SendCallback2 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onSendProgress(long progress) {
        callback.onSendProgress(progress);
    }

    @Override
    public void onSendResult(int resultCode) {
        if (callback != null) {
            callback.onSendResult(resultCode);
        }
    }

    @Override
    public void onFailure(Exception exception) {
        if (callback != null) {
            callback.onFailure(exception);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Only mode 2 tolerates a missing callback
        if (mode == 2 && callback == null) {
            return;
        }
        callback.onSuccess();
    }
}
