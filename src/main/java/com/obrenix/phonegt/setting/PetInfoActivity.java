/*
 * Pet status screen that places either a RegisterFragment (when no pet is stored yet) or the
 * PetFragment in fragment_container, with food, mood, health and money shown above it. The
 * counters stay current through EventBus MessageEvents handled on the main thread. Pause and
 * resume post their own events, sync the background music and record the last play time. As a
 * ViewContainer, the activity also places full-size views in world_container. It joins
 * ActivityRegistry and the EventBus at the end of onCreate and leaves both in onDestroy.
 */
package com.obrenix.phonegt.setting;

import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;
import app.runtime.ThreadPools;

import app.pet.misc.ActivityRegistry;
import app.pet.misc.PetTask;

import app.ui.listeners.DialogButtonListener;

import app.pet.ui.ViewContainer;
import app.pet.ui.WeatherPetScene;

import app.handlers.PetInfoRunnable;
import app.handlers.PetInfoClickListener;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.phonegt.BaseActivity;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.OtherManager;
import com.obrenix.phonegt.db.PreferencesManager;
import com.obrenix.phonegt.db.WeatherManager;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.game.RegisterFragment;
import com.obrenix.phonegt.util.PetGameUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PetInfoActivity extends BaseActivity implements ViewContainer {

    public PetFragment petFragment;
    public View petLayout;
    public TextView foodText;
    public TextView moodText;
    public TextView healthText;
    public ImageView feedView;
    public TextView moneyText;
    public ImageView bathView;
    public ImageView playView;
    public ImageView sleepView;
    public ImageView cleanView;
    /**
     * Sleep and clean keep their listeners in fields, unlike the others that are built on each
     * showPetFragment call. This lets the same instances be set again after resetClickListeners or
     * onDestroy clears those two views.
     */
    public final PetInfoClickListener sleepClickListener = new PetInfoClickListener(this, 4);
    public final PetInfoClickListener cleanClickListener = new PetInfoClickListener(this, 5);
    public WeatherPetScene pendingDialog;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        sleepView.setOnClickListener(null);
        cleanView.setOnClickListener(null);
        AppUtils.unregisterEventBus(this);
        ActivityRegistry.activities.remove(this);
        pendingDialog = null;
    }

    @Override
    public void removeView(View view) {
        // A null view is ignored.
        if (view == null) return;
        ViewGroup viewGroup = findViewById(R.id.world_container);
        viewGroup.removeView(view);
    }

    @Override
    public void addView(View view) {
        ViewGroup viewGroup = findViewById(R.id.world_container);
        // Each added view fills world_container, because it uses MATCH_PARENT on both axes.
        viewGroup.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final void onBackPressed() {
        // Closes the activity when only the first fragment is left on the back stack
        int backStack = getSupportFragmentManager().getBackStackEntryCount();
        // Example: after showPetFragment the count is 1, so back finishes the activity rather than
        // popping PetFragment and leaving an empty container. The RegisterFragment was never put
        // on the back stack, so while it shows the count is 0 and super handles back.
        if (backStack == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_info);
        GameDBManager dbManager = GameDBManager.getInstance();
        dbManager.clearSleepDay();

        petLayout = findViewById(R.id.content_layout);
        foodText = findViewById(R.id.food);
        moodText = findViewById(R.id.mood);
        healthText = findViewById(R.id.health);
        moneyText = findViewById(R.id.money_text);
        feedView = findViewById(R.id.feed_view);
        bathView = findViewById(R.id.bath_view);
        playView = findViewById(R.id.game_view);
        sleepView = findViewById(R.id.sleep_view);
        cleanView = findViewById(R.id.clean_view);

        View backView = findViewById(R.id.back_icon);
        backView.setOnClickListener(new PetInfoClickListener(this, 0));

        WeatherManager.checkWeather();
        // A pet missing from preferences starts a new game. The stats panel is hidden, fertilizer
        // is set to 2, money to 200 and ticket to 0, and the last game date is set to now. The
        // registration fragment then replaces the container without a back stack entry. Only
        // showPetFragment makes the panel visible again.
        if (PreferencesManager.getInstance().getPet() == null) {
            petLayout.setVisibility(View.INVISIBLE);
            GameDBManager.getInstance().setFertilizer(2);
            GameDBManager.getInstance().saveMoney(200);
            GameDBManager.getInstance().setTicket(0);
            GameDBManager.getInstance().setLastGameDate(System.currentTimeMillis());
            RegisterFragment registerFragment = new RegisterFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragment_container, registerFragment, "RegisterFragment");
            ft.commitAllowingStateLoss();
        } else {
            showPetFragment();
        }
        // The upload task is considered only for a logged-in user with a non-empty account, and
        // only when the game is full or the game DB holds no pet.
        if ((GameDBManager.getInstance().isFullGame() || GameDBManager.getInstance().getPet() == null) && PetGameUtils.isLoggedIn() && !TextUtils.isEmpty(PetGameUtils.user.getAccount())) {
            // The count is kept per day: a stored day that differs from today resets the count to
            // 0 and stores today as the new day.
            boolean isSame = PetGameUtils.isSameDay(OtherManager.getInstance().getUploadDay(), System.currentTimeMillis());
            if (!isSame) {
                OtherManager.getInstance().setUploadCount(0);
                OtherManager.getInstance().setUploadDay(System.currentTimeMillis());
            }
            // The task is queued only while today's count is below 1. With a count of 0 it runs;
            // with 1 or more it is skipped until the day changes.
            if (OtherManager.getInstance().getUploadCount() < 1) {
                // Touches the main-thread handler so it is initialized before the task runs
                Handler mainHandler = AppExecutor.mainHandler;
                ThreadPools.pools.execute(new PetInfoRunnable(this, 1));
            }
        }
        // Registration comes after every view is bound, so events that reach handleEvent find the
        // text views already set.
        ActivityRegistry.activities.add(this);
        AppUtils.registerEventBus(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Posts event 666680 and stores the pause time in the static lastPlayTime, both before
        // PetTask(16) is queued.
        AppUtils.postEvent(new MessageEvent(666680, null));
        GameDBManager.lastPlayTime = System.currentTimeMillis();
        // Touches the main-thread handler so it is initialized before the task runs
        Handler mainHandler = AppExecutor.mainHandler;
        ThreadPools.pools.execute(new PetTask(16));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Music follows the stored setting. It is started only when the setting is on and nothing
        // is playing, and paused only when the setting is off and music is playing, so repeated
        // resumes do nothing extra.
        if (GameDBManager.getInstance().isOpenMusic()) {
            if (!AppUtils.mediaPlayer.isPlaying()) {
                AppUtils.mediaPlayer.start();
            }
        } else {
            if (AppUtils.mediaPlayer.isPlaying()) {
                AppUtils.mediaPlayer.pause();
            }
        }
        AppUtils.postEvent(new MessageEvent(666679, null));
    }

    public final void showPetFragment() {
        petLayout.setVisibility(View.VISIBLE);
        // This needs a pet stored in GameDBManager. Each number is joined to a string so setText
        // receives text, because a bare int would be read as a string resource id.
        foodText.setText(GameDBManager.getInstance().getPet().getPedFood() + "");
        moodText.setText(GameDBManager.getInstance().getPet().getPetMood() + "");
        healthText.setText(GameDBManager.getInstance().getPet().getPetHealth() + "");
        moneyText.setText("￥" + GameDBManager.getInstance().getMoney());
        petFragment = new PetFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = ui.compat.FragmentUtils.createTransaction(fm, fm);
        ft.replace(R.id.fragment_container, petFragment, "PetFragment");
        // Putting this on the back stack makes the count 1, which onBackPressed treats as the last
        // page.
        ft.addToBackStack("PetFragment");
        ft.commitAllowingStateLoss();

        // Feed, bath and play get new listeners with indices 1 to 3 on every call, while sleep and
        // clean reuse the field instances.
        feedView.setOnClickListener(new PetInfoClickListener(this, 1));
        bathView.setOnClickListener(new PetInfoClickListener(this, 2));
        playView.setOnClickListener(new PetInfoClickListener(this, 3));
        sleepView.setOnClickListener(sleepClickListener);
        cleanView.setOnClickListener(cleanClickListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent msg) {
        // Any exception thrown while handling, such as a missing or non-Integer payload for
        // 666678, is printed and dropped, so the subscriber keeps receiving events.
        try {
            if (msg == null) return;
            // A pet being created sets its stats before it is stored: the bars are filled when the
            // pet page opens (showPetFragment).
            if (msg.code >= 666668 && msg.code <= 666670 && GameDBManager.getInstance().getPet() == null) return;

            handleEvent(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleEvent(MessageEvent msg) {
        // Codes 666668 to 666670 each refresh one stat from the stored pet, and 666671 redisplays
        // the stored money. Codes not listed here are ignored.
        switch (msg.code) {
            case 666668:
                foodText.setText(GameDBManager.getInstance().getPet().getPedFood() + "");
                break;
            case 666669:
                moodText.setText(GameDBManager.getInstance().getPet().getPetMood() + "");
                break;
            case 666670:
                healthText.setText(GameDBManager.getInstance().getPet().getPetHealth() + "");
                break;
            case 666671:
                moneyText.setText("￥" + GameDBManager.getInstance().getMoney());
                break;
            case 666678:
                // Example: with stored money of 200 and a payload of -50, the balance 150 is saved
                // and ￥150 is shown. The payload is added as it is, so a negative amount lowers
                // the balance.
                int amount = (Integer) msg.payload;
                int newBalance = GameDBManager.getInstance().getMoney() + amount;
                GameDBManager.getInstance().saveMoney(newBalance);
                moneyText.setText("￥" + newBalance);
                break;

            case 666676:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(2131755501);
                builder.setPositiveButton(2131755163, new DialogButtonListener(8));
                Dialog dialog = builder.create();
                // The dialog ignores back presses and outside taps, so it closes only through its
                // positive button, which is handled by DialogButtonListener(8).
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
        }
    }

    public final void resetClickListeners() {
        // Sleep and clean stop reacting to taps at once. After a 1000 ms delay, PetInfoRunnable
        // runs with this activity and index 0.
        sleepView.setOnClickListener(null);
        cleanView.setOnClickListener(null);
        AppExecutor.postDelayed(new PetInfoRunnable(this, 0), 1000);
    }
}
