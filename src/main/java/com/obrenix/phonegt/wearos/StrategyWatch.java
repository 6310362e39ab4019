/*
 * Moves game save data between the phone and a connected watch through HuaweiApi messages and
 * files, as one shared Strategy instance. Phone-to-watch sync rewrites selected shared-preference
 * XML files from the app's shared_prefs directory into a watch format, zips them into phone.zip in
 * the files directory and sends that file. Watch-to-phone sync sends a request message instead.
 * Replies come back through the single listener that the constructor registers: data goes to
 * receiveMsg, and zip files go to the unzip methods, which write the preferences back and then
 * call success or failed.
 */
package com.obrenix.phonegt.wearos;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.Message;
import com.obrenix.base.Event;
import com.obrenix.base.EventBusUtil;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.Netbean;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.ZipUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 华为手表操作的顶层类
 */
public class StrategyWatch extends Strategy {

    private final static String TAG = "StrategyWatch";

    /**
     * Global switch read by syncPhoneToWatch and needToUpdate: when true, outgoing data goes
     * through the HM parser format and needToUpdate always answers false.
     */
    public static boolean isHMOS = false;
    /**
     * Built as a field initializer, so it already exists when the constructor body hands it to
     * HuaweiApi. Only message types 1 (data) and 2 (file) are handled; any other type is ignored.
     */
    private final HuaweiApi.ReceiverListener mListener=new HuaweiApi.ReceiverListener() {
        @Override
        public void onSuccess(Message message)
        {
            int type=message.getType();
            if(type==1)//接收到的是数据
            {
                // The bytes are decoded with the platform default charset.
                String data=new String(message.getData());
                LogUtil.debug(TAG,String.format("type==data ==> data == %s",data));
                receiveMsg(data);
            }
            else if(type==2)//接收到的是文件
            {
                File file=message.getFile();
                receiveFile(file);
            }
        }

        @Override
        public void onFailure(Exception e)
        {
            // A receive failure is only logged; failed() is not called.
            Log.d(TAG, "onFailure ==>"+e.toString());
        }
    };
    /**
     * Private, so the only instance is the one HANLDER creates, and the listener is registered
     * exactly once.
     */
    private StrategyWatch(){
        HuaweiApi.getInstance().setReceiveListener(mListener);
    }

    /**
     * Holder idiom: the JVM initializes this nested class on first access, so the instance is
     * created lazily and thread-safely on the first getInstance call.
     */
    private static final class HANLDER{
        private static final StrategyWatch DEVICEMANAGER=new StrategyWatch();
    }

    public static StrategyWatch getInstance(){
        return HANLDER.DEVICEMANAGER;
    }


    @Override
    public void destroy(){
        super.destroy();
    }



    @Override
    public void getVersion() {
        // Only asks HuaweiApi to request the watch version; needToUpdate later reads
        // HuaweiApi.getVersion().
        HuaweiApi.getInstance().requestVersion();
    }

    @Override
    public String getNewVersionaName() {
        // Fixed value paired with the integer from getNewVersion.
        return "1.0.16";
    }
    @Override
    public int getNewVersion(){
        // Target version used by needToUpdate, e.g. a watch reporting 1000014 gives 1000014 <
        // 1000016, so an update is needed.
        return 1000016;
    }

    /**
     * 是否需要升级
     * @return boolean
     */
    @Override
    public boolean needToUpdate(){
        // When isHMOS is set, no version check is made at all.
        if(isHMOS)
            return false;
        return HuaweiApi.getInstance().getVersion() < getNewVersion();
    }


    /**
     * 发送文本消息
     * @param msg
     */
    @Override
    public void sendMsg(String msg){
        // With no connected device the message is silently dropped, and the null callback means no
        // send result is reported.
        Device device=HuaweiManager.getInstance().getConnectedDevice();
        if(device!=null){
            HuaweiApi.getInstance().sendMsg(device,msg,null);
        }
    }


    @Override
    public void syncPhoneToWatch(int type){
        try {
            // Picks the archive format from isHMOS. An IOException while zipping is only printed:
            // nothing is sent, and neither success nor failed is called.
            final String zipPath=isHMOS?zipDataHMOS():zipData();
            sendFile(type, zipPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the six preference files that exists is converted by PhoneToWatchHMParser into a
     * same-named copy in the files directory and collected. Missing files are skipped, so the
     * archive holds between zero and six entries. Unlike zipData, it includes fish_pond_cache.xml.
     */
    private String zipDataHMOS() throws IOException {
        final File cacheDir=PetApplication.instance.getFilesDir();
        if(!cacheDir.exists()){
            cacheDir.mkdir();
        }
        PhoneToWatchHMParser parser1=new PhoneToWatchHMParser();
        List<File> files=new ArrayList<>();
        //复制 app中的偏好设置
        File app_phone=new File("/data/data/com.obrenix.phonegt/shared_prefs/app_preference.xml"),app_phone_target=new File(cacheDir.getAbsolutePath()+"/app_preference.xml");
        if(app_phone.exists()){
            parser1.changePhoneToHMAppPreference(app_phone,app_phone_target);
            files.add(app_phone_target);
        }

        //复制pet 偏好设置
        File pet=new File("/data/data/com.obrenix.phonegt/shared_prefs/pet_preference.xml"),pet_target=new File(cacheDir.getAbsolutePath()+"/"+"pet_preference.xml");
        if(pet.exists()){
            parser1.changePhoneToHMPetsPreference(pet,pet_target);
            files.add(pet_target);
        }

        //复制otherpet
        File other_pet=new File("/data/data/com.obrenix.phonegt/shared_prefs/otherpet_preference.xml"),other_pet_target=new File(cacheDir.getAbsolutePath()+"/"+"otherpet_preference.xml");
        if(other_pet.exists()){
            parser1.changePhoneToHMOtherPetPreference(other_pet,other_pet_target);
            files.add(other_pet_target);
        }

        //复制 森林
        File forest=new File("/data/data/com.obrenix.phonegt/shared_prefs/forest_preference.xml"),forest_target=new File(cacheDir.getAbsolutePath()+"/"+"forest_preference.xml");
        if(forest.exists()){
            parser1.changePhoneToHMForestPreference(forest,forest_target);
            files.add(forest_target);
        }

        //复制 v1000014
        File v1000014=new File("/data/data/com.obrenix.phonegt/shared_prefs/V1000014.xml"),v1000014_target=new File(cacheDir.getAbsolutePath()+"/"+"V1000014.xml");
        if(v1000014.exists()){
            parser1.changePhoneToHMV1000014Preference(v1000014,v1000014_target);
            files.add(v1000014_target);
        }

        //复制鱼塘
        File fish_pond=new File("/data/data/com.obrenix.phonegt/shared_prefs/fish_pond_cache.xml"),fish_pond_target=new File(cacheDir.getAbsolutePath()+"/"+"fish_pond_cache.xml");
        if(fish_pond.exists()){
            parser1.changePhoneToHMVFishpondPreference(fish_pond,fish_pond_target);
            files.add(fish_pond_target);
        }

        //压缩
        File zipFile=new File(cacheDir.getAbsolutePath()+"/phone.zip");
        // Any phone.zip left from an earlier sync is deleted and recreated empty, so the archive
        // starts fresh before zipping.
        if(zipFile.exists()){
            zipFile.delete();
        }
        zipFile.createNewFile();
        ZipUtils.zipFiles(files,zipFile);
        return zipFile.getAbsolutePath();
    }


    /**
     * 手表端数据 都在 手表端
     * @param type
     */
    @Override
    public void syncWatchToPhone(int type){
        // The caller's type is passed as the mode and 1999 as the trigger type, so only a type of
        // 1 or 2 sends anything.
        sendMsg(type,1999);
    }


    /**
     * 接收到手表发送来的消息
     * @param data String 手表传来的data字段
     */
    @Override
    public void receiveMsg(String data){
        // Two parse steps. The whole text becomes a Netbean; only code 1101 goes on, and then its
        // data field is read as JSON. For example, code 1003 calls success and returns at once,
        // while code 1101 with data {"type":2008} also calls success.
        LogUtil.debug(TAG,"data == "+data);
        Netbean netbean;
        try {
            netbean=new Gson().fromJson(data, new TypeToken<Netbean>(){}.getType());
            // Any code other than 1101 ends handling here; among those, only 1003 reports success
            // and the rest are ignored.
            if(netbean.getCode()!=1101){
                if(netbean.getCode()==1003){
                    success("");
                }
                return;
            }
        } catch (Exception e) {
            Log.e(TAG,e.toString());
            // Malformed text is only logged, with no failed() call.
            return;
        }
        try {
            JSONObject jsonObject=new JSONObject(netbean.getData());
            if(jsonObject.has("type")){
                // A 1101 reply whose data type is anything other than 2008, or has no type, does
                // nothing.
                if(jsonObject.getInt("type")==2008){
                    success("");
                }
            }
        } catch (Exception e) {
            // A data field that is not valid JSON calls failed(); an exception thrown by failed()
            // itself is only logged.
            try {
                e.printStackTrace();
                failed();
            }catch (Exception e1){
                Log.e(TAG,e1.toString());
            }

        }
    }


    /**
     * 接收到手表发送来的文件
     *  解压并将其中的数据加载到手机
     * @param file File 手表传来的file
     */
    @Override
    public void receiveFile(File file){
        // The two checks are independent. A name such as watchHM.zip does not contain watch.zip,
        // so each of those names takes one branch, and a name matching neither is ignored.
        if(file.getName().contains("watch.zip")){
            unzipData(file);
        }
        if(file.getName().contains("watchHM.zip")){
            unzipDataHM(file);
        }
    }

    /**
     * Extracts the watch archive into the files directory, the same directory where the zip
     * methods write their converted copies. Each preference file that is present is handed to
     * WatchHMToPhoneParser, then success and a reload event follow. A null or missing file does
     * nothing and reports nothing.
     */
    private void unzipDataHM(File file){
        if(file!=null)
        {
            if(file.exists()){
                try{
                    //解压出新文件
                    final File unzipDirFile=PetApplication.instance.getFilesDir();
                    if(!unzipDirFile.exists())
                        unzipDirFile.mkdir();
                    final String unzipDir=unzipDirFile.getAbsolutePath();
                    ZipUtils.unzip(file.getAbsolutePath(),unzipDir);

                    WatchHMToPhoneParser parser=new WatchHMToPhoneParser();
                    File app=new File(unzipDir+"/"+"app_preference.xml");
                    File other=new File(unzipDir+"/"+"otherpet_preference.xml");
                    File pet=new File(unzipDir+"/"+"pet_preference.xml");
                    File forest=new File(unzipDir+"/"+"forest_preference.xml");
                    File v1000014=new File(unzipDir+"/"+"V1000014.xml");
                    File fish_pond=new File(unzipDir+"/"+"fish_pond_cache.xml");
                    //app
                    if(app.exists()){
                        parser.changeHMToPhoneAppPreference(app);
                    }
                    //other
                    if(other.exists()){
                        parser.changeHMToPhoneOtherPetPreference(other);
                    }
                    //pet
                    if(pet.exists()){
                        parser.changeHMToPhoneAnimalPreference(pet);
                    }
                    //森林
                    if(forest.exists()){
                        parser.changeHMToPhoneForestPreference(forest);
                    }

                    //v1000014
                    if(v1000014.exists()){
                        parser.changeHMToPhoneV1000014Preference(v1000014);
                        // Only this file and fish_pond_cache.xml are deleted after conversion; the
                        // other four extracted files stay in the files directory.
                        v1000014.delete();
                    }
                    //fish_pond
                    if(fish_pond.exists()){
                        parser.changeHMToPhoneVfishpondPreference(fish_pond);
                        fish_pond.delete();
                    }

                    // Reached only if no step threw an IOException; otherwise failed() is called
                    // and a toast is shown instead.
                    success("");
                    //重新加载数据
                    EventBusUtil.sendEvent(new Event<>(666676,null));
                }catch (IOException e){
                    failed();
                    e.printStackTrace();
                    CommonUtil.showToast(PetApplication.instance,"数据已接受，解析失败~");
                }
            }
        }
    }



    /**
     * 需要发送到手表的数据
     *  保存在data/data/com.obrenix.phonegt/shared_prefs/目录下
     *      otherpet_preference.xml app_preference.xml pet_preference.xml
     * @return
     * @throws IOException
     */
    private String zipData() throws IOException {

        // Plain-format counterpart of zipDataHMOS. Up to five preference files (no fish pond) are
        // rewritten by changePhoneDataToWatchData into the files directory and zipped into
        // phone.zip.
        final File cacheDir=PetApplication.instance.getFilesDir();
        if(!cacheDir.exists()){
            cacheDir.mkdir();
        }
        //临时文件集合
        List<File> files=new ArrayList<>();
        //复制 app中的偏好设置
        File app_phone=new File("/data/data/com.obrenix.phonegt/shared_prefs/app_preference.xml"),app_phone_target=new File(cacheDir.getAbsolutePath()+"/app_preference.xml");
        if(app_phone.exists()){
            changePhoneDataToWatchData(app_phone,app_phone_target);
            files.add(app_phone_target);
        }

        //复制pet 偏好设置
        File pet=new File("/data/data/com.obrenix.phonegt/shared_prefs/pet_preference.xml"),pet_target=new File(cacheDir.getAbsolutePath()+"/"+"pet_preference.xml");
        if(pet.exists()){
            changePhoneDataToWatchData(pet,pet_target);
            files.add(pet_target);
        }
        //复制otherpet
        File other_pet=new File("/data/data/com.obrenix.phonegt/shared_prefs/otherpet_preference.xml"),other_pet_target=new File(cacheDir.getAbsolutePath()+"/"+"otherpet_preference.xml");
        if(other_pet.exists()){
            changePhoneDataToWatchData(other_pet,other_pet_target);
            files.add(other_pet_target);
        }
        //复制 森林
        File forest=new File("/data/data/com.obrenix.phonegt/shared_prefs/forest_preference.xml"),forest_target=new File(cacheDir.getAbsolutePath()+"/"+"forest_preference.xml");
        if(forest.exists()){
            changePhoneDataToWatchData(forest,forest_target);
            files.add(forest_target);
        }
        //复制 v1000014
        File v1000014=new File("/data/data/com.obrenix.phonegt/shared_prefs/V1000014.xml"),v1000014_target=new File(cacheDir.getAbsolutePath()+"/"+"V1000014.xml");
        if(v1000014.exists()){
            changePhoneDataToWatchData(v1000014,v1000014_target);
            files.add(v1000014_target);
        }
        //压缩
        File zipFile=new File(cacheDir.getAbsolutePath()+"/phone.zip");
        // As in zipDataHMOS, the old archive is deleted and recreated so it starts fresh.
        if(zipFile.exists()){
            zipFile.delete();
        }
        zipFile.createNewFile();
        ZipUtils.zipFiles(files,zipFile);
        return zipFile.getAbsolutePath();
    }

    /**
     * Copies a preference file line by line, applying text replacements so the phone's XML layout
     * matches the watch's. Errors are only printed, not passed on, so the caller still adds the
     * target to the archive.
     */
    private void changePhoneDataToWatchData(File preference,File target){

        BufferedReader br = null;
        BufferedWriter bw=null;
        try {
            if(target.exists()){
                target.delete();
            }
            target.createNewFile();
            bw=new BufferedWriter(new FileWriter(target));
            br = new BufferedReader(new FileReader(preference));

            String line = "";
            while ((line = br.readLine()) != null) {
                LogUtil.debug(TAG,line);
                // For example, <boolean name="sound" value="true" /> becomes <bool key="sound"
                // value="true" />, and <map> becomes <preferences>.
                String dst=line.replace("map","preferences").replace("name=","key=").replace("<boolean","<bool");
                bw.write(dst);
                bw.newLine();
                // Flushing every line writes the text through before the next read.
                bw.flush();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whatever happened above; errors while closing are ignored.
            try {
                if (br != null) {
                    br.close();
                }
                if(bw!=null){
                    bw.close();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Extracts a plain-format watch archive into the files directory, writes each known preference
     * file back into shared_prefs and deletes each extracted copy. Success and the reload event
     * follow only when all steps pass.
     */
    private void unzipData(File file){
        if(file!=null)
        {
            if(file.exists()){
                try{
                    //解压出新文件
                    final File unzipDirFile=PetApplication.instance.getFilesDir();

                    if(!unzipDirFile.exists())
                         unzipDirFile.mkdir();
                    final String unzipDir=unzipDirFile.getAbsolutePath();
                    ZipUtils.unzip(file.getAbsolutePath(),unzipDir);

                    File app=new File(unzipDir+"/"+"app_preference.xml");
                    File other=new File(unzipDir+"/"+"otherpet_preference.xml");
                    File pet=new File(unzipDir+"/"+"pet_preference.xml");
                    File forest=new File(unzipDir+"/"+"forest_preference.xml");
                    File v1000014=new File(unzipDir+"/"+"V1000014.xml");

                    //app
                    if(app.exists()){
                        changeWatchDataToPhoneData(app);
                        // The extracted copy is removed once its content has been written into
                        // shared_prefs.
                        app.delete();
                    }
                    //other
                    if(other.exists()){
                        changeWatchDataToPhoneData(other);
                        other.delete();
                    }
                    //pet
                    if(pet.exists()){
                        changeWatchDataToPhoneData(pet);
                        pet.delete();
                    }
                    //森林
                    if(forest.exists()){
                        changeWatchDataToPhoneData(forest);
                        forest.delete();
                    }
                    //v1000014
                    if(v1000014.exists()){
                        changeWatchDataToPhoneData(v1000014);
                        v1000014.delete();
                    }
                    success("");
                    //删除完成后重新加载数据
                    EventBusUtil.sendEvent(new Event<>(666676,null));
                }catch (IOException | RuntimeException e){
                    // RuntimeException is caught as well because changeWatchDataToPhoneData wraps
                    // its I/O errors that way. Files processed before the failing one have already
                    // been replaced.
                    failed();
                    e.printStackTrace();
                    CommonUtil.showToast(PetApplication.instance,"数据已接受，解析失败~");
                }
            }
        }
    }

    /**
     * Reverses the replacements of changePhoneDataToWatchData and writes the result into a .tmp
     * file beside the real preference, e.g. shared_prefs/pet_preference.xml.tmp. The real file is
     * replaced only by renaming a fully written temp file.
     */
    private void changeWatchDataToPhoneData(File preference){

        BufferedReader br = null;
        BufferedWriter bw=null;
        try {

            File target=new File("/data/data/com.obrenix.phonegt/shared_prefs/"+preference.getName());
            File temp=new File(target.getPath()+".tmp");
            if(temp.exists()){
                temp.delete();
            }
            temp.createNewFile();
            bw=new BufferedWriter(new FileWriter(temp));
            br = new BufferedReader(new FileReader(preference));


            String line = "";
            while ((line = br.readLine()) != null) {
                LogUtil.debug(TAG,line);
                // For example, <bool key="sound" value="true" /> becomes <boolean name="sound"
                // value="true" />, and <preferences> becomes <map>.
                String dst=line.replace("preferences","map").replace("key=","name=").replace("<bool","<boolean");
                bw.write(dst);
                bw.newLine();
                bw.flush();
            }
            // Closing before the rename pushes out buffered data and releases the file; the second
            // close in finally has no further effect on an already closed writer.
            bw.close();
            // renameTo reports failure by returning false, so the failure is turned into an
            // exception here.
            if(!temp.renameTo(target)){
                throw new IOException("rename failed: "+target.getName());
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Wrapped as unchecked so unzipData's catch of RuntimeException sees it and reports
            // failed().
            throw new RuntimeException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if(bw!=null){
                    bw.close();
                }
            } catch (Exception e) {
            }
        }

    }


    /**
     * 向手表发送msg，发送前移除宠物的128状态
     * @param mode int 1是手机到手表 2是手表到手机
     * @param type int 哪个按钮触发的
     */
    private void sendMsg(int mode, int type){
        // With no connected device nothing is sent for either mode, and a mode other than 1 or 2
        // also sends nothing.
        Device device=HuaweiManager.getInstance().getConnectedDevice();
        if(device!=null){

            if(mode==1){
                try {
                    Pet petcopy_other=GameDBManager.getInstance().getPet().clone();
                    petcopy_other.removePetStatusIndex(128);
                    // Sex 1 becomes 0, and any other value becomes 1; e.g. 0 becomes 1.
                    petcopy_other.setPetSex(petcopy_other.getPetSex()==1?0:1);
                    //注意使用Map时，待转Json数据的Value中仅能是Bean、Map、List、Array、Set、String六种类型
                    String petjson=new Gson().toJson(petcopy_other);
                    JSONObject petobject=new JSONObject(petjson);
                    // Adds money, fertilizer and the ordinal of the grow type to the serialized
                    // pet fields.
                    petobject.put("money",GameDBManager.getInstance().getMoney());
                    petobject.put("fertilizer",GameDBManager.getInstance().getFertilizer());
                    petobject.put("grow",petcopy_other.getPetGrowType().ordinal());

                    // For example, type 5 produces
                    // {"code":1100,"data":{"type":5,"petinfo":{...}}}, with the pet JSON inlined
                    // unquoted.
                    String data=String.format("{\"code\":%d,\"data\":{\"type\":%d,\"petinfo\":%s}}",1100,type,petobject.toString());
                    LogUtil.debug(TAG,petobject.toString());
                    HuaweiApi.getInstance().sendMsg(device,data,null);
                } catch (Exception e) {
                    // Any failure while building or sending is only printed; nothing is sent.
                    e.printStackTrace();
                }
            }
            else if(mode==2){
                // For example, syncWatchToPhone(2) produces {"code":1200,"data":{"type":1999}}.
                String data=String.format("{\"code\":%d,\"data\":{\"type\":%d}}",1200,type);
                HuaweiApi.getInstance().sendMsg(device,data,null);
            }

        }
    }


    /**
     * Sends only when type is 1 and a device is connected. Success is reported only when the
     * result code is 207; the other callbacks are empty, so no outcome reaches failed().
     */
    private void sendFile(int type, String filePath) {
        Device device=HuaweiManager.getInstance().getConnectedDevice();
        if(device!=null){
            if(type==1)
            {
                try {
                    //发文件时的回调
                    HuaweiApi.getInstance().sendFile(device, filePath, new HuaweiApi.SendMsgCallback(){

                        @Override
                        public void onSuccess(Void v) {
                        }

                        @Override
                        public void onSendProgress(long current) {
                        }

                        @Override
                        public void onSendResult(int resultCode) {
                            if(resultCode==207){
                                //文件发送成功
                                success("");
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }
    }


}
