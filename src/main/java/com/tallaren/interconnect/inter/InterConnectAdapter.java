/*
 * Version-specific back end for a GxConnection that talks to the bound service's binder. It
 * replaces connect with initConnection, which receives the binder once the service is bound.
 * WearEngineResolverAdapter turns the service's string callbacks into JSON for a
 * GxInterConnectListener. Every live resolver sits in one static list, so a service disconnect can
 * fail every pending request at once.
 */
package com.tallaren.interconnect.inter;

import android.os.IBinder;
import android.os.RemoteException;

import com.tallaren.interconnect.GxWeCode;
import com.tallaren.interconnect.GxWeTools;
import com.tallaren.mas.WearEngineProgressResolver;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public interface InterConnectAdapter extends GxConnection {

    String WearEngineAuthPrefix = "wear-engine-auth-";
    String MobileWearEnginePrefix = "wear-engine-";
    String DeviceWearEngineMsgTopic = "wear-engine-msg";

    abstract class WearEngineResolverAdapter extends WearEngineProgressResolver.Stub {

        /**
         * Shared by all resolvers of all connections and guarded by synchronizing on the list
         * itself.
         */
        private final static ArrayList<WearEngineResolverAdapter> resolverAdapterArrayList = new ArrayList<>();

        private void addResolver(WearEngineResolverAdapter adapter) {
            synchronized (resolverAdapterArrayList) {
                resolverAdapterArrayList.add(adapter);
            }
        }

        public static void removeAdapter(WearEngineResolverAdapter adapter) {
            synchronized (resolverAdapterArrayList) {
                resolverAdapterArrayList.remove(adapter);
            }
        }

        /**
         * Each pending resolver gets onFailed with code 500 and a disconnect message. onFailed
         * calls removeAdapter, which locks the same list again; Java monitors are reentrant, so
         * this does not deadlock.
         */
        public static void disconnectFailedResolver() {
            synchronized (resolverAdapterArrayList) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", 500);
                    jsonObject.put("msg", "Wear engine service disconnect");
                    // onFailed removes the adapter from the list, so iterate over a copy
                    for (WearEngineResolverAdapter adapter : new ArrayList<>(resolverAdapterArrayList)) {
                        adapter.onFailed(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        private final GxInterConnectListener listener;

        public WearEngineResolverAdapter(GxInterConnectListener listener) {
            this.listener = listener;
            // Registering in the constructor makes a resolver pending from creation until
            // onSuccess or onFailed removes it.
            addResolver(this);
        }

        @Override
        public void onSuccess(String result) {
            try {
                // Removed before the listener check, so a resolver without a listener still leaves
                // the list.
                removeAdapter(this);
                if (listener == null) return;
                if (result == null) {
                    listener.onSuccess(null);
                } else {
                    listener.onSuccess(new JSONObject(result));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A result that is not valid JSON is reported as a failure with code 2000 and the
                // parse error as msg.
                listener.onFailure(GxWeTools.generateResult(GxWeCode.UNKNOWN_ERROR, e.toString(), ""));
            }
        }

        @Override
        public void onFailed(String result) {
            try {
                removeAdapter(this);
                if (result == null) {
                    listener.onFailure(null);
                } else {
                    listener.onFailure(new JSONObject(result));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onFailure(GxWeTools.generateResult(GxWeCode.UNKNOWN_ERROR, e.toString(), ""));
            }
        }

        @Override
        public void onProgress(String result) {
            // Progress does not remove the resolver, so it stays pending until success or failure;
            // unparsable progress text is only printed and dropped.
            try {
                if (result == null) {
                    listener.onProgress(null);
                    return;
                }
                JSONObject object = new JSONObject(result);
                listener.onProgress(object);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Does nothing here; setup happens in initConnection instead.
     */
    @Override
    default void connect(String jsappId, String fingerprint, ConnectionCallback connectionCallback) {
    }

    /**
     * Receives the bound service binder together with the service package, app id and fingerprint
     * given to connect.
     */
    void initConnection(IBinder binder, String serverPackage, String jsappId, String fingerprint) throws RemoteException;

}
