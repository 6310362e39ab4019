/*
 * Keeps the farm's animal and pet state in the private "pet_preference" store, reached through one
 * lazily created instance. init must run first: it stores the Context that getPreferences needs,
 * then seeds the animal list at once through initAnimals. initAnimals reads menu data from
 * DataProvider and saves through GameDBManager. Scalars such as feed days and the egg count are
 * read and written by key, while the animal list and pet menu are kept as Gson JSON strings. The
 * pet Contact is cached in mPetsContact after its first load, and setPetsContact replaces both the
 * cache and the stored copy.
 */
package com.obrenix.phonegt.db;

import ui.compat.FragmentUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrenix.phonegt.bean.Animal;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.enumeration.AnimalType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AnimalsManager {
    public static final String PET_LIST = "PET_LIST";
    public static final String ANIMALS = "ANIMALS";
    public static final String PIG_FEED_DAY = "PIG_FEED_DAY";
    public static final String PIG_FEED_DAY2 = "PIG_FEED_DAY2";
    public static final String TODAY_EGG = "TODAY_EGG";
    /**
     * Opened on first use by getPreferences, not in init, so it stays null until a getter or
     * setter runs.
     */
    private SharedPreferences preferences;
    private Context mContext;

    /**
     * Holds the last pet menu loaded or set, so getPetsContact parses the stored JSON only once.
     */
    private Contact mPetsContact;


    public static AnimalsManager getInstance() {
        return AnimalsManager.Holder.sPreferencesManager;
    }

    /**
     * The instance is built when Holder is first loaded, which happens on the first getInstance
     * call.
     */
    public static final class Holder {
        private static AnimalsManager sPreferencesManager = new AnimalsManager();

        private Holder() {
        }
    }


    /**
     * Must be called before any getter or setter, since getPreferences reads mContext; it also
     * runs the seeding in initAnimals straight away.
     */
    public void init(Context context) {
        mContext = context;

        initAnimals();
    }

    private SharedPreferences getPreferences() {
        if (preferences == null) {
            //getSharedPreferences() 第二个参数一般用以下几种常量：
            //Context.MODE_PRIVATE: 指定该SharedPreferences数据只能被本应用程序读、写。
            //Context.MODE_WORLD_READABLE: 指定该SharedPreferences数据能被其他应用程序读，但不能写。
            //Context.MODE_WORLD_WRITEABLE: 指定该SharedPreferences数据能被其他应用程序读写
            preferences = mContext.getSharedPreferences("pet_preference",
                    Context.MODE_PRIVATE);
        }
        return preferences;
    }

    private void clear() {
        getPreferences().edit().clear().apply();
    }

    public int getPigFeedDay() {
        return getPreferences().getInt(PIG_FEED_DAY, 0);
    }

    public void setPigFeedDay(int day) {
        FragmentUtils.putIntPref(getPreferences(), PIG_FEED_DAY, day);
    }

    public int getPigFeedDay2() {
        return getPreferences().getInt(PIG_FEED_DAY2, 0);
    }

    public void setPigFeedDay2(int day) {
        FragmentUtils.putIntPref(getPreferences(), PIG_FEED_DAY2, day);
    }

    /**
     * The egg count is stored as a string, so a missing key yields "0" and any unparsable value
     * falls back to 0 instead of throwing.
     */
    public int getTodayEgg() {
        try {
            return Integer.parseInt(getPreferences().getString(TODAY_EGG, "0"));
        }catch (Exception e){
            return 0;
        }
    }

    public void setTodayEgg(int egg) {
        getPreferences().edit().putString(TODAY_EGG, String.valueOf(egg)).apply();
    }

    private void initAnimals() {
        // When the menu for type 44 or its sub-menu list is null, no seeding or top-up happens at
        // all.
        Contact pets = DataProvider.getInstance().getDataByType(44);
        if (pets != null) {
            List<Contact> li = pets.getSubMenus();
            if (li != null) {
                List<Animal> ls = GameDBManager.getInstance().getAnimals();
                boolean hasSheep = false;
                // Builds a list only when GameDBManager holds none. Each sub-menu id maps to one
                // of three types, for example 1303 becomes a pig, and ids outside those groups are
                // skipped. The amount decides the bought flag, so an amount of 1 or more gives
                // true.
                if (ls == null || ls.isEmpty()) {
                    ls = new ArrayList<>();
                    for (Contact a : li) {
                        if (a != null) {
                            Animal animal = new Animal();
                            if (a.getMenuId() == 1301
                                    || a.getMenuId() == 1302
                                    || a.getMenuId() == 1310
                                    || a.getMenuId() == 1311) {
                                animal.setAnimalType(AnimalType.ANIMAL_CHICKEN);
                            } else if (a.getMenuId() == 1304
                                    || a.getMenuId() == 1305
                                    || a.getMenuId() == 1308) {
                                animal.setAnimalType(AnimalType.ANIMAL_SHEEP);
                            } else if (a.getMenuId() == 1303
                                    || a.getMenuId() == 1309) {
                                animal.setAnimalType(AnimalType.ANIMAL_PIG);
                            } else {
                                continue;
                            }
                            animal.setAnimalDay(0);
                            animal.setAnimalID(a.getMenuId());
                            animal.setMood(1);
                            animal.setBirthDay(System.currentTimeMillis());
                            animal.setBuy(a.getAmount() >= 1);
                            ls.add(animal);
                        }
                    }
                    GameDBManager.getInstance().setAnimals(ls);
                }

                // The presence of id 1308 decides whether the block below runs; a list freshly
                // built from a menu that already contains 1308 skips it.
                for (Animal animal:ls){
                    if(animal.getAnimalID() == 1308){
                        hasSheep = true;
                        break;
                    }
                }

                // older saves lack these animals; add them once
                if(!hasSheep){
                    // Each helper call returns a new default animal whose preset chicken type and
                    // id 1310 are overwritten right after, so only its day, mood, birth time and
                    // unbought flag carry over.
                    Animal animal = getAnimal();
                    animal.setAnimalType(AnimalType.ANIMAL_CHICKEN);
                    animal.setAnimalID(1310);
                    ls.add(animal);

                    Animal animal2 = getAnimal();
                    animal2.setAnimalType(AnimalType.ANIMAL_CHICKEN);
                    animal2.setAnimalID(1311);
                    ls.add(animal2);

                    Animal animal3 = getAnimal();
                    animal3.setAnimalType(AnimalType.ANIMAL_SHEEP);
                    animal3.setAnimalID(1308);
                    ls.add(animal3);

                    Animal animal4 = getAnimal();
                    animal4.setAnimalType(AnimalType.ANIMAL_PIG);
                    animal4.setAnimalID(1309);
                    ls.add(animal4);

                    GameDBManager.getInstance().setAnimals(ls);
                }
            }
        }
    }

    /**
     * Builds an animal with day 0, mood 1, birth time now and not bought; callers then set the
     * type and id they need.
     */
    private Animal getAnimal() {
        Animal animal3 = new Animal();
        animal3.setAnimalType(AnimalType.ANIMAL_CHICKEN);
        animal3.setAnimalDay(0);
        animal3.setAnimalID(1310);
        animal3.setMood(1);
        animal3.setBirthDay(System.currentTimeMillis());
        animal3.setBuy(false);
        return animal3;
    }

    /**
     * Fills each sub-menu item with the extra data FullContactGetter returns for its menu id; a
     * null menu or null sub-menu list is left untouched.
     */
    private void intPetPic(Contact more) {
        if (more != null) {
            List<Contact> mores = more.getSubMenus();
            if (mores != null) {
                for (Contact item : mores) {
                    item.parseAdditionalData(FullContactGetter.getPet(item.getMenuId()));
                }
            }
        }
    }

    public List<Animal> getAnimals() {
        // With no stored key the string is empty, Gson returns null for it, and the method hands
        // back an empty list instead.
        String animalsJson = getPreferences().getString(ANIMALS, "");
        Type listType = new TypeToken<List<Animal>>() {
        }.getType();
        List<Animal> animals = new Gson().fromJson(animalsJson, listType);
        if (animals == null) {
            animals = new ArrayList<>();
        }
        return animals;
    }

    /**
     * Replaces the whole stored list with its JSON form; there is no per-animal update.
     */
    public void setAnimals(List<Animal> animals) {
        String animalsJson = new Gson().toJson(animals);
        FragmentUtils.putStringPref(getPreferences(), ANIMALS, animalsJson);
    }

    public Contact getPetsContact() {
        // Later calls return the cached object, so the JSON is parsed and intPetPic runs only once
        // until setPetsContact replaces the cache.
        if (mPetsContact != null)
            return mPetsContact;
        Type listType = new TypeToken<Contact>() {
        }.getType();
        mPetsContact = (Contact) FragmentUtils.fromJson(getPreferences().getString(PET_LIST, null), listType);
        intPetPic(mPetsContact);
        return mPetsContact;
    }

    /**
     * The cache is set first, so the next getPetsContact returns this same object without
     * reparsing and without the intPetPic step.
     */
    public void setPetsContact(Contact contact) {
        mPetsContact = contact;
        String contactJson = new Gson().toJson(mPetsContact);
        FragmentUtils.putStringPref(getPreferences(), PET_LIST, contactJson);
    }

}
