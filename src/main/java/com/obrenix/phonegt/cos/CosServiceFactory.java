package com.obrenix.phonegt.cos;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

/**
 * Builds the COS client that CloudDataManager lists buckets with and stores the pet backups in.
 * Region and keys come from settings (system properties), so no key is kept in the code; an
 * unset key stays empty.
 */
public final class CosServiceFactory {
    /** How long a signing key stays valid, in seconds. */
    private static final long KEY_DURATION = 600L;

    private CosServiceFactory() {
    }

    /**
     * Builds a new client on every call; nothing here is cached or shared between callers.
     */
    public static CosXmlService getCosXmlServiceByGetService(Context context, boolean isHttps) {
        CosXmlServiceConfig config = new CosXmlServiceConfig.Builder()
                .setRegion(System.getProperty("phonegt.cos.region", "ap-guangzhou"))
                .isHttps(isHttps)
                .builder();
        // Each short-time key it signs with stays valid for KEY_DURATION, 600 s, which is ten
        // minutes.
        ShortTimeCredentialProvider credentials = new ShortTimeCredentialProvider(
                System.getProperty("phonegt.cos.secretId", ""),
                System.getProperty("phonegt.cos.secretKey", ""),
                KEY_DURATION);
        return new CosXmlService(context, config, credentials);
    }
}
