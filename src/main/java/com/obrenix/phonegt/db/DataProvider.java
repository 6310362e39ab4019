/*
 * Builds the nested Contact menu trees the game screens show, one tree per numeric screen type
 * passed to getDataByType. For shop and inventory trees (foods, clothes, seeds, furniture, cars,
 * pets, classes, plant holes, collection, materials, carpenter), a builder first asks
 * GameDBManager for a saved tree and builds and stores a default only when that returns null. It
 * then relabels, filters or extends the tree for the requested type. Live counts such as wool,
 * eggs, feed, tools and fish come from GameDBManager at build time, so each call reflects current
 * state. Builders compose one another, so one menu such as the backpack pulls several trees in one
 * pass. init must run first, or every label fetched through getString comes back empty.
 */
package com.obrenix.phonegt.db;

import android.content.Context;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.CookContact;
import com.obrenix.phonegt.bean.Study;
import com.obrenix.phonegt.util.PetGameUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**数据源加载管理器
 */
public class DataProvider {
    private static final String TAG = "DataProvider:";
    /**
     * Initialization-on-demand holder: INSTANCE is created when Holder is first touched, which
     * happens inside the first getInstance call. JVM class initialization makes that creation
     * happen exactly once, even when several threads call getInstance at the same time, without
     * explicit locking.
     */
    public static final class Holder{
        private static final DataProvider INSTANCE = new DataProvider();

        private Holder(){}
    }

    /**
     * Set only by init. getString uses it purely as a gate and returns an empty label while it is
     * null; the actual lookup goes through PetApplication.instance.
     */
    private Context mContext;

    public static DataProvider getInstance(){
        return Holder.INSTANCE;
    }

    /**
     * Must run before any builder is used, otherwise every label obtained through getString is
     * empty. Calling it again simply replaces the stored Context.
     */
    public void init(Context context){
        mContext = context;
    }

    /***获取数据*/
    public Contact getDataByType(int type){
        Contact contact = null;
        // Maps a screen type to its builder. Several types share a builder and pass type on so the
        // builder can shape the result: 2 and 7 go to initFoods, 9 and 17 to initSeeds, 10 and 20
        // to initCarShopData, 11 and 21 to initFurnitureData, 12 and 44 to initPetData, 18 and 34
        // to initCrops. Types with no case, for example 3, 14 or 22, match nothing and the method
        // returns null, so callers must cope with a null menu.
        switch (type){
            case 1:
                // Type 1 is the care menu, which itself embeds the food tree and the clothing
                // tree.
                contact = initTakeCareData();
                break;
            case 2:
                contact = initFoods(type);
                break;
            case 5:
                contact = initGetOutData();
                break;
            case 6:
                contact = initCloths();
                break;
            case 7:
                contact = initFoods(type);
                break;
            case 8:
                contact = initMall();
                break;
            case 9:
                contact = initSeeds(type);
                break;
            case 10:/**车辆商店*/
                contact = initCarShopData(type);
                break;
            case 11:/**家具列表*/
                contact = initFurnitureData(type);
                break;
            case 12:/**宠物*/
                contact = initPetData(type);
                break;
            case 13:/**学校班级*/
                contact = initSchoolClassData();
                break;
            case 15:/**打工*/
                contact = initWork();
                break;
            case 16:/**背包*/
                contact = initBackPackData();
                break;
            case 17:/**种子*/
                contact = initSeeds(type);
                break;
            case 18:/**作物*/
                contact = initCrops(type);
                break;
            case 19:/**车辆车房*/
                contact = initCarRoom(type);
                break;
            case 20:
                contact = initCarShopData(type);
                break;
            case 21:
                contact = initFurnitureData(type);
                break;
            case 23:/**小熊*/
                contact = initXiaoXiongPlay(type);
                break;
            case 24:/**娜娜*/
                contact = initNaNaPlay(type);
                break;
            case 25:/**小乐*/
                contact = initXiaoLePlay(type);
                break;
            case 29:
                contact = initChurch();
                break;
            case 30:/**社交中心*/
                contact = initSocialData();
                break;
            case 32:/**可可*/
                contact = initKekePlay(type);
                break;
            case 34:
                contact = initCrops(type);
                break;
            case 35:
                // initCook returns a CookContact, so recipe entries reach the caller typed only as
                // Contact and must be cast back if their extra field is needed.
                contact = initCook();
                break;
            case 37:/**途途*/
                contact = initTuTuPlay(type);
                break;
            case 39:/**车站*/
                contact = initStation();
                break;
            case 40:/**埃及风*/
                contact = initEygptStore();
                break;
            case 41:/**娱乐场*/
                contact = initAmusementList();
                break;
            case 42:/**收藏*/
                contact = initCollect(type);
                break;
            case 43:/**材料*/
                contact = initMaterial();
                break;
            case 44:
                contact = initPetData(type);
                break;
            case 45:
                contact = initCarpenter();
                break;
            case 46:/**AB U*/
                contact = initABUPlay(type);
                break;
            case 48:/**植物升级*/
                contact = initPlantUpdate();
                break;
            case 49:/**花圃*/
                contact = initPlantHole();
                break;
            case 50:
                contact = initDogFood();
                break;
            case 51:
                // 51 and 53 give the identical nearby menu; the builder is not told which type
                // asked, so the two cannot differ.
                contact = initNearBy();
                break;
            case 53:
                contact = initNearBy();
                break;
            case 54:/**小豆*/
                contact = initXiaoDouPlay();
                break;
            case 56:/**球球*/
                contact = initQiuQiuPlay();
                break;
            case 58:/**池塘*/
                // The pond builder calls back into getDataByType with type 34 to fetch the crop
                // tree.
                contact = initPond();
                break;
            case 59:
                contact = initPartnerWork();
                break;
            case 60:/**麻薯*/
                contact = initMashu();
                break;
            case 62:/**鱼老板*/
                contact = initFishBoss();
                break;
            case 64:/**米洛*/
                contact = initMilo();
                break;
            case 66:/**熊先生*/
                contact = initBearman();
                break;
            case 68:/**熊太太*/
                contact = initBearwoman();
                break;
            case 70:
                contact = initBuyFish();
                break;
            case 71:
                // 71 and 72 both produce the same menu, as 51 and 53 do above.
                contact = initMieMie();
                break;
            case 72:
                contact = initMieMie();
                break;
        }
        // Stays null when type matched no case.
        return contact;
    }

    /**
     * Care menu rooted at id 1: the food tree from initFoods(2), entries 3 and 4, group 5 holding
     * priced sub-items 200, 201 and 202 with values 50, 100 and 2000, the clothing tree, and entry
     * 7. It is rebuilt on every call apart from the embedded cached trees.
     */
    private Contact initTakeCareData() {
        // The title is read from PetApplication directly rather than through getString, so it
        // skips the mContext check and the exception guard that getString applies.
        String title = PetApplication.instance.getString(2131755586);
        List<Contact> contacts = new ArrayList<>();

        // With type 2, initFoods returns the tree it obtained from GameDBManager after resetting
        // its name and picture, not a filtered copy.
        contacts.add(initFoods(2));

        Contact contact = new Contact(3,getString(2131755316), 0, 0, 2131232836, false, null);
        contacts.add(contact);
        contact = new Contact(4,getString(2131755633), 0, 0, 2131230967, false, null);
        contacts.add(contact);
        List<Contact> subList = new ArrayList<>();
        Contact subContact = new Contact(200,getString(2131755199), 50, 0, 2131231988, false, null);
        subList.add(subContact);
        subContact = new Contact(201,getString(2131755304), 100, 0, 2131231769, false, null);
        subList.add(subContact);
        subContact = new Contact(202,getString(2131755070), 2000, 0, 2131231702, false, null);
        subList.add(subContact);
        contact = new Contact(5, getString(2131755381), 0, 0, 2131231641, true, subList);
        contacts.add(contact);
        // On first use this is the same object initCloths passed to setClothsContact.
        contact = initCloths();
        contacts.add(contact);
        contact = new Contact(7, getString(2131755168), 0, 0, 2131232073, false, null);
        contacts.add(contact);
        // The root is built with 0 in the picture slot and carries all six children.
        return new Contact(1,title,0,0,0,true,contacts);
    }

    /**
     * Outing menu rooted at 411. Entry 419 is listed first, and only when GameDBManager reports a
     * watch; every other entry is unconditional, with the mini-game group from initGame placed
     * right after entry 416.
     */
    private Contact initGetOutData() {
        String title = getString(2131755265);
        List<Contact> contacts = new ArrayList<>();

        // When there is no watch the list starts at 418, so positions in this list shift by one
        // depending on that flag.
        if(GameDBManager.getInstance().hasWatch()){
            contacts.add(new Contact(419,getString(2131755523), 0, 0, 2131232672, false, null));
        }

        contacts.add(new Contact(418,getString(2131755128), 0, 0, 2131232367, false, null));
        Contact contact = new Contact(417,getString(2131755124), 0, 0, 2131231070, false, null);
        contacts.add(contact);
        contact = new Contact(416,getString(2131755556), 0, 0, 2131232640, false, null);
        contacts.add(contact);
        /**游乐园*/
        contact = initGame();
        contacts.add(contact);
        // Entries 402 to 410 follow in id order; 404 shares its picture with the date entries in
        // the friend menus.
        contact = new Contact(402,getString(2131755155), 0, 0, 2131231196, false, null);
        contacts.add(contact);
        contact = new Contact(403,getString(2131755443), 0, 0, 2131232081, false, null);
        contacts.add(contact);
        contact = new Contact(404,getString(2131755071), 0, 0, 2131230808, false, null);
        contacts.add(contact);
        contact = new Contact(405,getString(2131755354), 0, 0, 2131232607, false, null);
        contacts.add(contact);
        contact = new Contact(406,getString(2131755353), 0, 0, 2131231972, false, null);
        contacts.add(contact);
        contact = new Contact(407,getString(2131755548), 0, 0, 2131232628, false, null);
        contacts.add(contact);
        contact = new Contact(408,getString(2131755262), 0, 0, 2131231548, false, null);
        contacts.add(contact);
        contact = new Contact(409,getString(2131755123), 0, 0, 2131231092, false, null);
        contacts.add(contact);
        contact = new Contact(410,getString(2131755251), 0, 0, 2131231534, false, null);
        contacts.add(contact);
        contact = new Contact(413,getString(2131755458), 0, 0, 2131232244, false, null);
        contacts.add(contact);

        contact = new Contact(415,getString(2131755504), 0, 0, 2131232435, false, null);
        contacts.add(contact);

        // Root id 411 is distinct from the child ids 402 to 419 it holds.
        return new Contact(411,title,0,0,0,true,contacts);
    }

    /**
     * 食物列表
     * @return 扩展属性
     */
    private Contact initFoods(int type){
        // The stored food tree wins whenever it exists; the twelve hard-coded items 100 to 111 are
        // only the default, saved through setFoodContact when nothing is stored yet. Items or
        // amounts already in a stored tree are returned as they are.
        Contact contact = GameDBManager.getInstance().getFoodContact();
        if(contact == null){
            String title = getString(2131755219);
            List<Contact> contacts = new ArrayList<>();

            // Of the defaults only 100 and 101 start with 1 in the count slot; the rest start at
            // 0. Values run from 10 for item 103 up to 100 for items 110 and 111.
            Contact feed = new Contact(100,getString(2131755383), 20,1, 2131231997,false,null);
            contacts.add(feed);

            feed = new Contact(101,getString(2131755502), 25,1, 2131232434,false,null);
            contacts.add(feed);

            feed = new Contact(102,getString(2131755100), 25,0, 2131231024,false,null);
            contacts.add(feed);

            feed = new Contact(103,getString(2131755116), 10,0, 2131231054,false,null);
            contacts.add(feed);

            feed = new Contact(104,getString(2131755380), 30,0, 2131231987,false,null);
            contacts.add(feed);

            feed = new Contact(105,getString(2131755268), 35,0, 2131231574,false,null);
            contacts.add(feed);

            feed = new Contact(106,getString(2131755558), 40,0, 2131232654,false,null);
            contacts.add(feed);

            feed = new Contact(107,getString(2131755569), 40,0, 2131232673,false,null);
            contacts.add(feed);

            feed = new Contact(108,getString(2131755245), 55,0, 2131232399,false,null);
            contacts.add(feed);

            feed = new Contact(109,getString(2131755274), 80,0, 2131231575,false,null);
            contacts.add(feed);

            feed = new Contact(110,getString(2131755466), 100,0, 2131232341,false,null);
            contacts.add(feed);
            feed = new Contact(111,getString(2131755538), 100,0, 2131232618,false,null);
            contacts.add(feed);
            // Root id 2 is what the care menu and initEygptStore see when they read this tree.
            contact = new Contact(2,title,0,0, 2131231355, true,contacts);
            GameDBManager.getInstance().setFoodContact(contact);
        }

        // Type 2 returns the tree obtained above itself, not a copy, after resetting its name and
        // picture.
        if(type == 2){
            contact.setMenuName(getString(2131755219));
            contact.setPicResourceID(2131231355);
            return contact;
        }else {
            // Any other type (7 from getDataByType) gets a new root 405 over a copied list, so
            // removing items here leaves the tree's own sub-menu list untouched.
            List<Contact> subMenus = contact.getSubMenus();
            List<Contact> contacts = new ArrayList<>();
            contacts.addAll(subMenus);
            // Walking backwards keeps the remaining indexes valid while removing. Ids 114 to 126
            // inclusive are dropped: a stored item 118 is left out, while 111 and 113 stay because
            // the lower bound is 114.
            for (int i=contacts.size()-1;i>=0;i--){
                int subContactMenuId = contacts.get(i).getMenuId();
                if(subContactMenuId >= 114 && subContactMenuId <= 126){
                    contacts.remove(i);
                }
            }

            // Same id 405 and label as the plain child 405 in the outing menu.
            contact = new Contact(405,getString(2131755354), 0, 0, 2131232607, true, contacts);
            return contact;
        }
    }

    /**
     * 初始化衣服
     * @return 扩展属性
     */
    public Contact initCloths(){
        String title = getString(2131755156);
        // Cached like the food tree: the default wardrobe is built and saved only when
        // GameDBManager holds no clothing tree.
        Contact contact = GameDBManager.getInstance().getClothsContact();
        if(contact == null){
            List<Contact> list = new ArrayList<>();
            // Each item passes a second number after its id; entry 300 uses 0 there while the
            // others use 101, 102, 103, 105 or 110, and the items are listed grouped by that
            // number.
            Contact hat = new Contact(300,0,getString(2131755109), 1,0, 0, 2131232119, false, null);
            list.add(hat);

            hat = new Contact(301,101,getString(2131755427), 1,5, 0, 2131232757, false, null);
            list.add(hat);

            hat = new Contact(302,101,getString(2131755141), 1,5, 0, 2131232758, false, null);
            list.add(hat);
            // From here, items with literal names use a constructor that takes one more number
            // before the image than the getString items do, so their labels are not looked up as
            // resources.
            hat = new Contact(315,101,"黑色领结", 3,2, 1000, 0, 2131232754, false, null);
            list.add(hat);
            hat = new Contact(316,101,"VIP领结", 3,5, 1000, 0, 2131232755, false, null);
            list.add(hat);
            hat = new Contact(317,101,"围巾", 3,6, 1000, 0, 2131232756, false, null);
            list.add(hat);
            hat = new Contact(318,101,"礼服领结", 3,5, 5000, 0, 2131232759, false, null);
            list.add(hat);

            hat = new Contact(303,102,getString(2131755460), 1,5, 0, 2131231563, false, null);
            list.add(hat);
            hat = new Contact(304,102,getString(2131755351), 1,5, 0, 2131231564, false, null);
            list.add(hat);
            hat = new Contact(319,102,"墨镜", 3,8, 10000, 0, 2131231562, false, null);
            list.add(hat);
            hat = new Contact(320,102,"眼镜", 3,2, 10000, 0, 2131231565, false, null);
            list.add(hat);

            hat = new Contact(305,103,getString(2131755565), 1,3, 0, 2131231632, false, null);
            list.add(hat);
            hat = new Contact(306,103,getString(2131755486), 1,3, 0, 2131231633, false, null);
            list.add(hat);
            hat = new Contact(307,103,getString(2131755140), 1,5, 0, 2131231634, false, null);
            list.add(hat);
            hat = new Contact(308,103,getString(2131755287), 1,3, 0, 2131231637, false, null);
            list.add(hat);
            // Item 321 passes 0 where its neighbours in the 103 group pass 5000 to 10000.
            hat = new Contact(321,103,"牛仔帽子", 3,6, 0, 2131231607, false, null);
            list.add(hat);
            hat = new Contact(322,103,"蝴蝶结", 3,8, 5000, 0, 2131231618, false, null);
            list.add(hat);
            hat = new Contact(323,103,"夏洛特", 3,12, 5000, 0, 2131231629, false, null);
            list.add(hat);
            hat = new Contact(324,103,"老虎帽", 3,2, 5000, 0, 2131231635, false, null);
            list.add(hat);
            hat = new Contact(325,103,"小财主", 3,4, 8000, 0, 2131231636, false, null);
            list.add(hat);
            hat = new Contact(326,103,"头冠", 3,6, 10000, 0, 2131231608, false, null);
            list.add(hat);
            hat = new Contact(327,105,"小棉袄", 3,12, 1000, 0, 2131231940, false, null);
            list.add(hat);
            hat = new Contact(328,105,"大侠", 3,10, 8000, 0, 2131231951, false, null);
            list.add(hat);
            hat = new Contact(329,105,"夏装", 3,6, 5000, 0, 2131231964, false, null);
            list.add(hat);
            hat = new Contact(330,105,"西装", 3,10, 20000, 0, 2131231968, false, null);
            list.add(hat);

            hat = new Contact(309,105,getString(2131755139), 1,5, 0, 2131231929, false, null);
            list.add(hat);
            hat = new Contact(310,105,getString(2131755553), 1,5, 0, 2131231962, false, null);
            list.add(hat);
            hat = new Contact(311,105,getString(2131755181), 1,6, 0, 2131231965, false, null);
            list.add(hat);
            hat = new Contact(312,105,getString(2131755244), 1,6, 0, 2131231966, false, null);
            list.add(hat);
            hat = new Contact(313,105,getString(2131755442), 1,6, 0, 2131231967, false, null);
            list.add(hat);
            hat = new Contact(314,105,getString(2131755639), 1,6, 0, 2131231930, false, null);
            list.add(hat);
            // Item 331 passes 0 in the slot where the other items pass 1 or 3, and 500000 where
            // they pass small numbers.
            hat = new Contact(331,110,"钻戒", 0,500000, 0, 2131231261, false, null);
            list.add(hat);

            // Root 6 is saved once; the picture and name below are reset on every call, so
            // whatever label the stored tree holds is replaced by the current resource text.
            contact = new Contact(6,title,0,0, 2131232754,true,list);
            GameDBManager.getInstance().setClothsContact(contact);
        }
        contact.setPicResourceID(2131232754);
        contact.setMenuName(getString(2131755156));
        return contact;
    }

    /**
     * Market menu 707: a copy of the stored crop list plus wool 708 at value 1000, egg 709 at 500
     * and adult pigs 1303 at 50000, each with its current count from GameDBManager. Precondition:
     * GameDBManager must already hold a crop tree, because its sub-menus are read without a null
     * check and no default is built here.
     */
    private Contact initMall(){
        Contact cropContact = GameDBManager.getInstance().getCropsContact();
        List<Contact> subMenus = cropContact.getSubMenus();
        List<Contact> contacts = new ArrayList<>();
        // Copying keeps the appended wool, egg and pig entries out of the stored crop list.
        contacts.addAll(subMenus);
        Contact subContact = new Contact(708,GameDBManager.getString(2131755647), 1000,GameDBManager.getInstance().getWool(),2131232857, false, null);
        contacts.add(subContact);
        subContact = new Contact(709,GameDBManager.getString(2131755206), 500, GameDBManager.getInstance().getEgg(), 2131231310, false, null);
        contacts.add(subContact);

        // Id 1303 and its label also appear in the pet-shop defaults of initPetData, there at
        // value 30000 with count 0.
        subContact = new Contact(1303,GameDBManager.getString(2131755459), 50000, GameDBManager.getInstance().getAdultPigNum(), 2131232323, false, null);
        contacts.add(subContact);

        // Same root id 707 as the non-34 crop menu and the gift list, but with a different label.
        Contact contact = new Contact(707,getString(2131755353), 0, 0, 2131231244, true, contacts);
        return contact;
    }

    /**
     * Furniture tree under id 410, cached through GameDBManager. Type 11 gets a filtered copy;
     * types 19 and 21 get the tree obtained from GameDBManager with its name and picture reset.
     */
    private Contact initFurnitureData(int type){
        Contact contact = GameDBManager.getInstance().getFurnituresContact();
        if(contact == null){
            List<Contact> contacts = new ArrayList<>();

            // The defaults built with a trailing true (1000, 1002, 1006, 1008, 1011) are also the
            // ones with 1 in the count slot, and each shares its second number with the unflagged
            // item after it, for example 1000 and 1001 both use 1.
            Contact furnitureContact = new Contact(1000,1,getString(2131755498), 1000, 1, 2131231141, false, null,true);
            contacts.add(furnitureContact);

            furnitureContact = new Contact(1001,1,getString(2131755093), 1000, 0, 2131231140, false, null);
            contacts.add(furnitureContact);

            furnitureContact = new Contact(1002,2,getString(2131755497), 1000, 1, 2131231084, false, null,true);
            contacts.add(furnitureContact);

            furnitureContact = new Contact(1003,2,getString(2131755125), 1000, 0, 2131231083, false, null);
            contacts.add(furnitureContact);

            furnitureContact = new Contact(1004,3,getString(2131755492), 2000,0, 2131231494, false, null);
            contacts.add(furnitureContact);

            furnitureContact = new Contact(1005,1,getString(2131755613), 5000,0, 2131232819, false, null);
            contacts.add(furnitureContact);

            furnitureContact = new Contact(1006,5,getString(2131755275), 1000,1, 2131232317, false, null,true);
            contacts.add(furnitureContact);

            furnitureContact = new Contact(1007,5,getString(2131755313), 1000, 0, 2131232316, false, null);
            contacts.add(furnitureContact);

            furnitureContact = new Contact(1008,6,getString(2131755237), 5000, 1, 2131231863, false, null,true);
            contacts.add(furnitureContact);

            furnitureContact = new Contact(1009,6,getString(2131755545), 5000, 0, 2131231854, false, null);
            contacts.add(furnitureContact);

            furnitureContact = new Contact(1010,6,getString(2131755456), 10000, 0, 2131232826, false, null);
            contacts.add(furnitureContact);

            furnitureContact = new Contact(1011,7,getString(2131755462), 2000, 1, 2131231682, false, null,true);
            contacts.add(furnitureContact);

            furnitureContact = new Contact(1012,7,getString(2131755269), 2000, 0, 2131231681, false, null);
            contacts.add(furnitureContact);

            // Root 410 reuses the id of the car-shop entry slot in the outing menu and of the car
            // root's sibling; it is saved once and reused afterwards.
            contact = new Contact(410,getString(2131755250), 0, 0, 2131232072, true, contacts);
            GameDBManager.getInstance().setFurnituresContact(contact);
        }

        // Type 11 removes 1000, 1002, 1006, 1008, 1011 and 1014 from a copy, leaving the stored
        // list intact. Among the defaults the first five are exactly the flagged items; 1014 is
        // not a default but is removed too if the stored tree holds it.
        if(type == 11){
            List<Contact> subMenus = contact.getSubMenus();
            List<Contact> contacts = new ArrayList<>();
            contacts.addAll(subMenus);
            for (int i=contacts.size()-1;i>=0;i--){
                int menuId = contacts.get(i).getMenuId();
                if(menuId == 1000 || menuId == 1002 || menuId == 1006 || menuId == 1008 || menuId == 1011|| menuId == 1014){
                    contacts.remove(i);
                }
            }

            contact = new Contact(410,getString(2131755250), 0, 0, 2131232072, true, contacts);
        }else {
            // Types 19 and 21 keep every item, including the flagged ones, and only refresh the
            // label and picture.
            contact.setPicResourceID(2131232072);
            contact.setMenuName(getString(2131755250));
        }

        return contact;
    }

    /**
     * Church menu 412, rebuilt each call with literal labels and no caching.
     */
    private Contact initChurch() {
        String title = "教堂";
        List<Contact> contacts = new ArrayList<>();

        /**捐助*/
        Contact contact = new Contact(1501,"捐助", 1000, 0, 2131231643, false, null);
        contacts.add(contact);
        /**礼拜*/
        contact = new Contact(1502,"礼拜", 0, 0, 2131232776, false, null);
        contacts.add(contact);
        /**已婚时显示录像回放，否则显示结婚*/
        contact = new Contact(1503,"结婚", 0, 0, 2131231973, false, null);
        // Any positive marry id counts as married and swaps entry 1503 for 1504; the two share a
        // picture, so only the id and label change.
        if(GameDBManager.getInstance().getMarryFriendID() > 0){
            contact = new Contact(1504,"录像回放", 0, 0, 2131231973, false, null);
        }
        contacts.add(contact);

        /**解除关系*/
        contact = new Contact(1505,"解除关系", 200000, 0, 2131231973, false, null);
        // Entry 1505 is always listed, married or not, with value 200000.
        contacts.add(contact);
        return new Contact(412,title,0,0,0,true,contacts);
    }

    /**
     * 游乐园
     * @return 扩展属性*/
    private Contact initAmusementList(){
        // Rides 2000 to 2004 with values 80, 50, 300, 100000 and 100000; the root reuses id 416
        // and the picture of entry 416 in the outing menu.
        List<Contact> contacts = new ArrayList<>();

        Contact contact = new Contact(2000,"摩天轮", 80, 0, 2131231361, false, null);
        contacts.add(contact);
        contact = new Contact(2001,"滑雪", 50, 0, 2131232621, false, null);
        contacts.add(contact);
        contact = new Contact(2002,"旋转木马", 300, 0, 2131231068, false, null);
        contacts.add(contact);
        contact = new Contact(2003,"过山车", 100000, 0, 2131231204, false, null);
        contacts.add(contact);
        contact = new Contact(2004,"鬼屋", 100000, 0, 2131231638, false, null);
        contacts.add(contact);

        return new Contact(416,getString(2131755071), 0, 0, 2131232640, true, contacts);
    }

    /**
     * Seed tree 808, cached in GameDBManager. Type 9 builds the seed shop; any other type (17 from
     * the backpack) returns the stored tree with its name and picture reset.
     */
    private Contact initSeeds(int type){
        Contact seedContact = GameDBManager.getInstance().getSeedsContact();
        if(seedContact == null){
            List<Contact> contacts = new ArrayList<>();

            // Seeds 801 and 802 start with 2 in the count slot, the rest with 0; values rise from
            // 100 for 801 to 1000 for 807.
            Contact seed = new Contact(801,getString(2131755494), 100, 2, 2131232391, false, null);
            contacts.add(seed);

            seed = new Contact(802,getString(2131755174), 200,2, 2131231235, false, null);
            contacts.add(seed);

            seed = new Contact(803,getString(2131755133), 300,0, 2131231151, false, null);
            contacts.add(seed);

            seed = new Contact(804,getString(2131755089), 300,0, 2131230959, false, null);
            contacts.add(seed);

            seed = new Contact(805,getString(2131755488), 500,0, 2131232373, false, null);
            contacts.add(seed);

            seed = new Contact(806,getString(2131755568), 800,0, 2131232671, false, null);
            contacts.add(seed);

            seed = new Contact(807,getString(2131755511), 1000,0, 2131232466, false, null);
            contacts.add(seed);
            seedContact =  new Contact(808,getString(2131755527), 0,0, 2131232486, true, contacts);
            GameDBManager.getInstance().setSeedsContact(seedContact);
        }

        // Here the entries whose getType() is 13 are removed from the list getSubMenus returned,
        // not from a local copy as the other shop filters do; the loop runs backwards so removals
        // do not skip elements.
        if(type == 9){
            List<Contact> subMenus = seedContact.getSubMenus();
            for (int i=subMenus.size()-1;i>=0;i--){
                if (subMenus.get(i).getType()==13){
                    subMenus.remove(i);
                }
            }
            List<Contact> contacts = new ArrayList<>();

            // Shop order: the plant upgrade group first, then fertilizer 1202 at value 100 with
            // the current fertilizer count, then the seeds that passed the filter.
            Contact plantUpdateContact = initPlantUpdate();
            contacts.add(plantUpdateContact);

            Contact fertilizerContact = new Contact(1202,getString(2131755225), 100, GameDBManager.getInstance().getFertilizer(), 2131231362, false, null);
            contacts.add(fertilizerContact);
            contacts.addAll(subMenus);
            // A fresh root with the same id, label and picture as the stored tree wraps the shop
            // list.
            return new Contact(808,getString(2131755527), 0, 0, 2131232486, true, contacts);
        }else {
            seedContact.setPicResourceID(2131232486);
            seedContact.setMenuName(getString(2131755527));
        }


        return seedContact;
    }

    private Contact initCrops(int type){
        // No default is built for crops, so this relies on the crop tree already being stored.
        Contact cropContact = GameDBManager.getInstance().getCropsContact();
        // Type 34, used by initPond through getDataByType, returns the stored tree unchanged,
        // label included.
        if(type == 34){
                return cropContact;
        }else{
            // Any other type (18 from the backpack) copies the crops and appends wool 708 and egg
            // 709 with their current counts under a new root 707, leaving the stored list as it
            // was.
            List<Contact> subMenus = cropContact.getSubMenus();
            List<Contact> contacts = new ArrayList<>();
            contacts.addAll(subMenus);
            Contact subContact = new Contact(708,GameDBManager.getString(2131755647), 1000,GameDBManager.getInstance().getWool(),2131232857, false, null);
            contacts.add(subContact);
            subContact = new Contact(709,GameDBManager.getString(2131755206), 500, GameDBManager.getInstance().getEgg(), 2131231310, false, null);
            contacts.add(subContact);

            Contact crops = new Contact(707,getString(2131755178), 0, 0, 2131231244, true, contacts);
            return crops;
        }
    }

    /**植物升级*/
    public Contact initPlantUpdate(){
        // Upgrade group 2205: the plant-hole tree followed by item 2206 at value 50000, whose
        // count is 1 when GameDBManager reports big water and 0 otherwise.
        List<Contact> contacts = new ArrayList<>();

        Contact plant = initPlantHole();
        contacts.add(plant);

        plant = new Contact(2206,getString(2131755474), 50000, GameDBManager.getInstance().getBigWater() ? 1 : 0, 2131232838, false, null);
        contacts.add(plant);

        Contact temp = new Contact(2205, getString(2131755473), 0, 0, 2131231548, true, contacts);
        return temp;
    }

    /**
     * Plant-hole tree 2200, cached. Hole 2201 starts with value 0 and count 1, while 2202, 2203
     * and 2204 carry values 10000, 30000 and 50000 and count 0. All four holes share one label and
     * picture.
     */
    public Contact initPlantHole(){
        Contact contact = GameDBManager.getInstance().getPlanHolesContact();
        if(contact == null){
            List<Contact> planHoles = new ArrayList<>();

            contact = new Contact(2201,getString(2131755472), 0,1, 2131231548, false, null);
            planHoles.add(contact);

            contact = new Contact(2202,getString(2131755472), 10000,0, 2131231548, false, null);
            planHoles.add(contact);

            contact = new Contact(2203,getString(2131755472), 30000,0, 2131231548, false, null);
            planHoles.add(contact);

            contact = new Contact(2204,getString(2131755472), 50000,0, 2131231548, false, null);
            planHoles.add(contact);
            contact = new Contact(2200,getString(2131755472), 0,0, 2131231548, true, planHoles);
            GameDBManager.getInstance().setPlanHolesContact(contact);
        }

        // The root is relabelled on every call with a different resource from the one it was built
        // with, so callers see the upgrade-style label.
        contact.setPicResourceID(2131231548);
        contact.setMenuName(getString(2131755473));
        return contact;
    }

    /**
     * 初始化宠物菜单
     * @param type
     * @return
     */
    private Contact initPetData(int type) {
        // Pet-shop tree 1010, cached. The defaults repeat labels: 1304, 1305 and 1308 share one
        // label at 20000, 1303 and 1309 another at 30000, and 1301, 1302, 1310 and 1311 a third at
        // 10000.
        Contact petsContact = GameDBManager.getInstance().getPetsContact();
        if(petsContact == null) {
            List<Contact> contacts = new ArrayList<>();

            Contact house = new Contact(1304, getString(2131755537), 20000, 0, 2131232587, false, null);
            contacts.add(house);
            house = new Contact(1305, getString(2131755537), 20000, 0, 2131232587, false, null);
            contacts.add(house);
            house = new Contact(1308, getString(2131755537), 20000, 0, 2131232587, false, null);
            contacts.add(house);

            house = new Contact(1303, getString(2131755459), 30000, 0, 2131232323, false, null);
            contacts.add(house);
            house = new Contact(1309, getString(2131755459), 30000, 0, 2131232323, false, null);
            contacts.add(house);

            house = new Contact(1301, getString(2131755134), 10000, 0, 2131231152, false, null);
            contacts.add(house);
            house = new Contact(1302, getString(2131755134), 10000, 0, 2131231152, false, null);
            contacts.add(house);
            house = new Contact(1310, getString(2131755134), 10000, 0, 2131231152, false, null);
            contacts.add(house);
            house = new Contact(1311, getString(2131755134), 10000, 0, 2131231152, false, null);
            contacts.add(house);

            petsContact = new Contact(1010, getString(2131755458), 0, 0, 2131232244,true,contacts);
            GameDBManager.getInstance().setPetsContact(petsContact);
        }

        /**移除存档中的饲料和工具项*/
        List<Contact> subMenus = petsContact.getSubMenus();
        // Feed 1205, fish feed 1209, scissors 1306 and brush 1307 are removed from the saved list,
        // which is written back only if something was removed. The type 12 branch appends these
        // four with fresh counts, so keeping them in the save would list each twice and show stale
        // counts.
        boolean needSave = false;
        for (int i=subMenus.size()-1;i>=0;i--){
            Contact c = subMenus.get(i);
            if(c.getMenuId() == 1205 || c.getMenuId() == 1209 || c.getMenuId() == 1306|| c.getMenuId() == 1307){
                subMenus.remove(i);
                needSave = true;
            }
        }

        if(needSave){
            GameDBManager.getInstance().setPetsContact(petsContact);
        }

        // Type 12 returns a new root over a copy plus consumables and tools; type 44 returns the
        // cleaned stored tree without them.
        if(type == 12){
            List<Contact> temps = new ArrayList<>();
            temps.addAll(subMenus);

            // Feed and fish feed both cost 100; their counts are read at build time, so reopening
            // the shop shows current stock.
            Contact feedingContact = new Contact(1205,getString(2131755218), 100, GameDBManager.getInstance().getFeedNum(), 2131231348, false, null);
            temps.add(feedingContact);

            feedingContact = new Contact(1209,"鱼饲料", 100, GameDBManager.getInstance().getFishFeedNum(), 2131231412, false, null);
            temps.add(feedingContact);

            feedingContact = new Contact(1313,getString(2131755191), 200, GameDBManager.getInstance().getDogFood(), 2131231263, false, null);
            temps.add(feedingContact);

            // Scissors and brush are listed at 5000 each with the number held.
            feedingContact = new Contact(1306,getString(2131755520), 5000, GameDBManager.getInstance().getScissors(), 2131232470, false, null);
            temps.add(feedingContact);

            feedingContact = new Contact(1307,getString(2131755103), 5000, GameDBManager.getInstance().getBrush(), 2131231027, false, null);
            temps.add(feedingContact);

            //检测捕鱼网
            feedingContact = new Contact(1315,"鱼捞网", 7000, GameDBManager.getInstance().getCatchNet() ? 1 : 0, 2131231131, false, null);
            // The fish net and the dog are one-off purchases, so their count is 1 when owned and 0
            // otherwise.
            temps.add(feedingContact);

            //检测狗
            feedingContact = new Contact(1312,getString(2131755190), 30000, GameDBManager.getInstance().hasDog() ? 1 : 0, 2131231270, false, null);
            temps.add(feedingContact);

            // Same id and label as the stored root, so callers cannot tell the extended copy from
            // the stored tree by id.
            petsContact =  new Contact(1010,getString(2131755458), 0, 0, 2131232244, true,temps);
        }

        return petsContact;
    }

    /**
     * Car tree 409, cached. Type 10 drops entry 904 from a copy; types 19 and 20 get the tree
     * obtained from GameDBManager with name and picture reset.
     */
    private Contact initCarShopData(int type) {
        Contact contact = GameDBManager.getInstance().getCarsContact();
        if(contact == null) {
            List<Contact> contacts = new ArrayList<>();

            // Cars 900 to 903 pass 200 as an extra second number; 904 uses the shorter constructor
            // and the highest value, 990000.
            Contact caContact = new Contact(900,200,getString(2131755119), 10000, 0, 2131231057, false, null);
            contacts.add(caContact);

            caContact = new Contact(901,200,getString(2131755570), 12000, 0, 2131231060, false, null);
            contacts.add(caContact);

            caContact = new Contact(902,200,getString(2131755552), 150000, 0, 2131231059, false, null);
            contacts.add(caContact);

            caContact = new Contact(903,200,getString(2131755513), 15000, 0, 2131231056, false, null);
            contacts.add(caContact);

            caContact = new Contact(904,getString(2131755302), 990000, 0, 2131231066, false, null);
            contacts.add(caContact);

            contact =  new Contact(409,getString(2131755123), 0, 0, 2131231057, true,contacts);
            GameDBManager.getInstance().setCarsContact(contact);
        }

        // The filter works on a copy, so 904 stays in the stored list for types 19 and 20.
        if(type == 10){
            List<Contact> subMenus = contact.getSubMenus();
            List<Contact> contacts = new ArrayList<>();
            contacts.addAll(subMenus);
            for (int i = contacts.size()-1;i>=0;i--){
                Contact con = contacts.get(i);
                if(con.getMenuId() == 904){
                    contacts.remove(i);
                }
            }

            contact =  new Contact(409,getString(2131755123), 0, 0, 2131231057, true,contacts);
        }else {
            contact.setPicResourceID(2131231057);
            contact.setMenuName(getString(2131755123));
        }

        return contact;
    }

    /**
     * 汽车车房信息
     * @return 扩展属性
     */
    private Contact initCarRoom(int type) {
        // Garage menu 1102 holding the car and furniture trees. With type 19, the only type
        // getDataByType sends here, both builders return the objects obtained from GameDBManager
        // rather than copies, and this method then renames them and changes their ids to 1100 and
        // 1101 on those same objects.
        String title = getString(2131755120);
        List<Contact> contacts = new ArrayList<>();

        /**车辆*/
        Contact contact = initCarShopData(type);
        Contact furniture = initFurnitureData(type);
        contacts.add(contact);
        contacts.add(furniture);
        if(type == 19){
            contact.setMenuName(getString(2131755121));
            furniture.setMenuName(getString(2131755122));
            contact.setMenuId(1100);
            furniture.setMenuId(1101);
        }else {
            // For any other type the children keep their own ids and only get the shop labels.
            contact.setMenuName(getString(2131755123));
            furniture.setMenuName(getString(2131755251));
        }

        return new Contact(1102,title,0,0,0,true,contacts);
    }

    /**
     * Class tree 400 with twelve classes 500 to 511, cached; after loading it, the method
     * recomputes the study level from the class amounts.
     */
    private Contact initSchoolClassData() {
        Contact classesContact = GameDBManager.getInstance().getClassesContact();
        if(classesContact == null) {
            List<Contact> strengthList = new ArrayList<>();
            // The twelve classes come in four runs of three that share a picture each.
            Contact strengthContact = new Contact(500,getString(2131755440), 0, 0, 2131230990, false, null);
            strengthList.add(strengthContact);
            strengthContact = new Contact(501,getString(2131755423), 0, 0, 2131230990, false, null);
            strengthList.add(strengthContact);
            strengthContact = new Contact(502,getString(2131755314), 0, 0, 2131230990, false, null);
            strengthList.add(strengthContact);
            strengthContact = new Contact(503,getString(2131755379), 0, 0, 2131230991, false, null);
            strengthList.add(strengthContact);
            strengthContact = new Contact(504,getString(2131755152), 0, 0, 2131230991, false, null);
            strengthList.add(strengthContact);
            strengthContact = new Contact(505,getString(2131755151), 0, 0, 2131230991, false, null);
            strengthList.add(strengthContact);
            strengthContact = new Contact(506,getString(2131755143), 0, 0, 2131230992, false, null);
            strengthList.add(strengthContact);
            strengthContact = new Contact(507,getString(2131755149), 0, 0, 2131230992, false, null);
            strengthList.add(strengthContact);
            strengthContact = new Contact(508,getString(2131755150), 0, 0, 2131230992, false, null);
            strengthList.add(strengthContact);
            strengthContact = new Contact(509,getString(2131755145), 0, 0, 2131230993, false, null);
            strengthList.add(strengthContact);
            strengthContact = new Contact(510,getString(2131755148), 0, 0, 2131230993, false, null);
            strengthList.add(strengthContact);
            strengthContact = new Contact(511,getString(2131755144), 0, 0, 2131230993, false, null);
            strengthList.add(strengthContact);

            classesContact =  new Contact(400,getString(2131755518), 0, 0, 2131231829, true,strengthList);
            GameDBManager.getInstance().setClassesContact(classesContact);
        }
        // Label and picture are reset on every call, as with the other cached trees.
        classesContact.setPicResourceID(2131231829);
        classesContact.setMenuName(getString(2131755518));

        /**等级：按已满100的课程数计算*/
        int classNum = 0;
        List<Contact> subMenus = classesContact.getSubMenus();
        // Example: if classes 500, 503 and 507 have amount 100 or more and the rest are lower,
        // classNum is 3 and the level comes from getStudyLevelByClass(3).
        for (Contact contact : subMenus){
            if(contact.getAmount() >= 100){
                classNum++;
            }
        }

        int level =  GameDBManager.getStudyLevelByClass(classNum);
        // The study record is written back only when the computed level differs, so opening the
        // menu does not save when nothing changed.
        if(GameDBManager.getInstance().getStudy().getLevel() != level){
            Study study = GameDBManager.getInstance().getStudy();
            study.setLevel(level);
            GameDBManager.getInstance().setStudy(study);
        }
        return classesContact;
    }

    /**
     * Social menu 401: entries 617, 603 and 602, the work group from initWork, then 601, 412 and
     * 616, rebuilt on each call.
     */
    private Contact initSocialData() {
        String title = getString(2131755546);
        List<Contact> contacts = new ArrayList<>();

        Contact contact = new Contact(617,getString(2131755308), 0, 0, 2131232626, false, null);
        contacts.add(contact);

        contact = new Contact(603,getString(2131755426), 0, 0, 2131232040, false, null);
        contacts.add(contact);

        contact = new Contact(602,getString(2131755248), 0, 0, 2131231527, false, null);
        contacts.add(contact);

        /**工作*/
        contact = initWork();
        contacts.add(contact);

        contact = new Contact(601,getString(2131755609), 0, 0, 2131232805, false, null);
        contacts.add(contact);

        // Child id 412 here is a plain entry, while initChurch uses 412 as its root id.
        contact = new Contact(412,getString(2131755142), 0, 0, 2131231179, false, null);
        contacts.add(contact);

        contact = new Contact(616,getString(2131755209), 0, 0, 2131231331, false, null);
        contacts.add(contact);

        return new Contact(401,title,0,0,2131232626,true,contacts);
    }

    /**
     * Backpack menu 1204 in fixed order: seeds, watering can, fertilizer, feed, fish feed, then
     * scissors, brush and fishing rod when held, then crops, collection and materials.
     */
    private Contact initBackPackData() {
        String title = getString(2131755438);
        List<Contact> contacts = new ArrayList<>();

        // Type 17 returns the stored seed tree itself, relabelled, not the shop list.
        Contact contact = initSeeds(17);
        contacts.add(contact);

        // Watering can 1201 switches to a different picture when big water is owned; its count
        // stays 0 either way.
        boolean hasBigWater = GameDBManager.getInstance().getBigWater();
        int backId = 2131232838;
        if(hasBigWater){
            backId = 2131232843;
        }
        contact = new Contact(1201, getString(2131755636), 0, 0, backId, false, null);
        contacts.add(contact);

        /**肥料*/
        contact = new Contact(1202,getString(2131755225), 0, GameDBManager.getInstance().getFertilizer(), 2131231362, false, null);
        // Fertilizer is listed here with value 0, unlike the shop entry for the same id, which has
        // value 100.
        contacts.add(contact);
        // Feed and fish feed are always shown, even at count 0, while scissors, brush and the rod
        // below appear only when held.
        contact = new Contact(1205,getString(2131755218), 100, GameDBManager.getInstance().getFeedNum(), 2131231348, false, null);
        contacts.add(contact);
        contact = new Contact(1209,"鱼饲料", 100, GameDBManager.getInstance().getFishFeedNum(), 2131231412, false, null);
        contacts.add(contact);

        int scissors = GameDBManager.getInstance().getScissors();
        if(scissors > 0){
            /**剪刀*/
            contact = new Contact(1306,getString(2131755520), 5000, scissors, 2131232470, false, null);
            contacts.add(contact);
        }

        int brush = GameDBManager.getInstance().getBrush();
        if(brush > 0){
            /**刷子*/
            contact = new Contact(1307,getString(2131755103), 5000, brush, 2131231027, false, null);
            contacts.add(contact);
        }

        // The rod is a yes-or-no item, so whenever it is listed its count is 1.
        boolean hasRod = GameDBManager.getInstance().hasFishingRod();
        int rod = 0;
        if(hasRod){
            rod = 1;
            /**钓鱼*/
            contact = new Contact(1206,getString(2131755236), 0, rod, 2131231460, false, null);
            contacts.add(contact);
        }

        //初始化背包中的作物
        contact = initCrops(18);
        // Type 18 selects the copy of the crop tree that has wool and egg appended.
        contacts.add(contact);

        // The collection and material trees close the list, each relabelled by its builder.
        contact = initCollect(42);
        contacts.add(contact);

        contact = initMaterial();
        contacts.add(contact);

        return  new Contact(1204,title,0,0,0,true,contacts);
    }

    /**
     * Work group 600 with jobs 610, 611, 615, 614 and 613 in that order; it also appears inside
     * the social menu.
     */
    private Contact initWork() {
        String title = getString(2131755648);
        List<Contact> contacts = new ArrayList<>();

        // 610 and 611 share a picture, as do 615 and 614.
        Contact contact = new Contact(610,getString(2131755632), 0, 0, 2131232395, false, null);
        contacts.add(contact);

        contact = new Contact(611,getString(2131755175), 0, 0, 2131232395, false, null);
        contacts.add(contact);

        contact = new Contact(615,getString(2131755077), 0, 0, 2131232396, false, null);
        contacts.add(contact);

        contact = new Contact(614,getString(2131755588), 0, 0, 2131232396, false, null);
        contacts.add(contact);

        contact = new Contact(613,getString(2131755519), 0, 0, 2131232397, false, null);
        contacts.add(contact);

        return new Contact(600,title,0,0,2131232858,true,contacts);
    }

    /**
     * 获取游乐场
     * @return 扩展属性
     */
    private Contact initGame(){
        // Mini-game group 414. Football entry 1016 exists only when GameDBManager reports a
        // football, and when present it comes first, ahead of 1708.
        List<Contact> contacts = new ArrayList<>();
        if(GameDBManager.getInstance().hasFootball()){
            Contact contact = new Contact(1016,"足球", 0, 0, 2131232349, false, null);
            contacts.add(contact);
        }

        Contact contact = new Contact(1708,"蛋蛋冒险", 0, 0, 2131231312, false, null);
        contacts.add(contact);

        contact = new Contact(1701,getString(2131755229), 0, 0, 2131232013, false, null);
        contacts.add(contact);

        contact = new Contact(1706,"打地鼠", 0, 0, 2131231647, false, null);
        contacts.add(contact);

        contact = new Contact(1704,getString(2131755267), 0, 0, 2131231572, false, null);
        contacts.add(contact);

        return new Contact(414,getString(2131755253), 0, 0, 2131231535, true,contacts);
    }

    /**
     * Cooking menu 7, returned as a CookContact. Each recipe is a CookContact with an ingredient
     * sub-list and a trailing number of 1 or 2; ingredient 710 appears in every recipe. Recipe ids
     * 113 to 119 are the range initGifts copies from the food tree, and 114 to 119 are the ones
     * initFoods removes for type 7.
     */
    private CookContact initCook() {
        String title = getString(2131755168);
        List<Contact> contacts = new ArrayList<>();

        List<Contact> subContacts = new ArrayList<>();
        // Ingredient entries are built fresh for each recipe, even when the same id such as 710,
        // 709 or 701 repeats, so no two recipes share an ingredient object.
        Contact subContact = new Contact(710,getString(2131755550), 0, 0, 2131232632, false, null);
        subContacts.add(subContact);
        subContact = new Contact(709,getString(2131755206), 0, 0, 2131231310, false, null);
        subContacts.add(subContact);
        CookContact contact = new CookContact(114, getString(2131755246), 0, 0, 2131231529, true, subContacts, 1);
        contacts.add(contact);

        subContacts = new ArrayList<>();
        subContact = new Contact(710,getString(2131755550), 0, 0, 2131232632, false, null);
        subContacts.add(subContact);
        subContact = new Contact(711,getString(2131755481), 0, 0, 2131232360, false, null);
        subContacts.add(subContact);
        contact = new CookContact(115, getString(2131755247), 0, 0, 2131231524, true, subContacts, 1);
        contacts.add(contact);

        subContacts = new ArrayList<>();
        subContact = new Contact(710,getString(2131755550), 0, 0, 2131232632, false, null);
        subContacts.add(subContact);
        subContact = new Contact(701,getString(2131755173), 0, 0, 2131231235, false, null);
        subContacts.add(subContact);
        contact = new CookContact(116, getString(2131755478), 0, 0, 2131232351, true, subContacts, 2);
        contacts.add(contact);

        subContacts = new ArrayList<>();
        subContact = new Contact(710,getString(2131755550), 0, 0, 2131232632, false, null);
        subContacts.add(subContact);
        subContact = new Contact(703,getString(2131755088), 0, 0, 2131230959, false, null);
        subContacts.add(subContact);
        contact = new CookContact(117, getString(2131755090), 0, 0, 2131230960, true, subContacts, 1);
        contacts.add(contact);

        subContacts = new ArrayList<>();
        subContact = new Contact(710,getString(2131755550), 0, 0, 2131232632, false, null);
        subContacts.add(subContact);
        subContact = new Contact(700,getString(2131755493), 0, 0, 2131232391, false, null);
        subContacts.add(subContact);
        subContact = new Contact(701,getString(2131755173), 0, 0, 2131231235, false, null);
        subContacts.add(subContact);
        contact = new CookContact(118, getString(2131755435), 0, 0, 2131232066, true, subContacts, 2);
        contacts.add(contact);

        subContacts = new ArrayList<>();
        subContact = new Contact(710,getString(2131755550), 0, 0, 2131232632, false, null);
        subContacts.add(subContact);
        subContact = new Contact(704,getString(2131755487), 0, 0, 2131232373, false, null);
        subContacts.add(subContact);
        contact = new CookContact(119, getString(2131755489), 0, 0, 2131232374, true, subContacts, 1);
        contacts.add(contact);

        subContacts = new ArrayList<>();
        subContact = new Contact(710,getString(2131755550), 0, 0, 2131232632, false, null);
        subContacts.add(subContact);
        subContact = new Contact(718,getString(2131755228), 0, 0, 2131231369, false, null);
        subContacts.add(subContact);
        contact = new CookContact(113, getString(2131755270), 0, 0, 2131231367, true, subContacts, 1);
        contacts.add(contact);
        // The root reuses id 7 and the picture of entry 7 in the care menu.
        return new CookContact(7,title,0,0, 2131232073,true,contacts);
    }

    /**埃及风格*/
    private Contact initEygptStore() {
        // Store 416 selling items 120, 121, 118 and 1900 at values 80, 50, 300 and 100000, each
        // showing how many the player already holds.
        String title = getString(2131755215);
        // The counts for 120, 121 and 118 come from the food tree and the count for 1900 from the
        // collection tree; an entry missing from either tree leaves its count at 0.
        Contact contact = initFoods(2);
        List<Contact> temps = new ArrayList<>();
        int boomCount = 0;
        int cactusCount = 0;
        int chessboardCount = 0;
        if(contact != null){
            List<Contact> subMenus = contact.getSubMenus();
            if(subMenus != null){
                for (Contact subContact : subMenus){
                    if(subContact.getMenuId() == 120){
                        cactusCount = subContact.getAmount();
                    }else if(subContact.getMenuId() == 121){
                        boomCount = subContact.getAmount();
                    }else if(subContact.getMenuId() == 118){
                        chessboardCount = subContact.getAmount();
                    }
                }
            }
        }

        int footballCount = 0;
        Contact cc = initCollect(40);
        if(cc != null){
            List<Contact> subMenus = cc.getSubMenus();
            if(subMenus != null){
                for (Contact ct : subMenus){
                    if(ct.getMenuId() == 1900){
                        footballCount = ct.getAmount();
                        // The search stops at the first 1900 entry it finds.
                        break;
                    }
                }
            }
        }

        Contact petPhotoContact = new Contact(120, getString(2131755242), 80, cactusCount, 2131231742, false, null);
        temps.add(petPhotoContact);
        petPhotoContact = new Contact(121, getString(2131755241), 50, boomCount, 2131231052, false, null);
        temps.add(petPhotoContact);
        // Entry 118 reuses the label and picture of recipe 118 in initCook.
        petPhotoContact = new Contact(118, getString(2131755435), 300, chessboardCount, 2131232066, false, null);
        temps.add(petPhotoContact);
        petPhotoContact = new Contact(1900, getString(2131755158), 100000, footballCount, 2131232604, false, null);
        temps.add(petPhotoContact);
        contact = new Contact(416,title,0,0, 2131232640,true,temps);
        return contact;
    }

    /**
     * 礼物列表：部分作物、羊毛、鸡蛋和烹饪好的食物
     */
    private Contact initGifts(int type) {
        // Gift list 707 built from three sources: crop entries 700, 705 and 706, new wool 708 and
        // egg 709 entries with current counts, and food entries 113 to 119. The crop and food
        // entries are added as the objects from those trees, not copies. Both the crop tree and
        // the food tree must already exist.
        Contact cropContact = GameDBManager.getInstance().getCropsContact();
        List<Contact> contacts = new ArrayList<>();
        for (Contact c : cropContact.getSubMenus()){
            if(c.getMenuId() == 705 || c.getMenuId() == 706 || c.getMenuId() == 700){
                contacts.add(c);
            }
        }
        Contact subContact = new Contact(708,GameDBManager.getString(2131755647), 1000,GameDBManager.getInstance().getWool(),2131232857, false, null);
        contacts.add(subContact);
        subContact = new Contact(709,GameDBManager.getString(2131755206), 500, GameDBManager.getInstance().getEgg(), 2131231310, false, null);
        contacts.add(subContact);
        for (Contact c : GameDBManager.getInstance().getFoodContact().getSubMenus()){
            // Example: stored foods 113 and 119 are included, while 112 and 120 are not.
            if(c.getMenuId() >= 113 && c.getMenuId() <= 119){
                contacts.add(c);
            }
        }
        return new Contact(707,getString(2131755178), 0, 0, 2131231244, true, contacts);
    }

    /**
     * Menu for friend 10005. If married to this friend and the partner is away on a job, only the
     * work group is shown. Otherwise chat, play and gifts are listed, the carpenter tree is put
     * first unless dating this friend, and the dating state adds more entries.
     */
    private Contact initABUPlay(int npcId) {
        List<Contact> playContacts = new ArrayList<>();
        int inLoveFriendId = GameDBManager.getInstance().getInLoveFriendID();
        int marryFriendId = GameDBManager.getInstance().getMarryFriendID();
        // The away check applies only when the marriage is to this friend.
        if(marryFriendId == 10005){
            boolean partnerWork = isPartnerOutWork();
            if(partnerWork){
                Contact localKekeContact = initPartnerWork();
                // The root here passes 0 where the normal menu passes a picture resource.
                playContacts.add(0,localKekeContact);
                return new Contact("" + npcId,0,0,1,0,true,playContacts);
            }
        }
        /**聊天*/
        Contact localKekeContact = new Contact(1450,"聊天", 0, 1, 2131232626, false, null);
        playContacts.add(localKekeContact);

        /**玩耍*/
        localKekeContact = new Contact(1451,"玩耍", 0, 1, 2131231528, false, null);
        playContacts.add(localKekeContact);

        /**给礼物*/
        List<Contact> subLocalKekeContacts = new ArrayList<>();
        // Only the sub-list of the gift tree is kept and rewrapped under 1452.
        localKekeContact = initGifts(47);
        List<Contact> sublist = localKekeContact.getSubMenus();
        subLocalKekeContacts.addAll(sublist);
        localKekeContact = new Contact(1452,"礼物", 0, 1, 2131231526, true, subLocalKekeContacts);

        playContacts.add(localKekeContact);
        // For anyone not dating 10005 the carpenter tree goes to the front, renamed; setMenuName
        // acts on the object initCarpenter returned.
        if(inLoveFriendId != 10005){
            localKekeContact = initCarpenter();
            localKekeContact.setMenuName("建造");
            playContacts.add(0,localKekeContact);
        }
        // 0 means no partner yet, so the dating entry 1456 is offered; dating someone else adds
        // neither 1456 nor the date entries.
        if(inLoveFriendId == 0){
            localKekeContact = new Contact(1456,"交往", 0, 1, 2131231643, false, null);
            playContacts.add(localKekeContact);
        }else if(inLoveFriendId == 10005){
            localKekeContact = new Contact(1453,"吃西餐", 0, 1, 2131232607, false, null);
            playContacts.add(localKekeContact);

            localKekeContact = new Contact(1454,"逛游乐场", 0, 1, 2131230808, false, null);
            playContacts.add(localKekeContact);
            // Once married to this friend, the invite 1455 is replaced by the partner-work group
            // at the front.
            if(marryFriendId != 10005){
                localKekeContact = new Contact(1455,"邀请", 0, 1, 2131231679, false, null);
                playContacts.add(localKekeContact);
            }else{
                Contact contact = initPartnerWork();
                playContacts.add(0,contact);
            }
        }
        // The leading string is the npc id as text, for example 46 becomes "46".
        Contact friendContact = new Contact("" + npcId,0,0,1, 2131231679,true,playContacts);
        return friendContact;
    }

    /**
     * Marks one random collectible from 1905 to 1909 that the player does not hold yet (amount 0)
     * with amount 1, saves the tree and returns that entry. Example: with 1905 and 1907 above 0,
     * the draw is over 1906, 1908 and 1909. Returns null without saving when all five are held,
     * and null after saving when the drawn id has no entry. Precondition: the collection tree must
     * already be stored.
     */
    public Contact addCollection(){
        Contact contact = GameDBManager.getInstance().getCollectContact();
        List<Integer> menuIds = new ArrayList<>();
        menuIds.add(1905);
        menuIds.add(1906);
        menuIds.add(1907);
        menuIds.add(1908);
        menuIds.add(1909);
        List<Integer> includeMenuIds = new ArrayList<>();
        List<Contact> subMenus = contact.getSubMenus();
        for (Contact c : subMenus){
            if(c.getAmount() > 0){
                includeMenuIds.add(c.getMenuId());
            }
        }
        // removeAll compares Integer elements by equals, so ids match by value.
        menuIds.removeAll(includeMenuIds);
        String heads = "";
        for (int id : menuIds){
            heads+= (id+";");
        }
        Contact resultContact = null;
        if(!menuIds.isEmpty()){
            // A new Random each call; nextInt(size) gives an index from 0 to size minus 1.
            int tempMenuId = menuIds.get(new Random().nextInt(menuIds.size()));
            for (Contact c : subMenus){
                if(c.getMenuId() == tempMenuId){
                    c.setAmount(1);
                    resultContact = c;
                }
            }
            GameDBManager.getInstance().setCollectContact(contact);
        }

        return resultContact;
    }

    /**
     * 收藏
     * @return 扩展属性
     */
    private Contact initCollect(int type){
        // Collection tree 1207. The default holds only item 1900, so addCollection can mark 1905
        // to 1909 only if the stored tree already holds those ids.
        Contact contact = GameDBManager.getInstance().getCollectContact();
        if(contact == null) {
            List<Contact> contacts = new ArrayList<>();
            Contact collectContact = new Contact(1900, getString(2131755158), 0, 0, 2131232604, false, null);
            contacts.add(collectContact);
            contact = new Contact(1207, getString(2131755157), 0, 0, 2131231244, true, contacts);
            GameDBManager.getInstance().setCollectContact(contact);
        }
        // The picture set on every call differs from the one the default root is built with.
        contact.setPicResourceID(2131231230);
        contact.setMenuName(getString(2131755157));

        return contact;
    }

    /**
     * NPC menu with chat 1477, play 1478 and gifts 1479. The root's leading string is the literal
     * name, in the slot where the friend menus put the npc type as text.
     */
    private Contact initMilo() {
        String title = "米洛";
        List<Contact> contacts = new ArrayList<>();

        Contact contact = new Contact(1477,"聊天", 0, 1, 2131232626, false, null);
        contacts.add(contact);

        contact = new Contact(1478,"玩耍", 0, 1, 2131231528, false, null);
        contacts.add(contact);

        List<Contact> subContacts = new ArrayList<>();
        Contact subContact = initGifts(65);
        subContacts.addAll(subContact.getSubMenus());
        contact = new Contact(1479,"礼物", 0, 1, 2131231526, true, subContacts);
        contacts.add(contact);

        return new Contact(title,0,0,1, 0,true,contacts);
    }

    /**
     * Same three entries and ids as initMilo; getDataByType sends both 71 and 72 here.
     */
    private Contact initMieMie() {
        String title = "屯子";
        List<Contact> contacts = new ArrayList<>();

        Contact contact = new Contact(1477,"聊天", 0, 1, 2131232626, false, null);
        contacts.add(contact);

        contact = new Contact(1478,"玩耍", 0, 1, 2131231528, false, null);
        contacts.add(contact);

        List<Contact> subContacts = new ArrayList<>();
        Contact subContact = initGifts(73);
        subContacts.addAll(subContact.getSubMenus());
        contact = new Contact(1479,"礼物", 0, 1, 2131231526, true, subContacts);
        contacts.add(contact);

        return new Contact(title,0,0,1, 0,true,contacts);
    }

    /**
     * Adds task entry 1486 in front of the shared chat, play and gift entries.
     */
    private Contact initBearman() {
        String title = "熊先生";
        List<Contact> contacts = new ArrayList<>();

        Contact contact = new Contact(1486,"委托", 0, 1, 2131232014, false, null);
        contacts.add(contact);

        contact = new Contact(1477,"聊天", 0, 1, 2131232626, false, null);
        contacts.add(contact);

        contact = new Contact(1478,"玩耍", 0, 1, 2131231528, false, null);
        contacts.add(contact);

        List<Contact> subContacts = new ArrayList<>();
        Contact subContact = initGifts(67);
        subContacts.addAll(subContact.getSubMenus());
        contact = new Contact(1479,"礼物", 0, 1, 2131231526, true, subContacts);
        contacts.add(contact);

        return new Contact(title,0,0,1, 0,true,contacts);
    }


    /**
     * Same shape as initMilo, with chat, play and gifts only.
     */
    private Contact initBearwoman() {
        String title = "熊太太";
        List<Contact> contacts = new ArrayList<>();


        Contact contact = new Contact(1477,"聊天", 0, 1, 2131232626, false, null);
        contacts.add(contact);

        contact = new Contact(1478,"玩耍", 0, 1, 2131231528, false, null);
        contacts.add(contact);

        List<Contact> subContacts = new ArrayList<>();
        Contact subContact = initGifts(69);
        subContacts.addAll(subContact.getSubMenus());
        contact = new Contact(1479,"礼物", 0, 1, 2131231526, true, subContacts);
        contacts.add(contact);

        return new Contact(title,0,0,1, 0,true,contacts);
    }

    /**
     * Buy-fish group first, then task 1486 and the shared chat, play and gift entries.
     */
    private Contact initFishBoss() {
        String title = "鱼老板";
        List<Contact> contacts = new ArrayList<>();

        Contact contact = initBuyFish();
        contacts.add(contact);

        contact = new Contact(1486,"委托", 0, 1, 2131232014, false, null);
        contacts.add(contact);

        contact = new Contact(1477,"聊天", 0, 1, 2131232626, false, null);
        contacts.add(contact);

        contact = new Contact(1478,"玩耍", 0, 1, 2131231528, false, null);
        contacts.add(contact);

        List<Contact> subContacts = new ArrayList<>();
        Contact subContact = initGifts(63);
        subContacts.addAll(subContact.getSubMenus());
        contact = new Contact(1479,"礼物", 0, 1, 2131231526, true, subContacts);
        contacts.add(contact);

        return new Contact(title,0,0,1, 0,true,contacts);
    }

    /**
     * Wraps today's fish selection in group 1485; it is rebuilt on every call, so the list follows
     * the current date.
     */
    private Contact initBuyFish() {
        List<Contact> subMenus = getFishSellList();
        Contact contact = new Contact(1485,"买鱼", 0, 1, 2131231369, true, subMenus);
        return contact;
    }

    /**
     * 以当天日期为种子，从前10条鱼中随机选出最多3条出售，价格翻倍
     */
    public List<Contact> getFishSellList() {
        // Returns an empty list when no fish list is stored.
        List<Contact> fishList = GameDBManager.getInstance().getFishList();
        if(fishList == null){
            return new ArrayList<>();
        }

        // Only the first ten stored fish are candidates; with six stored fish, all six are.
        int maxcount = Math.min(10, fishList.size());
        List<Contact> fishs = new ArrayList<>();
        for (int i = 0; i<maxcount; i++){
            fishs.add(fishList.get(i));
        }

        // The seed is the month and day, so the same fish are drawn all day and the pick changes
        // when the date does; for example a date giving "0315" parses to seed 315. If parsing
        // throws, the seed stays 0.
        String date = new SimpleDateFormat("MMdd", Locale.getDefault()).format(new Date());
        int dateValue = 0;
        try{
            dateValue = Integer.parseInt(date);
        }catch (Exception e){
        }

        // A one-element array lets lcgNext advance the seed in place across the draws.
        int[] seed = new int[]{dateValue};

        List<Contact> noSelect = new ArrayList<>();
        int size  = 3;
        // At most three fish are sold; with two candidates only two are drawn.
        size = Math.min(size, fishs.size());
        for (int i = 0; i<size; i++){
            // Masking with 0x7fffffff clears the sign bit so the modulo is never negative. Worked
            // draw with seed 315 and ten candidates: 315 * 1103515245 + 12345 wraps to -285036456,
            // masking gives 1862447192, and 1862447192 % 10 is 2, so the third candidate is
            // picked.
            int position = (lcgNext(seed) & 0X7fffffff) % fishs.size();
            Contact contact = fishs.get(position);
            // Each picked fish gets twice the value it had and a shop count from getFishShopNum
            // for its draw slot 0, 1 or 2.
            contact.setValue(contact.getValue() * 2);
            contact.setAmount(GameDBManager.getInstance().getFishShopNum(i));
            noSelect.add(contact);
            // Removing the pick stops the same fish being drawn twice; the next modulo uses the
            // smaller size.
            fishs.remove(position);
        }
        return noSelect;
    }

    /**线性同余随机数，种子保存在数组第一位*/
    private int lcgNext(int[] mSeed){
        // int arithmetic wraps modulo 2 to the 32nd, which is part of the generator; switching to
        // long would change every sequence and so today's fish.
        return mSeed[0] = mSeed[0] * 1103515245 + 12345;
    }

    /**
     * Adds meal 1480 and help 1481 before the shared chat, play and gift entries.
     */
    private Contact initMashu() {
        String title = "麻薯";
        List<Contact> contacts = new ArrayList<>();

        Contact contact = new Contact(1480,"用餐", 0, 1, 2131232684, false, null);
        contacts.add(contact);

        contact = new Contact(1481,"帮忙", 0, 1, 2131231644, false, null);
        contacts.add(contact);

        contact = new Contact(1477,"聊天", 0, 1, 2131232626, false, null);
        contacts.add(contact);

        contact = new Contact(1478,"玩耍", 0, 1, 2131231528, false, null);
        contacts.add(contact);

        List<Contact> subContacts = new ArrayList<>();
        Contact subContact = initGifts(61);
        subContacts.addAll(subContact.getSubMenus());
        contact = new Contact(1479,"礼物", 0, 1, 2131231526, true, subContacts);
        contacts.add(contact);

        return new Contact(title,0,0,1, 0,true,contacts);
    }

    /**
     * The first entry reuses id 904 and its picture, the same id initCarShopData removes from the
     * type 10 car shop; chat, play and gifts use 1460 to 1462.
     */
    private Contact initXiaoDouPlay() {
        List<Contact> friendList = new ArrayList<>();

        Contact contact = new Contact(904,"雪糕车", 0, 1, 2131231066, false, null);
        friendList.add(contact);

        Contact friendContact = new Contact(1460,"聊天", 0, 1, 2131232626, false, null);
        friendList.add(friendContact);

        friendContact = new Contact(1461,"玩耍", 0, 1, 2131231528, false, null);
        friendList.add(friendContact);

        /**给礼物*/
        List<Contact> subLocalKekeContacts = new ArrayList<>();
        Contact localKekeContact = initGifts(55);
        List<Contact> sublist = localKekeContact.getSubMenus();
        subLocalKekeContacts.addAll(sublist);
        localKekeContact = new Contact(1462,"礼物", 0, 1, 2131231526, true, subLocalKekeContacts);
        friendList.add(localKekeContact);

        return new Contact("小豆",0,0,1, 0,true,friendList);
    }

    /**
     * Chat, play and gifts only, as 1470 to 1472, with no dating or marriage branches.
     */
    private Contact initQiuQiuPlay() {
        List<Contact> friendList = new ArrayList<>();

        Contact friendContact = new Contact(1470,"聊天", 0, 1, 2131232626, false, null);
        friendList.add(friendContact);

        friendContact = new Contact(1471,"玩耍", 0, 1, 2131231528, false, null);
        friendList.add(friendContact);

        /**给礼物*/
        List<Contact> subLocalKekeContacts = new ArrayList<>();
        Contact localKekeContact = initGifts(57);
        subLocalKekeContacts.addAll(localKekeContact.getSubMenus());
        localKekeContact = new Contact(1472,"礼物", 0, 1, 2131231526, true, subLocalKekeContacts);
        friendList.add(localKekeContact);

        return new Contact("球球",0,0,1, 0,true,friendList);
    }

    /**车站*/
    private Contact initStation() {
        // Three tickets, 1802 at 200, 1801 at 350 and 1800 at 500, each with count 1; root id 416
        // and its picture match entry 416 in the outing menu.
        List<Contact> contacts = new ArrayList<>();

        Contact contact = new Contact(1802,getString(2131755470), 200, 1, 2131231361, false, null);
        contacts.add(contact);
        contact = new Contact(1801,getString(2131755468), 350, 1, 2131232393, false, null);
        contacts.add(contact);
        contact = new Contact(1800,getString(2131755467), 500, 1, 2131231335, false, null);
        contacts.add(contact);

        return new Contact(416,getString(2131755556), 0, 0, 2131232640, true, contacts);
    }

    /**
     * Menu for friend 10004. The ticket group from initStation, renamed, leads the list except
     * when PetGameUtils.isLateNight() is true. Unlike the other friend menus there is no
     * partner-work handling: when married to 10004 the invite 1445 is simply left out.
     */
    private Contact initTuTuPlay(int type) {
        List<Contact> contacts = new ArrayList<>();
        if(!PetGameUtils.isLateNight()){
            Contact stationPlay = initStation();
            stationPlay.setMenuName("买票");
            contacts.add(stationPlay);
        }

         /**聊天*/
        Contact friendContact = new Contact(1440,"聊天", 0, 1, 2131232626, false, null);
        contacts.add(friendContact);

        friendContact = new Contact(1441,"玩耍", 0, 1, 2131231528, false, null);
        contacts.add(friendContact);

        /**礼物*/
        List<Contact> subLocalKekeContacts = new ArrayList<>();
        Contact localKekeContact = initGifts(38);
        List<Contact> sublist = localKekeContact.getSubMenus();
        subLocalKekeContacts.addAll(sublist);
        localKekeContact = new Contact(1442,"礼物", 0, 1, 2131231526, true, subLocalKekeContacts);
        contacts.add(localKekeContact);
        int loveFriendId = GameDBManager.getInstance().getInLoveFriendID();
        int marryId = GameDBManager.getInstance().getMarryFriendID();
        // Single players get dating entry 1446; when dating this friend, the meal and amusement
        // entries are shown instead.
        if(loveFriendId == 0){
            friendContact = new Contact(1446,"交往", 0, 1, 2131231643, false, null);
            contacts.add(friendContact);
        }else if(loveFriendId == 10004){
            /**吃西餐*/
            friendContact = new Contact(1443, "吃西餐", 0, 1, 2131232607, false, null);
            contacts.add(friendContact);

            /**游乐场*/
            friendContact = new Contact(1444,"逛游乐场", 0, 1, 2131230808, false, null);
            contacts.add(friendContact);

            /**邀请*/
            if(marryId != 10004){
                friendContact = new Contact(1445,"邀请", 0, 1, 2131231679, false, null);
                contacts.add(friendContact);
            }
        }
        Contact friendContact1 = new Contact("" + type,0,0,1, 2131231679,true,contacts);
        return friendContact1;
    }

    /**
     * Same flow as initXiaoXiongPlay for friend 10003, with ids 1430 to 1436.
     */
    private Contact initKekePlay(int type) {
        List<Contact> contacts = new ArrayList<>();
        boolean partnerWork = false;
        int marryFriendId = GameDBManager.getInstance().getMarryFriendID();
        if(marryFriendId == 10003 ){
            partnerWork =  isPartnerOutWork();
            if(partnerWork){
                Contact contact1 = initPartnerWork();
                contacts.add(0,contact1);
                return new Contact("" + type,0,0,1,0,true,contacts);
            }
        }
        /**聊天*/
        Contact friendContact = new Contact(1430,"聊天", 0, 1, 2131232626, false, null);
        contacts.add(friendContact);

        friendContact = new Contact(1431,"玩耍", 0, 1, 2131231528, false, null);
        contacts.add(friendContact);

        /**给礼物*/
        List<Contact> subLocalKekeContacts = new ArrayList<>();
        Contact localKekeContact = initGifts(33);
        List<Contact> sublist = localKekeContact.getSubMenus();
        subLocalKekeContacts.addAll(sublist);
        localKekeContact = new Contact(1432,"礼物", 0, 1, 2131231526, true, subLocalKekeContacts);
        contacts.add(localKekeContact);
        int loveFriendId = GameDBManager.getInstance().getInLoveFriendID();
        if(loveFriendId == 0){
            friendContact = new Contact(1436,"交往", 0, 1, 2131231643, false, null);
            contacts.add(friendContact);
        }else if(loveFriendId == 10003){
            /**吃西餐*/
            friendContact = new Contact(1433, "吃西餐", 0, 1, 2131232607, false, null);
            contacts.add(friendContact);

            /**游乐场*/
            friendContact = new Contact(1434,"逛游乐场", 0, 1, 2131230808, false, null);
            contacts.add(friendContact);

            /**邀请*/
            if(marryFriendId != 10003){
                friendContact = new Contact(1435,"邀请", 0, 1, 2131231679, false, null);
                contacts.add(friendContact);
            }else{
                Contact contact10 = initPartnerWork();
                contacts.add(0,contact10);
            }
        }
        Contact friendContact1 = new Contact("" + type,0,0,1, 2131231679,true,contacts);
        return friendContact1;
    }

    /**
     * Friend 10002 with ids 1420 to 1426; the dating branch offers meal 1423 and either invite
     * 1425 or the work group, but no amusement entry, so 1424 is never created.
     */
    private Contact initNaNaPlay(int type) {
        List<Contact> contacts = new ArrayList<>();
        boolean partnerWork = false;
        int marryFriendId = GameDBManager.getInstance().getMarryFriendID();
        if(marryFriendId == 10002 ){
            partnerWork =  isPartnerOutWork();
            if(partnerWork){
                Contact contact1 = initPartnerWork();
                contacts.add(0,contact1);
                return new Contact("" + type,0,0,1,0,true,contacts);
            }
        }

        /**聊天*/
        Contact friendContact = new Contact(1420,"聊天", 0, 1, 2131232626, false, null);
        contacts.add(friendContact);

        friendContact = new Contact(1421,"玩耍", 0, 1, 2131231528, false, null);
        contacts.add(friendContact);

        /**给礼物*/
        List<Contact> subLocalKekeContacts = new ArrayList<>();
        Contact localKekeContact = initGifts(28);
        List<Contact> sublist = localKekeContact.getSubMenus();
        subLocalKekeContacts.addAll(sublist);
        localKekeContact = new Contact(1422,"礼物", 0, 1, 2131231526, true, subLocalKekeContacts);
        contacts.add(localKekeContact);
        int loveFriendId = GameDBManager.getInstance().getInLoveFriendID();
        if(loveFriendId == 0){
            friendContact = new Contact(1426,"交往", 0, 1, 2131231643, false, null);
            contacts.add(friendContact);
        }else if(loveFriendId == 10002){
            /**吃西餐*/
            friendContact = new Contact(1423, "吃西餐", 0, 1, 2131232607, false, null);
            contacts.add(friendContact);

            /**邀请*/
            if(marryFriendId != 10002){
                friendContact = new Contact(1425,"邀请", 0, 1, 2131231679, false, null);
                contacts.add(friendContact);
            }else{
                Contact contact10 = initPartnerWork();
                contacts.add(0,contact10);
            }
        }
        Contact friendContact1 = new Contact("" + type,0,0,1, 2131231679,true,contacts);
        return friendContact1;
    }

    /**
     * Friend 10001 with ids 1410 to 1416, in the same order as the other dating friends.
     */
    private Contact initXiaoLePlay(int type) {
        List<Contact> contacts = new ArrayList<>();
        boolean partnerWork = false;
        int marryFriendId = GameDBManager.getInstance().getMarryFriendID();
        if(marryFriendId == 10001 ){
            partnerWork =  isPartnerOutWork();
            if(partnerWork){
                Contact contact1 = initPartnerWork();
                contacts.add(0,contact1);
                return new Contact("" + type,0,0,1,0,true,contacts);
            }
        }

        /**聊天*/
        Contact friendContact = new Contact(1410,"聊天", 0, 1, 2131232626, false, null);
        contacts.add(friendContact);

        friendContact = new Contact(1411,"玩耍", 0, 1, 2131231528, false, null);
        contacts.add(friendContact);

        /**给礼物*/
        List<Contact> subLocalKekeContacts = new ArrayList<>();
        Contact localKekeContact = initGifts(27);
        List<Contact> sublist = localKekeContact.getSubMenus();
        subLocalKekeContacts.addAll(sublist);
        localKekeContact = new Contact(1412,"礼物", 0, 1, 2131231526, true, subLocalKekeContacts);
        contacts.add(localKekeContact);

        int loveFriendId = GameDBManager.getInstance().getInLoveFriendID();
        if(loveFriendId == 0){
            friendContact = new Contact(1416,"交往", 0, 1, 2131231643, false, null);
            contacts.add(friendContact);
        }else if(loveFriendId == 10001){
            /**吃西餐*/
            friendContact = new Contact(1413, "吃西餐", 0, 1, 2131232607, false, null);
            contacts.add(friendContact);

            /**游乐场*/
            friendContact = new Contact(1414,"逛游乐场", 0, 1, 2131230808, false, null);
            contacts.add(friendContact);

            /**邀请*/
            if(marryFriendId != 10001){
                friendContact = new Contact(1415,"邀请", 0, 1, 2131231679, false, null);
                contacts.add(friendContact);
            }else{
                Contact contact10 = initPartnerWork();
                contacts.add(0,contact10);
            }
        }
        Contact friendContact1 = new Contact("" + type,0,0,1, 2131231679,true,contacts);
        return friendContact1;
    }

    /**
     * True only for job ids 2402 to 2405; 2401, 0 or any other id counts as not away, so the full
     * friend menu is shown.
     */
    private boolean isPartnerOutWork() {
        boolean partnerWork;
        int workID = GameDBManager.getInstance().getPartnerWorkID();
        if(workID == 2402 || workID == 2403 || workID == 2404|| workID == 2405){
            partnerWork = true;
        }else{
            partnerWork = false;
        }
        return partnerWork;
    }

    /**
     * Menu for friend 10000, ids 1401 to 1407. Married to this friend with the partner away
     * returns only the work group. Otherwise chat, play and gifts, then 1407 if single, or 1404,
     * 1405 and either invite 1406 or the work group at index 0 if dating this friend. The root
     * passes 0 where most other friend builders pass a picture resource.
     */
    private Contact initXiaoXiongPlay(int type) {
        List<Contact> contacts = new ArrayList<>();
        boolean partnerWork = false;
        int marryFriendId = GameDBManager.getInstance().getMarryFriendID();
        if(marryFriendId == 10000 ){
            partnerWork =  isPartnerOutWork();
            if(partnerWork){
                Contact contact1 = initPartnerWork();
                contacts.add(0,contact1);
                return new Contact("" + type,0,0,1,0,true,contacts);
            }
        }
        /**聊天*/
        Contact friendContact = new Contact(1401,"聊天", 0, 1, 2131232626, false, null);
        contacts.add(friendContact);

        friendContact = new Contact(1402,"玩耍", 0, 1, 2131231528, false, null);
        contacts.add(friendContact);

        /**给礼物*/
        List<Contact> subLocalKekeContacts = new ArrayList<>();
        Contact localKekeContact = initGifts(26);
        List<Contact> sublist = localKekeContact.getSubMenus();
        subLocalKekeContacts.addAll(sublist);
        localKekeContact = new Contact(1403,"礼物", 0, 1, 2131231526, true, subLocalKekeContacts);
        contacts.add(localKekeContact);
        int loveFriendId = GameDBManager.getInstance().getInLoveFriendID();
        if(loveFriendId == 0){
            friendContact = new Contact(1407,"交往", 0, 1, 2131231643, false, null);
            contacts.add(friendContact);
        }else if(loveFriendId == 10000){
            /**吃西餐*/
            friendContact = new Contact(1404, "吃西餐", 0, 1, 2131232607, false, null);
            contacts.add(friendContact);

            /**游乐场*/
            friendContact = new Contact(1405,"逛游乐场", 0, 1, 2131230808, false, null);
            contacts.add(friendContact);

            /**邀请*/
            if(marryFriendId != 10000){
                friendContact = new Contact(1406,"邀请", 0, 1, 2131231679, false, null);
                contacts.add(friendContact);
            }else{
                Contact contact10 = initPartnerWork();
                contacts.add(0,contact10);
            }
        }
        Contact friendContact1 = new Contact(""+type,0,0,1, 0,true,contacts);
        return friendContact1;
    }

    /**
     * Work choice group 2400 with jobs 2401 to 2405, rebuilt on each call; only the job equal to
     * the saved partner work id is selected, so with id 0 none is.
     */
    private Contact initPartnerWork() {
        int workID = GameDBManager.getInstance().getPartnerWorkID();
        List<Contact> amusementList = new ArrayList<>();
        Contact amusementContact = new Contact(2401,getString(2131755445), 0, 0, 2131231026, false, null);
        amusementList.add(amusementContact);
        amusementContact = new Contact(2402,getString(2131755446), 0, 0, 2131232342, false, null);
        amusementList.add(amusementContact);
        amusementContact = new Contact(2403,getString(2131755447), 0, 0, 2131231152, false, null);
        amusementList.add(amusementContact);
        amusementContact = new Contact(2404,getString(2131755448), 0, 0, 2131231369, false, null);
        amusementList.add(amusementContact);
        amusementContact = new Contact(2405,getString(2131755449), 0, 0, 2131231976, false, null);
        amusementList.add(amusementContact);
        for (Contact c : amusementList){
            c.setSelected(workID == c.getMenuId());
        }
        return new Contact(2400,getString(2131755444), 0, 0, 2131231248,true,amusementList);
    }

    /**
     * Material tree 1208, cached; the defaults 1902 and 1903 start at count 0. The picture set on
     * every call differs from the default root's picture.
     */
    public Contact initMaterial() {
        Contact contact = GameDBManager.getInstance().getMaterialContact();
        if(contact == null){
            List<Contact> contacts = new ArrayList<>();
            Contact collectContact = new Contact(1902, getString(2131755370), 0, 0, 2131232649, false, null);
            contacts.add(collectContact);
            collectContact = new Contact(1903, getString(2131755371), 0, 0, 2131232739, false, null);
            contacts.add(collectContact);

            contact = new Contact(1208,getString(2131755355), 0, 0, 2131231244, true, contacts);
            GameDBManager.getInstance().setMaterialContact(contact);
        }
        contact.setPicResourceID(2131231976);
        contact.setMenuName(getString(2131755355));
        return contact;
    }
    /**池塘*/
    private Contact initPond(){
        // Pond menu: fish feed 1209 with its count, then the crop-tree entries for which
        // PetGameUtils.isInSeasonRange(menuId) is true. The crop tree is fetched through
        // getDataByType(34), which returns it unchanged.
        List<Contact> contacts = new ArrayList<>();
        Contact contact= new Contact(1209,"鱼饲料", 100, GameDBManager.getInstance().getFishFeedNum(), 2131231412, false, null);
        contacts.add(contact);
        Contact crops = getDataByType(34);
        List<Contact> fishss = crops.getSubMenus();
        for(Contact f : fishss){
            if(PetGameUtils.isInSeasonRange(f.getMenuId())){
                contacts.add(f);
            }
        }
        // Root id 1204 is also the backpack root id.
        return new Contact(1204,"返回",0,0,0,true,contacts);
    }

    /**狗粮*/
    public Contact initDogFood(){
        // Meat 104 and dog food 1313 with their current counts and value 0; root 1314 uses the
        // dog-food picture.
        List<Contact> contacts = new ArrayList<>();
        int meat = GameDBManager.getInstance().getMeatCount();
        int dogFood = GameDBManager.getInstance().getDogFood();
        Contact contact = new Contact(104,getString(2131755380), 0, meat, 2131231987, false, null);
        contacts.add(contact);

        contact = new Contact(1313,getString(2131755191), 0, dogFood, 2131231263, false, null);
        contacts.add(contact);

        return new Contact(1314,getString(2131755219),0,0,2131231263,true,contacts);
    }


    /**附近*/
    public Contact initNearBy(){
        // Nearby menu 2300 with entries 2301 to 2306, where 2304 is the money-gift group from
        // initMoneyGift.
        List<Contact> contacts = new ArrayList<>();
        Contact contact = new Contact(2301,getString(2131755631), 0, 0, 2131232626, false, null);
        contacts.add(contact);
        contact = new Contact(2302,getString(2131755621), 0, 0, 2131232712, false, null);
        contacts.add(contact);
        contact = new Contact(2303,getString(2131755630), 0, 0, 2131231528, false, null);
        contacts.add(contact);
        contact = initMoneyGift();
        contacts.add(contact);
        contact = new Contact(2305,getString(2131755622), 0, 0, 2131231527, false, null);
        contacts.add(contact);
        contact = new Contact(2306,getString(2131755629), 0, 0, 2131231973, false, null);
        contacts.add(contact);
         return new Contact(2300,getString(2131755620),0,0,2131231263,true,contacts);
    }

    /**
     * @return 扩展属性
     */
    public Contact initMoneyGift(){
        // Gift choices 2307, 2308 and 2309 carry values 200, 2000 and 10000; 2310 and 2311 carry
        // 0.
        List<Contact> contacts = new ArrayList<>();
        Contact contact = new Contact(2307,getString(2131755624), 200, 0, 2131231569, false, null);
        contacts.add(contact);
        contact = new Contact(2308,getString(2131755625), 2000, 0, 2131231228, false, null);
        contacts.add(contact);
        contact = new Contact(2309,getString(2131755626), 10000, 0, 2131231229, false, null);
        contacts.add(contact);
        contact = new Contact(2310,getString(2131755627), 0, 0, 2131232391, false, null);
        contacts.add(contact);
        contact = new Contact(2311,getString(2131755628), 0, 0, 2131232066, false, null);
        contacts.add(contact);
        return new Contact(2304,getString(2131755623),0,0,2131232016,true,contacts);
    }

    /**
     * Returns the resource text, or an empty label when init has not run or the lookup throws, so
     * a bad resource id shows as a blank label rather than an exception.
     */
    public String getString(int resource){
        if(mContext == null){
            return "";
        }
        String content = "";
        try {
            content = PetApplication.instance.getString(resource);
        }catch (Exception e){
        }
        return content;
    }

    public Contact initCarpenter() {
        // Carpenter tree 417, cached, with five groups keyed by the second number 300 to 304. The
        // first item of groups 300, 301, 303 and 304 uses the longer constructor with 1 in the
        // count slot and a true flag; the other items take a cost from GameDBManager.getValue with
        // three numbers, and group 302 has no such first item.
        Contact contact = GameDBManager.getInstance().getCarpenterContact();
        if(contact == null){
            List<Contact> subs = new ArrayList<>();
            Contact groundContact = new Contact(2100, 300, "自然步行径", 4,0, 1000,1,2131232452, true, false,null);
            subs.add(groundContact);

            // The getValue arguments differ per item, for example (20,0,0) here and (0,20,0) for
            // 2102.
            groundContact = new Contact(2101, 300, "木板步行路", 4,GameDBManager.getValue(20,0,0), 8000,0, 2131232453, false, null);
            subs.add(groundContact);
            groundContact = new Contact(2102,  300,"砖石路", 5,GameDBManager.getValue(0,20,0), 10000,0, 2131232454, false, null);
            subs.add(groundContact);
            groundContact = new Contact(2103, 300, "水泥路", 5,GameDBManager.getValue(0,30,0), 20000,0, 2131232455, false, null);
            subs.add(groundContact);

            groundContact = new Contact(2104, 301, "经典车库", 4,0, 1000,1,2131231539, true, false,null);
            subs.add(groundContact);
            groundContact = new Contact(2105, 301, "原木车库", 4,GameDBManager.getValue(30,0,0), 5000,0, 2131231540, false, null);
            subs.add(groundContact);
            groundContact = new Contact(2106, 301, "砖石车库", 5,GameDBManager.getValue(0,30,0), 10000,0, 2131231541, false, null);
            subs.add(groundContact);

            groundContact = new Contact(2108, 302,"三叶草花圃", 6, GameDBManager.getValue(18,8,0),50000,0, 2131231543, false, null);
            subs.add(groundContact);
            groundContact = new Contact(2109, 302,"向日葵花圃", 6, GameDBManager.getValue(18,8,0) , 50000,0, 2131231544, false, null);
            subs.add(groundContact);
            groundContact = new Contact(2110, 302,"薰衣草花圃", 6, GameDBManager.getValue(18,8,0) , 80000,0, 2131231545, false, null);
            subs.add(groundContact);
            groundContact = new Contact(2111, 302,"小白花花圃", 6, GameDBManager.getValue(20,10,0) , 80000,0, 2131231546, false, null);
            subs.add(groundContact);

            groundContact = new Contact(2112,303,"白色栅栏", 4,0,1000,1,2131231357, true, false,null);
            subs.add(groundContact);
            groundContact = new Contact(2113, 303, "原木栅栏", 4,GameDBManager.getValue(20,0,0), 5000,0, 2131231358, false, null);
            subs.add(groundContact);
            groundContact = new Contact(2114, 303, "石墙", 6,GameDBManager.getValue(15,10,0), 20000,0, 2131231359, false, null);
            subs.add(groundContact);
            groundContact = new Contact(2115, 303, "绿篱栅栏", 6,GameDBManager.getValue(30,10,0), 30000,0, 2131231360, false, null);
            subs.add(groundContact);

            groundContact = new Contact(2116, 304, "小房子", 4,0,1000,1,2131231707, true, false,null);
            subs.add(groundContact);
            groundContact = new Contact(2117, 304, "小木屋", 4, GameDBManager.getValue(50,0,0),200000,0, 2131231708, false, null);
            subs.add(groundContact);
            groundContact = new Contact(2118, 304, "砖石屋", 5, GameDBManager.getValue(0,50,0),300000,0, 2131231709, false, null);
            subs.add(groundContact);
            groundContact = new Contact(2119, 304, "简约别墅", 6, GameDBManager.getValue(50,80,0),1000000,0, 2131231710, false, null);
            subs.add(groundContact);

            // Same root id 417 and label as the plain child 417 in the outing menu; initABUPlay
            // renames this object when it puts it at the front of that friend's menu.
            contact = new Contact(417,getString(2131755124), 0, 0, 2131231070, true, subs);
            GameDBManager.getInstance().setCarpenterContact(contact);
        }
        // Reset on every call, which also undoes any rename a caller applied earlier to the same
        // object.
        contact.setPicResourceID(2131231070);
        contact.setMenuName(getString(2131755124));
        return contact;
    }
}
