package com.obrenix.phonegt.wearos;

import app.runtime.AppExecutor;

import com.obrenix.phonegt.bean.Netbean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Asks the watch whether it already holds a resource file (code 1400, {"name":…}) and hands the
 * answer (code 1401, {"name":…,"exist":true|false}) to the waiting callback. A request that gets
 * no answer in time ends through the callback's onTimeout (TrackRunnable kind 0).
 */
public final class ResourceExistClient {
    /** How long the watch has to answer, in milliseconds. */
    public static final long TIMEOUT_MS = 3000L;

    /** Requests waiting for an answer, by resource name. */
    public final ConcurrentHashMap<String, PendingRequest> data = new ConcurrentHashMap<>();
    public final PetSyncService owner;

    public ResourceExistClient(PetSyncService owner) {
        this.owner = owner;
    }

    /** Sends the question for one file; a question already waiting for that name is replaced. */
    public void load(String name, ReceiveCallback callback) {
        // The timeout task is made first, so the stored request carries the task that a later
        // cancel needs.
        TrackRunnable timeout = new TrackRunnable(this, name, name, 0);
        PendingRequest old = this.data.put(name, new PendingRequest(callback, timeout));
        if (old != null) {
            // The replaced request's callback then gets neither an answer nor onTimeout.
            AppExecutor.cancel(old.timeoutTask);
        }
        // The timeout is armed before sending, so an answer that arrives at once finds it to
        // cancel.
        AppExecutor.postDelayed(timeout, TIMEOUT_MS);
        try {
            this.owner.send(new JSONObject().put("code", 1400).put("data", new JSONObject().put("name", name)).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Hands a 1401 answer to the request it belongs to; answers nobody waits for are dropped. */
    public void handleNetbean(Netbean netbean) {
        try {
            JSONObject answer = new JSONObject(netbean.getData());
            // remove, not get: each request is answered once, and a late or repeated 1401 finds
            // nothing. A missing name looks up "".
            PendingRequest request = this.data.remove(answer.optString("name"));
            if (request != null) {
                AppExecutor.cancel(request.timeoutTask);
                // A missing "exist" reads as false.
                request.callback.onReceiveResult(answer.optBoolean("exist"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
