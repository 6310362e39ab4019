// Stand-in for the Tencent Cloud COS Android SDK (com.qcloud.cos:cos-android), which is not served here.
// The answer to an upload, with the stored object's ETag.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlResult;

/**
 * Result of PutObjectRequest.
 */
public class PutObjectResult extends CosXmlResult {

    public String eTag;
}
