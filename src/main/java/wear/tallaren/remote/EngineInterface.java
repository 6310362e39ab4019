package wear.tallaren.remote;

import android.os.IInterface;

/**
 * The "com.tallaren.mas.TallarenWear" binder interface as an IInterface, so that
 * TallarenWearStub.asInterface can hand back either a local object or a TallarenWearProxy.
 */
public interface EngineInterface extends IInterface
{
}
