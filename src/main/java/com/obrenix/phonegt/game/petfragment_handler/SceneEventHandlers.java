/*
 * Dispatches scene events by their integer code: a static table, filled once when the class is
 * initialised, maps each known code to a SceneEventHandler, and of looks the code up. Several
 * codes share one handler class, but each put creates its own instance, so codes 1 to 4, for
 * example, all reach TakeCareSceneEventHandler, which then tells them apart by reading the event
 * code again. Callers get null for any code not in the table and must check for it before calling
 * handle.
 */
package com.obrenix.phonegt.game.petfragment_handler;

import android.util.SparseArray;

import com.obrenix.phonegt.game.list_handler.FootballSceneEventHandler;

public final class SceneEventHandlers {

    private SceneEventHandlers() {
    }

    /**
     * SparseArray keys are primitive ints, so lookups avoid boxing; a second put with the same
     * code would replace the earlier handler, so each code appears once below.
     */
    private static final SparseArray<SceneEventHandler> HANDLERS = new SparseArray<>();

    static {
        // TakeCareSceneEventHandler switches on codes 1 to 4, so these four registrations must
        // stay in step with its case labels.
        HANDLERS.put(1, new TakeCareSceneEventHandler());
        HANDLERS.put(2, new TakeCareSceneEventHandler());
        HANDLERS.put(3, new TakeCareSceneEventHandler());
        HANDLERS.put(4, new TakeCareSceneEventHandler());

        HANDLERS.put(5, new GetOutSceneEventHandler());
        HANDLERS.put(30, new GetOutSceneEventHandler());

        HANDLERS.put(13, new SchoolSceneEventHandler());
        HANDLERS.put(29, new ChurchSceneEventHandler());
        HANDLERS.put(15, new WorkSceneEventHandler());

        HANDLERS.put(23, new FriendSceneEventHandler());
        HANDLERS.put(26, new FriendSceneEventHandler());
        HANDLERS.put(25, new FriendSceneEventHandler());
        HANDLERS.put(27, new FriendSceneEventHandler());
        HANDLERS.put(24, new FriendSceneEventHandler());
        HANDLERS.put(28, new FriendSceneEventHandler());
        HANDLERS.put(32, new FriendSceneEventHandler());
        HANDLERS.put(33, new FriendSceneEventHandler());
        HANDLERS.put(37, new FriendSceneEventHandler());
        HANDLERS.put(38, new FriendSceneEventHandler());
        HANDLERS.put(46, new FriendSceneEventHandler());
        HANDLERS.put(47, new FriendSceneEventHandler());
        HANDLERS.put(54, new FriendSceneEventHandler());
        HANDLERS.put(55, new FriendSceneEventHandler());
        HANDLERS.put(56, new FriendSceneEventHandler());
        HANDLERS.put(57, new FriendSceneEventHandler());
        HANDLERS.put(60, new FriendSceneEventHandler());
        HANDLERS.put(61, new FriendSceneEventHandler());
        HANDLERS.put(62, new FriendSceneEventHandler());
        HANDLERS.put(63, new FriendSceneEventHandler());
        HANDLERS.put(64, new FriendSceneEventHandler());
        HANDLERS.put(65, new FriendSceneEventHandler());
        HANDLERS.put(66, new FriendSceneEventHandler());
        HANDLERS.put(67, new FriendSceneEventHandler());
        HANDLERS.put(68, new FriendSceneEventHandler());
        HANDLERS.put(69, new FriendSceneEventHandler());
        HANDLERS.put(71, new FriendSceneEventHandler());
        HANDLERS.put(73, new FriendSceneEventHandler());
        HANDLERS.put(72, new FriendSceneEventHandler());
        HANDLERS.put(74, new FriendSceneEventHandler());

        HANDLERS.put(16, new BackpackSceneEventHandler());
        HANDLERS.put(17, new BackpackSceneEventHandler());
        HANDLERS.put(42, new BackpackSceneEventHandler());

        HANDLERS.put(1000, new HomeSceneEventHandler());

        HANDLERS.put(51, new NearbySceneEventHandler());
        HANDLERS.put(52, new NearbySceneEventHandler());

        HANDLERS.put(36, new MiscSceneEventHandler());
        HANDLERS.put(39, new MiscSceneEventHandler());
        HANDLERS.put(41, new MiscSceneEventHandler());
        HANDLERS.put(50, new MiscSceneEventHandler());
        HANDLERS.put(58, new MiscSceneEventHandler());
        // The football handler comes from another package but is registered here like the others,
        // under code 31.
        HANDLERS.put(31, new FootballSceneEventHandler());
    }

    /**
     * Returns the handler registered for eventCode, or null when there is none; code 6, for
     * example, has no entry.
     */
    public static SceneEventHandler of(int eventCode) {
        return HANDLERS.get(eventCode);
    }
}
