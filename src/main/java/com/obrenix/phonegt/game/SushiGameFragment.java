/*
 * Hosts a SushiGameView and ties its run state to the fragment lifecycle: onStop pauses it, and
 * onStart resumes it after moving its deadlines past the paused time. The whole game, including
 * dish positions, timers and answers, is written into a nested "game_state" bundle on save and
 * copied back onto the view's fields in onCreateView. Results reach a registered
 * OnSushiGameFinishedListener through the parent manager's "sushi_game_result" fragment result.
 * The fragment dismisses itself with showOnStack, which waits until the manager's state is no
 * longer saved.
 */
package com.obrenix.phonegt.game;

import listeners.GameOverListener;

import ui.compat.FragmentUtils;

import app.listeners2.SushiItem;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.scene.HelpRewardHandler;

public class SushiGameFragment extends Fragment {

    /**
     * Made by CommonUtil for the sushi shop; the game restores its own state from the saved bundle.
     */
    public static SushiGameFragment newInstance() {
        return new SushiGameFragment();
    }
    /**
     * Set from outside; the only thing the code here does with it is clear it in onDetach, so the
     * fragment holds no handler once it leaves its host.
     */
    public HelpRewardHandler scene;
    /**
     * Assigned at the end of onCreateView and set back to null in onDestroyView, which is why
     * every later lifecycle method checks it for null first.
     */
    public SushiGameView gameView;

    /**
     * What the readable sushi shop (scene/SceneSushiInside, through CommonUtil.showSushiFragment)
     * hears when a game ends: the score, the number of orders and the level reached.
     */
    public interface OnSushiGameFinishedListener {
        void onSushiGameFinished(int conRes, int perfectCount, int eatTimes);
    }

    public OnSushiGameFinishedListener finishedListener;

    public void setOnSushiGameFinishedListener(OnSushiGameFinishedListener listener) {
        this.finishedListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The game's ticker posts its result as "sushi_game_result" on the parent manager; a set
        // listener hears it while this page is started.
        if (this.finishedListener != null) {
            // This runs only if a listener was set before onCreate, so setting one later registers
            // nothing. The result keys map to the parameters in order: score to conRes,
            // total_rounds to perfectCount and level to eatTimes.
            getParentFragmentManager().setFragmentResultListener("sushi_game_result", this,
                    (key, result) -> this.finishedListener.onSushiGameFinished(result.getInt("score"),
                            result.getInt("total_rounds"), result.getInt("level")));
        }
    }

    /**
     * Set when showOnStack could not act because the parent manager's state was saved; onResume
     * calls showOnStack again while this is set.
     */
    public boolean pendingShow;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sushi_game, container, false);
        SushiGameView gv = view.findViewById(R.id.sushi_game_view);
        // The view's finish callback is built from this fragment, and onDestroyView later clears
        // it so no result fires after the view is gone.
        gv.setOnGameFinishedListener(new GameOverListener(3, this));
        if (savedInstanceState != null) {
            Bundle state = savedInstanceState.getBundle("game_state");
            if (state != null) {
                // The frame and timeout callbacks are cancelled before any field is overwritten,
                // so no tick runs on half-restored state.
                gv.removeCallbacks(gv.frameTick);
                gv.removeCallbacks(gv.timeoutTask);
                try {
                    gv.state = FragmentUtils.parseState(state.getString("state", "WAITING"));
                } catch (IllegalArgumentException e) {
                    // A name that parseState rejects falls back to 1, the code that
                    // onSaveInstanceState writes as WAITING.
                    gv.state = 1;
                }
                // The stored preference is clamped to 1..8 and used only when the bundle has no
                // game_level. For example, a stored 12 becomes 8 and a stored 0 becomes 1.
                int appliedLevel = Math.min(8, Math.max(1, gv.getContext().getApplicationContext()
                        .getSharedPreferences("sushi_game", 0).getInt("sushiGameLevel", 1)));
                gv.level = state.getInt("game_level", appliedLevel);
                // This gives the default order count: level 1 gives min(2, 8) = 2, raised to 3;
                // level 5 gives 6; level 8 gives 8. A saved total_rounds then replaces it.
                gv.maxOrders = Math.max(3, Math.min(gv.level + 1, 8));
                gv.maxOrders = state.getInt("total_rounds", gv.maxOrders);
                gv.round = state.getInt("round", 0);
                gv.score = state.getInt("score", 0);
                gv.targetFood = state.getInt("target_food", 0);
                gv.upgradeLevel = state.getInt("result_level", gv.level);
                gv.progress = state.getInt("result_correct", 0);
                gv.stars = state.getInt("result_stars", 0);
                gv.pendingStart = state.getBoolean("pending_start", false);
                gv.speed = state.getFloat("belt_speed", 0f);
                gv.message = state.getString("feedback_text", "");
                gv.title = state.getString("result_text", "");
                gv.lastCorrect = state.getBoolean("feedback_success", false);
                gv.lastPicked = state.getInt("feedback_food_index", 0);
                gv.lastX = state.getFloat("feedback_food_x", 0f);
                gv.lastY = state.getFloat("feedback_food_y", 0f);
                long now = SystemClock.uptimeMillis();
                long elapsed = state.getLong("feedback_elapsed", 0L);
                // Absolute uptime stamps are rebuilt from the saved durations. With now at 50000
                // and 1200 ms elapsed, feedbackStart becomes 48800, and a saved remaining time of
                // 3000 puts timeoutAt near 53000.
                gv.feedbackStart = now - elapsed;
                gv.timeoutAt = SystemClock.uptimeMillis() + state.getLong("deadline_remaining", 0L);
                gv.animStart = 0L;
                gv.answers.clear();
                int[] answers = state.getIntArray("caught_food");
                if (answers != null) {
                    for (int a : answers) gv.answers.add(Integer.valueOf(a));
                }
                gv.items.clear();
                int[] ids = state.getIntArray("food_indexes");
                float[] x = state.getFloatArray("food_x");
                float[] y = state.getFloatArray("food_y");
                if (ids != null && x != null && y != null) {
                    // The shortest of the three arrays sets the count, so arrays of mismatched
                    // length restore only the dishes they all cover.
                    int count = Math.min(ids.length, Math.min(x.length, y.length));
                    for (int i = 0; i < count; i++) {
                        // These values are still fractions of the old view size. sizePending is
                        // set only when at least one dish was restored, and it makes
                        // onSaveInstanceState keep such values as fractions instead of dividing
                        // them again.
                        gv.items.add(new SushiItem(x[i], y[i], ids[i]));
                    }
                    gv.sizePending = count > 0;
                }
                gv.invalidate();
                gv.resumeGame();
            }
        }
        // Always pauses after create, including right after a restore. The game only runs again in
        // onStart(), which shifts the deadlines by the paused time.
        gv.pauseGame();
        gameView = gv;
        return view;
    }

    @Override
    public final void onDestroyView() {
        if (gameView != null) {
            gameView.setOnGameFinishedListener(null);
            // State 5 is the code saved as STOPPED, and onStart skips resuming in that state, so a
            // view that is being torn down never restarts.
            gameView.state = 5;
            gameView.pendingStart = false;
            gameView.paused = true;
            gameView.removeCallbacks(gameView.frameTick);
            gameView.removeCallbacks(gameView.timeoutTask);
            // The view keeps its moving dishes and pending answers in these lists.
            gameView.items.clear();
            gameView.answers.clear();
            gameView = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        scene = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (pendingShow) showOnStack();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // If there is no view, nothing is written, so the next onCreateView finds no game_state
        // and starts fresh.
        if (gameView == null) return;
        Bundle state = new Bundle();
        String stateName;
        // Codes 1 to 5 map to the names that parseState reads back. Any other code throws a
        // NullPointerException.
        switch (gameView.state) {
            case 1:
                stateName = "WAITING";
                break;
            case 2:
                stateName = "RUNNING";
                break;
            case 3:
                stateName = "FEEDBACK";
                break;
            case 4:
                stateName = "RESULT";
                break;
            case 5:
                stateName = "STOPPED";
                break;
            default:
                throw null;
        }
        state.putString("state", stateName);
        state.putInt("game_level", gameView.level);
        state.putInt("total_rounds", gameView.maxOrders);
        state.putInt("round", gameView.round);
        state.putInt("score", gameView.score);
        state.putInt("target_food", gameView.targetFood);
        state.putInt("result_level", gameView.upgradeLevel);
        state.putInt("result_correct", gameView.progress);
        state.putInt("result_stars", gameView.stars);
        state.putBoolean("pending_start", gameView.pendingStart);
        state.putFloat("belt_speed", gameView.speed);
        state.putString("feedback_text", gameView.message);
        state.putString("result_text", gameView.title);
        long now = SystemClock.uptimeMillis();
        // While paused, time is measured up to the pause. If timeoutAt is 10000, the pause came at
        // 7000 and the save happens at 9000, then 3000 ms are saved as remaining instead of 1000.
        if (gameView.paused && gameView.pauseTime > 0L) now = gameView.pauseTime;
        state.putBoolean("feedback_success", gameView.lastCorrect);
        state.putInt("feedback_food_index", gameView.lastPicked);
        // The last picked dish position is divided by the view size only once the view has a width
        // or height; before layout it is saved unchanged.
        state.putFloat("feedback_food_x", gameView.getWidth() > 0 ? gameView.lastX / gameView.getWidth() : gameView.lastX);
        state.putFloat("feedback_food_y", gameView.getHeight() > 0 ? gameView.lastY / gameView.getHeight() : gameView.lastY);
        state.putLong("feedback_elapsed", Math.max(0L, now - gameView.feedbackStart));
        state.putLong("deadline_remaining", Math.max(0L, gameView.timeoutAt - now));
        int[] caught = new int[gameView.answers.size()];
        for (int i = 0; i < caught.length; i++) caught[i] = gameView.answers.get(i).intValue();
        state.putIntArray("caught_food", caught);
        int[] ids = new int[gameView.items.size()];
        float[] x = new float[gameView.items.size()];
        float[] y = new float[gameView.items.size()];
        // Using at least 1 avoids dividing by zero before layout, so in that case each position is
        // stored unchanged.
        float width = Math.max(1f, gameView.getWidth());
        float height = Math.max(1f, gameView.getHeight());
        // Positions are saved as fractions of the view size, unless they still are fractions from a restore
        for (int i = 0; i < ids.length; i++) {
            SushiItem item = gameView.items.get(i);
            ids[i] = item.id;
            // Here position and speed are saved as the x and y of each dish, matching how
            // onCreateView passes them back to the SushiItem constructor.
            x[i] = gameView.sizePending ? item.position : item.position / width;
            y[i] = gameView.sizePending ? item.speed : item.speed / height;
        }
        state.putIntArray("food_indexes", ids);
        state.putFloatArray("food_x", x);
        state.putFloatArray("food_y", y);
        outState.putBundle("game_state", state);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (gameView != null) {
            // Resumes only a game that is paused and not stopped, so a game that is already
            // running or stopped is left alone.
            if (gameView.paused && gameView.state != 5) {
                long now = SystemClock.uptimeMillis();
                if ((gameView.state == 3 || gameView.state == 4)
                        && gameView.pauseTime > 0L) {
                    // Only FEEDBACK (3) and RESULT (4) have running deadlines to move. If the
                    // pause came at 5000 and now is 8000, timeoutAt moves from 12000 to 15000;
                    // feedbackStart moves only in FEEDBACK.
                    long delay = now - gameView.pauseTime;
                    gameView.timeoutAt += delay;
                    if (gameView.state == 3) {
                        gameView.feedbackStart += delay;
                    }
                }
                gameView.paused = false;
                gameView.pauseTime = 0L;
                gameView.resumeGame();
            }
        }
    }

    @Override
    public final void onStop() {
        // Pausing here is what makes onStart's paused check true and gives it pauseTime for
        // measuring the delay.
        if (gameView != null) gameView.pauseGame();
        super.onStop();
    }

    // Pops this fragment's back stack entry or removes it; deferred while the state is saved
    public final void showOnStack() {
        // Committing a transaction after the state is saved throws IllegalStateException, so in
        // that case the dismissal is only flagged and onResume retries it.
        if (isAdded() && !getParentFragmentManager().isStateSaved()) {
            pendingShow = false;
            FragmentManager fm = getParentFragmentManager();
            int n = fm.getBackStackEntryCount();
            // If the top back stack entry is named "SushiGameFragment", it is popped. Otherwise
            // the fragment is removed with a plain transaction, so the back stack is left as it
            // is.
            if (n > 0 && "SushiGameFragment".equals(fm.getBackStackEntryAt(n - 1).getName())) {
                fm.popBackStack();
            } else {
                FragmentTransaction tx = fm.beginTransaction();
                tx.remove(this);
                tx.commit();
            }
        } else {
            pendingShow = true;
        }
    }
}
