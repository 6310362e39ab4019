/*
 * Binder interface through which a Packet is sent to another process.
 */
package app.device.rpc;

import android.os.IInterface;
import android.os.RemoteException;

public interface ClientChannel extends IInterface {
    void send(Packet packet) throws RemoteException;
}
