package com.obrenix.eggadventure;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.callbacks.EggAdventureClickListener;
import app.callbacks.TaskRunnable;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;

/**
 * The egg adventure mini-game page (games page item 1708, opened by PetMenuActions): the board,
 * a back and a help button, and a help overlay shown first. A finished game pays 10 money per egg
 * in the nest, as event 666678 that PetInfoActivity adds to the money.
 */
public class EggAdventureFragment extends Fragment implements GameEventListener {
    public GameView gameView;
    public Button helpButton;
    public Button backButton;
    public View helpOverlay;
    public TextView resultText;
    public ScaleAnimation pulseAnimation;

    public static EggAdventureFragment newInstance() {
        return new EggAdventureFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A clickable root takes every touch, so presses never reach the page beneath.
        FrameLayout root = new FrameLayout(requireContext());
        root.setClickable(true);
        this.gameView = new GameView(requireContext());
        this.gameView.listener = this;
        // The board goes in first, so the bar, result text and overlay draw above it (-1 is
        // MATCH_PARENT, -2 WRAP_CONTENT).
        root.addView(this.gameView, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout bar = new LinearLayout(requireContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        this.backButton = new Button(requireContext());
        this.backButton.setText("\u8fd4\u56de");
        this.helpButton = new Button(requireContext());
        this.helpButton.setText("?");
        bar.addView(this.backButton);
        bar.addView(this.helpButton);
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.RIGHT);
        root.addView(bar, barParams);
        this.resultText = new TextView(requireContext());
        this.resultText.setTextSize(22.0F);
        this.resultText.setVisibility(View.GONE);
        root.addView(this.resultText, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView overlay = new TextView(requireContext());
        overlay.setText("\u6309\u4f4f\u84c4\u529b\uff0c\u677e\u5f00\u628a\u86cb\u6254\u8fdb\u7a9d\u91cc\uff01");
        overlay.setGravity(Gravity.CENTER);
        overlay.setBackgroundColor(0xCC000000);
        overlay.setTextColor(0xFFFFFFFF);
        this.helpOverlay = overlay;
        // Added last at full size, the overlay covers the board and takes its touches, so no throw
        // starts while help shows.
        root.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
        // Back (mode 0) ends the game and leaves; a tap on the overlay (mode 2) closes the help.
        this.backButton.setOnClickListener(new EggAdventureClickListener(this, 0));
        this.helpOverlay.setOnClickListener(new EggAdventureClickListener(this, 2));
        // The help button only shows the overlay again; mode 2 of the overlay's listener hides it.
        this.helpButton.setOnClickListener(v -> this.helpOverlay.setVisibility(View.VISIBLE));
        // The help button starts pulsing a moment after the page shows (TaskRunnable kind 0).
        AppExecutor.postDelayed(new TaskRunnable(0, this), 500L);
        return root;
    }

    /**
     * The null checks let this run before the view exists or more than once.
     */
    public final void stopGame() {
        if (this.gameView != null) {
            this.gameView.stop();
        }
        if (this.pulseAnimation != null) {
            this.pulseAnimation.cancel();
        }
    }

    @Override
    public void onGameOver(int score) {
        // 10 money per egg: 4 eggs in the nest pay 40.
        int reward = score * 10;
        this.resultText.setText("\u86cb\u5165\u7a9d " + score + " \u4e2a\uff0c\u83b7\u5f97\uffe5" + reward);
        this.resultText.setVisibility(View.VISIBLE);
        // A round with no egg in the nest posts no event, so nothing is added.
        if (reward > 0) {
            AppUtils.postEvent(new MessageEvent(666678, reward));
        }
    }

    @Override
    public void onDestroyView() {
        // The board's frame callback and sound looper stop before the view is torn down.
        stopGame();
        super.onDestroyView();
    }
}
