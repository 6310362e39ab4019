// Stand-in for the Tencent Cloud COS Android SDK (com.qcloud.cos:cos-android), which is not served here.
// Downloads an object into a local folder.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

import java.io.File;

/**
 * Downloads bucket/cosPath into the folder savePath, under the object's own file name (as the SDK
 * does when no saveFileName is given).
 */
public class GetObjectRequest extends CosXmlRequest {

    private final String savePath;

    public GetObjectRequest(String bucket, String cosPath, String savePath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.savePath = savePath;
    }

    public String getSavePath() {
        return this.savePath;
    }

    /** The file the download is written to. */
    public String getDownloadPath() {
        String name = this.cosPath.substring(this.cosPath.lastIndexOf('/') + 1);
        return new File(this.savePath, name).getAbsolutePath();
    }
}
