package game.menu;

import android.util.SparseArray;

/**
 * Maps list page ids to their ContactMenuHandler, built once at class load (the live counterpart of
 * game/list_handler/PageHandlers, page for page). ContactMenuAction serves the pages whose
 * handler takes a parameter (index: the page, or the friend id on friend pages), PetMenuActions
 * the others; a page with no handler gives null.
 */
public final class PageHandlerRegistry {
    /**
     * Filled in the static block; SparseArray.get gives null for any page not put there.
     */
    public static final SparseArray<ContactMenuHandler> handlers = new SparseArray<>();

    private PageHandlerRegistry() {
    }

    /** ContactMenuAction kinds. */
    private static final int BACKPACK = 0;
    private static final int CAR_ROOM = 1;
    private static final int FRIEND = 2;
    private static final int GARDENING = 3;
    private static final int GET_OUT = 4;
    private static final int NEARBY = 5;
    private static final int TAKE_CARE = 6;

    private static void action(int kind, int page, int index) {
        // ContactMenuAction takes the index first and the kind second, the reverse of this helper.
        handlers.put(page, new ContactMenuAction(index, kind));
    }

    private static void actions(int kind, int... pages) {
        for (int page : pages) {
            // Outside friend pages the index is the page id itself, e.g. page 16 gets
            // ContactMenuAction(16, BACKPACK).
            action(kind, page, page);
        }
    }

    private static void menus(int kind, int... pages) {
        // One instance serves every page of the group, so any state it keeps is shared by those
        // pages.
        PetMenuActions handler = new PetMenuActions(kind);
        for (int page : pages) {
            // put replaces, so a page listed twice would keep only the handler put last.
            handlers.put(page, handler);
        }
    }

    static {
        actions(TAKE_CARE, 1, 2, 3, 4, 50);
        actions(GET_OUT, 5, 30, 14);
        actions(BACKPACK, 16, 42);
        actions(GARDENING, 9, 48, 49);
        actions(CAR_ROOM, 19, 21, 20);
        actions(NEARBY, 51, 52);
        // Friend pages carry the friend's id, not the page id.
        action(FRIEND, 23, 10000);
        action(FRIEND, 25, 10001);
        action(FRIEND, 24, 10002);
        action(FRIEND, 32, 10003);
        action(FRIEND, 37, 10004);
        action(FRIEND, 46, 10005);
        action(FRIEND, 54, 10007);
        action(FRIEND, 56, 10008);
        action(FRIEND, 60, 10011);
        action(FRIEND, 62, 10012);
        action(FRIEND, 64, 10013);
        action(FRIEND, 66, 10014);
        action(FRIEND, 68, 10015);
        action(FRIEND, 71, 10017);
        action(FRIEND, 72, 10016);
        // PetMenuActions kinds, one per page group.
        menus(0, 10);      // car shop
        menus(1, 45);      // carpenter
        menus(2, 29);      // church
        menus(3, 6);       // clothes shop
        menus(4, 40);      // Egypt store
        menus(5, 70);      // fish
        menus(6, 11);      // furniture shop
        menus(7, 31);      // games
        menus(8, 26, 27, 28, 33, 38, 47, 55, 57, 61, 63, 65, 67, 69, 73, 74); // gifts
        menus(9, 8);       // mall (selling)
        menus(10, 7);      // market (food)
        menus(11, 59);     // partner work
        menus(12, 12);     // pet shop
        menus(13, 58);     // pond
        menus(14, 41, 17); // hand the pick back
        menus(15, 39);     // station
        menus(16, 13);     // study
        menus(17, 15);     // work (PetMenuActions' default kind)
    }
}
