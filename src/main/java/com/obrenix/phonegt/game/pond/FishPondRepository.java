/*
 * Persists the pond list as one Gson JSON string in a private SharedPreferences file. loadPonds
 * parses and repairs it, savePonds overwrites it whole, and savePond replaces or appends one pond
 * by fishType. A single lazily created instance is shared through getInstance.
 */
package com.obrenix.phonegt.game.pond;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrenix.phonegt.PetApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class FishPondRepository {
    public static volatile FishPondRepository INSTANCE;
    /**
     * The anonymous TypeToken subclass keeps the generic element type, so Gson builds FishPond
     * objects.
     */
    public static final Type LIST_TYPE = new TypeToken<List<FishPond>>() {
    }.getType();

    public static FishPondRepository getInstance(PetApplication application) {
        // Double-checked locking: volatile makes other threads see a fully constructed instance.
        if (INSTANCE == null) {
            synchronized (FishPondRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FishPondRepository(application);
                }
            }
        }
        return INSTANCE;
    }

    public final SharedPreferences data;
    public final Gson version;

    public FishPondRepository(PetApplication application) {
        this.version = new Gson();
        this.data = application.getApplicationContext().getSharedPreferences("fish_pond_cache", 0);
    }

    public final List loadPonds() {
        String data = this.data.getString("kFishPondList", null);
        // Absent or blank data returns null, not an empty list. Malformed JSON makes Gson throw,
        // and the exception is not caught here.
        if (data != null && !data.trim().isEmpty()) {
            List<FishPond> list = this.version.fromJson(data, LIST_TYPE);
            if (list == null) {
                return null;
            }
            // Fills in fields the JSON may lack or hold out of range: a null fry list, a
            // nonpositive timestamp set to now, and negative adults clamped to 0.
            for (FishPond pond : list) {
                if (pond.smallFishes == null) {
                    pond.smallFishes = new ArrayList<>();
                }
                if (pond.lastUpdateTimeMillis <= 0L) {
                    pond.lastUpdateTimeMillis = System.currentTimeMillis();
                }
                if (pond.adultCount < 0) {
                    pond.adultCount = 0;
                }
            }
            return list;
        }
        return null;
    }

    public final void savePonds(List list) {
        SharedPreferences.Editor editor;
        editor = this.data.edit();
        editor.putString("kFishPondList", this.version.toJson(list));
        editor.apply();
    }

    public final void savePond(FishPond fishPond) {
        List<FishPond> loadPonds = loadPonds();
        if (loadPonds == null) {
            loadPonds = new ArrayList<>();
        }
        boolean found = false;
        for (int i = 0; i < loadPonds.size(); i++) {
            FishPond fishPond2 = loadPonds.get(i);
            // Only the first pond with a matching fishType is replaced; a new type is appended.
            if (fishPond2 != null && fishPond.fishType == fishPond2.fishType) {
                loadPonds.set(i, fishPond);
                found = true;
                break;
            }
        }
        if (!found) {
            loadPonds.add(fishPond);
        }
        // apply writes asynchronously, and each savePond call reloads the stored list first.
        this.data.edit().putString("kFishPondList", this.version.toJson(loadPonds)).apply();
    }
}
