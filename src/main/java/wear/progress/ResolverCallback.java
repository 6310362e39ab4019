/*
 * Callback contract for a resolve operation: an error, a string response with a callback,
 * completion, and listener registration.
 */
package wear.progress;

import androidx.fragment.app.i_2;

import com.obrenix.phonegt.wearos.TallarenApiCallback;

public interface ResolverCallback {
    void onError(i_2 arg1);

    void onResponse(String message, TallarenApiCallback callback);

    void onComplete();

    void setListener(TallarenApiCallback callback);
}
