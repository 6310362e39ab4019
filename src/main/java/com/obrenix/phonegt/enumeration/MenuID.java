/*
 * Declares integer identifiers as named constants. Each prefix such as TAKE_CARE, FOODS, CLOTHS,
 * GETOUT, CROPS, SEEDS or VISIT is mostly kept to its own numeric block. Every field is a public
 * static final int set from a literal, so it is a compile-time constant: a class that uses it
 * copies the number into its own bytecode, and a changed value only reaches that class once it is
 * recompiled. Nothing here checks that values are unique or ordered. The order of declaration does
 * not follow the numbers, so a new id must be checked against every block, not just its
 * neighbours.
 */
package com.obrenix.phonegt.enumeration;

/**
 * A holder of plain int constants, not a Java enum, despite its package name. Any int is accepted
 * wherever one of these ids is expected, so the compiler cannot catch an id taken from the wrong
 * block. Because each value is a constant expression, the fields can be used directly as switch
 * case labels.
 */
public class MenuID {
    /**
     * TAKE_CARE is 1 and its sub-actions run 2 to 7. The later TAKE_CARE entries jump to 200,
     * because 100 to 126 belong to the FOODS block below.
     */
    public final static int TAKE_CARE = 1;
    public final static int TAKE_CARE_FEED = 2;
    public final static int TAKE_CARE_TOILET = 3;
    public final static int TAKE_CARE_WASH = 4;
    public final static int TAKE_CARE_MEDICAL = 5;
    public final static int TAKE_CARE_CLOTHS = 6;
    public final static int TAKE_CARE_COOK = 7;
    /**
     * TAKE_CARE_EAT_MADICINE, TAKE_CARE_INJECT and TAKE_CARE_EMERGENCY take 200 to 202. They are
     * declared with the 1 to 7 group but share no range with it, so a check such as id <= 7 would
     * leave them out.
     */
    public final static int TAKE_CARE_EAT_MADICINE = 200;
    public final static int TAKE_CARE_INJECT = 201;
    public final static int TAKE_CARE_EMERGENCY = 202;

    /**
     * CATCH_NET is declared here, yet its value 1315 continues the animal block (1301 to 1314)
     * declared further down rather than any block near this line.
     */
    public final static int CATCH_NET = 1315;
    /**
     * In the XIAO_XIONG block TALK is 1401, PLAY 1402 and LOVE 1407. That is one higher than every
     * other name block, where TALK ends in 0 and PLAY in 1, as in XIAO_LE 1410 and 1411. A mapping
     * from the last digit to an action would therefore read XIAO_XIONG_PLAY (last digit 2) as the
     * GIFT slot.
     */
    public final static int XIAO_XIONG_PLAY = 1402;
    public final static int XIAO_XIONG_GIFT = 1403;
    public final static int XIAO_XIONG_EAT = 1404;
    public final static int XIAO_XIONG_AMUSEMENGPARK = 1405;
    public final static int XIAO_XIONG_INVITE = 1406;
    public final static int XIAO_XIONG_LOVE = 1407;
    public final static int XIAO_XIONG_TALK = 1401;

    /**
     * ABU follows the common layout on base 1450: TALK = base, PLAY +1, GIFT +2, EAT +3,
     * AMUSEMENTPARK +4, INVITE +5, LOVE +6. The blocks are declared out of numeric order: 1400s,
     * 1450s, 1460s, 1440s, 1410s, 1430s, 1420s, 1470s.
     */
    public final static int ABU_PLAY = 1451;
    public final static int ABU_GIFT = 1452;
    public final static int ABU_EAT = 1453;
    public final static int ABU_AMUSEMENTPARK = 1454;
    public final static int ABU_INVITE = 1455;
    public final static int ABU_LOVE = 1456;
    public final static int ABU_TALK = 1450;

    /**
     * XIAO_DOU takes 1460 to 1466 with the same offsets, for example INVITE = 1460 + 5 = 1465.
     */
    public final static int XIAO_DOU_PLAY = 1461;
    public final static int XIAO_DOU_GIFT = 1462;
    public final static int XIAO_DOU_EAT = 1463;
    public final static int XIAO_DOU_AMUSEMENTPARK = 1464;
    public final static int XIAO_DOU_INVITE = 1465;
    public final static int XIAO_DOU_LOVE = 1466;
    public final static int XIAO_DOU_TALK = 1460;

    /**
     * TUTU uses base 1440 and the same offsets as the other name blocks, plus one extra entry
     * below.
     */
    public final static int TUTU_PLAY = 1441;
    public final static int TUTU_GIFT = 1442;
    public final static int TUTU_EAT = 1443;
    public final static int TUTU_AMUSEMENTPARK = 1444;
    public final static int TUTU_INVITE = 1445;
    public final static int TUTU_LOVE = 1446;
    /**
     * TUTU_BUY_TICKET at base + 7 = 1447 is the only name block that uses offset 7. The other
     * blocks leave 7 to 9 of their tens unused, apart from the 1470s.
     */
    public final static int TUTU_BUY_TICKET = 1447;
    public final static int TUTU_TALK = 1440;

    /**
     * XIAO_LE occupies 1410 to 1416 on the common layout, so it sits right after the XIAO_XIONG
     * block, whose last id is 1407.
     */
    public final static int XIAO_LE_PLAY = 1411;
    public final static int XIAO_LE_GIFT = 1412;
    public final static int XIAO_LE_EAT = 1413;
    public final static int XIAO_LE_AMUSEMENTPARK = 1414;
    public final static int XIAO_LE_INVITE = 1415;
    public final static int XIAO_LE_LOVE = 1416;
    public final static int XIAO_LE_TALK = 1410;

    /**
     * KEKE takes 1430 to 1436, filling the gap between the 1420s of NANA and the 1440s of TUTU.
     */
    public final static int KEKE_PLAY = 1431;
    public final static int KEKE_GIFT = 1432;
    public final static int KEKE_EAT = 1433;
    public final static int KEKE_AMUSEMENTPARK = 1434;
    public final static int KEKE_INVITE = 1435;
    public final static int KEKE_LOVE = 1436;
    public final static int KEKE_TALK = 1430;

    /**
     * NANA takes 1420 to 1426.
     */
    public final static int NANA_PLAY = 1421;
    public final static int NANA_GIFT = 1422;
    public final static int NANA_EAT = 1423;
    /**
     * NANA_PARK sits at base + 4 = 1424, the slot the other blocks name AMUSEMENTPARK.
     */
    public final static int NANA_PARK = 1424;
    public final static int NANA_INVITE = 1425;
    public final static int NANA_LOVE = 1426;
    public final static int NANA_TALK = 1420;

    /**
     * QIUQIU takes 1470 to 1476. It is the last full name block, and the NPC ids below carry on in
     * the same tens.
     */
    public final static int QIUQIU_PLAY = 1471;
    public final static int QIUQIU_GIFT = 1472;
    public final static int QIUQIU_EAT = 1473;
    public final static int QIUQIU_AMUSEMENTPARK = 1474;
    public final static int QIUQIU_INVITE = 1475;
    public final static int QIUQIU_LOVE = 1476;
    public final static int QIUQIU_TALK = 1470;

    /**
     * NPC ids keep the TALK, PLAY, GIFT order but start at 1477, after QIUQIU_LOVE 1476. TALK
     * 1477, PLAY 1478 and GIFT 1479 use the rest of the 1470s, so an added NPC action cannot stay
     * in that tens: 1480 is SUSHI_EAT.
     */
    public final static int NPC_PLAY = 1478;
    public final static int NPC_GIFT = 1479;
    public final static int NPC_TALK = 1477;

    /**
     * SUSHI_EAT 1480 opens a small run up to 1486 in which 1482 to 1484 are unused.
     */
    public final static int SUSHI_EAT = 1480;

    /**
     * BUY_FISH (1485) is declared after DELEGATE (1486). Declaration order has no effect on the
     * values, so the lowest free number here is 1482, not 1487.
     */
    public final static int HELP_COOK = 1481;
    public final static int DELEGATE = 1486;
    public final static int BUY_FISH = 1485;

    /**
     * The CHURCH actions take 1501 to 1505 with no gaps. 1500 is unused.
     */
    public final static int CHURCH_DONATE = 1501;
    public final static int CHURCH_SUNDAY = 1502;
    public final static int CHURCH_MARRY = 1503;
    public final static int CHURCH_VIDEO = 1504;
    public final static int CHURCH_DIVORCE = 1505;

    /**
     * The FURNITAUE ids run without gaps from 1000 to 1060, and the prefix is spelled as written
     * in every entry. GUITAR (1045) is declared after ELECTRIC_GUITAR (1046). The next free value
     * is 1061, and the block is capped at 1099 because HOME_CAR_ROOM starts at 1100.
     */
    public final static int FURNITAUE_RED_SOFA = 1000;
    public final static int FURNITAUE_BLUE_SOFA = 1001;
    public final static int FURNITAUE_RED_CARPET = 1002;
    public final static int FURNITAUE_YELLOW_CARPET = 1003;
    public final static int FURNITAUE_RADIO = 1004;
    public final static int FURNITAUE_TV = 1005;
    public final static int FURNITAUE_HANGING_PAINTING = 1006;
    public final static int FURNITAUE_LANDSCAPE_PAINTING = 1007;
    public final static int FURNITAUE_FLOOR_LAMP = 1008;
    public final static int FURNITAUE_SMART_LAMP = 1009;
    public final static int FURNITAUE_PREMIUM_VASE =1010;
    public final static int FURNITAUE_PINK_WALL = 1011;
    public final static int FURNITAUE_GRAY_WALL = 1012;
    public final static int FURNITAUE_TREE = 1013;
    public final static int FURNITAUE_BOOKESHELF = 1014;
    public final static int FURNITAUE_FIRE_PLACE = 1015;
    public final static int FURNITAUE_FOOTBALL = 1016;
    public final static int FURNITAUE_PAN = 1017;
    public final static int FURNITAUE_POT = 1018;
    public final static int FURNITAUE_REFRIGERATOR = 1019;
    public final static int FURNITAUE_DIGITAL_REFRIGERATOR = 1020;
    public final static int FURNITAUE_CRUET = 1021;
    public final static int FURNITAUE_TOY = 1022;
    public final static int FURNITAUE_CAT_CARPET = 1023;
    public final static int FURNITAUE_FLOWER_CARPET = 1024;
    public final static int FURNITAUE_WINDOW= 1025;
    public final static int FURNITAUE_TULIP_PIC = 1026;
    public final static int FURNITAUE_BLUE_WALL = 1027;
    public final static int FURNITAUE_TUYA_WALL = 1028;
    public final static int FURNITAUE_LAZY_SOFA = 1029;
    public final static int FURNITAUE_STUDY_DESK = 1030;
    public final static int FURNITAUE_BOW_SOFA = 1031;
    public final static int FURNITAUE_DOUBLE_SOFA = 1032;
    public final static int FURNITAUE_COMPUTER_TABLE = 1033;
    public final static int FURNITAUE_RABIT_CARPET = 1034;
    public final static int FURNITAUE_CAT_EAR_CARPET = 1035;
    public final static int FURNITAUE_FLUFFY_CARPET = 1036;
    public final static int FURNITAUE_MINIMALIST_CARPET = 1037;
    public final static int FURNITAUE_CYBER_CARPET = 1038;
    public final static int FURNITAUE_RECORD_PLAYER = 1039;
    public final static int FURNITAUE_HOLOGRAPHIC_PROJECTION = 1040;
    public final static int FURNITAUE_DRAWING_BOARD = 1041;
    public final static int FURNITAUE_RABIT_WINDOW = 1042;
    public final static int FURNITAUE_PLANT_AND_PAINTING = 1043;
    public final static int FURNITAUE_POSTER = 1044;
    public final static int FURNITAUE_ELECTRIC_GUITAR = 1046;
    public final static int FURNITAUE_GUITAR = 1045;
    public final static int FURNITAUE_POTTED_PLANT = 1047;
    public final static int FURNITAUE_GARDEN_LIGHT = 1048;
    public final static int FURNITAUE_WOODEN_FLOOR_LAMP = 1049;
    public final static int FURNITAUE_ROCK_GUITAR = 1050;
    public final static int FURNITAUE_STRIPE_WALL = 1051;
    public final static int FURNITAUE_CYBER_WALL = 1052;
    public final static int FURNITAUE_ELECTRIC_FIREPLACE = 1053;
    public final static int FURNITAUE_WOODEN_CABINET = 1054;
    public final static int FURNITAUE_PINK_BOOKSELF = 1055;
    public final static int FURNITAUE_SIMPLE_BOOKSELF = 1056;
    public final static int FURNITAUE_CYBER_BOOKSELF = 1057;
    public final static int FURNITAUE_WOODEN_BED = 1058;
    public final static int FURNITAUE_COMFORTABLE_BED = 1059;
    public final static int FURNITAUE_SIMPLE_SOLID_WOOD_BED = 1060;

    /**
     * HOME_CAR_ROOM_GARAGE, HOME_CAR_ROOM_SUNDRIES and HOME_CAR_ROOM take 1100 to 1102. The bare
     * HOME_CAR_ROOM holds the highest value of the three, not the lowest.
     */
    public final static int HOME_CAR_ROOM_GARAGE = 1100;
    public final static int HOME_CAR_ROOM_SUNDRIES = 1101;
    public final static int HOME_CAR_ROOM = 1102;

    /**
     * The ANIMAL block 1301 to 1315 also holds SCISSORS (1306), BRUSH (1307), DOG_FOOD (1313),
     * DOG_FEEDING (1314) and, from above, CATCH_NET (1315). A range test on 1301 to 1315 therefore
     * matches tools and actions as well as the ANIMAL_ entries.
     */
    public final static int ANIMAL_CHICKEN = 1301;
    public final static int ANIMAL_CHICKEN2 = 1302;
    public final static int ANIMAL_PIG = 1303;
    public final static int ANIMAL_SHEEP = 1304;
    public final static int ANIMAL_SHEEP2 = 1305;
    public final static int SCISSORS = 1306;
    public final static int BRUSH = 1307;
    public final static int ANIMAL_SHEEP3 = 1308;
    public final static int ANIMAL_PIG2 = 1309;
    public final static int ANIMAL_CHICKEN3 = 1310;
    public final static int ANIMAL_CHICKEN4 = 1311;
    public final static int ANIMAL_DOG = 1312;
    public final static int DOG_FOOD = 1313;
    public final static int DOG_FEEDING = 1314;

    /**
     * GETOUT places take 400 to 419. They sit between CLOTHS 300 to 399 and the later CLOTHS ids
     * 450 and 451.
     */
    public final static int GETOUT_SCHOOL = 400;
    public final static int GETOUT_SOCIAL = 401;
    public final static int GETOUT_CLOTH_SHOP = 402;
    public final static int GETOUT_PARK = 403;
    public final static int GETOUT_AMUSEMENT_PARK = 404;
    public final static int GETOUT_MARKET = 405;
    public final static int GETOUT_MALL = 406;

    public final static int GETOUT_SPA = 407;
    public final static int GETOUT_GARDENING_SHOP = 408;
    public final static int GETOUT_CAR_SHOP = 409;
    public final static int GETOUT_FURNITURE_SHOP = 410;
    public final static int GETOUT_CHURCH= 412;
    public final static int GETOUT_PET_SHOP = 413;
    public final static int GETOUT_GAME = 414;
    public final static int GETOUT_RIVER = 415;
    public final static int GETOUT_STATION = 416;
    public final static int GETOUT_CARPENTER = 417;
    public final static int GETOUT_CENTER_SQURE = 418;
    public final static int GETOUT_SEASIDE = 419;
    /**
     * The bare GETOUT is declared last but holds 411, between GETOUT_FURNITURE_SHOP 410 and
     * GETOUT_CHURCH 412. It is not the base of the block, which starts at GETOUT_SCHOOL 400.
     */
    public final static int GETOUT = 411;

    /**
     * The car-shop entries take 900 to 903. ICE_TRUCK has no GETOUT prefix but continues the same
     * run at 904.
     */
    public final static int GETOUT_CAR_SHOP_CAR_NORMAL = 900;
    public final static int GETOUT_CAR_SHOP_SUV = 901;
    public final static int GETOUT_CAR_SHOP_SPORT = 902;
    public final static int GETOUT_CAR_SHOP_RV = 903;
    public final static int ICE_TRUCK = 904;

    /**
     * GETOUT_SCHOOL sub-entries take 500 to 513 with no gaps, ending with the two FISHING entries
     * at 512 and 513.
     */
    public final static int GETOUT_SCHOOL_PAINT = 500;
    public final static int GETOUT_SCHOOL_MUSIC = 501;
    public final static int GETOUT_SCHOOL_LANGUAGE = 502;
    public final static int GETOUT_SCHOOL_MATH = 503;
    public final static int GETOUT_SCHOOL_SOCIAL = 504;
    public final static int GETOUT_SCHOOL_SCIENCE = 505;
    public final static int GETOUT_SCHOOL_ADVANCED_MATHEMATICS = 506;
    public final static int GETOUT_SCHOOL_PROGRAMMING = 507;
    public final static int GETOUT_SCHOOL_QUANTUM_MECHANICS = 508;
    public final static int GETOUT_SCHOOL_ETIQUETTE = 509;
    public final static int GETOUT_SCHOOL_MANAGEMENT = 510;
    public final static int GETOUT_SCHOOL_ECONOMICS = 511;
    public final static int GETOUT_SCHOOL_FISHING1 = 512;
    public final static int GETOUT_SCHOOL_FISHING2 = 513;

    /**
     * The four top-level GETOUT_SOCIAL entries take 600 to 603. The WORK sub-entries start at 610,
     * which leaves 604 to 609 unused. EGGTICKET (616) and INTERNET (617) continue after the WORK
     * run rather than in that gap.
     */
    public final static int GETOUT_SOCIAL_WORK = 600;
    public final static int GETOUT_SOCIAL_TRAVEL = 601;
    public final static int GETOUT_SOCIAL_FRIENDS = 602;
    public final static int GETOUT_SOCIAL_NEARBY = 603;
    public final static int GETOUT_SOCIAL_WORK_WAITER = 610;
    public final static int GETOUT_SOCIAL_WORK_COURIER = 611;
    public final static int GETOUT_SOCIAL_WORK_OFFICE = 612;
    public final static int GETOUT_SOCIAL_WORK_SCIENTIST = 613;
    public final static int GETOUT_SOCIAL_WORK_TEACHER = 614;
    public final static int GETOUT_SOCIAL_WORK_ARCHITECT = 615;
    public final static int GETOUT_SOCIAL_EGGTICKET = 616;
    public final static int GETOUT_SOCIAL_INTERNET = 617;



    /**
     * The AMUSEMENTPARK rides take 2000 to 2004. They are a separate range from the per-name
     * AMUSEMENTPARK actions in the 1400s.
     */
    public final static int AMUSEMENTPARK_WHEEL = 2000;
    public final static int AMUSEMENTPARK_SKI = 2001;
    public final static int AMUSEMENTPARK_PARKCAROUSEL = 2002;
    public final static int AMUSEMENTPARK_COASTER = 2003;
    public final static int AMUSEMENTPARK_HAUNTEDHOUSE = 2004;

    /**
     * The CARPENTER ids run from 2100 to 2128 with no gaps. The numeric suffixes do not give
     * positions: GARDEN begins at 2, HOUSE at 0, and GARDEN6 (2123) comes after FOUNTAIN (2122)
     * rather than after GARDEN5 (2111). Some entries also drop SHOP from the prefix.
     */
    public final static int GETOUT_CARPENTER_SHOP_ROAD1 = 2100;
    public final static int GETOUT_CARPENTER_SHOP_ROAD2 = 2101;
    public final static int GETOUT_CARPENTER_SHOP_ROAD3 = 2102;
    public final static int GETOUT_CARPENTER_SHOP_ROAD4 = 2103;
    public final static int GETOUT_CARPENTER_SHOP_GARAGE1 = 2104;
    public final static int GETOUT_CARPENTER_SHOP_GARAGE2 = 2105;
    public final static int GETOUT_CARPENTER_SHOP_GARAGE3 = 2106;
    public final static int GETOUT_CARPENTER_SHOP_GARAGE4 = 2107;
    public final static int GETOUT_CARPENTER_SHOP_GARDEN2 = 2108;
    public final static int GETOUT_CARPENTER_SHOP_GARDEN3 = 2109;
    public final static int GETOUT_CARPENTER_SHOP_GARDEN4 = 2110;
    public final static int GETOUT_CARPENTER_SHOP_GARDEN5 = 2111;
    public final static int GETOUT_CARPENTER_SHOP_FENCE1 = 2112;
    public final static int GETOUT_CARPENTER_SHOP_FENCE2 = 2113;
    public final static int GETOUT_CARPENTER_SHOP_FENCE3 = 2114;
    public final static int GETOUT_CARPENTER_SHOP_FENCE4 = 2115;
    public final static int GETOUT_CARPENTER_SHOP_HOUSE0 = 2116;
    public final static int GETOUT_CARPENTER_SHOP_HOUSE1 = 2117;
    public final static int GETOUT_CARPENTER_SHOP_HOUSE2 = 2118;
    public final static int GETOUT_CARPENTER_SHOP_HOUSE3 = 2119;
    public final static int GETOUT_CARPENTER_SHOP_BARN = 2120;
    public final static int GETOUT_CARPENTER_TWO_FLOOR = 2121;
    public final static int GETOUT_CARPENTER_FOUNTAIN = 2122;
    public final static int GETOUT_CARPENTER_SHOP_GARDEN6 = 2123;
    public final static int GETOUT_CARPENTER_SHOP_TREE = 2124;
    public final static int GETOUT_CARPENTER_SHOP_POND = 2125;
    public final static int GETOUT_CARPENTER_SHOP_ECOLOGICAL_POND = 2126;
    public final static int GETOUT_CARPENTER_SHOP_OXYGEN = 2127;
    public final static int GETOUT_CARPENTER_SHOP_BIG_OXYGEN = 2128;

    /**
     * PLANT_HOLE (2200) precedes PLANT_HOLE1 to PLANT_HOLE4 (2201 to 2204), so the suffix equals
     * the offset from 2200. The two UPDATE entries follow at 2205 and 2206.
     */
    public final static int PLANT_HOLE = 2200;
    public final static int PLANT_HOLE1 = 2201;
    public final static int PLANT_HOLE2 = 2202;
    public final static int PLANT_HOLE3 = 2203;
    public final static int PLANT_HOLE4 = 2204;
    public final static int PLANT_UPDATE = 2205;
    public final static int PLANT_UPDATE_WATER = 2206;

    /**
     * The three GETOUT_PLACE entries take 1800 to 1802.
     */
    public final static int GETOUT_PLACE_AIJI = 1800;
    public final static int GETOUT_PLACE_FOREST = 1801;
    public final static int GETOUT_PLACE_SEAPORT = 1802;

    /**
     * COLLECT (1207) and FISHING_ROD (1206) share the 1200s with the PACK group below, and their
     * values interleave with it.
     */
    public final static int COLLECT = 1207;
    public final static int FISHING_ROD = 1206;

    /**
     * The 1201 to 1209 run is spread over two groups and declared out of order. 1203 is the only
     * unused value in it. COLLECT 1207 and MATERIAL 1208 here are separate ids from the COLLECT_
     * and MATERIAL_ entries in the 1900s.
     */
    public final static int PACK = 1204;
    public final static int PACK_FEED = 1205;
    public final static int PACK_WATERING_CAN = 1201;
    public final static int PACK_FERTILIZER = 1202;
    public final static int FISH_FEED = 1209;
    public final static int MATERIAL = 1208;

    /**
     * FOODS take 100 to 126 with no gaps. The next free value, 127, stays below
     * TAKE_CARE_EAT_MADICINE at 200.
     */
    public final static int FOODS_MILK = 100;
    public final static int FOODS_RICE = 101;
    public final static int FOODS_BREAD = 102;
    public final static int FOODS_CANDY = 103;
    public final static int FOODS_MEAT = 104;
    public final static int FOODS_GRAPE = 105;
    public final static int FOODS_STRAWBERRY = 106;
    public final static int FOODS_SUSHI = 107;
    public final static int FOODS_FRENCH_FRIES = 108;
    public final static int FOODS_HAMBURGER = 109;
    public final static int FOODS_PIZZA = 110;
    public final static int FOODS_SHRIMP = 111;
    public final static int FOODS_DOUGHNUT = 112;
    public final static int FOODS_GRILL = 113;
    public final static int FOODS_FRIED_EGG = 114;
    public final static int FOODS_FRIED_POTATOES = 115;
    public final static int FOODS_POPCORN = 116;
    public final static int FOODS_BANANA_CAKE = 117;
    public final static int FOODS_KANTO_COOKED = 118;
    public final static int FOODS_PUMPKIN_PIE = 119;
    public final static int FOODS_ICECREAM = 120;
    public final static int FOODS_CATUSJUICE = 121;
    public final static int FOODS_CHOCOLATECAKE = 122;
    public final static int FOODS_CREAMCAKE = 123;
    public final static int FOODS_MATCHACAKE = 124;
    public final static int FOODS_PUDDING = 125;
    public final static int FOODS_CAKE = 126;

    /**
     * CLOTHS run from 300 to 399 with no gaps. Sub-series with their own numbering (BAG, LOWER,
     * HAT, TIE, GLASS) interleave, so a series number does not give its value: LOWER11 is 337, but
     * LOWER31 is 385.
     */
    public final static int CLOTHS_BUY_TICKET = 300;
    public final static int CLOTHS_NECKLACE = 301;
    public final static int CLOTHS_CHRISTMAS_TIE = 302;
    public final static int CLOTHS_PILOT = 303;
    public final static int CLOTHS_MAGIC_GLASS = 304;
    public final static int CLOTHS_SUMMER_DATE = 305;
    public final static int CLOTHS_PRINCESS = 306;
    public final static int CLOTHS_CHRISTMAS_HAT = 307;
    public final static int CLOTHS_HEADBAND = 308;
    public final static int CLOTHS_CHRISTMAS = 309;
    public final static int CLOTHS_SPRING_FESTIVAL = 310;
    public final static int CLOTHS_CUPCAKE_DRESS = 311;
    public final static int CLOTHS_FORMAL_DRESS = 312;
    public final static int CLOTHS_PANDA = 313;
    public final static int CLOTHS_WEDDING_DRESS = 314;
    public final static int CLOTHS_BLACK_TIE = 315;
    public final static int CLOTHS_VIP_TIE = 316;
    public final static int CLOTHS_SCARF = 317;
    public final static int CLOTHS_DRESS_BOW_TIE = 318;
    public final static int CLOTHS_SUN_GLASSES = 319;
    public final static int CLOTHS_GLASSES = 320;
    public final static int CLOTHS_COWBOY_HAT = 321;
    public final static int CLOTHS_BOW_TIE = 322;
    public final static int CLOTHS_CHARLOTTE = 323;
    public final static int CLOTHS_TIGER_HAT = 324;
    public final static int CLOTHS_PETTY_RICH_MAN = 325;
    public final static int CLOTHS_CROWN = 326;
    public final static int CLOTHS_SMALL_PADDED_JACKET = 327;
    public final static int CLOTHS_HEROES = 328;
    public final static int CLOTHS_SUMMER = 329;
    public final static int CLOTHS_SUIT = 330;
    public final static int CLOTHS_DIAMOND_RING = 331;
    public final static int CLOTHS_BAG1 = 332;
    public final static int CLOTHS_BAG2 = 333;
    public final static int CLOTHS_BAG3 = 334;
    public final static int CLOTHS_BAG4 = 335;
    public final static int CLOTHS_BAG31 = 336;
    public final static int CLOTHS_LOWER11 = 337;
    public final static int CLOTHS_LOWER12 = 338;
    public final static int CLOTHS_LOWER13 = 339;
    public final static int CLOTHS_LOWER14 = 340;
    public final static int CLOTHS_LOWER15 = 341;
    public final static int CLOTHS_LOWER16 = 342;
    public final static int CLOTHS_LOWER17 = 343;
    public final static int CLOTHS_LOWER18 = 344;
    public final static int CLOTHS_LOWER19 = 345;
    public final static int CLOTHS_LOWER20 = 346;
    public final static int CLOTHS_LOWER21 = 347;
    public final static int CLOTHS_LOWER22 = 348;
    public final static int CLOTHS_LOWER23 = 349;
    public final static int CLOTHS_LOWER24 = 350;
    public final static int CLOTHS_LOWER25 = 351;
    public final static int CLOTHS_LOWER26 = 352;
    public final static int CLOTHS_LOWER27 = 353;
    public final static int CLOTHS_LOWER28 = 354;
    public final static int CLOTHS_LOWER29 = 355;
    public final static int CLOTHS_LOWER30 = 356;
    public final static int CLOTHS_HAT11 = 357;
    public final static int CLOTHS_HAT12 = 358;
    public final static int CLOTHS_HAT13 = 359;
    public final static int CLOTHS_HAT14 = 360;
    public final static int CLOTHS_HAT15 = 361;
    public final static int CLOTHS_HAT16 = 362;
    public final static int CLOTHS_HAT17 = 363;
    public final static int CLOTHS_HAT18 = 364;
    public final static int CLOTHS_HAT19 = 365;
    public final static int CLOTHS_HAT20 = 366;
    public final static int CLOTHS_HAT21 = 367;
    public final static int CLOTHS_BAG5 = 368;
    public final static int CLOTHS_BAG6 = 369;
    public final static int CLOTHS_TIE7 = 370;
    public final static int CLOTHS_TIE8 = 371;
    public final static int CLOTHS_GLASS5 = 372;
    public final static int CLOTHS_GLASS6 = 373;
    public final static int CLOTHS_GLASS7 = 374;
    public final static int CLOTHS_HAT22 = 375;
    public final static int CLOTHS_HAT23 = 376;
    public final static int CLOTHS_HAT24 = 377;
    public final static int CLOTHS_HAT25 = 378;
    public final static int CLOTHS_HAT26 = 379;
    public final static int CLOTHS_HAT27 = 380;
    public final static int CLOTHS_HAT28 = 381;
    public final static int CLOTHS_HAT29 = 382;
    public final static int CLOTHS_HAT30 = 383;
    public final static int CLOTHS_HAT31 = 384;
    public final static int CLOTHS_LOWER31 = 385;
    public final static int CLOTHS_LOWER32 = 386;
    public final static int CLOTHS_LOWER33 = 387;
    public final static int CLOTHS_LOWER34 = 388;
    public final static int CLOTHS_LOWER35 = 389;
    public final static int CLOTHS_LOWER36 = 390;
    public final static int CLOTHS_LOWER37 = 391;
    public final static int CLOTHS_LOWER38 = 392;
    public final static int CLOTHS_LOWER39 = 393;
    public final static int CLOTHS_LOWER40 = 394;
    public final static int CLOTHS_BAG7 = 395;
    public final static int CLOTHS_BAG8 = 396;
    public final static int CLOTHS_BAG9 = 397;
    public final static int CLOTHS_BAG10 = 398;
    public final static int CLOTHS_BAG11 = 399;
    /**
     * CLOTHS_BAG12 and CLOTHS_PENDANT1 jump to 450 and 451, past the 400 to 419 GETOUT block. A
     * range test of 300 to 399 would miss these two.
     */
    public final static int CLOTHS_BAG12 = 450;
    public final static int CLOTHS_PENDANT1 = 451;

    /**
     * The 700s mix crops, farm produce and fish. CROPS_ covers 700 to 706 and 710 to 711, the
     * entries below cover 707 to 709, FISH_ covers 712 to 718, and CROP_ (singular prefix) covers
     * 719 to 726.
     */
    public final static int CROPS_RADISH = 700;
    public final static int CROPS_CORN = 701;
    public final static int CROPS_CHERRY = 702;
    public final static int CROPS_BANANA = 703;
    public final static int CROPS_PUMPKIN = 704;
    public final static int CROPS_SUNFLOWER = 705;
    public final static int CROPS_ROSE = 706;
    public final static int CROPS_POTATO = 711;
    public final static int CROPS_SPICE = 710;

    /**
     * The CROP_ entries take 719 to 726, directly after FISH (718). FISH_TYPE7 onward therefore
     * resume at 727.
     */
    public final static int CROP_TOMATO = 719;
    public final static int CROP_WATERMALON = 720;
    public final static int CROP_PITAYA = 721;
    public final static int CROP_CHILI = 722;
    public final static int CROP_BROCCOLI= 723;
    public final static int CROP_LEMON = 724;
    public final static int CROP_KIWIFRUIT = 725;
    public final static int CROP_MUSHROOM =726;

    /**
     * No single offset maps a crop to its seed. RADISH goes 700 to 801 (+101) and ROSE 706 to 807
     * (+101), but SPICE goes 710 to 809 (+99) and TOMATO 719 to 811 (+92). Each pair has to be
     * looked up by name, not computed.
     */
    public final static int SEEDS_CORN = 802;
    public final static int SEEDS_RADISH = 801;
    public final static int SEEDS_CHERRY = 803;
    public final static int SEEDS_BANANA = 804;
    public final static int SEEDS_PUMPKIN = 805;
    public final static int SEEDS_SUNFLOWER = 806;
    public final static int SEEDS_ROSE = 807;
    public final static int SEEDS_SPICE = 809;
    public final static int SEEDS_POTATO = 810;
    public final static int SEEDS_TOMATO = 811;
    public final static int SEEDS_PITAYA = 813;
    public final static int SEEDS_WATERMALON = 812;
    /**
     * The bare SEEDS (808) sits between SEEDS_ROSE (807) and SEEDS_SPICE (809), so the seed range
     * 801 to 818 is not made up only of SEEDS_ entries.
     */
    public final static int SEEDS = 808;
    public final static int SEEDS_CHILI = 814;
    public final static int SEEDS_BROCCOLI= 815;
    public final static int SEEDS_LEMON = 816;
    public final static int SEEDS_KIWIFRUIT = 817;
    public final static int SEEDS_MUSHROOM =818;

    /**
     * EGG, WOOL and CROPS are declared in descending order (709, 708, 707). CROPS 707 also falls
     * inside the span 700 to 711 used by the CROPS_ entries.
     */
    public final static int EGG = 709;
    public final static int WOOL = 708;
    public final static int CROPS = 707;
    
    /**
     * The GAME entries take 1701 to 1708 with no gaps, and 1700 is unused.
     */
    public final static int GAME_FISH = 1701;
    public final static int GAME_FRUIT = 1702;
    public final static int GAME_PLANE = 1703;
    public final static int GAME_GOLDEN = 1704;
    public final static int GAME_BUBBLE = 1705;
    public final static int GAME_KICK = 1706;
    public final static int GAME_TETRIS = 1707;
    public final static int GAME_EGGADVENTURE = 1708;

    /**
     * The FISH_ ids come in two runs. TYPE1 to TYPE6 plus the bare FISH take 712 to 718, and TYPE7
     * to TYPE18 take 727 to 738 after the CROP_ entries. For TYPE7 onward the value is 720 + n
     * (TYPE7 = 727). TYPE3 is declared before TYPE2.
     */
    public final static int FISH_TYPE1 = 712;
    public final static int FISH_TYPE3 = 714;
    public final static int FISH_TYPE2 = 713;
    public final static int FISH_TYPE4 = 715;
    public final static int FISH_TYPE5 = 716;
    public final static int FISH_TYPE6 = 717;
    public final static int FISH = 718;
    public final static int FISH_TYPE7 = 727;
    public final static int FISH_TYPE8 = 728;
    public final static int FISH_TYPE9 = 729;
    public final static int FISH_TYPE10 = 730;
    public final static int FISH_TYPE11 = 731;
    public final static int FISH_TYPE12 = 732;
    public final static int FISH_TYPE13 = 733;
    public final static int FISH_TYPE14 = 734;
    public final static int FISH_TYPE15 = 735;
    public final static int FISH_TYPE16 = 736;
    public final static int FISH_TYPE17 = 737;
    public final static int FISH_TYPE18 = 738;

    /**
     * MATERIAL_MATERIAL, MATERIAL_STONE and MATERIAL_THEWOOD take 1901 to 1903. MATERIAL_GEAR
     * jumps to 1910, past the COLLECT_ run that fills 1904 to 1909.
     */
    public final static int MATERIAL_MATERIAL = 1901;
    public final static int MATERIAL_STONE = 1902;
    public final static int MATERIAL_THEWOOD = 1903;
    public final static int MATERIAL_GEAR = 1910;

    /**
     * COLLECT_UNKNOWN to COLLECT_THRONE take 1904 to 1909, between the MATERIAL_ entries.
     */
    public final static int COLLECT_UNKNOWN = 1904;
    public final static int COLLECT_STAFF = 1905;
    public final static int COLLECT_CATGOF = 1906;
    public final static int COLLECT_PYRAMID_MODEL = 1907;
    public final static int COLLECT_HOURGLASS = 1908;
    public final static int COLLECT_THRONE = 1909;

    /**
     * This second COLLECT_ group starts at 1900 with the ship model and then takes 1910 to 1914.
     * So the 1900s hold both COLLECT_ and MATERIAL_ entries, and the prefix cannot be told from
     * the range alone.
     */
    public final static int COLLECT_HERBAL =1910;
    public final static int COLLECT_SHIP_MODEL = 1900;
    public final static int COLLECT_CONCH = 1911;
    public final static int COLLECT_SEAWELLBALL = 1912;
    public final static int COLLECT_WATCH = 1913;
    public final static int COLLECT_FISHLIGHT = 1914;

    /**
     * PARTNER_WORK (2400) precedes its five sub-entries at 2401 to 2405.
     */
    public final static int PARTNER_WORK = 2400;
    public final static int PARTNER_WORK_CLEAN = 2401;
    public final static int PARTNER_WORK_COURTYARD = 2402;
    public final static int PARTNER_WORK_COURTYARD_PET = 2403;
    public final static int PARTNER_WORK_POND = 2404;
    public final static int PARTNER_WORK_TREE = 2405;

    /**
     * VISIT (2300) precedes eleven actions at 2301 to 2311, and each _RECEIVED id is its action
     * plus 11: TALK 2301 goes to 2312 and GIFT_ODEN 2311 to 2322. An action added inside this run
     * would break that fixed gap for every pair after it.
     */
    public final static int VISIT = 2300;
    public final static int VISIT_TALK = 2301;
    public final static int VISIT_DRINK = 2302;
    public final static int VISIT_PLAY = 2303;
    public final static int VISIT_GIFT = 2304;
    public final static int VISIT_MAKE_FRIEND = 2305;
    public final static int VISIT_MARRY = 2306;
    public final static int VISIT_GIFT_200 = 2307;
    public final static int VISIT_GIFT_2000 = 2308;
    public final static int VISIT_GIFT_10000 = 2309;
    public final static int VISIT_GIFT_RADISH = 2310;
    public final static int VISIT_GIFT_ODEN = 2311;
    public final static int VISIT_TALK_RECEIVED = 2312;
    public final static int VISIT_DRINK_RECEIVED = 2313;
    public final static int VISIT_PLAY_RECEIVED = 2314;
    public final static int VISIT_GIFT_RECEIVED = 2315;
    public final static int VISIT_MAKE_FRIEND_RECEIVED = 2316;
    public final static int VISIT_MARRY_RECEIVED = 2317;
    public final static int VISIT_GIFT_200_RECEIVED = 2318;
    public final static int VISIT_GIFT_2000_RECEIVED = 2319;
    public final static int VISIT_GIFT_10000_RECEIVED = 2320;
    public final static int VISIT_GIFT_RADISH_RECEIVED = 2321;
    public final static int VISIT_GIFT_ODEN_RECEIVED = 2322;

    /**
     * The ORDER_ACCEPT_MARRY entries continue at 2323 after VISIT_GIFT_ODEN_RECEIVED, and each
     * _RECEIVED id is its counterpart plus 2: YES 2323 goes to 2325 and NO 2324 to 2326.
     */
    public final static int ORDER_ACCEPT_MARRY_YES = 2323;
    public final static int ORDER_ACCEPT_MARRY_NO = 2324;
    public final static int ORDER_ACCEPT_MARRY_YES_RECEIVED = 2325;
    public final static int ORDER_ACCEPT_MARRY_NO_RECEIVED = 2326;
}
