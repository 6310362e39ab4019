package com.obrenix.phonegt.bean;

import com.obrenix.phonegt.enumeration.AnimalType;

import java.io.Serializable;

/**
 * A farm animal (or, through Dog, the pet dog) as stored in the game's JSON data: its kind, menu id,
 * age in days, birth time, mood, health, whether it was bought and whether it has been sheared.
 */
public class Animal implements Serializable {

    private int animalID;

    private AnimalType animalType;

    /** 已养天数 */
    private int animalDay;

    /**
     * A point in time, unlike animalDay, which counts days.
     */
    private long birthDay;

    /** 是否已剪毛/已收获 */
    private int isCut;

    /**
     * Protected, unlike the other fields, so a subclass such as Dog can change it directly.
     */
    protected int mood;

    private int health;

    private boolean isBuy;

    public int getAnimalID() {
        return this.animalID;
    }

    public void setAnimalID(int animalID) {
        this.animalID = animalID;
    }

    public AnimalType getAnimalType() {
        return this.animalType;
    }

    public void setAnimalType(AnimalType animalType) {
        this.animalType = animalType;
    }

    public int getAnimalDay() {
        return this.animalDay;
    }

    public void setAnimalDay(int animalDay) {
        this.animalDay = animalDay;
    }

    public long getBirthDay() {
        return this.birthDay;
    }

    public void setBirthDay(long birthDay) {
        this.birthDay = birthDay;
    }

    public int getIsCut() {
        return this.isCut;
    }

    /**
     * Takes any int; nothing here limits the flag to 0 and 1.
     */
    public void setIsCut(int isCut) {
        this.isCut = isCut;
    }

    public int getMood() {
        return this.mood;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }

    public int getHealth() {
        return this.health;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public boolean isBuy() {
        return this.isBuy;
    }

    public void setBuy(boolean buy) {
        this.isBuy = buy;
    }
}
