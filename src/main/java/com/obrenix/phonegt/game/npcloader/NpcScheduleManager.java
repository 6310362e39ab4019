/*
 * Picks, from an hourly timetable, the one NPC the viewed place shows, and runs that NPC's life
 * there. It spawns the NPC, walks it around, makes it leave when its stay ends and moves it to
 * another place from the same time slot. State is split between one live node, mFriendNode, and a
 * per-NPC map of place and deadline that outlives the node, so an NPC keeps its place and deadline
 * while the player is elsewhere; deadlines are checked again only when a place is loaded. Timers
 * run through a main-looper Handler and motion through ValueAnimators. The cancel helpers stop
 * these before the node is replaced, and the delayed loop checks that it still owns the current
 * node.
 */
package com.obrenix.phonegt.game.npcloader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * NPC 时间表与生命周期管理器
 *
 * 职责：
 * - 根据当前小时和地点，决定显示哪些 NPC
 * - NPC 在地点时的随机走动
 * - 停留时间结束后离场，并按时间表转移到下一个地点
 *
 * 使用方式：
 *   NpcScheduleManager mgr = new NpcScheduleManager(sceneW, sceneH, petW, groundY, provider, listener);
 *   mgr.showNpc(PLACE_NPC_HOUSE_INSIDE);
 */
public class NpcScheduleManager {

    /**
     * A stay on a non-static place lasts this many milliseconds plus a whole number of extra
     * seconds drawn below STAY_TIME_RANDOM_SECONDS, so 40,000 to 179,000 ms.
     */
    private static final long STAY_TIME_MIN = 40_000;
    private static final int STAY_TIME_RANDOM_SECONDS = 140;

    /**
     * All four ratios are fractions of the scene width: a random step covers 16% to 32% of it, the
     * walk band keeps 8% clear of each edge, and walking speed is 12% of the width per second.
     */
    private static final float MIN_MOVE_RATIO = 0.16f;
    private static final float MAX_MOVE_RATIO = 0.32f;
    private static final float EDGE_PADDING_RATIO = 0.08f;
    private static final float MOVE_SPEED_RATIO = 0.12f;
    /**
     * Length of both the walk in from an edge and the walk out.
     */
    private static final long ENTER_EXIT_DURATION_MS = 2200;

    /**
     * Every delayed step (departure, next random move) is posted here, so each runs on the main
     * thread, and removing callbacks from this handler is what cancels them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Random mRandom = new Random();

    /**
     * Positions are relative to the scene centre: the code treats -width/2 and +width/2 as the
     * edges. mPetY is used only as the Y of an NPC inside the house, and mPetWidth as the
     * off-screen margin for entering and leaving.
     */
    private final float mSceneWidth, mSceneHeight, mPetWidth, mPetY;
    private final NpcNodeProvider mNodeProvider;
    private final NpcInteractionListener mInteraction;

    /**
     * The one NPC node currently shown, or null; it is replaced or cleared whenever a different
     * NPC or place is loaded.
     */
    private NpcNode mFriendNode;
    private int mNowPlaceId;
    /**
     * Kept so cancelDeparture can remove the pending departure from the handler.
     */
    private Runnable mDepartRunnable;
    private Runnable mRandomMoveRunnable;
    private ValueAnimator mMoveAnimator;
    /**
     * Enter and depart animators are held so cancelSceneAnimators can stop them, and each clears
     * its own field when it ends.
     */
    private ValueAnimator mEnterAnimator;
    private ValueAnimator mDepartAnimator;
    /**
     * Added to the base sea Y when an NPC is placed at the sea place; it is read at spawn and
     * entry time, so set it before showing NPCs there.
     */
    private float mSeaOffsetY;
    /**
     * True while the self-reposting random-move loop is active; loadNpcsForPlace uses it to avoid
     * starting a second loop for a node it re-adds.
     */
    private boolean mIsRandomMoving;

    /**
     * Keyed by NPC name, it records where each NPC is and when it should leave; it is created
     * lazily, kept after the node goes away and cleared only by release.
     */
    private Map<String, NpcState> mNpcStates;

    /** NPC 地点状态 */
    private static final class NpcState {
        /**
         * departureTime is epoch millis, and 0 marks a static place where the NPC never leaves on
         * its own. Both fields are rewritten in place by advanceNpcToNextPlace.
         */
        int placeId;
        long departureTime;
        NpcState(int placeId, long departureTime) {
            this.placeId = placeId;
            this.departureTime = departureTime;
        }
    }

    // 地点 ID 常量
    public static final int PLACE_FOGPORT_TOWN_1 = 1;
    public static final int PLACE_FOGPORT_TOWN_2 = 2;
    public static final int PLACE_FOGPORT_TOWN_3 = 3;
    public static final int PLACE_FOGPORT_TOWN_4 = 4;
    public static final int PLACE_FOGPORT_TOWN_SEA = 5;
    public static final int PLACE_NPC_HOUSE_INSIDE = 6;

    public static final String NPC_MIEMIE = "miemie";
    public static final String NPC_TUNZI = "tunzi";
    public static final String NPC_MILO = "milo";

    /**
     * Order matters: when more than one NPC is scheduled at a place, npcNameForPlace picks the
     * first in this list.
     */
    private static final List<String> ALL_NPCS = Arrays.asList(NPC_MIEMIE, NPC_TUNZI, NPC_MILO);

    /**
     * Slots are start-inclusive, end-exclusive hours and do not wrap past midnight, and an hour
     * outside every slot of an NPC means it is nowhere. For example, at hour 17 place 4 is listed
     * for both tunzi (17–18) and milo (17–19), and tunzi wins by list order.
     */
    private static final Map<String, List<TimeSlot>> SCHEDULE = new HashMap<>();
    static {
        SCHEDULE.put(NPC_MIEMIE, Arrays.asList(
                new TimeSlot(6, 10, PLACE_FOGPORT_TOWN_1, PLACE_FOGPORT_TOWN_2, PLACE_FOGPORT_TOWN_3),
                new TimeSlot(10, 12, PLACE_FOGPORT_TOWN_1),
                new TimeSlot(12, 14, PLACE_NPC_HOUSE_INSIDE),
                new TimeSlot(14, 17, PLACE_FOGPORT_TOWN_1, PLACE_FOGPORT_TOWN_2, PLACE_FOGPORT_TOWN_3),
                new TimeSlot(17, 20, PLACE_NPC_HOUSE_INSIDE)
        ));
        SCHEDULE.put(NPC_TUNZI, Arrays.asList(
                new TimeSlot(8, 11, PLACE_FOGPORT_TOWN_4, PLACE_FOGPORT_TOWN_1, PLACE_FOGPORT_TOWN_3),
                new TimeSlot(11, 14, PLACE_FOGPORT_TOWN_3),
                new TimeSlot(14, 17, PLACE_FOGPORT_TOWN_SEA, PLACE_FOGPORT_TOWN_4),
                new TimeSlot(17, 18, PLACE_FOGPORT_TOWN_4)
        ));
        SCHEDULE.put(NPC_MILO, Arrays.asList(
                new TimeSlot(17, 19, PLACE_FOGPORT_TOWN_4),
                new TimeSlot(19, 22, PLACE_FOGPORT_TOWN_SEA, PLACE_FOGPORT_TOWN_4)
        ));
    }

    // ==================== 构造 ====================

    public NpcScheduleManager(float sceneWidth, float sceneHeight, float petWidth,
                              float petY, NpcNodeProvider nodeProvider,
                              NpcInteractionListener interaction) {
        // The scene and pet sizes are final, so every later position is computed from the values
        // passed here.
        this.mSceneWidth = sceneWidth;
        this.mSceneHeight = sceneHeight;
        this.mPetWidth = petWidth;
        this.mPetY = petY;
        this.mNodeProvider = nodeProvider;
        this.mInteraction = interaction;
    }

    // ==================== 核心操作 ====================

    public void setNowPlaceId(int placeId) {
        this.mNowPlaceId = placeId;
    }

    /** 初始进入时显示 NPC */
    public void showNpc(int placeId) {
        // The place is stored first because entry and advancing read mNowPlaceId to choose the end
        // point, the Y and whether to spawn.
        setNowPlaceId(placeId);
        loadNpcsForPlace(placeId);
    }

    /** 获取当前地点 ID */
    public int getNowPlaceId() {
        return mNowPlaceId;
    }

    /** 设置海边地点的 Y 坐标偏移 */
    public void setSeaYOffset(float offsetY) {
        this.mSeaOffsetY = offsetY;
    }

    /** 获取当前 NPC 节点 */
    public NpcNode getFriendNode() {
        return mFriendNode;
    }

    /** 当前是否有 NPC 在场景中 */
    public boolean isNpcInScene() {
        // A node can be held but detached, for example after detach(), so both checks are needed.
        return mFriendNode != null && mFriendNode.isAttached();
    }

    /** 更新当前 NPC 所在的容器 */
    public void setNodeContainer(android.view.ViewGroup container) {
        // With no node shown this does nothing; a node created later is not given this container
        // here.
        if (mFriendNode != null) {
            mFriendNode.setContainer(container);
        }
    }

    // ==================== 时间表查询 ====================

    public static int currentHour() {
        // Hour 0–23 in the device's default time zone, read fresh on every schedule query.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Returns a new mutable list of the places in the first slot that holds the hour, or an empty
     * list for an unknown name or an hour no slot covers. For example, miemie at hour 11 gives [1]
     * and at hour 21 gives [].
     */
    public static List<Integer> placesForNpc(String npcName, int hour) {
        List<TimeSlot> slots = SCHEDULE.get(npcName);
        if (slots != null) {
            for (TimeSlot slot : slots) {
                if (slot.contains(hour)) {
                    List<Integer> places = new ArrayList<>(slot.placeIds.length);
                    for (int p : slot.placeIds) places.add(p);
                    return places;
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * Only the first scheduled NPC in ALL_NPCS order is returned, or null if none, so the manager
     * shows at most one NPC per place.
     */
    public static String npcNameForPlace(int placeId) {
        int hour = currentHour();
        for (String npc : ALL_NPCS) {
            if (placesForNpc(npc, hour).contains(placeId)) return npc;
        }
        return null;
    }

    /**
     * Same test as npcNameForPlace but collects every match, for example [tunzi, milo] for place 4
     * at hour 17.
     */
    public static List<String> npcNamesForPlace(int placeId) {
        List<String> result = new ArrayList<>();
        int hour = currentHour();
        for (String npc : ALL_NPCS) {
            if (placesForNpc(npc, hour).contains(placeId)) result.add(npc);
        }
        return result;
    }

    /**
     * Uses the current hour, so the answer can change across an hour boundary.
     */
    public static boolean isNpcScheduledHere(String npcName, int placeId) {
        return placesForNpc(npcName, currentHour()).contains(placeId);
    }

    // ==================== 显示 / 隐藏 ====================

    public void loadNpcsForPlace(int placeId) {
        String npcName = npcNameForPlace(placeId);
        // An existing node is either re-shown unchanged or torn down before anything new is
        // created.
        if (mFriendNode != null) {
            String currentName = mFriendNode.getNpcName();
            NpcState state = mNpcStates != null ? mNpcStates.get(currentName) : null;
            int nodePlaceId = state != null ? state.placeId : -1;

            // The same NPC is still recorded at this place, so the kept node is re-added and its
            // departure timer restarts from the stored deadline. A passed deadline makes it leave
            // at once, and wandering restarts only if no loop is running and the place is not
            // static.
            if (currentName.equals(npcName) && nodePlaceId == placeId) {
                mFriendNode.addToScene();
                resumeNpcDeparture(currentName);
                if (!isStaticPlace(placeId) && !mIsRandomMoving) npcRandomMove();
                return;
            }
            // Cancelling before removal stops timers and animators that would otherwise still move
            // or depart the old node.
            cancelAllActions();
            mFriendNode.removeFromScene();
            mFriendNode = null;
        }

        // No NPC is scheduled here this hour, so the place stays empty.
        if (npcName == null) return;
        if (mNpcStates == null) mNpcStates = new HashMap<>();
        NpcState state = mNpcStates.get(npcName);

        // No record yet, so the NPC is spawned here with a fresh deadline.
        if (state == null) {
            spawnNpcAtPlace(placeId, npcName);
            return;
        }
        // The NPC is recorded at another place, so it is not shown here even though the timetable
        // allows this place.
        if (state.placeId != placeId) return;
        // A zero deadline (static place) or one still in the future spawns the NPC afresh. A
        // passed deadline moves it on without showing it here, unless the next place picked is
        // this one.
        if (state.departureTime <= 0 || state.departureTime > System.currentTimeMillis()) {
            spawnNpcAtPlace(placeId, npcName);
        } else {
            advanceNpcToNextPlace(npcName);
        }
    }

    private void spawnNpcAtPlace(int placeId, String npcName) {
        // Every spawn creates a new node through the provider.
        mFriendNode = mNodeProvider.createNpc(npcName);
        mFriendNode.addToScene();
        mFriendNode.setZPosition(0.01f);
        float npcY;
        // The sea place uses seaY (height/10 plus the offset); other places use -height/10.
        if (placeId == PLACE_FOGPORT_TOWN_SEA) {
            npcY = seaY();
        } else {
            npcY = -mSceneHeight / 10f;
        }
        mFriendNode.setPosition(mFriendNode.getX(), npcY);

        // Static places store a deadline of 0, so the NPC never departs, wanders or walks in. It
        // is placed at (-width/4, -height/10), or at (width/8, mPetY) inside the house.
        if (isStaticPlace(placeId)) {
            if (mNpcStates == null) mNpcStates = new HashMap<>();
            mNpcStates.put(npcName, new NpcState(placeId, 0));
            mFriendNode.setPosition(-mSceneWidth / 4f, -mSceneHeight / 10f);
            if (placeId == PLACE_NPC_HOUSE_INSIDE) {
                mFriendNode.setPosition(mSceneWidth / 8f, mPetY);
            }
        } else {
            // Example: nextInt returning 20 gives 40,000 + 20,000 = 60,000 ms of stay from now.
            long stayTime = 40_000 + mRandom.nextInt(STAY_TIME_RANDOM_SECONDS) * 1000L;
            long depart = System.currentTimeMillis() + stayTime;
            mNpcStates.put(npcName, new NpcState(placeId, depart));
            mFriendNode.stopAllActions();

            // nextInt(100) below 35 gives a 35% chance to walk in from an edge, which schedules
            // departure only once the walk-in ends. Otherwise the NPC starts wandering where it
            // stands and the departure timer starts now.
            if (mRandom.nextInt(100) < 35) {
                enterFromEdge(mFriendNode, npcName);
            } else {
                npcRandomMove();
                scheduleDeparture(depart);
            }
        }
    }

    /**
     * Cancelling first keeps a single departure runnable pending on this path; nothing is
     * scheduled for static places, whose deadline is 0.
     */
    public void resumeNpcDeparture(String npcName) {
        cancelDeparture();
        NpcState state = mNpcStates != null ? mNpcStates.get(npcName) : null;
        if (state != null && state.departureTime > 0) scheduleDeparture(state.departureTime);
    }

    private void scheduleDeparture(long departureTime) {
        if (mFriendNode == null) return;
        // A deadline already reached departs immediately instead of posting a zero or negative
        // delay.
        long waitMs = departureTime - System.currentTimeMillis();
        if (waitMs <= 0) { departFromScene(); return; }
        mDepartRunnable = new Runnable() {
            @Override public void run() { departFromScene(); }
        };
        mHandler.postDelayed(mDepartRunnable, waitMs);
    }

    // ==================== 出现 / 离场 ====================

    private void enterFromEdge(final NpcNode node, final String npcName) {
        // The NPC starts one pet width beyond the chosen edge, fully off-screen, and decelerates
        // to a quarter of the width in from that side; place 4 always ends at -width/4.
        final boolean fromLeft = mRandom.nextInt(2) == 0;
        float target;
        float endX;
        if (fromLeft) {
            target = -mSceneWidth / 2f - mPetWidth;
        } else {
            target = mSceneWidth / 2f + mPetWidth;
        }
        if (mNowPlaceId == PLACE_FOGPORT_TOWN_4) {
            endX = -mSceneWidth / 4f;
        } else {
            endX = fromLeft ? -mSceneWidth / 4f : mSceneWidth / 4f;
        }
        float targetY;
        if (mNowPlaceId == PLACE_FOGPORT_TOWN_SEA) {
            targetY = seaY();
        } else {
            targetY = node.getY();
        }
        node.setPosition(target, targetY);
        // The sign of scaleX flips the sprite: it is negative whenever the walk heads toward +x,
        // as here when entering from the left, matching departFromScene and the random move.
        node.setScaleX(fromLeft ? -Math.abs(node.getScaleX()) : Math.abs(node.getScaleX()));
        node.startWalkAnimation();

        // The deadline is read before the animation and applied at its end, so the stay counts
        // from spawn, not from arrival.
        final long departureTime = mNpcStates.get(npcName) != null ? mNpcStates.get(npcName).departureTime : 0;
        mEnterAnimator = ValueAnimator.ofFloat(node.getX(), endX);
        mEnterAnimator.setDuration(ENTER_EXIT_DURATION_MS);
        mEnterAnimator.setInterpolator(new DecelerateInterpolator());
        mEnterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator anim) {
                node.setX((float) anim.getAnimatedValue());
            }
        });
        mEnterAnimator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                // Clearing the field first lets cancelSceneAnimators skip an animator that has
                // already finished.
                mEnterAnimator = null;
                node.stopWalkAnimation();
                // Tests the place being viewed when the walk-in ends, not the place it was started
                // for.
                if (!isStaticPlace(mNowPlaceId)) npcRandomMove();
                if (departureTime > 0) scheduleDeparture(departureTime);
            }
        });
        mEnterAnimator.start();
    }

    private void departFromScene() {
        if (mFriendNode == null) return;
        // The name is captured now because the end callback can run after the node field has
        // changed.
        final String npcName = mFriendNode.getNpcName();
        cancelDeparture();
        cancelRandomMove();
        mFriendNode.stopWalkAnimation();

        // The exit side is chosen independently of where the NPC entered. endX is one pet width
        // past that edge, and AccelerateInterpolator makes the NPC speed up as it leaves.
        final boolean toRight = mRandom.nextInt(2) == 0;
        float endX = toRight ? mSceneWidth / 2f + mPetWidth : -mSceneWidth / 2f - mPetWidth;
        mFriendNode.setScaleX(toRight ? -Math.abs(mFriendNode.getScaleX()) : Math.abs(mFriendNode.getScaleX()));
        mFriendNode.startWalkAnimation();

        mDepartAnimator = ValueAnimator.ofFloat(mFriendNode.getX(), endX);
        mDepartAnimator.setDuration(ENTER_EXIT_DURATION_MS);
        mDepartAnimator.setInterpolator(new AccelerateInterpolator());
        mDepartAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator anim) {
                if (mFriendNode != null) mFriendNode.setX((float) anim.getAnimatedValue());
            }
        });
        mDepartAnimator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                mDepartAnimator = null;
                if (mFriendNode != null) mFriendNode.removeFromScene();
                // Listeners are removed before the animator is cancelled, so this runs only when
                // the walk-out completes.
                advanceNpcToNextPlace(npcName);
            }
        });
        mDepartAnimator.start();
    }

    /**
     * Base Y for the sea place, for example height 1000 and offset 20 give 120.
     */
    private float seaY() {
        return mSceneHeight / 10f + mSeaOffsetY;
    }

    /**
     * Chooses at random among the current hour's places, leaving out the one just left when
     * another exists. Tunzi at hour 14 leaving the sea (5) gets [5,4] minus 5, so 4; tunzi at hour
     * 11 has only [3], so it goes back to 3.
     */
    private void advanceNpcToNextPlace(String npcName) {
        List<Integer> places = placesForNpc(npcName, currentHour());
        // With no slot this hour, the NPC's record is dropped, so next time its place is loaded it
        // spawns as new.
        if (places.isEmpty()) {
            if (mNpcStates != null) mNpcStates.remove(npcName);
            mFriendNode = null;
            return;
        }
        NpcState state = mNpcStates != null ? mNpcStates.get(npcName) : null;
        int currentPlaceId = state != null ? state.placeId : -1;
        // Integer.valueOf makes remove delete the value rather than the element at that index.
        List<Integer> others = new ArrayList<>(places);
        others.remove(Integer.valueOf(currentPlaceId));
        if (others.isEmpty()) others = new ArrayList<>(places);
        int nextPlace = others.get(mRandom.nextInt(others.size()));

        // Same range as spawnNpcAtPlace: 40,000 to 179,000 ms from now.
        long stayTime = STAY_TIME_MIN + mRandom.nextInt(STAY_TIME_RANDOM_SECONDS) * 1000L;
        state.placeId = nextPlace;
        state.departureTime = System.currentTimeMillis() + stayTime;

        // The NPC is spawned at once only if the player is viewing the new place. Otherwise only
        // the record moves and the node reference is dropped, and the NPC appears when that place
        // is loaded before its deadline.
        if (mNowPlaceId == nextPlace) {
            spawnNpcAtPlace(nextPlace, npcName);
        } else {
            mFriendNode = null;
        }
    }

    // ==================== NPC 随机走动 ====================

    public void npcRandomMove() {
        if (mFriendNode == null) return;
        // Stopping any earlier loop first keeps one random-move runnable and animator alive.
        cancelRandomMove();

        final float edgePadding = mSceneWidth * EDGE_PADDING_RATIO;
        final float minMoveX = mSceneWidth * MIN_MOVE_RATIO;
        final float maxMoveX = mSceneWidth * MAX_MOVE_RATIO;

        mIsRandomMoving = true;
        // The loop binds to this node; once mFriendNode changes, the next run returns without
        // reposting, which ends the loop.
        final NpcNode npcNode = mFriendNode;

        mRandomMoveRunnable = new Runnable() {
            @Override public void run() {
                if (mFriendNode != npcNode) return;
                // With 8% padding the walk band runs from -0.42·width to +0.42·width. Within half
                // a padding of a bound (beyond ±0.38·width) the NPC is turned back toward the
                // centre.
                float leftBound = -mSceneWidth / 2f + edgePadding;
                float rightBound = mSceneWidth / 2f - edgePadding;
                float currentX = npcNode.getX();
                float moveDistance;
                float direction;

                if (currentX <= leftBound + edgePadding / 2f) {
                    direction = 1f;
                    moveDistance = minMoveX + (maxMoveX - minMoveX) * mRandom.nextFloat();
                } else if (currentX >= rightBound - edgePadding / 2f) {
                    direction = -1f;
                    moveDistance = minMoveX + (maxMoveX - minMoveX) * mRandom.nextFloat();
                } else {
                    // In the middle of the band the direction is a coin flip.
                    moveDistance = minMoveX + (maxMoveX - minMoveX) * mRandom.nextFloat();
                    direction = mRandom.nextInt(2) == 0 ? 1f : -1f;
                }

                float destinationX = currentX + moveDistance * direction;
                // The destination is clamped into the band. For example, width 1000, x=350 and a
                // 250 step to the right ends at 420.
                destinationX = Math.max(leftBound, Math.min(rightBound, destinationX));

                if (direction < 0) {
                    npcNode.setScaleX(Math.abs(npcNode.getScaleX()));
                } else {
                    npcNode.setScaleX(-Math.abs(npcNode.getScaleX()));
                }
                npcNode.startWalkAnimation();

                // Duration uses the unclamped distance at 12% of the width per second. A
                // 0.24·width step takes 2 s, and the 0.16–0.32 range gives about 1.33 to 2.67 s,
                // above the 1 s floor.
                float moveDurationSeconds = Math.max(1f, Math.abs(moveDistance) / (mSceneWidth * MOVE_SPEED_RATIO));
                mMoveAnimator = ValueAnimator.ofFloat(currentX, destinationX);
                mMoveAnimator.setDuration((long) (moveDurationSeconds * 1000));
                mMoveAnimator.setInterpolator(new LinearInterpolator());
                mMoveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override public void onAnimationUpdate(ValueAnimator anim) {
                        npcNode.setX((float) anim.getAnimatedValue());
                    }
                });
                // The end listener also runs on cancel, so a cancelled move leaves this node's
                // walk animation stopped.
                mMoveAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override public void onAnimationEnd(Animator animation) {
                        npcNode.stopWalkAnimation();
                    }
                });
                mMoveAnimator.start();

                // The pause is 3,500 to 5,400 ms in 100 ms steps. The next run is posted after the
                // move time plus this pause, so moves do not overlap.
                long pauseMs = 3500 + mRandom.nextInt(20) * 100L;
                mHandler.postDelayed(this, (long) (moveDurationSeconds * 1000) + pauseMs);
            }
        };
        // The first step runs on a later handler turn, not synchronously.
        mHandler.post(mRandomMoveRunnable);
    }

    // ==================== 撤销 ====================

    private void cancelRandomMove() {
        // Clearing the flag here lets loadNpcsForPlace restart wandering later.
        mIsRandomMoving = false;
        if (mRandomMoveRunnable != null) {
            mHandler.removeCallbacks(mRandomMoveRunnable);
            mRandomMoveRunnable = null;
        }
        if (mMoveAnimator != null) {
            mMoveAnimator.cancel();
            mMoveAnimator = null;
        }
        if (mFriendNode != null) mFriendNode.stopWalkAnimation();
    }

    private void cancelSceneAnimators() {
        // Listeners are removed before cancel so that end callbacks do not fire for a cancelled
        // walk, since they schedule departure, start wandering or advance the NPC.
        if (mEnterAnimator != null) { mEnterAnimator.removeAllListeners(); mEnterAnimator.cancel(); mEnterAnimator = null; }
        if (mDepartAnimator != null) { mDepartAnimator.removeAllListeners(); mDepartAnimator.cancel(); mDepartAnimator = null; }
    }

    private void cancelDeparture() {
        if (mDepartRunnable != null) {
            mHandler.removeCallbacks(mDepartRunnable);
            mDepartRunnable = null;
        }
    }

    /**
     * Stops every timer and animator of the manager plus the node's own actions, but keeps the
     * node and the records.
     */
    private void cancelAllActions() {
        cancelDeparture();
        cancelRandomMove();
        cancelSceneAnimators();
        if (mFriendNode != null) mFriendNode.stopAllActions();
    }

    /**
     * Removes the node from the scene but keeps mFriendNode and mNpcStates. Loading the same place
     * later re-adds this same node with its stored deadline.
     */
    public void detach() {
        cancelDeparture();
        cancelRandomMove();
        cancelSceneAnimators();
        if (mFriendNode != null) {
            mFriendNode.stopAllActions();
            mFriendNode.removeFromScene();
        }
    }

    // ==================== 静态地点判断 ====================

    public boolean isStaticPlace(int placeId) {
        // Places 4 and 6: NPCs there stand still with no deadline.
        return placeId == PLACE_FOGPORT_TOWN_4 || placeId == PLACE_NPC_HOUSE_INSIDE;
    }

    // ==================== NPC 家内点击事件 ====================

    /**
     * NPC 家内点击事件处理
     *
     * 逻辑：
     * 1. 当前 NPC 为咪咪且亲密度 ≥ 1 → 播放开心动作
     * 2. 今天蛋糕未发放 → 随机给予一个蛋糕作为奖励
     * 3. 亲密度不够 → 打招呼提示并播放开心动作
     * 4. 当前 NPC 非咪咪 → 显示另一条提示
     */
    public void npcHouseInsideAction() {
        // Needs both a shown node and a listener.
        if (mFriendNode == null || mInteraction == null) return;

        if (NPC_MIEMIE.equals(mFriendNode.getNpcName())) {
            // Set for miemie in both branches, before any tip is shown.
            mInteraction.setIsOtherTips(true);
            // At intimacy 1 or more the NPC plays its happy animation, and the cake reward follows
            // only if none was given today. With a cake already given, nothing else follows.
            if (mFriendNode.getIntimacyLevel() >= 1) {
                mFriendNode.playHappyAnimation();
                if (!mInteraction.isTodayCakeGiven()) {
                    // 蛋糕未发放 → 给予奖励
                    mInteraction.showTips("npcHouseTips1", new Runnable() {
                        @Override public void run() {
                            mInteraction.showConfirmation("npcHouseTips2", new Runnable() {
                                @Override public void run() {
                                    // A cake is picked at random once the player confirms. An
                                    // empty list ends the chain with no reward and no flag change,
                                    // and declining does nothing because onNo is null.
                                    List<CakeItem> cakes = mInteraction.getCakeList();
                                    final CakeItem randomCake = cakes.isEmpty() ? null
                                            : cakes.get(mRandom.nextInt(cakes.size()));
                                    if (randomCake == null) return;
                                    mInteraction.showBonusAnimation(randomCake.pic, new Runnable() {
                                        @Override public void run() {
                                            // The item is added and the day flagged only after the
                                            // bonus animation finishes; two tips then chain before
                                            // the pet reacts.
                                            mInteraction.addItem(randomCake.titleId, 1);
                                            mInteraction.setTodayCakeGiven(true);
                                            mInteraction.showTips("tickShopTipsFood", new Runnable() {
                                                @Override public void run() {
                                                    mInteraction.showTips(randomCake.title + " +1",
                                                            new Runnable() {
                                                                @Override public void run() {
                                                                    mInteraction.playPetHappyAction();
                                                                }
                                                            });
                                                }
                                            });
                                        }
                                    });
                                }
                            }, null);
                        }
                    });
                }
            } else {
                // 亲密度不够
                mInteraction.showTips("helloTips", null);
                mFriendNode.playHappyAnimation();
            }
        } else {
            // 不是咪咪
            mInteraction.showTips("npcHouseTips3", null);
        }
    }

    // ==================== 生命周期 ====================

    public void release() {
        // Unlike detach, this also drops the node and every stored place and deadline, so each NPC
        // starts fresh.
        cancelAllActions();
        if (mFriendNode != null) {
            mFriendNode.removeFromScene();
            mFriendNode = null;
        }
        if (mNpcStates != null) mNpcStates.clear();
    }

    // ==================== 内部类 ====================

    /** NPC 时间表时段 */
    private static final class TimeSlot {
        final int startHour, endHour;
        final int[] placeIds;
        TimeSlot(int start, int end, int... places) {
            this.startHour = start;
            this.endHour = end;
            this.placeIds = places;
        }
        /**
         * The end hour is excluded, for example TimeSlot(6,10) holds hours 6 through 9.
         */
        boolean contains(int hour) { return hour >= startHour && hour < endHour; }
    }

    /** NPC 节点抽象 */
    public interface NpcNode {
        /**
         * Coordinates are scene-centred, as the bounds in npcRandomMove and the edge positions in
         * enterFromEdge assume.
         */
        float getX();
        float getY();
        void setX(float x);
        void setPosition(float x, float y);
        void setScaleX(float scale);
        float getScaleX();
        void startWalkAnimation();
        void stopWalkAnimation();
        void stopAllActions();
        void setZPosition(float z);
        void addToScene();
        void removeFromScene();
        boolean isAttached();
        /**
         * Used as the key into mNpcStates and compared with timetable names, so it should match
         * the name given to createNpc.
         */
        String getNpcName();
        void playHappyAnimation();
        int getIntimacyLevel();
        /** 更新精灵所在的容器 */
        default void setContainer(android.view.ViewGroup container) {}
    }

    /** NPC 节点创建工厂 */
    public interface NpcNodeProvider {
        /**
         * Called on every spawn, so each appearance gets a new node.
         */
        NpcNode createNpc(String npcName);
    }

    /**
     * NPC 点击交互 UI 回调
     * 由外部实现，处理蛋糕奖励等交互
     */
    public interface NpcInteractionListener {
        /** 点击 NPC 时触发 */
        default void onNpcClick(String npcName) {}

        /** 获取蛋糕列表 */
        List<CakeItem> getCakeList();

        /** 检查今天蛋糕是否已发放 */
        boolean isTodayCakeGiven();

        /** 标记今天蛋糕已发放 */
        void setTodayCakeGiven(boolean given);

        /** 添加物品到背包 */
        void addItem(String titleId, int count);

        /** 显示礼包动画 */
        void showBonusAnimation(String pic, Runnable onFinish);

        /** 显示提示框 */
        void showTips(String tipsId, Runnable onHidden);

        /** 显示二次确认框 */
        void showConfirmation(String tipsId, Runnable onYes, Runnable onNo);

        /** 弹窗是否正在显示 */
        boolean isOtherTips();

        /** 设置弹窗显示状态 */
        void setIsOtherTips(boolean isOtherTips);

        /** 宠物播放开心动作 */
        void playPetHappyAction();
    }

    /** 蛋糕数据 */
    public static class CakeItem {
        /**
         * pic feeds the bonus animation, titleId the item added and title the "+1" tip text.
         */
        public final String pic, titleId, title;
        public CakeItem(String pic, String titleId, String title) {
            this.pic = pic;
            this.titleId = titleId;
            this.title = title;
        }
    }
}
