package app.backup;

import android.util.Log;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.service.GetServiceResult;
import com.tencent.cos.xml.model.tag.ListAllMyBuckets;

/**
 * Answer to the bucket listing that TaggedWrapper kind 13 starts when it makes the COS service:
 * it logs how many buckets carry the cloud-save bucket's name (the readable twin is
 * cos/CloudDataManager.getBuckets).
 */
public final class ServiceListCallback implements CosXmlResultListener {

    @Override
    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
        // listAllMyBuckets can be null; the count then stays 0, and 0 is still logged.
        ListAllMyBuckets buckets = ((GetServiceResult) result).listAllMyBuckets;
        int count = 0;
        if (buckets != null) {
            for (ListAllMyBuckets.Bucket bucket : buckets.buckets) {
                // An exact, case-sensitive match on the name; every other bucket is ignored.
                if ("YOUR_BUCKET_NAME".equals(bucket.name)) {
                    count++;
                }
            }
        }
        Log.d("CloundDataManager", String.format("filteredBuckets.size()==%d", count));
    }

    @Override
    public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
        Log.d("CloundDataManager", "获取存储桶列表失败");
        // Either exception may be null; each one that is given is printed.
        if (clientException != null) {
            clientException.printStackTrace();
        }
        if (serviceException != null) {
            serviceException.printStackTrace();
        }
    }
}
