/*
 * Binder built around one callback per service call; pushMessage passes a null callback.
 */
package wear.engine.bridge;

import com.obrenix.phonegt.wearos.TallarenApiCallback;

import wear.progress.ResolverStub;

/** 将服务调用的结果转交给回调 */
public final class ResultCallbackStub extends ResolverStub {
    public ResultCallbackStub(TallarenApiCallback callback) {
        super(callback);
    }
}
