/*
 * Turns a raw IBinder into an EngineInterface. Null stays null, and an in-process object
 * registered under the descriptor is returned as is. Anything else is wrapped in a new
 * TallarenWearProxy.
 */
package wear.tallaren.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class TallarenWearStub extends Binder
    implements EngineInterface
{
    public static final int DEFAULT_CODE = 0;

    public static EngineInterface asInterface(IBinder ibinder)
    {
        if(ibinder == null)
            return null;
        IInterface iinterface = ibinder.queryLocalInterface("com.tallaren.mas.TallarenWear");
        if(iinterface != null && (iinterface instanceof EngineInterface))
            return (EngineInterface)iinterface;
        // A new proxy is made on each call, and its binder is set right here because the proxy has
        // no constructor.
        TallarenWearProxy proxy = new TallarenWearProxy();
        proxy.binder = ibinder;
        return proxy;
    }
}
