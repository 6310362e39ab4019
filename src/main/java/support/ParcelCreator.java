package support;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.rpc.Packet;

/**
 * Parcelable.Creator told apart by kind; kind 4 reads the Vivo RPC Packet in the order
 * Packet.writeToParcel writes it.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Fields must be read in exactly the order they were written. One mismatch shifts every
        // later field and gives wrong values without any error.
        Packet packet = new Packet();
        packet.type = parcel.readInt();
        packet.code = parcel.readInt();
        packet.packageName = parcel.readString();
        packet.action = parcel.readString();
        packet.messageId = parcel.readLong();
        packet.version = parcel.readInt();
        packet.data = parcel.createByteArray();
        return packet;
    }

    @Override
    public Object[] newArray(int size) {
        // The array is typed as Packet so callers can cast the result to Packet[].
        return new Packet[size];
    }
}
