/*
 * Converts Android preferences XML backups into the target preferences XML, streaming one line at
 * a time from a source file to a recreated destination file. Each public converter first runs the
 * shared preDeal rewrite, or the same replace chain written inline, which covers tag names, type
 * names, the name attribute and &quot; entities. It then applies rewrites for particular keys:
 * several keys hold a JSON object whose sub-menu list Gson reduces to a flat LocalData array, and
 * the pets converter rebuilds PET_LIST from ANIMALS. The class has no fields, so the converters
 * share no state and may be called in any order.
 */
package com.obrenix.phonegt.wearos;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrenix.phonegt.bean.Animal;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.LocalData;
import com.obrenix.phonegt.bean.LocalPetData;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 安卓手机端备份单机文件转鸿蒙单机
 */
public class PhoneToWatchHMParser {

    /**
     * 前置处理
     */
    String preDeal(String line) {
        // Applies regex replaceAll calls in order to the whole line, attribute values included.
        // Example: `<int name="coins" value="5" />` becomes `<double key="coins" value="5" />`.
        // `<map>` already becomes `<preferences>` through the "map>" rule, before the "<map" rule
        // runs.
        if (line != null) {
            return line.replaceAll("&quot;", "\"")
                    .replaceAll("map>", "preferences>")
                    .replaceAll("<map", "<preferences")
                    .replaceAll("boolean", "bool")
                    //java  int  鸿蒙 double
                    .replaceAll("<int", "<double")
                    //java  long  鸿蒙 double
                    .replaceAll("<long", "<double")
                    .replaceAll("name=", "key=");
        } else {
            // Returning an empty string rather than null lets callers run startsWith and contains
            // on the result without a null check.
            return "";
        }
    }

    /**
     * Converts the main app preferences file. Each line goes through preDeal and then at most one
     * key-specific rewrite, and is written with a trailing "\n". A destination file that already
     * exists is deleted and created again before writing starts.
     */
    public void changePhoneToHMAppPreference(File oldFile, File newFile) {

        BufferedReader br = null;
        BufferedWriter bw = null;
        try {

            if (newFile.exists()) {
                newFile.delete();
            }
            newFile.createNewFile();

            bw = new BufferedWriter(new FileWriter(newFile));
            br = new BufferedReader(new FileReader(oldFile));

            String line = null;

            // The conversion is line-based, so each element must sit on a single line for the
            // contains checks and the substring extraction below to see the whole element.
            while ((line = br.readLine()) != null) {
                String tmp = preDeal(line);
                // The XML declaration and the root open and close tags hold no key data, so they
                // are written exactly as preDeal left them.
                if (tmp.startsWith("<preferences") ||
                        tmp.startsWith("</preferences") ||
                        tmp.startsWith("<?xml")) {
                    // 头尾标签原样输出
                } else {
                    //特殊处理
                    if (tmp.contains("\"pet\"")) {
                        // Turns the pet growth stage name into a number: Egg gives 0, Egg2 gives
                        // 1, Child gives 2 and Adult gives 3. Each pattern includes the closing
                        // quote, so "PetGrow_Egg" cannot match inside "PetGrow_Egg2".
                        tmp = tmp.replaceAll("\"petGrowType\":\"PetGrow_Egg\"", "\"petGrowType\":0")
                                .replaceAll("\"petGrowType\":\"PetGrow_Egg2\"", "\"petGrowType\":1")
                                .replaceAll("\"petGrowType\":\"PetGrow_Child\"", "\"petGrowType\":2")
                                .replaceAll("\"petGrowType\":\"PetGrow_Adult\"", "\"petGrowType\":3");
                    } else {
                        // The branches are tested in order, and the first key name found anywhere
                        // in the line wins. A line that names two keys is handled only by the
                        // earlier branch.
                        if (tmp.contains("CAR_LIST")) {
                            // The value is the text between the first '>' and the last '<'. For
                            // `<string key="CAR_LIST">{...}</string>` that is `{...}`. After
                            // preDeal this text already has real quotes instead of &quot;.
                            String start = tmp.substring(tmp.indexOf(">") + 1, tmp.lastIndexOf("<"));
                            // The extracted text must parse as a Contact whose getSubMenus list
                            // holds the entries. Only menuId, amount and selected are copied into
                            // each LocalData, so a source with three sub-menus yields a
                            // three-element array and every other sub-menu field is dropped.
                            Contact car = new Gson().fromJson(start, Contact.class);
                            List<LocalData> localData = new ArrayList<>();
                            for (int i = 0; i < car.getSubMenus().size(); i++) {
                                Contact tmpLocal = car.getSubMenus().get(i);
                                localData.add(new LocalData(tmpLocal.getMenuId(), tmpLocal.getAmount(), tmpLocal.isSelected()));
                            }
                            // The rebuilt line replaces the original completely, so indentation
                            // and any other attributes are lost. The value changes from the source
                            // object to a JSON array, and its quotes are written raw rather than
                            // as &quot;.
                            String temp = new Gson().toJson(localData);
                            tmp = "<string key=\"" + "CAR_LIST" + "\">" + temp + "</string>";
                        } else if (tmp.contains("FURNITURE_LIST")) {
                            // This uses the same extraction as CAR_LIST, with char arguments. The
                            // value must lie between the first '>' and the last '<' on this line.
                            String start = tmp.substring(tmp.indexOf('>') + 1, tmp.lastIndexOf('<'));
                            Contact car = new Gson().fromJson(start, Contact.class);
                            List<LocalData> localData = new ArrayList<>();
                            for (int i = 0; i < car.getSubMenus().size(); i++) {
                                Contact tmpLocal = car.getSubMenus().get(i);
                                localData.add(new LocalData(tmpLocal.getMenuId(), tmpLocal.getAmount(), tmpLocal.isSelected()));
                            }
                            String temp = new Gson().toJson(localData);
                            // The key name is written as a literal, so the output key always
                            // matches the branch that was taken.
                            tmp = "<string key=\"" + "FURNITURE_LIST" + "\">" + temp + "</string>";
                        } else if (tmp.contains("CLOTH_LIST")) {
                            String start = tmp.substring(tmp.indexOf('>') + 1, tmp.lastIndexOf('<'));
                            Contact car = new Gson().fromJson(start, Contact.class);
                            List<LocalData> localData = new ArrayList<>();
                            for (int i = 0; i < car.getSubMenus().size(); i++) {
                                Contact tmpLocal = car.getSubMenus().get(i);
                                localData.add(new LocalData(tmpLocal.getMenuId(), tmpLocal.getAmount(), tmpLocal.isSelected()));
                            }
                            String temp = new Gson().toJson(localData);
                            tmp = "<string key=\"" + "CLOTH_LIST" + "\">" + temp + "</string>";
                        } else if (tmp.contains("FOOD_LIST")) {
                            // FOOD_LIST has the same object-to-LocalData-array shape as the other
                            // list keys in this chain.
                            String start = tmp.substring(tmp.indexOf('>') + 1, tmp.lastIndexOf('<'));
                            Contact car = new Gson().fromJson(start, Contact.class);
                            List<LocalData> localData = new ArrayList<>();
                            for (int i = 0; i < car.getSubMenus().size(); i++) {
                                Contact tmpLocal = car.getSubMenus().get(i);
                                localData.add(new LocalData(tmpLocal.getMenuId(), tmpLocal.getAmount(), tmpLocal.isSelected()));
                            }
                            String temp = new Gson().toJson(localData);
                            tmp = "<string key=\"" + "FOOD_LIST" + "\">" + temp + "</string>";
                        } else if (tmp.contains("SEED_LIST")) {
                            String start = tmp.substring(tmp.indexOf('>') + 1, tmp.lastIndexOf('<'));
                            Contact car = new Gson().fromJson(start, Contact.class);
                            List<LocalData> localData = new ArrayList<>();
                            for (int i = 0; i < car.getSubMenus().size(); i++) {
                                Contact tmpLocal = car.getSubMenus().get(i);
                                localData.add(new LocalData(tmpLocal.getMenuId(), tmpLocal.getAmount(), tmpLocal.isSelected()));
                            }
                            String temp = new Gson().toJson(localData);
                            tmp = "<string key=\"" + "SEED_LIST" + "\">" + temp + "</string>";
                        } else if (tmp.contains("CROP_LIST")) {
                            String start = tmp.substring(tmp.indexOf('>') + 1, tmp.lastIndexOf('<'));
                            Contact car = new Gson().fromJson(start, Contact.class);
                            List<LocalData> localData = new ArrayList<>();
                            for (int i = 0; i < car.getSubMenus().size(); i++) {
                                Contact tmpLocal = car.getSubMenus().get(i);
                                localData.add(new LocalData(tmpLocal.getMenuId(), tmpLocal.getAmount(), tmpLocal.isSelected()));
                            }
                            String temp = new Gson().toJson(localData);
                            tmp = "<string key=\"" + "CROP_LIST" + "\">" + temp + "</string>";
                        } else if (tmp.contains("CLASS_LIST")) {
                            // CLASS_LIST is the last list key tested. A line that reaches this
                            // point without matching any key is checked only for "ticket".
                            String start = tmp.substring(tmp.indexOf('>') + 1, tmp.lastIndexOf('<'));
                            Contact car = new Gson().fromJson(start, Contact.class);
                            List<LocalData> localData = new ArrayList<>();
                            for (int i = 0; i < car.getSubMenus().size(); i++) {
                                Contact tmpLocal = car.getSubMenus().get(i);
                                localData.add(new LocalData(tmpLocal.getMenuId(), tmpLocal.getAmount(), tmpLocal.isSelected()));
                            }
                            String temp = new Gson().toJson(localData);
                            tmp = "<string key=\"" + "CLASS_LIST" + "\">" + temp + "</string>";
                        } else if (tmp.contains("ticket")) {
                            // This branch is reached only when no list key matched. String.replace
                            // is literal and rewrites every occurrence in the line, key and value
                            // alike, so key="ticket" becomes key="clothticket".
                            tmp = tmp.replace("ticket", "clothticket");
                        }
                    }
                }
                // Every line, changed or not, is written followed by "\n". Flushing after each
                // line pushes it to the file before the next line is read.
                bw.write(tmp);
                bw.write("\n");
                bw.flush();
            }

        } catch (FileNotFoundException e) {
            // A missing source file or an I/O failure is only printed. The method still returns
            // normally, so the caller gets no signal. Gson parse errors are unchecked, so they are
            // not caught here and pass to the caller.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            // Exceptions thrown while closing are caught and ignored, so they never replace an
            // exception from the body.
            try {
                br.close();
                bw.close();
            } catch (Exception e2) {

            }
        }

    }

    /**
     * Converts the forest preferences file in the same way as the app converter, but with three
     * object-valued keys reduced to LocalData arrays. No other lines are rebuilt.
     */
    public void changePhoneToHMForestPreference(File oldFile, File newFile) {

        BufferedReader br = null;
        BufferedWriter bw = null;
        try {

            if (newFile.exists()) {
                newFile.delete();
            }
            newFile.createNewFile();

            bw = new BufferedWriter(new FileWriter(newFile));
            br = new BufferedReader(new FileReader(oldFile));

            String line = null;

            while ((line = br.readLine()) != null) {
                String tmp = preDeal(line);
                if (tmp.startsWith("<preferences") ||
                        tmp.startsWith("</preferences") ||
                        tmp.startsWith("<?xml")) {
                    // 头尾标签原样输出
                } else {
                    //特殊处理

                    if (tmp.contains("MATERIAL_LIST")) {
                        // The value between the first '>' and the last '<' must parse as a Contact
                        // with a sub-menu list.
                        String start = tmp.substring(tmp.indexOf(">") + 1, tmp.lastIndexOf("<"));
                        Contact car = new Gson().fromJson(start, Contact.class);
                        List<LocalData> localData = new ArrayList<>();
                        for (int i = 0; i < car.getSubMenus().size(); i++) {
                            Contact tmpLocal = car.getSubMenus().get(i);
                            localData.add(new LocalData(tmpLocal.getMenuId(), tmpLocal.getAmount(), tmpLocal.isSelected()));
                        }
                        String temp = new Gson().toJson(localData);
                        tmp = "<string key=\"" + "MATERIAL_LIST" + "\">" + temp + "</string>";
                    } else if (tmp.contains("COLLECT_LIST")) {
                        String start = tmp.substring(tmp.indexOf(">") + 1, tmp.lastIndexOf("<"));
                        Contact car = new Gson().fromJson(start, Contact.class);
                        List<LocalData> localData = new ArrayList<>();
                        for (int i = 0; i < car.getSubMenus().size(); i++) {
                            Contact tmpLocal = car.getSubMenus().get(i);
                            localData.add(new LocalData(tmpLocal.getMenuId(), tmpLocal.getAmount(), tmpLocal.isSelected()));
                        }
                        String temp = new Gson().toJson(localData);
                        tmp = "<string key=\"" + "COLLECT_LIST" + "\">" + temp + "</string>";
                    } else if (tmp.contains("\"CARPENTER\"")) {
                        String start = tmp.substring(tmp.indexOf(">") + 1, tmp.lastIndexOf("<"));
                        Contact car = new Gson().fromJson(start, Contact.class);
                        List<LocalData> localData = new ArrayList<>();
                        for (int i = 0; i < car.getSubMenus().size(); i++) {
                            Contact tmpLocal = car.getSubMenus().get(i);
                            localData.add(new LocalData(tmpLocal.getMenuId(), tmpLocal.getAmount(), tmpLocal.isSelected()));
                        }
                        String temp = new Gson().toJson(localData);
                        // As in the other branches, the whole line is replaced by a fresh string
                        // element holding the JSON array.
                        tmp = "<string key=\"" + "CARPENTER" + "\">" + temp + "</string>";
                    }
                }
                // Lines that match no branch, and the header and footer lines, are written exactly
                // as preDeal returned them.
                bw.write(tmp);
                bw.write("\n");
                bw.flush();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            try {
                br.close();
                bw.close();
            } catch (Exception e2) {

            }
        }

    }


    /**
     * Converts the fishpond file with preDeal alone. Both branches of the tag check are empty, so
     * each line is written after the shared rewrite and no key gets special handling.
     */
    public void changePhoneToHMVFishpondPreference(File oldFile, File newFile) {

        BufferedReader br = null;
        BufferedWriter bw = null;
        try {

            if (newFile.exists()) {
                newFile.delete();
            }
            newFile.createNewFile();

            bw = new BufferedWriter(new FileWriter(newFile));
            br = new BufferedReader(new FileReader(oldFile));

            String line = null;

            while ((line = br.readLine()) != null) {
                String tmp = preDeal(line);
                if (tmp.startsWith("<preferences") ||
                        tmp.startsWith("</preferences") ||
                        tmp.startsWith("<?xml")) {

                } else {

                }
                bw.write(tmp);
                bw.write("\n");
                bw.flush();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            try {
                br.close();
                bw.close();
            } catch (Exception e2) {

            }
        }

    }


    /**
     * Converts the other-pet file with the preDeal replace chain written inline. Inside the loop
     * readLine never returns null, so the null guard in preDeal is not needed. No line is skipped
     * or rebuilt.
     */
    public void changePhoneToHMOtherPetPreference(File oldFile, File newFile) {

        BufferedReader br = null;
        BufferedWriter bw = null;
        try {

            if (newFile.exists()) {
                newFile.delete();
            }
            newFile.createNewFile();

            bw = new BufferedWriter(new FileWriter(newFile));
            br = new BufferedReader(new FileReader(oldFile));

            String line = null;

            while ((line = br.readLine()) != null) {
                // The order of the replacements is the same as in preDeal, so both produce
                // identical output for the same line.
                bw.write(line.replaceAll("&quot;", "\"")
                        .replaceAll("map>", "preferences>")
                        .replaceAll("<map", "<preferences")
                        .replaceAll("boolean", "bool")
                        //java  int  鸿蒙 double
                        .replaceAll("<int", "<double")
                        //java  long  鸿蒙 double
                        .replaceAll("<long", "<double")
                        .replaceAll("name=", "key="));
                bw.write("\n");
                bw.flush();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            try {
                br.close();
                bw.close();
            } catch (Exception e2) {

            }
        }

    }


    /**
     * Converts this file like the app converter, but reduces only the plant_holes key to a
     * LocalData array. The key is matched anywhere in the line.
     */
    public void changePhoneToHMV1000014Preference(File oldFile, File newFile) {

        BufferedReader br = null;
        BufferedWriter bw = null;
        try {

            if (newFile.exists()) {
                newFile.delete();
            }
            newFile.createNewFile();

            bw = new BufferedWriter(new FileWriter(newFile));
            br = new BufferedReader(new FileReader(oldFile));

            String line = null;

            while ((line = br.readLine()) != null) {
                String tmp = preDeal(line);
                if (tmp.startsWith("<preferences") ||
                        tmp.startsWith("</preferences") ||
                        tmp.startsWith("<?xml")) {
                    // 头尾标签原样输出
                } else {
                    //特殊处理
                    if (tmp.contains("plant_holes")) {
                        // The text between the first '>' and the last '<' must parse as a Contact
                        // whose sub-menus become the array entries.
                        String start = tmp.substring(tmp.indexOf(">") + 1, tmp.lastIndexOf("<"));
                        Contact car = new Gson().fromJson(start, Contact.class);
                        List<LocalData> localData = new ArrayList<>();
                        for (int i = 0; i < car.getSubMenus().size(); i++) {
                            Contact tmpLocal = car.getSubMenus().get(i);
                            localData.add(new LocalData(tmpLocal.getMenuId(), tmpLocal.getAmount(), tmpLocal.isSelected()));
                        }
                        String temp = new Gson().toJson(localData);
                        tmp = "<string key=\"" + "plant_holes" + "\">" + temp + "</string>";
                    }
                }
                bw.write(tmp);
                bw.write("\n");
                bw.flush();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            try {
                br.close();
                bw.close();
            } catch (Exception e2) {

            }
        }

    }


    /**
     * Converts the pets file. The source PET_LIST line is dropped, and a new PET_LIST is built
     * from the ANIMALS line, so the output's PET_LIST content comes from the animal records.
     */
    public void changePhoneToHMPetsPreference(File oldFile, File newFile) {

        BufferedReader br = null;
        BufferedWriter bw = null;
        try {

            if (newFile.exists()) {
                newFile.delete();
            }
            newFile.createNewFile();

            bw = new BufferedWriter(new FileWriter(newFile));
            br = new BufferedReader(new FileReader(oldFile));

            String line = null;

            while ((line = br.readLine()) != null) {
                // This is the same chain as preDeal, written inline. readLine does not return null
                // here, so no guard is needed.
                String tmp = line.replaceAll("&quot;", "\"")
                        .replaceAll("map>", "preferences>")
                        .replaceAll("<map", "<preferences")
                        .replaceAll("boolean", "bool")
                        //java  int  鸿蒙 double
                        .replaceAll("<int", "<double")
                        //java  long  鸿蒙 double
                        .replaceAll("<long", "<double")
                        .replaceAll("name=", "key=");
                // The declaration and root tags pass through unchanged. Only the two keys below
                // get special handling.
                if (tmp.startsWith("<preferences") ||
                        tmp.startsWith("</preferences") ||
                        tmp.startsWith("<?xml")) {
                    // 头尾标签原样输出
                } else {
                    //特殊处理

                    if (tmp.contains("PET_LIST")) {
                        // 原有的 PET_LIST 不输出，改由 ANIMALS 生成
                        continue;
                    } else if (tmp.contains("ANIMALS")) {

                        // The PET_LIST test runs first, so a line that mentions both keys is
                        // dropped rather than converted.
                        String start = tmp.substring(tmp.indexOf('>') + 1, tmp.lastIndexOf('<'));
                        // The TypeToken keeps the List<Animal> element type at runtime, so Gson
                        // builds Animal objects. The value must be a JSON array, not an object.
                        List<Animal> pets = new Gson().fromJson(start, new TypeToken<List<Animal>>() {
                        }.getType());
                        List<LocalPetData> localData = new ArrayList<>();
                        for (int i = 0; i < pets.size(); i++) {
                            Animal tmpLocal = pets.get(i);
                            // Each Animal becomes one LocalPetData. The buy flag becomes 1 when
                            // true and 0 otherwise, and the last argument is always 0. Example: a
                            // bought animal whose isCut value is 2 gives a second argument of 1
                            // and a sixth of 2.
                            localData.add(new LocalPetData(tmpLocal.getAnimalID(), tmpLocal.isBuy() ? 1 : 0, tmpLocal.getMood(), tmpLocal.getBirthDay(), tmpLocal.getAnimalDay(), tmpLocal.getIsCut(), 0));
                        }
                        String temp = new Gson().toJson(localData);
                        // The output key is PET_LIST, not ANIMALS, so the ANIMALS key disappears
                        // and its converted data takes the place of the dropped PET_LIST line.
                        tmp = "<string key=\"" + "PET_LIST" + "\">" + temp + "</string>";

                    }

                }
                // This runs for every line except a dropped PET_LIST line, because continue skips
                // the write.
                bw.write(tmp);
                bw.write("\n");
                bw.flush();
            }

        } catch (FileNotFoundException e) {
            // As in the other converters, file errors are printed and swallowed, while Gson parse
            // errors pass to the caller.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            try {
                br.close();
                bw.close();
            } catch (Exception e2) {

            }
        }

    }
}
