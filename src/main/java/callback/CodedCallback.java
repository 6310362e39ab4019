package callback;

import android.util.Log;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.wearos.SendCallback2;

import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * One small callback told apart by its code: 10-18 build the empty collection that Gson fills
 * (SceneHandler's type adapters); 19-29 are the watch layer's task and send callbacks, which only
 * log (the version answers themselves go through SuccessListener, which reads {@link #code}), but
 * for 29, the 1301 ticket answer to a Huawei watch: once sent, the phone's tickets are the watch's.
 */
public final class CodedCallback implements ObjectConstructor, OnSuccessListener, OnFailureListener, SendCallback2 {
    public final int code;
    /** The caller's receiver (code 22); kept for the log line. */
    public final Object target;

    /**
     * target stays null, so onFailure logs only the code.
     */
    public CodedCallback(int code) {
        this(code, null);
    }

    public CodedCallback(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public Object construct() {
        // Only codes 10-18 may be handed to Gson as constructors; any other code throws here.
        switch (this.code) {
            case 10:
                return new ConcurrentHashMap<>();
            case 11:
                return new TreeMap<>();
            case 12:
                return new LinkedHashMap<>();
            case 13:
                return new LinkedTreeMap<>();
            case 14:
                return new TreeSet<>();
            case 15:
                return new LinkedHashSet<>();
            case 16:
                return new ArrayDeque<>();
            case 17:
                return new ArrayList<>();
            case 18:
                return new ConcurrentSkipListMap<>();
            default:
                throw new IllegalStateException("no collection for code " + this.code);
        }
    }

    @Override
    public void onSuccess(Object result) {
        Log.d("CodedCallback", "success " + this.code);
    }

    @Override
    public void onFailure(Exception exception) {
        Log.e("CodedCallback", "failure " + this.code + (this.target != null ? " " + this.target : "") + ": " + exception);
    }

    @Override
    public void onSendProgress(long progress) {
    }

    @Override
    public void onSendResult(int resultCode) {
        Log.d("CodedCallback", "send result " + this.code + ": " + resultCode);
        // 207 is WearEngine's "sent"; any other result, or a failure, keeps the tickets.
        if (this.code == 29 && resultCode == 207) {
            // Tickets are cleared before the event is posted, so whoever handles 666677 already
            // reads 0.
            GameDBManager.getInstance().setTicket(0);
            AppUtils.postEvent(new MessageEvent(666677, null));
        }
    }

    @Override
    public void onSuccess() {
        // The no-argument success logs the same line as the one-argument form.
        onSuccess(null);
    }
}
