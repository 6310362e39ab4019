/*
 * Checks and requests wearable permissions by sending JSON commands through serviceProxy, each
 * inside a Task built by Tasks.call. Every public operation runs the same steps in order:
 * checkConnection, a capability check for "auth_base", validation of the requested permissions
 * against permissionMap, a preliminary command with request id (1001, 1), and then the real
 * command. Synchronous replies are unwrapped by parseResponseData into a JSON list.
 * requestPermissions instead posts its command and reports through an AuthCallback later.
 * permissionMap is the shared set of supported permissions, used both to validate input and to map
 * returned names back to Permission values.
 */
package com.hihonor.mcs.fitness.wear.auth;

import android.content.Context;

import com.hihonor.mcs.fitness.wear.BaseClient;
import com.hihonor.mcs.fitness.wear.api.auth.AuthCallback;
import com.hihonor.mcs.fitness.wear.api.auth.AuthClient;
import com.hihonor.mcs.fitness.wear.api.auth.Permission;
import com.hihonor.mcs.fitness.wear.service.DeviceCallback;
import com.hihonor.mcs.fitness.wear.service.Response;
import com.hihonor.mcs.fitness.wear.service.WearKitException;
import com.hihonor.mcs.fitness.wear.task.Task;
import com.hihonor.mcs.fitness.wear.task.Tasks;
import com.hihonor.mcs.fitness.wear.utils.JsonUtil;
import com.hihonor.mcs.fitness.wear.utils.LogUtil;
import com.tencent.cos.xml.model.ci.ai.OutlinedHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Auth client implement
 *
 */
public class AuthClientImpl extends BaseClient implements AuthClient {
    private final static String TAG = "AuthClientImpl";

    public AuthClientImpl(Context context) {
        super(context);
    }

    public static volatile AuthClientImpl instance;

    // 权限
    public Map<String, Permission> permissionMap = new HashMap<String, Permission>() {{
        // Keyed by Permission.getName(), so names returned by the device can be looked up directly
        // in requestPermissions.
        put(Permission.DEVICE_MANAGER.getName(), Permission.DEVICE_MANAGER);
        put(Permission.NOTIFY.getName(), Permission.NOTIFY);
        put(Permission.WEAR_USER_STATUS.getName(), Permission.WEAR_USER_STATUS);
    }};

    // 所有权限都在 permissionMap 中时返回 true
    public static boolean hasAllPermissions(AuthClientImpl clientImpl, Permission[] permissions) {
        // Returns false at the first permission that is not among the map's values. An empty array
        // skips the loop and yields true, so an empty request passes validation.
        boolean ret = false;
        for (int i = 0; i < permissions.length; i++) {
            ret = clientImpl.permissionMap.containsValue(permissions[i]);
            if (!ret) {
                return ret;
            }
        }
        return true;
    }

    @Override
    public Task<Boolean> checkPermission(final Permission permission) {
        return Tasks.call(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                LogUtil.info(TAG, "checkPermission permission:" + permission);
                // Checked before the capability lookup, so a missing connection is reported before
                // any version check.
                checkConnection();
                if (!capabilityChecker.isSupported("auth_base")) {
                    LogUtil.error(TAG, "checkPermission failed as health version is low");
                    throw new WearKitException(15);
                }

                // The single permission is wrapped in an array so the same membership check as the
                // list variants applies; an unknown permission ends the call with
                // WearKitException(5).
                if (!hasAllPermissions(AuthClientImpl.this, new Permission[]{permission})) {
                    LogUtil.error(TAG, "checkPermission failed as invalid argument");
                    throw new WearKitException(5);
                }

                List<String> arg = new ArrayList<>();
                arg.add(permission.getName());
                // The (1001, 1) command is sent with no payload and its reply is ignored; it comes
                // before the actual query here, as in the other two operations.
                serviceProxy.sendDeviceCmd(null, serviceProxy.buildReqId(1001, 1), null);
                // The query uses command (1001, 2) with a one-element list of names built by
                // JsonUtil.listToJson.
                String result = serviceProxy.sendDeviceCmd(null, serviceProxy.buildReqId(1001, 2), JsonUtil.listToJson(arg));
                // parseResponseData throws unless the reply is a Response whose data is a String;
                // that string is then parsed as a JSON list of booleans.
                List<Boolean> resultList = JsonUtil.jsonToList(parseResponseData(AuthClientImpl.this, result), Boolean.class);
                if (resultList == null) {
                    LogUtil.error(TAG, "checkPermission failed as resultList is null");
                    throw new WearKitException(8);
                }
                // Only the first boolean is returned; an empty list makes get(0) throw
                // IndexOutOfBoundsException.
                return resultList.get(0);
            }
        });
    }

    @Override
    public Task<Boolean[]> checkPermissions(final Permission[] permissions) {
        return Tasks.call(new Callable<Boolean[]>() {
            @Override
            // 检查权限列表
            public Boolean[] call() throws Exception {
                checkConnection();
                if (!capabilityChecker.isSupported("auth_base")) {
                    LogUtil.error(TAG, "checkPermissions failed as health version is low");
                    throw new WearKitException(15);
                }
                // Every element must be a supported permission; one unknown entry rejects the
                // whole call.
                if (!hasAllPermissions(AuthClientImpl.this, permissions)) {
                    LogUtil.error(TAG, "checkPermissions failed as invalid argument");
                    throw new WearKitException(5);
                }
                serviceProxy.sendDeviceCmd(null, serviceProxy.buildReqId(1001, 1), null);
                List<String> arg = new ArrayList<>();
                for (Permission permission : permissions) {
                    LogUtil.info(TAG, "checkPermissions permission:" + permission);
                    arg.add(permission.getName());
                }
                // Uses command (1001, 3) with all names in input order.
                String result = serviceProxy.sendDeviceCmd(null, serviceProxy.buildReqId(1001, 3), JsonUtil.listToJson(arg));
                List<Boolean> resultList = JsonUtil.jsonToList(parseResponseData(AuthClientImpl.this, result), Boolean.class);
                if (resultList == null) {
                    LogUtil.error(TAG, "checkPermissions failed as resultList is null");
                    throw new WearKitException(8);
                }
                // Copies the list element by element into an array of the same size, keeping the
                // reply's order; for example, a reply [true, false] gives {true, false}.
                Boolean[] resultsData = new Boolean[resultList.size()];
                for (int i = 0; i < resultList.size(); i++) {
                    resultsData[i] = resultList.get(i);
                }
                return resultsData;
            }
        });
    }

    @Override
    public Task<Void> requestPermissions(final AuthCallback callback, final Permission... permissions) {
        return Tasks.call(new Callable() {
            @Override
            public Object call() throws Exception {
                checkConnection();

                if (!capabilityChecker.isSupported("auth_base")) {
                    LogUtil.error(TAG, "requestPermissions failed as health version is low");
                    throw new WearKitException(15);
                }
                if (!hasAllPermissions(AuthClientImpl.this, permissions)) {
                    LogUtil.error(TAG, "requestPermissions failed as invalid argument");
                    throw new WearKitException(5);
                }
                List<String> arg = new ArrayList<>();
                for (Permission permission : permissions) {
                    LogUtil.info(TAG, "requestPermissions permission:" + permission);
                    arg.add(permission.getName());
                }
                serviceProxy.sendDeviceCmd(null, serviceProxy.buildReqId(1001, 1), null);
                // The (1001, 4) request is posted rather than sent, so this callable returns null
                // once posting returns, and the outcome arrives later through the DeviceCallback.
                serviceProxy.postDeviceCmd(null, serviceProxy.buildReqId(1001, 4),
                        JsonUtil.listToJson(arg), new DeviceCallback() {
                            @Override
                            public void onResult(int resultCode, String resp) {
                                // This local list shadows the outer permissions parameter; it
                                // collects the Permission values named in the reply.
                                List<Permission> permissions = new ArrayList<>();
                                // resultCode is not consulted. The reply body alone decides
                                // between onOk and onCancel, and a body that does not parse as a
                                // list leads to onCancel.
                                List<String> result = JsonUtil.jsonToList(resp, String.class);
                                if (result == null) {
                                    LogUtil.info(TAG, "onDeviceCallback resp is null");
                                    callback.onCancel();
                                    return;
                                }
                                // Names not in permissionMap are dropped. For example, a reply
                                // with one known name and one unknown name yields a one-element
                                // array.
                                for (String permissionName : result) {
                                    if (permissionMap.containsKey(permissionName)) {
                                        permissions.add(permissionMap.get(permissionName));
                                    }
                                }
                                // Cancel is reported when no recognised name came back, so onOk
                                // always receives at least one permission.
                                if (permissions.size() == 0) {
                                    callback.onCancel();
                                    return;
                                }
                                callback.onOk(permissions.toArray(new Permission[permissions.size()]));
                            }
                        });
                return null;
            }
        });
    }

    /**
     * Used by both check methods: it parses the reply into a Response and requires its data field
     * to be a String. Otherwise it throws the exception, with code 1, that
     * OutlinedHelpers.loggedWearKitException returns.
     */
    public static String parseResponseData(AuthClientImpl clientImpl, String result) {
        Response response = JsonUtil.fromJson(result, Response.class);
        if (response == null) {
            throw OutlinedHelpers.loggedWearKitException(TAG, 1, "checkPermission failed as response is null");
        }
        Object resultData = response.getData();
        if (resultData == null || !(resultData instanceof String)) {
            throw OutlinedHelpers.loggedWearKitException(TAG, 1, "checkPermission failed as resultData is error");
        }
        return (String) resultData;
    }
}
