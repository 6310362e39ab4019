/*
 * Tracks one sequential send of eleven exported files to the selected watch. It holds the file
 * index and the success and failure counters that the send callback and TransferStatusTask read.
 */
package com.obrenix.phonegt.wearos;

import com.hihonor.mcs.fitness.wear.api.device.Device;

public final class FileSyncState {
    public final String[] filePaths;
    public int failCount;
    public int fileIndex;
    public final WearDataSync controller;

    /**
     * TransferStatusTask treats 11 successes, the length of filePaths, as the end of the transfer.
     */
    public int successCount;

    public FileSyncState(WearDataSync updateCallback) {
        this.controller = updateCallback;
        this.fileIndex = 0;
        this.successCount = 0;
        this.failCount = 0;

        String path = "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/";
        // 文件路径列表
        String[] e = {
                path+"food.txt",
                path+"seeds.txt",
                path+"crops.txt",
                path+"cars.txt",
                path+"furniture.txt",
                path+"workbean.txt",
                path+"studybean.txt",
                path+"plant.txt",
                path+"pets.txt",
                path+"cloths.txt",
                path+"otherpet.txt"
        };
        filePaths = e;
    }


    // 发送下一个文件
    public final void sendNextFile() {
        // Sends only the file at fileIndex and leaves fileIndex and the counters unchanged. With
        // no selected device, nothing is sent and nothing is reported. An index past the end of
        // the array throws inside the try and is only printed.
        Device device = DeviceCacheHolder.deviceCache.selectedDevice;
        if (device != null) {
            try {
                WearEngineClient client = WearClientHolder.client;
                // Passing this state into the callback is what lets TransferStatusTask reach
                // controller and the counters.
                client.sendFile(device, filePaths[fileIndex] , new TallarenApiCallback(10, this));
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }


}
