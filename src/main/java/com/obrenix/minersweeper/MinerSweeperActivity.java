/*
 * Plays the minesweeper board as a full activity: onCreate reads the optional level and mine count
 * extras, records the start time, finds the views, sizes the grid and posts a setup task on it;
 * onDestroy releases the board's adapter if one exists.
 */
package com.obrenix.minersweeper;

import app.listeners.ActionRunnable;
import app.listeners.MineAdapter;

import app.runtime.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import activity.FragmentHost;

public class MinerSweeperActivity extends FragmentHost {
    public LinearLayout panel;
    public Button backButton;
    public TextView statusText;
    public View resetView;
    public MineAdapter mineAdapter;
    public GridView2 gridView;
    public long startTime;
    public TextView timerText;
    public int mineCount = 40;
    public int level = 20;
    public boolean firstTap = true;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492906);
        Intent intent = getIntent();
        // hasExtra guards each read, so without an extra the field defaults of 20 and 40 stay; the
        // 10 given to getIntExtra applies only when the extra exists but is not an int.
        if (intent != null && intent.hasExtra("level")) {
            this.level = intent.getIntExtra("level", 10);
        }
        if (intent != null && intent.hasExtra("minecount")) {
            this.mineCount = intent.getIntExtra("minecount", 10);
        }
        this.startTime = System.currentTimeMillis();
        this.gridView = (GridView2) findViewById(2131296772);
        this.resetView = findViewById(2131296785);
        this.panel = (LinearLayout) findViewById(2131296824);
        this.statusText = (TextView) findViewById(2131297204);
        this.backButton = (Button) findViewById(2131296363);
        this.timerText = (TextView) findViewById(2131297210);
        ViewGroup.LayoutParams layoutParams = this.gridView.getLayoutParams();
        // The grid is made square, AppUtils.clickCounter pixels on each side, before its first
        // layout pass.
        layoutParams.height = AppUtils.clickCounter;
        layoutParams.width = AppUtils.clickCounter;
        this.gridView.postDelayed(new ActionRunnable(0, this), 100L);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // mineAdapter is not assigned in this class; the check skips the release while it is null.
        if (this.mineAdapter != null) {
            this.mineAdapter.release();
        }
    }
}
