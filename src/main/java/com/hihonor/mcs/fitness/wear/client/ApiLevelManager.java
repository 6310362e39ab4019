/*
 * Decides which public APIs the connected health service can serve, by mapping each API name to
 * the minimum service version it needs. getInstance lazily creates one shared instance, and its
 * constructor fixes apiLevel once from getMaxApiLevel. isSupported reads the HealthServiceBinder
 * singleton's serviceVersion on every call, so its answer follows that version at call time.
 */
package com.hihonor.mcs.fitness.wear.client;

import com.hihonor.mcs.fitness.wear.service.HealthServiceBinder;
import com.hihonor.mcs.fitness.wear.utils.LogUtil;
import com.hihonor.mcs.fitness.wear.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 接口版本管理
 **/
public class ApiLevelManager {
    private static final String TAG = "ApiLevelManager";

    /**
     * Volatile so the double-checked locking in getInstance never gives another thread a reference
     * before construction completes.
     */
    public static volatile ApiLevelManager instance;

    // 对外接口等级
    public int apiLevel = -1;

    // 对外接口与响应的健康版本映射
    public static final ConcurrentHashMap<String, Integer> supportedApis = new ConcurrentHashMap<>();
    static {
        supportedApis.put("auth_base", 1);
        supportedApis.put("connect_base", 1);
        supportedApis.put("device_base", 1);
        supportedApis.put("monitor_base", 1);
        supportedApis.put("notify_base", 1);
        supportedApis.put("p2p_base", 1);
    }

    public ApiLevelManager() {
        apiLevel = getMaxApiLevel();
    }

    /**
     * 获取单例实例
     *
     * @return ApiLevelManager
     */
    public static ApiLevelManager getInstance() {
        if (instance == null) {
            synchronized (ApiLevelManager.class) {
                if (instance == null) {
                    instance = new ApiLevelManager();
                }
            }
        }
        return instance;
    }

    /**
     * 检查接口是否被当前健康版本支持
     *
     * @param apiName 接口名称
     * @return boolean
     */
    public boolean isSupported(String apiName) {
        if (StringUtil.isEmpty(apiName)) {
            LogUtil.error(TAG, "isSupported failed as apiName is null");
            return false;
        }

        // Example: with serviceVersion 0 and auth_base needing 1, 0 < 1 reports unsupported; at
        // version 1 or higher it passes.
        if (HealthServiceBinder.getInstance().serviceVersion < supportedApis.get(apiName)) { // 当前版本低于需要的版本
            LogUtil.error(TAG, "isSupported failed as health version is low");
            return false;
        }

        return true;
    }

    public final int getMaxApiLevel() {
        List<Integer> list = new ArrayList<>(supportedApis.values());

        // The static block fills the map, so the list is never empty here; with every entry at 1
        // the maximum is 1, which the floor below lifts to 2.
        int temp = Collections.max(list);
        if (temp < 2) {
            temp = 2;
        }

        return temp;
    }
}
