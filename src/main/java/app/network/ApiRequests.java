package app.network;

import app.backup.TaggedWrapper;

import android.content.Context;
import android.text.TextUtils;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.network.callback.ApiCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import router.Router;

/**
 * Api Requests wrapper. Subscribes on the io thread and delivers results to an {@link ApiCallback}
 * on the main thread.
 */
public abstract class ApiRequests {

    public static Router retrofitService;
    public static TaggedWrapper cacheService;

    /** System property that names the account server, e.g. a local stand-in in tests. */
    public static final String BASE_URL_PROPERTY = "phonegt.api.baseUrl";

    /**
     * The account server's base URL is a setting, never a fixed host: the system property
     * {@link #BASE_URL_PROPERTY}, else "base_url" in the "network" preferences, else the local
     * stand-in server that the README starts.
     */
    public static String baseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (TextUtils.isEmpty(url) && PetApplication.instance != null) {
            url = PetApplication.instance.getSharedPreferences("network", Context.MODE_PRIVATE).getString("base_url", null);
        }
        if (TextUtils.isEmpty(url)) {
            url = "http://localhost:8080/";
        }
        // Retrofit requires the base URL to end with a slash.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * A Retrofit service on {@link #baseUrl()}: the connectivity check runs first, then the token
     * check, with 10 s limits.
     */
    public static <T> T getService(Class<T> service) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new NetworkConnectivityInterceptor());
        if (retrofitService != null) {
            builder.addInterceptor(retrofitService);
        }
        builder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build()
                .create(service);
    }

    /** subscriber. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void subscribe2(Observable observable,
                                             ApiCallback callback) {
        // Passing the same callback to both consumers routes success, status failures and
        // exceptions to one ApiCallback.
        observable.subscribeOn(Schedulers.io())                       //所在的io线程是被观察者
                .observeOn(AndroidSchedulers.mainThread())     //最后执行观察者的代码所在的线程主线程
                .subscribe(new ResultCallbackConsumer(callback, 0), new ResultCallbackConsumer(callback, 1));
    }

}
