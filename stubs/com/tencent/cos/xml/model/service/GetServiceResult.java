// Stand-in for the Tencent Cloud COS Android SDK (com.qcloud.cos:cos-android), which is not served here.
// The bucket list answered to GetServiceRequest.
package com.tencent.cos.xml.model.service;

import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.tag.ListAllMyBuckets;

/**
 * Result of GetServiceRequest.
 */
public class GetServiceResult extends CosXmlResult {

    public ListAllMyBuckets listAllMyBuckets;
}
