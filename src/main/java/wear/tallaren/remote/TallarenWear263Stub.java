package wear.tallaren.remote;

import android.os.Binder;

/**
 * Server-side base for TallarenWear263; DEFAULT_CODE 0 is the flag value the proxy passes to
 * transact.
 */
public abstract class TallarenWear263Stub extends Binder
    implements TallarenWear263
{
    public static final int DEFAULT_CODE = 0;

}
