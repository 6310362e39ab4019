/*
 * Extends ResolverCallback with a result delivered as a binder plus app id and fingerprint
 * strings.
 */
package wear.progress;

import android.os.IBinder;
import android.os.RemoteException;

public interface BinderResolverCallback extends ResolverCallback {
    void dispatchResult(IBinder binder, String appId, String fingerprint) throws RemoteException;
}
