/*
 * Converts each brand SDK's device object into a CommonDevice, copying the name, the connection
 * state and, where the SDK has one, a type code, and keeping the source object as original data.
 * setConnectDevice later casts that object back for TYPE_HUAWEI and TYPE_HONER, so each converter
 * must store the SDK object matching the brand code it sets.
 */
package com.obrenix.phonegt.wearos;

import com.huawei.wearengine.device.Device;

public class DeviceToCommonDevice {
    public static CommonDevice convertHuaweiDevice(Device device) {
        CommonDevice huaweiDevice = new CommonDevice();
        huaweiDevice.setDeviceName(device.getName());
        // The SDK's device type decides isWatchDevice versus isGTDevice and so which strategy the
        // device gets.
        huaweiDevice.setDeviceType(device.getDeviceType());
        huaweiDevice.setBrandType(CommonDevice.TYPE_HUAWEI);
        huaweiDevice.setConnected(device.isConnected());
        huaweiDevice.setOriginalData(device);
        return huaweiDevice;
    }

    public static CommonDevice convertHonerDevice(com.hihonor.mcs.fitness.wear.api.device.Device device) {
        CommonDevice honerDevice = new CommonDevice();
        honerDevice.setDeviceName(device.getName());
        // The product type takes the device-type slot; it only affects equality, since type-based
        // predicates apply to TYPE_HUAWEI alone.
        honerDevice.setDeviceType(device.getProductType());
        honerDevice.setBrandType(CommonDevice.TYPE_HONER);
        honerDevice.setConnected(device.isConnected());
        honerDevice.setOriginalData(device);
        return honerDevice;
    }

    public static CommonDevice convertVivoDevice(VivoDevice device) {
        CommonDevice vivoDevice = new CommonDevice();
        // No device type is set, so it stays 0 and equality rests on brand and name.
        vivoDevice.setDeviceName(device.deviceName);
        vivoDevice.setBrandType(CommonDevice.TYPE_VIVO);
        vivoDevice.setConnected(device.connected);
        vivoDevice.setOriginalData(device);
        return vivoDevice;
    }
    public static CommonDevice convertTallarenDevice(TallarenDevice device) {
        CommonDevice tallarenDevice = new CommonDevice();
        // The name joins brand and model with one space, e.g. brand "A" and model "B" give "A B",
        // which with the brand code is what equality compares.
        tallarenDevice.setDeviceName(device.getBrand()+" "+device.getModel());
        tallarenDevice.setBrandType(CommonDevice.TYPE_TALLAREN);
        // Marked connected unconditionally, since it is built only from a successful bonded-device
        // callback.
        tallarenDevice.setConnected(true);
        tallarenDevice.setOriginalData(device);
        return tallarenDevice;
    }
}
