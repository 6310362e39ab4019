// Stand-in for the Tencent Cloud COS Android SDK (com.qcloud.cos:cos-android), which is not served here.
// The answer to a head request: the object's headers and metadata.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlResult;

/**
 * Result of HeadObjectRequest.
 */
public class HeadObjectResult extends CosXmlResult {

    public String eTag;
}
