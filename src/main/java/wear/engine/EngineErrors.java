package wear.engine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The failure replies of the Tallaren wear-engine bridge: when the MAS service is not bound (code 2)
 * or a call to it fails (code 3), the bridge answers its callback with one of these instead of the
 * service's own JSON reply.
 */
public final class EngineErrors {

    private EngineErrors() {
    }

    /** Builds {code, msg}, the same shape as the service's replies. */
    public static JSONObject create(int code, String msg) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("msg", msg);
        } catch (JSONException e) {
            // put only throws for non-finite numbers, which an int code can't be.
            e.printStackTrace();
        }
        // An object is always returned, never null. A null msg leaves out the "msg" key, because
        // org.json's put with a null value removes the name.
        return result;
    }
}
