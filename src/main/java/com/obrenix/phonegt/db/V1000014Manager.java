/*
 * Stores farming game state in a private preferences file named "V1000014", opened on first
 * access: leaf count and last leaf day, plant holes, the planted crops, the dog and its food, and
 * a constellation index. The plant holes, the plant list and the dog are stored as Gson JSON text.
 * On each read, the holes and plants get their pictures, names and prices set again from code, so
 * the stored JSON does not need to carry them. The dog is cached in memory after it is first read.
 * A constellation that is missing or out of range is worked out from the pet's day count.
 */
package com.obrenix.phonegt.db;

import ui.compat.FragmentUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.Plant;
import com.obrenix.phonegt.util.PetGameUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : SharedPreferences 配置类，用于保存恒定的常量配置信息
 *     记录种地数据
 * </pre>
 */
public class V1000014Manager {

    /**
     * These strings are the stored key names; renaming one leaves the data saved under the old
     * name unreachable.
     */
    public static final String CONSTELLATION = "constellation";
    public static final String LEAF_AMOUNT = "leaf_amount";
    public static final String LAST_LEAF_RECEIVED_DAY = "leaf_day";
    public static final String PLANT_HOLES = "plant_holes";
    public static final String PLANTS_LIST = "plants_list";
    public static final String BIG_WATER = "big_water";
    public static final String DOG_FOOD = "dogfood";
    public static final String DOG = "dog";

    private SharedPreferences preferences;
    /**
     * Filled by getDog on the first read that finds a dog, and replaced by setDog. While nothing
     * is stored it stays null, so getDog reads the preferences again.
     */
    private Dog mDog;

    /**
     * 静态内部类懒汉式，保证只能被调用一次。
     */
    public static final class Holder {
        /**
         * The JVM initialises Holder once, on the first getInstance call, and that is when this
         * instance is created.
         */
        private static V1000014Manager sPreferencesManager =
                new V1000014Manager();

        private Holder() {}
    }

    private SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = PetApplication.instance.getSharedPreferences(
                    "V1000014", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * 获得单例
     *
     * @return
     */
    public static V1000014Manager getInstance() {
        return Holder.sPreferencesManager;
    }

    /**
     * 清空所有的内容
     */
    private void clear() {
        getPreferences().edit().clear().apply();
    }

    public int getDogFood() {
        return getPreferences().getInt(DOG_FOOD, 0);
    }

    public void setDogFood(int food) {
        FragmentUtils.putIntPref(getPreferences(), DOG_FOOD, food);
    }

    public boolean getBigWater(){
        return getPreferences().getBoolean(BIG_WATER, false);
    }

    public void setBigWater(boolean isBigWater){
        getPreferences().edit().putBoolean(BIG_WATER, isBigWater).apply();
    }

    public int getLeafAmount() {
        return getPreferences().getInt(LEAF_AMOUNT, 0);
    }

    public void setLeafAmount(int amount) {
        FragmentUtils.putIntPref(getPreferences(), LEAF_AMOUNT, amount);
    }

    public long getLastLeafReceivedDay() {
        return getPreferences().getLong(LAST_LEAF_RECEIVED_DAY, 0);
    }

    public void setLastLeafReceivedDay(long day) {
        getPreferences().edit().putLong(LAST_LEAF_RECEIVED_DAY, day).apply();
    }

    public Contact getPlanHolesContact() {
        // A null fallback is passed when no holes are stored; initPlantPic returns early on a null
        // Contact.
        String json = getPreferences().getString(PLANT_HOLES, null);
        Contact contact = (Contact) FragmentUtils.fromJson(json, new TypeToken<Contact>() {
        }.getType());
        initPlantPic(contact);
        return contact;
    }

    private void initPlantPic(Contact listContact) {
        if (listContact == null) {
            return;
        }
        List<Contact> list = listContact.getSubMenus();
        if (list == null) {
            return;
        }
        // Pads the hole list to four entries with placeholder seed holes whose ids run from 2201.
        // For example, a stored list of two gets holes 2203 and 2204 added, which matches the hole
        // ids of the default plants in getPlants.
        if (list.size() < 4) {
            for (int i = list.size(); i < 4; i++) {
                list.add(new Contact(2201 + i, GameDBManager.getString(R.string.plant_title_zhongzi),
                        0, 0, R.drawable.seed_1, false, null));
            }
        }
        // Every entry gets the seed picture and name again. Prices are set for indexes 1 to 3
        // (10000, 30000, 50000), index 0 keeps its stored value, and entries from index 4 on keep
        // theirs.
        for (int i = 0; i < list.size(); i++) {
            Contact contact = list.get(i);
            contact.setPicResourceID(R.drawable.seed_1);
            contact.setMenuName(GameDBManager.getString(R.string.plant_title_zhongzi));
            if (i == 1) {
                contact.setValue(10000);
            } else if (i == 2) {
                contact.setValue(30000);
            } else if (i == 3) {
                contact.setValue(50000);
            }
        }
    }

    public void setPlanHolesContact(Contact menu) {
        Gson gson = new Gson();
        String strJson = gson.toJson(menu);
        FragmentUtils.putStringPref(getPreferences(), PLANT_HOLES, strJson);
    }

    public List<Plant> getPlants() {
        // With no stored list, Gson returns null for the empty string, and that leads to the
        // default list built below.
        String string = getPreferences().getString(PLANTS_LIST, "");
        Gson gson = new Gson();
        List<Plant> plantsList = gson.fromJson(string, new TypeToken<List<Plant>>() {
        }.getType());
        // The default is four empty plants in holes 2201 to 2204. It is not saved until setPlants
        // is called.
        if (plantsList == null) {
            plantsList = new ArrayList<>();
            Plant firstPlant = new Plant();
            firstPlant.setHoleID(2201);
            plantsList.add(firstPlant);
            Plant secondPlant = new Plant();
            secondPlant.setHoleID(2202);
            plantsList.add(secondPlant);
            Plant thirdPlant = new Plant();
            thirdPlant.setHoleID(2203);
            plantsList.add(thirdPlant);
            Plant fourthPlant = new Plant();
            fourthPlant.setHoleID(2204);
            plantsList.add(fourthPlant);
        }
        // Pictures are set again from the plant id on each read, so the stored picture value is
        // replaced.
        for (Plant plant : plantsList) {
            initSeedPic(plant);
        }
        return plantsList;
    }

    public void setPlants(List<Plant> list) {
        Gson gson = new Gson();
        String strJson = gson.toJson(list);
        FragmentUtils.putStringPref(getPreferences(), PLANTS_LIST, strJson);
    }

    private void initSeedPic(Plant plant) {
        if (plant == null) {
            return;
        }
        // Maps plant ids 801 to 818 to drawables. Any id not listed, 808 included, gets the same
        // picture as 801.
        switch (plant.getPlantID()) {
            case 801:
                plant.setPlantRes(R.drawable.seed_youpy);
                break;
            case 802:
                plant.setPlantRes(R.drawable.seed_taozi);
                break;
            case 803:
                plant.setPlantRes(R.drawable.seed_daju);
                break;
            case 804:
                plant.setPlantRes(R.drawable.seed_report);
                break;
            case 805:
                plant.setPlantRes(R.drawable.seed_tudou);
                break;
            case 806:
                plant.setPlantRes(R.drawable.seed_goosef_5_day);
                break;
            case 807:
                plant.setPlantRes(R.drawable.seed_baicai);
                break;
            case 809:
                plant.setPlantRes(R.drawable.plant_34);
                break;
            case 810:
                plant.setPlantRes(R.drawable.seed_xiangcai);
                break;
            case 811:
                plant.setPlantRes(R.drawable.plants_pepsin_20_day);
                break;
            case 812:
                plant.setPlantRes(R.drawable.lucky_apple);
                break;
            case 813:
                plant.setPlantRes(R.drawable.seed_dahlia);
                break;
            case 814:
                plant.setPlantRes(R.drawable.seed_xixhonshi);
                break;
            case 815:
                plant.setPlantRes(R.drawable.sea_wqc);
                break;
            case 816:
                plant.setPlantRes(R.drawable.plants_sdc_27_day);
                break;
            case 817:
                plant.setPlantRes(R.drawable.xiaoyudian);
                break;
            case 818:
                plant.setPlantRes(R.drawable.gld_zigui);
                break;
            default:
                plant.setPlantRes(R.drawable.seed_youpy);
                break;
        }
    }

    public Dog getDog(){
        if (mDog != null){
            return mDog;
        }

        // With no stored dog the fallback is null; whatever fromJson returns for it becomes the
        // cache.
        String dogStr = getPreferences().getString(DOG, null);
        mDog = (Dog) FragmentUtils.fromJson(dogStr, new TypeToken<Dog>() {}.getType());
        return mDog;
    }

    public void setDog(Dog dog){
        // The cache is updated before the write, so the next getDog returns this object without
        // parsing.
        mDog = dog;
        Gson gson = new Gson();
        String strJson = gson.toJson(mDog);
        FragmentUtils.putStringPref(getPreferences(), DOG, strJson);
    }

    public int getConstellation() {
        // The stored fallback is 0, which is out of range. So until a valid value is saved, the
        // index comes from the pet's day count, and that result is not stored.
        int constellationIndex = getPreferences().getInt(CONSTELLATION, 0);
        if (! isIndexValid(constellationIndex)) {
            return PetGameUtils.getConstellationIndex(GameDBManager.getInstance().getPet().getPetDay());
        }
        return constellationIndex;
    }

    public void setConstellation(int constellation) {
        // Out-of-range values are ignored and the previously stored index stays.
        if (isIndexValid(constellation)) {
            FragmentUtils.putIntPref(getPreferences(), CONSTELLATION, constellation);
        }
    }

    private boolean isIndexValid(int constellation) {
        // Shifts the index down by one so the 0 to 11 check accepts 1 to 12; for example 12
        // becomes 11 and passes, 0 becomes -1 and fails.
        constellation -= 1;
        return (constellation >= 0 && constellation <= 11) ? true : false;
    }
}
