/*
 * Maps numeric item ids to freshly built Contact objects, with one static lookup method per id
 * family. Each method is a switch whose cases return a new Contact and whose default returns a
 * no-argument Contact. The string argument of each entry comes from GameDBManager.getString,
 * PetApplication.instance.getString or an inline escaped literal, and some carpenter entries also
 * compute a value with GameDBManager.getValue. The methods share no state and may be called in any
 * order, and each call runs its lookup afresh. Contact overloads are chosen by argument count and
 * types, so entries in different methods fill differently shaped constructors.
 */
package com.obrenix.phonegt.db;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.Contact;

/**
 * Holds only static lookup methods and no fields, so nothing is cached between calls. The id
 * ranges of the methods do not overlap except at 1910, which getMaterial and getCollection both
 * answer with different entries. A caller must therefore already know which method an id belongs
 * to.
 */
public class FullContactGetter {

    /**
     * Builds every entry with the seven-argument overload: the id, a string, three ints, false and
     * null. Ids 1301 to 1305 and 1308 to 1311 have cases, while 1306, 1307 and every other id
     * reach default. The 1302/1311 pair repeats the argument list of 1301/1310 exactly, so those
     * four ids yield Contacts that differ only in the id.
     */
    public static Contact getPet(int itemId) {
        // Fall-through example: getPet(1310) matches the empty case 1310 and drops into the 1301
        // return. It yields a Contact whose id is 1310 while every other argument equals that of
        // getPet(1301). The first slot passes itemId rather than a literal, which keeps the two
        // results distinguishable.
        switch (itemId) {
            case 1301:
            case 1310:
                return new Contact(itemId, GameDBManager.getString(2131755134), 10000, 0, 2131231152, false, null);
            case 1302:
            case 1311:
                return new Contact(itemId, GameDBManager.getString(2131755134), 10000, 0, 2131231152, false, null);
            case 1303:
            case 1309:
                // 1303 and 1309 carry 30000 after the string, the largest value in this method;
                // the other entries pass 10000 or 20000.
                return new Contact(itemId, GameDBManager.getString(2131755459), 30000, 0, 2131232323, false, null);
            // 1304, 1308 and the separate case 1305 all pass the same lookup number, 20000, 0 and
            // the same last int. So getPet(1305) differs from getPet(1304) only in its id, even
            // though 1305 has its own return.
            case 1304:
            case 1308:
                return new Contact(itemId, GameDBManager.getString(2131755537), 20000, 0, 2131232587, false, null);
            case 1305:
                return new Contact(itemId, GameDBManager.getString(2131755537), 20000, 0, 2131232587, false, null);
            // Unknown ids return a no-argument Contact rather than null, so a caller cannot detect
            // a miss with a null check.
            default:
                return new Contact();
        }
    }

    /**
     * Cases 900 to 903 use the eight-argument overload, which puts an int (200 for all four)
     * between the id and the string. Case 904 uses the seven-argument overload instead, so its
     * 990000 sits directly after the string, where the other four also carry their 10000 to
     * 150000.
     */
    public static Contact getCars(int itemId) {
        switch (itemId){
            // The cases are not in numeric order (903 comes before 901, 900 and 902). A switch
            // matches by value, so reordering whole case blocks does not change any result.
            case 903:
                return new Contact(itemId, 200, GameDBManager.getString(2131755513), 15000, 0,2131231056,false,null);
            case 901:
                return new Contact(itemId, 200, GameDBManager.getString(2131755570), 12000, 0,2131231060,false,null);
            case 900:
                return new Contact(itemId, 200, GameDBManager.getString(2131755119), 10000, 0,2131231057,false,null);
            case 902:
                return new Contact(itemId, 200, GameDBManager.getString(2131755552), 150000, 0,2131231059,false,null);
            case 904:
                return new Contact(itemId, GameDBManager.getString(2131755302), 990000, 0,2131231066,false,null);
            // Only 900 to 904 are covered; getCars(905), for example, lands here.
            default:
                return new Contact();
        }
    }

    /**
     * Ids 100 to 126 each have exactly one case, so there is no fall-through. Ids 100 to 119 take
     * their string from GameDBManager.getString, while 120 to 126 pass inline literals and make no
     * lookup call at all.
     */
    public static Contact getFood(int itemId) {
        switch (itemId) {
            // 100 and 101 are the only food entries with 1 in the fourth argument; every other
            // food entry passes 0 there.
            case 100:
                return new Contact(itemId, GameDBManager.getString(2131755383), 20, 1, 2131231997, false, null);
            case 101:
                return new Contact(itemId, GameDBManager.getString(2131755502), 25, 1, 2131232434, false, null);
            case 102:
                return new Contact(itemId, GameDBManager.getString(2131755100), 25, 0, 2131231024, false, null);
            case 103:
                return new Contact(itemId, GameDBManager.getString(2131755116), 10, 0, 2131231054, false, null);
            case 104:
                return new Contact(itemId, GameDBManager.getString(2131755380), 30, 0, 2131231987, false, null);
            case 105:
                return new Contact(itemId, GameDBManager.getString(2131755268), 35, 0, 2131231574, false, null);
            case 106:
                return new Contact(itemId, GameDBManager.getString(2131755558), 40, 0, 2131232654, false, null);
            case 107:
                return new Contact(itemId, GameDBManager.getString(2131755569), 40, 0, 2131232673, false, null);
            case 108:
                return new Contact(itemId, GameDBManager.getString(2131755245), 55, 0, 2131232399, false, null);
            case 109:
                return new Contact(itemId, GameDBManager.getString(2131755274), 80, 0, 2131231575, false, null);
            case 110:
                return new Contact(itemId, GameDBManager.getString(2131755466), 100, 0, 2131232341, false, null);
            case 111:
                return new Contact(itemId, GameDBManager.getString(2131755538), 100, 0, 2131232618, false, null);
            // The value after the string runs by id 20, 25, 25, 10, 30, 35, 40, 40, 55, 80, 100,
            // 100, 50, then 200 for 113 to 119. The cases are ordered by id, not by this value.
            case 112:
                return new Contact(itemId, GameDBManager.getString(2131755195), 50, 0, 2131231308, false, null);
            case 113:
                return new Contact(itemId, GameDBManager.getString(2131755270), 200, 0, 2131231367, false, null);
            case 114:
                return new Contact(itemId, GameDBManager.getString(2131755246), 200, 0, 2131231529, false, null);
            case 115:
                return new Contact(itemId, GameDBManager.getString(2131755247), 200, 0, 2131231524, false, null);
            case 116:
                return new Contact(itemId, GameDBManager.getString(2131755478), 200, 0, 2131232351, false, null);
            case 117:
                return new Contact(itemId, GameDBManager.getString(2131755090), 200, 0, 2131230960, false, null);
            case 118:
                return new Contact(itemId, GameDBManager.getString(2131755435), 200, 0, 2131232066, false, null);
            case 119:
                return new Contact(itemId, GameDBManager.getString(2131755489), 200, 0, 2131232374, false, null);
            // From here to 126 the string is an escaped literal compiled into the class. These
            // entries therefore return the same string no matter what GameDBManager.getString
            // would give.
            case 120:
                return new Contact(itemId, "\u51b0\u6dc7\u6dcb", 80, 0, 2131231742, false, null);
            case 121:
                return new Contact(itemId, "\u4ed9\u4eba\u638c\u6c41", 50, 0, 2131231052, false, null);
            case 122:
                return new Contact(itemId, "\u5de7\u514b\u529b\u86cb\u7cd5", 50, 0, 2131231177, false, null);
            case 123:
                return new Contact(itemId, "\u5976\u6cb9\u8349\u8393\u86cb\u7cd5", 50, 0, 2131231243, false, null);
            case 124:
                return new Contact(itemId, "\u62b9\u8336\u86cb\u7cd5", 50, 0, 2131231975, false, null);
            case 125:
                return new Contact(itemId, "\u5e03\u4e01", 50, 0, 2131232368, false, null);
            case 126:
                return new Contact(itemId, "\u751f\u65e5\u86cb\u7cd5", 100, 0, 2131231053, false, null);
            // An id outside 100 to 126, such as 99 or 127, falls here and gets the empty Contact.
            default:
                return new Contact();
        }
    }

    /**
     * Furniture entries, keyed 1000-1060. Names come from PetApplication.instance.getString rather than
     * GameDBManager.getString, so that application instance must exist before this method is
     * called.
     */
    public static Contact getFurniture(int itemId) {
        // Two overloads are used, an eight-argument form and a nine-argument form that appends a
        // boolean after null. Every case that passes 1 in the fifth argument (1000, 1002, 1006,
        // 1008, 1011, 1014) also passes true as the ninth. Every other case passes 0 there,
        // together with either false or no ninth argument at all.
        switch (itemId){
            case 1000:
                return new Contact(itemId, 1, PetApplication.instance.getString(2131755498), 1000, 1,
                        2131231141, false, null, true);
            // 1001 follows 1000 with the same second and fourth arguments, but with 0 in the fifth
            // and the eight-argument form. The same pairing repeats for 1002/1003, 1006/1007,
            // 1008/1009 and 1011/1012.
            case 1001:
                return new Contact(itemId, 1, PetApplication.instance.getString(2131755093), 1000, 0,
                        2131231140, false, null);
            case 1002:
                return new Contact(itemId, 2, PetApplication.instance.getString(2131755497), 1000, 1,
                        2131231084, false, null, true);
            case 1003:
                return new Contact(itemId, 2, PetApplication.instance.getString(2131755125), 1000, 0,
                        2131231083, false, null);
            case 1004:
                return new Contact(itemId, 3, PetApplication.instance.getString(2131755492), 2000, 0,
                        2131231494, false, null);
            case 1005:
                return new Contact(itemId, 1, PetApplication.instance.getString(2131755613), 5000, 0,
                        2131232819, false, null);
            case 1006:
                return new Contact(itemId, 5, PetApplication.instance.getString(2131755275), 1000, 1,
                        2131232317, false, null, true);
            case 1007:
                return new Contact(itemId, 5, PetApplication.instance.getString(2131755313), 1000, 0,
                        2131232316, false, null);
            case 1008:
                return new Contact(itemId, 6, PetApplication.instance.getString(2131755237), 5000, 1,
                        2131231863, false, null, true);
            case 1009:
                return new Contact(itemId, 6, PetApplication.instance.getString(2131755545), 5000, 0,
                        2131231854, false, null);
            case 1010:
                return new Contact(itemId, 6, PetApplication.instance.getString(2131755456), 10000, 0,
                        2131232826, false, null);
            case 1011:
                return new Contact(itemId, 7, PetApplication.instance.getString(2131755462), 2000, 1,
                        2131231682, false, null, true);
            case 1012:
                return new Contact(itemId, 7, PetApplication.instance.getString(2131755269), 2000, 0,
                        2131231681, false, null);
            // From 1013 onward every case uses the nine-argument form with an explicit false,
            // except 1014, which passes true. Before 1013 the entries without true used the
            // eight-argument form, so both overloads produce the false case.
            case 1013:
                return new Contact(itemId, 6, PetApplication.instance.getString(2131755610), 20000, 0,
                        2131231178, false, null, false);
            case 1014:
                return new Contact(itemId, 8, PetApplication.instance.getString(2131755095), 1000, 1,
                        2131231018, false, null, true);
            case 1015:
                return new Contact(itemId, 8, PetApplication.instance.getString(2131755226), 30000, 0,
                        2131231019, false, null, false);
            case 1016:
                return new Contact(itemId, 9, PetApplication.instance.getString(2131755243), 20000, 0,
                        2131232349, false, null, false);
            case 1017:
                return new Contact(itemId, 10, PetApplication.instance.getString(2131755441), 20000, 0,
                        2131232073, false, null, false);
            case 1018:
                return new Contact(itemId, 10, PetApplication.instance.getString(2131755480), 50000, 0,
                        2131232352, false, null, false);
            case 1019:
                return new Contact(itemId, 11, PetApplication.instance.getString(2131755499), 20000, 0,
                        2131231740, false, null, false);
            case 1020:
                return new Contact(itemId, 11, PetApplication.instance.getString(2131755188), 50000, 0,
                        2131231741, false, null, false);
            case 1021:
                return new Contact(itemId, 12, PetApplication.instance.getString(2131755180), 2000, 0,
                        2131232483, false, null, false);
            case 1022:
                return new Contact(itemId, 9, PetApplication.instance.getString(2131755608), 20000, 0,
                        2131232793, false, null, false);
            case 1023:
                return new Contact(itemId, 2, PetApplication.instance.getString(2131755126), 2000, 0,
                        2131231085, false, null, false);
            case 1024:
                return new Contact(itemId, 2, PetApplication.instance.getString(2131755238), 3000, 0,
                        2131231086, false, null, false);
            case 1025:
                return new Contact(itemId, 5, PetApplication.instance.getString(2131755643), 3000, 0,
                        2131232855, false, null, false);
            case 1026:
                return new Contact(itemId, 5, PetApplication.instance.getString(2131755611), 5000, 0,
                        2131232318, false, null, false);
            case 1027:
                return new Contact(itemId, 7, PetApplication.instance.getString(2131755094), 3000, 0,
                        2131231684, false, null, false);
            case 1028:
                return new Contact(itemId, 7, PetApplication.instance.getString(2131755612), 5000, 0,
                        2131231683, false, null, false);
            case 1029:
                return new Contact(itemId, 9, PetApplication.instance.getString(2131755317), 10000, 0,
                        2131231146, false, null, false);
            case 1030:
                return new Contact(itemId, 1, PetApplication.instance.getString(2131755560), 8000, 0,
                        2131231142, false, null, false);
            case 1031:
                return new Contact(itemId, 1, PetApplication.instance.getString(2131755098), 12000, 0,
                        2131231143, false, null, false);
            case 1032:
                return new Contact(itemId, 1, PetApplication.instance.getString(2131755194), 15000, 0,
                        2131231144, false, null, false);
            case 1033:
                return new Contact(itemId, 1, PetApplication.instance.getString(2131755161), 18000, 0,
                        2131231145, false, null, false);
            case 1034:
                return new Contact(itemId, 2, PetApplication.instance.getString(2131755490), 9000, 0,
                        2131231087, false, null, false);
            case 1035:
                return new Contact(itemId, 2, PetApplication.instance.getString(2131755127), 9500, 0,
                        2131231088, false, null, false);
            case 1036:
                return new Contact(itemId, 2, PetApplication.instance.getString(2131755239), 10000, 0,
                        2131231089, false, null, false);
            case 1037:
                return new Contact(itemId, 2, PetApplication.instance.getString(2131755384), 11000, 0,
                        2131231090, false, null, false);
            case 1038:
                return new Contact(itemId, 2, PetApplication.instance.getString(2131755183), 15000, 0,
                        2131231091, false, null, false);
            case 1039:
                return new Contact(itemId, 3, PetApplication.instance.getString(2131755495), 5000, 0,
                        2131231496, false, null, false);
            case 1040:
                return new Contact(itemId, 3, PetApplication.instance.getString(2131755296), 10000, 0,
                        2131231497, false, null, false);
            case 1041:
                return new Contact(itemId, 5, PetApplication.instance.getString(2131755197), 6000, 0,
                        2131232319, false, null, false);
            case 1042:
                return new Contact(itemId, 5, PetApplication.instance.getString(2131755491), 8000, 0,
                        2131232320, false, null, false);
            case 1043:
                return new Contact(itemId, 5, PetApplication.instance.getString(2131755471), 10000, 0,
                        2131232321, false, null, false);
            case 1044:
                return new Contact(itemId, 5, PetApplication.instance.getString(2131755479), 12000, 0,
                        2131232322, false, null, false);
            case 1045:
                return new Contact(itemId, 6, PetApplication.instance.getString(2131755273), 22000, 0,
                        2131231864, false, null, false);
            case 1046:
                return new Contact(itemId, 6, PetApplication.instance.getString(2131755211), 25000, 0,
                        2131231865, false, null, false);
            case 1047:
                return new Contact(itemId, 6, PetApplication.instance.getString(2131755483), 27000, 0,
                        2131231866, false, null, false);
            case 1048:
                return new Contact(itemId, 6, PetApplication.instance.getString(2131755261), 30000, 0,
                        2131231867, false, null, false);
            case 1049:
                return new Contact(itemId, 6, PetApplication.instance.getString(2131755646), 32000, 0,
                        2131231868, false, null, false);
            case 1050:
                return new Contact(itemId, 6, PetApplication.instance.getString(2131755509), 35000, 0,
                        2131231869, false, null, false);
            case 1051:
                return new Contact(itemId, 7, PetApplication.instance.getString(2131755559), 7000, 0,
                        2131231685, false, null, false);
            case 1052:
                return new Contact(itemId, 7, PetApplication.instance.getString(2131755184), 8000, 0,
                        2131231686, false, null, false);
            case 1053:
                return new Contact(itemId, 8, PetApplication.instance.getString(2131755210), 50000, 0,
                        2131231366, false, null, false);
            case 1054:
                return new Contact(itemId, 8, PetApplication.instance.getString(2131755645), 55000, 0,
                        2131231020, false, null, false);
            case 1055:
                return new Contact(itemId, 8, PetApplication.instance.getString(2131755461), 60000, 0,
                        2131231021, false, null, false);
            case 1056:
                return new Contact(itemId, 8, PetApplication.instance.getString(2131755543), 62000, 0,
                        2131231022, false, null, false);
            case 1057:
                return new Contact(itemId, 8, PetApplication.instance.getString(2131755182), 65000, 0,
                        2131231023, false, null, false);
            // 1058 to 1060 are the only entries with 14 as the second argument. Across the method
            // the second argument takes 1, 2, 3, 5 through 12 and 14, and never 4 or 13.
            case 1058:
                return new Contact(itemId, 14, PetApplication.instance.getString(2131755644), 20000, 0,
                        2131230978, false, null, false);
            case 1059:
                return new Contact(itemId, 14, PetApplication.instance.getString(2131755159), 100000, 0,
                        2131230980, false, null, false);
            case 1060:
                return new Contact(itemId, 14, PetApplication.instance.getString(2131755544), 100000, 0,
                        2131230982, false, null, false);
            // Every id from 1000 to 1060 has a case, so only ids below 1000 or above 1060 reach
            // here. The default path reads no PetApplication field.
            default:
                return new Contact();
        }
    }

    /**
     * Cases cover 700 to 706, 710 to 717 and 719 to 738, so 707, 708, 709 and 718 get the empty
     * Contact. Three shapes appear: the seven-argument form for 700 to 717, an eight-argument form
     * with an extra int after the id for 719 to 726, and the seven-argument form with literal
     * strings for 727 to 738.
     */
    public static Contact getCrops(int itemId) {
        switch (itemId){
            // Crops 700 to 706, 710, 711 and 719 to 726 each have a getSeeds counterpart with the
            // same last int and half the value after the string. Crop 700 passes 200 and seed 801
            // passes 100; crop 720 passes 2000 and seed 812 passes 1000. The seed's lookup number
            // is one higher, for example 2131755493 here against 2131755494 for 801.
            case 700:
                return new Contact(itemId, GameDBManager.getString(2131755493), 200, 0, 2131232391,
                        false, null);
            case 701:
                return new Contact(itemId, GameDBManager.getString(2131755173), 400, 0, 2131231235,
                        false, null);
            case 702:
                return new Contact(itemId, GameDBManager.getString(2131755132), 600, 0, 2131231151,
                        false, null);
            case 703:
                return new Contact(itemId, GameDBManager.getString(2131755088), 600, 0, 2131230959,
                        false, null);
            case 704:
                return new Contact(itemId, GameDBManager.getString(2131755487), 1000, 0, 2131232373,
                        false, null);
            case 705:
                return new Contact(itemId, GameDBManager.getString(2131755567), 1600, 0, 2131232671,
                        false, null);
            case 706:
                return new Contact(itemId, GameDBManager.getString(2131755510), 2000, 0, 2131232466,
                        false, null);
            // 710 and 711 begin a new run after 707 to 709. 712 to 717 then use the consecutive
            // lookup numbers 2131755230 to 2131755235, while their value after the string rises
            // 50, 70, 100, 120, 180, 300.
            case 710:
                return new Contact(itemId, GameDBManager.getString(2131755550), 20, 0, 2131232632,
                        false, null);
            case 711:
                return new Contact(itemId, GameDBManager.getString(2131755481), 1000, 0, 2131232360,
                        false, null);
            case 712:
                return new Contact(itemId, GameDBManager.getString(2131755230), 50, 0, 2131231370,
                        false, null);
            case 713:
                return new Contact(itemId, GameDBManager.getString(2131755231), 70, 0, 2131231390,
                        false, null);
            case 714:
                return new Contact(itemId, GameDBManager.getString(2131755232), 100, 0, 2131231392,
                        false, null);
            case 715:
                return new Contact(itemId, GameDBManager.getString(2131755233), 120, 0, 2131231394,
                        false, null);
            case 716:
                return new Contact(itemId, GameDBManager.getString(2131755234), 180, 0, 2131231396,
                        false, null);
            case 717:
                return new Contact(itemId, GameDBManager.getString(2131755235), 300, 0, 2131231398,
                        false, null);
            // 719 switches to the eight-argument overload with 0 in the second position, and 720
            // to 726 pass 13 there. Entries 700 to 717 use the seven-argument form and carry no
            // value in that position.
            case 719:
                return new Contact(itemId, 0, GameDBManager.getString(2131755606), 500, 0, 2131232778,
                        false, null);
            case 720:
                return new Contact(itemId, 13, GameDBManager.getString(2131755637), 2000, 0, 2131232845,
                        false, null);
            case 721:
                return new Contact(itemId, 13, GameDBManager.getString(2131755464), 1000, 0, 2131232340,
                        false, null);
            case 722:
                return new Contact(itemId, 13, GameDBManager.getString(2131755136), 40, 0, 2131231176,
                        false, null);
            case 723:
                return new Contact(itemId, 13, GameDBManager.getString(2131755101), 1000, 0, 2131231025,
                        false, null);
            case 724:
                return new Contact(itemId, 13, GameDBManager.getString(2131755318), 400, 0, 2131231851,
                        false, null);
            case 725:
                return new Contact(itemId, 13, GameDBManager.getString(2131755311), 1000, 0, 2131231827,
                        false, null);
            case 726:
                return new Contact(itemId, 13, GameDBManager.getString(2131755421), 200, 0, 2131232028,
                        false, null);
            // 727 to 738 pass escaped literals instead of lookup numbers. Their last ints step by
            // two from 2131231402 to 2131231406 and again from 2131231371 to 2131231387. Entries
            // 735 to 738 share the value 1000.
            case 727:
                return new Contact(itemId, "\u7f57\u975e\u9c7c", 50, 0, 2131231402,
                        false, null);
            case 728:
                return new Contact(itemId, "\u9ed1\u9c7c", 80, 0, 2131231404,
                        false, null);
            case 729:
                return new Contact(itemId, "\u72d7\u9c7c", 100, 0, 2131231406,
                        false, null);
            case 730:
                return new Contact(itemId, "\u4e09\u6587\u9c7c", 150, 0, 2131231371,
                        false, null);
            case 731:
                return new Contact(itemId, "\u592a\u9633\u9c7c", 150, 0, 2131231373,
                        false, null);
            case 732:
                return new Contact(itemId, "\u9752\u82b1\u9c7c", 150, 0, 2131231375,
                        false, null);
            case 733:
                return new Contact(itemId, "\u6cb3\u8c5a", 150, 0, 2131231377,
                        false, null);
            case 734:
                return new Contact(itemId, "\u6bd4\u76ee\u9c7c", 150, 0, 2131231379,
                        false, null);
            case 735:
                return new Contact(itemId, "\u9ec4\u9ccd\u91d1\u67aa\u9c7c", 1000, 0, 2131231381,
                        false, null);
            case 736:
                return new Contact(itemId, "\u84dd\u9ccd\u91d1\u67aa\u9c7c", 1000, 0, 2131231383,
                        false, null);
            case 737:
                return new Contact(itemId, "\u9ed1\u9ccd\u91d1\u67aa\u9c7c", 1000, 0, 2131231385,
                        false, null);
            case 738:
                return new Contact(itemId, "\u957f\u9ccd\u91d1\u67aa\u9c7c", 1000, 0, 2131231387,
                        false, null);
            default:
                return new Contact();
        }
    }

    /**
     * Cases cover 801 to 807 and 809 to 818, so 808 and every id outside these ranges get the
     * empty Contact. 801 to 810 use the seven-argument form, and 811 to 818 use the eight-argument
     * form with 0 (811) or 13 (812 to 818) in the second position. This mirrors crops 719 to 726.
     */
    public static Contact getSeeds(int itemId) {
        switch (itemId){
            // 801 and 802 are the only seed entries with 2 in the fourth argument, while their
            // crop counterparts 700 and 701 pass 0 there.
            case 801:
                return new Contact(itemId, GameDBManager.getString(2131755494), 100, 2, 2131232391,
                        false, null);
            case 802:
                return new Contact(itemId, GameDBManager.getString(2131755174), 200, 2, 2131231235,
                        false, null);
            case 803:
                return new Contact(itemId, GameDBManager.getString(2131755133), 300, 0, 2131231151,
                        false, null);
            case 804:
                return new Contact(itemId, GameDBManager.getString(2131755089), 300, 0, 2131230959,
                        false, null);
            case 805:
                return new Contact(itemId, GameDBManager.getString(2131755488), 500, 0, 2131232373,
                        false, null);
            case 806:
                return new Contact(itemId, GameDBManager.getString(2131755568), 800, 0, 2131232671,
                        false, null);
            case 807:
                return new Contact(itemId, GameDBManager.getString(2131755511), 1000, 0, 2131232466,
                        false, null);
            // The id offset between a seed and its crop is 101 up to 807 (807 pairs with 706), 99
            // for 809 and 810 (809 pairs with 710), and 92 from 811 to 818 (811 pairs with 719).
            // Here 809 passes 10, half of crop 710's 20.
            case 809:
                return new Contact(itemId, GameDBManager.getString(2131755551), 10, 0, 2131232632,
                        false, null);
            case 810:
                return new Contact(itemId, GameDBManager.getString(2131755482), 500, 0, 2131232360,
                        false, null);
            case 811:
                return new Contact(itemId, 0, GameDBManager.getString(2131755607), 250, 0, 2131232778,
                        false, null);
            case 812:
                return new Contact(itemId, 13, GameDBManager.getString(2131755638), 1000, 0, 2131232845,
                        false, null);
            case 813:
                return new Contact(itemId, 13, GameDBManager.getString(2131755465), 500, 0, 2131232340,
                        false, null);
            case 814:
                return new Contact(itemId, 13, GameDBManager.getString(2131755137), 20, 0, 2131231176,
                        false, null);
            case 815:
                return new Contact(itemId, 13, GameDBManager.getString(2131755102), 500, 0, 2131231025,
                        false, null);
            case 816:
                return new Contact(itemId, 13, GameDBManager.getString(2131755319), 200, 0, 2131231851,
                        false, null);
            case 817:
                return new Contact(itemId, 13, GameDBManager.getString(2131755312), 500, 0, 2131231827,
                        false, null);
            case 818:
                return new Contact(itemId, 13, GameDBManager.getString(2131755422), 100, 0, 2131232028,
                        false, null);
            default:
                return new Contact();
        }
    }

    /**
     * Two overloads are used: a nine-argument form (id, int, string, four ints, false, null) and a
     * ten-argument form with one more int before false. Covered ids are 300 to 367, 370 to 399,
     * 450 and 451. The second argument takes 0, 98 to 103, 105, 110 and 111; for example, 101
     * appears for 301, 302, 315 to 318, 370 and 371.
     */
    public static Contact getCloths(int itemId){
        switch (itemId){
            // In the nine-argument calls the fourth argument is 1, 0, or 3 (for 321 only). When it
            // is 0 (331, 334, 336), the fifth argument carries 500000 or 8000. The entries with 1
            // pass a value from 0 to 8 in that slot.
            case 300:
                return new Contact(itemId, 0, GameDBManager.getString(2131755109), 1, 0, 0,2131232119, false, null);
            case 301:
                return new Contact(itemId, 101, GameDBManager.getString(2131755427), 1, 5, 0,2131232757, false, null);
            case 302:
                return new Contact(itemId, 101, GameDBManager.getString(2131755141), 1, 5, 0,2131232758, false, null);
            case 303:
                return new Contact(itemId, 102, GameDBManager.getString(2131755460), 1, 5, 0,2131231563, false, null);
            case 304:
                return new Contact(itemId, 102, GameDBManager.getString(2131755351), 1, 5, 0,2131231564, false, null);
            case 305:
                return new Contact(itemId, 103, GameDBManager.getString(2131755565), 1, 3, 0,2131231632, false, null);
            case 306:
                return new Contact(itemId, 103, GameDBManager.getString(2131755486), 1, 3, 0,2131231633, false, null);
            case 307:
                return new Contact(itemId, 103, GameDBManager.getString(2131755140), 1, 5, 0,2131231634, false, null);
            case 308:
                return new Contact(itemId, 103, GameDBManager.getString(2131755287), 1, 3, 0,2131231637, false, null);
            case 309:
                return new Contact(itemId, 105, GameDBManager.getString(2131755139), 1, 5, 0,2131231929, false, null);
            case 310:
                return new Contact(itemId, 105, GameDBManager.getString(2131755553), 1, 5, 0,2131231962, false, null);
            case 311:
                return new Contact(itemId, 105, GameDBManager.getString(2131755181), 1, 6, 0,2131231965, false, null);
            case 312:
                return new Contact(itemId, 105, GameDBManager.getString(2131755244), 1, 6, 0,2131231966, false, null);
            case 313:
                return new Contact(itemId, 105, GameDBManager.getString(2131755442), 1, 6, 0,2131231967, false, null);
            case 314:
                return new Contact(itemId, 105, GameDBManager.getString(2131755639), 1, 6, 0,2131231930, false, null);
            // Here the ten-argument form begins. Every ten-argument call whose fourth argument is
            // 3 passes a nonzero sixth argument, from 1000 here up to 50000 for 343. Every
            // ten-argument call whose fourth argument is 1, such as 373 or 396, passes 0 in that
            // slot.
            case 315:
                return new Contact(itemId, 101, "\u9ed1\u8272\u9886\u7ed3", 3, 2, 1000, 0,2131232754, false, null);
            case 316:
                return new Contact(itemId, 101, "VIP\u9886\u7ed3", 3, 5, 1000, 0,2131232755, false, null);
            case 317:
                return new Contact(itemId, 101, "\u56f4\u5dfe", 3, 6, 1000, 0,2131232756, false, null);
            case 318:
                return new Contact(itemId, 101, "\u793c\u670d\u9886\u7ed3", 3, 5, 5000, 0,2131232759, false, null);
            case 319:
                return new Contact(itemId, 102, "\u58a8\u955c", 3, 8, 10000, 0,2131231562, false, null);
            case 320:
                return new Contact(itemId, 102, "\u773c\u955c", 3, 2, 10000, 0,2131231565, false, null);
            case 321:
                return new Contact(itemId, 103, "\u725b\u4ed4\u5e3d\u5b50", 3, 6, 0,2131231607, false, null);
            case 322:
                return new Contact(itemId, 103, "\u8774\u8776\u7ed3", 3, 8, 5000, 0,2131231618, false, null);
            case 323:
                return new Contact(itemId, 103, GameDBManager.getString(2131755539), 3, 12, 5000, 0,2131231629, false, null);
            case 324:
                return new Contact(itemId, 103, GameDBManager.getString(2131755598), 3, 2, 5000, 0,2131231635, false, null);
            case 325:
                return new Contact(itemId, 103, GameDBManager.getString(2131755503), 3, 4, 8000, 0,2131231636, false, null);
            case 326:
                return new Contact(itemId, 103, GameDBManager.getString(2131755179), 3, 6, 10000, 0,2131231608, false, null);
            case 327:
                return new Contact(itemId, 105, GameDBManager.getString(2131755439), 3, 12, 1000, 0,2131231940, false, null);
            case 328:
                return new Contact(itemId, 105, "\u5927\u4fa0", 3, 10, 8000, 0,2131231951, false, null);
            case 329:
                return new Contact(itemId, 105, "\u590f\u88c5", 3, 6, 5000, 0,2131231964, false, null);
            case 330:
                return new Contact(itemId, 105, "\u897f\u88c5", 3, 10, 20000, 0,2131231968, false, null);
            // 331 is the only entry with 110 as its second argument and carries the largest fifth
            // argument in the method, 500000.
            case 331:
                return new Contact(itemId, 110, GameDBManager.getString(2131755187), 0, 500000, 0,2131231261, false, null);
            case 332:
                return new Contact(itemId, 99, GameDBManager.getString(2131755083), 1, 8, 0,2131230946, false, null);
            case 333:
                return new Contact(itemId, 99, "\u90ae\u5dee\u5305", 3, 12, 39999, 0,2131230950, false, null);
            case 334:
                return new Contact(itemId, 100, "\u9ec4\u8272\u96e8\u4f1e", 0, 8000, 0,2131230951, false, null);
            case 335:
                return new Contact(itemId, 100, "\u7c89\u8272\u96e8\u4f1e", 1, 5, 0,2131230953, false, null);
            case 336:
                return new Contact(itemId, 100, "\u84dd\u8272\u96e8\u4f1e", 0, 8000, 0,2131230952, false, null);
            case 337:
                return new Contact(itemId, 105, "\u6a31\u82b1\u7c89", 1, 6, 0,2131231931, false, null);
            case 338:
                return new Contact(itemId, 105, "\u5c0f\u53ef\u7231", 1, 6, 0,2131231932, false, null);
            case 339:
                return new Contact(itemId, 105, "\u590f\u5b63\u9650\u5b9a", 1, 6, 0,2131231933, false, null);
            case 340:
                return new Contact(itemId, 105, "\u5c0f\u6c34\u624b", 1, 6, 0,2131231934, false, null);
            case 341:
                return new Contact(itemId, 105, "\u7f8e\u5c11\u5973", 1, 6, 0,2131231935, false, null);
            case 342:
                return new Contact(itemId, 105, "\u68c9\u6bdb\u886b", 3, 10, 20000, 0,2131231936, false, null);
            case 343:
                return new Contact(itemId, 105, "\u5c0f\u8349\u7eff", 3, 15, 50000, 0,2131231937, false, null);
            case 344:
                return new Contact(itemId, 105, "\u540a\u5e26\u88d9", 3, 12, 30000, 0,2131231938, false, null);
            case 345:
                return new Contact(itemId, 105, "\u7c89\u5a03\u9886", 3, 5, 10000, 0,2131231939, false, null);
            case 346:
                return new Contact(itemId, 105, "\u68d5\u718a\u8896", 1, 5, 0,2131231941, false, null);
            case 347:
                return new Contact(itemId, 105, "\u7ed2\u82b1\u5723\u8bde", 3, 5, 30000, 0,2131231942, false, null);
            case 348:
                return new Contact(itemId, 105, "\u6d77\u84dd\u98ce\u5e06", 1, 5, 0,2131231943, false, null);
            case 349:
                return new Contact(itemId, 105, "\u6a31\u6843\u751c", 3, 8, 15000, 0,2131231944, false, null);
            case 350:
                return new Contact(itemId, 105, "\u5b9d\u84dd\u5fc3\u8bed", 1, 6, 0,2131231945, false, null);
            case 351:
                return new Contact(itemId, 105, "\u84dd\u8272\u6bdb\u8863", 3, 15, 9000, 0,2131231946, false, null);
            case 352:
                return new Contact(itemId, 105, "\u7cd6\u679c\u8282\u62cd", 3, 8, 30000, 0,2131231947, false, null);
            case 353:
                return new Contact(itemId, 105, "\u6625\u82b1\u5f00", 3, 4, 6000, 0,2131231948, false, null);
            case 354:
                return new Contact(itemId, 105, "\u7c89\u8272\u7761\u8863", 1, 5, 0,2131231949, false, null);
            case 355:
                return new Contact(itemId, 105, "\u8d85\u7ea7\u725b\u725b", 1, 5, 0,2131231950, false, null);
            case 356:
                return new Contact(itemId, 105, "\u9ed1\u8272\u88d9\u5b50", 3, 5, 10000, 0,2131231952, false, null);
            case 357:
                return new Contact(itemId, 103, "\u5c0f\u725b", 1, 5, 0,2131231609, false, null);
            case 358:
                return new Contact(itemId, 103, "\u5c0f\u9ec4\u5e3d", 3, 6, 10000, 0,2131231610, false, null);
            case 359:
                return new Contact(itemId, 103, "\u8774\u8776\u7ed3\u9ec4", 3, 5, 5000, 0,2131231611, false, null);
            case 360:
                return new Contact(itemId, 103, "\u8774\u8776\u7ed3\u7c89", 3, 5, 5000, 0,2131231612, false, null);
            case 361:
                return new Contact(itemId, 103, "\u8349\u5e3d", 3, 6, 20000, 0,2131231613, false, null);
            case 362:
                return new Contact(itemId, 103, "\u5c0f\u9ec4\u5934\u5dfe", 1, 2, 0,2131231614, false, null);
            case 363:
                return new Contact(itemId, 103, "\u7ea2\u5934\u5dfe", 1, 2, 0,2131231615, false, null);
            case 364:
                return new Contact(itemId, 103, "\u5c0f\u9ec4\u82b1\u53d1\u5939", 3, 1, 5000, 0,2131231616, false, null);
            case 365:
                return new Contact(itemId, 103, "\u7c89\u8272\u7761\u5e3d", 1, 5, 0,2131231617, false, null);
            case 366:
                return new Contact(itemId, 103, "\u8d85\u7ea7\u725b\u725b(\u5934\u51a0)", 1, 5, 0,2131231619, false, null);
            case 367:
                return new Contact(itemId, 103, "\u857e\u4e1d\u5e3d", 3, 3, 5000, 0,2131231620, false, null);
            // The ids jump from 367 to 370, so getCloths(368) and getCloths(369) return the
            // default Contact.
            case 370:
                return new Contact(itemId, 101, "\u8774\u8776\u73cd\u73e0\u94fe", 3, 1, 2000, 0,2131232760, false, null);
            case 371:
                return new Contact(itemId, 101, "\u6854\u6897\u9879\u94fe", 3, 1, 2000, 0,2131232761, false, null);
            case 372:
                return new Contact(itemId, 102, "\u91d1\u8fb9\u773c\u955c", 3, 5, 11000, 0,2131231566, false, null);
            // 373 passes 1 in the fourth argument but uses the ten-argument form, adding an
            // explicit 0 in the slot the nine-argument calls lack. From 373 onward, every entry
            // with 1 in the fourth argument uses this form.
            case 373:
                return new Contact(itemId, 102, "\u73cd\u73e0\u8774\u8776\u8d34", 1, 2, 0, 0,2131231567, false, null);
            case 374:
                return new Contact(itemId, 102, "\u5355\u8fb9\u91d1\u4e1d\u955c", 3, 6, 20000, 0,2131231568, false, null);
            case 375:
                return new Contact(itemId, 103, "\u6d45\u7070\u51b7\u5e3d", 3, 4, 6000, 0,2131231621, false, null);
            case 376:
                return new Contact(itemId, 103, "\u6f6e\u6d41\u8033\u673a", 1, 5, 0, 0,2131231622, false, null);
            case 377:
                return new Contact(itemId, 103, "\u5047\u65e5\u5e3d", 3, 6, 18000, 0,2131231623, false, null);
            case 378:
                return new Contact(itemId, 103, "\u7231\u5fc3\u725b\u4ed4\u5e3d", 1, 4, 0, 0,2131231624, false, null);
            case 379:
                return new Contact(itemId, 103, "\u8774\u8776\u53d1\u7b8d", 3, 2, 2000, 0,2131231625, false, null);
            case 380:
                return new Contact(itemId, 103, "\u6854\u6897\u53d1\u5939", 1, 1, 0, 0,2131231626, false, null);
            case 381:
                return new Contact(itemId, 103, "\u5c0f\u9b54\u5973\u5e3d", 1, 7, 0, 0,2131231627, false, null);
            case 382:
                return new Contact(itemId, 103, "\u7530\u56ed\u53d1\u7b8d", 3, 3, 5000, 0,2131231628, false, null);
            case 383:
                return new Contact(itemId, 103, "\u9192\u72ee\u5e3d", 1, 5, 0, 0,2131231630, false, null);
            case 384:
                return new Contact(itemId, 103, "\u82b1\u97f5\u5e3d", 1, 5, 0, 0,2131231631, false, null);
            case 385:
                return new Contact(itemId, 105, "\u76d0\u7cfb\u6696\u51ac", 3, 10, 15000, 0,2131231953, false, null);
            case 386:
                return new Contact(itemId, 105, "\u4e50\u52a8\u6f6e\u97f3", 1, 6, 0, 0,2131231954, false, null);
            case 387:
                return new Contact(itemId, 105, "\u6469\u5361\u5047\u65e5", 1, 5, 0, 0,2131231955, false, null);
            case 388:
                return new Contact(itemId, 105, "\u7231\u5fc3\u725b\u4ed4\u88d9", 3, 4, 10000, 0,2131231956, false, null);
            case 389:
                return new Contact(itemId, 105, "\u7c89\u8272\u82b1\u8fb9\u88d9", 1, 5, 0, 0,2131231957, false, null);
            case 390:
                return new Contact(itemId, 105, "\u7d2b\u8272\u7f51\u683c\u88d9", 1, 5, 0, 0,2131231958, false, null);
            case 391:
                return new Contact(itemId, 105, "\u5c0f\u9b54\u5973\u88d9", 1, 8, 0, 0,2131231959, false, null);
            case 392:
                return new Contact(itemId, 105, "\u7530\u56ed\u9752\u8272", 3, 5, 8000, 0,2131231960, false, null);
            case 393:
                return new Contact(itemId, 105, "\u9192\u72ee\u8d3a\u6625\u88c5", 1, 8, 0, 0,2131231961, false, null);
            case 394:
                return new Contact(itemId, 105, "\u82b1\u97f5\u65b0\u6625\u88c5", 1, 8, 0, 0,2131231963, false, null);
            case 395:
                return new Contact(itemId, 99, "\u8fd0\u52a8\u659c\u630e\u5305", 3, 8, 18000, 0,2131230954, false, null);
            case 396:
                return new Contact(itemId, 98, "\u4ed9\u5973\u68d2", 1, 2, 0, 0,2131230955, false, null);
            case 397:
                return new Contact(itemId, 98, "\u9b54\u6cd5\u626b\u5e1a", 1, 3, 0, 0,2131230956, false, null);
            case 398:
                return new Contact(itemId, 98, "\u82b1\u7bee", 3, 8, 10000, 0,2131230947, false, null);
            // 399 and 450 pass 0 in the fifth argument while keeping 3 in the fourth and a nonzero
            // sixth.
            case 399:
                return new Contact(itemId, 98, "\u6447\u6447\u9f13", 3, 0, 8000, 0,2131230948, false, null);
            // The ids then jump from 399 to 450, so 400 to 449 have no case and reach default.
            case 450:
                return new Contact(itemId, 98, "\u7cd6\u846b\u82a6\u6a21\u578b", 3, 0, 9000, 0,2131230949, false, null);
            // 451 is the last case and the only one with 111 as its second argument.
            case 451:
                return new Contact(itemId, 111, "\u8774\u8776\u7fc5\u8180", 1, 6, 0, 0,2131232121, false, null);
            default:
                return new Contact();
        }
    }

    /**
     * Uses a ten-argument overload (id, int, string, five ints, false, null) and an
     * eleven-argument one that inserts a second boolean before null. Only 2100, 2104, 2112, 2116
     * and 2124 use eleven arguments. 2124 passes false twice, while the other four pass true then
     * false. Cases run from 2100 to 2128 with no gaps.
     */
    public static Contact getCarpenter(int itemId){

            switch (itemId){
                // 2100, 2104, 2112 and 2116 each start a run of the same second argument (300,
                // 301, 303, 304) and share a pattern. Each passes literal 0 as the fifth argument
                // instead of a getValue result, 1000 as the sixth, 1 as the seventh and true as
                // the first boolean. Every other entry passes 0 as the seventh.
                case 2100:
                    return new Contact(itemId,300,"\u81ea\u7136\u6b65\u884c\u5f84",4,0,1000,1,2131232452,true,false,null);
                case 2101:
                    // The fifth argument is GameDBManager.getValue(a, b, c), evaluated only when
                    // its case matches. The fourth argument tracks which of a, b and c are
                    // nonzero: 4 when only a (or when the fifth is literal 0), 5 when only b, 6
                    // for a and b, 7 for all three (2122) and 8 for a and c (2127, 2128). For
                    // example, 2101 pairs 4 with getValue(20, 0, 0).
                    return new Contact(itemId,300,"\u6728\u677f\u6b65\u884c\u8def",4,GameDBManager.getValue(20,0,0),8000,0,2131232453,false,null);
                case 2102:
                    return new Contact(itemId,300,"\u7816\u77f3\u8def",5,GameDBManager.getValue(0,20,0),10000,0,2131232454,false,null);
                case 2103:
                    return new Contact(itemId,300,"\u6c34\u6ce5\u8def",5,GameDBManager.getValue(0,30,0),20000,0,2131232455,false,null);
                case 2104:
                    return new Contact(itemId,301,"\u7ecf\u5178\u8f66\u5e93",4,0,1000,1,2131231539,true,false,null);
                case 2105:
                    return new Contact(itemId,301,"\u539f\u6728\u8f66\u5e93",4,GameDBManager.getValue(30,0,0),5000,0,2131231540,false,null);
                // 2106 and 2107 share this return, so both yield the same arguments apart from the
                // id. 2107 is the only carpenter id reached by fall-through.
                case 2106:
                case 2107:
                    return new Contact(itemId,301,"\u7816\u77f3\u8f66\u5e93",5,GameDBManager.getValue(0,30,0),10000,0,2131231541,false,null);
                case 2108:
                    return new Contact(itemId,302,"\u4e09\u53f6\u8349\u82b1\u5703",6,GameDBManager.getValue(18,8,0),50000,0,2131231543,false,null);
                case 2109:
                    return new Contact(itemId,302,"\u5411\u65e5\u8475\u82b1\u5703",6,GameDBManager.getValue(18,8,0),50000,0,2131231544,false,null);
                case 2110:
                    return new Contact(itemId,302,"\u85b0\u8863\u8349\u82b1\u5703",6,GameDBManager.getValue(18,8,0),80000,0,2131231545,false,null);
                case 2111:
                    return new Contact(itemId,302,"\u5c0f\u767d\u82b1\u82b1\u5703",6,GameDBManager.getValue(20,10,0),80000,0,2131231546,false,null);
                case 2112:
                    return new Contact(itemId,303,"\u767d\u8272\u6805\u680f",4,0,1000,1,2131231357,true,false,null);
                case 2113:
                    return new Contact(itemId,303,"\u539f\u6728\u6805\u680f",4,GameDBManager.getValue(20,0,0),5000,0,2131231358,false,null);
                case 2114:
                    return new Contact(itemId,303,"\u77f3\u5899",6,GameDBManager.getValue(15,10,0),20000,0,2131231359,false,null);
                case 2115:
                    return new Contact(itemId,303,"\u7eff\u7bf1\u6805\u680f",6,GameDBManager.getValue(30,10,0),30000,0,2131231360,false,null);
                case 2116:
                    return new Contact(itemId,304,"\u5c0f\u623f\u5b50",4,0,1000,1,2131231707,true,false,null);
                // Within the 304 run, the sixth argument climbs 1000, 200000, 300000 and 1000000
                // from 2116 to 2119; 1000000 is the largest value in the method.
                case 2117:
                    return new Contact(itemId,304,"\u5c0f\u6728\u5c4b",4,GameDBManager.getValue(50,0,0),200000,0,2131231708,false,null);
                case 2118:
                    return new Contact(itemId,304,"\u7816\u77f3\u5c4b",5,GameDBManager.getValue(0,50,0),300000,0,2131231709,false,null);
                case 2119:
                    return new Contact(itemId,304,"\u7b80\u7ea6\u522b\u5885",6,GameDBManager.getValue(50,80,0),1000000,0,2131231710,false,null);
                case 2120:
                    // 2120 and 2121 are the only carpenter entries whose string comes from
                    // GameDBManager.getString; all others pass escaped literals. They are also the
                    // only entries with 305 and 306 as their second argument.
                    return new Contact(itemId,305,GameDBManager.getString(2131755091),4,GameDBManager.getValue(12,0,0),12000,0,2131230966,false,null);
                case 2121:
                    return new Contact(itemId,306,GameDBManager.getString(2131755614),4,GameDBManager.getValue(20,0,0),10000,0,2131232639,false,null);
                case 2122:
                    return new Contact(itemId,307,"\u4fee\u590d\u55b7\u6cc9",7,GameDBManager.getValue(20,10,12),30000,0,2131231521,false,null);
                case 2123:
                    return new Contact(itemId,302,"\u5e74\u6a58",4,GameDBManager.getValue(1,0,0),10000,0,2131231547,false,null);
                // 2124 is the only entry with 298 as its second argument and the only
                // eleven-argument call with false in both boolean positions. Unlike the other
                // eleven-argument calls, it passes a getValue result in the fifth argument and 0
                // in the seventh.
                case 2124:
                    return new Contact(itemId,298,"\u6797\u573a",4,GameDBManager.getValue(10,0,0),20000,0,2131230921,false,false,null);
                case 2125:
                    return new Contact(itemId,299,"\u9c7c\u6c60",6,GameDBManager.getValue(10,10,0),20000,0,2131231479,false,null);
                case 2126:
                    return new Contact(itemId,299,"\u751f\u6001\u9c7c\u6c60",6,GameDBManager.getValue(30,30,0),30000,0,2131232474,false,null);
                // 2127 and 2128 pass the same last int, 2131232070. They differ in getValue's
                // third value (12 against 20) and in the sixth argument (40000 against 100000).
                case 2127:
                    return new Contact(itemId,299,"\u589e\u6c27\u673a",8,GameDBManager.getValue(10,0,12),40000,0,2131232070,false,null);
                case 2128:
                    return new Contact(itemId,299,"\u5927\u529f\u7387\u589e\u6c27\u673a",8,GameDBManager.getValue(10,0,20),100000,0,2131232070,false,null);

                // Any id outside 2100 to 2128 reaches this default without calling GameDBManager.
                default:
                    return new Contact();
            }
    }


    /**
     * A static getClass(int) is legal Java because it overloads, rather than overrides, the final
     * no-argument Object.getClass(). Calls must pass an int, as in
     * FullContactGetter.getClass(503), while getClass() with no argument still means Object's
     * method. Every case from 500 to 513 passes 0 in both ints after the string.
     */
    public static Contact getClass(int itemId) {
        switch (itemId){
            // The last int repeats in blocks of three: 500 to 502 pass 2131230990, 503 to 505 pass
            // 2131230991, 506 to 508 pass 2131230992 and 509 to 511 pass 2131230993. 512 and 513
            // then return to 2131230990 and 2131230991.
            case 500:
                return  new Contact(itemId, GameDBManager.getString(2131755440), 0, 0, 2131230990, false, null);
            case 501:
                return  new Contact(itemId, GameDBManager.getString(2131755423), 0, 0, 2131230990, false, null);
            case 502:
                return  new Contact(itemId, GameDBManager.getString(2131755314), 0, 0, 2131230990, false, null);
            case 503:
                return  new Contact(itemId, GameDBManager.getString(2131755379), 0, 0, 2131230991, false, null);
            case 504:
                return  new Contact(itemId, GameDBManager.getString(2131755152), 0, 0, 2131230991, false, null);
            case 505:
                return  new Contact(itemId, GameDBManager.getString(2131755151), 0, 0, 2131230991, false, null);
            case 506:
                return  new Contact(itemId, GameDBManager.getString(2131755143), 0, 0, 2131230992, false, null);
            case 507:
                return  new Contact(itemId, GameDBManager.getString(2131755149), 0, 0, 2131230992, false, null);
            case 508:
                return  new Contact(itemId, GameDBManager.getString(2131755150), 0, 0, 2131230992, false, null);
            case 509:
                return  new Contact(itemId, GameDBManager.getString(2131755145), 0, 0, 2131230993, false, null);
            case 510:
                return  new Contact(itemId, GameDBManager.getString(2131755148), 0, 0, 2131230993, false, null);
            case 511:
                return  new Contact(itemId, GameDBManager.getString(2131755144), 0, 0, 2131230993, false, null);
            // 512 and 513 use an eight-argument overload that appends a boolean after null: false
            // for 512 and true for 513. getFurniture's eight-argument calls put an int before the
            // string instead, so Java picks a different constructor by argument types.
            case 512:
                return  new Contact(itemId, GameDBManager.getString(2131755146), 0, 0, 2131230990, false, null, false);
            case 513:
                return  new Contact(itemId, GameDBManager.getString(2131755147), 0, 0, 2131230991, false, null, true);
            default:
                return new Contact();
        }
    }

    /**
     * Only 1902, 1903 and 1910 have cases, each with 0 in both ints after the string. The id 1910
     * is also answered by getCollection with a different string and last int, so the result for
     * 1910 depends on which of the two methods is called.
     */
    public static Contact getMaterial(int itemId) {
        switch (itemId) {
            case 1902:
                return new Contact(itemId, GameDBManager.getString(2131755370), 0, 0, 2131232649, false, null);
            case 1903:
                return new Contact(itemId, GameDBManager.getString(2131755371), 0, 0, 2131232739, false, null);
            case 1910:
                return new Contact(itemId, GameDBManager.getString(2131755358), 0, 0, 2131231553, false, null);
            default:
                return new Contact();
        }
    }

    /**
     * Cases are 1900 and 1905 to 1914, so ids 1901 to 1904 reach default here, even though
     * getMaterial answers 1902 and 1903. 1900 is the only entry with a string from
     * GameDBManager.getString and the only one with a nonzero int after the string, 100000. The
     * rest pass escaped literals and 0.
     */
    public static Contact getCollection (int itemId) {
        switch (itemId) {
            case 1900:
                return new Contact(itemId, GameDBManager.getString(2131755158),100000,0, 2131232604,false,null);
            case 1905:
                return new Contact(itemId, "\u9ec4\u91d1\u6cd5\u6756", 0, 0, 2131232638,false,null);
            case 1906:
                return new Contact(itemId, "\u5c0f\u732b\u795e\u50cf",0,0, 2131231132,false,null);
            case 1907:
                return new Contact(itemId, "\u91d1\u5b57\u5854\u6a21\u578b", 0, 0, 2131232383,false,null);
            case 1908:
                return new Contact(itemId, "\u7cbe\u81f4\u6c99\u6f0f", 0, 0, 2131231706,false,null);
            case 1909:
                return new Contact(itemId, "\u8ff7\u4f60\u5b9d\u5ea7", 0, 0, 2131232741,false,null);
            // This 1910 case is independent of getMaterial's 1910. The two return Contacts with
            // different strings and different last ints: 2131231645 here and 2131231553 there.
            case 1910:
                return new Contact(itemId, "\u690d\u7269\u9999\u5305", 0, 0, 2131231645,false,null);
            case 1911:
                return new Contact(itemId, "\u5927\u6d77\u87ba", 0, 0, 2131231231,false,null);
            case 1912:
                return new Contact(itemId, "\u6d77\u85fb\u7403", 0, 0, 2131232484,false,null);
            case 1913:
                return new Contact(itemId, "\u51b2\u6d6a\u624b\u8868", 0, 0, 2131232672,false,null);
            case 1914:
                return new Contact(itemId, "\u95ea\u5149\u9c7c\u540a\u706f", 0, 0, 2131231570,false,null);
            default:
                return new Contact();
        }
    }
}
