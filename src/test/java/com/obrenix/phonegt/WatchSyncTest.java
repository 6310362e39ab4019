package com.obrenix.phonegt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import app.handlers.SettingFragmentHolder;
import app.listeners2.SyncController;
import app.listeners2.WifiSyncDialog;

import com.obrenix.phonegt.activity.FullgameActivity;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.game.PetStateFragment;
import com.obrenix.phonegt.game.SyncResourceDialogFrament;
import com.obrenix.phonegt.home.HomeActivity;
import com.obrenix.phonegt.setting.PetInfoActivity;
import com.obrenix.phonegt.setting.SettingFragment;
import com.obrenix.phonegt.setting.SyncToGTDialogFrament;
import com.obrenix.phonegt.util.PetGameUtils;
import com.obrenix.phonegt.wearos.ConnectionHolder;
import com.obrenix.phonegt.wearos.PairedDeviceInfo;
import com.obrenix.phonegt.wearos.WearDeviceManager;
import com.obrenix.phonegt.wearos.WearGameDataSync;
import com.vivo.health.deviceRpcSdk.ChannelCore;
import com.vivo.health.deviceRpcSdk.DeviceRpcManager;

import engine.EngineErrors;
import standin.WatchPeer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The watch jobs from the home page's watch row and the game's sync sheet, against the stand-in
 * watch (standin.WatchPeer) on loopback: finding the watch, pushing the pet and pulling it back,
 * tickets, resources and the Wi-Fi sync, for each kind of link the scan can pick.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchSyncTest {
    @Rule
    public final Midday midday = new Midday();

    static WatchPeer peer;

    @BeforeClass
    public static void startWatch() throws IOException {
        peer = WatchPeer.start(0, "Peer Watch");
        System.setProperty("phonegt.watch.port", String.valueOf(peer.port()));
        // Vivo Health is on this phone (its stand-in answers the app's RPC channel).
        System.setProperty("phonegt.vivo.health", "true");
    }

    @AfterClass
    public static void stopWatch() {
        peer.stop();
        System.clearProperty("phonegt.watch.port");
        System.clearProperty("phonegt.vivo.health");
    }

    @Before
    public void forgetWatches() {
        // App singletons outlive a test: start each with no watch found and an empty watch.
        EngineErrors.available = false;
        WearDeviceManager manager = ConnectionHolder.connectionState;
        manager.listeners.clear();
        manager.currentConnection = null;
        manager.initialized = false;
        peer.data.clear();
        peer.files.clear();
        peer.received.clear();
        peer.phoneZip = null;
        // The Vivo notify receiver that an earlier test registered listens on that test's
        // Application: register it again on this one, as the one app of a real run has it.
        ChannelCore core = ChannelCore.getInstance();
        if (core.dataReceiver != null) {
            DeviceRpcManager.startReceiver(core.dataReceiver);
        }
    }

    /** The pet as the game had it before a test hatched or synced it (restored after the test). */
    static Pet petBefore;

    @After
    public void restoreThePet() {
        // Other test classes in this JVM share the game's stores: leave the pet as it was.
        if (petBefore != null) {
            GameDBManager.getInstance().setPet(petBefore);
            petBefore = null;
        }
    }

    static void installHealthApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static PairedDeviceInfo current() {
        return ConnectionHolder.connectionState.currentConnection;
    }

    /** Opens the home page; its watch row scans for watches and shows the one it picked. */
    static void homeFindsWatch(int kind) throws InterruptedException {
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor("the scan picks the watch of kind " + kind, () -> current() != null && current().kind == kind);
        idle(1100);
        assertEquals("Peer Watch", settingPage().titleText.getText().toString());
    }

    /** The home page's setting page shown last (it registers itself for the scan's results). */
    static SettingFragment settingPage() {
        ArrayList screens = ConnectionHolder.connectionState.screens;
        return ((SettingFragmentHolder) screens.get(screens.size() - 1)).fragment;
    }

    /** Pushes the pet from the sync sheet, changes it on the phone, pulls it back: it is intact. */
    static void pushThenPullKeepsThePet() throws InterruptedException {
        PetInfoActivity game = hatchedPetGame();
        Pet pet = GameDBManager.getInstance().getPet();
        String name = pet.getPetName();
        int sex = pet.getPetSex();
        tapSyncRow(game, R.id.rl_phone_to_watch);
        confirm();
        waitFor("the watch keeps the pushed pet", () -> peer.data.containsKey(1999));
        assertTrue(peer.data.get(1999).contains("\"name\":\"" + name + "\""));

        pet.setPetName("Changed");
        pet.setPetSex(sex == 1 ? 2 : 1);
        GameDBManager.getInstance().setPet(pet);
        tapSyncRow(game, R.id.rl_watch_to_phone);
        confirm();
        waitFor("the pulled pet replaces the phone's", () -> name.equals(GameDBManager.getInstance().getPet().getPetName()));
        assertEquals(sex, GameDBManager.getInstance().getPet().getPetSex());
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(what, condition.getAsBoolean());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The game page with a pet past the egg: the egg's tap target covers the scene (and its buttons) until it hatches. */
    static PetInfoActivity hatchedPetGame() {
        PetInfoActivity game = GameScreenTest.createPet();
        Pet pet = GameDBManager.getInstance().getPet();
        petBefore = pet.clone();
        if (pet.getPetGrowType() == PetGrowType.PetGrow_Egg) {
            pet.setPetGrowType(PetGrowType.PetGrow_Child);
        }
        GameDBManager.getInstance().setPet(pet);
        PetGameUtils.cache.g(); // the egg's tap target goes once it has hatched
        return game;
    }

    /** Opens the game's sync sheet (the pet page's sync button) and taps one of its rows. */
    static SyncController tapSyncRow(PetInfoActivity game, int rowId) {
        SyncController.lastSyncTime = 0; // syncs are at most one per 10 s: as if the last was long ago
        game.playView.performClick();
        SyncController sheet = (SyncController) ShadowDialog.getLatestDialog();
        sheet.findViewById(rowId).performClick();
        return sheet;
    }

    static void confirm() {
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok).performClick();
    }

    static String zipEntry(byte[] zip, String name) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (entry.getName().endsWith(name)) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    // ---- Rules every path rests on ----

    @Test
    public void syncSheetRefusesWithoutAWatchAndMoreThanOnceIn10Seconds() throws Exception {
        PetInfoActivity game = hatchedPetGame();
        tapSyncRow(game, R.id.rl_phone_to_watch);
        assertTrue("no watch: the error dialog", ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);

        installHealthApp("com.huawei.health");
        homeFindsWatch(1);
        tapSyncRow(game, R.id.rl_phone_to_watch);
        Dialog confirm = ShadowDialog.getLatestDialog();
        SyncController.lastSyncTime = System.currentTimeMillis() - 3000; // as if that tap was 3 s ago
        game.playView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_phone_to_watch).performClick();
        assertEquals("a second sync within 10 s is refused", "您同步太频繁了~", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm != ShadowDialog.getLatestDialog() && ShadowDialog.getLatestDialog() instanceof SyncController);
    }

    // ---- Wi-Fi watch (kind 4): the watch answers the Wi-Fi sync dialog over UDP 18889 and TCP ----

    @Test
    public void wifiSyncFindsTheWatchThenPushesAndPullsThePet() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(100);
        // The watch row's help opens the Wi-Fi sync: help dialog, confirm, then the search dialog.
        home.findViewById(R.id.setting_help_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        WifiSyncDialog wifi = (WifiSyncDialog) ShadowDialog.getLatestDialog();
        View found = wifi.findViewById(R.id.wifi_search_container);
        waitFor("the watch's announce shows in the dialog", () -> {
            try {
                peer.announce();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            idle(50);
            return "127.0.0.1".equals(wifi.localAddress);
        });
        assertEquals("Peer Watch", wifi.textView.getText().toString());
        found.performClick();
        waitFor("the watch answers the connect", () -> EngineErrors.available);
        assertEquals("Peer Watch", EngineErrors.deviceName);

        // The home page's refresh finds it as the current watch.
        SettingFragment setting = settingPage();
        home.findViewById(R.id.setting_refresh_img).performClick();
        waitFor("the scan lists the Wi-Fi watch", () -> {
            PairedDeviceInfo current = ConnectionHolder.connectionState.currentConnection;
            return current != null && current.kind == 4;
        });
        idle(100);
        assertEquals("Peer Watch", setting.titleText.getText().toString());

        // Push: the pet's files go to the watch as one zip.
        PetInfoActivity game = hatchedPetGame();
        String name = GameDBManager.getInstance().getPet().getPetName();
        // The game's stores are singletons that may still write to an earlier test's data folder:
        // one more entry makes sure this folder's pet_preference holds the pet's name.
        game.getSharedPreferences("pet_preference", 0).edit().putString("watch_pet", name).commit();
        peer.phoneZip = null;
        tapSyncRow(game, R.id.rl_phone_to_watch);
        confirm();
        waitFor("the watch keeps the pushed zip", () -> peer.phoneZip != null);
        String pushed = zipEntry(peer.phoneZip, "pet_preference.xml");
        assertNotNull(pushed);
        assertTrue(pushed, pushed.contains(name));

        // Pull: the watch sends the zip back and it replaces the phone's game files.
        File prefs = new File(PetApplication.instance.getApplicationInfo().dataDir, "shared_prefs/pet_preference.xml");
        assertTrue(prefs.delete());
        tapSyncRow(game, R.id.rl_watch_to_phone);
        confirm();
        waitFor("the pulled files are back", prefs::exists);
        assertEquals(pushed, new String(Files.readAllBytes(prefs.toPath()), StandardCharsets.UTF_8));

        // The watch leaving (order 5) takes it off the list of watches.
        peer.goOffline();
        waitFor("the offline watch leaves the list", () -> !EngineErrors.available
                && ConnectionHolder.connectionState.listeners.stream().noneMatch(d -> ((PairedDeviceInfo) d).kind == 4));
    }

    // ---- Honor (kind 2): Honor Health's WearKit link to the watch ----

    @Test
    public void honorWatchIsFoundThenThePetGoesThereAndBackIntact() throws Exception {
        installHealthApp("com.hihonor.health");
        homeFindsWatch(2);
        pushThenPullKeepsThePet();
    }

    // ---- Huawei (kind 1): Huawei Health's WearEngine link to the watch ----

    @Test
    public void huaweiWatchIsFoundThenThePetGoesThereAndBackIntact() throws Exception {
        installHealthApp("com.huawei.health");
        homeFindsWatch(1);
        pushThenPullKeepsThePet();
    }

    @Test
    public void huaweiPushWithoutADogSendsNoDogFile() throws Exception {
        installHealthApp("com.huawei.health");
        homeFindsWatch(1); // a GT watch on an app older than 1000025: the game's files go one by one
        PetInfoActivity game = hatchedPetGame();
        GameDBManager.getInstance().setDog(null);
        tapSyncRow(game, R.id.rl_phone_to_watch);
        confirm();
        waitFor("the last file reaches the watch", () -> peer.files.containsKey("treewood.txt"));
        idle(500);
        assertTrue("no dog: nothing after the last file", !peer.files.containsKey("dog.txt"));
    }

    @Test
    public void huaweiWatchTakesThePhonesTicketsAndThePetStatePageShowsNone() throws Exception {
        installHealthApp("com.huawei.health");
        homeFindsWatch(1);
        PetInfoActivity game = hatchedPetGame();
        GameDBManager.getInstance().setTicket(3);
        game.findViewById(R.id.btn_food).performClick();
        idle(100);
        PetStateFragment state = (PetStateFragment) game.getSupportFragmentManager().findFragmentByTag("PetStateFragment");
        assertEquals("x 3", state.ticketText.getText().toString());
        int before = peer.tickets;
        peer.askTickets("huawei");
        waitFor("the watch takes the tickets and the phone's count is cleared",
                () -> peer.tickets == before + 3 && GameDBManager.getInstance().getTicket() == 0);
        waitFor("the state page hears the change (666677)", () -> "0".equals(state.ticketText.getText().toString()));
    }

    @Test
    public void fullGameRestoreAsksThenPushesTheFullGameToAGtWatch() throws Exception {
        installHealthApp("com.huawei.health");
        homeFindsWatch(1); // a GT watch (type 0): the restore row asks first
        SettingFragment setting = settingPage();
        setting.getView().findViewById(R.id.setting_menu2_ll).performClick();
        Intent open = shadowOf(setting.requireActivity()).getNextStartedActivity();
        FullgameActivity fullgame = Robolectric.buildActivity(FullgameActivity.class, open).setup().get();
        boolean wasFull = GameDBManager.getInstance().isFullGame();
        GameDBManager.getInstance().setFullGame(true);
        try {
            idle(900); // the tap throttle (800 ms)
            fullgame.restoreButton.performClick();
            idle(100);
            SyncToGTDialogFrament ask = (SyncToGTDialogFrament) fullgame.getSupportFragmentManager().findFragmentByTag("SyncToGTDialogFrament");
            ask.getView().findViewById(R.id.syncToGt_close_btn).performClick();
            waitFor("the watch gets the full-game state (1002)", () -> peer.received.stream().anyMatch(t -> t.contains("\"code\":1002")));
            ask.getView().findViewById(R.id.syncToGt_continue_btn).performClick();
            idle(100);
            assertTrue("the other button closes the dialog", fullgame.getSupportFragmentManager().findFragmentByTag("SyncToGTDialogFrament") == null);
        } finally {
            GameDBManager.getInstance().setFullGame(wasFull);
        }
    }

    @Test
    public void huaweiResourceSyncSendsTheChosenPicturePack() throws Exception {
        installHealthApp("com.huawei.health");
        homeFindsWatch(1);
        PetInfoActivity game = hatchedPetGame();
        tapSyncRow(game, R.id.rl_resource_to_watch);
        idle(100);
        SyncResourceDialogFrament sheet = (SyncResourceDialogFrament) game.getSupportFragmentManager().findFragmentByTag("SyncResourceDialogFrament");
        sheet.getView().findViewById(R.id.palette_chest_demo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sync_request).performClick();
        waitFor("the watch has the palette chest pictures", () -> peer.files.containsKey("palette_chest.png"));
        assertEquals(1, peer.files.size());
    }

    // ---- Vivo (kind 3): Vivo Health's RPC channel; the watch's messages come by its notify broadcast ----

    @Test
    public void vivoWatchIsFoundThenThePetGoesThereAndBackIntact() throws Exception {
        installHealthApp("com.vivo.health");
        homeFindsWatch(3);
        pushThenPullKeepsThePet();
    }

    @Test
    public void vivoWatchTakesThePhonesTicketsAndTheCountIsCleared() throws Exception {
        installHealthApp("com.vivo.health");
        homeFindsWatch(3);
        GameDBManager.getInstance().setTicket(2);
        int before = peer.tickets;
        peer.askTickets("vivo");
        waitFor("the watch takes the tickets and the phone's count is cleared",
                () -> peer.tickets == before + 2 && GameDBManager.getInstance().getTicket() == 0);
    }

    @Test
    public void vivoWatchIsRefusedResources() throws Exception {
        // Resource packs go only to a Huawei (local) or Honor (remote) watch.
        installHealthApp("com.vivo.health");
        homeFindsWatch(3);
        PetInfoActivity game = hatchedPetGame();
        tapSyncRow(game, R.id.rl_resource_to_watch);
        idle(100);
        SyncResourceDialogFrament sheet = (SyncResourceDialogFrament) game.getSupportFragmentManager().findFragmentByTag("SyncResourceDialogFrament");
        sheet.getView().findViewById(R.id.palette_chest_demo).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.sync_request).performClick();
        idle(500);
        assertTrue("a message says so", ShadowDialog.getLatestDialog() != ask && !ask.isShowing());
        assertTrue(peer.files.isEmpty());
    }

    @Test
    public void heytapStudyImportTellsAdvancedMathematicsFromMathematics() {
        // The Heytap link takes a pulled study's class id from its name, and the advanced class's
        // name holds the plain one's.
        assertEquals(506, WearGameDataSync.studyClassId("高等数学"));
        assertEquals(503, WearGameDataSync.studyClassId("数学"));
    }
}
