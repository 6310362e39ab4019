/*
 * Converts preference XML files exported from a watch into the phone game's stored state. Each
 * public changeHMToPhone method reads one whole file with readFileToString and puts every tag on
 * its own line. It then normalises each line with preDeal and walks an if-else chain keyed on the
 * preference name. Scalar entries are read from the value attribute by getVale and parsed to int,
 * long or boolean. Entries whose body is JSON are cut out from between the tags and decoded with
 * Gson, and list entries are merged into a default Contact tree from DataProvider before saving.
 * The class keeps no fields of its own, so every result lands in the manager singletons it calls.
 */
package com.obrenix.phonegt.wearos;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrenix.base.SettingManager;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.Animal;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.ForestTree;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.LocalData;
import com.obrenix.phonegt.bean.LocalPetData;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.bean.Plant;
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
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WatchHMToPhoneParser {
    /**
     * Rewrites the watch XML dialect into the phone's SharedPreferences form: <preferences>
     * becomes <map>, key= becomes name=, and <bool becomes <boolean. It drops a ".000000" suffix
     * so a value such as "12.000000" parses as an int, and turns &quot; into real quotes so a JSON
     * body can be handed to Gson. A null line yields "" so the contains checks that follow never
     * see null.
     */
    private String preDeal(String line) {
        if(null != line){
            line = line.replaceAll("preferences>","map>")
                    .replaceAll("<preferences","<map")
                    .replaceAll("key=","name=")
                    .replaceAll("<bool","<boolean")
                    .replaceAll("\\.000000","")
                    .replaceAll("&quot;","\"");
            return line;
        }else {
            return "";
        }
    }

    /**
     * Wraps the name in double quotes before searching, so it matches only a whole quoted token:
     * hasAttribute(line, "egg") matches name="egg" but not name="eggs". A null line gives false.
     */
    private boolean hasAttribute(String line,String attribute){
        if(null == line){
            return false;
        }else {
            return line.contains("\""+attribute+"\"");
        }
    }

    /**
     * Returns the text inside the first value="..." attribute of the line, or "" when there is
     * none, in which case it also prints a notice to standard output. Callers pass the result
     * straight to a parse method, so an empty result makes Integer.parseInt and Long.parseLong
     * throw NumberFormatException, while Boolean.parseBoolean turns it into false.
     */
    private String getVale(String line){
        String value = "";
        boolean isFound = false;

        // The lazy group stops at the first closing quote: for <int name="egg" value="3" extra="7"
        // /> it captures 3, and the later attribute is never reached.
        Pattern pattern = Pattern.compile("value=\"(.*?)\"");
        Matcher matcher = pattern.matcher(line);

        if (matcher.find()) {
            // 获取 value 的字符串值
            value = matcher.group(1);
            isFound = true;
        }

        if (!isFound) {
            System.out.println("未找到任何匹配的 value 属性。");
        }

        return value;
    }

    /**
     * Reads the file line by line and joins the lines again with a newline after each one, the
     * last included, so an empty file gives "". try-with-resources closes the reader even when
     * readLine throws, and the IOException itself goes to the caller. FileReader decodes with the
     * default charset.
     */
    public static String readFileToString(File file) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        String line;

        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Applies the main game preferences. Each line is tested against the keys in the fixed order
     * below, and at most one branch runs, so a line reaches one setter only. The hasAttribute
     * branches need the exact quoted key. The later contains branches match the text anywhere on
     * the line and are reached only when no scalar key matched.
     */
    public void changeHMToPhoneAppPreference(File orig){
        try {
            String content = readFileToString(orig);
            // Splitting at every >< puts each tag on its own line, so the per-line checks below
            // see one entry at a time: <map><int name="egg" value="3" /></map> becomes three
            // lines.
            content = content.replaceAll("><",">\n<");

            BufferedReader reader = new BufferedReader(new StringReader(content));
            String line = "";
            // preDeal runs before any test, so JSON bodies already carry real quotes and numbers
            // such as 12.000000 are already reduced to 12 when they reach the parse calls.
            while((line = reader.readLine()) != null){
                line = preDeal(line);

                if(hasAttribute(line,"pet")){
                    // The watch JSON stores petGrowType as a number from 0 to 3. Each of these is
                    // replaced by the matching string before Gson reads it: "petGrowType":2
                    // becomes "petGrowType":"PetGrow_Child". Other numbers are left untouched.
                    line = line.replaceAll("\"petGrowType\":0","\"petGrowType\":\"PetGrow_Egg\"")
                            .replaceAll("\"petGrowType\":1","\"petGrowType\":\"PetGrow_Egg2\"")
                            .replaceAll("\"petGrowType\":2","\"petGrowType\":\"PetGrow_Child\"")
                            .replaceAll("\"petGrowType\":3","\"petGrowType\":\"PetGrow_Adult\"");

                    // Keeps only the element body, from just after the first > to just before the
                    // last <: for <string name="pet">{"age":1}</string> that yields {"age":1}. A
                    // line with no < makes substring throw StringIndexOutOfBoundsException, which
                    // the catches here do not handle.
                    line = line.substring(line.indexOf('>')+1,line.lastIndexOf('<'));

                    Gson gson = new Gson();
                    Pet pet = gson.fromJson(line,Pet.class);
                    GameDBManager.getInstance().setPet(pet);
                }else if(hasAttribute(line,"egg")){
                    // Integer.parseInt throws NumberFormatException on an empty or non-numeric
                    // value. Only IOException is caught below, so such an exception leaves the
                    // method and the remaining lines are not applied, while the setters for
                    // earlier lines have already been called.
                    int value = Integer.parseInt(getVale(line));
                    GameDBManager.getInstance().setEgg(value);
                }else if(hasAttribute(line,"money")){
                    int value = Integer.parseInt(getVale(line));
                    GameDBManager.getInstance().saveMoney(value);
                }else if(hasAttribute(line,"ticket")){
                    int value = Integer.parseInt(getVale(line));
                    GameDBManager.getInstance().setTicket(value);
                }else if(hasAttribute(line,"wool")){
                    int value = Integer.parseInt(getVale(line));
                    GameDBManager.getInstance().setWool(value);
                }else if(hasAttribute(line,"new_feed")){
                    // Quoted matching keeps new_feed and new_feed2 apart: the quoted "new_feed" is
                    // not a substring of the quoted "new_feed2", so each line reaches its own
                    // branch.
                    long value = Long.parseLong(getVale(line));
                    PreferencesManager.getInstance().setLastFeedDay(value);
                }else if(hasAttribute(line,"new_feed2")){
                    long value = Long.parseLong(getVale(line));
                    PreferencesManager.getInstance().setLastFeedDay2(value);
                }else if(hasAttribute(line,"feed1_progress")){
                    int value = Integer.parseInt(getVale(line));
                    PreferencesManager.getInstance().setFeed1Progress(value);
                }else if(hasAttribute(line,"feed2_progress")){
                    int value = Integer.parseInt(getVale(line));
                    PreferencesManager.getInstance().setFeed2Progress(value);
                }else if(hasAttribute(line,"feedcount")){
                    int value = Integer.parseInt(getVale(line));
                    PreferencesManager.getInstance().setFeedNum(value);
                }else if(hasAttribute(line,"lastGameDate")){
                    long value = Long.parseLong(getVale(line));
                    PreferencesManager.getInstance().setLastGameDate(value);
                }else if(hasAttribute(line,"BRUSH")){
                    int value = Integer.parseInt(getVale(line));
                    PreferencesManager.getInstance().setBrush(value);
                }else if(hasAttribute(line,"SCISSORS")){
                    int value = Integer.parseInt(getVale(line));
                    PreferencesManager.getInstance().setScissors(value);
                }else if(hasAttribute(line,"DORMANCY_COUNT")){
                    int value = Integer.parseInt(getVale(line));
                    // DORMANCY_COUNT is the only key in this method stored through SettingManager
                    // rather than GameDBManager or PreferencesManager.
                    SettingManager.getInstance().setDormancyCount(value);
                }else if(hasAttribute(line,"CURRENT_VERSION")){
                    int value = Integer.parseInt(getVale(line));
                    PreferencesManager.getInstance().setCurrentVersion(value);
                }else if(hasAttribute(line,"fertilizer")){
                    int value = Integer.parseInt(getVale(line));
                    PreferencesManager.getInstance().setFertilizer(value);
                }else if(hasAttribute(line,"FULLGAME")){
                    // Boolean.parseBoolean gives true only for "true" in any letter case, so a
                    // missing or other value turns into false rather than failing.
                    boolean value = Boolean.parseBoolean(getVale(line));
                    PreferencesManager.getInstance().setFullGame(value);
                }else if(hasAttribute(line,"FISHING_ROD")){
                    boolean value = Boolean.parseBoolean(getVale(line));
                    PreferencesManager.getInstance().setFishingRod(value);
                }else if(hasAttribute(line,"clothticket")){
                    // Writes through the same setTicket call as the ticket key, so when both keys
                    // appear, the one read later in the file is the value left.
                    int value = Integer.parseInt(getVale(line));
                    GameDBManager.getInstance().setTicket(value);
                }else if(line.contains("ACCEPT_PRIVACY")){
                    // ignore
                }else if(line.contains("CLOTH_LIST")){
                    // Loads the default menu tree of type 6 from DataProvider and overwrites its
                    // submenus with the saved amounts and selections before handing it to
                    // GameDBManager.
                    Contact contact = DataProvider.getInstance().getDataByType(6);

                    line = line.substring(line.indexOf('>')+1,line.lastIndexOf('<'));

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<LocalData>>() {}.getType();
                    // The anonymous TypeToken subclass keeps the generic element type, which
                    // List.class alone cannot carry, so Gson builds LocalData objects instead of
                    // plain maps.
                    List<LocalData> localDataList = gson.fromJson(line, type);

                    // Every saved entry is compared with every submenu by menu id, and a match
                    // copies num into amount and select into selected. Submenus without a saved
                    // entry keep their defaults, entries without a matching submenu are dropped,
                    // and if one id appears twice the later entry wins. For example, a saved entry
                    // with menu id 3 and num 5 against submenus 1, 2 and 3 changes only submenu 3,
                    // to amount 5.
                    for (LocalData localData : localDataList) {
                        for(int i=0;i<contact.getSubMenus().size();i++){
                            Contact subCont = contact.getSubMenus().get(i);
                            if(subCont.getMenuId() == localData.getMenuID()){
                                subCont.setAmount(localData.getNum());
                                subCont.setSelected(localData.isSelect());
                            }
                        }
                    }

                    // The whole tree, changed and unchanged submenus together, is handed over in
                    // one call.
                    GameDBManager.getInstance().setClothsContact(contact);
                }else if(line.contains("CAR_LIST")){
                    // Same merge as the cloth list, run against the type 20 tree and saved through
                    // setCarsContact; the seed, crop, furniture, class and food branches below
                    // repeat it with their own type and setter.
                    Contact contact = DataProvider.getInstance().getDataByType(20);

                    line = line.substring(line.indexOf('>')+1,line.lastIndexOf('<'));

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<LocalData>>() {}.getType();
                    List<LocalData> localDataList = gson.fromJson(line, type);

                    for (LocalData localData : localDataList) {
                        for(int i=0;i<contact.getSubMenus().size();i++){
                            Contact subCont = contact.getSubMenus().get(i);
                            if(subCont.getMenuId() == localData.getMenuID()){
                                subCont.setAmount(localData.getNum());
                                subCont.setSelected(localData.isSelect());
                            }
                        }
                    }

                    GameDBManager.getInstance().setCarsContact(contact);
                }else if(line.contains("SEED_LIST")){
                    Contact contact = DataProvider.getInstance().getDataByType(17);

                    line = line.substring(line.indexOf('>')+1,line.lastIndexOf('<'));

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<LocalData>>() {}.getType();
                    List<LocalData> localDataList = gson.fromJson(line, type);

                    for (LocalData localData : localDataList) {
                        for(int i=0;i<contact.getSubMenus().size();i++){
                            Contact subCont = contact.getSubMenus().get(i);
                            if(subCont.getMenuId() == localData.getMenuID()){
                                subCont.setAmount(localData.getNum());
                                subCont.setSelected(localData.isSelect());
                            }
                        }
                    }

                    GameDBManager.getInstance().setSeedsContact(contact);
                }else if(line.contains("CROP_LIST")){
                    Contact contact = DataProvider.getInstance().getDataByType(34);

                    line = line.substring(line.indexOf('>')+1,line.lastIndexOf('<'));

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<LocalData>>() {}.getType();
                    List<LocalData> localDataList = gson.fromJson(line, type);

                    for (LocalData localData : localDataList) {
                        for(int i=0;i<contact.getSubMenus().size();i++){
                            Contact subCont = contact.getSubMenus().get(i);
                            if(subCont.getMenuId() == localData.getMenuID()){
                                subCont.setAmount(localData.getNum());
                                subCont.setSelected(localData.isSelect());
                            }
                        }
                    }

                    GameDBManager.getInstance().setCropsContact(contact);
                }else if(line.contains("FURNITURE_LIST")){
                    Contact contact = DataProvider.getInstance().getDataByType(21);

                    line = line.substring(line.indexOf('>')+1,line.lastIndexOf('<'));

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<LocalData>>() {}.getType();
                    List<LocalData> localDataList = gson.fromJson(line, type);

                    for (LocalData localData : localDataList) {
                        for(int i=0;i<contact.getSubMenus().size();i++){
                            Contact subCont = contact.getSubMenus().get(i);
                            if(subCont.getMenuId() == localData.getMenuID()){
                                subCont.setAmount(localData.getNum());
                                subCont.setSelected(localData.isSelect());
                            }
                        }
                    }

                    GameDBManager.getInstance().setFurnituresContact(contact);
                }else if(line.contains("CLASS_LIST")){
                    Contact contact = DataProvider.getInstance().getDataByType(13);

                    line = line.substring(line.indexOf('>')+1,line.lastIndexOf('<'));

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<LocalData>>() {}.getType();
                    List<LocalData> localDataList = gson.fromJson(line, type);

                    for (LocalData localData : localDataList) {
                        for(int i=0;i<contact.getSubMenus().size();i++){
                            Contact subCont = contact.getSubMenus().get(i);
                            if(subCont.getMenuId() == localData.getMenuID()){
                                subCont.setAmount(localData.getNum());
                                subCont.setSelected(localData.isSelect());
                            }
                        }
                    }

                    GameDBManager.getInstance().setClassesContact(contact);
                }else if(line.contains("FOOD_LIST")){
                    Contact contact = DataProvider.getInstance().getDataByType(2);

                    line = line.substring(line.indexOf('>')+1,line.lastIndexOf('<'));

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<LocalData>>() {}.getType();
                    List<LocalData> localDataList = gson.fromJson(line, type);

                    for (LocalData localData : localDataList) {
                        for(int i=0;i<contact.getSubMenus().size();i++){
                            Contact subCont = contact.getSubMenus().get(i);
                            if(subCont.getMenuId() == localData.getMenuID()){
                                subCont.setAmount(localData.getNum());
                                subCont.setSelected(localData.isSelect());
                            }
                        }
                    }

                    GameDBManager.getInstance().setFoodContact(contact);
                }
            }
        } catch (FileNotFoundException e) {
            // IO errors can arise only while readFileToString reads the file, before any line is
            // applied, so for a missing or unreadable file nothing is written.
            // FileNotFoundException is a subclass of IOException and therefore has to be caught
            // first; both paths print the trace and return normally.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the preferences kept by OtherPetManager. Each of the six name keys carries a JSON
     * Friend object that is stored under a fixed id, 10000 through 10005 in the order tested, and
     * the remaining keys are plain numbers. Every test here uses contains, so a key matches
     * anywhere on the line, and the first matching branch wins.
     */
    public void changeHMToPhoneOtherPetPreference(File orig){
        try {
            String content = readFileToString(orig);
            // Same tag splitting and per-line normalising as in the main preference method.
            content = content.replaceAll("><",">\n<");

            BufferedReader reader = new BufferedReader(new StringReader(content));
            String line = "";
            while((line = reader.readLine()) != null){
                line = preDeal(line);

                if(line.contains("XIAO_XIONG")){
                    line = line.substring(line.indexOf('>')+1,line.lastIndexOf('<'));

                    Gson gson = new Gson();
                    Friend friend = gson.fromJson(line,Friend.class);

                    // The id comes from the key that matched, not from the JSON, so data under a
                    // given key always goes to the same slot.
                    OtherPetManager.getInstance().setFriend(10000, friend);
                }else if(line.contains("XIAO_LE")){
                    line = line.substring(line.indexOf('>')+1,line.lastIndexOf('<'));

                    Gson gson = new Gson();
                    Friend friend = gson.fromJson(line,Friend.class);

                    OtherPetManager.getInstance().setFriend(10001, friend);
                }else if(line.contains("NANA")){
                    line = line.substring(line.indexOf('>')+1,line.lastIndexOf('<'));

                    Gson gson = new Gson();
                    Friend friend = gson.fromJson(line,Friend.class);

                    OtherPetManager.getInstance().setFriend(10002, friend);
                }else if(line.contains("KEKE")){
                    line = line.substring(line.indexOf('>')+1,line.lastIndexOf('<'));

                    Gson gson = new Gson();
                    Friend friend = gson.fromJson(line,Friend.class);

                    OtherPetManager.getInstance().setFriend(10003, friend);
                }else if(line.contains("TUTU")){
                    line = line.substring(line.indexOf('>')+1,line.lastIndexOf('<'));

                    Gson gson = new Gson();
                    Friend friend = gson.fromJson(line,Friend.class);

                    OtherPetManager.getInstance().setFriend(10004, friend);
                }else if(line.contains("ABU")){
                    line = line.substring(line.indexOf('>')+1,line.lastIndexOf('<'));

                    Gson gson = new Gson();
                    Friend friend = gson.fromJson(line,Friend.class);

                    OtherPetManager.getInstance().setFriend(10005, friend);
                }else if(line.contains("IN_LOVE_ID")){
                    int value = Integer.parseInt(getVale(line));
                    OtherPetManager.getInstance().setInLoveFriendID(value);
                }else if(line.contains("MARRY_ID")){
                    int value = Integer.parseInt(getVale(line));
                    OtherPetManager.getInstance().setMarryFriendID(value);
                }else if(line.contains("REPUTATION")){
                    int value = Integer.parseInt(getVale(line));
                    OtherPetManager.getInstance().setReputation(value);
                }else if(line.contains("CLICK_DIAMOND_TIME")){
                    // Parsed as long, so a value such as 3000000000, beyond the int maximum of
                    // 2147483647, still fits where Integer.parseInt would throw.
                    long value = Long.parseLong(getVale(line));
                    OtherPetManager.getInstance().setLastClickDiamondTime(value);
                }else if(line.contains("PARTNER_WORK")){
                    int value = Integer.parseInt(getVale(line));
                    OtherPetManager.getInstance().setPartnerWorkID(value);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies forest preferences. FOREST_TREE holds a JSON list decoded straight to ForestTree
     * objects, and the two gift keys are scalars. Three list keys are merged into default Contact
     * trees of types 42, 43 and 45. A line containing CARPENTER_ING hits an empty branch and is
     * skipped; because that test comes before the CARPENTER one, such a line never reaches the
     * carpenter merge.
     */
    public void changeHMToPhoneForestPreference(File orig){
        try {
            String content = readFileToString(orig);
            content = content.replaceAll("><",">\n<");

            BufferedReader reader = new BufferedReader(new StringReader(content));
            String line = "";
            while((line = reader.readLine()) != null){
                line = preDeal(line);

                if(line.contains("FOREST_TREE")){
                    line = line.substring(line.indexOf('>')+1,line.lastIndexOf('<'));

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<ForestTree>>() {}.getType();
                    // The decoded list is passed on as is, with no merge into defaults, unlike the
                    // list entries further down.
                    List<ForestTree> forestTreeList = gson.fromJson(line, type);

                    ForestManager.getInstance().setTrees(forestTreeList);
                }else if(line.contains("CARPENTER_ING")){
                    // ignore
                }else if(hasAttribute(line,"FOREST_GIFT_DAY")){
                    long value = Long.parseLong(getVale(line));
                    // The gift day is read as long and the gift count as int, so only the day
                    // tolerates values beyond the int range.
                    ForestManager.getInstance().setForestGiftDay(value);
                }else if(hasAttribute(line,"FOREST_GIFT_NUM")){
                    int value = Integer.parseInt(getVale(line));
                    ForestManager.getInstance().setForestGiftNum(value);
                }else if(line.contains("COLLECT_LIST")){
                    // Each forest list key loads its own default tree fresh from DataProvider and
                    // merges by menu id as in the main preference method.
                    Contact contact = DataProvider.getInstance().getDataByType(42);

                    line = line.substring(line.indexOf('>')+1,line.lastIndexOf('<'));

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<LocalData>>() {}.getType();
                    List<LocalData> localDataList = gson.fromJson(line, type);

                    for (LocalData localData : localDataList) {
                        for(int i=0;i<contact.getSubMenus().size();i++){
                            Contact subCont = contact.getSubMenus().get(i);
                            if(subCont.getMenuId() == localData.getMenuID()){
                                subCont.setAmount(localData.getNum());
                                subCont.setSelected(localData.isSelect());
                            }
                        }
                    }

                    GameDBManager.getInstance().setCollectContact(contact);
                }else if(line.contains("MATERIAL_LIST")){
                    Contact contact = DataProvider.getInstance().getDataByType(43);

                    line = line.substring(line.indexOf('>')+1,line.lastIndexOf('<'));

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<LocalData>>() {}.getType();
                    List<LocalData> localDataList = gson.fromJson(line, type);

                    for (LocalData localData : localDataList) {
                        for(int i=0;i<contact.getSubMenus().size();i++){
                            Contact subCont = contact.getSubMenus().get(i);
                            if(subCont.getMenuId() == localData.getMenuID()){
                                subCont.setAmount(localData.getNum());
                                subCont.setSelected(localData.isSelect());
                            }
                        }
                    }

                    GameDBManager.getInstance().setMaterialContact(contact);
                }else if(hasAttribute(line,"CARPENTER")){
                    // Unlike the other list keys here, this one needs the exact quoted name, so
                    // only an entry named CARPENTER reaches the merge against the type 45 tree.
                    Contact contact = DataProvider.getInstance().getDataByType(45);

                    line = line.substring(line.indexOf('>')+1,line.lastIndexOf('<'));

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<LocalData>>() {}.getType();
                    List<LocalData> localDataList = gson.fromJson(line, type);

                    for (LocalData localData : localDataList) {
                        for(int i=0;i<contact.getSubMenus().size();i++){
                            Contact subCont = contact.getSubMenus().get(i);
                            if(subCont.getMenuId() == localData.getMenuID()){
                                subCont.setAmount(localData.getNum());
                                subCont.setSelected(localData.isSelect());
                            }
                        }
                    }

                    GameDBManager.getInstance().setCarpenterContact(contact);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies fish-pond preferences: a JSON list of ponds saved through FishPondRepository, which
     * is fetched with PetApplication.instance, plus the feed day, the feed count and the net flag.
     * All keys are matched with contains.
     */
    public void changeHMToPhoneVfishpondPreference(File orig){
        try {
            String content = readFileToString(orig);
            content = content.replaceAll("><",">\n<");

            BufferedReader reader = new BufferedReader(new StringReader(content));
            String line = "";
            while((line = reader.readLine()) != null){
                line = preDeal(line);

                if(line.contains("kFishPondList")){
                    line = line.substring(line.indexOf('>')+1,line.lastIndexOf('<'));

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<FishPond>>() {}.getType();
                    // The pond list is decoded straight to FishPond objects and saved in a single
                    // savePonds call, without merging into any stored ponds here.
                    List<FishPond> fishPondList = gson.fromJson(line, type);

                    FishPondRepository.getInstance(PetApplication.instance).savePonds(fishPondList);
                }else if(line.contains("fish_feedday")){
                    // The feed day is read as long and the feed count below as int.
                    long value = Long.parseLong(getVale(line));
                    GameDBManager.getInstance().setFishFeedDay(value);
                }else if(line.contains("fishfeed")){
                    int value = Integer.parseInt(getVale(line));
                    GameDBManager.getInstance().setFishFeedNum(value);
                }else if(line.contains("CATCH_NET")){
                    boolean value = Boolean.parseBoolean(getVale(line));
                    GameDBManager.getInstance().setCatchNet(value);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies animal preferences. PET_LIST updates both the type 44 menu tree and the animal list
     * from GameDBManager, matching saved menu ids against submenu ids and against animal ids. The
     * two are saved together, and only when at least one entry matched.
     */
    public void changeHMToPhoneAnimalPreference(File orig){
        try {
            String content = readFileToString(orig);
            content = content.replaceAll("><",">\n<");

            BufferedReader reader = new BufferedReader(new StringReader(content));
            String line = "";
            while((line = reader.readLine()) != null){
                line = preDeal(line);

                // The pig feed days are read with Integer.parseInt, so a value above 2147483647
                // throws NumberFormatException, which this method does not catch.
                if(hasAttribute(line,"PIG_FEED_DAY")){
                    int value = Integer.parseInt(getVale(line));
                    AnimalsManager.getInstance().setPigFeedDay(value);
                }else if(hasAttribute(line,"PIG_FEED_DAY2")){
                    int value = Integer.parseInt(getVale(line));
                    AnimalsManager.getInstance().setPigFeedDay2(value);
                }else if(line.contains("PET_LIST")){
                    line = line.substring(line.indexOf('>')+1,line.lastIndexOf('<'));

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<LocalPetData>>() {}.getType();
                    List<LocalPetData> localPetDataList = gson.fromJson(line, type);

                    // The default tree is loaded from DataProvider on each PET_LIST line, so
                    // amounts come only from the saved list and the defaults.
                    Contact contact = DataProvider.getInstance().getDataByType(44);
                    List<Contact> subList = contact.getSubMenus();
                    // The stored animals are changed through their own setters, so only the fields
                    // set below change and every other field keeps its stored value.
                    List<Animal> animList = GameDBManager.getInstance().getAnimals();

                    boolean isModified = false;
                    for(Contact cont : subList){
                        for(int i=0;i<localPetDataList.size();i++){
                            LocalPetData data = localPetDataList.get(i);
                            // Here the loops run submenu first, the reverse of the other merges,
                            // with the same result: each matching pair copies num into amount, and
                            // with repeated ids the last entry in the saved list wins.
                            if(data.getMenuID() == cont.getMenuId()){
                                cont.setAmount(data.getNum());
                                isModified = true;
                            }
                        }
                    }

                    for(Animal anim : animList){
                        for(int i=0;i<localPetDataList.size();i++){
                            LocalPetData data = localPetDataList.get(i);
                            if(data.getMenuID() == anim.getAnimalID()){
                                // Ownership is derived from the count: num 2 sets buy to true and
                                // num 0 sets it to false. Days, birthday, mood and cut state are
                                // copied as given.
                                anim.setBuy(data.getNum() > 0);
                                anim.setAnimalDay(data.getDays());
                                anim.setBirthDay(data.getBirthday());
                                anim.setMood(data.getMood());
                                anim.setIsCut(data.getIscut());
                                isModified = true;
                            }
                        }
                    }

                    // isModified stays false when no saved id matched any submenu or animal, and
                    // then neither store is written. setSubMenus gets back the same list object
                    // that was changed above.
                    if(isModified){
                        contact.setSubMenus(subList);
                        GameDBManager.getInstance().setPetsContact(contact);
                        GameDBManager.getInstance().setAnimals(animList);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the preferences held by V1000014Manager: a JSON dog, a JSON plant list, a merged
     * plant-hole tree of type 49 and a few scalars. Constellation is the one key in this method
     * that goes to GameDBManager instead.
     */
    public void changeHMToPhoneV1000014Preference(File orig){
        try {
            String content = readFileToString(orig);
            content = content.replaceAll("><",">\n<");

            BufferedReader reader = new BufferedReader(new StringReader(content));
            String line = "";
            while((line = reader.readLine()) != null){
                line = preDeal(line);

                // The quoted test matches only the entry named dog, so a dogfood line falls
                // through to the next branch, which uses a plain contains.
                if(hasAttribute(line,"dog")){
                    line = line.substring(line.indexOf('>')+1,line.lastIndexOf('<'));

                    Gson gson = new Gson();
                    Dog dog = gson.fromJson(line,Dog.class);
                    V1000014Manager.getInstance().setDog(dog);
                }else if(line.contains("dogfood")){
                    int value = Integer.parseInt(getVale(line));
                    V1000014Manager.getInstance().setDogFood(value);
                }else if(line.contains("big_water")){
                    boolean value = Boolean.parseBoolean(getVale(line));
                    V1000014Manager.getInstance().setBigWater(value);
                }else if(line.contains("plant_holes")){
                    Contact contact = DataProvider.getInstance().getDataByType(49);

                    line = line.substring(line.indexOf('>')+1,line.lastIndexOf('<'));

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<LocalData>>() {}.getType();
                    List<LocalData> localDataList = gson.fromJson(line, type);

                    for (LocalData localData : localDataList) {
                        for(int i=0;i<contact.getSubMenus().size();i++){
                            Contact subCont = contact.getSubMenus().get(i);
                            if(subCont.getMenuId() == localData.getMenuID()){
                                subCont.setAmount(localData.getNum());
                                subCont.setSelected(localData.isSelect());
                            }
                        }
                    }

                    // The merged tree is saved through V1000014Manager, not through GameDBManager
                    // as in the other list merges.
                    V1000014Manager.getInstance().setPlanHolesContact(contact);
                }else if(line.contains("plants_list")){
                    line = line.substring(line.indexOf('>')+1,line.lastIndexOf('<'));

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<Plant>>() {}.getType();
                    // Plants are decoded and stored as given, without any merge into defaults.
                    List<Plant> plantList = gson.fromJson(line, type);
                    V1000014Manager.getInstance().setPlants(plantList);
                }else if(line.contains("leaf_amount")){
                    int value = Integer.parseInt(getVale(line));
                    V1000014Manager.getInstance().setLeafAmount(value);
                }else if(line.contains("leaf_day")){
                    // leaf_day is parsed as long, while leaf_amount above is read as int.
                    long value = Long.parseLong(getVale(line));
                    V1000014Manager.getInstance().setLastLeafReceivedDay(value);
                }else if(line.contains("constellation")){
                    int value = Integer.parseInt(getVale(line));
                    GameDBManager.getInstance().setConstellation(value);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
