// Stand-in for the Tencent Cloud COS Android SDK (com.qcloud.cos:cos-android), which is not served here.
// Holds the secret pair and key lifetime that the app hands to CosXmlService; the local-folder
// bucket of the stand-in checks no signature, so the pair is only kept.
package com.tencent.qcloud.core.auth;

/**
 * Credentials for COS requests: a secret id and key and how many seconds a signing key lasts.
 */
public class ShortTimeCredentialProvider {

    private final String secretId;
    private final String secretKey;
    private final long keyDuration;

    public ShortTimeCredentialProvider(String secretId, String secretKey, long keyDuration) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.keyDuration = keyDuration;
    }

    public String getSecretId() {
        return this.secretId;
    }

    public long getKeyDuration() {
        return this.keyDuration;
    }
}
