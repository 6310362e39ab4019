/*
 * Plays the minesweeper board as a fragment. newInstance stores the level and mine count as
 * arguments, onCreate copies them into fields, and onCreateView inflates the board, finds its
 * views, sizes the grid to the screen and wires the level spinner and help button. setupGrid then
 * builds the MineAdapter from those fields and attaches the grid's item handlers and the back and
 * reset buttons, so it must run after onCreateView has found those views. onDestroyView releases
 * the adapter when one exists.
 */
package com.obrenix.minersweeper;

import app.listeners.FragmentClickListener;
import app.listeners.ItemClickListener;
import app.listeners.ItemLongClickListener;
import app.listeners.MineAdapter;
import app.listeners.SelectionListener;

import app.runtime.AppUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class MinerSweeperFragment extends Fragment {

    /**
     * The level and mine count travel as the "LEVEL" and "MINECOUNT" arguments that onCreate
     * reads back.
     */
    public static MinerSweeperFragment newInstance(int level, int mineCount) {
        MinerSweeperFragment fragment = new MinerSweeperFragment();
        Bundle args = new Bundle();
        args.putInt("LEVEL", level);
        args.putInt("MINECOUNT", mineCount);
        fragment.setArguments(args);
        return fragment;
    }
    public Button backButton;
    public LinearLayout bottomPanel;
    public Spinner levelSpinner;
    public Button helpButton;
    public LinearLayout panel;
    public TextView statusText;
    public View resetView;
    public MineAdapter mineAdapter;
    public GridView2 gridView;
    public long startTime;
    public TextView timerText;
    public int mineCount = 40;
    public int level = 20;
    public boolean firstTap = true;

    public static void setupGrid(MinerSweeperFragment fragment) {
        // level sets both the column count and the adapter's size argument; with the defaults that
        // is 20 columns and 40 mines.
        int l = fragment.level;
        fragment.gridView.setNumColumns(l);
        // The adapter receives whatever getContext returns, which is null while the fragment is
        // detached.
        fragment.mineAdapter = new MineAdapter(l, fragment.mineCount, fragment.gridView, fragment.getContext());
        fragment.gridView.setAdapter(fragment.mineAdapter);
        fragment.gridView.setOnItemClickListener(new ItemClickListener(1, fragment));
        fragment.gridView.setOnItemLongClickListener(new ItemLongClickListener(1, fragment));
        // Back and reset are wired only here, with codes 1 and 2; help, wired in onCreateView,
        // uses code 0.
        fragment.backButton.setOnClickListener(new FragmentClickListener(fragment, 1));
        fragment.resetView.setOnClickListener(new FragmentClickListener(fragment, 2));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The adapter exists only once setupGrid has run, hence the null check.
        if (this.mineAdapter != null) {
            this.mineAdapter.release();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments the defaults 20 and 40 stay; Bundle.getInt returns 0 for a missing
        // key, but newInstance always puts both.
        if (getArguments() != null) {
            this.level = getArguments().getInt("LEVEL");
            this.mineCount = getArguments().getInt("MINECOUNT");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131492906, viewGroup, false);
        this.startTime = System.currentTimeMillis();
        this.gridView = (GridView2) inflate.findViewById(2131296772);
        this.resetView = inflate.findViewById(2131296785);
        this.panel = (LinearLayout) inflate.findViewById(2131296824);
        this.statusText = (TextView) inflate.findViewById(2131297204);
        this.backButton = (Button) inflate.findViewById(2131296363);
        this.timerText = (TextView) inflate.findViewById(2131297210);
        this.levelSpinner = (Spinner) inflate.findViewById(2131297028);
        this.helpButton = (Button) inflate.findViewById(2131296390);
        this.bottomPanel = (LinearLayout) inflate.findViewById(2131296804);
        ViewGroup.LayoutParams layoutParams = this.gridView.getLayoutParams();
        // Unlike the activity's square grid, the fragment stretches the grid to
        // AppUtils.screenWidth by AppUtils.screenHeight.
        layoutParams.width = AppUtils.screenWidth;
        layoutParams.height = AppUtils.screenHeight;
        this.levelSpinner.setOnItemSelectedListener(new SelectionListener(0, this));
        this.helpButton.setOnClickListener(new FragmentClickListener(this, 0));
        return inflate;
    }
}
