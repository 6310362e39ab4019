/*
 * Runs the kick game inside a fragment. onCreateView finds the panels and buttons, caches the
 * game's bitmaps in the shared Registry.entries map, gives each control a click listener and
 * schedules a task. startGame cancels any pulse animation, hides the retry panel, shows the title
 * panel and adds a new MinesweeperView that reports game over to a listener on this fragment.
 * onDestroyView ends that game, cancels the animation and recycles every non-null bitmap in the
 * registry.
 */
package com.obrenix.kick;

import effects.EffectEndListener;

import app.kick.KickClickListener;
import app.kick.MinesweeperView;
import app.kick.Registry;
import activity.FragmentHost;
import app.callbacks.NoOpClickListener;
import app.callbacks.TaskRunnable;
import app.runtime.AppExecutor;

import ui.compat.FragmentUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Set;

public class KickFragment extends Fragment {

    /**
     * Made by the games page; the game takes no arguments.
     */
    public static KickFragment newInstance() {
        return new KickFragment();
    }
    public Button helpButton;
    public LinearLayout lowerPanel;
    public MinesweeperView mGame;
    public LinearLayout retryPanel;
    public Button startButton;
    public TextView statusText;
    public RelativeLayout gameContainer;
    public ScaleAnimation pulseAnimation;
    public LinearLayout titlePanel;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // mGame stays null until startGame runs, so teardown before any game has begun skips this
        // step.
        if (this.mGame != null) {
            this.mGame.setOver(true);
        }
        if (this.pulseAnimation != null) {
            this.pulseAnimation.cancel();
            // Nulling the field lets a second teardown, or a later startGame, skip cancelling it
            // again.
            this.pulseAnimation = null;
        }
        HashMap bitmaps = Registry.entries;
        // Registry.entries is static, so bitmaps put there by onCreateView outlive this view until
        // recycled here; null values are skipped.
        if (bitmaps != null) {
            for (Integer key : (Set<Integer>) bitmaps.keySet()) {
                Bitmap bitmap = (Bitmap) bitmaps.get(key);
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
    }

    public final void startGame() {
        if (this.pulseAnimation != null) {
            this.pulseAnimation.cancel();
        }
        this.retryPanel.setVisibility(View.GONE);
        this.titlePanel.setVisibility(View.VISIBLE);
        // The host activity is cast to FragmentHost, so this fragment must be shown by a
        // FragmentHost or the cast throws ClassCastException.
        this.mGame = new MinesweeperView((FragmentHost) getActivity());
        this.mGame.setGameOverListener(new EffectEndListener(2, this));
        // Both -1 values are MATCH_PARENT, so the game view fills gameContainer.
        this.gameContainer.addView(this.mGame, new RelativeLayout.LayoutParams(-1, -1));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(2131492967, viewGroup, false);
        this.titlePanel = (LinearLayout) view.findViewById(2131296823);
        this.startButton = (Button) view.findViewById(2131296361);
        this.helpButton = (Button) view.findViewById(2131296390);
        this.statusText = (TextView) view.findViewById(2131297204);
        this.retryPanel = (LinearLayout) view.findViewById(2131296480);
        this.lowerPanel = (LinearLayout) view.findViewById(2131296490);
        this.gameContainer = (RelativeLayout) view.findViewById(2131296351);
        // requireContext throws IllegalStateException if the fragment is not attached, so the
        // loading below never runs without a context.
        final Context context = requireContext();
        HashMap bitmaps = Registry.entries;
        // Each helper call caches one bitmap under its key and hands on the next key.
        bitmaps.put(FragmentUtils.putBitmapRes(context, 2131232612, bitmaps,
                FragmentUtils.putBitmapRes(context, 2131232613, bitmaps,
                FragmentUtils.putBitmapRes(context, 2131232614, bitmaps,
                FragmentUtils.putBitmapRes(context, 2131232615, bitmaps,
                FragmentUtils.putBitmapRes(context, 2131231647, bitmaps,
                FragmentUtils.putBitmapRes(context, 2131231647, bitmaps,
                FragmentUtils.putBitmapRes(context, 2131231647, bitmaps,
                FragmentUtils.putBitmapRes(context, 2131231647, bitmaps,
                FragmentUtils.putBitmapRes(context, 2131231678, bitmaps,
                FragmentUtils.putBitmapRes(context, 2131232611, bitmaps,
                FragmentUtils.putBitmapRes(context, 2131232612, bitmaps,
                FragmentUtils.putBitmapRes(context, 2131232613, bitmaps,
                FragmentUtils.putBitmapRes(context, 2131232614, bitmaps,
                FragmentUtils.putBitmapRes(context, 2131232615, bitmaps,
                FragmentUtils.putBitmapRes(context, 2131232616, bitmaps,
                FragmentUtils.putBitmapRes(context, 2131232616, bitmaps,
                FragmentUtils.putBitmapRes(context, 2131232616, bitmaps,
                FragmentUtils.putBitmapRes(context, 2131232615, bitmaps,
                FragmentUtils.putBitmapRes(context, 2131232614, bitmaps,
                FragmentUtils.putBitmapRes(context, 2131232613, bitmaps,
                FragmentUtils.putBitmapRes(context, 2131232612, bitmaps,
                FragmentUtils.putBitmapRes(context, 2131232611, bitmaps, new Integer(13), 12), 11), 10), 9), 8), 7),
                6), 5), 4), 3), 2), 1), 0), -9), -8), -7), -6), -5), -4), -3), -2), -1),
                BitmapFactory.decodeResource(context.getResources(), 2131232611));
        // Setting a click listener makes the container clickable, so taps on its empty parts are
        // consumed here instead of reaching views behind it.
        this.gameContainer.setOnClickListener(new NoOpClickListener());
        // One KickClickListener per control, each bound to this fragment and told apart by codes 0
        // to 3.
        this.startButton.setOnClickListener(new KickClickListener(this, 0));
        this.titlePanel.setOnClickListener(new KickClickListener(this, 1));
        this.helpButton.setOnClickListener(new KickClickListener(this, 2));
        this.retryPanel.setOnClickListener(new KickClickListener(this, 3));
        // The task, built with code 1 and this fragment, is handed to AppExecutor to run 100 ms
        // later rather than inside onCreateView.
        AppExecutor.postDelayed(new TaskRunnable(1, this), 100L);
        return view;
    }
}
