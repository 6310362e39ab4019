/*
 * Drives the game under Robolectric with native graphics to check the outings a grown pet can
 * take, each reached by tapping the pet page's buttons and picking list rows with pick, or by
 * calling a SceneHandler method directly. Every test starts from openGameWithAdultPet, which
 * unlocks the full game and makes the pet an adult, then uses waitFor to let the game clock run
 * until handler.target is the expected scene class. GameDBManager is a process-wide singleton, so
 * endLessonsAndShifts runs before each test and forgetThePurchaseAndTheGrowth after it; together
 * they undo the purchase, love, wedding, lessons, shifts, illness and growth that tests set.
 * Money, reputation, favour and stock are checked against the amounts each test stores just before
 * the outing.
 */
package com.obrenix.phonegt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.bean.Study;
import com.obrenix.phonegt.bean.Work;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.scene.ClassroomScene;
import com.obrenix.phonegt.scene.CarShopScene;
import com.obrenix.phonegt.scene.CarShopScene10;
import com.obrenix.phonegt.scene.CarShopScene11;
import com.obrenix.phonegt.scene.CarShopScene13;
import com.obrenix.phonegt.scene.CarShopScene15;
import com.obrenix.phonegt.scene.CarShopScene16;
import com.obrenix.phonegt.scene.CarShopScene3;
import com.obrenix.phonegt.scene.CarShopScene6;
import com.obrenix.phonegt.scene.DayNightScene;
import com.obrenix.phonegt.scene.EatFoodScene;
import com.obrenix.phonegt.scene.EgyptScene;
import com.obrenix.phonegt.scene.EgyptScene2;
import com.obrenix.phonegt.scene.EgyptScene3;
import com.obrenix.phonegt.scene.FishingScene;
import com.obrenix.phonegt.scene.ForestGiftScene;
import com.obrenix.phonegt.scene.ForestScene;
import com.obrenix.phonegt.scene.HarvestTask;
import com.obrenix.phonegt.scene.HospitalInsideScene;
import com.obrenix.phonegt.scene.NormalScene;
import com.obrenix.phonegt.scene.PetHomeScene2;
import com.obrenix.phonegt.scene.PetHomeScene3;
import com.obrenix.phonegt.scene.PetParkScene;
import com.obrenix.phonegt.scene.PetPlayScene;
import com.obrenix.phonegt.scene.PetRoomScene;
import com.obrenix.phonegt.scene.RewardScene;
import com.obrenix.phonegt.scene.SceneAdvert;
import com.obrenix.phonegt.scene.SceneCarShop;
import com.obrenix.phonegt.scene.SceneCarShopAnimals;
import com.obrenix.phonegt.scene.SceneRestaurant;
import com.obrenix.phonegt.scene.SchoolScene;
import com.obrenix.phonegt.scene.StationInsideScene;
import com.obrenix.phonegt.scene.TrainScene;
import com.obrenix.phonegt.scene.WeatherSceneOverlay;
import com.obrenix.phonegt.scene.WorkScene;
import com.obrenix.phonegt.setting.PetInfoActivity;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pet.dispatch.SceneHandler;

/**
 * The places of going out that TownPlacesTest leaves to this class, each reached the way the game
 * reaches it: the pet page's buttons and list picks, or the SceneHandler call that a scene's arrow
 * or button makes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TravelPlacesTest {
    /**
     * A JUnit rule that wraps every test in this class.
     */
    @Rule
    public final Midday midday = new Midday();

    /**
     * Advances only Robolectric's main-looper clock and runs the tasks due by then. No real time
     * passes, so work sleeping on other threads does not move on; play covers that case.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Found by fragment tag. It returns null when no fragment holds the tag, and the cast throws
     * if a fragment of another class holds it.
     */
    private static PetFragment petPage(PetInfoActivity activity) {
        return (PetFragment) activity.getSupportFragmentManager().findFragmentByTag("PetFragment");
    }

    /** Lets the game run until the scene on show is of the given class (walks and animations take seconds). */
    private static <T> T waitFor(SceneHandler handler, Class<T> scene) {
        // Polls at most 60 times, 500 ms of looper time each, so a scene gets at most 30 s of game
        // clock. The loop stops as soon as the target matches. isInstance also accepts a subclass
        // of the requested class.
        for (int i = 0; i < 60 && !scene.isInstance(handler.target); i++) {
            idle(500);
        }
        // The message shows the target actually on show, which helps when a walk ends in a
        // different scene.
        assertTrue("expected " + scene.getSimpleName() + " but was " + handler.target, scene.isInstance(handler.target));
        return scene.cast(handler.target);
    }

    /** Lets the game run for the given time on the clock and in real time (the scenes' scripts sleep on their own threads). */
    private static void play(long millis) throws InterruptedException {
        // Each step advances the looper by 100 ms and then sleeps 100 ms of real time, so posted
        // tasks and the scripts' own threads both move on. For example, play(5000) is 50 steps,
        // about 5 s on each clock. A length that is not a multiple of 100 rounds up: play(150)
        // runs two steps.
        for (long t = 0; t < millis; t += 100) {
            idle(100);
            Thread.sleep(100);
        }
    }

    /** Waits for the list page to open, then taps its row with the given menu id as a player does. */
    private static void pick(PetInfoActivity activity, int page, int menuId) {
        // Polls at most 40 times (20 s of looper time) until the ListFragment exists, shows the
        // requested page and has its adapter. If it never does, the loop ends with whatever it
        // last found, and the asserts below say which condition failed.
        ListFragment list = null;
        for (int i = 0; i < 40; i++) {
            list = (ListFragment) activity.getSupportFragmentManager().findFragmentByTag("ListFragment");
            if (list != null && list.currentPage == page && list.menuAdapter != null) {
                break;
            }
            idle(500);
        }
        assertNotNull("list " + page + " opens", list);
        assertEquals(page, list.currentPage);
        // Rows are matched by menu id, not by position. Only the first matching row is used.
        // getView builds the row, and performItemClick hands the position and id to the list's
        // item-click listener, as a tap would.
        for (int i = 0; i < list.menuAdapter.getCount(); i++) {
            if (((Contact) list.menuAdapter.getItem(i)).getMenuId() == menuId) {
                View row = list.menuAdapter.getView(i, null, list.listView);
                list.listView.performItemClick(row, i, list.menuAdapter.getItemId(i));
                // Lets the work that the click posted run before the caller's next step.
                idle(300);
                return;
            }
        }
        // Reached only when no row on the page carries the menu id.
        fail("list " + page + " has no row " + menuId);
    }

    /**
     * The pet's growth stage from before openGameWithAdultPet changed it. It stays null when no
     * test opened the game, and the after step then leaves the stage alone.
     */
    private static PetGrowType grownFrom;

    /**
     * Opens the game as a player who bought the full game (most outings are locked without it) and whose
     * pet has grown up (most outings are for adults; a pet grows with the days).
     */
    private static PetInfoActivity openGameWithAdultPet() {
        // The pet is created first so that getPet returns it. Its stage is recorded before
        // setGrowType overwrites it, so the after step can put it back.
        PetInfoActivity activity = GameScreenTest.createPet();
        grownFrom = GameDBManager.getInstance().getPet().getPetGrowType();
        GameDBManager.getInstance().setFullGame(true);
        setGrowType(PetGrowType.PetGrow_Adult);
        return activity;
    }

    /** The full game and the pet are kept in process-wide stores: later tests start as they were. */
    @After
    public void forgetThePurchaseAndTheGrowth() {
        // Runs after every test. The in-love friend is always cleared, but a marriage is undone
        // only when it is to friend 10000.
        GameDBManager.getInstance().setFullGame(false);
        GameDBManager.getInstance().setInLoveFriendID(0);
        if (GameDBManager.getInstance().getMarryFriendID() == 10000) {
            // The wedding test married the bear: single again.
            Friend bear = GameDBManager.getInstance().getFriend(10000);
            bear.setMarry(false);
            GameDBManager.getInstance().setFriend(10000, bear);
            GameDBManager.getInstance().setMarryFriendID(0);
            GameDBManager.getInstance().setPartner(null);
        }
        // Reuses the before-step to clear lessons, shifts and the two illness bits again.
        endLessonsAndShifts();
        // grownFrom is cleared once used, so a later test that never opens the game does not
        // restore a stale stage.
        if (grownFrom != null) {
            setGrowType(grownFrom);
            grownFrom = null;
        }
    }

    /**
     * Changes the Pet that getPet returned and writes it back with setPet. Every stage change here
     * goes through that write.
     */
    private static void setGrowType(PetGrowType type) {
        Pet pet = GameDBManager.getInstance().getPet();
        pet.setPetGrowType(type);
        GameDBManager.getInstance().setPet(pet);
    }

    private static SceneHandler scenes(PetInfoActivity activity) {
        return petPage(activity).sceneController;
    }

    /** A lesson, a shift or an illness left by another test would change the pet page: start from home, well. */
    @Before
    public void endLessonsAndShifts() {
        // The pet can be null before any test has created one. Study and work are not
        // null-checked, so getStudy and getWork must return objects.
        Pet pet = GameDBManager.getInstance().getPet();
        if (pet != null) {
            // Well again: the hospital tests make the pet ill (bit 8) or seriously ill (bit 4).
            pet.setPetStatusIndex(pet.getPetStatusIndex() & ~12);
            GameDBManager.getInstance().setPet(pet);
        }
        Study study = GameDBManager.getInstance().getStudy();
        study.setIsstudying(false);
        // Today's study time goes back to 0, so the 6000 that the study-cap test stores does not
        // block a later class.
        study.setTodaytime(0);
        GameDBManager.getInstance().setStudy(study);
        Work work = GameDBManager.getInstance().getWork();
        work.setIsworking(false);
        GameDBManager.getInstance().setWork(work);
    }

    @Test
    public void careListSendsThePetToTheHospital() throws Exception {
        PetInfoActivity activity = openGameWithAdultPet();
        // The hospital (100 coins) takes a seriously ill pet (status bit 8); the care list offers it then only.
        GameDBManager.getInstance().saveMoney(1000);
        Pet pet = GameDBManager.getInstance().getPet();
        // Sets bit 8 on top of the current status. The list then offers the hospital as row 201 on
        // page 3, reached from row 5 of page 1 after the play button.
        pet.setPetStatusIndex(pet.getPetStatusIndex() | 8);
        GameDBManager.getInstance().setPet(pet);
        petPage(activity).btnPlay.performClick();
        pick(activity, 1, 5);
        pick(activity, 3, 201);

        waitFor(scenes(activity), HospitalInsideScene.class);
        Screenshots.render(petPage(activity).getView(), "travel_hospital");
        // The treatment (a blinking notice) ends with the pet well again and the bill paid.
        idle(4000);
        // Checks that bit 8 is cleared and that exactly 100 was taken from the 1000 stored above.
        assertEquals(0, GameDBManager.getInstance().getPet().getPetStatusIndex() & 8);
        assertEquals(1000 - 100, GameDBManager.getInstance().getMoney());
    }

    @Test
    public void aSeriouslyIllPetGoesByAmbulanceAndIsTreatedForTwoThousand() throws Exception {
        // The same path as the care-list test, but with bit 4 and row 202. The fee is 2000, so
        // 3000 leaves 1000.
        PetInfoActivity activity = openGameWithAdultPet();
        GameDBManager.getInstance().saveMoney(3000);
        Pet pet = GameDBManager.getInstance().getPet();
        pet.setPetStatusIndex(pet.getPetStatusIndex() | 4);
        GameDBManager.getInstance().setPet(pet);
        petPage(activity).btnPlay.performClick();
        pick(activity, 1, 5);
        pick(activity, 3, 202);

        waitFor(scenes(activity), HospitalInsideScene.class);
        idle(4000);
        assertEquals(0, GameDBManager.getInstance().getPet().getPetStatusIndex() & 4);
        assertEquals(3000 - 2000, GameDBManager.getInstance().getMoney());
    }

    @Test
    public void schoolOpensItsClassesAndAClassStartsInTheClassroom() throws Exception {
        PetInfoActivity activity = openGameWithAdultPet();
        // The shop button leads to SchoolScene. Row 500 on list page 13 starts a class, and the
        // study record's flag turns on.
        petPage(activity).btnShop.performClick();
        waitFor(scenes(activity), SchoolScene.class);

        pick(activity, 13, 500);
        waitFor(scenes(activity), ClassroomScene.class);
        assertTrue(GameDBManager.getInstance().getStudy().isIsstudying());
        Screenshots.render(petPage(activity).getView(), "travel_classroom");
    }

    @Test
    public void aDayAllowsAHundredMinutesOfStudy() {
        PetInfoActivity activity = openGameWithAdultPet();
        // The stored day is today's day of the month, so the count is read as today's. The 100 *
        // 60 = 6000 is checked by the game as the full 100 minutes. Picking the class then only
        // shows the toast and leaves the study flag off.
        Study study = GameDBManager.getInstance().getStudy();
        study.setDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        study.setTodaytime(100 * 60);
        GameDBManager.getInstance().setStudy(study);
        petPage(activity).btnShop.performClick();
        waitFor(scenes(activity), SchoolScene.class);

        pick(activity, 13, 500);
        assertEquals("今日学习已满100分钟", ShadowToast.getTextOfLatestToast());
        assertFalse(GameDBManager.getInstance().getStudy().isIsstudying());
    }

    @Test
    public void outingsListStartsAShiftAtWork() throws Exception {
        PetInfoActivity activity = openGameWithAdultPet();
        // The study button opens list page 30. Row 600 there opens page 15, and row 610 starts
        // that job. The work record keeps 610 as its id.
        petPage(activity).btnStudy.performClick();
        pick(activity, 30, 600);
        pick(activity, 15, 610);

        WorkScene work = waitFor(scenes(activity), WorkScene.class);
        assertTrue(GameDBManager.getInstance().getWork().isIsworking());
        assertEquals(610, GameDBManager.getInstance().getWork().getWorkId());
        // Lets the countdown write its first value before the text is checked.
        idle(1500);
        assertFalse("the countdown shows the time left", work.timerText.getText().toString().isEmpty());
        Screenshots.render(petPage(activity).getView(), "travel_work");
    }

    @Test
    public void churchHoldsWorshipOnlyOnSundays() throws Exception {
        PetInfoActivity activity = openGameWithAdultPet();
        // Row 412 on page 30 opens CarShopScene3. Its list page 29 holds the donation (1501),
        // worship (1502) and wedding (1503) rows.
        petPage(activity).btnStudy.performClick();
        pick(activity, 30, 412);
        waitFor(scenes(activity), CarShopScene3.class);
        Screenshots.render(petPage(activity).getView(), "travel_church");

        pick(activity, 29, 1502);
        idle(1000);
        // The outcome depends on today's weekday, so both branches are checked. On any other day
        // the toast shows and the scene does not change.
        if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            waitFor(scenes(activity), SceneAdvert.class);
        } else {
            assertEquals("星期天才能做礼拜~", ShadowToast.getTextOfLatestToast());
            assertTrue(scenes(activity).target instanceof CarShopScene3);
        }
    }

    @Test
    public void churchTakesADonationOfAThousandCoinsForAThousandLove() throws Exception {
        PetInfoActivity activity = openGameWithAdultPet();
        // Money is set to 5000 and the reputation is read before the outing. The donation should
        // take 1000 coins and add 1000 reputation.
        GameDBManager.getInstance().saveMoney(5000);
        int love = GameDBManager.getInstance().getReputation();
        petPage(activity).btnStudy.performClick();
        pick(activity, 30, 412);
        waitFor(scenes(activity), CarShopScene3.class);

        pick(activity, 29, 1501);
        // The donation plays out over about four seconds, then the pet goes home.
        play(5000);
        waitFor(scenes(activity), NormalScene.class);
        assertEquals(5000 - 1000, GameDBManager.getInstance().getMoney());
        assertEquals(love + 1000, GameDBManager.getInstance().getReputation());
    }

    @Test
    public void churchWeddingMarriesTheBearAndThePairGoHome() throws Exception {
        PetInfoActivity activity = openGameWithAdultPet();
        GameDBManager db = GameDBManager.getInstance();
        // A wedding needs someone in love with the pet, a diamond ring (331) and a pet in its best state.
        db.setInLoveFriendID(10000);
        // The ring is found by menu id 331 among the clothing contact's sub-menus. The contact is
        // written back with setClothsContact so the game sees one ring.
        Contact cloths = db.getClothsContact();
        for (Contact item : cloths.getSubMenus()) {
            if (item.getMenuId() == 331) {
                item.setAmount(1);
            }
        }
        db.setClothsContact(cloths);
        Pet pet = db.getPet();
        // Status 0 clears every bit.
        pet.setPetStatusIndex(0);
        db.setPet(pet);
        petPage(activity).btnStudy.performClick();
        pick(activity, 30, 412);
        waitFor(scenes(activity), CarShopScene3.class);

        pick(activity, 29, 1503);
        waitFor(scenes(activity), CarShopScene6.class);
        // The marriage to 10000 is recorded as soon as the ceremony scene opens. The after step
        // undoes it.
        assertEquals(10000, db.getMarryFriendID());
        // The ceremony (about 17 s) leads out of the church with the partner (about 6 s), then home.
        play(25000);
        waitFor(scenes(activity), NormalScene.class);
    }

    @Test
    public void stationSellsATrainTicketThatIsPaidFirst() throws Exception {
        PetInfoActivity activity = openGameWithAdultPet();
        // The sleep button opens list page 5. Row 416 is the station, and row 1800 on page 39 is
        // the ticket. The ticket's 500 coins are already taken when TrainScene shows.
        GameDBManager.getInstance().saveMoney(10000);
        petPage(activity).btnSleep.performClick();
        pick(activity, 5, 416);
        waitFor(scenes(activity), StationInsideScene.class);
        Screenshots.render(petPage(activity).getView(), "travel_station");

        pick(activity, 39, 1800);
        waitFor(scenes(activity), TrainScene.class);
        assertEquals(10000 - 500, GameDBManager.getInstance().getMoney());
    }

    @Test
    public void outingsListStartsACarTrip() throws Exception {
        PetInfoActivity activity = openGameWithAdultPet();
        // Row 601 on page 30 starts the car trip in CarShopScene11.
        petPage(activity).btnStudy.performClick();
        pick(activity, 30, 601);
        CarShopScene11 trip = waitFor(scenes(activity), CarShopScene11.class);
        Screenshots.render(petPage(activity).getView(), "travel_car_trip");
        // Stopping the trip: the question over the scene, then home.
        assertEquals("停止旅游吗？", trip.questionText.getText().toString());
        // Confirming the question is what ends the trip and sends the pet home.
        trip.confirmButton.performClick();
        waitFor(scenes(activity), NormalScene.class);
    }

    @Test
    public void withoutTheFullGameTheCarTripIsLocked() {
        PetInfoActivity activity = openGameWithAdultPet();
        // The purchase is taken back after the game has opened, so row 601 is locked. The tap
        // shows a dialog instead of starting the trip.
        GameDBManager.getInstance().setFullGame(false);
        petPage(activity).btnStudy.performClick();
        pick(activity, 30, 601);
        assertNotNull("the locked row offers the full game", ShadowDialog.getLatestDialog());
        assertFalse(scenes(activity).target instanceof CarShopScene11);
    }

    @Test
    public void aPetStillInItsShellStaysHome() {
        PetInfoActivity activity = openGameWithAdultPet();
        // Egg2 is set after the game has opened. The same row then shows a toast starting with the
        // expected prefix, and the scene does not change. The after step still restores the
        // recorded stage.
        setGrowType(PetGrowType.PetGrow_Egg2);
        petPage(activity).btnStudy.performClick();
        pick(activity, 30, 601);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("宠物太小了不能去"));
        assertFalse(scenes(activity).target instanceof CarShopScene11);
    }

    @Test
    public void bearTakesAGiftAndADateGoesToTheRestaurant() throws Exception {
        PetInfoActivity activity = openGameWithAdultPet();
        GameDBManager db = GameDBManager.getInstance();
        // The date needs the bear (10000) in love with the pet and at least 400 coins. Two eggs
        // are stored, so the declined gift can be seen to leave one. A received-gift time of 0
        // lets today's first gift through. The favour is read before any gift.
        db.setInLoveFriendID(10000);
        db.saveMoney(1000);
        db.setEgg(2);
        Friend bear = db.getFriend(10000);
        bear.setReceivedGiftTime(0);
        db.setFriend(10000, bear);
        int favour = bear.getFavorNum();
        petPage(activity).btnSleep.performClick();
        pick(activity, 5, 403);
        SceneCarShopAnimals bearPlace = waitFor(scenes(activity), SceneCarShopAnimals.class);
        Screenshots.render(petPage(activity).getView(), "travel_bear");

        // Once the pet has greeted, a tap on the bear opens its page; an egg is a gift (2 favour, the stock goes down).
        play(3000);
        // The bear image opens list page 23. Row 1403 there opens the gift page 26, and row 709 is
        // the egg.
        bearPlace.marriageImage.performClick();
        pick(activity, 23, 1403);
        pick(activity, 26, 709);
        play(4000);
        assertEquals(favour + 2, db.getFriend(10000).getFavorNum());
        assertEquals(1, db.getEgg());
        // One gift a day: a second one is declined and kept.
        bearPlace.marriageImage.performClick();
        pick(activity, 23, 1403);
        pick(activity, 26, 709);
        play(1000);
        // The second gift is refused, so favour and stock stay as they were after the first.
        assertEquals(favour + 2, db.getFriend(10000).getFavorNum());
        assertEquals(1, db.getEgg());

        // In love with the bear, the date (1404, 400 coins at least) walks to the restaurant.
        bearPlace.marriageImage.performClick();
        pick(activity, 23, 1404);
        waitFor(scenes(activity), SceneRestaurant.class);
    }

    @Test
    public void npcHouseLeadsToTheFishMarketBusStopBearHouseAndSeaside() throws Exception {
        PetInfoActivity activity = openGameWithAdultPet();
        // The same handler drives every step, and only its target changes. The route goes
        // PetRoomScene, HarvestTask, DayNightScene and WeatherSceneOverlay, then back to
        // DayNightScene and on to FishingScene.
        SceneHandler handler = scenes(activity);
        // The sushi street's east arrow opens the NPC's house.
        handler.openAboutScene();
        PetRoomScene npcHouse = waitFor(handler, PetRoomScene.class);
        npcHouse.sleepButton.performClick();
        HarvestTask fishMarket = waitFor(handler, HarvestTask.class);
        Screenshots.render(petPage(activity).getView(), "travel_fish_market");
        fishMarket.actionButtonD.performClick();
        DayNightScene busStop = waitFor(handler, DayNightScene.class);
        Screenshots.render(petPage(activity).getView(), "travel_bus_stop");
        busStop.secondButton.performClick();
        WeatherSceneOverlay bearHouse = waitFor(handler, WeatherSceneOverlay.class);
        Screenshots.render(petPage(activity).getView(), "travel_bear_house");

        // Back at the bus stop, the third button takes the bus to the seaside.
        bearHouse.closeButton.performClick();
        waitFor(handler, DayNightScene.class).thirdButton.performClick();
        waitFor(handler, FishingScene.class);
    }

    @Test
    public void npcHouseOpensTheParkAndTheParkTheSushiStreet() throws Exception {
        PetInfoActivity activity = openGameWithAdultPet();
        SceneHandler handler = scenes(activity);
        // Starts again from the NPC's house. Its play button leads to the park, and the park's
        // button leads to SceneCarShop.
        handler.openAboutScene();
        waitFor(handler, PetRoomScene.class).playButton.performClick();
        PetParkScene park = waitFor(handler, PetParkScene.class);
        Screenshots.render(petPage(activity).getView(), "travel_park");
        park.playParkButton.performClick();
        waitFor(handler, SceneCarShop.class);
    }

    @Test
    public void amusementParkListOpensARide() throws Exception {
        PetInfoActivity activity = openGameWithAdultPet();
        petPage(activity).btnSleep.performClick();
        // Money is stored after the sleep button but before the pick, so the 200-coin booth can be
        // paid.
        GameDBManager.getInstance().saveMoney(1000);
        pick(activity, 5, 404);
        // The ticket booth takes 200 coins, then the list of rides opens.
        EatFoodScene park = waitFor(scenes(activity), EatFoodScene.class);
        // The left button opens list page 41. Row 2000 there opens EgyptScene3.
        park.leftButton.performClick();
        pick(activity, 41, 2000);
        waitFor(scenes(activity), EgyptScene3.class);
        Screenshots.render(petPage(activity).getView(), "travel_ride");
    }

    @Test
    public void skiRideReturnsToTheParkWhereNanaTakesAGift() throws Exception {
        PetInfoActivity activity = openGameWithAdultPet();
        GameDBManager db = GameDBManager.getInstance();
        // One egg and a received-gift time of 0 for friend 10002 let exactly one gift through. The
        // check below expects the stock to fall to 0.
        db.setEgg(1);
        Friend nana = db.getFriend(10002);
        nana.setReceivedGiftTime(0);
        db.setFriend(10002, nana);
        petPage(activity).btnSleep.performClick();
        db.saveMoney(1000);
        pick(activity, 5, 404);
        waitFor(scenes(activity), EatFoodScene.class).leftButton.performClick();
        // Row 2001 on page 41 is the ski ride, played in CarShopScene15.
        pick(activity, 41, 2001);
        waitFor(scenes(activity), CarShopScene15.class);
        Screenshots.render(petPage(activity).getView(), "travel_ski");
        // The car drives twice, then the pet is back at the amusement park.
        play(7500);
        EatFoodScene park = waitFor(scenes(activity), EatFoodScene.class);

        // After a ride a tap on Nana opens her page; an egg is a gift (2 favour).
        play(3000);
        // A tap on foodView opens list page 24. Row 1422 opens gift page 28, and row 709 is the
        // egg.
        park.foodView.performClick();
        pick(activity, 24, 1422);
        pick(activity, 28, 709);
        play(4000);
        // The expected favour comes from the Friend object read before the ride, which setFriend
        // stored. It is compared with a fresh read.
        assertEquals(nana.getFavorNum() + 2, db.getFriend(10002).getFavorNum());
        assertEquals(0, db.getEgg());
    }

    @Test
    public void egyptQuizMarksAnAnswerAndThePhotoSpotOpens() throws Exception {
        PetInfoActivity activity = openGameWithAdultPet();
        SceneHandler handler = scenes(activity);
        // openMeetScene opens the quiz directly as a RewardScene.
        handler.openMeetScene();
        RewardScene quiz = waitFor(handler, RewardScene.class);
        // The quiz master's lines run on a pool thread that sleeps between them.
        Screenshots.idleUntil(() -> quiz.currentQuestion != null, 15000);
        assertNotNull("a question from questions_zh.json is asked", quiz.currentQuestion);
        assertEquals("1/5", quiz.progressText.getText().toString());
        Screenshots.render(petPage(activity).getView(), "travel_egypt_quiz");
        quiz.option1Text.performClick();
        // Once option 1 is tapped, more than one child in optionLayout2 shows the mark. The photo
        // spot is opened directly afterwards, without finishing the quiz.
        assertTrue("the answer is marked", quiz.optionLayout2.getChildCount() > 1);

        handler.openPhotoScene();
        waitFor(handler, CarShopScene16.class);
    }

    @Test
    public void pyramidsLeftRouteEndsInTheMazeWhoseDoorOpensOnTheTreasureRoom() throws Exception {
        PetInfoActivity activity = openGameWithAdultPet();
        SceneHandler handler = scenes(activity);
        // Level 2 of the pyramid (after the quiz) walks the left route's first leg into the maze.
        CarShopScene.layoutVariant = 0;
        handler.openLevelScene(2);
        CarShopScene13 maze = waitFor(handler, CarShopScene13.class);
        Screenshots.render(petPage(activity).getView(), "travel_maze");
        // The maze's four hints come first; then its arrows take the pet a stretch further.
        play(6000);
        // Each arrow is disabled while the pet walks and enabled again after about 2 s. The maze's
        // text is then "0" after the first leg.
        assertTrue(maze.leftArrow.isEnabled());
        maze.leftArrow.performClick();
        assertFalse(maze.leftArrow.isEnabled());
        play(2000);
        assertEquals("0", maze.text);
        assertTrue(maze.leftArrow.isEnabled());
        // Left-right-left-right-left leads to the door; twelve turns of its key open it.
        for (View arrow : new View[] {maze.rightArrow, maze.leftArrow, maze.rightArrow, maze.leftArrow}) {
            arrow.performClick();
            play(2000);
        }
        // Each key turn gets 300 ms of looper time before the next. Confirming after 12 turns
        // leads to the treasure room.
        for (int turn = 0; turn < 12; turn++) {
            maze.cancelButton.performClick();
            idle(300);
        }
        maze.confirmButton.performClick();
        EgyptScene room = waitFor(handler, EgyptScene.class);
        // The treasure room's coin button pays 1000 to 2999 coins; its label floats up and goes.
        int money = GameDBManager.getInstance().getMoney();
        // childrenAdded records the views added to the room's container from now on, so the coin
        // label can still be found after it has left the container.
        List<View> added = Screenshots.childrenAdded(room.container);
        room.coinButton.performClick();
        play(1500);
        // Only the lower bound is checked, since the payout varies between 1000 and 2999.
        assertTrue(GameDBManager.getInstance().getMoney() >= money + 1000);
        // The room must still be on show and not stopped after the label has gone.
        assertTrue(room == handler.target && !room.stopped);
        assertNull("the label goes", lastWith(added, R.id.ui_text).getParent());
    }

    /** The last of the views that holds the given id. */
    private static View lastWith(List<View> views, int id) {
        // Keeps the last view, in list order, whose own id or subtree holds the id. It fails the
        // test when none does.
        View found = null;
        for (View view : views) {
            if (view.findViewById(id) != null) {
                found = view;
            }
        }
        assertNotNull("a view with " + id + " was added", found);
        return found;
    }

    @Test
    public void pyramidGateTakesASeaBreamAndTheFirstLevelsHintGoes() throws Exception {
        PetInfoActivity activity = openGameWithAdultPet();
        SceneHandler handler = scenes(activity);
        GameDBManager db = GameDBManager.getInstance();
        // The sea bream is crop 713. One is put in stock so the gate takes it, and the contact is
        // written back with setCropsContact.
        Contact crops = db.getCropsContact();
        for (Contact c : crops.getSubMenus()) {
            if (c.getMenuId() == 713) {
                c.setAmount(1);
            }
        }
        db.setCropsContact(crops);
        // Egypt's station (1800) leads onto the road, whose arrow walks the pet to the pyramid's gate.
        handler.openSceneWithTips(1800, false);
        waitFor(handler, SceneCarShop.class).clickImage.performClick();
        waitFor(handler, CarShopScene10.class).actionButton.performClick();
        // The recording starts before the gate is tapped, so the hint added when the first level
        // opens is caught even after it is removed.
        List<View> added = Screenshots.childrenAdded(petPage(activity).sceneContainer);
        waitFor(handler, EgyptScene2.class).backImage.performClick();
        // The fish is taken and 3 s later the first level opens; its hint slides up and goes.
        CarShopScene level = waitFor(handler, CarShopScene.class);
        play(1500);
        // The level must still be on show and not stopped when its hint is gone.
        assertTrue(level == handler.target && !level.stopped);
        assertNull("the hint goes", lastWith(added, R.id.centerText).getParent());
    }

    @Test
    public void forestTicketLeadsIntoTheRainForestAndOnToTheSecondForest() throws Exception {
        PetInfoActivity activity = openGameWithAdultPet();
        SceneHandler handler = scenes(activity);
        // The train arrives at the station of the rain forest ticket (1801); its exit leads into the forest.
        handler.openSceneWithTips(1801, false);
        waitFor(handler, SceneCarShop.class).clickImage.performClick();
        ForestGiftScene forest = waitFor(handler, ForestGiftScene.class);
        Screenshots.render(petPage(activity).getView(), "travel_forest");
        forest.doorButton.performClick();
        waitFor(handler, ForestScene.class);
    }

    @Test
    public void bearHouseOpensThePlaygroundAndItsHomes() throws Exception {
        PetInfoActivity activity = openGameWithAdultPet();
        SceneHandler handler = scenes(activity);
        // The playground is reached through the bus stop's second button and then the menu view
        // inside the bear house's container.
        handler.openShopScene();
        waitFor(handler, DayNightScene.class).secondButton.performClick();
        View menu = waitFor(handler, WeatherSceneOverlay.class).container.findViewById(R.id.menu);
        menu.performClick();
        PetPlayScene playground = waitFor(handler, PetPlayScene.class);
        playground.secondButton.performClick();
        waitFor(handler, PetHomeScene3.class);
        Screenshots.render(petPage(activity).getView(), "travel_pet_home");
        // The second home is reached by starting the route again from openShopScene and taking the
        // playground's first button.
        handler.openShopScene();
        waitFor(handler, DayNightScene.class).secondButton.performClick();
        waitFor(handler, WeatherSceneOverlay.class).container.findViewById(R.id.menu).performClick();
        waitFor(handler, PetPlayScene.class).firstButton.performClick();
        waitFor(handler, PetHomeScene2.class);
    }
}
