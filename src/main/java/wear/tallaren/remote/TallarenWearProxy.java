package wear.tallaren.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import wear.engine.bridge.ConnectionListener;
import wear.engine.bridge.ResultCallbackStub;

/**
 * Client side of the "com.tallaren.mas.TallarenWear" binder interface; every call writes the
 * interface token first so the remote end's enforceInterface check accepts it.
 */
public final class TallarenWearProxy implements EngineInterface
{
    public IBinder binder;

    @Override
    public final IBinder asBinder()
    {
        return binder;
    }

    public final void sendData(String s, String s1, ResultCallbackStub resultcallbackstub)
        throws RemoteException
    {
        Parcel parcel;
        Parcel parcel1;
        parcel = Parcel.obtain();
        parcel1 = Parcel.obtain();
        try
        {
            // The token must match the descriptor the remote stub enforces, or the call is
            // rejected before any argument is read.
            parcel.writeInterfaceToken("com.tallaren.mas.TallarenWear");
            parcel.writeString(s);
            parcel.writeString(s1);
            parcel.writeStrongBinder(resultcallbackstub);
            // Code 7 and the argument order (two strings, then the callback binder) must match the
            // remote onTransact exactly; a false return from transact is ignored.
            if(!binder.transact(7, parcel, parcel1, TallarenWearStub.DEFAULT_CODE))
            {
                // value is read but not used
                int defaultCode = TallarenWearStub.DEFAULT_CODE;
            }
            // Rethrows any exception the remote side wrote into the reply, so a remote failure
            // surfaces here as an exception.
            parcel1.readException();
        }
        finally
        {
            // Both parcels are recycled in finally so they return to the pool even when transact
            // or readException throws.
            parcel1.recycle();
            parcel.recycle();
        }
    }

    public final int queryStatus()
        throws RemoteException
    {
        Parcel parcel;
        Parcel parcel1;
        parcel = Parcel.obtain();
        parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.tallaren.mas.TallarenWear");
            // Code 14 takes no arguments; the reply carries an exception header followed by a
            // single int.
            if(!binder.transact(14, parcel, parcel1, TallarenWearStub.DEFAULT_CODE))
            {
                // value is read but not used
                int defaultCode = TallarenWearStub.DEFAULT_CODE;
            }
            parcel1.readException();
            // Read only after readException, because the exception header comes first in the
            // reply.
            int i = parcel1.readInt();
            return i;
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    public final void registerCallback(ConnectionListener connectionlistener)
        throws RemoteException
    {
        Parcel parcel;
        Parcel parcel1;
        parcel = Parcel.obtain();
        parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.tallaren.mas.TallarenWear");
            parcel.writeStrongBinder(connectionlistener);
            // Code 10 with only the listener binder; codes are per interface, so 10 here is
            // unrelated to code 10 in TallarenWear263.
            if(!binder.transact(10, parcel, parcel1, TallarenWearStub.DEFAULT_CODE))
            {
                // value is read but not used
                int defaultCode = TallarenWearStub.DEFAULT_CODE;
            }
            parcel1.readException();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }
}
