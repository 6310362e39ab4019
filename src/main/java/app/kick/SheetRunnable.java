package app.kick;

// import views.DialogStep;
// import views.PetSceneHolder;

import app.runtime.AppExecutor;

// import drag.DragHelper;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;
import java.util.WeakHashMap;

public final class SheetRunnable implements Runnable {
    public Object target;
    public Object view;
    public int delay;
    public boolean paused;
    public final int mode;

    public SheetRunnable() {
        this.mode = 0;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                LinkedList linkedList;
                int size;
                try {
                    // A paused run cancels itself instead of rescheduling, which ends the loop.
                    if (this.paused) {
                        AppExecutor.cancel(this);
                        return;
                    }
                    linkedList = new LinkedList();
                    // Only cells in state 0 can be picked; if the target is not a list of cells,
                    // the exception is printed and the loop stops.
                    for (Cell cell : (ArrayList<Cell>) this.target) {
                        if (cell.state == 0) {
                            linkedList.add(cell);
                        }
                    }
                    size = linkedList.size();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                Reference reference = (WeakReference) this.view;
                try {
                    // mark one or two random untouched cells, then reschedule a bit sooner
                    if (size == 1) {
                        ((Cell) linkedList.poll()).state = 13;
                        if (reference != null && reference.get() != null) {
                            ((MinesweeperView) reference.get()).invalidate();
                        }
                    } else if (size > 1) {
                        // The bound is drawn again on every pass, so the count of marked cells
                        // varies and may stop early.
                        for (int i = 0; i < MinesweeperView.random.nextInt(2) + 1; i++) {
                            Random random = MinesweeperView.random;
                            ((Cell) linkedList.remove(random.nextInt(linkedList.size()))).state = 13;
                        }
                        if (reference != null && reference.get() != null) {
                            ((MinesweeperView) reference.get()).invalidate();
                        }
                    }
                    // The next run comes after delay plus 0 to 499 ms, and delay then drops by 10,
                    // so runs come faster each time until delay reaches 0.
                    AppExecutor.postDelayed(this, this.delay + MinesweeperView.random.nextInt(500));
                    this.delay = Math.max(0, this.delay - 10);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            default:
                // Library internals (BottomSheetBehavior's settle step, package-private there) that no project code reaches; kept as text:
                // BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                // DragHelper dragHelper = bottomSheetBehavior.G;
                // // While the drag helper is still settling, the step is posted again on the next
                // // animation frame.
                // if (dragHelper != null && dragHelper.continueSettling()) {
                //     WeakHashMap weakHashMap = DialogStep.viewMap;
                //     PetSceneHolder.postOnAnimation((View) this.view, this);
                // } else {
                //     // Once settling ends, the sheet is moved to the target state stored in delay.
                //     bottomSheetBehavior.B(this.delay);
                // }
                // // Cleared on every frame, including after the final state is set.
                // this.paused = false;
                return;
        }
    }

    /**
     * Mode 1 reuses the delay field as the target sheet state.
     */
    public SheetRunnable(BottomSheetBehavior bottomSheetBehavior, View view, int i) {
        this.mode = 1;
        this.target = bottomSheetBehavior;
        this.view = view;
        this.delay = i;
    }
}
