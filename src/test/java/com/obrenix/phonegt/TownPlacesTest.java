/*
 * Drives the pet game's outing scenes under Robolectric. Each test opens the pet page and reaches
 * a place by posting a list pick or calling the scene host. It then waits for the host's current
 * scene to become the expected class, checks views or game data, and renders a screenshot. Every
 * test starts with openPetPage, which stores the PetFragment that look, listFragment and the
 * rootView lookups use. Waiting is done in runUntil, which alternately advances the main looper's
 * clock and sleeps so scene threads can run; arrive builds on it. Game state is set directly
 * through GameDBManager, DataProvider and FishPondRepository before a scene opens, and is read
 * back the same way to confirm that an action took effect.
 */
package com.obrenix.phonegt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.pet.ui.PetSceneBase;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.Plant;
import com.obrenix.phonegt.custom.DialogView;
import com.obrenix.phonegt.custom.PlantView;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.WeatherManager;
import com.obrenix.phonegt.game.CarpenterGoodsFragment;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.game.pond.Fish;
import com.obrenix.phonegt.game.pond.FishPond;
import com.obrenix.phonegt.game.pond.FishPondCanvasView;
import com.obrenix.phonegt.game.pond.FishPondRepository;
import com.obrenix.phonegt.scene.CarShopScene4;
import com.obrenix.phonegt.scene.ListSceneHost;
import com.obrenix.phonegt.scene.CarShopScene12;
import com.obrenix.phonegt.scene.CarShopScene8;
import com.obrenix.phonegt.scene.CarShopScene9;
import com.obrenix.phonegt.scene.CourtyardPetScene;
import com.obrenix.phonegt.scene.CourtyardScene;
import com.obrenix.phonegt.scene.EggTicketScene;
import com.obrenix.phonegt.scene.FeedScene;
import com.obrenix.phonegt.scene.FishPondScene;
import com.obrenix.phonegt.scene.FishingScene;
import com.obrenix.phonegt.scene.HarvestTask;
import com.obrenix.phonegt.scene.PetCarShopScene;
import com.obrenix.phonegt.scene.PetHomeScene4;
import com.obrenix.phonegt.scene.PetInfoCallback;
import com.obrenix.phonegt.scene.RiverScene;
import com.obrenix.phonegt.scene.SceneCarShop3;
import com.obrenix.phonegt.scene.SceneCourtyard;
import com.obrenix.phonegt.scene.SceneEgypt;
import com.obrenix.phonegt.scene.SceneFriendHome;
import com.obrenix.phonegt.scene.SceneRestaurant;
import com.obrenix.phonegt.scene.StairPlaceScene;
import com.obrenix.phonegt.scene.StairPlaceScene2;
import com.obrenix.phonegt.setting.PetInfoActivity;
import com.obrenix.phonegt.util.PetGameUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import pet.dispatch.SceneHandler;

/**
 * Going out, part 1: the yard, the pond, the river and the town's shops, reached from the pet page the way
 * its lists do (a list pick posts the page's code with the picked entry to PetFragment) or through the
 * SceneHandler calls the scenes make; each shows its layout and one action works.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TownPlacesTest {
    @Rule
    public final Midday midday = new Midday();

    /**
     * Set only by openPetPage. look, listFragment and the tests that read rootView all dereference
     * it, so each test must call openPetPage before using them.
     */
    private PetFragment pet;

    /**
     * Builds the pet screen with GameScreenTest.createPet and finds the fragment by its
     * "PetFragment" tag. It returns that fragment's sceneController, the host whose target field
     * the tests poll to see which scene is showing.
     */
    private SceneHandler openPetPage() {
        PetInfoActivity activity = GameScreenTest.createPet();
        this.pet = (PetFragment) activity.getSupportFragmentManager().findFragmentByTag("PetFragment");
        return this.pet.sceneController;
    }

    /** A list row picked as ListFragment's pages send it: the page's event code with that page's entry. */
    private static void pick(int page, int menuId) {
        // The loop has no break, so if a page lists the same menuId twice, the last matching entry
        // is the one posted.
        Contact entry = null;
        Contact list = DataProvider.getInstance().getDataByType(page);
        if (list != null && list.getSubMenus() != null) {
            for (Contact c : list.getSubMenus()) {
                if (c.getMenuId() == menuId) {
                    entry = c;
                }
            }
        }
        // When the page has no list or no such entry, a bare Contact carrying only the menuId is
        // posted instead, so handlers that read only the id still see the pick.
        if (entry == null) {
            entry = new Contact();
            entry.setMenuId(menuId);
        }
        // Idling the main looper runs the event's handlers before pick returns. Scene changes
        // those handlers start may still need arrive or runUntil to finish.
        AppUtils.postEvent(new MessageEvent(page, entry));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock and the scenes' animation threads run until done holds (or the time is up). */
    private static void runUntil(BooleanSupplier done, long millis) throws InterruptedException {
        // The deadline is wall-clock time. runUntil returns quietly on timeout, so each caller
        // asserts the condition again afterwards.
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round moves the looper clock 100 ms but sleeps only 20 ms of real time, so
            // looper time runs ahead of real time. A wait like runUntil(() -> false, 1000) makes
            // at most 50 rounds and so advances the looper by at most 5 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Waits until the host shows the place (after the walk out, VisitHomeScene, where there is one). */
    private PetSceneBase arrive(SceneHandler h, Class<?> place) throws InterruptedException {
        // Polls h.target for up to 8 s. On failure the assertion message names the scene that was
        // showing instead, and the cast below needs the place to be a PetSceneBase.
        runUntil(() -> place.isInstance(h.target), 8000);
        assertTrue("arrived at " + place.getSimpleName() + ", not " + h.target, place.isInstance(h.target));
        return (PetSceneBase) h.target;
    }

    private void look(String name) throws Exception {
        // Renders the whole pet page, not just the scene, under a name prefixed "town_"; for
        // example, look("river") gives "town_river".
        Screenshots.render(this.pet.getView(), "town_" + name);
    }

    /**
     * The watering can (page 16, entry 1201) opens the courtyard with its four beds. The barn then
     * leads to CourtyardScene, and the host's openContactScene and openGuideScene move on to the
     * trough and the harvest task, each awaited before the next step.
     */
    @Test
    public void yardPlacesOpenFromTheBackpackListAndTheCourtyard() throws Exception {
        SceneHandler h = openPetPage();
        pick(16, 1201);
        SceneCourtyard courtyard = (SceneCourtyard) arrive(h, SceneCourtyard.class);
        assertEquals("four plant beds", 4, courtyard.plantViews.size());
        assertNotNull(courtyard.plantViews.get(0).getPlant());
        look("courtyard");

        // The barn in the courtyard leads to the animals' yard.
        courtyard.shopImage.performClick();
        arrive(h, CourtyardScene.class);
        look("barn");

        h.openContactScene(null);
        arrive(h, CourtyardPetScene.class);
        look("trough");

        h.openGuideScene();
        arrive(h, HarvestTask.class);
        look("harvest");
    }

    /**
     * The tree farm and the pond are marked built first, because the pond scene is checked for a
     * built pond. The feed button then leads to the tree farm, openDecorScene(0) comes back to the
     * pond, and tapping the ripple view enters FeedScene.
     */
    @Test
    public void pondLeadsToTheTreeFarmAndThePondInside() throws Exception {
        SceneHandler h = openPetPage();
        build(2124, 2125);
        pick(16, 1209);
        FishPondScene pond = (FishPondScene) arrive(h, FishPondScene.class);
        assertTrue("the built pond shows", pond.hasFishPond && pond.rippleView.getVisibility() == View.VISIBLE);
        look("fishpond");

        pond.feedButton.performClick();
        SceneEgypt trees = (SceneEgypt) arrive(h, SceneEgypt.class);
        assertNotNull("the tree farm's own views", trees.topTreeImage);
        look("treefarm");

        h.openDecorScene(0);
        pond = (FishPondScene) arrive(h, FishPondScene.class);
        pond.rippleView.performClick();
        arrive(h, FeedScene.class);
        look("pond_inside");
    }

    /** Buildings as the carpenter puts them up (entries of the carpenter list: 2124 tree farm, 2125 pond). */
    private static void build(int... menuIds) {
        // Marks entries as built by setting their amount to 1, the same as setBuilt(1, ...); ids
        // that are not in the list are ignored.
        Contact carpenter = GameDBManager.getInstance().getCarpenterContact();
        for (Contact c : carpenter.getSubMenus()) {
            for (int id : menuIds) {
                if (c.getMenuId() == id) {
                    c.setAmount(1);
                }
            }
        }
        // The edited list is written back whole with setCarpenterContact.
        GameDBManager.getInstance().setCarpenterContact(carpenter);
    }

    /**
     * Sets up the net flag and one fish in the backpack, then opens the pond's FeedScene through
     * onFishPondAction(0). Release and catch are each checked on both sides: the backpack amount
     * and the pond's adult count.
     */
    @Test
    public void aFishReleasedIntoThePondIsCaughtBackWithTheNet() throws Exception {
        SceneHandler h = openPetPage();
        // A player who bought the net and has one fish in the backpack.
        FishPondRepository.getInstance(PetApplication.instance).data.edit().putBoolean("CATCH_NET", true).commit();
        Contact crops = DataProvider.getInstance().getDataByType(34);
        Contact fish = null;
        // Takes the first entry of the crops list (page 34) that PetGameUtils.isFishMenu accepts;
        // the null check skips any later fish entries.
        for (Contact c : crops.getSubMenus()) {
            if (fish == null && PetGameUtils.isFishMenu(c.getMenuId())) {
                fish = c;
            }
        }
        // Setting the amount and saving the crops list puts exactly one fish in the backpack.
        // After release, the expected counts are therefore 0 in the backpack and 1 adult in the
        // pond.
        fish.setAmount(1);
        GameDBManager.getInstance().setCropsContact(crops);
        int fishId = fish.getMenuId();

        h.onFishPondAction(0);
        FeedScene scene = (FeedScene) arrive(h, FeedScene.class);
        FishPondCanvasView view = scene.pondView;
        // Waits for layout so that the width and height passed to surfaceChanged below are real
        // sizes rather than 0.
        runUntil(() -> view.getWidth() > 0, 3000);
        // Robolectric has no surfaces: the view gets the callbacks a device gives it once shown.
        view.surfaceCreated(view.getHolder());
        view.surfaceChanged(view.getHolder(), 0, view.getWidth(), view.getHeight());

        // Released from the backpack (list 58) into the pond.
        pick(58, fishId);
        assertEquals(0, amountOf(fishId));
        assertEquals(1, adultsOf(fishId));
        assertEquals(1, view.fishes.size());

        // Catch mode makes the next tap a catch attempt. Its result is awaited below, for up to 15
        // s, rather than checked right after the tap.
        view.setCatchMode(true);
        // The tap lands where the fish is: the render thread moves fish only under the view's lock.
        synchronized (view.lock) {
            // The position read and the ACTION_DOWN dispatch both happen inside the block, so the
            // coordinates are still current when the view handles the tap.
            Fish target = (Fish) view.fishes.get(0);
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, target.x, target.y, 0));
        }
        runUntil(() -> amountOf(fishId) == 1, 15000);
        assertEquals("the catch is in the backpack", 1, amountOf(fishId));
        assertEquals("and out of the pond", 0, adultsOf(fishId));
        assertTrue(view.fishes.isEmpty());
        // Ends the surface lifecycle that the manual surfaceCreated call started.
        view.surfaceDestroyed(view.getHolder());
    }

    private static int amountOf(int menuId) {
        // Reads the current amount from the crops list (page 34). A return of -1 means the menuId
        // is not in that list, which keeps it apart from an amount of 0.
        for (Contact c : DataProvider.getInstance().getDataByType(34).getSubMenus()) {
            if (c.getMenuId() == menuId) {
                return c.getAmount();
            }
        }
        return -1;
    }

    private static int adultsOf(int fishType) {
        // loadPonds returns a raw List, and null is treated as no ponds. The first pond whose
        // fishType matches gives its adultCount; if none matches, the result is 0.
        java.util.List ponds = FishPondRepository.getInstance(PetApplication.instance).loadPonds();
        for (Object p : ponds == null ? java.util.Collections.emptyList() : ponds) {
            if (((FishPond) p).fishType == fishType) {
                return ((FishPond) p).adultCount;
            }
        }
        return 0;
    }

    /**
     * The fishing rod (page 16, entry 1206) opens the river, and openSceneById(419) moves from
     * there to the fishing scene.
     */
    @Test
    public void riverAndFishingOpenFromTheBackpackList() throws Exception {
        SceneHandler h = openPetPage();
        pick(16, 1206);
        RiverScene river = (RiverScene) arrive(h, RiverScene.class);
        assertNotNull(river.rodButton);
        look("river");

        h.openSceneById(419);
        arrive(h, FishingScene.class);
        look("fishing");
    }

    /**
     * Covers the river with and without a rod. The river is first reached from the outings list
     * (page 5, entry 415) with the rod off. The rod pick is then posted while the river is still
     * showing, and the same RiverScene instance is checked for the rod button.
     */
    @Test
    public void fishingAtTheRiverTakesARodAndRunsFromCastToBite() throws Exception {
        // The fishing game redraws every frame: frames 16 ms apart, as on a device, that come as
        // the clock moves on (an idle looper doesn't chase the frames).
        ShadowChoreographer.setPaused(true);
        // Each 100 ms step that runUntil gives the looper therefore delivers about six 16 ms
        // frames.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        SceneHandler h = openPetPage();
        // Without a rod the river shows neither the rod nor the bag.
        GameDBManager.getInstance().setFishingRod(false);
        pick(5, 415);
        RiverScene river = (RiverScene) arrive(h, RiverScene.class);
        // declineTheContest does nothing when no dialog is shown, so the test runs the same way on
        // any day.
        declineTheContest(river);
        assertEquals("no rod, no rod button", View.GONE, river.rodButton.getVisibility());
        assertNotEquals("no bite, no bag", View.VISIBLE, river.bagButton.getVisibility());

        // With a rod, the rod from the backpack (1206) shows the rod button.
        GameDBManager.getInstance().setFishingRod(true);
        pick(16, 1206);
        assertEquals(View.VISIBLE, river.rodButton.getVisibility());
        assertNotEquals(View.VISIBLE, river.bagButton.getVisibility());

        // A cast plays the rod's frames until a fish bites (5 to 9 s), then the bag shows.
        river.rodButton.performClick();
        // The rod's image becoming an AnimationDrawable shows that the cast started.
        assertTrue(river.rodButton.getDrawable() instanceof AnimationDrawable);
        // The 15 s limit is real time, well past the 9 s longest bite.
        runUntil(() -> river.bagButton.getVisibility() == View.VISIBLE, 15000);
        assertEquals("a bite shows the bag", View.VISIBLE, river.bagButton.getVisibility());
        look("river_bite");

        // The bag opens the fishing game over the scene; left alone, the fish gets away.
        river.bagButton.performClick();
        // Idling after the tap lets the fishing game's view be added and attached before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the fishing game's halves", river.fishingView.findViewById(R.id.fish_l));
        assertTrue(river.fishingView.isAttachedToWindow());
        look("river_fishing_game");
        // Waits up to 15 s for sceneState to become a PetInfoCallback, the state the assertion
        // below reads as the rod at rest.
        runUntil(() -> river.sceneState instanceof PetInfoCallback, 15000);
        assertTrue("the rod is back at rest", river.sceneState instanceof PetInfoCallback);
    }

    /** On a Saturday the river first asks about the fishing contest: the player declines. */
    private static void declineTheContest(RiverScene river) {
        // Scans the scene root's children for a DialogView and taps its cancel view. It returns
        // after the first dialog, and when no dialog is present nothing is clicked.
        for (int i = 0; i < river.sceneRoot.getChildCount(); i++) {
            if (river.sceneRoot.getChildAt(i) instanceof DialogView) {
                ((DialogView) river.sceneRoot.getChildAt(i)).findViewById(R.id.canceltv).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }

    /**
     * On a day set to no weather, an empty bed gets seed 801, is watered, is aged past its growth
     * time and is harvested. Each status change is awaited rather than checked at once.
     */
    @Test
    public void aSeedWateredOnADryDayGrowsAndIsHarvested() throws Exception {
        SceneHandler h = openPetPage();
        WeatherManager.weather = WeatherManager.WEATHER_NONE;
        pick(16, 1201);
        SceneCourtyard yard = (SceneCourtyard) arrive(h, SceneCourtyard.class);
        PlantView bed = null;
        for (PlantView v : yard.plantViews) {
            // A free bed is a visible PlantView whose plant id is 0 or less; the first such bed is
            // used.
            if (bed == null && v.getVisibility() == View.VISIBLE && v.getPlant().getPlantID() <= 0) {
                bed = v;
            }
        }
        assertNotNull("an empty bed", bed);
        // Clicking selects this bed, so the seed pick below goes into it.
        bed.performClick();
        // A seed from the seed list (17) goes into the selected bed; on a dry day it needs water.
        pick(17, 801);
        Plant plant = bed.getPlant();
        // The status numbers as this test reads them are 0 for needs water, 1 for watered and 3
        // for ripe.
        assertEquals(801, plant.getPlantID());
        assertEquals("needs water", 0, plant.getStatus());

        // The watering can (backpack 1201) waters it: the can plays over the bed, then it grows.
        pick(16, 1201);
        runUntil(() -> plant.getStatus() == 1, 5000);
        assertEquals("watered", 1, plant.getStatus());

        // Ripe after its 220 s (the game counts them on the wall clock: watered 221 s ago), the crop is
        // picked into the crops.
        int before = amountOf(700);
        // Moving the pass time back 221000 ms means 221 s have passed since watering, one second
        // past the 220 s growth time.
        plant.setPassTime(plant.getPassTime() - 221000L);
        runUntil(() -> plant.getStatus() == 3, 5000);
        assertEquals("ripe", 3, plant.getStatus());
        // Tapping the bed's frame view picks the ripe crop, which is counted under crops entry
        // 700.
        bed.getFrameView().performClick();
        runUntil(() -> amountOf(700) == before + 1, 5000);
        assertEquals("harvested", before + 1, amountOf(700));
    }

    /**
     * Starts with neither the barn (2120) nor the pond (2125) built, and with ample money, wood,
     * stone and gear. Each building is then put up at the carpenter's, and the scene that needs it
     * is checked: the barn door in CourtyardScene and the pond in FishPondScene.
     */
    @Test
    public void theCarpenterBuildsTheBarnAndThePondAndBothOpen() throws Exception {
        SceneHandler h = openPetPage();
        setBuilt(0, 2120, 2125);
        GameDBManager.getInstance().saveMoney(100000);
        GameDBManager.getInstance().setWood(100);
        GameDBManager.getInstance().setStone(100);
        GameDBManager.getInstance().setGear(100);

        // No barn yet: the barn yard shows no barn door.
        pick(16, 1201);
        ((SceneCourtyard) arrive(h, SceneCourtyard.class)).shopImage.performClick();
        CourtyardScene barnYard = (CourtyardScene) arrive(h, CourtyardScene.class);
        // assertNotEquals accepts both INVISIBLE and GONE for the missing door.
        assertNotEquals("no barn door before the barn", View.VISIBLE, barnYard.rightButton.getVisibility());

        // The carpenter's house (outing 417) opens the carpenter's list, where the barn is built.
        buildAtTheCarpenter(h, 2120);
        assertTrue("the barn stands", GameDBManager.getInstance().hasBarn());

        // The barn door now shows and opens the barn with its trough.
        pick(16, 1201);
        ((SceneCourtyard) arrive(h, SceneCourtyard.class)).shopImage.performClick();
        barnYard = (CourtyardScene) arrive(h, CourtyardScene.class);
        assertEquals(View.VISIBLE, barnYard.rightButton.getVisibility());
        barnYard.rightButton.performClick();
        arrive(h, CourtyardPetScene.class);
        look("barn_inside");

        // Back at the carpenter's the pond is built; it shows and opens the pond inside.
        buildAtTheCarpenter(h, 2125);
        pick(16, 1209);
        FishPondScene pond = (FishPondScene) arrive(h, FishPondScene.class);
        assertTrue(pond.hasFishPond);
        pond.rippleView.performClick();
        arrive(h, FeedScene.class);
    }

    private ListFragment listFragment() {
        // Returns null while the list is not shown, which is why callers check for null before
        // using the result.
        return (ListFragment) this.pet.getActivity().getSupportFragmentManager().findFragmentByTag("ListFragment");
    }

    /**
     * Walks to the carpenter's house, taps the building's row in the list it opens, then buy on the
     * goods page: the list closes and the carpenter goes to work.
     */
    private void buildAtTheCarpenter(SceneHandler h, int menuId) throws Exception {
        // Outing 417 leads to the carpenter's house. Once the pet is there, the test waits for the
        // list fragment to exist and be resumed before reading it.
        pick(5, 417);
        arrive(h, SceneFriendHome.class);
        runUntil(() -> listFragment() != null && listFragment().isResumed(), 3000);
        ListFragment list = listFragment();
        // Page 45 is the carpenter's list, the page whose rows are the buildings.
        assertEquals("the carpenter's list", 45, list.currentPage);
        look("carpenter");
        // Each matching row is built with the adapter's getView and clicked, with its position
        // also passed as the id. The loop does not stop at the first match.
        for (int i = 0; i < list.menuAdapter.getCount(); i++) {
            if (((Contact) list.menuAdapter.getItem(i)).getMenuId() == menuId) {
                View row = list.menuAdapter.getView(i, null, list.listView);
                list.listView.performItemClick(row, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The goods page is looked up by its fragment tag only after idling, once the row click's
        // work has run.
        CarpenterGoodsFragment goods = (CarpenterGoodsFragment) this.pet.getActivity().getSupportFragmentManager()
                .findFragmentByTag("CarpenterGoodsFragment");
        assertNotNull("the goods page of " + menuId, goods);
        goods.buyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // findFragmentByTag returning null means the list fragment has been removed.
        assertTrue("the list closes", listFragment() == null);
    }

    /** Sets the carpenter's buildings (entries of the carpenter list) to built (1) or not (0). */
    private static void setBuilt(int amount, int... menuIds) {
        // Works like build but takes any amount; for example, setBuilt(0, 2120, 2125) unbuilds the
        // barn and the pond.
        Contact carpenter = GameDBManager.getInstance().getCarpenterContact();
        for (Contact c : carpenter.getSubMenus()) {
            for (int id : menuIds) {
                if (c.getMenuId() == id) {
                    c.setAmount(amount);
                }
            }
        }
        GameDBManager.getInstance().setCarpenterContact(carpenter);
    }

    /**
     * Opens the square (outing 418) and then the ice-cream friend's place (page 54, entry 904).
     * The same pick again brings the truck offer, and an egg given through page 55, entry 709,
     * raises friend 10007's favour.
     */
    @Test
    public void townSquareAndTheIceCreamFriend() throws Exception {
        SceneHandler h = openPetPage();
        pick(5, 418);
        arrive(h, StairPlaceScene.class);
        look("square");

        pick(54, 904);
        StairPlaceScene2 icecream = (StairPlaceScene2) arrive(h, StairPlaceScene2.class);
        look("icecream");
        // Asked again, the friend offers the ice-cream truck (at its price: the purchase stays a choice).
        pick(54, 904);
        // The offer is a DialogView among the container's children, awaited for up to 6 s.
        runUntil(() -> truckOffer(icecream) != null, 6000);
        assertNotNull("the ice-cream truck is offered", truckOffer(icecream));
        look("icecream_truck_offer");

        // An egg given to the friend (once a day) raises the favour by 2; the egg's icon fades five times and goes.
        GameDBManager db = GameDBManager.getInstance();
        db.setEgg(1);
        Friend friend = db.getFriend(10007);
        // Zeroing the received-gift time clears the friend's last gift, so today's egg is
        // accepted.
        friend.setReceivedGiftTime(0);
        db.setFriend(10007, friend);
        List<View> added = Screenshots.childrenAdded(icecream.container);
        pick(55, 709);
        // The wait ends once an ImageView added to the container has lost its parent, meaning the
        // icon was shown and then removed.
        runUntil(() -> added.stream().anyMatch(view -> view instanceof ImageView && view.getParent() == null), 5000);
        // friend still holds the favour read before the gift, so the fresh read must be exactly 2
        // higher.
        assertEquals(friend.getFavorNum() + 2, db.getFriend(10007).getFavorNum());
        assertTrue("the egg's icon showed and went",
                added.stream().anyMatch(view -> view instanceof ImageView && view.getParent() == null));
        // Confirms that the gift left the scene in place: it is still the host's target and is not
        // stopped.
        assertTrue(icecream == h.target && !icecream.stopped);
    }

    private static DialogView truckOffer(StairPlaceScene2 scene) {
        // Returns the first DialogView child of the container, or null when there is none.
        for (int i = 0; i < scene.container.getChildCount(); i++) {
            if (scene.container.getChildAt(i) instanceof DialogView) {
                return (DialogView) scene.container.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Each row pairs an outing id from page 5 with the scene class it should end on and a
     * screenshot name. The shops are visited one after another, each starting from the scene the
     * previous one ended on.
     */
    @Test
    public void townShopsOpenFromTheOutingsList() throws Exception {
        SceneHandler h = openPetPage();
        // Four shops walk the pet on inside: the clothes shop (CarShopScene7) to the shopkeeper
        // (CarShopScene12), the market (SceneCarShop2) to its shop (SceneCarShop3), the garden shop
        // (CarShopScene5) to its counter (ListSceneHost), the pet shop (CarShopScene17) to its
        // inside (PetHomeScene4).
        Object[][] shops = {
                {402, CarShopScene12.class, "clothes"}, {405, SceneCarShop3.class, "market"},
                {406, CarShopScene8.class, "mall"}, {407, PetCarShopScene.class, "spa"},
                {408, ListSceneHost.class, "garden"}, {409, CarShopScene9.class, "cars"},
                {410, CarShopScene4.class, "furniture"}, {413, PetHomeScene4.class, "petshop"},
                {616, EggTicketScene.class, "eggticket"},
        };
        for (Object[] shop : shops) {
            pick(5, (Integer) shop[0]);
            arrive(h, (Class<?>) shop[1]);
            look((String) shop[2]);
        }
        // The restaurant: a friend's date (list 23, entry 1404) walks there.
        pick(23, 1404);
        arrive(h, SceneRestaurant.class);
        look("restaurant");
    }

    /**
     * With 300 leaves, the machine is tapped and the confirm dialog accepted. The test then checks
     * that 200 leaves are taken and that a result view appears.
     */
    @Test
    public void eggTicketMachineTakesTwoHundredLeavesAndShowsWhatItDrew() throws Exception {
        SceneHandler h = openPetPage();
        GameDBManager.getInstance().setLeafAmount(300);
        pick(5, 616);
        EggTicketScene machine = (EggTicketScene) arrive(h, EggTicketScene.class);
        // A plain one-second wait lets the scene settle before the ticket tap.
        runUntil(() -> false, 1000);
        machine.ticketView.performClick();
        runUntil(() -> this.pet.rootView.findViewById(R.id.confirm) != null, 3000);
        List<View> added = new ArrayList<>();
        // The listener is set only after the confirm dialog appears and before it is tapped, so
        // added records just the views the draw puts on the container.
        machine.container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        runUntil(() -> false, 1000);
        this.pet.rootView.findViewById(R.id.confirm).performClick();
        runUntil(() -> GameDBManager.getInstance().getLeafAmount() == 100, 5000);
        assertEquals("the draw costs 200 leaves", 100, GameDBManager.getInstance().getLeafAmount());
        // The "-200" balloon, then after the machine's shake a toast, the ticket label or the prize's wheel.
        runUntil(() -> added.size() > 1, 5000);
        // Index 1 skips the first added view, the "-200" balloon, leaving the draw's result.
        View drawn = added.get(1);
        // The result's text is read from toast_text when the view has one, and from text
        // otherwise.
        TextView words = drawn.findViewById(drawn.findViewById(R.id.toast_text) != null ? R.id.toast_text : R.id.text);
        // The instanceof check comes first, so for an image result the || stops there and words,
        // which may be null in that case, is never read.
        assertTrue("the draw shows its result", drawn instanceof ImageView || words.getText().length() > 0);
    }
}
