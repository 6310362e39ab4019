/*
 * Draws a three-by-three tap grid and keeps score: each redraw paints every Cell's bitmap, counts
 * shown cells down, and turns a countdown that reaches zero into a lost miss, while a tap on a
 * shown cell marks it hit. A MessageTask in id 0 mode invalidates the view every 100 ms to drive
 * those redraws, and a SheetRunnable given the cell list is posted alongside it. When misses run
 * out, onDraw stops both tasks, reports the hit count once to the listener and stops drawing;
 * setOver stops the same tasks from outside.
 */
package app.kick;

import com.obrenix.eggadventure.GameEventListener;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import activity.FragmentHost;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

public final class MinesweeperView extends View {
    /**
     * Set to the most recently constructed view; onDraw decrements missLeft on this instance
     * rather than on the view being drawn.
     */
    public static MinesweeperView instance;
    public static final Random random = new Random();
    /**
     * Nine Cells in row-major order, where index = row * 3 + column.
     */
    public final ArrayList cells = new ArrayList(9);
    public final int originX;
    public final int originY;
    public int hitCount;
    /**
     * Misses left before the game ends; it starts at 20 and drops once for each shown cell that
     * counts down to zero without being hit.
     */
    public int missLeft;
    public final SheetRunnable repaintTask;
    public boolean over;
    public final MessageTask taskTask;
    public GameEventListener gameOverListener;
    public void setGameOverListener(GameEventListener listener) {
        this.gameOverListener = listener;
    }
    /**
     * Raises the stop flags on both tasks before cancelling them, so a copy that still runs sees
     * the flag and does not repost.
     */
    public void setOver(boolean over) {
        this.over = over;
        if (this.taskTask != null) {
            this.taskTask.success = over;
        }
        if (this.repaintTask != null) {
            this.repaintTask.paused = over;
        }
        AppExecutor.cancel(this.taskTask);
        AppExecutor.cancel(this.repaintTask);
    }

    public MinesweeperView(FragmentHost context) {
        super(context);
        for (int index = 0; index < 9; ++index) {
            Cell cell = new Cell();
            cell.state = 0;
            cells.add(cell);
        }
        originX = AppUtils.dpToPx(50);
        originY = AppUtils.dpToPx(80);
        missLeft = 20;
        final Looper looper = Looper.getMainLooper();
        new Handler(looper);

        this.taskTask = new MessageTask();
        taskTask.target = new WeakReference(this);

        this.repaintTask = new SheetRunnable();
        this.repaintTask.view = new WeakReference(this);
        repaintTask.target = cells;
        repaintTask.delay = 800;

        over = false;
        instance = this;
        new Paint();
        // The repaint loop starts after 80 ms and the SheetRunnable after 1000 ms.
        AppExecutor.postDelayed(taskTask, 80);
        AppExecutor.postDelayed(repaintTask, 1000);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (over) {
            return;
        }

        // Checked before drawing, so the frame after the last miss ends the game: the listener
        // gets hitCount once and is cleared, and over makes later draws return at once.
        if (missLeft <= 0) {
                this.repaintTask.paused = true;
                this.taskTask.success = true;
            AppExecutor.cancel(repaintTask);
            AppExecutor.cancel(taskTask);
            if (gameOverListener != null) {
                    int hits = hitCount;
                    gameOverListener.onGameOver(hits);
                    gameOverListener = null;
            }
            over = true;
            return;

        } else {
        String info = "最大Miss数:" + missLeft;
        canvas.drawText(info, AppUtils.dpToPx(10),
                        AppUtils.dpToPx(36),
                        PaintHolder.textPaint);
        canvas.drawText("击中数：" + hitCount,
                        AppUtils.dpToPx(10),
                        AppUtils.dpToPx(55),
                        PaintHolder.textPaint);
            int i = 0;
        while (i < cells.size()) {
            Cell cell = (Cell)cells.get(i);
            // Each cell sits one sixtyDp step apart from its neighbours: index 5 is row 1, column
            // 2, drawn at x = 2 * sixtyDp + originX and y = sixtyDp + originY.
            int row = i / 3;
            int col = i % 3;
            // state indexes the bitmap list directly, so negative states rely on
            // Registry.entries holding such keys.
            canvas.drawBitmap((Bitmap) Registry.entries.get(cell.state), (float)(col * DimensConstants.sixtyDp + originX), (float)(row * DimensConstants.sixtyDp + originY),
                    PaintHolder.highlightPaint);
            // a shown cell counts down; reaching zero unhit is a miss
            if (cell.state > 0) {
                if(--cell.state == 0){
                    instance.missLeft--;
                }
            } else if (cell.state < 0) {
                // A tapped cell starts at -9 and climbs one step per redraw, reaching 0 after nine
                // redraws.
                ++cell.state;
            }
            i++;
        }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Returning false for a down press within 60 dp of the top declines the gesture, so its up
        // event never reaches this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (y < AppUtils.dpToPx(60)) {
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The cast truncates toward zero, so a touch just left of or above the grid still maps
            // to cell 0: x = originX - 10 gives -10 / sixtyDp, which truncates to 0.
            int px = (int) ((x - this.originX) / DimensConstants.sixtyDp);
            int py = (int) ((y - this.originY) / DimensConstants.sixtyDp);
            if (px >= 3 || px < 0 || py >= 3 || py < 0) {
                return true;
            } else {
                // Only a shown cell with positive state counts: it becomes -9 and hitCount rises,
                // while tapping an empty or recently hit cell changes nothing.
                if (((Cell)this.cells.get(py * 3 + px)).state > 0) {
                    Cell cell = (Cell)this.cells.get(py * 3 + px);
                    if (cell.state > 0) {
                        cell.state = -9;
                    }
                this.hitCount++;
            }
            return true;
        }
    }
        // Other actions, such as moves, are consumed so the rest of the gesture keeps reaching
        // this view.
        return true;
    }
}
