/*
 * Each method writes the interface token and then its arguments into a fresh request parcel. It
 * sends the parcel through binder.transact with its own code (10, 7, 14, 13 or 12) and flag 0, a
 * blocking two-way call. It then calls readException so a failure recorded by the remote side is
 * rethrown here. Both parcels are recycled in finally whether or not the call throws. binder must
 * be assigned before any call, since every method dereferences it and nothing here sets it.
 */
package wear.tallaren.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import wear.engine.bridge.AuthListener;
import wear.engine.bridge.ResultCallbackStub;
import wear.progress.ResolverStub;

/**
 * Client for "com.tallaren.mas.TallarenWear263"; its transaction codes are a separate numbering from
 * TallarenWear.
 */
public final class TallarenWear263Proxy implements TallarenWear263
{
    /**
     * Remote endpoint for all calls; it is public and has no constructor, so the owner must assign
     * it.
     */
    public IBinder binder;

    @Override
    public final IBinder asBinder()
    {
        return binder;
    }

    /**
     * Code 10 with three strings in this order followed by the resolver; the remote side must read
     * them in the same order.
     */
    public final void sendPayload(String s, String s1, String s2, ResolverStub resolverstub)
        throws RemoteException
    {
        Parcel parcel;
        Parcel parcel1;
        parcel = Parcel.obtain();
        parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
            parcel.writeString(s);
            parcel.writeString(s1);
            parcel.writeString(s2);
            // Passing the stub as a binder lets the remote side call back into it later.
            parcel.writeStrongBinder(resolverstub);
            if(!binder.transact(10, parcel, parcel1, TallarenWear263Stub.DEFAULT_CODE))
            {
                // value is read but not used
                int defaultCode = TallarenWear263Stub.DEFAULT_CODE;
            }
            // Reads the reply header; if the remote side recorded an exception, it is thrown from
            // here as a RemoteException subtype.
            parcel1.readException();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    /**
     * Code 7 with one string and a result callback binder.
     */
    public final void sendToResolver(String s, ResultCallbackStub resultcallbackstub)
        throws RemoteException
    {
        Parcel parcel;
        Parcel parcel1;
        parcel = Parcel.obtain();
        parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
            parcel.writeString(s);
            parcel.writeStrongBinder(resultcallbackstub);
            if(!binder.transact(7, parcel, parcel1, TallarenWear263Stub.DEFAULT_CODE))
            {
                // value is read but not used
                int defaultCode = TallarenWear263Stub.DEFAULT_CODE;
            }
            parcel1.readException();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    /**
     * Code 14 with two strings; the reply carries no data beyond the exception header.
     */
    public final void requestSync(String s, String s1)
        throws RemoteException
    {
        Parcel parcel;
        Parcel parcel1;
        parcel = Parcel.obtain();
        parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
            parcel.writeString(s);
            parcel.writeString(s1);
            if(!binder.transact(14, parcel, parcel1, TallarenWear263Stub.DEFAULT_CODE))
            {
                // value is read but not used
                int defaultCode = TallarenWear263Stub.DEFAULT_CODE;
            }
            parcel1.readException();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    /**
     * Code 13 with two strings and a listener binder.
     */
    public final void registerListener(String s, String s1, AuthListener authlistener)
        throws RemoteException
    {
        Parcel parcel;
        Parcel parcel1;
        parcel = Parcel.obtain();
        parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
            parcel.writeString(s);
            parcel.writeString(s1);
            IBinder ibinder;
            // A null listener is sent as a null binder rather than failing.
            if(authlistener == null)
                ibinder = null;
            else
                ibinder = authlistener;
            parcel.writeStrongBinder(ibinder);
            if(!binder.transact(13, parcel, parcel1, TallarenWear263Stub.DEFAULT_CODE))
            {
                // value is read but not used
                int defaultCode = TallarenWear263Stub.DEFAULT_CODE;
            }
            parcel1.readException();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    /**
     * Code 12 with two strings and no reply data.
     */
    public final void removeEntry(String s, String s1)
        throws RemoteException
    {
        Parcel parcel;
        Parcel parcel1;
        parcel = Parcel.obtain();
        parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
            parcel.writeString(s);
            parcel.writeString(s1);
            if(!binder.transact(12, parcel, parcel1, TallarenWear263Stub.DEFAULT_CODE))
            {
                // value is read but not used
                int defaultCode = TallarenWear263Stub.DEFAULT_CODE;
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
