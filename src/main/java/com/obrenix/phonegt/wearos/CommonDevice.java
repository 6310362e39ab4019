/*
 * Represents a wearable device in a brand-neutral way: brand and device-type codes, a display
 * name, a connection flag and the brand SDK's own device object, with predicates that sort it by
 * brand. Equality and hashing use only brand, device type and name, so list lookups treat a new
 * copy of the same device as a duplicate even when its connection flag or original object differs.
 */
package com.obrenix.phonegt.wearos;

import java.io.Serializable;
import java.util.Objects;

public class CommonDevice implements Serializable {

    /**
     * HUAWEI_TYPE_* values go in the device-type field and TYPE_* values go in the brand field, so
     * the shared value 1 means watch in one and TYPE_HUAWEI in the other.
     */
    public static final int HUAWEI_TYPE_GT = 0;
    public static final int HUAWEI_TYPE_WATCH = 1;
    public static final int TYPE_HUAWEI = 1;
    public static final int TYPE_HONER = 2;
    public static final int TYPE_VIVO = 3;
    public static final int TYPE_OPPO = 4;
    public static final int TYPE_TALLAREN = 5;
    private int mBrandType;
    private int mDeviceType;
    private String mDeviceName;
    private boolean connected;
    /**
     * Holds the brand SDK's device object; setConnectDevice casts it back to that SDK's type, so
     * it has to match the brand code.
     */
    private Object originalData;

    public int getBrandType() {
        return mBrandType;
    }

    public void setBrandType(int mType) {
        this.mBrandType = mType;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(int type) {
        this.mDeviceType = type;
    }

    public String getName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean s) {
        connected = s;
    }

    public Object getOriginalData() {
        return originalData;
    }

    public void setOriginalData(Object originalData) {
        this.originalData = originalData;
    }

    public boolean isHuaweiDevice() {
        return mBrandType == TYPE_HUAWEI;
    }

    public boolean isWatchDevice() {
        return isHuaweiDevice() && mDeviceType == HUAWEI_TYPE_WATCH;
    }

    /**
     * True for a TYPE_HUAWEI device of any type other than 1, such as 0 or 2, so this and
     * isWatchDevice split every TYPE_HUAWEI device between them.
     */
    public boolean isGTDevice(){
        return isHuaweiDevice() && mDeviceType != HUAWEI_TYPE_WATCH;
    }

    public boolean isHonerDevice(){
        return mBrandType == TYPE_HONER;
    }

    public boolean isVivoDevice(){
        return mBrandType == TYPE_VIVO;
    }
    public boolean isTallarenDevice(){
        return mBrandType == TYPE_TALLAREN;
    }
    public boolean isOppoDevice() {
        return mBrandType == TYPE_OPPO;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CommonDevice that = (CommonDevice) o;
        // Connection state and original data are left out, so one device seen once connected and
        // once not still counts as equal.
        return mBrandType == that.mBrandType && mDeviceType == that.mDeviceType && mDeviceName.equals(that.mDeviceName);
    }

    @Override
    public int hashCode() {
        // hashCode uses the same fields as equals, so equal devices hash alike whatever their
        // connection state.
        return Objects.hash(mBrandType, mDeviceType, mDeviceName);
    }

}
