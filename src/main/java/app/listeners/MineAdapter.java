package app.listeners;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Random;

/**
 * Adapter of the minesweeper grid: a square board of level by level cells with mineCount mines laid
 * at random. ItemClickListener (kinds 0 and 1) reveals cells and ItemLongClickListener flags them;
 * each cell is drawn as a square text cell (hidden, flag, mine or its neighbour count).
 */
public final class MineAdapter extends BaseAdapter {

    /**
     * The board: the cells row by row and the flood fill that opens empty areas.
     */
    public static final class MineModel {
        /**
         * Cells per side; the board holds size * size cells, so 9 gives 81.
         */
        public final int size;
        public final CellBitmaps[] cells;

        public MineModel(int size, int mineCount, Random random) {
            this.size = size;
            this.cells = new CellBitmaps[size * size];
            for (int i = 0; i < this.cells.length; i++) {
                this.cells[i] = new CellBitmaps();
            }
            // More mines than cells would never finish placing, so the count is capped.
            int mines = Math.max(0, Math.min(mineCount, this.cells.length - 1));
            // Draws are repeated until an unmined cell comes up, so the loop needs a free cell to
            // end.
            while (mines > 0) {
                CellBitmaps cell = this.cells[random.nextInt(this.cells.length)];
                if (!cell.mine) {
                    cell.mine = true;
                    mines--;
                }
            }
            // Counts are taken after all mines are placed; mine cells get a count too.
            for (int i = 0; i < this.cells.length; i++) {
                int count = 0;
                for (int n : neighbours(i)) {
                    if (this.cells[n].mine) {
                        count++;
                    }
                }
                this.cells[i].neighborCount = count;
            }
        }

        public CellBitmaps getCell(int position) {
            return this.cells[position];
        }

        /** Indices of the up to eight cells around position. */
        public int[] neighbours(int position) {
            // Row-major: position = row * size + col.
            int row = position / this.size;
            int col = position % this.size;
            int[] found = new int[8];
            int n = 0;
            for (int dr = -1; dr <= 1; dr++) {
                for (int dc = -1; dc <= 1; dc++) {
                    int r = row + dr;
                    int c = col + dc;
                    if ((dr != 0 || dc != 0) && r >= 0 && r < this.size && c >= 0 && c < this.size) {
                        found[n++] = r * this.size + c;
                    }
                }
            }
            // A corner has 3 neighbours, an edge cell 5 and an inner cell 8.
            return java.util.Arrays.copyOf(found, n);
        }

        /**
         * Opens the empty area around position: every connected cell with no neighbouring mine and
         * the numbered cells at its edge. Flagged cells stay closed.
         */
        public void revealEmptyCells(int position) {
            // position itself is not opened here, only the cells around it.
            java.util.ArrayDeque<Integer> queue = new java.util.ArrayDeque<Integer>();
            queue.add(position);
            while (!queue.isEmpty()) {
                int index = queue.poll();
                for (int n : neighbours(index)) {
                    CellBitmaps cell = this.cells[n];
                    // Open cells are skipped, so each cell is queued at most once and the fill
                    // ends.
                    if (cell.revealed || cell.flagged || cell.mine) {
                        continue;
                    }
                    cell.revealed = true;
                    // Only cells with no mine around them spread further; numbered cells form the
                    // edge.
                    if (cell.neighborCount == 0) {
                        queue.add(n);
                    }
                }
            }
        }
    }

    public final int level;
    public final int mineCount;
    public GridView gridView;
    public Context context;
    public final MineModel model;
    /** True once the game has ended, so every mine is drawn. */
    public boolean showMines;

    public MineAdapter(int level, int mineCount, GridView gridView, Context context) {
        this.level = level;
        this.mineCount = mineCount;
        this.gridView = gridView;
        this.context = context;
        // level is both the side length and the model's size; each board gets its own Random.
        this.model = new MineModel(level, mineCount, new Random());
    }

    /** Marks every mine revealed; called when a mine is hit. */
    public void revealMines() {
        // Flagged mines are revealed too, so getView draws every mine.
        for (CellBitmaps cell : this.model.cells) {
            if (cell.mine) {
                cell.revealed = true;
            }
        }
        this.showMines = true;
    }

    /** Redraws the grid after its state changed. */
    public void refreshState() {
        notifyDataSetChanged();
    }

    /** The game is won when every cell without a mine is revealed. */
    public boolean checkWin() {
        // Flags do not count; only revealing every safe cell wins.
        for (CellBitmaps cell : this.model.cells) {
            if (!cell.mine && !cell.revealed) {
                return false;
            }
        }
        return true;
    }

    /** Lets go of the grid and context when the screen goes away. */
    public void release() {
        // getView does not need these fields, because it takes its context from the parent.
        this.gridView = null;
        this.context = null;
    }

    @Override
    public int getCount() {
        return this.model.cells.length;
    }

    @Override
    public Object getItem(int position) {
        return this.model.getCell(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only when it is a TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // Square cells: the grid's width split over level columns.
        int side = parent.getWidth() > 0 ? parent.getWidth() / this.level : AbsListView.LayoutParams.WRAP_CONTENT;
        // Before layout the grid's width is 0, so cells wrap their text until the next redraw.
        view.setLayoutParams(new AbsListView.LayoutParams(side, side));
        view.setGravity(Gravity.CENTER);
        CellBitmaps cell = this.model.getCell(position);
        if (cell.revealed) {
            if (cell.mine) {
                view.setBackgroundColor(Color.RED);
                view.setText("*");
            } else {
                view.setBackgroundColor(Color.LTGRAY);
                view.setText(cell.neighborCount == 0 ? "" : String.valueOf(cell.neighborCount));
            }
        } else {
            view.setBackgroundColor(Color.GRAY);
            view.setText(cell.flagged ? "F" : "");
        }
        return view;
    }
}
