/*
 * Backs up and restores the player's save data through a cloud object storage bucket using the COS
 * XML SDK. upload zips a fixed set of shared-preference XML files into <account>.zip in the app
 * files directory and puts it under the userData/android/ prefix, along with pet metadata headers.
 * download fetches the same key, unzips it over shared_prefs, puts back the local ticket value and
 * posts a message event. getHeadObject reads that object's metadata synchronously. The account
 * name fixes the object key, so upload and download return early unless a user is logged in with a
 * non-empty account.
 */
package com.obrenix.phonegt.cos;

import android.text.TextUtils;
import android.util.Log;

import app.runtime.AppUtils;
import app.runtime.MessageEvent;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.phonegt.MyActivityManager;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.OtherManager;
import com.obrenix.phonegt.util.DialogUtil;
import com.obrenix.phonegt.util.LocalProperty;
import com.obrenix.phonegt.util.ZipUtils;
import com.tencent.cos.xml.CosXmlService;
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
import com.tencent.cos.xml.model.service.GetServiceRequest;
import com.tencent.cos.xml.model.service.GetServiceResult;
import com.tencent.cos.xml.model.tag.ListAllMyBuckets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Holds one SDK client for its whole life. Upload and download only start requests and return; all
 * results are handled in SDK listener callbacks.
 */
public class CloudDataManager {

    private static final String TAG = "CloundDataManager";

    /**
     * Every request targets this bucket, and getBuckets filters the bucket list by this exact
     * name.
     */
    private static final String bucketName = "YOUR_BUCKET_NAME-YOUR_APPID";
    /**
     * Key prefix for every archive: the key is prefix + account + ".zip", so account "abc" maps to
     * "userData/android/abc.zip".
     */
    private static final String folderName = "userData/android/";

    /**
     * Assigned once in the constructor and shared by the async upload and download calls and the
     * synchronous head call.
     */
    private CosXmlService cosXmlService ;

    public CloudDataManager() {
        // The client must exist before getBuckets runs. The listing is async, so the constructor
        // returns before any result arrives.
        cosXmlService = CosServiceFactory.getCosXmlServiceByGetService(PetApplication.instance,
                        false);

        getBuckets();
    }

    /**
     * Lists all buckets visible to the client and counts those whose name equals bucketName. The
     * count is only logged: 1 means the configured bucket was found, 0 means it was not.
     */
    private void getBuckets(){
        GetServiceRequest getServiceRequest = new GetServiceRequest();
        cosXmlService.getServiceAsync(getServiceRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                GetServiceResult result = (GetServiceResult)cosXmlResult;
                ListAllMyBuckets listAllMyBuckets = result.listAllMyBuckets;

                List<ListAllMyBuckets.Bucket> filteredBuckets = listAllMyBuckets.buckets.stream().filter(x->x.name.equals(bucketName)).collect(
                        Collectors.toList());

                Log.d(TAG, String.format("filteredBuckets.size()==%d",filteredBuckets.size()));

            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException
                    cosXmlClientException, CosXmlServiceException cosXmlServiceException) {
                Log.d(TAG, "获取存储桶列表失败");
                // The SDK passes either a client-side or a service-side exception, so each one is
                // null-checked before use.
                if (cosXmlClientException != null) {
                    cosXmlClientException.printStackTrace();
                }
                if (cosXmlServiceException != null) {
                    cosXmlServiceException.printStackTrace();
                }
            }
        });

    }

    public void upload() {
        // Only full-game data is backed up; otherwise nothing is zipped or sent.
        if(!GameDBManager.getInstance().isFullGame()){
            return;
        }
        try {
            if(!LocalProperty.isLogin()){
                return;
            }

            String account = LocalProperty.getUserInfo().getAccount();
            if(TextUtils.isEmpty(account)){
                return;
            }

            // zipData names the archive <account>.zip. Taking its file name keeps the upload key
            // identical to the key download and getHeadObject build.
            String currentUploadPath = zipData();
            String currentUploadKey = CloudDataManager.folderName+new File(currentUploadPath).getName();
            Log.d("QCloudHttp", "upload start");
            Log.d("QCloudHttp", String.format("bucketName == %s；currentUploadPath == %s；cosPath == %s",
                    CloudDataManager.bucketName, currentUploadPath, currentUploadKey));
            PutObjectRequest putObjectRequest = new PutObjectRequest(CloudDataManager.bucketName,
                    currentUploadKey,
                    currentUploadPath);

            // Days and name are read before sending and captured as finals, so the success
            // callback records exactly the values sent in the headers.
            Pet pet = GameDBManager.getInstance().getPet();
            final int days = pet.getPetDays();
            final String name = pet.getPetName();
            try {
                // Header values are URL-encoded as UTF-8 so that non-ASCII pet names can travel in
                // HTTP headers. If a header cannot be set, the error is only printed and the
                // upload still goes ahead.
                putObjectRequest.setRequestHeaders("x-cos-meta-petday", URLEncoder.encode(String.valueOf(days),"utf-8"), false);
                putObjectRequest.setRequestHeaders("x-cos-meta-petname", URLEncoder.encode(name,"utf-8"), false);
                putObjectRequest.setRequestHeaders("x-cos-meta-fullgame", URLEncoder.encode(GameDBManager.getInstance().isFullGame()?"1":"0","utf-8"), false);
            } catch (CosXmlClientException e) {
                e.printStackTrace();
            }

            //设置传输进度回调
            putObjectRequest.setProgressListener(new CosXmlProgressListener() {
                @Override
                public void onProgress(long progress, long max) {
                    Log.d("QCloudHttp", String.format("onProgress %d/%d", max,progress));
                }
            });

            //使用异步请求发送请求
            cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    Log.d("QCloudHttp", "upload Success");

                    // The sent pet day and name are stored locally.
                    OtherManager.getInstance().setPetDay(days);
                    OtherManager.getInstance().setPetName(name);

                    // The server's Date response header is stored through setLastModified, the
                    // same store that download fills from Last-Modified. Only the first value is
                    // used.
                    List<String> lastModifieds = result.headers.get("date");
                    OtherManager.getInstance().setLastModified(lastModifieds.get(0));

                }

                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException clientException,
                                   CosXmlServiceException serviceException) {
                    Log.d("QCloudHttp", "upload Fail");
                }
            });
        } catch (IOException e) {
            // Reached when zipData fails, in which case no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Both branches post to the UI thread, so this can be called from SDK callbacks while the
     * dialog work still happens on the UI thread.
     */
    private void setLoading(boolean show){
        if(show){
            GlobalThreadManager.postUITask(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.createLoadingDialog(MyActivityManager.getInstance().getCurrentActivity(),"正在获取数据");
                }
            });

        }else{
            GlobalThreadManager.postUITask(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.closeDialog();
                }
            });

        }
    }

    public void download() {

        if(!LocalProperty.isLogin()){
            return;
        }

        String currentDownloadKey;
        final String account = LocalProperty.getUserInfo().getAccount();
        if(TextUtils.isEmpty(account)){
            return;
        }
        // The loading dialog opens before the request. Both onSuccess and onFail call
        // setLoading(false) to close it.
        setLoading(true);
        final String currentDownloadPath;
        File file = PetApplication.instance.getFilesDir();
        if (!file.exists()) {
            file.mkdir();
        }

        // Same key shape as upload and getHeadObject: folderName + account + ".zip".
        currentDownloadKey = folderName + account+".zip";
        currentDownloadPath = file.getAbsolutePath();

        final File destFile = new File(currentDownloadPath);
        if (destFile.exists()) {
            destFile.delete();
        }

        //对象键（Key）是对象在存储桶中的唯一标识
        GetObjectRequest getObjectRequest =
                new GetObjectRequest(bucketName, currentDownloadKey, destFile.getAbsolutePath());
        //设置下载进度回调
        getObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                Log.d("QCloudHttp", String.format("onProgress %d/%d", progress,max));
            }
        });

        //使用异步请求发送请求
        cosXmlService.getObjectAsync(getObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {

                GetObjectResult getObjectResult = (GetObjectResult)result;
                //记录云端存档的最后修改时间
                List<String> lastModifieds = getObjectResult.headers.get("last-modified");
                // The Last-Modified header may be missing, so it is checked before the first value
                // is stored.
                if(lastModifieds!=null && !lastModifieds.isEmpty()){
                    OtherManager.getInstance().setLastModified(lastModifieds.get(0));
                }

                Log.d("QCloudHttp", "download onSuccess");

                // Login state is checked again because it may have changed while the request was
                // running. If the user is now logged out, the downloaded archive is not applied.
                if(!LocalProperty.isLogin()) return;
                String account = LocalProperty.getUserInfo().getAccount();

                // The archive is expected at <files dir>/<account>.zip, the download target
                // directory plus the key's file name.
                String userData = destFile.getAbsolutePath()+"/"+account+".zip";

                File zipfile = new File(userData);

                // The archive is unpacked before the dialog is hidden, so the dialog stays up
                // while the preferences are replaced.
                unzipData(zipfile);
                setLoading(false);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException,
                               CosXmlServiceException serviceException) {
                Log.d("QCloudHttp", "download onFail");
                if (clientException != null) {
                    clientException.printStackTrace();
                } else {
                    // This branch runs when there is no client exception, so the service exception
                    // is the one printed.
                    serviceException.printStackTrace();
                }
                setLoading(false);
            }
        });
    }

    /**
     * Adds up to seven preference XML files from shared_prefs, each only if it exists, and zips
     * them into <files dir>/<account>.zip, returning that archive's absolute path. If none of the
     * files exist, the archive is still created from an empty list.
     */
    private String zipData() throws IOException {
        String account = LocalProperty.getUserInfo().getAccount();
        File file = PetApplication.instance.getFilesDir();
        if (!file.exists()) {
            file.mkdir();
        }

        String downloadNamePath = file.getAbsolutePath()+"/"+account+".zip";

        List<File> files = new ArrayList<>();
        File app_preference = new File("/data/data/com.obrenix.phonegt/shared_prefs/app_preference.xml");
        if(app_preference.exists()) files.add(app_preference);

        File pet_preference = new File("/data/data/com.obrenix.phonegt/shared_prefs/pet_preference.xml");
        if(pet_preference.exists()) files.add(pet_preference);

        File otherpet_preference = new File("/data/data/com.obrenix.phonegt/shared_prefs/otherpet_preference.xml");
        if(otherpet_preference.exists()) files.add(otherpet_preference);

        File forest_preference = new File("/data/data/com.obrenix.phonegt/shared_prefs/forest_preference.xml");
        if(forest_preference.exists()) files.add(forest_preference);

        File V1000014 = new File("/data/data/com.obrenix.phonegt/shared_prefs/V1000014.xml");
        if(V1000014.exists()) files.add(V1000014);

        File V1000032 = new File("/data/data/com.obrenix.phonegt/shared_prefs/V1000032.xml");
        if(V1000032.exists()) files.add(V1000032);

        File fish_pond_cache = new File("/data/data/com.obrenix.phonegt/shared_prefs/fish_pond_cache.xml");
        if(fish_pond_cache.exists()) files.add(fish_pond_cache);

        File file2 = new File(downloadNamePath);
        // Any earlier archive is deleted and recreated empty, so entries from a previous backup
        // cannot remain.
        if (file2.exists()) {
            file2.delete();
        }
        file2.createNewFile();

        ZipUtils.zipFiles(files, file2);

        return file2.getAbsolutePath();
    }

    /**
     * Does nothing for a null or missing file. Otherwise it extracts the archive over
     * shared_prefs, overwriting the current preference files, then fixes the ticket and posts
     * event 666676 with no payload. An IOException is printed, and the event is not posted.
     */
    private void unzipData(File file) {
        if(file==null || !file.exists()) return;
        try {
            ZipUtils.unzip(file.getAbsolutePath(), "/data/data/com.obrenix.phonegt/shared_prefs");

            // Must run after unzip: the restored app_preference.xml carries the cloud ticket
            // value, which is replaced here by the local one.
            replaceTicket("/data/data/com.obrenix.phonegt/shared_prefs");

            AppUtils.postEvent(new MessageEvent(666676, null));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rewrites app_preference.xml in place, using readFromFile for the ticket replacement and
     * writeToFile to overwrite the file.
     */
    private void replaceTicket(String folder){
        String path = folder + "/" + "app_preference.xml";
        String line = readFromFile(path);
        writeToFile(line,
                path);
    }

    /**
     * Reads the file line by line and rejoins the lines with '\n'. Any line containing "ticket" in
     * quotes is replaced whole by an int entry holding the local ticket count. For example, a
     * local count of 12 gives <int name="ticket" value="12" />. On an IOException it returns what
     * was read so far, which is empty if the file could not be opened.
     */
    public String readFromFile(String path) {

        StringBuilder stringBuilder = new StringBuilder();

        try(InputStream in = Files.newInputStream(Paths.get(path))) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                //ticket 保留本地的数值
                if(line.contains("\"ticket\"")){
                    line = String.format("<int name=\"ticket\" value=\"%d\" />", GameDBManager.getInstance().getTicket());
                }
                stringBuilder.append(line).append('\n');
            }
        } catch (IOException e) {
        }

        return stringBuilder.toString();
    }

    /**
     * Overwrites the file at path with data, encoded in the platform default charset. IO errors
     * are ignored, and the stream is closed in finally whenever it was opened.
     */
    public void writeToFile(String data, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(data.getBytes());
        } catch (IOException e) {
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }



    /**
     * Blocking network call, so it must run off Android's main thread. Unlike the async methods,
     * SDK exceptions propagate to the caller, and login is not checked here.
     */
    public HeadObjectResult getHeadObject() throws CosXmlClientException, CosXmlServiceException {
        String account = LocalProperty.getUserInfo().getAccount();
        String currentDownloadKey = folderName + account+".zip";

        // Requests only the object's metadata for the current account's archive; the archive
        // itself is not downloaded.
        HeadObjectRequest headObjectRequest = new HeadObjectRequest(CloudDataManager.bucketName, currentDownloadKey);

        return cosXmlService.headObject(headObjectRequest);
    }

}
