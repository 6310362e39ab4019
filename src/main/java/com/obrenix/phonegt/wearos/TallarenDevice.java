/*
 * Plain data holder describing a device by brand, OS version name, model, vendor id, MAC, UUID and
 * two version strings, with a getter and setter for each field and a readable toString.
 */
package com.obrenix.phonegt.wearos;

public class TallarenDevice {
    /**
     * Every field may be null: the no-argument constructor leaves them all unset, and the setters
     * store any value as given.
     */
    private String brand;
    private String osVersionName;
    private String model;
    private String manu;
    /**
     * Boxed Integer, so it can hold null, which an int could not; it is never defaulted to 0 here.
     */
    private Integer vendorId;
    private String mac;
    private String uuid;
    private String nucleusVersion;
    private String runtimeVersion;

    /**
     * Creates an empty instance to be filled through the setters.
     */
    public TallarenDevice() {
    }

    /**
     * Assigns all nine fields in declaration order, storing the arguments without any checks.
     */
    public TallarenDevice(String brand, String osVersionName, String model, String manu, Integer vendorId, String mac,
                         String uuid, String nucleusVersion, String runtimeVersion) {
        this.brand = brand;
        this.osVersionName = osVersionName;
        this.model = model;
        this.manu = manu;
        this.vendorId = vendorId;
        this.mac = mac;
        this.uuid = uuid;
        this.nucleusVersion = nucleusVersion;
        this.runtimeVersion = runtimeVersion;
    }
    
    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getOsVersionName() {
        return osVersionName;
    }

    public void setOsVersionName(String osVersionName) {
        this.osVersionName = osVersionName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getManu() {
        return manu;
    }

    public void setManu(String manu) {
        this.manu = manu;
    }

    public Integer getVendorId() {
        return vendorId;
    }

    public void setVendorId(Integer vendorId) {
        this.vendorId = vendorId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNucleusVersion() {
        return nucleusVersion;
    }

    public void setNucleusVersion(String nucleusVersion) {
        this.nucleusVersion = nucleusVersion;
    }

    public String getRuntimeVersion() {
        return runtimeVersion;
    }

    public void setRuntimeVersion(String runtimeVersion) {
        this.runtimeVersion = runtimeVersion;
    }

    @Override
    public String toString() {
        // Lists every field. Strings are wrapped in single quotes while vendorId is not, and unset
        // fields print as null, for example vendorId=null or mac='null'.
        return "TallarenDevice{" +
                "brand='" + brand + '\'' +
                ", osVersionName='" + osVersionName + '\'' +
                ", model='" + model + '\'' +
                ", manu='" + manu + '\'' +
                ", vendorId=" + vendorId +
                ", mac='" + mac + '\'' +
                ", uuid='" + uuid + '\'' +
                ", nucleusVersion='" + nucleusVersion + '\'' +
                ", runtimeVersion='" + runtimeVersion + '\'' +
                '}';
    }
}
