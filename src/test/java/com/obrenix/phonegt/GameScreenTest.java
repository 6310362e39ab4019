/*
 * Robolectric tests of the game screen. Each test opens PetInfoActivity through createPet, which
 * creates the pet through the registration form only when no pet exists yet, because the game's
 * stores are process-wide. Tests then tap the pet page's buttons or post events, idle the main
 * looper's clock, and check the fragment under a tag or the scene held by sceneController. The
 * static controller is shared with FriendsTest, and @After closes it so no scene runs on into the
 * next test. atHour shifts the default time zone so that day and night logic sees a chosen hour.
 */
package com.obrenix.phonegt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.pet.misc.PetTask;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import com.obrenix.base.Event;
import com.obrenix.base.EventBusUtil;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.bean.Study;
import com.obrenix.phonegt.bean.Work;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.OtherManager;
import com.obrenix.phonegt.db.PreferencesManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.game.DogStateFragment;
import com.obrenix.phonegt.game.EditNameFragment;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.game.PetStateFragment;
import com.obrenix.phonegt.game.RegisterFragment;
import com.obrenix.phonegt.scene.BedRoomScene;
import com.obrenix.phonegt.scene.ClassroomScene;
import com.obrenix.phonegt.scene.EatFoodScene2;
import com.obrenix.phonegt.scene.FoodScene;
import com.obrenix.phonegt.scene.NormalScene;
import com.obrenix.phonegt.scene.PetWashScene;
import com.obrenix.phonegt.scene.SceneCourtyard;
import com.obrenix.phonegt.scene.ScenePetShit;
import com.obrenix.phonegt.scene.WorkScene;
import com.obrenix.phonegt.setting.PetInfoActivity;
import com.obrenix.phonegt.util.PetGameUtils;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game screen: without a pet, PetInfoActivity offers pet creation, a created pet opens the pet page,
 * its ten buttons open their pages and scenes, the care list's picks open the home scenes, and the pet's
 * stats fall while the game was away.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameScreenTest {
    private static ActivityController<PetInfoActivity> game;
    private TimeZone zone;

    @Before
    public void daytime() {
        // The pet sleeps from 0 to 8 o'clock local time: the tests run at midday unless they say otherwise.
        this.zone = TimeZone.getDefault();
        // Midday by default, so the night rule does not put the pet to bed; the frame delay makes
        // the sprite animations advance as the clock is idled.
        atHour(12);
        // The pet's sprites redraw every frame: frames 16 ms apart, as on a device.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @After
    public void restore() {
        TimeZone.setDefault(this.zone);
        // The game screen closes with its test, so no scene of it runs on into the next one.
        if (game != null) {
            // The activity goes through pause, stop and destroy in order, as when a screen closes
            // on a device.
            game.pause().stop().destroy();
            game = null;
        }
    }

    static void atHour(int hour) {
        // Reads the current UTC hour so that the offset can be chosen to make local time fall on
        // the requested hour.
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is (hour − utc + 36) mod 24 − 12, always between −12 and +11; with utc 3 and
        // hour 12 it is 45 mod 24 − 12 = 9, so the zone is GMT+09:00, and 3 + 9 = 12. The +36
        // keeps the value positive: with utc 15 and hour 2 it is 23 − 12 = 11, and 15 + 11 = 26,
        // which is 2 o'clock.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", ((hour - utc + 36) % 24) - 12)));
    }

    /**
     * Opens the game and, while it offers pet creation, creates the pet through RegisterFragment as a
     * player does (the game's stores are process-wide, so a pet made by an earlier test stays).
     */
    static PetInfoActivity createPet() {
        // One game screen at a time, as on a device: the one an earlier test opened no longer hears
        // the game's events.
        if (game != null) {
            // Both the old activity and its pet page leave the event bus, so a later event is
            // handled only by the new screen and not twice.
            AppUtils.unregisterEventBus(game.get());
            AppUtils.unregisterEventBus(petPage(game.get()));
        }
        // setup() takes the activity through create, start and resume, and makes it visible.
        game = Robolectric.buildActivity(PetInfoActivity.class).setup();
        PetInfoActivity activity = game.get();
        // Idling runs the pending fragment transactions, so the tag lookup below finds whichever
        // page the activity chose.
        shadowOf(Looper.getMainLooper()).idle();
        RegisterFragment register = (RegisterFragment) activity.getSupportFragmentManager().findFragmentByTag("RegisterFragment");
        // No registration page means a pet already exists from an earlier test, and the game has
        // opened straight onto it.
        if (register == null) {
            return activity;
        }
        register.nameInput.setText("Bobo");
        register.femaleIcon.performClick();
        // After the name and the female icon are set, the form's view with this id is clicked, and
        // two seconds of looper time let the pet page replace the form.
        register.getView().findViewById(2131296370).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    private static void idle() {
        // Half a second of looper time, enough for the page changes that taps and events start in
        // these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static PetFragment petPage(PetInfoActivity activity) {
        return (PetFragment) activity.getSupportFragmentManager().findFragmentByTag("PetFragment");
    }

    /** Taps a view of the pet page and returns the page it opened under the tag. */
    private static Fragment tap(PetInfoActivity activity, View button, String tag) {
        button.performClick();
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Hands the pet page a pick of the list page `code`, as ListFragment does. */
    private static void pick(int code, int menuId) {
        // The event carries a Contact built only from its menu id, which is enough for the pet
        // page to choose a scene.
        AppUtils.postEvent(new MessageEvent(code, new Contact(menuId)));
        idle();
    }

    private static Object scene(PetInfoActivity activity) {
        return petPage(activity).sceneController.target;
    }

    private static void assertScene(PetInfoActivity activity, Class<?> expected) {
        // Simple names are compared as strings, so a failure prints the expected and actual scene
        // names.
        assertEquals(expected.getSimpleName(), scene(activity).getClass().getSimpleName());
    }

    @Test
    public void creatingAPetOpensThePetPage() throws Exception {
        PetInfoActivity activity = createPet();

        Pet pet = PreferencesManager.getInstance().getPet();
        assertEquals("Bobo", pet.getPetName());
        assertEquals(2, pet.getPetSex());
        assertNotNull("the pet page replaces pet creation", petPage(activity));
        assertTrue("the pet is at home", scene(activity) instanceof NormalScene);
        Screenshots.render(activity.getWindow().getDecorView(), "game_home");

        // A mini-game's reward (event 666678) reaches the game screen, whichever event type sends it.
        int money = GameDBManager.getInstance().getMoney();
        AppUtils.postEvent(new MessageEvent(666678, 30));
        EventBusUtil.sendEvent(new Event<>(666678, 12));
        shadowOf(Looper.getMainLooper()).idle();
        // The two rewards add up, 30 + 12 = 42, which shows that both event types reach the game
        // screen.
        assertEquals(money + 42, GameDBManager.getInstance().getMoney());
    }

    @Test
    public void backpackButtonOpensTheBackpack() throws Exception {
        PetInfoActivity activity = createPet();
        ListFragment list = (ListFragment) tap(activity, petPage(activity).btnGift, "ListFragment");
        assertNotNull("button 0 opens the backpack", list);
        // The backpack is page 16 of ListFragment.
        assertEquals(16, list.currentPage);
        Screenshots.render(activity.getWindow().getDecorView(), "game_backpack");
    }

    @Test
    public void homeButtonAlternatesToiletAndSweep() throws Exception {
        PetInfoActivity activity = createPet();
        PetFragment pet = petPage(activity);
        Pet stats = GameDBManager.getInstance().getPet();
        // A toilet level of 3 with no wait is stored before the tap, so button 1 leads to the
        // toilet rather than home.
        stats.setPetToilet(3);
        stats.setPetToiletWait(0);
        GameDBManager.getInstance().setPet(stats);
        pet.needRefresh = true;
        pet.btnTalk.performClick();
        idle();
        assertTrue("button 1 takes the pet to the toilet", scene(activity) instanceof ScenePetShit);
        Screenshots.render(activity.getWindow().getDecorView(), "game_toilet");
        // Five seconds of looper time cover the 4 s the toilet scene runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("after 4 s the pet is done", 0, GameDBManager.getInstance().getPet().getPetToilet());
        pet.btnTalk.performClick();
        idle();
        assertTrue("the next tap sweeps back home", scene(activity) instanceof NormalScene);
    }

    @Test
    public void settingsButtonOpensSettingsWithHelpAndCoupon() throws Exception {
        PetInfoActivity activity = createPet();
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment settings = tap(activity, petPage(activity).btnMusic, "SettingFragment");
        assertNotNull("button 2 opens the game's settings", settings);
        Screenshots.render(activity.getWindow().getDecorView(), "game_settings");

        settings.getView().findViewById(R.id.tx_help).performClick();
        idle();
        assertNotNull("help opens HelpFragment", fm.findFragmentByTag("HelpFragment"));
        Screenshots.render(activity.getWindow().getDecorView(), "game_help");
        // Popping the help page puts the settings view back in front before the version taps.
        fm.popBackStackImmediate();

        // Three quick taps on the version open the coupon page; two don't.
        View version = settings.getView().findViewById(R.id.tx_version);
        // Two quick taps and half a second of looper time: the coupon page must not open yet.
        version.performClick();
        version.performClick();
        idle();
        assertNull(fm.findFragmentByTag("CouponFragment"));
        // Two more quick taps, and the coupon page is then expected.
        version.performClick();
        version.performClick();
        idle();
        assertNotNull("the third quick tap opens CouponFragment", fm.findFragmentByTag("CouponFragment"));
    }

    @Test
    public void tappingTheSceneRepeatsTheLastButton() {
        PetInfoActivity activity = createPet();
        PetFragment pet = petPage(activity);
        tap(activity, pet.btnPlay, "ListFragment");
        // Closing the list leaves btnPlay as the last button pressed, so the tap on the scene
        // below has something to repeat.
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ListFragment"));
        assertNotNull("tapping the scene (3) opens the care list again", tap(activity, pet.sceneContainer, "ListFragment"));
    }

    @Test
    public void petStateButtonOpensStateRenameAndConstellation() throws Exception {
        PetInfoActivity activity = createPet();
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment state = tap(activity, petPage(activity).btnFood, "PetStateFragment");
        assertNotNull("button 4 opens the pet state", state);
        Screenshots.render(activity.getWindow().getDecorView(), "game_pet_state");

        // The same TextView is checked after the rename, so the state page must update its name in
        // place.
        TextView name = state.getView().findViewById(R.id.tx_pet_name);
        name.performClick();
        idle();
        EditNameFragment edit = (EditNameFragment) fm.findFragmentByTag("EditNameFragment");
        assertNotNull("the name opens EditNameFragment", edit);
        edit.nameInput.setText("Momo");
        edit.saveButton.performClick();
        idle();
        assertEquals("Momo", GameDBManager.getInstance().getPet().getPetName());
        assertEquals("the state page shows the new name", "Momo", name.getText().toString());

        state.getView().findViewById(R.id.tx_constellation).performClick();
        idle();
        assertNotNull("the constellation opens ConstellationFragment", fm.findFragmentByTag("ConstellationFragment"));
        Screenshots.render(activity.getWindow().getDecorView(), "game_constellation");
    }

    @Test
    public void careButtonOpensTheCareList() {
        PetInfoActivity activity = createPet();
        ListFragment list = (ListFragment) tap(activity, petPage(activity).btnPlay, "ListFragment");
        assertNotNull("button 5 opens the care list", list);
        assertTrue("the care list has entries", list.menuAdapter.getCount() > 0);
    }

    @Test
    public void gardenButtonOpensTheCourtyard() throws Exception {
        PetInfoActivity activity = createPet();
        petPage(activity).btnBath.performClick();
        idle();
        assertEquals("button 6 opens the courtyard", "SceneCourtyard", scene(activity).getClass().getSimpleName());
        Screenshots.render(activity.getWindow().getDecorView(), "game_garden");
    }

    @Test
    public void outingsButtonOpensTheOutingsList() throws Exception {
        PetInfoActivity activity = createPet();
        ListFragment list = (ListFragment) tap(activity, petPage(activity).btnSleep, "ListFragment");
        assertNotNull("button 7 opens the outings", list);
        // The outings are page 5 of ListFragment.
        assertEquals(5, list.currentPage);
        Screenshots.render(activity.getWindow().getDecorView(), "game_outings");
    }

    @Test
    public void workButtonOffersTheFullGameUntilBought() throws Exception {
        PetInfoActivity activity = createPet();
        // Set after the pet is created, so the work button finds the full game not bought.
        PreferencesManager.getInstance().setFullGame(false);
        assertNotNull("button 8 offers the full game", tap(activity, petPage(activity).btnClean, "FullgameFragment"));
        Screenshots.render(activity.getWindow().getDecorView(), "game_fullgame");
    }

    @Test
    public void friendsButtonOpensTheFriendList() throws Exception {
        PetInfoActivity activity = createPet();
        // With the request badge hidden, button 9 opens the friends list instead of the friend
        // requests.
        petPage(activity).timeText.setVisibility(View.INVISIBLE);
        ListFragment list = (ListFragment) tap(activity, petPage(activity).btnStudy, "ListFragment");
        assertNotNull("button 9 opens the friends", list);
        // The friends list is page 30 of ListFragment.
        assertEquals(30, list.currentPage);
        Screenshots.render(activity.getWindow().getDecorView(), "game_friends");
    }

    @Test
    public void schoolButtonGoesToSchoolUnlessSick() {
        PetInfoActivity activity = createPet();
        Object home = scene(activity);
        Pet pet = GameDBManager.getInstance().getPet();
        // Status index 8 is the sick state that the assertion below names.
        pet.setPetStatusIndex(8);
        GameDBManager.getInstance().setPet(pet);
        petPage(activity).btnShop.performClick();
        idle();
        // Compares object identity: the same home scene instance still showing means the pet did
        // not leave.
        assertTrue("a sick pet stays home", scene(activity) == home);
        pet.setPetStatusIndex(0);
        GameDBManager.getInstance().setPet(pet);
        petPage(activity).btnShop.performClick();
        idle();
        assertTrue("the learning button leaves home for school", scene(activity) != home);
    }

    @Test
    public void gameReopensInClassOrAtWork() {
        createPet();
        GameDBManager db = GameDBManager.getInstance();
        Study study = db.getStudy();
        study.setIsstudying(true);
        // The first class of the classes list gives a valid class id, starting now.
        study.setClassId(db.getClassesContact().getSubMenus().get(0).getMenuId());
        study.setStarttime(System.currentTimeMillis());
        db.setStudy(study);
        // A second createPet opens the game again so it reads the stored study state; the flag is
        // cleared right after so later tests do not start in class.
        assertScene(createPet(), ClassroomScene.class);
        study.setIsstudying(false);
        db.setStudy(study);

        // getWork may return null when no work was ever stored, so a new Work is made then.
        Work work = db.getWork() != null ? db.getWork() : new Work();
        work.setIsworking(true);
        db.setWork(work);
        PetInfoActivity activity = createPet();
        // Working is cleared before the assertion, so a failing check does not leave the next
        // tests at work.
        work.setIsworking(false);
        db.setWork(work);
        assertScene(activity, WorkScene.class);
    }

    @Test
    public void petSleepsAtNightAndWakesInTheMorning() throws Exception {
        // At 2 o'clock local time the game opens with the pet asleep in its bedroom.
        atHour(2);
        PetInfoActivity activity = createPet();
        assertScene(activity, BedRoomScene.class);
        Screenshots.render(activity.getWindow().getDecorView(), "game_night");
        atHour(12);
        // With the clock back at midday, event 666675 is posted, and the page must then show the
        // home scene.
        AppUtils.postEvent(new MessageEvent(666675, null));
        idle();
        assertScene(activity, NormalScene.class);
    }

    @Test
    public void careListPicksOpenTheHomeScenes() throws Exception {
        PetInfoActivity activity = createPet();
        // Each pick is (list page code, menu id): page 1 with 4 gives the bath and 3 the toilet,
        // page 2 with 100 the food, page 3 with 200 the medicine and 202 the hospital.
        pick(1, 4);
        assertScene(activity, PetWashScene.class);
        Screenshots.render(activity.getWindow().getDecorView(), "game_bath");
        pick(1, 3);
        assertScene(activity, ScenePetShit.class);
        pick(2, 100);
        assertScene(activity, FoodScene.class);
        Screenshots.render(activity.getWindow().getDecorView(), "game_food");
        pick(3, 200);
        assertScene(activity, EatFoodScene2.class);
        Screenshots.render(activity.getWindow().getDecorView(), "game_medicine");
        pick(3, 202);
        // The hospital shows more than one scene, so any name starting with Hospital passes.
        assertTrue("hospital (the ambulance, then inside)", scene(activity).getClass().getSimpleName().startsWith("Hospital"));
        Screenshots.render(activity.getWindow().getDecorView(), "game_hospital");
    }

    @Test
    public void bathRunsToTheEndAndCleansThePet() {
        PetInfoActivity activity = createPet();
        Pet pet = GameDBManager.getInstance().getPet();
        // A dirt level of 3 is stored before the bath so that the end result, 0, shows that the
        // bath cleaned the pet.
        pet.setPetDirty(3);
        GameDBManager.getInstance().setPet(pet);
        pick(1, 4);
        PetWashScene bath = (PetWashScene) scene(activity);
        // Four taps lather, the fifth starts the rinse; after 4 s of rinse and 4 s of the pet's wash
        // the pet is clean.
        for (int tap = 0; tap < 5; tap++) {
            ((View) PetGameUtils.cache.c).performClick();
            // The view is tapped five times with half a second of looper time after each, as the
            // comment above describes.
            idle();
        }
        assertTrue("the rinse plays", ((AnimationDrawable) bath.leftButton.getDrawable()).isRunning());
        // Nine seconds of looper time cover the 4 s rinse and the 4 s wash with a second to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals("the bath ends with the pet clean", 0, GameDBManager.getInstance().getPet().getPetDirty());
        assertNull("the scene can be tapped again", PetGameUtils.cache.c);
    }

    @Test
    public void petStatePageShowsTheAge() {
        createPet();
        Pet pet = GameDBManager.getInstance().getPet();
        // Twelve days back is 12 × 24 × 3600 × 1000 = 1,036,800,000 ms before now.
        pet.setPetDay(System.currentTimeMillis() - 12 * 24 * 3600 * 1000L);
        GameDBManager.getInstance().setPet(pet);
        // The game is opened again so the state page reads the backdated birth day.
        PetInfoActivity activity = createPet();
        PetStateFragment state = (PetStateFragment) tap(activity, petPage(activity).btnFood, "PetStateFragment");
        assertTrue(state.ageText.getText().toString(), state.ageText.getText().toString().contains("12"));
    }

    @Test
    public void tappingAContentedPetShowsTheMoodTip() {
        createPet();
        Pet pet = GameDBManager.getInstance().getPet();
        pet.setPetGrowType(PetGrowType.PetGrow_Child);
        pet.setPetStatusIndex(0);
        GameDBManager.getInstance().setPet(pet);
        PetInfoActivity activity = createPet();
        NormalScene home = (NormalScene) scene(activity);
        // The pet image is the first child of petView; it is tapped directly, as a player would.
        home.petView.getChildAt(0).performClick();
        TextView tip = home.sceneRoot.findViewById(R.id.tv_content);
        assertNotNull("a tap on a contented pet shows the mood tip", tip);
        // The tip shows "+1" for this tap on a contented child pet.
        assertEquals("+1", tip.getText().toString());
    }

    @Test
    public void aHungryGrownPetPlaysItsFrames() {
        createPet();
        Pet pet = GameDBManager.getInstance().getPet();
        pet.setPetGrowType(PetGrowType.PetGrow_Adult);
        // Status index 32 is the hungry state; with the adult grow type it selects a frame
        // animation.
        pet.setPetStatusIndex(32);
        GameDBManager.getInstance().setPet(pet);
        NormalScene home = (NormalScene) scene(createPet());
        Drawable frames = ((ImageView) home.petView.getChildAt(0)).getDrawable();
        assertTrue("the hungry adult's pictures are a frame animation", frames instanceof AnimationDrawable);
        assertTrue(((AnimationDrawable) frames).isRunning());
    }

    @Test
    public void aBoughtDogOpensItsPageFromTheGarden() throws Exception {
        PetInfoActivity activity = createPet();
        GameDBManager db = GameDBManager.getInstance();
        // Enough money for the shop purchase to go through.
        db.saveMoney(100000);
        // The dog (1312) from the pet shop's list (page 12).
        PetGameUtils.showListFragment(activity, 12);
        // The shop list is page 12; the dog is menu 1312 on it.
        idle();
        ListFragment shop = (ListFragment) activity.getSupportFragmentManager().findFragmentByTag("ListFragment");
        for (int i = 0; i < shop.menuAdapter.getCount(); i++) {
            // Rows are searched by visible position: visibleIndices maps position i to the index
            // in contacts, and the click uses i.
            int index = (Integer) shop.menuAdapter.visibleIndices.get(i);
            if (((Contact) shop.menuAdapter.contacts.get(index)).getMenuId() == 1312) {
                shop.listView.performItemClick(shop.menuAdapter.getView(i, null, shop.listView), i, i);
                idle();
                break;
            }
        }
        assertTrue("the dog is bought", db.hasDog());
        activity.getSupportFragmentManager().popBackStackImmediate();
        Dog dog = db.getDog();
        // The dog's birth is set five days back after the purchase, so its page shows an age of 5.
        dog.setBirthDay(System.currentTimeMillis() - 5 * 24 * 3600 * 1000L);
        db.setDog(dog);

        petPage(activity).btnBath.performClick();
        idle();
        SceneCourtyard garden = (SceneCourtyard) scene(activity);
        garden.animalView.performClick();
        idle();
        DogStateFragment page = (DogStateFragment) activity.getSupportFragmentManager().findFragmentByTag("DogStateFragment");
        assertNotNull("a tap on the dog opens its page", page);
        assertTrue(page.ageText.getText().toString(), page.ageText.getText().toString().contains("5"));
        // The feed container stays hidden until the name is tapped.
        assertEquals("the renaming panel waits for a tap on the name", View.INVISIBLE, page.feedContainer.getVisibility());
        page.nameText.performClick();
        assertEquals(View.VISIBLE, page.feedContainer.getVisibility());
        Screenshots.render(activity.getWindow().getDecorView(), "game_dog");
    }

    @Test
    public void statsFallWhileTheGameWasAway() throws Exception {
        createPet();
        GameDBManager db = GameDBManager.getInstance();
        Pet pet = db.getPet();
        pet.setPetGrowType(PetGrowType.PetGrow_Child);
        pet.setPedFood(50);
        pet.setPetMood(50);
        db.setPet(pet);
        db.setDormancy(false);
        // Not dormant and with sleep day 0, so nothing pauses the fall while the game was away.
        OtherManager.getInstance().setSleepDay(0);
        // Two hours away at midday are 15 ticks of 480 s; the home scene counts them when the game opens.
        db.setLastGameDate(System.currentTimeMillis() - 2 * 3600 * 1000L);
        // Two hours at midday are 7200 s / 480 s = 15 ticks, so food and mood each drop by one per
        // tick, from 50 to 35.
        createPet();
        // The count runs in the background and stamps the game date last.
        long opened = System.currentTimeMillis() - 60 * 1000L;
        // The background count stamps the last game date when it ends, so waiting until the date
        // passes a minute ago means the count has finished.
        Screenshots.idleUntil(() -> GameDBManager.getInstance().getLastGameDate() > opened, 3000);
        assertEquals(35, db.getPet().getPedFood());
        assertEquals(35, db.getPet().getPetMood());
        // Under one tick nothing falls.
        new PetTask(3).run();
        // Run right after the stamp, less than one tick has passed, so food stays at 35.
        assertEquals(35, db.getPet().getPedFood());
    }

    @Test
    public void restoreAsksForARestart() {
        PetInfoActivity activity = createPet();
        AppUtils.postEvent(new MessageEvent(666676, null));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("event 666676 shows the restart dialog", dialog);
        assertTrue(dialog.isShowing());
        // Not cancelable: back or a touch outside does not close the restart dialog.
        assertFalse("only its button closes it", shadowOf(dialog).isCancelable());
    }
}
