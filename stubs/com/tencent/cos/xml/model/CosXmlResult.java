// Stand-in for the Tencent Cloud COS Android SDK (com.qcloud.cos:cos-android), which is not served here.
// What a request returned: HTTP status, message, response headers and the object's address.
package com.tencent.cos.xml.model;

import java.util.List;
import java.util.Map;

/**
 * The answer to a COS request.
 */
public class CosXmlResult {

    public int httpCode;
    public String httpMessage;
    public Map<String, List<String>> headers;
    public String accessUrl;

    public String printResult() {
        return this.httpCode + " " + this.httpMessage + "\n" + this.headers;
    }
}
