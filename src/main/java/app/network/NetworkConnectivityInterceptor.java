/*
 * Stops each OkHttp request before it is sent when the device has no active network, or has one
 * that is neither connected nor connecting. In that case it posts PetTask(12) to AppExecutor and
 * throws ExecutorException; otherwise the request passes on unchanged.
 */
package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import app.pet.misc.PetTask;

import dnssec.ExecutorException;

import app.runtime.AppExecutor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkConnectivityInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // Needs ApiRequests.cacheService to be set, with a Context as its target.
        Context context = (Context) ApiRequests.cacheService.target;
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
            AppExecutor.post(new PetTask(12));
            throw new ExecutorException();
        }

        return chain.proceed(chain.request());
    }

}
