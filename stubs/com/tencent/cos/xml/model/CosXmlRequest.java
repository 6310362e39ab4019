// Stand-in for the Tencent Cloud COS Android SDK (com.qcloud.cos:cos-android), which is not served here.
// The common part of a request: bucket, object key and the headers sent with it.
package com.tencent.cos.xml.model;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A COS request on one bucket (and, for object requests, one object key).
 */
public abstract class CosXmlRequest {

    protected String bucket;
    protected String cosPath;
    protected final Map<String, List<String>> requestHeaders = new LinkedHashMap<>();
    protected CosXmlProgressListener progressListener;

    public String getBucket() {
        return this.bucket;
    }

    public String getCosPath() {
        return this.cosPath;
    }

    public Map<String, List<String>> getRequestHeaders() {
        return this.requestHeaders;
    }

    /** Adds a header value, URL-encoding it first when asked. */
    public void setRequestHeaders(String key, String value, boolean isUrlEncode) throws CosXmlClientException {
        if (key == null || value == null) {
            throw new CosXmlClientException(10000, "header key and value must not be null");
        }
        if (isUrlEncode) {
            try {
                value = URLEncoder.encode(value, "utf-8");
            } catch (UnsupportedEncodingException e) {
                throw new CosXmlClientException(10000, e);
            }
        }
        List<String> values = this.requestHeaders.get(key);
        if (values == null) {
            values = new ArrayList<>();
            this.requestHeaders.put(key, values);
        }
        values.add(value);
    }

    public void setProgressListener(CosXmlProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public CosXmlProgressListener getProgressListener() {
        return this.progressListener;
    }

    /** Checks what the service needs before it runs the request. */
    public void checkParameters() throws CosXmlClientException {
        if (this.bucket == null || this.bucket.isEmpty()) {
            throw new CosXmlClientException(10000, "bucket must not be null");
        }
        if (this.cosPath != null && (this.cosPath.contains("..") || this.cosPath.isEmpty())) {
            throw new CosXmlClientException(10000, "cosPath is invalid: " + this.cosPath);
        }
    }
}
