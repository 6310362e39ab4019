package router;

import android.content.Intent;

import app.pet.misc.PetTask;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.network.StatusCode;
import com.obrenix.phonegt.util.PetGameUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account API's token check (the live twin of network/intercepter/TokenInterceptor):
 * PetApplication sets it as ApiRequests.retrofitService. It reads the JSON code of every answer
 * and, on an expired or invalid token, an illegal or a disabled user, tells the user, clears the
 * login and opens {@link #homeActivityClass} afresh.
 */
public final class Router implements Interceptor {
    /** The screen a logout returns to; PetApplication sets it to HomeActivity. */
    public static Class homeActivityClass;
    public final int kind;

    public Router(int kind) {
        this.kind = kind;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        // An answer without a body passes through untouched, because it has no code to read.
        if (!HttpHeaders.hasBody(response) || body == null) {
            return response;
        }
        // Reading consumes the body, so the caller gets a new body made from the same text.
        String content = body.string();
        try {
            // getInt throws JSONException when "code" is missing or not a number, so such answers
            // also pass through unchanged.
            int status = new JSONObject(content).getInt("code");
            // Only these four codes log out. Any other code, success included, leaves the login as
            // it is.
            if (status == StatusCode.TOKEN_EXPIRE || status == StatusCode.TOKEN_INVALID) {
                logOut(13);
            } else if (status == StatusCode.USER_ILLEGAL) {
                logOut(14);
            } else if (status == StatusCode.USER_DISABLED) {
                logOut(15);
            }
        } catch (JSONException e) {
            // Not JSON with a code: passed through as it came.
        }
        // The response is rebuilt on every path, including after a logout, so the caller always
        // receives the full text.
        return response.newBuilder().body(ResponseBody.create(body.contentType(), content)).build();
    }

    /**
     * Shows the toast of PetTask kind toastKind, clears the login and restarts the home screen;
     * the 666681 event makes open screens drop the account.
     */
    public static void logOut(int toastKind) {
        AppExecutor.post(new PetTask(toastKind));
        PetGameUtils.clearLoginState();
        // Without a home class, the login is still cleared and the event still posted. Only the
        // restart is skipped.
        if (homeActivityClass != null) {
            Intent intent = new Intent(PetApplication.instance, homeActivityClass);
            // NEW_TASK is required to start an activity from the application context. CLEAR_TASK
            // removes the screens that still show the old account.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PetApplication.instance.startActivity(intent);
        }
        AppUtils.postEvent(new MessageEvent(666681, null));
    }
}
