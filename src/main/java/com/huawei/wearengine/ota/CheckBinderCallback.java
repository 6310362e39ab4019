/*
 * Defines a one-method Binder callback that carries a device and a result string across processes,
 * using the usual stub and proxy pair. The proxy writes the device behind a presence flag,
 * followed by the string, and sends them under transaction code 1. The stub unpacks them, calls
 * onCheckComplete, and then writes the device back into the reply. The proxy copies that returned
 * device into the caller's own object.
 */
package com.huawei.wearengine.ota;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.wearengine.device.Device;

public interface CheckBinderCallback extends IInterface {
    void onCheckComplete(Device device, String result) throws RemoteException;

    public static abstract class CheckBinderCallbackStub extends Binder implements CheckBinderCallback {
        public CheckBinderCallbackStub() {
            // Registering under the descriptor lets queryLocalInterface return this object when
            // the caller and the stub share a process.
            attachInterface(this, "com.huawei.wearengine.ota.CheckBinderCallback");
        }

        public static CheckBinderCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A same-process binder yields the stub itself, so calls skip parceling entirely; any
            // other binder is wrapped in a proxy.
            IInterface localInterface = iBinder.queryLocalInterface("com.huawei.wearengine.ota.CheckBinderCallback");
            if (localInterface == null || !(localInterface instanceof CheckBinderCallback)) {
                return new CheckBinderCallbackProxy(iBinder);
            }
            return (CheckBinderCallback) localInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Device device = null;
            if (code != 1) {
                // 1598968902 is the value of IBinder.INTERFACE_TRANSACTION, which is answered with
                // the descriptor; any other unknown code goes to Binder's default handling.
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.huawei.wearengine.ota.CheckBinderCallback");
                return true;
            }
            data.enforceInterface("com.huawei.wearengine.ota.CheckBinderCallback");
            // The proxy writes 1 before a parceled device and 0 for null, so a zero flag leaves
            // device null.
            if (data.readInt() != 0) {
                device = Device.CREATOR.createFromParcel(data);
            }
            onCheckComplete(device, data.readString());
            reply.writeNoException();
            // The device is written back after the call, with the same 1/0 presence flag, so
            // changes made in onCheckComplete reach the caller; flag 1 is
            // Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
            if (device != null) {
                reply.writeInt(1);
                device.writeToParcel(reply, 1);
            } else {
                reply.writeInt(0);
            }
            return true;
        }

        public static class CheckBinderCallbackProxy implements CheckBinderCallback {
            private IBinder binder;

            public CheckBinderCallbackProxy(IBinder iBinder) {
                this.binder = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.binder;
            }

            @Override // com.huawei.wearengine.ota.CheckBinderCallback
            public void onCheckComplete(Device device, String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.wearengine.ota.CheckBinderCallback");
                    if (device != null) {
                        data.writeInt(1);
                        device.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(result);
                    this.binder.transact(1, data, reply, 0);
                    reply.readException();
                    // A nonzero flag means the stub sent a device back, and its fields are read
                    // into the argument object passed in.
                    if (reply.readInt() != 0) {
                        device.readFromParcel(reply);
                    }
                } finally {
                    // Both parcels came from Parcel.obtain and are recycled in finally, even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
