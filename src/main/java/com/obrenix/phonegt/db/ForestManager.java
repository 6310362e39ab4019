/*
 * Stores the forest game state in the private "forest_preference" store behind one lazily created
 * instance, which needs init with a Context before use. Trees, the carpenter menu, the collection
 * menu, materials and running carpenter jobs are each one Gson JSON string under its own key.
 * Setters overwrite the whole value, and getters rebuild objects from it on every call. Menu
 * getters then pass every sub-item to FullContactGetter to attach extra data for its menu id.
 * getTrees and getCollectContact also repair what they read: the tree list is padded to six, and
 * the collection menu loses duplicate ids and gains any missing fixed entry.
 */
package com.obrenix.phonegt.db;

import ui.compat.FragmentUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Carpenter;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.ForestTree;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ForestManager {
    public static final String FOREST_TREE = "FOREST_TREE";
    public static final String CARPENTER_LIST = "CARPENTER";
    public static final String COLLECT_LIST = "COLLECT_LIST";
    public static final String MATERIAL_LIST = "MATERIAL_LIST";
    public static final String CARPENTER_ING = "CARPENTER_ING";
    public static final String FOREST_GIFT_DAY = "FOREST_GIFT_DAY";
    public static final String FOREST_GIFT_NUM = "FOREST_GIFT_NUM";
    /**
     * Opened lazily by getPreferences from mContext, so init has to have run first.
     */
    private SharedPreferences preferences;
    private Context mContext;


    public static ForestManager getInstance() {
        return ForestManager.Holder.sPreferencesManager;
    }

    /**
     * The instance is created on the first getInstance call, when Holder is loaded.
     */
    public static final class Holder {
        private static ForestManager sPreferencesManager = new ForestManager();

        private Holder() {
        }
    }


    /**
     * Only saves the Context; nothing is read until a getter runs.
     */
    public void init(Context context) {
        mContext = context;
    }

    private SharedPreferences getPreferences() {
        if (preferences == null) {
            //getSharedPreferences() 第二个参数一般用以下几种常量：
            //Context.MODE_PRIVATE: 指定该SharedPreferences数据只能被本应用程序读、写。
            //Context.MODE_WORLD_READABLE: 指定该SharedPreferences数据能被其他应用程序读，但不能写。
            //Context.MODE_WORLD_WRITEABLE: 指定该SharedPreferences数据能被其他应用程序读写
            preferences = mContext.getSharedPreferences("forest_preference",
                    Context.MODE_PRIVATE);
        }
        return preferences;
    }

    private void clear() {
        getPreferences().edit().clear().apply();
    }

    public List<ForestTree> getTrees() {
        // A missing key gives an empty string, which Gson turns into null; that case is handled
        // just below.
        String animalsJson = getPreferences().getString(FOREST_TREE, "");
        Type listType = new TypeToken<List<ForestTree>>() {
        }.getType();
        List<ForestTree> animals = new Gson().fromJson(animalsJson, listType);
        if (animals == null) {
            animals = new ArrayList<>();
        }
        // Pads up to six trees numbered by position, so a stored list of four gains ForestTree(5)
        // and ForestTree(6). The padding is not saved until setTrees is called, and a list longer
        // than six is returned as it is.
        if (animals.size() < 6) {
            for (int i = animals.size(); i < 6; i++) {
                animals.add(new ForestTree(i + 1));
            }
        }
        return animals;
    }

    public void setTrees(List<ForestTree> animals) {
        String animalsJson = new Gson().toJson(animals);
        FragmentUtils.putStringPref(getPreferences(), FOREST_TREE, animalsJson);
    }

    /**
     * Nothing is cached here: each call reparses the JSON and redoes the carpenter lookup, so
     * callers get a fresh object every time.
     */
    public Contact getCarpenterContact() {
        Type listType = new TypeToken<Contact>() {
        }.getType();
        Contact contact = (Contact) FragmentUtils.fromJson(getPreferences().getString(CARPENTER_LIST, null), listType);

        initCarpenterPic(contact);
        return contact;
    }

    /**
     * A null contact or null sub-menu list is skipped without change.
     */
    private void initCarpenterPic(Contact contact) {
        if (contact != null) {
            List<Contact> mores = contact.getSubMenus();
            if (mores != null) {
                for (Contact item : mores) {
                    item.parseAdditionalData(FullContactGetter.getCarpenter(item.getMenuId()));
                }
            }
        }
    }

    public void setCarpenterContact(Contact contact) {
        String contactJson = new Gson().toJson(contact);
        FragmentUtils.putStringPref(getPreferences(), CARPENTER_LIST, contactJson);
    }

    public Contact getCollectContact() {
        Type listType = new TypeToken<Contact>() {
        }.getType();
        Contact contact = (Contact) FragmentUtils.fromJson(getPreferences().getString(COLLECT_LIST, null), listType);

        // The fixed list of eleven entries, ids 1900 and 1905 to 1914, is rebuilt on every call
        // and used both to seed a new menu and to top up a stored one.
        List<Contact> mores = new ArrayList<>();
        //系统收集
        mores.add(new Contact(1900, GameDBManager.getString(R.string.game_forest_main_animal_2), 0, 0, R.drawable.forest_collect2, false, null));
        mores.add(new Contact(1905, "黄金法杖", 0, 0, R.drawable.forest_car_mod, false, null));
        mores.add(new Contact(1906, "小猫神像", 0, 0, R.drawable.toy, false, null));
        mores.add(new Contact(1907, "金字塔模型", 0, 0, R.drawable.forest_car_cat, false, null));
        mores.add(new Contact(1908, "精致沙漏", 0, 0, R.drawable.toy4, false, null));
        mores.add(new Contact(1909, "迷你宝座", 0, 0, R.drawable.game_forest_ti_kong_che, false, null));
        mores.add(new Contact(1910, "植物香包", 0, 0, R.drawable.puzzle_5_6, false, null));
        mores.add(new Contact(1911, "大海螺", 0, 0, R.drawable.toy1, false, null));
        mores.add(new Contact(1912, "海藻球", 0, 0, R.drawable.toy5, false, null));
        mores.add(new Contact(1913, "冲浪手表", 0, 0, R.drawable.forest_collect4, false, null));
        mores.add(new Contact(1914, "闪光鱼吊灯", 0, 0, R.drawable.toy2, false, null));

        // On first entry the menu is created with id 1207 holding all fixed entries, and it is
        // saved through GameDBManager rather than this class's setCollectContact.
        if (contact == null) {
            //第一次进入
            contact = new Contact(1207, GameDBManager.getString(R.string.game_forest_main_animal_1)
                    , 0, 0, R.drawable.body, true, mores);//收集
            GameDBManager.getInstance().setCollectContact(contact);
        } else {
            //一般进入
            List<Contact> list = contact.getSubMenus();
            if (list == null) {
                list = new ArrayList<>();
            }
            // Keeps the first sub-menu for each id and drops later repeats, then appends fixed
            // entries whose id is still absent. For stored ids 1900, 1905, 1905 the result is
            // 1900, 1905, then 1906 to 1914 in order. These changes stay in memory, since this
            // branch writes nothing back.
            Set<Integer> ids = new HashSet<>();
            for (Iterator<Contact> it = list.iterator(); it.hasNext(); ) {
                if (!ids.add(it.next().getMenuId()))
                    it.remove();

            }
            for (Contact r : mores) {
                //去除重复
                if (ids.add(r.getMenuId()))
                    list.add(r);
            }
        }

        // Runs after both branches, so new and loaded entries alike get their collection data.
        initCollectPic(contact);
        return contact;
    }

    private void initCollectPic(Contact more) {
        if (more != null) {
            List<Contact> mores = more.getSubMenus();
            if (mores != null) {
                for (Contact item : mores) {
                    item.parseAdditionalData(FullContactGetter.getCollection(item.getMenuId()));
                }
            }
        }
    }

    public void setCollectContact(Contact contact) {
        String contactJson = new Gson().toJson(contact);
        FragmentUtils.putStringPref(getPreferences(), COLLECT_LIST, contactJson);
    }

    /**
     * No default menu is built here, unlike getCollectContact, so the result is whatever
     * FragmentUtils.fromJson yields for the stored string.
     */
    public Contact getMaterialContact() {
        Type listType = new TypeToken<Contact>() {
        }.getType();

        Contact contact = (Contact) FragmentUtils.fromJson(getPreferences().getString(MATERIAL_LIST, null), listType);
        initMaterialPic(contact);
        return contact;
    }

    private void initMaterialPic(Contact contact) {
        if (contact != null) {
            List<Contact> mores = contact.getSubMenus();
            if (mores != null) {
                for (Contact item : mores) {
                    item.parseAdditionalData(FullContactGetter.getMaterial(item.getMenuId()));
                }
            }
        }
    }

    public void setMaterialContact(Contact contact) {
        String contactJson = new Gson().toJson(contact);
        FragmentUtils.putStringPref(getPreferences(), MATERIAL_LIST, contactJson);
    }

    /**
     * The annotation covers the cast of the untyped fromJson result to a list of Carpenter.
     */
    @SuppressWarnings("unchecked")
    public List<Carpenter> getCarpenterRuningList() {
        Type listType = new TypeToken<List<Carpenter>>() {
        }.getType();

        List<Carpenter> list = (List<Carpenter>) FragmentUtils.fromJson(getPreferences().getString(CARPENTER_ING, null), listType);

        // A null result becomes an empty list, so callers can iterate without a null check.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setCarpenterRuningList(List<Carpenter> list) {
        String contactJson = new Gson().toJson(list);
        FragmentUtils.putStringPref(getPreferences(), CARPENTER_ING, contactJson);
    }

    /**
     * The gift day is kept as a long and reads as 0 when it was never set.
     */
    public long getForestGiftDay() {
        return getPreferences().getLong(FOREST_GIFT_DAY, 0);
    }

    public void setForestGiftDay(long day) {
        getPreferences().edit().putLong(FOREST_GIFT_DAY, day).apply();
    }

    /**
     * The gift count reads as 0 when it was never set.
     */
    public int getForestGiftNum() {
        return getPreferences().getInt(FOREST_GIFT_NUM, 0);
    }

    public void setForestGiftNum(int num) {
        FragmentUtils.putIntPref(getPreferences(), FOREST_GIFT_NUM, num);
    }
}
