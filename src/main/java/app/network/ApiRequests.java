package app.network;

import app.backup.TaggedWrapper;

import com.obrenix.phonegt.network.callback.ApiCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Api Requests wrapper. Subscribes on the io thread and delivers results to an {@link ApiCallback}
 * on the main thread.
 */
public abstract class ApiRequests {

    public static cells.CellStates retrofitService;
    public static TaggedWrapper cacheService;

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
