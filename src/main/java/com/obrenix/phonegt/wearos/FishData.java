/*
 * Moves saved game state between preference-style XML files and the app's managers. Each restore
 * method reads a whole file, puts every element on its own line and normalises it with
 * toLegacyFormat. It then walks an if/else chain of substring checks where the first match picks
 * the manager setter. Scalars come through extractValue, while lists and objects are sliced from
 * between the tags and parsed with Gson. Export methods rewrite source lines with
 * toPreferenceFormat and shrink stored Contact JSON into LocalData lists, the shape the restore
 * side reads. Menu lists are merged into DataProvider catalogue Contacts by menu id.
 */
package com.obrenix.phonegt.wearos;

import app.runtime.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.Animal;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.LocalData;
import com.obrenix.phonegt.bean.LocalPetData;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.bean.Plant;
import com.obrenix.phonegt.bean.ForestTree;
import com.obrenix.phonegt.db.AnimalsManager;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.ForestManager;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.OtherPetManager;
import com.obrenix.phonegt.db.PreferencesManager;
import com.obrenix.phonegt.db.V1000014Manager;
import com.obrenix.phonegt.game.pond.FishPond;
import com.obrenix.phonegt.game.pond.FishPondRepository;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Declared abstract and holding only static members, so it cannot be instantiated directly and is
 * used through the class name. The methods keep no state of their own between calls; everything
 * they restore is pushed into the manager singletons.
 */
public abstract class FishData {

    /**
     * Created once when the class loads and exposed as a static final reference, so every caller
     * sees the same instance and the reference itself cannot be reassigned.
     */
    public static final TallarenApiCallback lock = new TallarenApiCallback();

    /**
     * Reads the pig feed days and the pet list from a saved file. Only lines naming PIG_FEED_DAY
     * or PIG_FEED_DAY2, or containing PET_LIST, are acted on; every other line is read and
     * dropped.
     */
    public static void restoreAnimals(File file) {
        try {
            // Any IOException from reading the file, including a missing file, is raised here
            // before a single setter runs, so a failed read restores nothing.
            String xmlText = readFileText(file);
            //把每个xml标签后加个换行符
            xmlText = xmlText.replaceAll("><", ">\n<");
            // Reading the joined text again line by line is what turns the newlines inserted above
            // into separate elements for the checks below.
            BufferedReader bufReader = new BufferedReader(new StringReader(xmlText));
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                // Lines are normalised before matching, so "key=" has become "name=" and "&quot;"
                // has become a real quote. The JSON slices below depend on that.
                line = toLegacyFormat(line);
                // The key is matched with its surrounding quotes, so a PIG_FEED_DAY2 line does not
                // pass this test: after the name comes a 2 where this check expects a quote, and
                // the line falls through to the next branch.
                if (line.contains("\"PIG_FEED_DAY\"")) {
                    // For a line such as <int name="PIG_FEED_DAY" value="3"/> this yields "3".
                    String feedDay = extractValue(line);
                    // If extractValue finds no value attribute it returns an empty string and
                    // parseInt throws NumberFormatException; that is not an IOException, so it
                    // escapes this method and the lines after it are never processed.
                    int day = Integer.parseInt(feedDay);
                    AnimalsManager.getInstance().setPigFeedDay(day);
                } else if (line.contains("\"PIG_FEED_DAY2\"")) {
                    String feedDay2 = extractValue(line);
                    int day2 = Integer.parseInt(feedDay2);
                    AnimalsManager.getInstance().setPigFeedDay2(day2);
                } else if (line.contains("PET_LIST")) {
                    // This branch's test is unquoted, so any line holding the text PET_LIST
                    // anywhere lands here. The slice runs from just after the first '>' (end of
                    // the opening tag) to the last '<' (start of the closing tag), which for
                    // <string name="PET_LIST">[...]</string> is exactly the JSON array. A line
                    // with no closing tag leaves the last '<' at the opening tag, and substring
                    // throws.
                    String petsData = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds LocalPetData objects instead of generic maps.
                    List<LocalPetData> petSubMenus = gson.fromJson(petsData, new TypeToken<List<LocalPetData>>() {
                    }.getType());
                    // Catalogue of pet menu entries (type 44); its sub-menus get their counts
                    // overwritten from the saved list.
                    Contact headContact = DataProvider.getInstance().getDataByType(44);
                    List<Contact> headSubMenus = headContact.getSubMenus();
                    // Pets in the game database, matched separately against the same saved entries
                    // by animal id.
                    List<Animal> animals = GameDBManager.getInstance().getAnimals();
                    // Set as soon as any saved entry matches a menu item or an animal; with no
                    // match at all nothing is written back.
                    boolean refresh = false;
                    // Every saved entry is checked against every menu item, so if the save holds
                    // two entries with the same menu id the later one in the list wins. Saved
                    // entries with no matching item are ignored, and items absent from the save
                    // keep the amounts the catalogue returned.
                    for (Contact contact : headSubMenus) {
                        for (int i = 0; i < petSubMenus.size(); i++) {
                            LocalPetData petDt = petSubMenus.get(i);
                            if (petDt.getMenuID() == contact.getMenuId()) {
                                contact.setAmount(petDt.getNum());
                                refresh = true;
                            }
                        }
                    }
                    // 宠物
                    for (Animal pet : animals) {
                        for (int i = 0; i < petSubMenus.size(); i++) {
                            LocalPetData petDt = petSubMenus.get(i);
                            if (petDt.getMenuID() == pet.getAnimalID()) {
                                // Ownership is derived from the count: an entry with num 0 marks
                                // the animal as not bought and any positive num marks it bought.
                                // Days, birthday, mood and the cut flag are copied as saved.
                                pet.setBuy(petDt.getNum() > 0);
                                pet.setAnimalDay(petDt.getDays());
                                pet.setBirthDay(petDt.getBirthday());
                                pet.setMood(petDt.getMood());
                                pet.setIsCut(petDt.getIscut());
                                refresh = true;
                            }
                        }
                    }
                    // The updated pet menu and the full animal list are written back together, and
                    // only when at least one match occurred.
                    if (refresh) {
                        headContact.setSubMenus(headSubMenus);
                        GameDBManager.getInstance().setPetsContact(headContact);
                        GameDBManager.getInstance().setAnimals(animals);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            // A missing file is reported here and the method returns; since the read happens
            // first, no manager state has changed by then.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the main game counters, preference flags and the menu-item lists (clothes, cars,
     * seeds, crops, furniture, classes, food) from a saved file. Branch order matters: each line
     * goes to the first check it passes.
     */
    public static void restoreGameData(File file) {
        try {
            String xmlText = readFileText(file);
            xmlText = xmlText.replaceAll("><", ">\n<");
            BufferedReader bufReader = new BufferedReader(new StringReader(xmlText));
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                line = toLegacyFormat(line);
                // Checked first because the pet object is the only JSON payload here whose numeric
                // growth stage must be rewritten before parsing.
                if (line.contains("\"pet\"")) {
                    // The stored growth stage is a number 0 to 3 and is turned into the names
                    // PetGrow_Egg, PetGrow_Egg2, PetGrow_Child and PetGrow_Adult before Gson reads
                    // it; exportPreferences applies the reverse mapping. For example
                    // "petGrowType":2 becomes "petGrowType":"PetGrow_Child".
                    line = line.replaceAll("\"petGrowType\":0", "\"petGrowType\":\"PetGrow_Egg\"");
                    line = line.replaceAll("\"petGrowType\":1", "\"petGrowType\":\"PetGrow_Egg2\"");
                    line = line.replaceAll("\"petGrowType\":2", "\"petGrowType\":\"PetGrow_Child\"");
                    line = line.replaceAll("\"petGrowType\":3", "\"petGrowType\":\"PetGrow_Adult\"");
                    String petJson = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Gson gson = new Gson();
                    Pet newPet = gson.fromJson(petJson, Pet.class);
                    GameDBManager.getInstance().setPet(newPet);
                } else if (line.contains("\"egg\"")) {
                    String amount = extractValue(line);
                    GameDBManager.getInstance().setEgg(Integer.parseInt(amount));
                } else if (line.contains("\"money\"")) {
                    String money = extractValue(line);
                    GameDBManager.getInstance().saveMoney(Integer.parseInt(money));
                } else if (line.contains("\"ticket\"")) {
                    // The quotes keep this from matching "clothticket", whose h sits where this
                    // check expects a quote. That key is handled further down and lands in the
                    // same setTicket.
                    String amount = extractValue(line);
                    GameDBManager.getInstance().setTicket(Integer.parseInt(amount));
                } else if (line.contains("\"wool\"")) {
                    String amount = extractValue(line);
                    GameDBManager.getInstance().setWool(Integer.parseInt(amount));
                } else if (line.contains("\"new_feed\"")) {
                    // Compared with its quotes, so the new_feed2 line tested next is not caught
                    // here. Both feed days are parsed as long, unlike the int counters around
                    // them.
                    String day = extractValue(line);
                    PreferencesManager.getInstance().setLastFeedDay(Long.parseLong(day));
                } else if (line.contains("\"new_feed2\"")) {
                    String day = extractValue(line);
                    PreferencesManager.getInstance().setLastFeedDay2(Long.parseLong(day));
                } else if (line.contains("\"feed1_progress\"")) {
                    String progress = extractValue(line);
                    PreferencesManager.getInstance().setFeed1Progress(Integer.parseInt(progress));
                } else if (line.contains("\"feed2_progress\"")) {
                    String progress = extractValue(line);
                    PreferencesManager.getInstance().setFeed2Progress(Integer.parseInt(progress));
                } else if (line.contains("\"feedcount\"")) {
                    String num = extractValue(line);
                    PreferencesManager.getInstance().setFeedNum(Integer.parseInt(num));
                } else if (line.contains("\"lastGameDate\"")) {
                    String date = extractValue(line);
                    PreferencesManager.getInstance().setLastGameDate(Long.parseLong(date));
                } else if (line.contains("\"BRUSH\"")) {
                    String num = extractValue(line);
                    PreferencesManager.getInstance().setBrush(Integer.parseInt(num));
                } else if (line.contains("\"SCISSORS\"")) {
                    String num = extractValue(line);
                    PreferencesManager.getInstance().setScissors(Integer.parseInt(num));
                } else if (line.contains("\"DORMANCY_COUNT\"")) {
                    String day = extractValue(line);
                    // Unlike its neighbours this value is stored on AppUtils.settings rather than
                    // PreferencesManager.
                    AppUtils.settings.setDormancyCount(Integer.parseInt(day));
                } else if (line.contains("\"CURRENT_VERSION\"")) {
                    String version = extractValue(line);
                    PreferencesManager.getInstance().setCurrentVersion(Integer.parseInt(version));
                } else if (line.contains("\"fertilizer\"")) {
                    String num = extractValue(line);
                    PreferencesManager.getInstance().setFertilizer(Integer.parseInt(num));
                } else if (line.contains("\"FULLGAME\"")) {
                    String isFullGame = extractValue(line);
                    // Boolean.parseBoolean gives true only for the text true in any letter case;
                    // an empty or missing value restores false rather than throwing.
                    PreferencesManager.getInstance().setFullGame(Boolean.parseBoolean(isFullGame));
                } else if (line.contains("\"FISHING_ROD\"")) {
                    String rod = extractValue(line);
                    PreferencesManager.getInstance().setFishingRod(Boolean.parseBoolean(rod));
                } else if (line.contains("\"clothticket\"")) {
                    // Reached for files written by exportPreferences, which renames ticket to
                    // clothticket, so the ticket count still round-trips. The ACCEPT_PRIVACY check
                    // after this branch consumes its line without acting, so that line never
                    // reaches the list checks that follow.
                    String amount = extractValue(line);
                    GameDBManager.getInstance().setTicket(Integer.parseInt(amount));
                } else if (line.contains("ACCEPT_PRIVACY")) {
                    // IGNORE
                } else if (line.contains("CLOTH_LIST")) {
                    // Starts from the clothes catalogue (type 6) and overlays the saved counts:
                    // every sub-menu whose menu id equals a saved entry's gets that entry's num as
                    // amount and its select flag as selected. Example: saved entries for ids 5
                    // (num 2, selected) and 9 against catalogue items 4, 5 and 6 change only item
                    // 5. Entry 9 is dropped and items 4 and 6 keep their catalogue values.
                    Contact headContact = DataProvider.getInstance().getDataByType(6);
                    String headsData = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Gson gson = new Gson();
                    List<LocalData> headSubMenus = gson.fromJson(headsData, new TypeToken<List<LocalData>>() {
                    }.getType());
                    for (LocalData dt : headSubMenus) {
                        for (int i = 0; i < headContact.getSubMenus().size(); i++) {
                            Contact contact = headContact.getSubMenus().get(i);
                            if (contact.getMenuId() == dt.getMenuID()) {
                                contact.setAmount(dt.getNum());
                                contact.setSelected(dt.isSelect());
                            }
                        }
                    }
                    // The whole catalogue Contact, untouched items included, is passed to the
                    // setter, not only the matched ones.
                    GameDBManager.getInstance().setClothsContact(headContact);
                } else if (line.contains("CAR_LIST")) {
                    // Same merge as the clothes list, against the car catalogue (type 20). The
                    // unquoted test sends any line containing CAR_LIST here.
                    Contact carContact = DataProvider.getInstance().getDataByType(20);
                    String subMenusData = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Gson gson = new Gson();
                    List<LocalData> headSubMenus = gson.fromJson(subMenusData, new TypeToken<List<LocalData>>() {
                    }.getType());
                    for (LocalData dt : headSubMenus) {
                        for (int i = 0; i < carContact.getSubMenus().size(); i++) {
                            Contact contact = carContact.getSubMenus().get(i);
                            if (contact.getMenuId() == dt.getMenuID()) {
                                contact.setAmount(dt.getNum());
                                contact.setSelected(dt.isSelect());
                            }
                        }
                    }
                    GameDBManager.getInstance().setCarsContact(carContact);
                } else if (line.contains("SEED_LIST")) {
                    // Seed catalogue (type 17), merged by menu id the same way.
                    Contact seedsContact = DataProvider.getInstance().getDataByType(17);
                    String subMenusData = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Gson gson = new Gson();
                    List<LocalData> headSubMenus = gson.fromJson(subMenusData, new TypeToken<List<LocalData>>() {
                    }.getType());
                    for (LocalData dt : headSubMenus) {
                        for (int i = 0; i < seedsContact.getSubMenus().size(); i++) {
                            Contact contact = seedsContact.getSubMenus().get(i);
                            if (contact.getMenuId() == dt.getMenuID()) {
                                contact.setAmount(dt.getNum());
                                contact.setSelected(dt.isSelect());
                            }
                        }
                    }
                    GameDBManager.getInstance().setSeedsContact(seedsContact);
                } else if (line.contains("CROP_LIST")) {
                    // Crop catalogue (type 34); the same merge by menu id.
                    Contact cropsContact = DataProvider.getInstance().getDataByType(34);
                    String subMenusData = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Gson gson = new Gson();
                    List<LocalData> headSubMenus = gson.fromJson(subMenusData, new TypeToken<List<LocalData>>() {
                    }.getType());
                    for (LocalData dt : headSubMenus) {
                        for (int i = 0; i < cropsContact.getSubMenus().size(); i++) {
                            Contact contact = cropsContact.getSubMenus().get(i);
                            if (contact.getMenuId() == dt.getMenuID()) {
                                contact.setAmount(dt.getNum());
                                contact.setSelected(dt.isSelect());
                            }
                        }
                    }
                    GameDBManager.getInstance().setCropsContact(cropsContact);
                } else if (line.contains("FURNITURE_LIST")) {
                    // Furniture catalogue (type 21); the same merge by menu id.
                    Contact furnitureContact = DataProvider.getInstance().getDataByType(21);
                    String subMenusData = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Gson gson = new Gson();
                    List<LocalData> headSubMenus = gson.fromJson(subMenusData, new TypeToken<List<LocalData>>() {
                    }.getType());
                    for (LocalData dt : headSubMenus) {
                        for (int i = 0; i < furnitureContact.getSubMenus().size(); i++) {
                            Contact contact = furnitureContact.getSubMenus().get(i);
                            if (contact.getMenuId() == dt.getMenuID()) {
                                contact.setAmount(dt.getNum());
                                contact.setSelected(dt.isSelect());
                            }
                        }
                    }
                    GameDBManager.getInstance().setFurnituresContact(furnitureContact);
                } else if (line.contains("CLASS_LIST")) {
                    // Class catalogue (type 13); the same merge by menu id.
                    Contact classContact = DataProvider.getInstance().getDataByType(13);
                    String subMenusData = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Gson gson = new Gson();
                    List<LocalData> headSubMenus = gson.fromJson(subMenusData, new TypeToken<List<LocalData>>() {
                    }.getType());
                    for (LocalData dt : headSubMenus) {
                        for (int i = 0; i < classContact.getSubMenus().size(); i++) {
                            Contact contact = classContact.getSubMenus().get(i);
                            if (contact.getMenuId() == dt.getMenuID()) {
                                contact.setAmount(dt.getNum());
                                contact.setSelected(dt.isSelect());
                            }
                        }
                    }
                    GameDBManager.getInstance().setClassesContact(classContact);
                } else if (line.contains("FOOD_LIST")) {
                    // Food catalogue (type 2), tested last in the chain, so a line that also
                    // contains one of the earlier list names is handled by that earlier branch
                    // instead.
                    Contact foodContact = DataProvider.getInstance().getDataByType(2);
                    String subMenusData = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Gson gson = new Gson();
                    List<LocalData> headSubMenus = gson.fromJson(subMenusData, new TypeToken<List<LocalData>>() {
                    }.getType());
                    for (LocalData dt : headSubMenus) {
                        for (int i = 0; i < foodContact.getSubMenus().size(); i++) {
                            Contact contact = foodContact.getSubMenus().get(i);
                            if (contact.getMenuId() == dt.getMenuID()) {
                                contact.setAmount(dt.getNum());
                                contact.setSelected(dt.isSelect());
                            }
                        }
                    }
                    GameDBManager.getInstance().setFoodContact(foodContact);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores forest trees, the forest gift day and count, and the collect, material and
     * carpenter lists. A line containing CARPENTER_ING is matched before the carpenter list and
     * passed over with no change; the carpenter key is compared with its quotes, so CARPENTER_ING
     * could not satisfy it anyway.
     */
    public static void restoreForest(File file) {
        try {
            String xmlText = readFileText(file);
            xmlText = xmlText.replaceAll("><", ">\n<");
            BufferedReader bufReader = new BufferedReader(new StringReader(xmlText));
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                line = toLegacyFormat(line);
                if (line.contains("FOREST_TREE")) {
                    // The tree list is parsed in full and handed to setTrees; unlike the menu
                    // lists it is not merged into a catalogue.
                    String treesData = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Gson gson = new Gson();
                    List<ForestTree> trees = gson.fromJson(treesData, new TypeToken<List<ForestTree>>() {
                    }.getType());
                    ForestManager.getInstance().setTrees(trees);
                } else if (line.contains("CARPENTER_ING")) {
                    // IGNORE
                } else if (line.contains("\"FOREST_GIFT_DAY\"")) {
                    String value = extractValue(line);
                    // Gift day is read as long and gift count as int; both pass through
                    // extractValue, so a missing value attribute ends in NumberFormatException.
                    ForestManager.getInstance().setForestGiftDay(Long.parseLong(value));
                } else if (line.contains("\"FOREST_GIFT_NUM\"")) {
                    String value = extractValue(line);
                    ForestManager.getInstance().setForestGiftNum(Integer.parseInt(value));
                } else if (line.contains("COLLECT_LIST")) {
                    // Collect catalogue (type 42), merged by menu id like the game-data lists and
                    // stored through GameDBManager.
                    Contact collectContact = DataProvider.getInstance().getDataByType(42);
                    String subMenusData = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Gson gson = new Gson();
                    List<LocalData> headSubMenus = gson.fromJson(subMenusData, new TypeToken<List<LocalData>>() {
                    }.getType());
                    for (LocalData dt : headSubMenus) {
                        for (int i = 0; i < collectContact.getSubMenus().size(); i++) {
                            Contact contact = collectContact.getSubMenus().get(i);
                            if (contact.getMenuId() == dt.getMenuID()) {
                                contact.setAmount(dt.getNum());
                                contact.setSelected(dt.isSelect());
                            }
                        }
                    }
                    GameDBManager.getInstance().setCollectContact(collectContact);
                } else if (line.contains("MATERIAL_LIST")) {
                    // Material catalogue (type 43); the same merge by menu id.
                    Contact materialContact = DataProvider.getInstance().getDataByType(43);
                    String subMenusData = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Gson gson = new Gson();
                    List<LocalData> headSubMenus = gson.fromJson(subMenusData, new TypeToken<List<LocalData>>() {
                    }.getType());
                    for (LocalData dt : headSubMenus) {
                        for (int i = 0; i < materialContact.getSubMenus().size(); i++) {
                            Contact contact = materialContact.getSubMenus().get(i);
                            if (contact.getMenuId() == dt.getMenuID()) {
                                contact.setAmount(dt.getNum());
                                contact.setSelected(dt.isSelect());
                            }
                        }
                    }
                    GameDBManager.getInstance().setMaterialContact(materialContact);
                } else if (line.contains("\"CARPENTER\"")) {
                    // Carpenter catalogue (type 45); the quoted key limits this branch to the
                    // element named exactly CARPENTER.
                    Contact carpentarContact = DataProvider.getInstance().getDataByType(45);
                    String subMenusData = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Gson gson = new Gson();
                    List<LocalData> headSubMenus = gson.fromJson(subMenusData, new TypeToken<List<LocalData>>() {
                    }.getType());
                    for (LocalData dt : headSubMenus) {
                        for (int i = 0; i < carpentarContact.getSubMenus().size(); i++) {
                            Contact contact = carpentarContact.getSubMenus().get(i);
                            if (contact.getMenuId() == dt.getMenuID()) {
                                contact.setAmount(dt.getNum());
                                contact.setSelected(dt.isSelect());
                            }
                        }
                    }
                    GameDBManager.getInstance().setCarpenterContact(carpentarContact);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the six friend characters and the relationship values held by OtherPetManager. The
     * checks are unquoted substrings, so a line goes to the first branch whose text appears
     * anywhere in it. The friend names are tried before the id, reputation and time keys.
     */
    public static void restoreFriends(File file) {
        try {
            String xmlText = readFileText(file);
            xmlText = xmlText.replaceAll("><", ">\n<");
            BufferedReader bufReader = new BufferedReader(new StringReader(xmlText));

            String line = null;
            while ((line = bufReader.readLine()) != null) {
                line = toLegacyFormat(line);
                if (line.contains("XIAO_XIONG")) {
                    // The friend element's payload is a single JSON object, parsed straight into
                    // Friend.
                    String friendJson = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Gson gson = new Gson();
                    Friend newFriend = gson.fromJson(friendJson, Friend.class);
                    // Each friend name is bound to a fixed id, 10000 for this one, rising by one
                    // per branch up to 10005 for ABU.
                    OtherPetManager.getInstance().setFriend(10000, newFriend);
                } else if (line.contains("XIAO_LE")) {
                    String friendJson = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Gson gson = new Gson();
                    Friend newFriend = gson.fromJson(friendJson, Friend.class);
                    OtherPetManager.getInstance().setFriend(10001, newFriend);
                } else if (line.contains("NANA")) {
                    String friendJson = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Gson gson = new Gson();
                    Friend newFriend = gson.fromJson(friendJson, Friend.class);
                    OtherPetManager.getInstance().setFriend(10002, newFriend);
                } else if (line.contains("KEKE")) {
                    String friendJson = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Gson gson = new Gson();
                    Friend newFriend = gson.fromJson(friendJson, Friend.class);
                    OtherPetManager.getInstance().setFriend(10003, newFriend);
                } else if (line.contains("TUTU")) {
                    String friendJson = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Gson gson = new Gson();
                    Friend newFriend = gson.fromJson(friendJson, Friend.class);
                    OtherPetManager.getInstance().setFriend(10004, newFriend);
                } else if (line.contains("ABU")) {
                    String friendJson = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Gson gson = new Gson();
                    Friend newFriend = gson.fromJson(friendJson, Friend.class);
                    OtherPetManager.getInstance().setFriend(10005, newFriend);
                } else if (line.contains("IN_LOVE_ID")) {
                    // The in-love, marry and partner-work ids are read from the value attribute,
                    // not the element text, and stored as int.
                    String intlove_id = extractValue(line);
                    OtherPetManager.getInstance().setInLoveFriendID(Integer.parseInt(intlove_id));
                } else if (line.contains("MARRY_ID")) {
                    String marry_id = extractValue(line);
                    OtherPetManager.getInstance().setMarryFriendID(Integer.parseInt(marry_id));
                } else if (line.contains("REPUTATION")) {
                    String reputation = extractValue(line);
                    OtherPetManager.getInstance().setReputation(Integer.parseInt(reputation));
                } else if (line.contains("CLICK_DIAMOND_TIME")) {
                    // The diamond click time is parsed as long, unlike the int ids around it.
                    String click_diamond_time = extractValue(line);
                    OtherPetManager.getInstance().setLastClickDiamondTime(Long.parseLong(click_diamond_time));
                } else if (line.contains("PARTNER_WORK")) {
                    String partner_work = extractValue(line);
                    OtherPetManager.getInstance().setPartnerWorkID(Integer.parseInt(partner_work));
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the dog, dog food, watering flag, plant holes, plant list, leaf counters and
     * constellation. Most values go to V1000014Manager.
     */
    public static void restoreDogAndPlants(File file) {
        try {
            String xmlText = readFileText(file);
            xmlText = xmlText.replaceAll("><", ">\n<");
            BufferedReader bufReader = new BufferedReader(new StringReader(xmlText));

            String line = null;
            while ((line = bufReader.readLine()) != null) {
                line = toLegacyFormat(line);
                // Quoted so that only the element named dog, and not dogfood, reaches the JSON
                // parse into Dog.
                if (line.contains("\"dog\"")) {
                    String dogJson = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Gson gson = new Gson();
                    Dog newDog = gson.fromJson(dogJson, Dog.class);
                    V1000014Manager.getInstance().setDog(newDog);
                } else if (line.contains("dogfood")) {
                    String value = extractValue(line);
                    V1000014Manager.getInstance().setDogFood(Integer.parseInt(value));
                } else if (line.contains("big_water")) {
                    String value = extractValue(line);
                    V1000014Manager.getInstance().setBigWater(Boolean.parseBoolean(value));
                } else if (line.contains("plant_holes")) {
                    // Plant-hole catalogue (type 49), merged by menu id like the other lists but
                    // stored through V1000014Manager.
                    Contact holesContact = DataProvider.getInstance().getDataByType(49);
                    String subMenusData = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Gson gson = new Gson();
                    List<LocalData> headSubMenus = gson.fromJson(subMenusData, new TypeToken<List<LocalData>>() {
                    }.getType());
                    for (LocalData dt : headSubMenus) {
                        for (int i = 0; i < holesContact.getSubMenus().size(); i++) {
                            Contact contact = holesContact.getSubMenus().get(i);
                            if (contact.getMenuId() == dt.getMenuID()) {
                                contact.setAmount(dt.getNum());
                                contact.setSelected(dt.isSelect());
                            }
                        }
                    }
                    V1000014Manager.getInstance().setPlanHolesContact(holesContact);
                } else if (line.contains("plants_list")) {
                    // The plant list is parsed whole and given to setPlants, with no catalogue
                    // merge.
                    String subMenusData = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Gson gson = new Gson();
                    List<Plant> plants = gson.fromJson(subMenusData, new TypeToken<List<Plant>>() {
                    }.getType());
                    V1000014Manager.getInstance().setPlants(plants);
                } else if (line.contains("leaf_amount")) {
                    String value = extractValue(line);
                    V1000014Manager.getInstance().setLeafAmount(Integer.parseInt(value));
                } else if (line.contains("leaf_day")) {
                    String value = extractValue(line);
                    V1000014Manager.getInstance().setLastLeafReceivedDay(Long.parseLong(value));
                } else if (line.contains("constellation")) {
                    // Constellation is the one value in this file written to GameDBManager instead
                    // of V1000014Manager.
                    String value = extractValue(line);
                    GameDBManager.getInstance().setConstellation(Integer.parseInt(value));
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the fish ponds, the fish feed day and count, and the catch net flag.
     */
    public static void restoreFishPond(File file) {
        try {
            String xmlText = readFileText(file);
            xmlText = xmlText.replaceAll("><", ">\n<");
            BufferedReader bufReader = new BufferedReader(new StringReader(xmlText));

            String line = null;
            while ((line = bufReader.readLine()) != null) {
                line = toLegacyFormat(line);
                if (line.contains("kFishPondList")) {
                    String pondsData = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Gson gson = new Gson();
                    List<FishPond> ponds = gson.fromJson(pondsData, new TypeToken<List<FishPond>>() {
                    }.getType());
                    // The parsed ponds are saved through the repository, obtained with the
                    // application instance as its context.
                    FishPondRepository.getInstance(PetApplication.instance).savePonds(ponds);
                } else if (line.contains("fish_feedday")) {
                    // Tested before fishfeed; the feed day is parsed as long while the feed count
                    // below is an int.
                    String value = extractValue(line);
                    GameDBManager.getInstance().setFishFeedDay(Long.parseLong(value));
                } else if (line.contains("fishfeed")) {
                    String value = extractValue(line);
                    GameDBManager.getInstance().setFishFeedNum(Integer.parseInt(value));
                } else if (line.contains("CATCH_NET")) {
                    String value = extractValue(line);
                    GameDBManager.getInstance().setCatchNet(Boolean.parseBoolean(value));
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies srcFile to outFile line by line in preference format, compacting the pet and list
     * entries on the way. Each line goes through toPreferenceFormat and then at most one branch
     * before it is written with a newline. Lines that match no branch are written as converted.
     */
    public static void exportPreferences(File srcFile, File outFile) {
        BufferedWriter writer = null;
        FileWriter _fw = null;
        FileReader _fr = null;
        BufferedReader reader = null;
        try {
            // Any earlier output is deleted first, so the file holds only this run's lines.
            if (outFile.exists()) {
                outFile.delete();
            }
            outFile.createNewFile();
            // FileWriter encodes the output with the platform default charset.
            _fw = new FileWriter(outFile);
            writer = new BufferedWriter(_fw);
            _fr = new FileReader(srcFile);
            reader = new BufferedReader(_fr);
            String line = null;
            // The source is read as stored, without the >< splitting the restore methods do. Each
            // element must already sit on its own line for the slices below to take one element's
            // content.
            while ((line = reader.readLine()) != null) {
                line = toPreferenceFormat(line);
                // These tests run after toPreferenceFormat, so a map root has already become
                // preferences and is caught here. The empty branch keeps those lines away from the
                // substring checks.
                if (line.startsWith("<preferences") || line.startsWith("</preferences") || line.startsWith("<?xml")) {
                    // header and root tags are written unchanged
                } else if (line.contains("\"pet\"")) {
                    // Reverses restoreGameData's mapping, turning the growth stage names back into
                    // the numbers 0 to 3.
                    line = line.replaceAll("\"petGrowType\":\"PetGrow_Egg\"", "\"petGrowType\":0");
                    line = line.replaceAll("\"petGrowType\":\"PetGrow_Egg2\"", "\"petGrowType\":1");
                    line = line.replaceAll("\"petGrowType\":\"PetGrow_Child\"", "\"petGrowType\":2");
                    line = line.replaceAll("\"petGrowType\":\"PetGrow_Adult\"", "\"petGrowType\":3");
                } else if (line.contains("CAR_LIST")) {
                    // The source holds the whole list as one Contact object. Its sub-menus are
                    // reduced to LocalData carrying menu id, amount and selected flag, the array
                    // shape that restoreGameData merges back. Example: a Contact with sub-menus id
                    // 3 (amount 1, selected) and id 7 (amount 0) becomes a two-element array.
                    String subMenusData = line.substring(line.indexOf(">") + 1, line.lastIndexOf("<"));
                    Contact headContact = new Gson().fromJson(subMenusData, Contact.class);
                    List<LocalData> subMenus = new ArrayList<>();
                    for (int i = 0; i < headContact.getSubMenus().size(); i++) {
                        Contact contact = headContact.getSubMenus().get(i);
                        LocalData data = new LocalData(contact.getMenuId(), contact.getAmount(), contact.isSelected());
                        subMenus.add(data);
                    }
                    String json = new Gson().toJson(subMenus);
                    // The element is rebuilt from scratch as a string element with key=, whatever
                    // tag and indentation the source line had.
                    line = "<string key=\"CAR_LIST\">"+json+"</string>";
                } else if (line.contains("FURNITURE_LIST")) {
                    // The furniture, clothes, food, seed, crop and class branches repeat the car
                    // conversion, each writing its own key name.
                    String subMenusData = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Contact headContact = new Gson().fromJson(subMenusData, Contact.class);
                    List<LocalData> subMenus = new ArrayList<>();
                    for (int i = 0; i < headContact.getSubMenus().size(); i++) {
                        Contact contact = headContact.getSubMenus().get(i);
                        LocalData data = new LocalData(contact.getMenuId(), contact.getAmount(), contact.isSelected());
                        subMenus.add(data);
                    }
                    String json = new Gson().toJson(subMenus);
                    line = "<string key=\"FURNITURE_LIST\">"+json+"</string>";
                } else if (line.contains("CLOTH_LIST")) {
                    String subMenusData = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Contact headContact = new Gson().fromJson(subMenusData, Contact.class);
                    List<LocalData> subMenus = new ArrayList<>();
                    for (int i = 0; i < headContact.getSubMenus().size(); i++) {
                        Contact contact = headContact.getSubMenus().get(i);
                        LocalData data = new LocalData(contact.getMenuId(), contact.getAmount(), contact.isSelected());
                        subMenus.add(data);
                    }
                    String json = new Gson().toJson(subMenus);
                    line = "<string key=\"CLOTH_LIST\">"+json+"</string>";
                } else if (line.contains("FOOD_LIST")) {
                    String subMenusData = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Contact headContact = new Gson().fromJson(subMenusData, Contact.class);
                    List<LocalData> subMenus = new ArrayList<>();
                    for (int i = 0; i < headContact.getSubMenus().size(); i++) {
                        Contact contact = headContact.getSubMenus().get(i);
                        LocalData data = new LocalData(contact.getMenuId(), contact.getAmount(), contact.isSelected());
                        subMenus.add(data);
                    }
                    String json = new Gson().toJson(subMenus);
                    line = "<string key=\"FOOD_LIST\">"+json+"</string>";
                } else if (line.contains("SEED_LIST")) {
                    String subMenusData = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Contact headContact = new Gson().fromJson(subMenusData, Contact.class);
                    List<LocalData> subMenus = new ArrayList<>();
                    for (int i = 0; i < headContact.getSubMenus().size(); i++) {
                        Contact contact = headContact.getSubMenus().get(i);
                        LocalData data = new LocalData(contact.getMenuId(), contact.getAmount(), contact.isSelected());
                        subMenus.add(data);
                    }
                    String json = new Gson().toJson(subMenus);
                    line = "<string key=\"SEED_LIST\">"+json+"</string>";
                } else if (line.contains("CROP_LIST")) {
                    String subMenusData = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Contact headContact = new Gson().fromJson(subMenusData, Contact.class);
                    List<LocalData> subMenus = new ArrayList<>();
                    for (int i = 0; i < headContact.getSubMenus().size(); i++) {
                        Contact contact = headContact.getSubMenus().get(i);
                        LocalData data = new LocalData(contact.getMenuId(), contact.getAmount(), contact.isSelected());
                        subMenus.add(data);
                    }
                    String json = new Gson().toJson(subMenus);
                    line = "<string key=\"CROP_LIST\">"+json+"</string>";
                } else if (line.contains("CLASS_LIST")) {
                    String subMenusData = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
                    Contact headContact = new Gson().fromJson(subMenusData, Contact.class);
                    List<LocalData> subMenus = new ArrayList<>();
                    for (int i = 0; i < headContact.getSubMenus().size(); i++) {
                        Contact contact = headContact.getSubMenus().get(i);
                        LocalData data = new LocalData(contact.getMenuId(), contact.getAmount(), contact.isSelected());
                        subMenus.add(data);
                    }
                    String json = new Gson().toJson(subMenus);
                    line = "<string key=\"CLASS_LIST\">"+json+"</string>";
                } else if (line.contains("ticket")) {
                    // Every remaining line containing ticket has each occurrence renamed to
                    // clothticket, which restoreGameData maps back to setTicket. This is the last
                    // branch, so a list line whose JSON mentions ticket is handled by its list
                    // branch and not renamed.
                    line = line.replace("ticket","clothticket");
                }
                // Flushing after every line pushes each converted line to the file as soon as it
                // is written.
                writer.write(line);
                writer.write("\n");
                writer.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the reader, then the writer; any exception while closing is caught and
            // dropped.
            try {
                reader.close();
                writer.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same line-by-line conversion as exportPreferences, but only the material, collect and
     * carpenter entries are compacted to LocalData arrays. Every other line, the pet included,
     * passes through toPreferenceFormat only.
     */
    public static void exportMaterialLists(File srcFile, File outFile) {
        BufferedWriter writer = null;
        FileWriter _fw = null;
        FileReader _fr = null;
        BufferedReader reader = null;
        try {
            if (outFile.exists()) {
                outFile.delete();
            }
            outFile.createNewFile();
            _fw = new FileWriter(outFile);
            writer = new BufferedWriter(_fw);
            _fr = new FileReader(srcFile);
            reader = new BufferedReader(_fr);
            String line = null;
            while ((line = reader.readLine()) != null) {
                line = toPreferenceFormat(line);
                if (line.startsWith("<preferences") || line.startsWith("</preferences") || line.startsWith("<?xml")) {
                    // header and root tags are written unchanged
                } else if (line.contains("MATERIAL_LIST")) {
                    // The stored material Contact is flattened into LocalData entries, the form
                    // restoreForest merges into the type 43 catalogue.
                    String subMenusData = line.substring(line.indexOf(">") + 1, line.lastIndexOf("<"));
                    Contact headContact = new Gson().fromJson(subMenusData, Contact.class);
                    List<LocalData> subMenus = new ArrayList<>();
                    for (int i = 0; i < headContact.getSubMenus().size(); i++) {
                        Contact contact = headContact.getSubMenus().get(i);
                        LocalData data = new LocalData(contact.getMenuId(), contact.getAmount(), contact.isSelected());
                        subMenus.add(data);
                    }
                    String json = new Gson().toJson(subMenus);
                    line = "<string key=\"MATERIAL_LIST\">"+json+"</string>";
                } else if (line.contains("COLLECT_LIST")) {
                    String subMenusData = line.substring(line.indexOf(">") + 1, line.lastIndexOf("<"));
                    Contact headContact = new Gson().fromJson(subMenusData, Contact.class);
                    List<LocalData> subMenus = new ArrayList<>();
                    for (int i = 0; i < headContact.getSubMenus().size(); i++) {
                        Contact contact = headContact.getSubMenus().get(i);
                        LocalData data = new LocalData(contact.getMenuId(), contact.getAmount(), contact.isSelected());
                        subMenus.add(data);
                    }
                    String json = new Gson().toJson(subMenus);
                    line = "<string key=\"COLLECT_LIST\">"+json+"</string>";
                } else if (line.contains("\"CARPENTER\"")) {
                    // Quoted, so a CARPENTER_ING element is written through unchanged.
                    String subMenusData = line.substring(line.indexOf(">") + 1, line.lastIndexOf("<"));
                    Contact headContact = new Gson().fromJson(subMenusData, Contact.class);
                    List<LocalData> subMenus = new ArrayList<>();
                    for (int i = 0; i < headContact.getSubMenus().size(); i++) {
                        Contact contact = headContact.getSubMenus().get(i);
                        LocalData data = new LocalData(contact.getMenuId(), contact.getAmount(), contact.isSelected());
                        subMenus.add(data);
                    }
                    String json = new Gson().toJson(subMenus);
                    line = "<string key=\"CARPENTER\">"+json+"</string>";
                }
                writer.write(line);
                writer.write("\n");
                writer.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
                writer.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same conversion again, compacting only the plant_holes entry, which restoreDogAndPlants
     * merges back into the type 49 catalogue.
     */
    public static void exportPlantHoles(File srcFile, File outFile) {
        BufferedWriter writer = null;
        FileWriter _fw = null;
        FileReader _fr = null;
        BufferedReader reader = null;
        try {
            if (outFile.exists()) {
                outFile.delete();
            }
            outFile.createNewFile();
            _fw = new FileWriter(outFile);
            writer = new BufferedWriter(_fw);
            _fr = new FileReader(srcFile);
            reader = new BufferedReader(_fr);
            String line = null;
            while ((line = reader.readLine()) != null) {
                line = toPreferenceFormat(line);
                if (line.startsWith("<preferences") || line.startsWith("</preferences") || line.startsWith("<?xml")) {
                    // header and root tags are written unchanged
                } else if (line.contains("plant_holes")) {
                    String subMenusData = line.substring(line.indexOf(">") + 1, line.lastIndexOf("<"));
                    Contact headContact = new Gson().fromJson(subMenusData, Contact.class);
                    List<LocalData> subMenus = new ArrayList<>();
                    for (int i = 0; i < headContact.getSubMenus().size(); i++) {
                        Contact contact = headContact.getSubMenus().get(i);
                        LocalData data = new LocalData(contact.getMenuId(), contact.getAmount(), contact.isSelected());
                        subMenus.add(data);
                    }
                    String json = new Gson().toJson(subMenus);
                    line = "<string key=\"plant_holes\">"+json+"</string>";
                }
                writer.write(line);
                writer.write("\n");
                writer.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
                writer.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the first value attribute on the line, or an empty string, after printing a notice,
     * when there is none.
     */
    public static String extractValue(String xmlText) {
        // The non-greedy capture stops at the first closing quote, so for <int name="egg"
        // value="12" /> group 1 is 12.
        String regex = "value=\"(.*?)\"";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(xmlText);

        String value = "";
        boolean found = false;

        // Only the first match is used; any later value attribute on the same line is ignored.
        if (matcher.find()) {
            value = matcher.group(1);
            found = true;
        }

        // Callers receive the empty string when nothing matched. The numeric parsers then throw,
        // while parseBoolean yields false.
        if (!found) {
            System.out.println("未找到任何匹配的 value 属性。");
        }
        return value;
    }

    /**
     * Maps the preferences format onto map-style XML with name= attributes, the form the restore
     * methods match against. The replacements run in order and apply to the whole line, element
     * text included.
     */
    public static String toLegacyFormat(String xmlText) {
        // Handles closing tags and opening tags without attributes; the next line catches an
        // opening tag that carries attributes.
        xmlText = xmlText.replaceAll("preferences>", "map>");
        xmlText = xmlText.replaceAll("<preferences", "<map");
        // Every key= on the line becomes name=, including any inside element text.
        xmlText = xmlText.replaceAll("key=", "name=");
        xmlText = xmlText.replaceAll("<bool", "<boolean");
        // Drops the fraction that double-typed values carry, so value="150.000000" becomes
        // value="150" and Integer.parseInt can read it. A value with other decimals, such as
        // 1.500000, keeps them and fails to parse as an int.
        xmlText = xmlText.replace(".000000", "");
        xmlText = xmlText.replaceAll("&quot;", "\"");
        return xmlText;
    }

    /**
     * The reverse of toLegacyFormat for export: root tags go back to preferences, name= to key=
     * and boolean to bool, and int and long elements are retyped as double. The double retyping is
     * one-way: toLegacyFormat does not bring back int or long and relies on stripping .000000
     * instead.
     */
    public static String toPreferenceFormat(String xmlText) {
        // Quotes are decoded first so that the JSON the export methods slice out can be parsed by
        // Gson.
        xmlText = xmlText.replaceAll("&quot;", "\"");
        xmlText = xmlText.replaceAll("map>", "preferences>");
        xmlText = xmlText.replaceAll("<map", "<preferences");
        // Replaces the word boolean anywhere on the line, not only in tag names.
        xmlText = xmlText.replaceAll("boolean", "bool");
        xmlText = xmlText.replaceAll("<int", "<double");
        xmlText = xmlText.replaceAll("<long", "<double");
        xmlText = xmlText.replaceAll("name=", "key=");
        return xmlText;
    }

    /**
     * Reads the whole file into memory and ends every line, the last one included, with a newline,
     * whatever line endings the file used. Try-with-resources closes the reader even when reading
     * fails, and the IOException goes to the caller.
     */
    public static String readFileText(File file) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // 将每一行添加到StringBuilder
                sb.append(line).append("\n");
            }
        }
        // An empty file yields an empty string, which leaves the restore loops with no lines to
        // check.
        return sb.toString();
    }

}
