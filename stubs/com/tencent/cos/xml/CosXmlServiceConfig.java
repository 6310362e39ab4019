// Stand-in for the Tencent Cloud COS Android SDK (com.qcloud.cos:cos-android), which is not served here.
// The service settings (region, protocol, timeouts) built by CosXmlServiceConfig.Builder.
package com.tencent.cos.xml;

/**
 * Settings of a CosXmlService; made with {@link Builder}.
 */
public class CosXmlServiceConfig {

    private final String region;
    private final boolean https;
    private final boolean debuggable;
    private final boolean quic;
    private final int connectionTimeout;
    private final int socketTimeout;

    private CosXmlServiceConfig(Builder builder) {
        this.region = builder.region;
        this.https = builder.https;
        this.debuggable = builder.debuggable;
        this.quic = builder.quic;
        this.connectionTimeout = builder.connectionTimeout;
        this.socketTimeout = builder.socketTimeout;
    }

    public String getRegion() {
        return this.region;
    }

    public String getProtocol() {
        return this.https ? "https" : "http";
    }

    public boolean isDebuggable() {
        return this.debuggable;
    }

    public int getConnectionTimeout() {
        return this.connectionTimeout;
    }

    public int getSocketTimeout() {
        return this.socketTimeout;
    }

    /** Collects the settings; builder() makes the config. */
    public static class Builder {
        private String region;
        private boolean https = true;
        private boolean debuggable;
        private boolean quic;
        private int connectionTimeout = 15000;
        private int socketTimeout = 30000;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Builder enableQuic(boolean quic) {
            this.quic = quic;
            return this;
        }

        public Builder setConnectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setSocketTimeout(int socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
