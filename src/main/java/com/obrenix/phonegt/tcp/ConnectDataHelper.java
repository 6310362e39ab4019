/*
 * Builds, sends and decodes the pet profile exchanged with a connected peer, plus a few other
 * outgoing WebSocket messages. buildConnectData reads the pet, the selected clothes and furniture,
 * reputation, study level and partner from GameDBManager into a ConnectData. buildIOSConnectData
 * flattens the same state into one small integer tag per furniture slot. sendConnectData picks
 * between the two by ServerConnection.peerIsIos, and parseIOSConnectData reverses the flat form,
 * turning each tag back into a menu id so both peer formats end up as ConnectData. resetState and
 * isSyncing share the LanConnection and ServerConnection flags under the class lock, while
 * sendFriendData and sendFamilyOperation write their own coded JSON messages.
 */
package com.obrenix.phonegt.tcp;


import com.bumptech.glide.LanConnection;
import com.bumptech.glide.ServerConnection;
import com.google.gson.Gson;
import com.obrenix.phonegt.bean.ConnectData;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.FriendServerData;
import com.obrenix.phonegt.bean.IOSConnectData;
import com.obrenix.phonegt.bean.Partner;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.util.PetGameUtils;

import com.obrenix.phonegt.websocket.WebSocketClient;
import app.runtime.ThreadPools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * All members are static, so callers use it without an instance.
 */
public abstract class ConnectDataHelper {

    public static ConnectData connectData;
    /**
     * Raw list with no element type given; resetState empties it together with the connection
     * flags.
     */
    public static final ArrayList pendingRequests = new ArrayList<>();

    /**
     * Synchronized on the class, like isSyncing, so a reset and a check never interleave: once
     * this returns, isSyncing reports false until one of the flags is set again.
     */
    public static synchronized void resetState() {
        LanConnection.connected = false;
        ServerConnection.connected = false;
        ServerConnection.peerIsIos = false;
        pendingRequests.clear();
    }

    /**
     * Reads the local save through GameDBManager. The clothes contact, the furniture contact and
     * the pet must all be non-null, because copySelectedMenu and the pet getters dereference them
     * without checks. Both contacts are trimmed to their selected entries, so only those items are
     * sent to the peer.
     */
    public static ConnectData buildConnectData() {
        Contact clothsContact = GameDBManager.getInstance().getClothsContact();
        Contact furnituresContact = GameDBManager.getInstance().getFurnituresContact();
        clothsContact = copySelectedMenu(clothsContact);
        furnituresContact = copySelectedMenu(furnituresContact);
        ConnectData data = new ConnectData();
        Pet pet = GameDBManager.getInstance().getPet();
        data.petData = pet;
        data.userID = GameDBManager.userID;
        // id is the pet's day value as a decimal string, so a petDay of 12345 gives "12345";
        // buildIOSConnectData instead passes the same value through formatTimestamp.
        data.id = pet.getPetDay() + "";
        data.furnitureData = furnituresContact;
        data.clothData = clothsContact;
        data.reputaion = GameDBManager.getInstance().getReputation();
        data.education = GameDBManager.getInstance().getStudy().getLevel();
        data.constellation = GameDBManager.getInstance().getConstellation();
        // Any in-love friend id above zero counts as married; zero or a negative id means not
        // married.
        data.isMarry = GameDBManager.getInstance().getInLoveFriendID() > 0;
        Partner partner = GameDBManager.getInstance().getPartner();
        // An empty string rather than null when there is no partner, so Gson, which skips null
        // fields by default, still writes the field.
        data.marrywithUserID = partner != null ? partner.id : "";
        return data;
    }

    /**
     * Produces the flat form sent to iOS peers: pet stats as plain numbers, clothes as kind codes
     * from PetGameUtils, and each furniture slot as a small integer tag. Each slot below scans the
     * furniture submenus for the first selected entry of one menu type and maps its menu id to a
     * tag. The tag stays 0 when the furniture contact or its list is null, when nothing of that
     * type is selected, or when the selected id is not in the table. parseIOSConnectData holds the
     * reverse tables.
     */
    public static IOSConnectData buildIOSConnectData() {
        Pet pet = GameDBManager.getInstance().getPet();
        IOSConnectData data = new IOSConnectData();
        data.petWeight = pet.getPetWeight();
        data.petStatus = pet.getPetStatusIndex();
        data.petFood = pet.getPedFood();
        data.petHealth = pet.getPetHealth();
        data.petMood = pet.getPetMood();
        data.petEducation = GameDBManager.getInstance().getStudy().getLevel();
        data.petName = pet.getPetName();
        data.petSex = pet.getPetSex();
        data.petDay = pet.getPetDays();
        data.PetStar = GameDBManager.getInstance().getConstellation();
        Contact clothes = GameDBManager.getInstance().getClothsContact();
        data.bagType = PetGameUtils.getSelectedFoodKind(clothes);
        data.hatType = PetGameUtils.getSelectedDecorKind(clothes);
        data.lowerType = PetGameUtils.getSelectedToyKind(clothes);
        data.tieType = PetGameUtils.getSelectedCropKind(clothes);
        data.pendantType = PetGameUtils.hasSelectedType111(clothes);
        // femaleEyeTyp carries the pet's sex value, the same number as petSex.
        data.femaleEyeTyp = pet.getPetSex();
        data.eyeType = PetGameUtils.getSelectedDrinkKind(clothes);
        Contact furnitures = GameDBManager.getInstance().getFurnituresContact();
        // Type 3 slot: ids 1004, 1039 and 1040 give 1, 2 and 3. For example, a selected type-3
        // entry with id 1039 fails the first test and sets 2, while a selected id of 1050 sets
        // nothing, and the loop still stops with 0.
        int fmType = 0;
        if (furnitures != null) {
            List<Contact> subMenus = furnitures.getSubMenus();
            if (subMenus != null) {
                Iterator<Contact> it = subMenus.iterator();
                while (true) {
                    if (it.hasNext()) {
                        Contact menu = it.next();
                        // only the first selected item of this type counts
                        if (menu.getType() == 3 && menu.isSelected()) {
                            int menuId = menu.getMenuId();
                            if (menuId != 1039) {
                                if (menuId != 1040) {
                                    if (menuId == 1004) {
                                        fmType = 1;
                                    }
                                } else {
                                    fmType = 3;
                                }
                            } else {
                                fmType = 2;
                            }
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        data.fm = fmType;
        // Type 5 slot: 1007, 1025 and 1026 give 1, 2 and 3, and 1041 to 1044 give 4 to 7. Id 1006
        // matches no branch and stays 0, which parseIOSConnectData turns back into 1006.
        int picType = 0;
        if (furnitures != null) {
            List<Contact> subMenus2 = furnitures.getSubMenus();
            if (subMenus2 != null) {
                Iterator<Contact> it2 = subMenus2.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        Contact menu2 = it2.next();
                        if (menu2.getType() == 5 && menu2.isSelected()) {
                            int menuId2 = menu2.getMenuId();
                            if (menuId2 != 1006) {
                                if (menuId2 != 1007) {
                                    if (menuId2 != 1025) {
                                        if (menuId2 != 1026) {
                                            switch (menuId2) {
                                                case 1041:
                                                    picType = 4;
                                                    break;
                                                case 1042:
                                                    picType = 5;
                                                    break;
                                                case 1043:
                                                    picType = 6;
                                                    break;
                                                case 1044:
                                                    picType = 7;
                                                    break;
                                            }
                                        } else {
                                            picType = 3;
                                        }
                                    } else {
                                        picType = 2;
                                    }
                                } else {
                                    picType = 1;
                                }
                            }
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        data.pic = picType;
        // Type 1 slot: 1001 and 1005 give 1 and 2, and 1030 to 1033 give 3 to 6. Id 1000 stays 0,
        // the tag parseIOSConnectData reads back as 1000.
        int tvType = 0;
        if (furnitures != null) {
            List<Contact> subMenus3 = furnitures.getSubMenus();
            if (subMenus3 != null) {
                Iterator<Contact> it3 = subMenus3.iterator();
                while (true) {
                    if (it3.hasNext()) {
                        Contact menu3 = it3.next();
                        if (menu3.getType() == 1 && menu3.isSelected()) {
                            int menuId3 = menu3.getMenuId();
                            if (menuId3 != 1000) {
                                if (menuId3 != 1001) {
                                    if (menuId3 != 1005) {
                                        switch (menuId3) {
                                            case 1030:
                                                tvType = 3;
                                                break;
                                            case 1031:
                                                tvType = 4;
                                                break;
                                            case 1032:
                                                tvType = 5;
                                                break;
                                            case 1033:
                                                tvType = 6;
                                                break;
                                        }
                                    } else {
                                        tvType = 2;
                                    }
                                } else {
                                    tvType = 1;
                                }
                            }
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        data.tv = tvType;
        // Type 7 slot: 1012, 1027 and 1028 give 1, 2 and 3, 1051 and 1052 give 5 and 6, and 1011
        // stays 0. No id here produces 4, and parseIOSConnectData has no case 4 either, so the two
        // tables stay in step.
        int homeBgType = 0;
        if (furnitures != null) {
            List<Contact> subMenus4 = furnitures.getSubMenus();
            if (subMenus4 != null) {
                Iterator<Contact> it4 = subMenus4.iterator();
                while (true) {
                    if (it4.hasNext()) {
                        Contact menu4 = it4.next();
                        if (menu4.getType() == 7 && menu4.isSelected()) {
                            int menuId4 = menu4.getMenuId();
                            if (menuId4 != 1011) {
                                if (menuId4 != 1012) {
                                    if (menuId4 != 1027) {
                                        if (menuId4 != 1028) {
                                            if (menuId4 != 1051) {
                                                if (menuId4 == 1052) {
                                                    homeBgType = 6;
                                                }
                                            } else {
                                                homeBgType = 5;
                                            }
                                        } else {
                                            homeBgType = 3;
                                        }
                                    } else {
                                        homeBgType = 2;
                                    }
                                } else {
                                    homeBgType = 1;
                                }
                            }
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        data.homebg = homeBgType;
        // Type 2 slot: 1003, 1023 and 1024 give 1, 2 and 3, and 1034 to 1038 give 4 to 8. Id 1002
        // stays 0, the tag read back as 1002.
        int carpetType = 0;
        if (furnitures != null) {
            List<Contact> subMenus5 = furnitures.getSubMenus();
            if (subMenus5 != null) {
                Iterator<Contact> it5 = subMenus5.iterator();
                while (true) {
                    if (it5.hasNext()) {
                        Contact menu5 = it5.next();
                        if (menu5.getType() == 2 && menu5.isSelected()) {
                            int menuId5 = menu5.getMenuId();
                            if (menuId5 != 1002) {
                                if (menuId5 != 1003) {
                                    if (menuId5 != 1023) {
                                        if (menuId5 != 1024) {
                                            switch (menuId5) {
                                                case 1034:
                                                    carpetType = 4;
                                                    break;
                                                case 1035:
                                                    carpetType = 5;
                                                    break;
                                                case 1036:
                                                    carpetType = 6;
                                                    break;
                                                case 1037:
                                                    carpetType = 7;
                                                    break;
                                                case 1038:
                                                    carpetType = 8;
                                                    break;
                                            }
                                        } else {
                                            carpetType = 3;
                                        }
                                    } else {
                                        carpetType = 2;
                                    }
                                } else {
                                    carpetType = 1;
                                }
                            }
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        data.carpet = carpetType;
        // Type 8 slot: 1015 gives 1 and 1053 to 1057 give 2 to 6. Id 1014 stays 0, the tag read
        // back as 1014.
        int bookshelfType = 0;
        if (furnitures != null) {
            List<Contact> subMenus6 = furnitures.getSubMenus();
            if (subMenus6 != null) {
                Iterator<Contact> it6 = subMenus6.iterator();
                while (true) {
                    if (it6.hasNext()) {
                        Contact menu6 = it6.next();
                        if (menu6.getType() == 8 && menu6.isSelected()) {
                            int menuId6 = menu6.getMenuId();
                            if (menuId6 != 1014) {
                                if (menuId6 != 1015) {
                                    switch (menuId6) {
                                        case 1053:
                                            bookshelfType = 2;
                                            break;
                                        case 1054:
                                            bookshelfType = 3;
                                            break;
                                        case 1055:
                                            bookshelfType = 4;
                                            break;
                                        case 1056:
                                            bookshelfType = 5;
                                            break;
                                        case 1057:
                                            bookshelfType = 6;
                                            break;
                                    }
                                } else {
                                    bookshelfType = 1;
                                }
                            }
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        data.bookshelf = bookshelfType;
        // Type 6 slot: 1009, 1010 and 1013 give 1, 2 and 3, and 1045 to 1050 give 4 to 9. Id 1008
        // stays 0, the tag read back as 1008.
        int lightType = 0;
        if (furnitures != null) {
            List<Contact> subMenus7 = furnitures.getSubMenus();
            if (subMenus7 != null) {
                Iterator<Contact> it7 = subMenus7.iterator();
                while (true) {
                    if (it7.hasNext()) {
                        Contact menu7 = it7.next();
                        if (menu7.getType() == 6 && menu7.isSelected()) {
                            int menuId7 = menu7.getMenuId();
                            if (menuId7 != 1008) {
                                if (menuId7 != 1009) {
                                    if (menuId7 != 1010) {
                                        if (menuId7 != 1013) {
                                            switch (menuId7) {
                                                case 1045:
                                                    lightType = 4;
                                                    break;
                                                case 1046:
                                                    lightType = 5;
                                                    break;
                                                case 1047:
                                                    lightType = 6;
                                                    break;
                                                case 1048:
                                                    lightType = 7;
                                                    break;
                                                case 1049:
                                                    lightType = 8;
                                                    break;
                                                case 1050:
                                                    lightType = 9;
                                                    break;
                                            }
                                        } else {
                                            lightType = 3;
                                        }
                                    } else {
                                        lightType = 2;
                                    }
                                } else {
                                    lightType = 1;
                                }
                            }
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        data.light = lightType;
        // kindness takes the reputation value, which parseIOSConnectData reads back into
        // reputaion.
        data.kindness = GameDBManager.getInstance().getReputation();
        data.isMarry = GameDBManager.getInstance().getInLoveFriendID() > 0;
        // The grow type is sent as the enum's ordinal, so reordering the PetGrowType constants
        // changes the numbers; parseIOSConnectData maps 0 to 3 back to Egg, Egg2, Child and Adult
        // explicitly.
        data.petGrowType = pet.getPetGrowType().ordinal();
        // ID is the pet's day value passed through formatTimestamp, whereas buildConnectData sends
        // the raw number. parseIOSConnectData copies this ID string into both the ConnectData id
        // and the pet id.
        data.ID = PetGameUtils.formatTimestamp(pet.getPetDay());
        data.userID = GameDBManager.userID;
        Partner partner = GameDBManager.getInstance().getPartner();
        data.marrywithUserID = partner != null ? partner.id : "";
        return data;
    }

    /**
     * Returns a new Contact with the source's menu id and a fresh list that holds only the
     * selected submenus, in their original order. The submenu objects are the same objects the
     * source holds, not copies. A null submenu list gives an empty list, while a null source
     * throws NullPointerException.
     */
    public static Contact copySelectedMenu(Contact sourceMenu) {
        Contact resultMenu = new Contact();
        resultMenu.setMenuId(sourceMenu.getMenuId());
        ArrayList<Contact> subMenus = new ArrayList<>();
        List<Contact> sourceSubMenus = sourceMenu.getSubMenus();
        if (sourceSubMenus != null) {
            for (Contact sourceSubMenu : sourceSubMenus) {
                if (sourceSubMenu.isSelected()) {
                    subMenus.add(sourceSubMenu);
                }
            }
        }
        resultMenu.setSubMenus(subMenus);
        return resultMenu;
    }

    /**
     * Builds the code 108 message by string concatenation, not through a JSON library: operFlag
     * true sends operCode 1 and false sends 0. For example, familyId 42 with true yields code 108,
     * operCode 1, faId 42, spread over several lines. The message goes out over the WebSocket, not
     * the TCP client.
     */
    public static void sendFamilyOperation(int familyId, boolean operFlag) {
        String familyData = "{\n  \"code\":108,\n  \"operCode\":" + (operFlag ? 1 : 0) + ",\n  \"faId\":" + familyId + "\n}";
        WebSocketClient.getInstance().sendText(familyData);
    }

    /**
     * Decodes the flat iOS JSON with Gson and rebuilds a full ConnectData, so the rest of the code
     * can handle both peer formats the same way. Malformed JSON makes Gson throw. A null string
     * makes Gson return null, and the first field read below then throws NullPointerException.
     */
    public static ConnectData parseIOSConnectData(String data) {
        IOSConnectData iOSData = new Gson().fromJson(data, IOSConnectData.class);
        ConnectData connectData = new ConnectData();
        connectData.reputaion = iOSData.kindness;
        connectData.education = iOSData.petEducation;
        connectData.constellation = iOSData.PetStar;
        connectData.isMarry = iOSData.isMarry;
        connectData.id = iOSData.ID;
        connectData.userID = iOSData.userID;
        connectData.marrywithUserID = iOSData.marrywithUserID;

        Pet pet = new Pet();
        pet.setId(iOSData.ID);
        // petDay arrives as a day count and is turned back into a start time: now minus days times
        // 86,400,000 ms. The L suffixes keep the product in long arithmetic; 30 days gives
        // 2,592,000,000 ms, which would overflow an int.
        pet.setPetDay(System.currentTimeMillis() - (iOSData.petDay * 24L * 60L * 60L * 1000L));
        pet.setPedFood(iOSData.petFood);
        pet.setPetMood(iOSData.petMood);
        pet.setPetHealth(iOSData.petHealth);
        pet.setPetName(iOSData.petName);
        pet.setPetStatusIndex(iOSData.petStatus);
        pet.setPetSex(iOSData.petSex);
        pet.setPetWeight(iOSData.petWeight);

        // Only 0 to 3 are mapped; any other value skips the setter, so the new Pet's grow type is
        // never assigned.
        switch (iOSData.petGrowType) {
            case 0:
                pet.setPetGrowType(PetGrowType.PetGrow_Egg);
                break;
            case 1:
                pet.setPetGrowType(PetGrowType.PetGrow_Egg2);
                break;
            case 2:
                pet.setPetGrowType(PetGrowType.PetGrow_Child);
                break;
            case 3:
                pet.setPetGrowType(PetGrowType.PetGrow_Adult);
                break;
        }
        connectData.petData = pet;

        // Clothes kind codes go back to item ids through PetGameUtils. The pendant is a flag, so 1
        // becomes item 451 and any other value becomes 0.
        int bagItemId = PetGameUtils.toFoodItemId(iOSData.bagType);
        int hatItemId = PetGameUtils.toDecorItemId(iOSData.hatType);
        int lowerItemId = PetGameUtils.toToyItemId(iOSData.lowerType);
        int decorItemId = PetGameUtils.toCropItemId(iOSData.tieType);
        int pendantItemId = iOSData.pendantType == 1 ? 451 : 0;
        int drinkItemId = PetGameUtils.toDrinkItemId(iOSData.eyeType);

        // Six entries in fixed order, one per clothing kind. Each is built only from its item id;
        // every other constructor argument is the same fixed value.
        ArrayList<Contact> clothesSubMenus = new ArrayList<>();
        clothesSubMenus.add(new Contact(bagItemId, "", 0, 0, 0, false, null, true));
        clothesSubMenus.add(new Contact(hatItemId, "", 0, 0, 0, false, null, true));
        clothesSubMenus.add(new Contact(lowerItemId, "", 0, 0, 0, false, null, true));
        clothesSubMenus.add(new Contact(decorItemId, "", 0, 0, 0, false, null, true));
        clothesSubMenus.add(new Contact(drinkItemId, "", 0, 0, 0, false, null, true));
        clothesSubMenus.add(new Contact(pendantItemId, "", 0, 0, 0, false, null, true));

        Contact clothData = new Contact(0, "服装", 0, 0, 0, true, clothesSubMenus);
        connectData.clothData = clothData;

        // Reverse of the type-3 table: tags 1, 2 and 3 give 1004, 1039 and 1040. Tag 0 or an
        // unknown tag leaves 0, since this slot has no base id.
        int fmItemId = 0;
        switch (iOSData.fm) {
            case 0:
                break;
            case 1:
                fmItemId = 1004;
                break;
            case 2:
                fmItemId = 1039;
                break;
            case 3:
                fmItemId = 1040;
                break;
        }

        // From here on, tag 0 maps to the slot's base id (1006 for pictures) instead of 0, the
        // same id buildIOSConnectData encodes as 0. A tag outside the table still leaves 0.
        int picItemId = 0;
        switch (iOSData.pic) {
            case 0:
                picItemId = 1006;
                break;
            case 1:
                picItemId = 1007;
                break;
            case 2:
                picItemId = 1025;
                break;
            case 3:
                picItemId = 1026;
                break;
            case 4:
                picItemId = 1041;
                break;
            case 5:
                picItemId = 1042;
                break;
            case 6:
                picItemId = 1043;
                break;
            case 7:
                picItemId = 1044;
                break;
        }

        int tvItemId = 0;
        switch (iOSData.tv) {
            case 0:
                tvItemId = 1000;
                break;
            case 1:
                tvItemId = 1001;
                break;
            case 2:
                tvItemId = 1005;
                break;
            case 3:
                tvItemId = 1030;
                break;
            case 4:
                tvItemId = 1031;
                break;
            case 5:
                tvItemId = 1032;
                break;
            case 6:
                tvItemId = 1033;
                break;
        }

        // Tag 4 has no case, so it yields 0, as does any other unknown tag.
        int homeBgItemId = 0;
        switch (iOSData.homebg) {
            case 0:
                homeBgItemId = 1011;
                break;
            case 1:
                homeBgItemId = 1012;
                break;
            case 2:
                homeBgItemId = 1027;
                break;
            case 3:
                homeBgItemId = 1028;
                break;
            case 5:
                homeBgItemId = 1051;
                break;
            case 6:
                homeBgItemId = 1052;
                break;
        }

        int carpetItemId = 0;
        switch (iOSData.carpet) {
            case 0:
                carpetItemId = 1002;
                break;
            case 1:
                carpetItemId = 1003;
                break;
            case 2:
                carpetItemId = 1023;
                break;
            case 3:
                carpetItemId = 1024;
                break;
            case 4:
                carpetItemId = 1034;
                break;
            case 5:
                carpetItemId = 1035;
                break;
            case 6:
                carpetItemId = 1036;
                break;
            case 7:
                carpetItemId = 1037;
                break;
            case 8:
                carpetItemId = 1038;
                break;
        }

        int bookshelfItemId = 0;
        switch (iOSData.bookshelf) {
            case 0:
                bookshelfItemId = 1014;
                break;
            case 1:
                bookshelfItemId = 1015;
                break;
            case 2:
                bookshelfItemId = 1053;
                break;
            case 3:
                bookshelfItemId = 1054;
                break;
            case 4:
                bookshelfItemId = 1055;
                break;
            case 5:
                bookshelfItemId = 1056;
                break;
            case 6:
                bookshelfItemId = 1057;
                break;
        }

        int lightItemId = 0;
        switch (iOSData.light) {
            case 0:
                lightItemId = 1008;
                break;
            case 1:
                lightItemId = 1009;
                break;
            case 2:
                lightItemId = 1010;
                break;
            case 3:
                lightItemId = 1013;
                break;
            case 4:
                lightItemId = 1045;
                break;
            case 5:
                lightItemId = 1046;
                break;
            case 6:
                lightItemId = 1047;
                break;
            case 7:
                lightItemId = 1048;
                break;
            case 8:
                lightItemId = 1049;
                break;
            case 9:
                lightItemId = 1050;
                break;
        }

        // Seven furniture entries in slot order fm, pic, tv, homebg, carpet, bookshelf, light.
        // They differ from the clothes entries only in the fourth constructor argument, 1 instead
        // of 0.
        ArrayList<Contact> furnitureSubMenus = new ArrayList<>();
        furnitureSubMenus.add(new Contact(fmItemId, "", 0, 1, 0, false, null, true));
        furnitureSubMenus.add(new Contact(picItemId, "", 0, 1, 0, false, null, true));
        furnitureSubMenus.add(new Contact(tvItemId, "", 0, 1, 0, false, null, true));
        furnitureSubMenus.add(new Contact(homeBgItemId, "", 0, 1, 0, false, null, true));
        furnitureSubMenus.add(new Contact(carpetItemId, "", 0, 1, 0, false, null, true));
        furnitureSubMenus.add(new Contact(bookshelfItemId, "", 0, 1, 0, false, null, true));
        furnitureSubMenus.add(new Contact(lightItemId, "", 0, 1, 0, false, null, true));

        Contact furnitureData = new Contact(0, "家具", 0, 0, 0, true, furnitureSubMenus);
        connectData.furnitureData = furnitureData;

        return connectData;
    }

    /**
     * Synchronized with resetState, so a caller never sees a reset half done. Returns true while
     * either the LAN flag or the server connection flag is set.
     */
    public static synchronized boolean isSyncing() {
        return ServerConnection.connected || LanConnection.connected;
    }

    /**
     * code 17 carries the profile as a JSON string nested inside the data field, so it is encoded
     * twice. ServerConnection.peerIsIos picks the iOS flat format. Any failure is only printed, so nothing is sent and
     * the caller is not told.
     */
    public static void sendConnectData() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The other senders here use 18 and 108.
            jsonObject.put("code", 17);
            if (ServerConnection.peerIsIos) {
                jsonObject.put("data", new Gson().toJson(buildIOSConnectData()));
            } else {
                jsonObject.put("data", new Gson().toJson(buildConnectData()));
            }
            WebSocketClient.getInstance().sendText(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps actionId in a PetActionTask and hands it to ThreadPools.pools instead of running it
     * here.
     */
    public static void postToHandler(int actionId) {
        ThreadPools.pools.execute(new PetActionTask(actionId));
    }

    /**
     * Sends the friend-list copy of the profile: the same pet stats and clothes codes as
     * buildIOSConnectData, but without furniture tags, user id or partner id. The pet and the
     * study must be non-null. getServerData packs the data into a TcpManager.UserInfo with code 18
     * and deviceType 3, and that object is serialized with Gson and sent over the WebSocket.
     */
    public static void sendFriendData() {
        Pet pet = GameDBManager.getInstance().getPet();
        FriendServerData friendData = new FriendServerData();
        friendData.petWeight = pet.getPetWeight();
        friendData.petStatus = pet.getPetStatusIndex();
        friendData.petFood = pet.getPedFood();
        friendData.petHealth = pet.getPetHealth();
        friendData.petMood = pet.getPetMood();
        friendData.petEducation = GameDBManager.getInstance().getStudy().getLevel();
        friendData.petName = pet.getPetName();
        friendData.petSex = pet.getPetSex();
        // petDay is the day count from getPetDays, not the stored value from getPetDay that feeds
        // ID below.
        friendData.petDay = pet.getPetDays();
        friendData.PetStar = GameDBManager.getInstance().getConstellation();

        Contact clothes = GameDBManager.getInstance().getClothsContact();
        friendData.bagType = PetGameUtils.getSelectedFoodKind(clothes);
        friendData.hatType = PetGameUtils.getSelectedDecorKind(clothes);
        friendData.lowerType = PetGameUtils.getSelectedToyKind(clothes);
        friendData.tieType = PetGameUtils.getSelectedCropKind(clothes);
        friendData.pendantType = PetGameUtils.hasSelectedType111(clothes);
        friendData.femaleEyeTyp = pet.getPetSex();
        friendData.eyeType = PetGameUtils.getSelectedDrinkKind(clothes);

        friendData.kindness = GameDBManager.getInstance().getReputation();
        friendData.isMarry = GameDBManager.getInstance().getInLoveFriendID() > 0;
        friendData.petGrowType = pet.getPetGrowType().ordinal();
        friendData.ID = PetGameUtils.formatTimestamp(pet.getPetDay());

        TcpManager.UserInfo info = new TcpManager.UserInfo();
        info.code = 18;
        info.extraInfo = friendData.getServerData();
        info.deviceType = 3;
        WebSocketClient.getInstance().sendText(new Gson().toJson(info));
    }
}
