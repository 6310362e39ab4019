/*
 * Each item category is translated in both directions between a small index and a larger menu id.
 * The toAndroid methods switch on the index and return the matching id, or 0 when no case fits.
 * The toIOS methods take a Contact, walk its sub menu list for a selected entry of one type code,
 * and switch that entry's menu id back to an index. Every id/index pair appears in both directions
 * of a category, so the two methods must be edited together. All members are static and keep no
 * state, so calls can come in any order.
 */
package com.obrenix.phonegt.util;

import com.obrenix.phonegt.bean.Contact;

import java.util.Iterator;
import java.util.List;

/**
 * Converts item selections between Android menu ids and the type indices used by the iOS side.
 */
public class IOSRemoteConvert {

    /**
     * Hat indices run from 1 to 31, but the ids are not one block. 1–3 give 321–323, 4–6 give
     * 305–307, 7–8 give 324–325, 9 gives 308 and 10 gives 326. 11–21 give 357–367 and 22–31 give
     * 375–384. For example, index 9 returns 308 and index 11 returns 357. The reverse mapping in
     * toIOSHatType uses the same pairs, so adding or moving an index here needs the matching case
     * there.
     */
    public static int toAndroidHatType(int iosHatType) {
        int androidType;
        switch (iosHatType) {
            case 1:
                androidType = 321;
                break;
            case 2:
                androidType = 322;
                break;
            case 3:
                androidType = 323;
                break;
            case 4:
                androidType = 305;
                break;
            case 5:
                androidType = 306;
                break;
            case 6:
                androidType = 307;
                break;
            case 7:
                androidType = 324;
                break;
            case 8:
                androidType = 325;
                break;
            case 9:
                androidType = 308;
                break;
            case 10:
                androidType = 326;
                break;
            case 11:
                androidType = 357;
                break;
            case 12:
                androidType = 358;
                break;
            case 13:
                androidType = 359;
                break;
            case 14:
                androidType = 360;
                break;
            case 15:
                androidType = 361;
                break;
            case 16:
                androidType = 362;
                break;
            case 17:
                androidType = 363;
                break;
            case 18:
                androidType = 364;
                break;
            case 19:
                androidType = 365;
                break;
            case 20:
                androidType = 366;
                break;
            case 21:
                androidType = 367;
                break;
            case 22:
                androidType = 375;
                break;
            case 23:
                androidType = 376;
                break;
            case 24:
                androidType = 377;
                break;
            case 25:
                androidType = 378;
                break;
            case 26:
                androidType = 379;
                break;
            case 27:
                androidType = 380;
                break;
            case 28:
                androidType = 381;
                break;
            case 29:
                androidType = 382;
                break;
            case 30:
                androidType = 383;
                break;
            case 31:
                androidType = 384;
                break;
            // No case above yields 0, so a result of 0 means "no hat id". It covers 0, negative
            // values and anything above 31.
            default:
                androidType = 0;
                break;
        }
        return androidType;
    }

    /**
     * Lower indices 1–40 map to ids in several runs. 1 gives 309, 2–3 give 327–328, 4 gives 310
     * and 5 gives 329. 6–8 give 311–313, 9 gives 330 and 10 gives 314. 11–30 give 337–356 and
     * 31–40 give 385–394. For example, 20 gives 337 + 9 = 346. toIOSLowerType holds the same pairs
     * in reverse.
     */
    public static int toAndroidLowerType(int iosLowerType) {
        int androidType;
        switch (iosLowerType) {
            case 1:
                androidType = 309;
                break;
            case 2:
                androidType = 327;
                break;
            case 3:
                androidType = 328;
                break;
            case 4:
                androidType = 310;
                break;
            case 5:
                androidType = 329;
                break;
            case 6:
                androidType = 311;
                break;
            case 7:
                androidType = 312;
                break;
            case 8:
                androidType = 313;
                break;
            case 9:
                androidType = 330;
                break;
            case 10:
                androidType = 314;
                break;
            case 11:
                androidType = 337;
                break;
            case 12:
                androidType = 338;
                break;
            case 13:
                androidType = 339;
                break;
            case 14:
                androidType = 340;
                break;
            case 15:
                androidType = 341;
                break;
            case 16:
                androidType = 342;
                break;
            case 17:
                androidType = 343;
                break;
            case 18:
                androidType = 344;
                break;
            case 19:
                androidType = 345;
                break;
            case 20:
                androidType = 346;
                break;
            case 21:
                androidType = 347;
                break;
            case 22:
                androidType = 348;
                break;
            case 23:
                androidType = 349;
                break;
            case 24:
                androidType = 350;
                break;
            case 25:
                androidType = 351;
                break;
            case 26:
                androidType = 352;
                break;
            case 27:
                androidType = 353;
                break;
            case 28:
                androidType = 354;
                break;
            case 29:
                androidType = 355;
                break;
            case 30:
                androidType = 356;
                break;
            case 31:
                androidType = 385;
                break;
            case 32:
                androidType = 386;
                break;
            case 33:
                androidType = 387;
                break;
            case 34:
                androidType = 388;
                break;
            case 35:
                androidType = 389;
                break;
            case 36:
                androidType = 390;
                break;
            case 37:
                androidType = 391;
                break;
            case 38:
                androidType = 392;
                break;
            case 39:
                androidType = 393;
                break;
            case 40:
                androidType = 394;
                break;
            // Any index outside 1–40, including 0, ends here as 0. No listed case produces 0.
            default:
                androidType = 0;
                break;
        }
        return androidType;
    }

    /**
     * Tie indices 1–8 are mixed across two id ranges. 1–3 give 315–317, 4–5 give 301–302, 6 gives
     * 318 and 7–8 give 370–371. For example, 5 returns 302. toIOSTieType mirrors these eight
     * pairs.
     */
    public static int toAndroidTieType(int iosTieType) {
        int androidType;
        switch (iosTieType) {
            case 1:
                androidType = 315;
                break;
            case 2:
                androidType = 316;
                break;
            case 3:
                androidType = 317;
                break;
            case 4:
                androidType = 301;
                break;
            case 5:
                androidType = 302;
                break;
            case 6:
                androidType = 318;
                break;
            case 7:
                androidType = 370;
                break;
            case 8:
                androidType = 371;
                break;
            default:
                androidType = 0;
                break;
        }
        return androidType;
    }


    /**
     * Eye indices 1–7 map as follows: 1 gives 319, 2–3 give 303–304, 4 gives 320 and 5–7 give
     * 372–374. For example, 4 returns 320. This is a separate table from toIOSFemaleEyeType, which
     * does no mapping at all. toIOSEyeType holds the reverse pairs.
     */
    public static int toAndroidEyeType(int iosEyeType) {
        int androidType;
        switch (iosEyeType) {
            case 1:
                androidType = 319;
                break;
            case 2:
                androidType = 303;
                break;
            case 3:
                androidType = 304;
                break;
            case 4:
                androidType = 320;
                break;
            case 5:
                androidType = 372;
                break;
            case 6:
                androidType = 373;
                break;
            case 7:
                androidType = 374;
                break;
            default:
                androidType = 0;
                break;
        }
        return androidType;
    }


    /**
     * Bag indices 1–4 give 332–335, 7–11 give 395–399 and 12 gives 450. Indices 5 and 6 have no
     * case, so they fall to the default like any unknown value. toIOSBagType likewise never
     * produces 5 or 6.
     */
    public static int toAndroidBagType(int iosBagType) {
        int androidType;
        switch (iosBagType) {
            case 1:
                androidType = 332;
                break;
            case 2:
                androidType = 333;
                break;
            case 3:
                androidType = 334;
                break;
            case 4:
                androidType = 335;
                break;
            case 7:
                androidType = 395;
                break;
            case 8:
                androidType = 396;
                break;
            case 9:
                androidType = 397;
                break;
            case 10:
                androidType = 398;
                break;
            case 11:
                androidType = 399;
                break;
            case 12:
                androidType = 450;
                break;
            default:
                androidType = 0;
                break;
        }
        return androidType;
    }

    /**
     * Picture indices start at 0: 0–1 give 1006–1007, 2–3 give 1025–1026 and 4–7 give 1041–1044.
     * Index 0 is a real entry here. So the default 0 is the only way to tell an out-of-range index
     * from a valid one, and it differs from what index 0 returns.
     */
    public static int toAndroidPicType(int iosPicType) {
        int androidType;
        switch (iosPicType) {
            case 0:
                androidType = 1006;
                break;
            case 1:
                androidType = 1007;
                break;
            case 2:
                androidType = 1025;
                break;
            case 3:
                androidType = 1026;
                break;
            case 4:
                androidType = 1041;
                break;
            case 5:
                androidType = 1042;
                break;
            case 6:
                androidType = 1043;
                break;
            case 7:
                androidType = 1044;
                break;
            default:
                androidType = 0;
                break;
        }
        return androidType;
    }


    /**
     * FM indices start at 1: 1 gives 1004, and 2–3 give 1039–1040. Index 0 has no case and returns
     * 0. That matches toIOSFMType, which returns 0 when nothing maps.
     */
    public static int toAndroidFMType(int iosFMType) {
        int androidType;
        switch (iosFMType) {
            case 1:
                androidType = 1004;
                break;
            case 2:
                androidType = 1039;
                break;
            case 3:
                androidType = 1040;
                break;
            default:
                androidType = 0;
                break;
        }
        return androidType;
    }

    /**
     * TV indices start at 0: 0–1 give 1000–1001, 2 gives 1005 and 3–6 give 1030–1033. For example,
     * 4 returns 1031. Because toIOSTVType returns 0 both for id 1000 and for "nothing found",
     * feeding its result back here yields 1000 in both cases.
     */
    public static int toAndroidTvType(int iosTvType) {
        int androidType;
        switch (iosTvType) {
            case 0:
                androidType = 1000;
                break;
            case 1:
                androidType = 1001;
                break;
            case 2:
                androidType = 1005;
                break;
            case 3:
                androidType = 1030;
                break;
            case 4:
                androidType = 1031;
                break;
            case 5:
                androidType = 1032;
                break;
            case 6:
                androidType = 1033;
                break;
            default:
                androidType = 0;
                break;
        }
        return androidType;
    }


    /**
     * Carpet indices start at 0: 0–1 give 1002–1003, 2–3 give 1023–1024 and 4–8 give 1034–1038.
     * For example, 6 returns 1036. As with the other 0-based tables, index 0 is a valid entry and
     * not the fallback.
     */
    public static int toAndroidCarpetType(int iosCarpetType) {
        int androidType;
        switch (iosCarpetType) {
            case 0:
                androidType = 1002;
                break;
            case 1:
                androidType = 1003;
                break;
            case 2:
                androidType = 1023;
                break;
            case 3:
                androidType = 1024;
                break;
            case 4:
                androidType = 1034;
                break;
            case 5:
                androidType = 1035;
                break;
            case 6:
                androidType = 1036;
                break;
            case 7:
                androidType = 1037;
                break;
            case 8:
                androidType = 1038;
                break;
            default:
                androidType = 0;
                break;
        }
        return androidType;
    }

    /**
     * Home background indices 0–1 give 1011–1012, 2–3 give 1027–1028 and 5–6 give 1051–1052. Index
     * 4 has no case, so it returns 0 like an out-of-range value. toIOSHomeBGType never produces 4.
     */
    public static int toAndroidHomeBGType(int iosBGType) {
        int androidType;
        switch (iosBGType) {
            case 0:
                androidType = 1011;
                break;
            case 1:
                androidType = 1012;
                break;
            case 2:
                androidType = 1027;
                break;
            case 3:
                androidType = 1028;
                break;
            case 5:
                androidType = 1051;
                break;
            case 6:
                androidType = 1052;
                break;
            default:
                androidType = 0;
                break;
        }
        return androidType;
    }

    /**
     * Light indices start at 0: 0–2 give 1008–1010, 3 gives 1013 and 4–9 give 1045–1050. For
     * example, 7 returns 1048. toIOSLightType mirrors all ten pairs.
     */
    public static int toAndroidLightType(int iosLightType) {
        int androidType;
        switch (iosLightType) {
            case 0:
                androidType = 1008;
                break;
            case 1:
                androidType = 1009;
                break;
            case 2:
                androidType = 1010;
                break;
            case 3:
                androidType = 1013;
                break;
            case 4:
                androidType = 1045;
                break;
            case 5:
                androidType = 1046;
                break;
            case 6:
                androidType = 1047;
                break;
            case 7:
                androidType = 1048;
                break;
            case 8:
                androidType = 1049;
                break;
            case 9:
                androidType = 1050;
                break;
            default:
                androidType = 0;
                break;
        }
        return androidType;
    }

    /**
     * Bookself indices 0–1 give 1014–1015 and 2–6 give 1053–1057. For example, 3 returns 1054.
     * Anything else returns 0.
     */
    public static int toAndroidBookselfType(int iosBookselfType) {
        int androidType;
        switch (iosBookselfType) {
            case 0:
                androidType = 1014;
                break;
            case 1:
                androidType = 1015;
                break;
            case 2:
                androidType = 1053;
                break;
            case 3:
                androidType = 1054;
                break;
            case 4:
                androidType = 1055;
                break;
            case 5:
                androidType = 1056;
                break;
            case 6:
                androidType = 1057;
                break;
            default:
                androidType = 0;
                break;
        }
        return androidType;
    }

    // Female eye types share the same numbering on both platforms.
    public static int toIOSFemaleEyeType(int femaleEyeType) {
        // No range check is made, so 0, negative and large values pass through unchanged. The
        // other converters instead turn unknown input into 0.
        return femaleEyeType;
    }

    /**
     * Only index 1 has an id (451). Case 0 is grouped with default, so 0 and every other value
     * give 0. This pairs with toIOSPendantType, which only ever returns 0 or 1.
     */
    public static int toAndroidPendantType(int iosPendantType) {
        int androidType;
        switch (iosPendantType) {
            case 1:
                androidType = 451;
                break;
            case 0:
            default:
                androidType = 0;
                break;
        }
        return androidType;
    }

    // The toIOS* converters below map the first selected sub menu of the matching type; 0 otherwise.
    public static final int toIOSBagType(Contact contact) {
        // The value stays 0 until a mapped id is found. It is returned as-is for a null contact, a
        // null sub menu list, no selected bag entry, or a selected entry with an unlisted id.
        int value = 0;
        if (contact == null) {
            return value;
        }
        List<Contact> subMenus = contact.getSubMenus();
        // A null list skips the search and goes straight to the final return of 0. An empty list
        // gives the same result because the iterator has no elements.
        if (subMenus != null) {
            Iterator<Contact> it = subMenus.iterator();
            // This loop runs until the iterator is exhausted or a matching entry makes the method
            // return. Entries that are unselected or of another type are passed over.
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Contact subMenu = it.next();
                // Unlike the other toIOS methods, which test a single type code, bag entries are
                // accepted under three type codes: 98, 99 or 100. The first entry that has one of
                // them and is selected decides the result.
                if ((subMenu.getType() == 99 || subMenu.getType() == 100 || subMenu.getType() == 98) && subMenu.isSelected()) {
                    int menuId = subMenu.getMenuId();
                    // Id 450 is checked before the switch and returns 12. The nested switches then
                    // return directly for 332–335 (giving 1–4) and 395–399 (giving 7–11). For
                    // example, a selected type-99 entry with id 397 returns 9.
                    if (menuId != 450) {
                        switch (menuId) {
                            case 332:
                                return 1;
                            case 333:
                                return 2;
                            default:
                                switch (menuId) {
                                    case 334:
                                        return 3;
                                    case 335:
                                        return 4;
                                    default:
                                        switch (menuId) {
                                            case 395:
                                                return 7;
                                            case 396:
                                                return 8;
                                            case 397:
                                                return 9;
                                            case 398:
                                                return 10;
                                            case 399:
                                                return 11;
                                            default:
                                                break;
                                        }
                                        break;
                                }
                        }
                    } else {
                        return 12;
                    }
                    // A selected bag entry whose id matches no case still ends the search here
                    // with 0. Later entries are not examined. For example, if the first selected
                    // type-100 entry has an unlisted id, a later entry with id 332 is ignored.
                    return value;
                }
            }
        }
        return value;
    }

    /**
     * Only sub menus of type 103 that are selected count. The first such entry fixes the result,
     * and the walk stops there whether or not its id is mapped.
     */
    public static int toIOSHatType(Contact contact) {
        int value = 0;
        if (contact == null) {
            return value;
        }
        List<Contact> subMenus = contact.getSubMenus();
        if (subMenus != null) {
            Iterator<Contact> it = subMenus.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Contact subMenu = it.next();
                if (subMenu.getType() == 103 && subMenu.isSelected()) {
                    int menuId = subMenu.getMenuId();
                    // Id 384 is returned as 31 before the switch. The rest are assigned through
                    // the nested switches and returned together below. For example, id 360 sets
                    // value to 14, and id 308 sets it to 9.
                    if (menuId == 384) {
                        return 31;
                    }
                    switch (menuId) {
                        case 305:
                            value = 4;
                            break;
                        case 306:
                            value = 5;
                            break;
                        case 307:
                            value = 6;
                            break;
                        case 308:
                            value = 9;
                            break;
                        default:
                            switch (menuId) {
                                case 321:
                                    value = 1;
                                    break;
                                case 322:
                                    value = 2;
                                    break;
                                case 323:
                                    value = 3;
                                    break;
                                case 324:
                                    value = 7;
                                    break;
                                case 325:
                                    value = 8;
                                    break;
                                case 326:
                                    value = 10;
                                    break;
                                default:
                                    switch (menuId) {
                                        case 357:
                                            value = 11;
                                            break;
                                        case 358:
                                            value = 12;
                                            break;
                                        case 359:
                                            value = 13;
                                            break;
                                        case 360:
                                            value = 14;
                                            break;
                                        case 361:
                                            value = 15;
                                            break;
                                        case 362:
                                            value = 16;
                                            break;
                                        case 363:
                                            value = 17;
                                            break;
                                        case 364:
                                            value = 18;
                                            break;
                                        case 365:
                                            value = 19;
                                            break;
                                        case 366:
                                            value = 20;
                                            break;
                                        case 367:
                                            value = 21;
                                            break;
                                        default:
                                            switch (menuId) {
                                                case 375:
                                                    value = 22;
                                                    break;
                                                case 376:
                                                    value = 23;
                                                    break;
                                                case 377:
                                                    value = 24;
                                                    break;
                                                case 378:
                                                    value = 25;
                                                    break;
                                                case 379:
                                                    value = 26;
                                                    break;
                                                case 380:
                                                    value = 27;
                                                    break;
                                                case 381:
                                                    value = 28;
                                                    break;
                                                case 382:
                                                    value = 29;
                                                    break;
                                                case 383:
                                                    value = 30;
                                                    break;
                                            }
                                            break;
                                    }
                                    break;
                            }
                            break;
                    }
                    // Reached for every selected type-103 entry. Unlisted ids leave value at its
                    // initial 0, so the method returns 0 without looking further.
                    return value;
                }
            }
        }
        return value;
    }

    /**
     * Only selected sub menus of type 103 are skipped here; this method scans for type 105
     * instead. The first selected one is mapped back through the same pairs used by
     * toAndroidLowerType.
     */
    public static int toIOSLowerType(Contact contact) {
        int value = 0;
        if (contact == null) {
            return value;
        }
        List<Contact> subMenus = contact.getSubMenus();
        if (subMenus != null) {
            Iterator<Contact> it = subMenus.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Contact subMenu = it.next();
                if (subMenu.getType() == 105 && subMenu.isSelected()) {
                    int menuId = subMenu.getMenuId();
                    // The switches split the ids into the same runs as the forward table: 309–314,
                    // 327–330, 337–356 and 385–394. For example, id 329 sets value to 5, and id
                    // 390 sets it to 36. Any other id leaves value at 0.
                    switch (menuId) {
                        case 309:
                            value = 1;
                            break;
                        case 310:
                            value = 4;
                            break;
                        case 311:
                            value = 6;
                            break;
                        case 312:
                            value = 7;
                            break;
                        case 313:
                            value = 8;
                            break;
                        case 314:
                            value = 10;
                            break;
                        default:
                            switch (menuId) {
                                case 327:
                                    value = 2;
                                    break;
                                case 328:
                                    value = 3;
                                    break;
                                case 329:
                                    value = 5;
                                    break;
                                case 330:
                                    value = 9;
                                    break;
                                default:
                                    switch (menuId) {
                                        case 337:
                                            value = 11;
                                            break;
                                        case 338:
                                            value = 12;
                                            break;
                                        case 339:
                                            value = 13;
                                            break;
                                        case 340:
                                            value = 14;
                                            break;
                                        case 341:
                                            value = 15;
                                            break;
                                        case 342:
                                            value = 16;
                                            break;
                                        case 343:
                                            value = 17;
                                            break;
                                        case 344:
                                            value = 18;
                                            break;
                                        case 345:
                                            value = 19;
                                            break;
                                        case 346:
                                            value = 20;
                                            break;
                                        case 347:
                                            value = 21;
                                            break;
                                        case 348:
                                            value = 22;
                                            break;
                                        case 349:
                                            value = 23;
                                            break;
                                        case 350:
                                            value = 24;
                                            break;
                                        case 351:
                                            value = 25;
                                            break;
                                        case 352:
                                            value = 26;
                                            break;
                                        case 353:
                                            value = 27;
                                            break;
                                        case 354:
                                            value = 28;
                                            break;
                                        case 355:
                                            value = 29;
                                            break;
                                        case 356:
                                            value = 30;
                                            break;
                                        default:
                                            switch (menuId) {
                                                case 385:
                                                    value = 31;
                                                    break;
                                                case 386:
                                                    value = 32;
                                                    break;
                                                case 387:
                                                    value = 33;
                                                    break;
                                                case 388:
                                                    value = 34;
                                                    break;
                                                case 389:
                                                    value = 35;
                                                    break;
                                                case 390:
                                                    value = 36;
                                                    break;
                                                case 391:
                                                    value = 37;
                                                    break;
                                                case 392:
                                                    value = 38;
                                                    break;
                                                case 393:
                                                    value = 39;
                                                    break;
                                                case 394:
                                                    value = 40;
                                                    break;
                                            }
                                            break;
                                    }
                                    break;
                            }
                            break;
                    }
                    // The method returns on the first selected type-105 entry even when its id was
                    // unmapped. The outer loop only continues past entries that fail the type or
                    // selection test.
                    return value;
                }
            }
        }
        return value;
    }

    /**
     * Tie entries are recognized by type 101. The first selected one is mapped and returned.
     */
    public static int toIOSTieType(Contact contact) {
        int value = 0;
        if (contact == null) {
            return value;
        }
        List<Contact> subMenus = contact.getSubMenus();
        if (subMenus != null) {
            Iterator<Contact> it = subMenus.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Contact subMenu = it.next();
                if (subMenu.getType() == 101 && subMenu.isSelected()) {
                    int menuId = subMenu.getMenuId();
                    // Ids 301–302 give 4–5, 315–317 give 1–3, 318 gives 6 and 370–371 give 7–8.
                    // For example, id 316 gives 2. An id outside these leaves 0.
                    switch (menuId) {
                        case 301:
                            value = 4;
                            break;
                        case 302:
                            value = 5;
                            break;
                        case 315:
                            value = 1;
                            break;
                        case 316:
                            value = 2;
                            break;
                        case 317:
                            value = 3;
                            break;
                        case 318:
                            value = 6;
                            break;
                        default:
                            switch (menuId) {
                                case 370:
                                    value = 7;
                                    break;
                                case 371:
                                    value = 8;
                                    break;
                            }
                            break;
                    }
                    return value;
                }
            }
        }
        return value;
    }

    /**
     * The menu id is never read here. The method only reports whether any selected sub menu of
     * type 111 exists, giving 1 if so and 0 otherwise.
     */
    public static int toIOSPendantType(Contact contact) {
        int value = 0;
        if (contact == null) {
            return value;
        }
        List<Contact> subMenus = contact.getSubMenus();

        if (subMenus != null) {
            Iterator<Contact> it = subMenus.iterator();
            // There is no early return, so the whole list is walked. The result is 1 whether one
            // or several selected type-111 entries are present.
            while (it.hasNext()) {
                Contact subMenu = it.next();
                if (subMenu.getType() == 111 && subMenu.isSelected()) {
                    value = 1;
                }
            }
        }
        return value;
    }

    /**
     * Eye entries are recognized by type 102. The first selected one decides the result, and
     * unmapped ids yield 0.
     */
    public static int toIOSEyeType(Contact contact) {
        int value = 0;
        if (contact == null) {
            return value;
        }
        List<Contact> subMenus = contact.getSubMenus();

        if (subMenus != null) {
            Iterator<Contact> it = subMenus.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Contact subMenu = it.next();
                if (subMenu.getType() == 102 && subMenu.isSelected()) {
                    int menuId = subMenu.getMenuId();
                    // Ids 303–304 give 2–3, 319 gives 1, 320 gives 4 and 372–374 give 5–7. For
                    // example, id 373 sets value to 6.
                    switch (menuId) {
                        case 303:
                            value = 2;
                            break;
                        case 304:
                            value = 3;
                            break;
                        case 319:
                            value = 1;
                            break;
                        case 320:
                            value = 4;
                            break;
                        default:
                            switch (menuId) {
                                case 372:
                                    value = 5;
                                    break;
                                case 373:
                                    value = 6;
                                    break;
                                case 374:
                                    value = 7;
                                    break;
                            }
                            break;
                    }
                    return value;
                }
            }
        }
        return value;
    }

    /**
     * FM entries are recognized by type 3. Ids 1004, 1039 and 1040 give 1, 2 and 3. Any other id
     * on the first selected type-3 entry returns 0, which toAndroidFMType maps back to 0.
     */
    public static int toIOSFMType(Contact contact) {
        int value = 0;
        if (contact == null) {
            return value;
        }
        List<Contact> subMenus = contact.getSubMenus();
        if (subMenus != null) {
            Iterator<Contact> it = subMenus.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Contact subMenu = it.next();
                if (subMenu.getType() == 3 && subMenu.isSelected()) {
                    int menuId = subMenu.getMenuId();
                    switch (menuId) {
                        case 1004:
                            value = 1;
                            break;
                        case 1039:
                            value = 2;
                            break;
                        case 1040:
                            value = 3;
                            break;
                    }
                    return value;
                }
            }
        }
        return value;
    }

    /**
     * Picture entries are recognized by type 5. Id 1006 maps to 0, which is also the value when
     * nothing matches. So a result of 0 alone does not show whether 1006 was selected, and
     * toAndroidPicType turns both cases into 1006.
     */
    public static int toIOSPICType(Contact contact) {
        int value = 0;
        if (contact == null) {
            return value;
        }
        List<Contact> subMenus = contact.getSubMenus();
        if (subMenus != null) {
            Iterator<Contact> it = subMenus.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Contact subMenu = it.next();
                if (subMenu.getType() == 5 && subMenu.isSelected()) {
                    int menuId = subMenu.getMenuId();
                    // Ids 1006–1007 give 0–1, 1025–1026 give 2–3 and 1041–1044 give 4–7. For
                    // example, id 1042 returns 5.
                    switch (menuId) {
                        case 1006:
                            value = 0;
                            break;
                        case 1007:
                            value = 1;
                            break;
                        case 1025:
                            value = 2;
                            break;
                        case 1026:
                            value = 3;
                            break;
                        default:
                            switch (menuId) {
                                case 1041:
                                    value = 4;
                                    break;
                                case 1042:
                                    value = 5;
                                    break;
                                case 1043:
                                    value = 6;
                                    break;
                                case 1044:
                                    value = 7;
                                    break;
                            }
                            break;
                    }
                    return value;
                }
            }
        }
        return value;
    }

    /**
     * TV entries are recognized by type 1. Id 1000 maps to 0, the same as the fallback, so a
     * missing selection and a selection of 1000 return the same value.
     */
    public static int toIOSTVType(Contact contact) {
        int value = 0;
        if (contact == null) {
            return value;
        }
        List<Contact> subMenus = contact.getSubMenus();
        if (subMenus != null) {
            Iterator<Contact> it = subMenus.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Contact subMenu = it.next();
                int menuId;
                if (subMenu.getType() == 1 && subMenu.isSelected()) {
                    menuId = subMenu.getMenuId();
                    // Ids 1000–1001 give 0–1, 1005 gives 2 and 1030–1033 give 3–6. For example, id
                    // 1032 returns 5.
                    switch (menuId) {
                        case 1000:
                            value = 0;
                            break;
                        case 1001:
                            value = 1;
                            break;
                        case 1005:
                            value = 2;
                            break;
                        default:
                            switch (menuId) {
                                case 1030:
                                    value = 3;
                                    break;
                                case 1031:
                                    value = 4;
                                    break;
                                case 1032:
                                    value = 5;
                                    break;
                                case 1033:
                                    value = 6;
                                    break;
                            }
                            break;
                    }
                    return value;
                }
            }
        }
        return value;
    }

    /**
     * Home background entries are recognized by type 7. Id 1011 and the no-match case both give 0.
     * No id maps to 4, matching the gap in toAndroidHomeBGType.
     */
    public static int toIOSHomeBGType(Contact contact) {
        int value = 0;
        if (contact == null) {
            return value;
        }
        List<Contact> subMenus = contact.getSubMenus();
        if (subMenus != null) {
            Iterator<Contact> it = subMenus.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Contact subMenu = it.next();
                int menuId;
                if (subMenu.getType() == 7 && subMenu.isSelected()) {
                    menuId = subMenu.getMenuId();
                    // Ids 1011–1012 give 0–1, 1027–1028 give 2–3 and 1051–1052 give 5–6. For
                    // example, id 1052 returns 6.
                    switch (menuId) {
                        case 1011:
                            value = 0;
                            break;
                        case 1012:
                            value = 1;
                            break;
                        case 1027:
                            value = 2;
                            break;
                        case 1028:
                            value = 3;
                            break;
                        default:
                            switch (menuId) {
                                case 1051:
                                    value = 5;
                                    break;
                                case 1052:
                                    value = 6;
                                    break;
                            }
                            break;
                    }
                    return value;
                }
            }
        }
        return value;
    }

    /**
     * Carpet entries are recognized by type 2. Id 1002 maps to 0, the same value returned when
     * nothing is found.
     */
    public static int toIOSCarpetType(Contact contact) {
        int value = 0;
        if (contact == null) {
            return value;
        }
        List<Contact> subMenus = contact.getSubMenus();
        if (subMenus != null) {
            Iterator<Contact> it = subMenus.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Contact subMenu = it.next();
                int menuId;
                if (subMenu.getType() == 2 && subMenu.isSelected()) {
                    menuId = subMenu.getMenuId();
                    // Ids 1002–1003 give 0–1, 1023–1024 give 2–3 and 1034–1038 give 4–8. For
                    // example, id 1037 returns 7.
                    switch (menuId) {
                        case 1002:
                            value = 0;
                            break;
                        case 1003:
                            value = 1;
                            break;
                        case 1023:
                            value = 2;
                            break;
                        case 1024:
                            value = 3;
                            break;
                        default:
                            switch (menuId) {
                                case 1034:
                                    value = 4;
                                    break;
                                case 1035:
                                    value = 5;
                                    break;
                                case 1036:
                                    value = 6;
                                    break;
                                case 1037:
                                    value = 7;
                                    break;
                                case 1038:
                                    value = 8;
                                    break;
                            }
                            break;
                    }
                    return value;
                }
            }
        }
        return value;
    }

    /**
     * Bookself entries are recognized by type 8. Id 1014 maps to 0, which is also the fallback
     * value.
     */
    public static int toIOSBookselfType(Contact contact) {
        int value = 0;
        if (contact == null) {
            return value;
        }
        List<Contact> subMenus = contact.getSubMenus();
        if (subMenus != null) {
            Iterator<Contact> it = subMenus.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Contact subMenu = it.next();
                int menuId;
                if (subMenu.getType() == 8 && subMenu.isSelected()) {
                    menuId = subMenu.getMenuId();
                    // Ids 1014–1015 give 0–1 and 1053–1057 give 2–6. For example, id 1055 returns
                    // 4.
                    switch (menuId) {
                        case 1014:
                            value = 0;
                            break;
                        case 1015:
                            value = 1;
                            break;
                        default:
                            switch (menuId) {
                                case 1053:
                                    value = 2;
                                    break;
                                case 1054:
                                    value = 3;
                                    break;
                                case 1055:
                                    value = 4;
                                    break;
                                case 1056:
                                    value = 5;
                                    break;
                                case 1057:
                                    value = 6;
                                    break;
                            }
                            break;
                    }
                    return value;
                }
            }
        }
        return value;
    }

    /**
     * Light entries are recognized by type 6. Id 1008 maps to 0, the same value returned for a
     * null contact, a null list or no selected type-6 entry.
     */
    public static int toIOSLightType(Contact contact) {
        int value = 0;
        if (contact == null) {
            return value;
        }
        List<Contact> subMenus = contact.getSubMenus();
        if (subMenus != null) {
            Iterator<Contact> it = subMenus.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Contact subMenu = it.next();
                if (subMenu.getType() == 6 && subMenu.isSelected()) {
                    int menuId = subMenu.getMenuId();
                    // Ids 1008–1010 give 0–2, 1013 gives 3 and 1045–1050 give 4–9. For example, id
                    // 1049 returns 8. Once a selected type-6 entry is seen, the result is returned
                    // even if unmapped.
                    switch (menuId) {
                        case 1008:
                            value = 0;
                            break;
                        case 1009:
                            value = 1;
                            break;
                        case 1010:
                            value = 2;
                            break;
                        case 1013:
                            value = 3;
                            break;
                        default:
                            switch (menuId) {
                                case 1045:
                                    value = 4;
                                    break;
                                case 1046:
                                    value = 5;
                                    break;
                                case 1047:
                                    value = 6;
                                    break;
                                case 1048:
                                    value = 7;
                                    break;
                                case 1049:
                                    value = 8;
                                    break;
                                case 1050:
                                    value = 9;
                                    break;
                            }
                            break;
                    }
                    return value;
                }
            }
        }
        return value;
    }

}
