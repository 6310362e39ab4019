/*
 * Defines the shared base for device-sync strategies. It keeps a list of IView observers and fans
 * each progress, success, failure and hint notification out to all of them. Subclasses implement
 * version checks, messaging and phone-watch sync. It also holds the integer codes used as message
 * and sync types, and the fixed paths of per-category text files under the app's wear-engine
 * directory. Subclasses call the protected notify helpers as their work advances. UI code
 * registers with addIView and detaches with removeIView.
 */
package com.obrenix.phonegt.wearos;

import com.obrenix.base.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class Strategy {

    /**
     * The list is not synchronized, and the notify loops iterate it directly. Adding or removing
     * an observer from inside a callback would make the ArrayList iterator throw
     * ConcurrentModificationException.
     */
    protected List<IView> mIVews = new ArrayList<>();

    /**
     * Ignores null and duplicates (compared by equals), so each observer is notified at most once
     * per event.
     */
    public void addIView(IView iView) {
        if (iView != null && !mIVews.contains(iView)) {
            mIVews.add(iView);
        }
    }

    /**
     * Removing an observer that was never added, or null, changes nothing.
     */
    public void removeIView(IView iView) {
        if (iView != null) {
            mIVews.remove(iView);
        }
    }

    /**
     * Observers are called in registration order; with no observers registered, nothing happens.
     */
    protected void progress(String data) {
        for (IView iView : mIVews) {
            iView.progress(data);
        }
    }

    protected void progress(String data, int progress) {
        for (IView iView : mIVews) {
            iView.progress(data, progress);
        }
    }

    /**
     * Besides notifying, it logs a debug line, so completions reported through this helper show up
     * in the log.
     */
    protected void success(String data) {
        LogUtil.debug("Strategy", "success()");
        for (IView iView : mIVews) {
            iView.success(data);
        }
    }

    protected void failed() {
        for (IView iView : mIVews) {
            iView.failed();
        }
    }

    protected void showCommitHint(String data) {
        for (IView iView : mIVews) {
            iView.showCommitHint(data);
        }
    }

    /**
     * getVersion returns nothing, so the concrete class decides how the version result is
     * delivered.
     */
    public abstract void getVersion();
    public abstract String getNewVersionaName();
    public abstract int getNewVersion();
    public abstract boolean needToUpdate();
    public abstract void sendMsg(String msg);
    /**
     * The int argument acts as a device selector. In StrategyOppo the phone-to-watch path acts
     * only on 1 and the watch-to-phone path only on 2, matching SYNC_TO_WATCH and SYNC_TO_PHONE.
     */
    public abstract void syncPhoneToWatch(int gameResultAllGetState);
    public abstract void syncWatchToPhone(int gameResultAllGetState);
    public abstract void receiveMsg(String msg);
    public abstract void receiveFile(File file);

    /**
     * Default teardown does nothing, and the observer list is not cleared here.
     */
    public void destroy() {

    }

    /**
     * StrategyOppo.receiveMsg treats this code as a completed sync and reports success for it.
     */
    protected static final int RESPONSE_FULLGAME = 1003;

    /**
     * Device selectors passed as the sync argument; values 3 to 7 name resource sync kinds.
     */
    public static final int SYNC_TO_WATCH = 1;
    public static final int SYNC_TO_PHONE = 2;
    public static final int SYNC_RESOURCE = 3;
    public static final int SYNC_RESOURCE_100007 = 4;
    public static final int SYNC_RESOURCE_100010 = 5;
    public static final int SYNC_RESOURCE_100041 = 6;
    public static final int SYNC_RESOURCE_FISH = 7;



    /**
     * Category type codes start at 2000. FINISH (2008) sits among them and is the type receiveMsg
     * waits for before reporting a sync to the watch as successful.
     */
    public static final int FOODS_TXT = 2000;
    public static final int SEEDS_TXT = 2001;
    public static final int CROPS_TXT = 2002;
    public static final int CARS_TXT = 2003;
    public static final int FURNITURE_TXT = 2004;
    public static final int WORK_TXT = 2005;
    public static final int STUDY_TXT = 2006;
    public static final int PLANT_TXT = 2007;
    public static final int FINISH = 2008;
    public static final int PETS_TXT = 2009;
    public static final int CLOTH_TXT = 2010;
    public static final int OTHERPET_TXT = 2011;
    public static final int CARPENTER_TXT = 2012;
    public static final int DOG_TXT = 2013;
    public static final int CLOTH_HAT_TXT = 2014;
    public static final int CLOTH_LOWER_TXT = 2015;
    public static final int CLOTH_GLASSES_TXT = 2016;
    public static final int CLOTH_BAG_TXT = 2017;
    public static final int CLOTH_UMBRELLA_TXT = 2018;
    public static final int CLOTH_TIE_TXT = 2019;
    public static final int CLOTH_OTHER_TXT = 2020;
    public static final int CLOTH_HANDBAG_TXT = 2021;
    public static final int CLOTH_PENDANT_TXT = 2022;
    public static final int TREE_TXT = 2023;
    public static final int PLANTS_TXT = 2024;
    public static final int HOLES_TXT = 2025;

    /**
     * 其他杂项消息
     */
    public static final int OTHER_INFO = 2026;


    /**
     * syncWatchToPhone passes this as the code of its request.
     */
    public static final int PET_INFO = 1999;



    /**
     * Request codes are grouped by hundreds, and each response is its request plus one. For
     * example, REQUEST_SYNC_TO_WATCH 1100 pairs with RESPONSE_SYNC_TO_WATCH 1101, and 1400 pairs
     * with 1401.
     */
    public static final int REQUEST_SYNC_TO_WATCH = 1100;
    public static final int REQUEST_SYNC_TO_PHONE = 1200;
    public static final int REQUEST_SYNC_TICKET_TO_WATCH = 1300;

    public static final int REQUEST_RESOURCE_EXIST = 1400;
    public static final int RESPONSE_RESOURCE_EXIST = 1401;

    public static final int RESPONSE_SYNC_TO_WATCH = 1101;
    public static final int RESPONSE_SYNC_TO_PHONE = 1201;
    public static final int RESPONSE_SYNC_TICKET_TO_WATCH = 1301;
    /**
     * A separate success code for the ticket sync, one above its 1301 response.
     */
    public static final int RESPONSE_SYNC_TICKET_TO_WATCH_SUCCESS = 1303;

    /**
     * Absolute root inside the app's private data directory; every path constant below appends a
     * filename to it.
     */
    public static final String ROOT_TXT_PATH = "/data/data/com.obrenix.phonegt" + "/files/WearEngine/com.obrenix.watchgt/";

    /**
     * A single cloth file, kept alongside the per-slot cloth files declared below.
     */
    public static final String OLD_CLOTH_TXT_PATH = ROOT_TXT_PATH + "cloths.txt";

    public static final String FOOD_TXT_PATH = ROOT_TXT_PATH + "food.txt";
    public static final String SEED_TXT_PATH = ROOT_TXT_PATH + "seeds.txt";
    public static final String CROP_TXT_PATH = ROOT_TXT_PATH + "crops.txt";
    public static final String CAR_TXT_PATH = ROOT_TXT_PATH + "cars.txt";
    public static final String FURNITURE_TXT_PATH = ROOT_TXT_PATH + "furniture.txt";
    public static final String PLANT_TXT_PATH = ROOT_TXT_PATH + "plant.txt";
    public static final String PETS_TXT_PATH = ROOT_TXT_PATH + "pets.txt";
    public static final String STUDYBEAN_TXT_PATH = ROOT_TXT_PATH + "studybean.txt";
    public static final String WORKBEAN_TXT_PATH = ROOT_TXT_PATH + "workbean.txt";
    public static final String CARPENTER_TXT_PATH = ROOT_TXT_PATH + "carpenter.txt";
    public static final String OTHERPET_TXT_PATH = ROOT_TXT_PATH + "otherpet.txt";
    public static final String DOG_TXT_PATH = ROOT_TXT_PATH + "dog.txt";

    public static final String CLOTHSHAT_TXT_PATH = ROOT_TXT_PATH + "clothshat.txt";
    public static final String CLOTHSLOWER_TXT_PATH = ROOT_TXT_PATH + "clothslower.txt";
    public static final String CLOTHSGLASSES_TXT_PATH = ROOT_TXT_PATH + "clothsglasses.txt";
    public static final String CLOTHSBAG_TXT_PATH = ROOT_TXT_PATH + "clothsbag.txt";
    public static final String CLOTHSUMBRELLA_TXT_PATH = ROOT_TXT_PATH + "clothsumbrella.txt";
    public static final String CLOTHSTIE_TXT_PATH = ROOT_TXT_PATH + "clothstie.txt";
    public static final String CLOTHSOTHER_TXT_PATH = ROOT_TXT_PATH + "clothsother.txt";
    public static final String CLOTHSHANDBAG_TXT_PATH = ROOT_TXT_PATH + "clothshandbag.txt";
    public static final String CLOTHSPENDANT_TXT_PATH = ROOT_TXT_PATH + "clothspendant.txt";

    public static final String PLANTS_TXT_PATH = ROOT_TXT_PATH + "plants.txt";
    public static final String TREE_TXT_PATH = ROOT_TXT_PATH + "treewood.txt";
    public static final String HOLES_TXT_PATH = ROOT_TXT_PATH + "holes.txt";


    /**
     * Callback contract for observers; the notify helpers call one of these on every registered
     * instance.
     */
    public interface IView {
        void progress(String data);
        void progress(String data, int progress);
        void success(String data);
        void failed();
        void showCommitHint(String content);
    }
}
