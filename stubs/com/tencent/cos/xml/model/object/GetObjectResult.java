// Stand-in for the Tencent Cloud COS Android SDK (com.qcloud.cos:cos-android), which is not served here.
// The answer to a download.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlResult;

/**
 * Result of GetObjectRequest; headers hold the object's metadata (last-modified, x-cos-meta-*).
 */
public class GetObjectResult extends CosXmlResult {
}
