/*
 * Holds the app's shared identifiers: storage names and keys, event codes, resource-type codes,
 * screen-switch keys, scene ids, character ids, list ids, request codes and the paths of bundled
 * pages. It has no methods and no mutable state, and every field is a public static final String
 * or int. Java copies such compile-time constants into each class that reads them, so a changed
 * value takes effect only once all users are recompiled. Within each group the numbers are
 * distinct, but groups reuse the same numbers (scene 13 and list 13, for example), so a value only
 * means something together with the group it is read as.
 */
package com.obrenix.phonegt;

/**
 * 公用常量区
 * 如果无法定义为final，请注明
 */
public class Constants {
    /**
     * 场景标记id Start
     */

    public static final String APP_PREFERENCE_NAME = "app_preference";
    /**
     * These strings are the names under which data is stored and read back; renaming one means
     * code using the new string no longer finds anything saved under the old one.
     */
    public static final String SP_USER_INFO_JSON = "user";
    public static final String SP_FILE_BASIC_INFO = "basic_info";
    public static final String SP_KEY_USER_TOKEN = "temp_t";
    public static final String SP_LAST_CHECK = "last";
    public static final String SP_FISH_POND_CACHE = "fish_pond_cache";
    /**
     * This code of 1000 sits far below the 666666 to 666689 range that the other event codes
     * share, so it cannot collide with them.
     */
    public static final int EVENT_GOBACKTO_NORMAL = 1000;   // 回到初始页面
    public static final String PET_PREFERENCE_NAME = "pet_preference";
    public static final String FOREST_PREFERENCE_NAME = "forest_preference";
    /**
     * Each of these three values is the same as the tail of its own constant name, so the name and
     * the stored string stay easy to match.
     */
    public static final String V1000032_PREFERENCE_NAME = "V1000032";
    public static final String V1000024_PREFERENCE_NAME = "V1000024";
    public static final String V1000014_PREFERENCE_NAME = "V1000014";
    //others
    public static final String OTHER_PREFERENCE_NAME = "other_preference";
    public static final String OTHER_PET_PREFERENCE_NAME = "otherpet_preference";
    /**
     * The event codes here, together with those in the business-logic block below, fill 666666 to
     * 666689 with no repeats; the next unused number is 666690, and reusing one would let a
     * receiver mistake one event for another.
     */
    public static final int MONEY_CHANGE = 666671;
    public static final int PET_CHANGE = 666672;                    // 宠物状态
    public static final int RESTART_APP = 666676;                   // 重启
    public static final int TICKET_CHANGE = 666677;
    public static final int MONEY_ADD = 666678;
    public static final int ADD_MONEY = 666666;
    public static final int ON_RESUME = 666679;
    public static final int ON_PAUSE = 666680;
    /**
     * Value types number the currency and material combinations from 0 to 8, and each name lists
     * what the value involves; for example, 7 covers money plus wood, stone and gear, while 8
     * drops the wood.
     */
    public static final int VALUE_TYPE_MONEY = 0;
    public static final int VALUE_TYPE_TICKET = 1;
    public static final int VALUE_TYPE_WOOL = 2;
    public static final int VALUE_TYPE_MONEY_WOOL = 3;
    public static final int VALUE_TYPE_MONEY_WOOD = 4;
    public static final int VALUE_TYPE_MONEY_STONE = 5;
    public static final int VALUE_TYPE_MONEY_WOOD_STONE = 6;
    public static final int VALUE_TYPE_MONEY_WOOD_STONE_GEAR = 7;
    public static final int VALUE_TYPE_MONEY_STONE_GEAR = 8;
    /**
     * Keys for values passed along when switching screens; the sender and the receiver must use
     * the same constant, because a mismatched string simply finds no value.
     */
    public static final String INTENT_PARAMS_MENU = "menu";               //菜单
    public static final String INTENT_PARAMS_PAGE = "page";               //跳转页
    public static final String INTENT_PARAMS_SCENE_ID = "scene_id";       //场景ID
    public static final String INTENT_PARAMS_PIC_ID = "pic_id";       //图片ID
    public static final String INTENT_PARAMS_SHOWTIPS = "showtips";       //显示提示
    public static final String INTENT_PARAMS_SWEEP_SHIT = "sweep_shit";       //清除粑粑
    public static final String INTENT_PARAMS_MENU_ID = "menu_id";
    public static final String INTENT_PARAMS_MENU_TITLE = "menu_title";

    /**
     * The scene ids in this block and the next together cover 0 to 26, each used exactly once; an
     * inside scene has its own id apart from its outside one, such as market 10 and market inside
     * 20.
     */
    public static final int SCENE_GARDENING_SHOP_INSIDE = 13;
    public static final int SCENE_MARKET_INSIDE = 20;
    public static final int SCENE_PET_SHOP_INSIDE = 21;
    public static final int SCENE_CHURCH = 22;
    public static final int SCENE_WASH = 23;
    public static final int SCENE_OUT_HOME = 24;
    public static final int SCENE_TRAVEL = 26;
    //宠物特效
    public static final int SCENE_EAT_MEDICINE = 1;         //吃药
    public static final int SCENE_GO_TO_HOSPITAL = 2;       //进医院
    public static final int SCENE_COURTYYARD = 3;           //中庭
    public static final int SCENE_GETOUT = 4;       // 出门
    public static final int SCENE_CLOTH_SHOP_INSIDE = 5;    // 服装店
    public static final int SCENE_GARDENING_SHOP = 6;   //园艺店
    public static final int SCENE_CLOTH_SHOP = 7;   // 服装店
    public static final int SCENE_PARK = 8;     //公园
    public static final int SCENE_AMUSEMENT_PARK = 9;       // 游乐园
    public static final int SCENE_MARKET = 10;   // 市场
    public static final int SCENE_MALL = 11;    //商场
    public static final int SCENE_SPA = 12;      // 温泉
    public static final int SCENE_CAR_SHOP = 14;     //车行
    public static final int SCENE_FURNITURE_SHOP = 15;     //家居店
    public static final int SCENE_PET_SHOP = 16;     //宠物店
    public static final int SCENE_SCHOOL = 17;     //学校
    public static final int SCENE_HOSPITAL_OUTSIDE = 18;     // outside
    public static final int SCENE_NORMAL = 19;  //无场景

    public static final int SCENE_EAT_FOOD = 25;   // 吃东西

    /**
     * Scene 0 is a real scene here, so 0 cannot stand for "no scene"; SCENE_NORMAL, 19, plays that
     * part.
     */
    public static final int SCENE_SHIT = 0;   // 粑粑

    /**
     * 场景标记id End
     */

    /**
     * 业务逻辑相关常量设置 Start
     */

    public static final int EDIT_NAME = 666667;
    public static final int FOOD_CHANGE = 666668;              //食物改变
    public static final int MOOD_CHANGE = 666669;              //心情改变
    public static final int HEALTH_CHANGE = 666670;           //健康改变
    public static final int CAR_CHANGE = 666673;           //车改变
    public static final int CLOTH_CHANGE = 666674;           //服装改变
    public static final int DORMANCY_CHANGE = 666675;           //家具改变
    public static final int DOG_FEED = 666683;           //狗喂食
    public static final int CARPENTER_SELECT = 666682;           //木匠就业
    public static final int ICECREAM_PARTTIME = 666684;           //冰淇淋兼职达人
    public static final int REMOTE_FINISH = 666685;           //远程结束
    public static final int DELETE_FRIEND = 666686;           //删除好友
    public static final int EDIT_CONSTELLATION = 666687;           //修改星座
    public static final int REFRESH_FRIEND_LIST = 666688;           //刷新好友列表
    public static final int PARTNER_WORK_REFRESH = 666689;           //刷新助手工作
    public static final int FULL_GAME = 666681;           //完整游戏


    /**
     * 业务逻辑相关常量设置 End
     */


    public static final int PLAYER = 9999;                           //人类
    // NPC断点 START
    public static final int FRIEND_XIAO_XIONG = 10000;                 //小熊
    public static final int FRIEND_XIAO_LE = 10001;                    //小乐
    public static final int FRIEND_NANA = 10002;                       //nana
    public static final int FRIEND_KEKE = 10003;                       //keke
    public static final int FRIEND_TUTU = 10004;                       //tutu
    public static final int FRIEND_ABU = 10005;                        //阿布
    public static final int FRIEND_HUAHUA = 10006;                     //花花
    public static final int FRIEND_XIAO_DOU = 10007;                   //小豆子
    public static final int FRIEND_QIUQIU = 10008;                     //qiuqiu
    public static final int FRIEND_LION = 10009;                       //lion
    public static final int FRIEND_WHITEDOG = 10010;                   //白狗
    public static final int FRIEND_MASHU = 10011;                      //马叔
    public static final int FRIEND_FISHBOSS = 10012;                   //鱼老大
    public static final int FRIEND_MILO = 10013;                       //MiLo
    public static final int FRIEND_BEARMAN = 10014;                       //熊男
    public static final int FRIEND_BEARWOMAN = 10015;                       //熊奶
    /**
     * TUNZI (10016) is declared after MIEMIE (10017); with that swap, every id from 10000 to 10017
     * is used exactly once.
     */
    public static final int FRIEND_MIEMIE = 10017;                       //咩咩
    public static final int FRIEND_TUNZI = 10016;                       //屯子
    // NPC断点 END

    //性别
    public static final int SEX_MAN = 1;
    /**
     * The sex codes start at 1, so 0 is not one of the sex values defined here.
     */
    public static final int SEX_FEMALE = 2;

    // 列表标记id START
    public static final int LIST_BEARWOMAN_GIFT = 69;                       //熊奶
    public static final int LIST_BEARWOMAN = 68;                       //熊奶
    public static final int LIST_BEARMAN_GIFT = 67;                       //熊男
    public static final int LIST_BEARMAN = 66;                       //熊男
    /**
     * A character's gift list is not always its list id plus one: TUNZI is 72 with gift 74, MIEMIE
     * 71 with gift 73, and XIAO_XIONG 23 with gift 26, so each gift id must be taken by name
     * rather than computed.
     */
    public static final int LIST_TUNZI_GIFT = 74;                       //屯子
    public static final int LIST_TUNZI = 72;                       //屯子
    public static final int LIST_MIEMIE_GIFT = 73;                       //咩咩
    public static final int LIST_MIEMIE = 71;                       //咩咩
    public static final int LIST_FISHBOSS_FISH = 70;                       //鱼老大
    public static final int LIST_MILO_GIFT = 65;                       //MiLo
    public static final int LIST_MILO = 64;                       //MiLo
    public static final int LIST_FISHBOSS_GIFT = 63;                       //鱼老大
    public static final int LIST_FISHBOSS = 62;                       //鱼老大
    public static final int LIST_MASHU_GIFT = 61;                       //马叔
    public static final int LIST_MASHU = 60;                       //马叔
    public static final int LIST_PARTNER_WORK = 59;                //得力助手列表
    public static final int LIST_POND = 58;                //钓鱼池塘
    public static final int LIST_QIUQIU_GIFT = 57;                //qiuqiu
    public static final int LIST_QIUQIU = 56;                //qiuqiu
    public static final int LIST_XIAO_DOU_GIFT = 55;                       //小豆子
    public static final int LIST_XIAO_DOU = 54;                       //小豆子
    public static final int LIST_FRIENDS = 53;                       //好友
    public static final int LIST_NEARBY_GIFT = 52;                       //附近
    public static final int LIST_NEARBY = 51;                       //附近
    public static final int LIST_DOG_FEEDING = 50;                 //狗喂食
    public static final int LIST_PLANT_HOLE = 49;                 //种花
    public static final int LIST_PLANT_UPDATE = 48;                 //植物更新
    public static final int LIST_ABU_GIFT = 47;                       //阿布
    public static final int LIST_ABU = 46;                       //阿布
    public static final int LIST_GETOUT_CARPENTER = 45;                 //木工
    public static final int LIST_SYSN_PET_LIST = 44;                    // 选择宠物
    /**
     * The backpack sub-lists are spread out: seeds are 17 and crops 18, near the main backpack
     * list at 16, while collect is 42 and material is 43.
     */
    public static final int LIST_BACKPACK_MATERIAL = 43;
    public static final int LIST_BACKPACK_COLLECT = 42;
    public static final int LIST_AMUSEMENTPARK = 41;             //游乐园
    public static final int LIST_GETOUT_EYGPT_STORE = 40;             //埃及博览会
    public static final int LIST_GETOUT_STATION = 39;             //车站
    public static final int LIST_TUTU_GIFT = 38;                       //tutu
    public static final int LIST_TUTU = 37;                       //tutu
    public static final int LIST_COOK_MATERIAL = 36;                 //烹饪材料
    public static final int LIST_COOK = 35;                 //烹饪
    public static final int LIST_CROPS = 34;                 //庄园主页
    public static final int LIST_KEKE_GIFT = 33;                       //keke
    public static final int LIST_KEKE = 32;                       //keke
    public static final int LIST_GAME = 31;                       //小游戏
    public static final int LIST_SOCIAL = 30;                       //社区
    public static final int LIST_CHURCH = 29;                       //教堂
    public static final int LIST_NANA_GIFT = 28;                       //nana
    public static final int LIST_XIAO_LE_GIFT = 27;                    //小乐
    public static final int LIST_XIAO_XIONG_GIFT = 26;                 //小熊
    /**
     * NANA is 24 and XIAO_LE is 25, even though NANA's gift id (28) is higher than XIAO_LE's (27),
     * so ids cannot be ordered by character.
     */
    public static final int LIST_NANA = 24;                       //nana
    public static final int LIST_XIAO_LE = 25;                    //小乐
    public static final int LIST_XIAO_XIONG = 23;                 //小熊
    public static final int LIST_GET_OUT_PLAY = 22;              //出门游玩
    public static final int LIST_CAR_ROOM_FURNITURE = 21;          //车库家具
    public static final int LIST_CAR_ROOM_CARS = 20;                //车库车辆
    public static final int LIST_CAR_ROOM = 19;                    //车库
    public static final int LIST_BACKPACK_CROPS = 18;                    //背包里的果实
    public static final int LIST_BACKPACK_SEEDS = 17;                    //背包里的种子
    public static final int LIST_BACKPACK = 16;                    //背包

    public static final int LIST_GETOUT_SOCIAL_WORK = 15;                    //Ups join social work list
    public static final int LIST_GETOUT_SOCIAL = 14;                    //街道
    public static final int LIST_GETOUT_SCHOOL = 13;                    //学校
    public static final int LIST_GETOUT_PET_SHOP = 12;                    //宠物店
    public static final int LIST_GETOUT_FURNITURE_SHOP = 11;                      //家居店
    public static final int LIST_GETOUT_CARSHOP = 10;                       //车行
    public static final int LIST_GETOUT_GARDENINGS = 9;             //园艺店
    public static final int LIST_GETOUT_MALL = 8;                    //商城
    public static final int LIST_GETOUT_MARKET = 7;                 //市场
    public static final int LIST_GETOUT_CLOTH_SHOP = 6;            //服装店
    public static final int LIST_GETOUT = 5;                     //出门
    public static final int LIST_TAKECARE_CLOTHS = 4;              //衣物
    public static final int LIST_TAKECARE_HEALTH = 3;              //健康
    public static final int LIST_TAKECARE_FEED_FOOD = 2;              //喂食
    public static final int LIST_TAKECARE = 1;                       //宠物详情


    //狗大小阈值
    public static final int DOG_SIZE = 36;

    // 列表标记id END


    // 请求码 START
    public static final int REQUEST_CODE_SELECT_LIST = 110;          // 选择列表的返回码
    /**
     * Request codes 110, 120 and 121 are distinct, so a returned result can be matched to the
     * request that started it.
     */
    public static final int REQUEST_CODE_BUY_TICKET = 120;          // 购买船票
    public static final int REQUEST_CODE_BUY_FULL_GAME = 121;          // 购买完整游戏



    /**
     * Field names for the basic user values; each string is the name a value is written and read
     * under, so it has to stay the same for saved data to be found again.
     */
    public static final String KEY_SEX = "sex";
    public static final String KEY_NAME = "name";
    public static final String KEY_ID = "id";
    public static final String KEY_MONEY = "money";
    public static final String KEY_DAY = "day";


    public static final String TICKET = "clothticket";

    public static final String PRODUCTNAME = "fullgame";

    public static final String USER_URL = "file:///android_asset/user_agreement.html";
    public static final String PRIVACY_URL = "file:///android_asset/privacy_policy.html";

}
