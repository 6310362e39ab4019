/*
 * Keeps one process-wide registry of NPC configurations and, for each NPC name, a lazily created
 * NpcScheduleManager that draws that NPC into the current scene's ViewGroup. init builds the
 * instance, releasing any earlier one, and destroy tears it down. Between them, callers drive it
 * with onSceneEnter and onSceneExit, and refreshCurrentScene replays the last enter. On enter, the
 * NPC that NpcScheduleManager names for the place is ensured and every other active one is
 * detached. Detached managers stay in the map so they can be reused. Presence queries ask each
 * active manager whether its NPC is in the scene.
 */
package com.obrenix.phonegt.game.npcloader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NpcGlobalManager {

    /**
     * Per-NPC settings keyed by name; ensureNpc passes standResId and intimacyLevel to each node
     * it creates.
     */
    public static class NpcConfig {
        public final String name;
        public final int standResId;
        public final int walkFrameCount;
        public final int intimacyLevel;

        public NpcConfig(String name, int standResId, int walkFrameCount, int intimacyLevel) {
            this.name = name;
            this.standResId = standResId;
            this.walkFrameCount = walkFrameCount;
            this.intimacyLevel = intimacyLevel;
        }
    }

    /**
     * Guards init and destroy only; getInstance and isInitialized read sInstance without it.
     */
    private static final Object LOCK = new Object();
    private static NpcGlobalManager sInstance;

    private final Context mContext;
    private final NpcScheduleManager.NpcInteractionListener mListener;
    /**
     * Keyed by NpcConfig.name, so a later config with the same name replaces the earlier one.
     */
    private final Map<String, NpcConfig> mConfigs = new HashMap<>();
    /**
     * Holds one manager per NPC name once created; detaching leaves the entry in place, and only
     * release clears it.
     */
    private final Map<String, NpcScheduleManager> mActive = new HashMap<>();

    private ViewGroup mWorld;
    /**
     * Remembered together with mWorld so refreshCurrentScene can replay the last onSceneEnter.
     */
    private int mNowPlaceId;
    /**
     * Kept so that a manager created later still receives an offset set earlier.
     */
    private float mSeaOffsetY;

    private NpcGlobalManager(Context context, NpcScheduleManager.NpcInteractionListener listener,
                             NpcConfig... configs) {
        mContext = context;
        mListener = listener;
        if (configs != null) {
            for (NpcConfig cfg : configs) {
                if (cfg != null) {
                    mConfigs.put(cfg.name, cfg);
                }
            }
        }
    }

    public static void init(Context context, NpcScheduleManager.NpcInteractionListener listener,
                            NpcConfig... configs) {
        synchronized (LOCK) {
            // The previous instance's managers are released before the reference is replaced.
            if (sInstance != null) {
                sInstance.release();
            }
            // Stores the application context, not the one passed in, and uses it to create NPC
            // views.
            sInstance = new NpcGlobalManager(context.getApplicationContext(), listener, configs);
        }
    }

    public static void destroy() {
        synchronized (LOCK) {
            if (sInstance != null) {
                sInstance.release();
                sInstance = null;
            }
        }
    }

    /**
     * Null before init and after destroy, so callers check isInitialized or the result.
     */
    public static NpcGlobalManager getInstance() {
        return sInstance;
    }

    public static boolean isInitialized() {
        return sInstance != null;
    }

    public void onSceneEnter(ViewGroup world, int placeId) {
        // A null world is ignored, leaving the previous world and NPCs as they were.
        if (world == null) {
            return;
        }
        mWorld = world;
        mNowPlaceId = placeId;

        final String expectedNpc = NpcScheduleManager.npcNameForPlace(placeId);
        // 先清理不该在这里出现的 NPC
        List<String> toRemove = new ArrayList<>(mActive.keySet());
        for (String name : toRemove) {
            if (!name.equals(expectedNpc)) {
                detachNpc(name);
            }
        }

        // A place whose scheduled NPC has no config shows no NPC.
        if (expectedNpc != null && mConfigs.containsKey(expectedNpc)) {
            ensureNpc(expectedNpc, placeId);
        }
    }

    public void onSceneExit() {
        // Every manager is detached but kept. Clearing mWorld makes refreshCurrentScene do nothing
        // until the next onSceneEnter.
        List<String> names = new ArrayList<>(mActive.keySet());
        for (String name : names) {
            detachNpc(name);
        }
        mWorld = null;
    }

    public void refreshCurrentScene() {
        // Useful once the world has been laid out, because ensureNpc skips creation while the
        // world's width or height is 0.
        if (mWorld != null) {
            onSceneEnter(mWorld, mNowPlaceId);
        }
    }

    public void setSeaYOffset(float offsetY) {
        mSeaOffsetY = offsetY;
        // Managers created later pick up mSeaOffsetY in ensureNpc.
        for (NpcScheduleManager mgr : mActive.values()) {
            mgr.setSeaYOffset(offsetY);
        }
    }

    public boolean hasNpcInScene() {
        for (NpcScheduleManager mgr : mActive.values()) {
            if (mgr.isNpcInScene()) {
                return true;
            }
        }
        return false;
    }

    public String getCurrentNpcName() {
        // HashMap order is unspecified, so when more than one NPC is in the scene, which name
        // comes back is not fixed. Null means none is present.
        for (Map.Entry<String, NpcScheduleManager> entry : mActive.entrySet()) {
            if (entry.getValue().isNpcInScene()) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** 返回所有当前在场的 NPC 名。 */
    public List<String> getPresentNpcs() {
        List<String> present = new ArrayList<>();
        for (Map.Entry<String, NpcScheduleManager> entry : mActive.entrySet()) {
            if (entry.getValue().isNpcInScene()) {
                present.add(entry.getKey());
            }
        }
        return present;
    }

    /** 查询指定 NPC 当前是否在场。 */
    public boolean isNpcPresent(String npcName) {
        NpcScheduleManager mgr = mActive.get(npcName);
        return mgr != null && mgr.isNpcInScene();
    }

    /** 获取指定 NPC 的 ImageView，本体不在场景时返回 null。 */
    public ImageView getNpcImageView(String npcName) {
        // Returns null when the name was never ensured, the node is missing or detached, or the
        // node is not an NpcImageViewNode.
        NpcScheduleManager mgr = mActive.get(npcName);
        if (mgr == null) {
            return null;
        }
        NpcScheduleManager.NpcNode node = mgr.getFriendNode();
        if (node == null || !node.isAttached() || !(node instanceof NpcImageViewNode)) {
            return null;
        }
        return ((NpcImageViewNode) node).getImageView();
    }

    /** 返回指定地点排班的 NPC 名。 */
    public List<String> getScheduledNpcs(int placeId) {
        return NpcScheduleManager.npcNamesForPlace(placeId);
    }

    private boolean shouldAppear(String npcName, int placeId) {
        int hour = NpcScheduleManager.currentHour();
        return NpcScheduleManager.placesForNpc(npcName, hour).contains(placeId);
    }

    /**
     * Creates the manager only on first need for this name. On every call it then points the
     * manager at the current place and world and asks it to load that place's NPCs.
     */
    private void ensureNpc(String npcName, int placeId) {
        NpcScheduleManager mgr = mActive.get(npcName);
        if (mgr == null) {
            final NpcConfig cfg = mConfigs.get(npcName);
            if (cfg == null) {
                return;
            }
            // Example: called from onSceneEnter before layout with the world at 0x0, nothing is
            // created or cached, and a later refreshCurrentScene retries.
            if (mWorld == null || mWorld.getWidth() <= 0 || mWorld.getHeight() <= 0) {
                // 世界尚未布局完成
                return;
            }
            // 偏移为 0，视图居中偏移由 NpcImageViewNode 处理
            mgr = new NpcScheduleManager(
                    mWorld.getWidth(), mWorld.getHeight(),
                    0f, 0f,
                    new NpcScheduleManager.NpcNodeProvider() {
                        @Override
                        public NpcScheduleManager.NpcNode createNpc(String name) {
                            // The click handler reports the name the manager passes to createNpc.
                            NpcImageViewNode node = new NpcImageViewNode(mContext, mWorld, name);
                            node.setImageResource(cfg.standResId);
                            node.setIntimacyLevel(cfg.intimacyLevel);
                            node.getImageView().setClickable(true);
                            node.getImageView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mListener != null) {
                                        mListener.onNpcClick(name);
                                    }
                                }
                            });
                            return node;
                        }
                    },
                    mListener
            );
            mActive.put(npcName, mgr);
            // Applies any offset that was set before this NPC's manager existed.
            mgr.setSeaYOffset(mSeaOffsetY);
        }
        // Runs for both new and reused managers, so a manager kept after detach is rebound to the
        // current world, which may be a new ViewGroup.
        mgr.setNowPlaceId(placeId);
        // 重新绑定到当前的 ViewGroup
        mgr.setNodeContainer(mWorld);
        mgr.loadNpcsForPlace(placeId);
    }

    /** 点击指定 NPC 后触发进屋动作。 */
    public void onNpcClick(String npcName) {
        // Names without an active manager are ignored.
        NpcScheduleManager mgr = mActive.get(npcName);
        if (mgr != null) {
            mgr.npcHouseInsideAction();
        }
    }

    /**
     * Only detaches; the manager stays in mActive so ensureNpc can reuse it.
     */
    private void detachNpc(String npcName) {
        NpcScheduleManager mgr = mActive.get(npcName);
        if (mgr != null) {
            mgr.detach();
        }
    }

    /**
     * Configs, listener and sea offset survive, and the next onSceneEnter creates fresh managers.
     */
    public void release() {
        for (NpcScheduleManager mgr : mActive.values()) {
            mgr.release();
        }
        mActive.clear();
        mWorld = null;
    }
}
