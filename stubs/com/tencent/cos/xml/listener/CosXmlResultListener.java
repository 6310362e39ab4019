// Stand-in for the Tencent Cloud COS Android SDK (com.qcloud.cos:cos-android), which is not served here.
// The callback of an asynchronous COS request.
package com.tencent.cos.xml.listener;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

/**
 * Hears how an asynchronous request ended: onSuccess with its result, or onFail with the client
 * or the service exception (the other is null).
 */
public interface CosXmlResultListener {

    void onSuccess(CosXmlRequest request, CosXmlResult result);

    void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException);
}
