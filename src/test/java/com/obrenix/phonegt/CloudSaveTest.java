package com.obrenix.phonegt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.OtherManager;
import com.obrenix.phonegt.network.api.pay.dto.User;
import com.obrenix.phonegt.activity.FullgameActivity;
import com.obrenix.phonegt.setting.PetInfoActivity;
import com.obrenix.phonegt.util.PetGameUtils;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Cloud save: a logged-in full-game user's preferences go to the bucket once a day and come back
 * from it through the sync dialog; without the full game the dialog sends the player to the offer.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSaveTest {
    /**
     * This must match the cos.local.root that logIn sets. Each account's save is "<account>.zip"
     * under this folder.
     */
    private static final File BUCKET = new File("target/cos-test/YOUR_BUCKET_NAME/userData/android");

    /** Logs in as LoginActivity leaves a user: a token and the account, with its membership. */
    private static void logIn(String account, int menStatus) {
        // Cloud storage is pointed at target/cos-test, where BUCKET looks for uploaded saves.
        System.setProperty("cos.local.root", new File("target/cos-test").getAbsolutePath());
        User user = new User();
        user.setAccount(account);
        user.setMenStatus(menStatus);
        // The token is set before saveUser, matching the state LoginActivity leaves.
        PetGameUtils.token = "token-" + account;
        PetGameUtils.saveUser(user);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds, each 100 ms of real sleep plus 100 ms of looper time, about 10 s. It
        // returns without failing, so callers assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void aFullGameSaveIsUploadedAndRestored() throws Exception {
        logIn("13900000001", 1);
        // A zero upload count allows the day's upload.
        OtherManager.getInstance().setUploadCount(0);
        File save = new File(BUCKET, "13900000001.zip");
        // An old save is removed so isFile proves this run uploaded.
        save.delete();
        WatchSyncTest.hatchedPetGame();
        String savedName = GameDBManager.getInstance().getPet().getPetName();
        // The game's start uploads the day's save when the cloud holds none.
        PetInfoActivity again = org.robolectric.Robolectric.buildActivity(PetInfoActivity.class).setup().get();
        waitFor(save::isFile);
        assertTrue("the save reached the bucket", save.isFile());
        waitFor(() -> OtherManager.getInstance().getPetDay() != -1);

        Pet pet = GameDBManager.getInstance().getPet();
        // The name is changed so the restore can be seen replacing it.
        pet.setPetName("Changed");
        GameDBManager.getInstance().setPet(pet);

        // Sync dialog (the pet info's third button), cloud panel, confirm the download.
        again.playView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sync = ShadowDialog.getLatestDialog();
        sync.findViewById(2131296956).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> savedPrefs().contains(savedName));
        assertTrue("the restore brings the saved pet back", savedPrefs().contains(savedName));
        assertFalse(savedPrefs().contains("Changed"));
    }

    /** The game's preference file, as the app reads it after the restart that the restore asks for. */
    private static String savedPrefs() {
        try {
            // This is the preference file the restore writes the pet into.
            File prefs = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/app_preference.xml");
            return new String(java.nio.file.Files.readAllBytes(prefs.toPath()), "UTF-8");
        } catch (java.io.IOException e) {
            // A missing file reads as empty, so contains() stays false and waitFor keeps waiting.
            return "";
        }
    }

    @Test
    public void withoutTheFullGameTheCloudPanelOpensTheOffer() {
        // Membership 0 means the account lacks the full game.
        logIn("13900000002", 0);
        PetInfoActivity activity = WatchSyncTest.hatchedPetGame();
        activity.playView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(2131296956).performClick();
        assertEquals(FullgameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Without the full game, no save for this account reaches the bucket.
        assertFalse("nothing was uploaded", new File(BUCKET, "13900000002.zip").exists());
    }
}
