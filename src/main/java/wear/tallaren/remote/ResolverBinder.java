/*
 * Serves two binder protocols from one base class, chosen by resolverType. Type 0 is a heartbeat
 * whose code 1 is only acknowledged. Every other type serves the progress protocol, where this
 * must be a wear.progress.ResolverStub. In that protocol, code 1 delivers the final reply to the
 * stub's callback and removes the stub from the shared instances list. Code 2 is passed to
 * handleResult, and code 3 is only parsed.
 */
package wear.tallaren.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.obrenix.phonegt.wearos.TallarenApiCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import wear.engine.EngineErrors;

public abstract class ResolverBinder extends Binder
    implements IInterface
{
    public final int resolverType;

    public ResolverBinder(int i)
    {
        resolverType = i;
        // Every type except 1 attaches the heartbeat descriptor, including the progress types
        // other than 1.
        switch(resolverType)
        {
        default:
            attachInterface(this, "com.tallaren.mas.WearEngineHearBeatResolver");
            return;

        case 1:
            return;
        }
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
        // Type 0 takes the heartbeat branch; all other values, including 1, take the progress
        // branch.
        switch(resolverType)
        {
        default:{
            switch(i)
            {
            default :
                flag = super.onTransact(i, parcel, parcel1, j);
                break;
            case 3:
                parcel.enforceInterface("com.tallaren.mas.WearEngineProgressResolver");
                String s = parcel.readString();
                try {
                    if(s != null) {
                        // the progress payload is only parsed, nothing is passed on
                        new JSONObject(s);
                    }
                }catch(JSONException jsonexception) {
                        jsonexception.printStackTrace();
                }
                parcel1.writeNoException();
                break;
            case 1:
                parcel.enforceInterface("com.tallaren.mas.WearEngineProgressResolver");
                String s1 = parcel.readString();
                // Throws ClassCastException if the subclass is not a wear.progress.ResolverStub.
                wear.progress.ResolverStub progressresolverstub1 = (wear.progress.ResolverStub)this;
                TallarenApiCallback intcallback1 = progressresolverstub1.callback;
                try {
                        ArrayList arraylist;
                        arraylist = wear.progress.ResolverStub.instances;
                        // The list is locked while this stub is removed, so concurrent changes to
                        // it can't interleave; removal happens even when no callback is set.
                        synchronized(arraylist) {
                            arraylist.remove(progressresolverstub1);
                        }
                        // Without a callback the reply is dropped after removal.
                        if(intcallback1 != null)
                            if(s1 == null) {
                                intcallback1.onSuccessReply(null);
                            } else {
                                intcallback1.onSuccessReply(new JSONObject(s1));
                            }
                }catch(JSONException jsonexception1) {
                            jsonexception1.printStackTrace();
                            // Parse failures are reported as error 3 carrying the exception text.
                            intcallback1.onFailureReply(
                                    EngineErrors.create(3, jsonexception1.toString()));
                }
                // The reply always reports success to the caller, even when parsing failed.
                parcel1.writeNoException();
                break;
            case 2:
                parcel.enforceInterface("com.tallaren.mas.WearEngineProgressResolver");
                String s2 = parcel.readString();
                wear.progress.ResolverStub progressresolverstub2 =
                        (wear.progress.ResolverStub)this;
                progressresolverstub2.handleResult(s2);
                parcel1.writeNoException();
                break;
            case 1598968902:
                parcel1.writeString("com.tallaren.mas.WearEngineProgressResolver");
                break;

            }
            break;
        }

        case 0:{
            switch(i)
            {

            default:
                flag = super.onTransact(i, parcel, parcel1, j);
                break;
            case 1:
                // Heartbeat code 1 carries no data; the token is checked and an empty reply is
                // sent.
                parcel.enforceInterface("com.tallaren.mas.WearEngineHearBeatResolver");
                parcel1.writeNoException();
                break;
            case 1598968902:
                parcel1.writeString("com.tallaren.mas.WearEngineHearBeatResolver");
                break;
            }
        }
        }
        return flag;

    }
}
