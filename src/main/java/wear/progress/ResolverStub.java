/*
 * Binder-side base that hands one resolver result to a TallarenApiCallback as JSON. Each
 * constructed stub attaches itself under a fixed interface descriptor and stays in the static
 * instances list until handleResult removes it.
 */
package wear.progress;

import com.obrenix.phonegt.wearos.TallarenApiCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import wear.engine.EngineErrors;
import wear.tallaren.remote.ResolverBinder;

public abstract class ResolverStub extends ResolverBinder {
    public final TallarenApiCallback callback;
    public static final ArrayList<ResolverStub> instances;

    static {
        instances = new ArrayList<>();
    }

    public ResolverStub(TallarenApiCallback callback) {
        super(1);
        this.attachInterface(this, "com.tallaren.mas.WearEngineProgressResolver");
        this.callback = callback;
        ArrayList<ResolverStub> clients = ResolverStub.instances;
        // Adds here and removes in handleResult both lock on the list itself.
        synchronized (clients) {
            clients.add(this);
        }
    }

    public final void handleResult(String result) {
        TallarenApiCallback callback = this.callback;
        try {
            ArrayList<ResolverStub> clients = ResolverStub.instances;
            synchronized (clients) {
                clients.remove(this);
            }
            // Every outcome goes to onFailureReply: null for a null result, the parsed object for
            // valid JSON, and an EngineErrors object with code 3 and the exception text when
            // parsing fails.
            if (result == null) {
                callback.onFailureReply(null);
                return;
            }
            callback.onFailureReply(new JSONObject(result));
        }
        catch (JSONException e) {
            e.printStackTrace();
            callback.onFailureReply(EngineErrors.create(3, e.toString()));
        }
    }
}
