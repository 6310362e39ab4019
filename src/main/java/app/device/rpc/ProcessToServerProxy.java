/*
 * Client-side binder proxy. send marshals a Packet under the ProcessToServer interface token,
 * makes a blocking transaction with code 1 on the remote binder, then rethrows any exception that
 * the remote side wrote into the reply.
 */
package app.device.rpc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import rpcchannel.ChannelDefaults;

public final class ProcessToServerProxy implements ClientChannel {
    /**
     * Must be set before send or asBinder is called.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void send(Packet packet) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.vivo.health.deviceRpcSdk.ProcessToServer");


            // The 1 marks a non-null Parcelable argument ahead of its fields, which is the usual
            // AIDL layout.
            obtain.writeInt(1);
            packet.writeToParcel(obtain, 0);

            if (!remote.transact(1, obtain, obtain2, 0)) {
                int defaultImpl = ChannelDefaults.defaultImpl;
            }
            // Turns an exception written by the remote side into a thrown exception here.
            obtain2.readException();
        } finally {
            // Both parcels are recycled even when the transaction or readException throws.
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
