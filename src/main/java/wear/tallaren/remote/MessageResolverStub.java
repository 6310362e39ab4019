/*
 * Unpacks incoming binder transactions and hands the string from code 1 to the subclass's
 * onMessage. It then writes an empty success reply.
 */
package wear.tallaren.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives messages for "com.tallaren.mas.WearEngineMessageResolver"; code 1 carries a single
 * string.
 */
public abstract class MessageResolverStub extends Binder
    implements MessageResolver
{

    public MessageResolverStub()
    {
        // Registers the descriptor, so a queryLocalInterface lookup in the same process returns
        // this object directly.
        attachInterface(this, "com.tallaren.mas.WearEngineMessageResolver");
    }

    @Override
    public final IBinder asBinder()
    {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
        throws RemoteException
    {
        boolean flag = true;
        switch(i){
            // Replies with the descriptor string and performs no token check.
            case 1598968902:
                parcel1.writeString("com.tallaren.mas.WearEngineMessageResolver");
                break;

            case 1:
                // Rejects parcels whose leading interface token differs from the descriptor.
                parcel.enforceInterface("com.tallaren.mas.WearEngineMessageResolver");
                String s = parcel.readString();
                onMessage(s);
                parcel1.writeNoException();
                break;

            default:
                // Unknown codes go to Binder's default handling, whose result is returned.
                flag = super.onTransact(i, parcel, parcel1, j);
        }
        return flag;
    }
}
