/*
 * Parcelable message that carries an RPC request or reply across a binder. writeToParcel writes
 * the fields in a fixed order, and any reader must consume them in that same order.
 */
package app.device.rpc;

import android.os.Parcel;
import android.os.Parcelable;

import support.ParcelCreator;

public final class Packet implements Parcelable {
    public static final Creator<Packet> CREATOR = new ParcelCreator(4);
    public String packageName;
    public long messageId;
    public int type;
    public int code;
    public String action;
     public byte[] data;
     public int version;



    public final int describeContents() {
        return 0;
    }

    public Packet() {
    }

    public final void writeToParcel(Parcel parcel, int i) {
        // The order is type, code, packageName, action, messageId, version, data. Reordering these
        // writes changes the wire layout.
        parcel.writeInt(this.type);
        parcel.writeInt(this.code);
        parcel.writeString(this.packageName);
        parcel.writeString(this.action);
        parcel.writeLong(this.messageId);
        parcel.writeInt(this.version);
        // The byte payload goes last, and it may be null.
        parcel.writeByteArray(this.data);
    }

    public final String toString() {
        // packageName, version and data are left out, so payload bytes never reach the logs.
        return "ProcessData:" + "type:" + this.type + "||" + "code:" + this.code + "||" + "action:" + this.action + "||" + "messageId:" + this.messageId + "||";
    }

}
