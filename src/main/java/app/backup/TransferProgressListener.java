package app.backup;

import android.util.Log;

import com.tencent.cos.xml.listener.CosXmlProgressListener;

/**
 * Logs the progress of a cloud-save transfer: kind 0 the upload, kind 1 the download.
 */
public final class TransferProgressListener implements CosXmlProgressListener {
    public final int kind;

    public TransferProgressListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onProgress(long complete, long target) {
        // Any kind other than 0 logs as a download, e.g. "upload onProgress 512/2048".
        Log.d("QCloudHttp", (this.kind == 0 ? "upload " : "download ") + String.format("onProgress %d/%d", complete, target));
    }
}
