/*
 * Holds one pet's stats and a bit-mask of status flags, and keeps the two in step. The add*
 * methods clamp a stat to its range, and several of them set or clear a flag when a threshold is
 * crossed. addPetFood, addPetHealth and addPetMood also post a MessageEvent through AppUtils and
 * save the pet through GameDBManager, while setPedFood, setPetHealth and setPetMood only post the
 * same event codes without saving. The is* methods test single bits of petStatusIndex, which
 * addPetStatusIndex and removePetStatusIndex set and clear.
 */
package com.obrenix.phonegt.bean;

import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.util.PetGameUtils;

import java.io.Serializable;

public class Pet implements Serializable {

    /**
     * Dirt threshold used by setPetDirty: any value at or above it sets bit 64.
     */
    private static final int DIRTY_TOILET_UPLINE = 100;

    private String id;
    private String petName;
    /**
     * Bit-mask of flags: the comments below name 16, 64, 128 and 256, while 4, 8 and 32 are read
     * by isSick, isHunger and isDown.
     */
    private int petStatusIndex;
    private int petFood;
    private int petMood;
    private int petHealth;
    private int petWeight;
    private int petDirty;
    private int petToilet;

    private int petToiletWait;  //尿裤子等待

    private int lastFeedFood;   //最后一次喂食的食品ID

    private int foodFeedTimes;

    private PetGrowType petGrowType = PetGrowType.PetGrow_Egg;

    private long petDay;

    private int petEducation;
    private int petSex;
    private int petWed;

    public Pet() {

    }

    /**
     * Clamps the sum to 0..100, so a negative argument lowers food but never below 0; for example,
     * 90 + 30 gives 100. The event is posted before the pet is saved.
     */
    public void addPetFood(int food) {
        petFood += food;
        if (petFood > 100) {
            petFood = 100;
        }
        if (petFood < 0) {
            petFood = 0;
        }

        AppUtils.postEvent(new MessageEvent(666668, null));
        GameDBManager.getInstance().setPet(this);
    }

    /**
     * Same 0..100 clamp, event and save as addPetFood, but no status bit is touched.
     */
    public void addPetHealth(int health) {
        petHealth += health;
        if (petHealth > 100) {
            petHealth = 100;
        }
        if (petHealth < 0) {
            petHealth = 0;
        }

        AppUtils.postEvent(new MessageEvent(666670, null));
        GameDBManager.getInstance().setPet(this);
    }

    public void addPetMood(int mood) {
        petMood += mood;
        if (petMood > 100) {
            petMood = 100;
        }
        if (petMood < 0) {
            petMood = 0;
        }

        // 128: low mood status bit
        if (petMood >= 50) {
            removePetStatusIndex(128);
        } else {
            // Between 1 and 49 neither branch runs, so bit 128 keeps its earlier state: a pet at 0
            // (bit set) raised to 20 stays low-mood until it reaches 50.
            if (petMood <= 0) {
                addPetStatusIndex(128);
            }
        }

        AppUtils.postEvent(new MessageEvent(666669, null));
        GameDBManager.getInstance().setPet(this);
    }


    /**
     * Clamps to 0..10 and leaves a gap like addPetMood: bit 256 is set only at 10 and cleared only
     * at 0. It neither posts an event nor saves the pet.
     */
    public void addPetWed(int wed) {
        petWed += wed;
        if (petWed > 10) {
            petWed = 10;
        }
        if (petWed < 0) {
            petWed = 0;
        }

        // 256: cold status bit
        if (petWed >= 10) {
            addPetStatusIndex(256);
        } else if (petWed <= 0) {
            removePetStatusIndex(256);
        }
    }

    public void addPetStatusIndex(int statusIndex) {
        // OR sets the given bits and is idempotent; for example, 1 | 128 gives 129, and adding 128
        // again still gives 129.
        petStatusIndex = petStatusIndex | statusIndex;
    }

    public void clearAllStatus() {
        // Sets the mask to exactly 1 rather than 0, dropping every other bit; isNormal treats both
        // 0 and 1 as normal.
        petStatusIndex = 1;
    }


    /**
     * Gets food feed times.
     *
     * @return the food feed times
     */
    public int getFoodFeedTimes() {
        return foodFeedTimes;
    }

    /**
     * Sets food feed times.
     *
     * @param foodFeedTimes the food feed times
     */
    public void setFoodFeedTimes(int foodFeedTimes) {
        this.foodFeedTimes = foodFeedTimes;
    }

    /**
     * Gets id.
     *
     * @return id id
     */
    public String getId() {
        return id;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Gets last feed food.
     *
     * @return the last feed food
     */
    public int getLastFeedFood() {
        return lastFeedFood;
    }

    /**
     * Sets last feed food.
     *
     * @param lastFeedFood the last feed food
     */
    public void setLastFeedFood(int lastFeedFood) {
        this.lastFeedFood = lastFeedFood;
    }

    /**
     * Gets pet food.
     *
     * @return the pet food
     */
    public int getPedFood() {
        return petFood;
    }

    /**
     * Sets pet food.
     *
     * @param food the food
     */
    public void setPedFood(int food) {
        // Stores the value as given, without addPetFood's 0..100 clamp and without saving; it only
        // posts the same event code.
        this.petFood = food;
        AppUtils.postEvent(new MessageEvent(666668, null));
    }

    public int getPetHealth() {
        return petHealth;
    }

    public void setPetHealth(int petHealth) {
        // Like setPedFood, this has no clamp and no save, and only posts the event code that
        // addPetHealth also uses.
        this.petHealth = petHealth;
        AppUtils.postEvent(new MessageEvent(666670, null));
    }

    public int getPetMood() {
        return petMood;
    }

    public void setPetMood(int petMood) {
        // Has no clamp, no save and no update of bit 128, unlike addPetMood.
        this.petMood = petMood;
        AppUtils.postEvent(new MessageEvent(666669, null));
    }

    public String getPetName() {
        return petName;
    }

    public int getPetStatusIndex() {
        return petStatusIndex;
    }

    public void setPetStatusIndex(int petStatusIndex) {
        // Replaces the whole mask, so flags derived from stats are overwritten by the caller's
        // value.
        this.petStatusIndex = petStatusIndex;
    }

    public int getPetToilet() {
        return petToilet;
    }

    public void setPetToilet(int petToilet) {
        // The branches test the parameter, not the field, so the reset inside the first branch
        // does not change which branch runs. At 130 or more with fewer than three earlier resets:
        // toilet goes to 0, petToiletWait rises by one, weight drops by 50 with a floor of 10, and
        // bit 16 is cleared. For example, weight 55 and toilet 140 give weight 10. Once
        // petToiletWait reaches 3, a value of 130+ is stored with no flag change. From 100 to 129
        // the bit is set; below 100 it is cleared.
        this.petToilet = petToilet;
        // 16: urine status bit
        if (petToilet >= 130) {         //不听劝！
            if (petToiletWait < 3) {   // 撒3次尿就没了
                this.petToilet = 0;
                petToiletWait += 1;
                petWeight -= 50;
                if (petWeight < 10) {
                    petWeight = 10;
                }
                removePetStatusIndex(16);
            }
        } else if (petToilet >= 100) {         //超标，尿了一裤子。
            addPetStatusIndex(16);
        } else {
            removePetStatusIndex(16);
        }
    }

    public int getPetToiletWait() {
        return petToiletWait;
    }

    public void setPetToiletWait(int petToiletWait) {
        // Negative values are floored to 0, and there is no upper cap; setPetToilet only resets
        // while this is below 3.
        this.petToiletWait = petToiletWait;
        if (this.petToiletWait < 0) {
            this.petToiletWait = 0;
        }
    }

    public int getPetWeight() {
        return petWeight;
    }

    public void setPetWeight(int petWeight) {
        // Applies the same floor of 10 that setPetToilet uses after its weight drop.
        this.petWeight = petWeight;
        if (this.petWeight < 10) {
            this.petWeight = 10;
        }
    }

    public int getPetDirty() {
        return petDirty;
    }

    public void setPetDirty(int petDirty) {
        // Bit 64 follows the value on every call with no gap: it is set at DIRTY_TOILET_UPLINE or
        // above and cleared below it.
        this.petDirty = petDirty;

        // 64: dirty status bit
        if (petDirty >= DIRTY_TOILET_UPLINE) {
            addPetStatusIndex(64);
        } else {
            removePetStatusIndex(64);
        }
    }

    public PetGrowType getPetGrowType() {
        return petGrowType;
    }

    public void setPetGrowType(PetGrowType petGrowType) {
        this.petGrowType = petGrowType;
    }

    /**
     * Sets pet name.
     *
     * @param petName the pet name
     */
    public void setPetName(String petName) {
        this.petName = petName;
    }

    /**
     * Gets pet day.
     *
     * @return the pet day
     */
    public long getPetDay() {
        return petDay;
    }

    /**
     * Sets pet day.
     *
     * @param day the day
     */
    public void setPetDay(long day) {
        this.petDay = day;
    }

    /**
     * Gets pet days.
     *
     * @return the pet days
     */
    public int getPetDays() {
        // Computed on each call from petDay and the current clock via PetGameUtils.daysBetween, so
        // the result grows over time without any setter being called.
        return PetGameUtils.daysBetween(getPetDay(), System.currentTimeMillis());
    }

    public int getPetEducation() {
        return petEducation;
    }

    public void setPetEducation(int education) {
        this.petEducation = education;
    }


    public boolean isSick2() {
        // Tests bit 4 only, while isSick accepts either bit 4 or bit 8.
        return (getPetStatusIndex() & 4) == 4;
    }

    /**
     * Is sick boolean.
     *
     * @return the boolean
     */
    public boolean isSick() {
        return (getPetStatusIndex() & 8) == 8 || (getPetStatusIndex() & 4) == 4;
    }

    /**
     * Is normal boolean.
     *
     * @return the boolean
     */
    public boolean isNormal() {
        // Compares the whole mask, so any extra bit makes the pet not normal; for example, 1 | 64
        // = 65 returns false.
        return petStatusIndex == 0 || petStatusIndex == 1;
    }

    /**
     * Is cold boolean.
     *
     * @return the boolean
     */
    public boolean isCold() {
        return (getPetStatusIndex() & 256) == 256;
    }

    public boolean isLowMood() {
        return (getPetStatusIndex() & 128) == 128;
    }

    /**
     * Is dirty boolean.
     *
     * @return the boolean
     */
    public boolean isDirty() {
        return (getPetStatusIndex() & 64) == 64;
    }

    /**
     * Is hunger boolean.
     *
     * @return the boolean
     */
    public boolean isHunger() {
        return (getPetStatusIndex() & 32) == 32;
    }

    /**
     * Is down boolean.
     *
     * @return the boolean
     */
    public boolean isDown() {
        int statusIndex = getPetStatusIndex();
        // True when bit 8, 4 or 32 is set, which is whenever isSick or isHunger would return true.
        return (statusIndex & 8) == 8 || (statusIndex & 4) == 4 || (statusIndex & 32) == 32;
    }

    public void removePetStatusIndex(int statusIndex) {
        // AND with the complement clears only the given bits; for example, 80 (64 + 16) with 16
        // removed gives 64. Removing a bit that is not set leaves the mask unchanged.
        petStatusIndex = petStatusIndex & (~statusIndex);
    }

    /**
     * Gets pet sex. PetSex
     */
    public int getPetSex() {
        return petSex;
    }

    public void setPetSex(int setSex) {
        petSex = setSex;
    }

    /**
     * Gets pet wed.
     */
    public int getPetWed() {
        return petWed;
    }

    @Override
    public String toString() {
        return "Pet{" +
                "id='" + id + '\'' +
                ", petName='" + petName + '\'' +
                ", petStatusIndex=" + petStatusIndex +
                ", petFood=" + petFood +
                ", petMood=" + petMood +
                ", petHealth=" + petHealth +
                ", petWeight=" + petWeight +
                ", petDirty=" + petDirty +
                ", petToilet=" + petToilet +
                ", petToiletWait=" + petToiletWait +
                ", petGrowType=" + petGrowType +
                ", petDay=" + petDay +
                ", petSex=" + petSex +
                ", foodFeedTimes=" + foodFeedTimes +
                '}';
    }

    /**
     * Clone pet.
     *
     * @return the pet
     */
    @Override
    public Pet clone() {
        // Copies field by field into a new Pet built with the no-argument constructor; the Strings
        // and the enum value are shared references.
        Pet p = new Pet();
        p.id = this.id;
        p.petName = this.petName;
        p.petStatusIndex = this.petStatusIndex;
        p.petFood = this.petFood;
        p.petMood = this.petMood;
        p.petHealth = this.petHealth;
        p.petWeight = this.petWeight;
        p.petDirty = this.petDirty;
        p.petToilet = this.petToilet;
        p.petToiletWait = this.petToiletWait;
        p.lastFeedFood = this.lastFeedFood;
        p.petGrowType = this.petGrowType;
        p.petDay = this.petDay;
        p.petEducation = this.petEducation;
        p.petSex = this.petSex;
        p.foodFeedTimes = this.foodFeedTimes;

        return p;
    }
}
