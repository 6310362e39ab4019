package wear.tallaren.remote;

import android.os.IInterface;

/**
 * Marker interface that lets TallarenWear263Proxy be handed around as an IInterface.
 */
public interface TallarenWear263 extends IInterface
{
}
