package com.obrenix.phonegt.bean;

import java.io.Serializable;

/**
 * One planting hole in the courtyard and what grows in it. status: 0 needs water, 1 watered and
 * growing, 2 and 3 ripe, 4 harvested; passTime is when growth started and max_Value the seconds it
 * takes to ripen. A hole without a plant has plantID 0.
 */
public class Plant implements Serializable {

    private int holeID;

    private int plantID;

    /** 图片资源，每次读取时重新指定 */
    private int plantRes;

    private String name;

    private int status;

    private int progress;

    /**
     * Milliseconds, as System.currentTimeMillis gives them, while max_Value is in seconds.
     */
    private long passTime;

    /**
     * Seconds. The plant is due once passTime + max_Value * 1000 is reached, so 300 means five
     * minutes after passTime.
     */
    private int max_Value;

    /**
     * Empties the hole for the next seed. The hole id stays, and so does plantRes, so that a caller
     * can still show the harvested crop's picture.
     */
    public void clearPlant() {
        this.plantID = 0;
        // Readers of an emptied hole must allow for a null name.
        this.name = null;
        this.status = 0;
        this.progress = 0;
        this.passTime = 0;
        this.max_Value = 0;
    }

    public int getHoleID() {
        return this.holeID;
    }

    public void setHoleID(int holeID) {
        this.holeID = holeID;
    }

    public int getPlantID() {
        return this.plantID;
    }

    public void setPlantID(int plantID) {
        this.plantID = plantID;
    }

    public int getPlantRes() {
        return this.plantRes;
    }

    public void setPlantRes(int plantRes) {
        this.plantRes = plantRes;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getPassTime() {
        return this.passTime;
    }

    public void setPassTime(long passTime) {
        this.passTime = passTime;
    }

    public int getMax_Value() {
        return this.max_Value;
    }

    public void setMax_Value(int max_Value) {
        this.max_Value = max_Value;
    }
}
