/*
 * Turns RxJava results into ApiCallback calls, with kind choosing the role: 0 for the success
 * value and any other number for the error, as subscribe2 passes them. A ResultDto with status 200
 * goes to onSuccess with its data, and any other status goes to onFailed. A non-null Throwable
 * goes to onException.
 */
package app.network;

import com.obrenix.phonegt.network.callback.ApiCallback;
import com.obrenix.phonegt.network.dto.ResultDto;

import io.reactivex.functions.Consumer;

import java.net.HttpURLConnection;

public final class ResultCallbackConsumer implements Consumer {

    public ResultCallbackConsumer(ApiCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object o) {
        if (this.kind == 0) {
            accept((ResultDto)o, callback);
        } else {
            accept((Throwable)o, callback);
        }
    }

    private void accept(ResultDto result, ApiCallback callback) {
        if (callback != null) {
            // A status of 404 calls onFailed(404), and onSuccess is skipped.
            if (result.getStatus() != HttpURLConnection.HTTP_OK) {
                callback.onFailed(result.getStatus());
            } else {
                callback.onSuccess(result.getData());
            }
        }
    }

    private void accept(Throwable throwable, ApiCallback callback) {
        if (throwable !=null && callback != null) {
            callback.onException(throwable);
        }
    }

    public final ApiCallback callback;
    public final int kind;

}
