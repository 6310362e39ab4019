package com.obrenix.phonegt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import com.obrenix.base.Event;
import com.obrenix.base.EventBusUtil;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PreferencesManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.game.RegisterFragment;
import com.obrenix.phonegt.setting.PetInfoActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game screen: without a pet, PetInfoActivity offers pet creation, a created pet opens the pet page,
 * and rewards posted by the mini-games reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /**
     * Opens the game and, while it offers pet creation, creates the pet through RegisterFragment as a
     * player does (the game's stores are process-wide, so a pet made by an earlier test stays).
     */
    private static PetInfoActivity createPet() {
        PetInfoActivity activity = Robolectric.buildActivity(PetInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RegisterFragment register = (RegisterFragment) activity.getSupportFragmentManager().findFragmentByTag("RegisterFragment");
        if (register == null) {
            return activity;
        }
        register.nameInput.setText("Bobo");
        register.femaleIcon.performClick();
        register.getView().findViewById(2131296370).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void creatingAPetOpensThePetPage() {
        PetInfoActivity activity = createPet();

        Pet pet = PreferencesManager.getInstance().getPet();
        assertEquals("Bobo", pet.getPetName());
        assertEquals(2, pet.getPetSex());
        assertNotNull("the pet page replaces pet creation", activity.getSupportFragmentManager().findFragmentByTag("PetFragment"));

        // A mini-game's reward (event 666678) reaches the game screen, whichever event type sends it.
        int money = GameDBManager.getInstance().getMoney();
        AppUtils.postEvent(new MessageEvent(666678, 30));
        EventBusUtil.sendEvent(new Event<>(666678, 12));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(money + 42, GameDBManager.getInstance().getMoney());
    }

    @Test
    public void careButtonOpensTheCareList() {
        PetInfoActivity activity = createPet();
        PetFragment pet = (PetFragment) activity.getSupportFragmentManager().findFragmentByTag("PetFragment");
        pet.btnPlay.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListFragment list = (ListFragment) activity.getSupportFragmentManager().findFragmentByTag("ListFragment");
        assertNotNull("button 5 opens the care list", list);
        assertTrue("the care list has entries", list.menuAdapter.getCount() > 0);
    }
}
