// Stand-in for the Tencent Cloud COS Android SDK (com.qcloud.cos:cos-android), which is not served here.
// Lists the account's buckets.
package com.tencent.cos.xml.model.service;

import com.tencent.cos.xml.model.CosXmlRequest;

/**
 * Asks for the list of buckets (no bucket of its own).
 */
public class GetServiceRequest extends CosXmlRequest {

    @Override
    public void checkParameters() {
    }
}
