/*
 * Static lookup from list page number to the handler that drives that page. The table is filled
 * once in the static initializer. of() returns the registered handler, or null for an unregistered
 * number, because SparseArray.get returns null for a missing key. Each page has a single shared
 * instance, so its behavior comes from the class and any constructor argument, not from per-visit
 * state. Callers must handle the null case.
 */
package com.obrenix.phonegt.game.list_handler;

import android.util.SparseArray;

public final class PageHandlers {
    private PageHandlers() {
    }
    /**
     * Written only in the static block below. A second put with the same key would replace the
     * earlier handler.
     */
    private static final SparseArray<PageHandler> HANDLERS = new SparseArray<>();

    static {
        // Handlers that branch per page receive their own page number, so one class serves several
        // pages. For example, page 30 maps to GetOutHandler(30).
        HANDLERS.put(1, new TakeCareHandler(1));
        HANDLERS.put(2, new TakeCareHandler(2));
        HANDLERS.put(3, new TakeCareHandler(3));
        HANDLERS.put(4, new TakeCareHandler(4));
        HANDLERS.put(50, new TakeCareHandler(50));
        HANDLERS.put(5, new GetOutHandler(5)); //进入子菜单
        HANDLERS.put(30, new GetOutHandler(30));
        HANDLERS.put(14, new GetOutHandler(14));
        HANDLERS.put(31, new GameHandler());
        HANDLERS.put(15, new WorkHandler());
        HANDLERS.put(13, new StudyHandler());
        HANDLERS.put(16, new BackpackHandler(16));
        HANDLERS.put(42, new BackpackHandler(42));
        HANDLERS.put(6, new ClothShopHandler());
        HANDLERS.put(7, new MarketHandler()); //购买
        HANDLERS.put(10, new CarShopHandler());
        HANDLERS.put(9, new GardeningsHandler(9));
        HANDLERS.put(48, new GardeningsHandler(48));
        HANDLERS.put(49, new GardeningsHandler(49));
        HANDLERS.put(11, new FurnitureShopHandler());
        HANDLERS.put(12, new PetShopHandler());
        HANDLERS.put(8, new MallHandler()); //出售
        HANDLERS.put(40, new EgyptStoreHandler());
        HANDLERS.put(45, new CarpenterHandler());
        HANDLERS.put(70, new FishHandler());
        HANDLERS.put(19, new CarRoomHandler(19));
        HANDLERS.put(21, new CarRoomHandler(21));
        HANDLERS.put(20, new CarRoomHandler(20));
        HANDLERS.put(39, new StationHandler());
        // FriendHandler instead receives a number that differs from its page key. For example,
        // page 23 is given 10000, page 71 gets 10017 and page 72 gets 10016.
        HANDLERS.put(23, new FriendHandler(10000));
        HANDLERS.put(25, new FriendHandler(10001));
        HANDLERS.put(24, new FriendHandler(10002));
        HANDLERS.put(32, new FriendHandler(10003));
        HANDLERS.put(37, new FriendHandler(10004));
        HANDLERS.put(46, new FriendHandler(10005));
        HANDLERS.put(54, new FriendHandler(10007));
        HANDLERS.put(56, new FriendHandler(10008));
        HANDLERS.put(60, new FriendHandler(10011));
        HANDLERS.put(62, new FriendHandler(10012));
        HANDLERS.put(64, new FriendHandler(10013));
        HANDLERS.put(66, new FriendHandler(10014));
        HANDLERS.put(68, new FriendHandler(10015));
        HANDLERS.put(71, new FriendHandler(10017));
        HANDLERS.put(72, new FriendHandler(10016));
        HANDLERS.put(51, new NearbyHandler(51));
        HANDLERS.put(52, new NearbyHandler(52));
        HANDLERS.put(59, new PartnerWorkHandler());
        HANDLERS.put(29, new ChurchHandler());
        HANDLERS.put(58, new PondHandler());
        // Each of these pages gets its own GiftHandler instance, which has no fields, so they all
        // behave identically.
        HANDLERS.put(26, new GiftHandler());
        HANDLERS.put(27, new GiftHandler());
        HANDLERS.put(28, new GiftHandler());
        HANDLERS.put(33, new GiftHandler());
        HANDLERS.put(38, new GiftHandler());
        HANDLERS.put(47, new GiftHandler());
        HANDLERS.put(55, new GiftHandler());
        HANDLERS.put(57, new GiftHandler());
        HANDLERS.put(61, new GiftHandler());
        HANDLERS.put(63, new GiftHandler());
        HANDLERS.put(65, new GiftHandler());
        HANDLERS.put(67, new GiftHandler());
        HANDLERS.put(69, new GiftHandler());
        HANDLERS.put(73, new GiftHandler());
        HANDLERS.put(74, new GiftHandler());

        // Pages 41 and 17 both use ReturnResultHandler.
        HANDLERS.put(41, new ReturnResultHandler());
        HANDLERS.put(17, new ReturnResultHandler());

    }

    /**
     * Returns null for page numbers with no entry above, for example of(18).
     */
    public static PageHandler of(int type) {
        return HANDLERS.get(type);
    }
}
