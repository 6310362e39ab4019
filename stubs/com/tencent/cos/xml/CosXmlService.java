// Stand-in for the Tencent Cloud COS Android SDK (com.qcloud.cos:cos-android), which is not served here.
// The service keeps each bucket as a folder on this machine: objects are files under
// <root>/<bucket>/<cosPath>, their x-cos-meta-* headers a properties file under <root>/.meta/.
// The root is the system property "cos.local.root", or else the folder cos_local in the app's
// data directory. Async calls run on a worker thread and report to the listener as the SDK does.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.GetObjectRequest;
import com.tencent.cos.xml.model.object.GetObjectResult;
import com.tencent.cos.xml.model.object.HeadObjectRequest;
import com.tencent.cos.xml.model.object.HeadObjectResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.cos.xml.model.service.GetServiceRequest;
import com.tencent.cos.xml.model.service.GetServiceResult;
import com.tencent.cos.xml.model.tag.ListAllMyBuckets;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * COS client for one region: lists buckets, uploads, downloads and heads objects, all against the
 * local folder that stands for the cloud.
 */
public class CosXmlService {

    /** System property naming the folder that holds the buckets. */
    public static final String ROOT_PROPERTY = "cos.local.root";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "cos-local");
        thread.setDaemon(true);
        return thread;
    });

    private final CosXmlServiceConfig config;
    private final ShortTimeCredentialProvider credentialProvider;
    private final File root;

    public CosXmlService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentialProvider) {
        this.config = config;
        // Kept but never used: nothing here is signed, while the SDK signs each request with
        // credentials from this provider.
        this.credentialProvider = credentialProvider;
        String rootPath = System.getProperty(ROOT_PROPERTY);
        this.root = rootPath != null ? new File(rootPath) : new File(context.getApplicationInfo().dataDir, "cos_local");
    }

    public CosXmlServiceConfig getConfig() {
        return this.config;
    }

    public void getServiceAsync(GetServiceRequest request, CosXmlResultListener listener) {
        runAsync(request, listener, () -> getService(request));
    }

    public void putObjectAsync(PutObjectRequest request, CosXmlResultListener listener) {
        runAsync(request, listener, () -> putObject(request));
    }

    public void getObjectAsync(GetObjectRequest request, CosXmlResultListener listener) {
        runAsync(request, listener, () -> getObject(request));
    }

    /** Lists the bucket folders under the root. */
    public GetServiceResult getService(GetServiceRequest request) {
        GetServiceResult result = new GetServiceResult();
        result.listAllMyBuckets = new ListAllMyBuckets();
        File[] dirs = this.root.listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                if (!dir.isDirectory() || dir.getName().startsWith(".")) {
                    continue;
                }
                ListAllMyBuckets.Bucket bucket = new ListAllMyBuckets.Bucket();
                bucket.name = dir.getName();
                bucket.location = this.config.getRegion();
                bucket.createDate = httpDate(dir.lastModified());
                result.listAllMyBuckets.buckets.add(bucket);
            }
        }
        fill(result, new LinkedHashMap<>());
        return result;
    }

    /** Copies the source file into the bucket and keeps its x-cos-meta-* headers. */
    public PutObjectResult putObject(PutObjectRequest request) throws CosXmlClientException {
        request.checkParameters();
        File src = new File(request.getSrcPath());
        if (!src.isFile()) {
            throw new CosXmlClientException(10000, "upload file does not exist: " + src);
        }
        // Any bucket name is accepted, because copy creates the missing folder; real COS answers a
        // put to a bucket that does not exist with 404 NoSuchBucket.
        File target = objectFile(request);
        try {
            copy(src, target, request.getProgressListener());
            Properties meta = new Properties();
            for (Map.Entry<String, List<String>> header : request.getRequestHeaders().entrySet()) {
                String key = header.getKey().toLowerCase(Locale.ROOT);
                if (key.startsWith("x-cos-meta-") || key.equals("content-type")) {
                    meta.setProperty(key, header.getValue().get(header.getValue().size() - 1));
                }
            }
            File metaFile = metaFile(request);
            metaFile.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(metaFile)) {
                meta.store(out, null);
            }
        } catch (IOException e) {
            throw new CosXmlClientException(10004, e);
        }
        PutObjectResult result = new PutObjectResult();
        fill(result, new LinkedHashMap<>());
        result.eTag = etag(target);
        result.headers.put("etag", Collections.singletonList(result.eTag));
        return result;
    }

    /** Copies the object into the request's save folder. */
    public GetObjectResult getObject(GetObjectRequest request) throws CosXmlClientException, CosXmlServiceException {
        request.checkParameters();
        File object = existingObject(request);
        try {
            copy(object, new File(request.getDownloadPath()), request.getProgressListener());
        } catch (IOException e) {
            throw new CosXmlClientException(10004, e);
        }
        GetObjectResult result = new GetObjectResult();
        fill(result, objectHeaders(request, object));
        return result;
    }

    /** The object's headers, or a 404 service exception when the bucket does not hold it. */
    public HeadObjectResult headObject(HeadObjectRequest request) throws CosXmlClientException, CosXmlServiceException {
        request.checkParameters();
        File object = existingObject(request);
        HeadObjectResult result = new HeadObjectResult();
        fill(result, objectHeaders(request, object));
        result.eTag = etag(object);
        return result;
    }

    private interface Call {
        CosXmlResult run() throws CosXmlClientException, CosXmlServiceException;
    }

    private void runAsync(CosXmlRequest request, CosXmlResultListener listener, Call call) {
        EXECUTOR.execute(() -> {
            CosXmlResult result;
            try {
                result = call.run();
            } catch (CosXmlClientException e) {
                listener.onFail(request, e, null);
                return;
            } catch (CosXmlServiceException e) {
                listener.onFail(request, null, e);
                return;
            }
            listener.onSuccess(request, result);
        });
    }

    private File objectFile(CosXmlRequest request) {
        return new File(new File(this.root, request.getBucket()), request.getCosPath());
    }

    private File metaFile(CosXmlRequest request) {
        return new File(new File(new File(this.root, ".meta"), request.getBucket()), request.getCosPath() + ".properties");
    }

    private File existingObject(CosXmlRequest request) throws CosXmlServiceException {
        File object = objectFile(request);
        if (!object.isFile()) {
            throw new CosXmlServiceException(404, "NoSuchKey", "The specified key does not exist.", UUID.randomUUID().toString());
        }
        return object;
    }

    private Map<String, List<String>> objectHeaders(CosXmlRequest request, File object) throws CosXmlClientException {
        Map<String, List<String>> headers = new LinkedHashMap<>();
        headers.put("content-length", Collections.singletonList(String.valueOf(object.length())));
        headers.put("etag", Collections.singletonList(etag(object)));
        headers.put("last-modified", Collections.singletonList(httpDate(object.lastModified())));
        File metaFile = metaFile(request);
        if (metaFile.isFile()) {
            Properties meta = new Properties();
            try (InputStream in = new FileInputStream(metaFile)) {
                meta.load(in);
            } catch (IOException e) {
                throw new CosXmlClientException(10004, e);
            }
            for (String key : meta.stringPropertyNames()) {
                headers.put(key, Collections.singletonList(meta.getProperty(key)));
            }
        }
        return headers;
    }

    private void fill(CosXmlResult result, Map<String, List<String>> headers) {
        result.httpCode = 200;
        result.httpMessage = "OK";
        headers.put("date", Collections.singletonList(httpDate(System.currentTimeMillis())));
        result.headers = headers;
        // This is always the root folder's file URI; the SDK gives the URL that the request went
        // to.
        result.accessUrl = this.root.toURI().toString();
    }

    private static void copy(File src, File target, CosXmlProgressListener listener) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        long total = src.length();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                if (listener != null) {
                    listener.onProgress(done, total);
                }
            }
        }
    }

    private static String etag(File file) throws CosXmlClientException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md5.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : md5.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.append('"').toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new CosXmlClientException(10004, e);
        }
    }

    private static String httpDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(millis));
    }
}
