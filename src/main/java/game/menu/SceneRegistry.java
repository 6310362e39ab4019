package game.menu;

import android.util.SparseArray;

/**
 * Static lookup from a list page's event code to its MenuEntry, built once at class load; the live
 * counterpart of game/petfragment_handler/SceneEventHandlers, with one category per handler there.
 */
public final class SceneRegistry {
    /** Categories as PetFragment.onEventBusCome switches on them. */
    public static final int FOOTBALL = 0;
    public static final int BACKPACK = 1;
    public static final int CHURCH = 2;
    public static final int FRIEND = 3;
    public static final int GET_OUT = 4;
    public static final int HOME = 5;
    public static final int MISC = 6;
    public static final int NEARBY = 7;
    public static final int SCHOOL = 8;
    public static final int TAKE_CARE = 9;
    public static final int WORK = 10;

    /** A code that is not registered gives null, and PetFragment then ignores the event. */
    public static final SparseArray<MenuEntry> entries = new SparseArray<>();

    private SceneRegistry() {
    }

    private static void register(int category, int... codes) {
        for (int code : codes) {
            // A code registered twice keeps only the last category, since put replaces.
            entries.put(code, new MenuEntry(code, category));
        }
    }

    static {
        register(TAKE_CARE, 1, 2, 3, 4);
        register(GET_OUT, 5, 30);
        register(SCHOOL, 13);
        register(CHURCH, 29);
        register(WORK, 15);
        // Gift pages (26, 27, 28 and so on) fall under FRIEND here, though PageHandlerRegistry
        // gives them the gifts handler.
        register(FRIEND, 23, 24, 25, 26, 27, 28, 32, 33, 37, 38, 46, 47, 54, 55, 56, 57,
                60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 71, 72, 73, 74);
        register(BACKPACK, 16, 17, 42);
        // 1000 has no list handler in PageHandlerRegistry; pages with a handler but no entry here,
        // such as 9 or 14, change no scene.
        register(HOME, 1000);
        register(NEARBY, 51, 52);
        register(MISC, 36, 39, 41, 50, 58);
        register(FOOTBALL, 31);
    }
}
