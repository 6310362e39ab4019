/*
 * Runnable posted for a RecyclerView, with type choosing the job. Type 0 acts only when no layout
 * request is outstanding, and then takes one of three paths based on the view's flags. Any other
 * type starts the pending item animations of a DefaultItemAnimator. Removals start at once. Moves
 * and changes wait for the removal duration, and additions wait until the removals and the longer
 * of the moves and changes are done.
 */
package app.pet.sync;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

import viewsupport.ViewCompat;
import viewsupport.ViewCompatState;

public final class DeferredRecyclerTask implements Runnable {
    public final int type;
    public final RecyclerView recyclerView;

    @Override
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        switch (type) {
            case 0:
                // Nothing happens while a layout request is already outstanding.
                if (recyclerView.t && !recyclerView.isLayoutRequested()) {
                    if (!recyclerView.r) {
                        recyclerView.requestLayout();
                    } else if (recyclerView.w) {
                        recyclerView.v = true;
                    } else {
                        recyclerView.m();
                    }
                }
                return;
            default: {
                // The animator must be a DefaultItemAnimator, or this cast throws.
                ItemAnimator animator = recyclerView.L;
                if (animator != null) {
                    DefaultItemAnimator itemAnimator = (DefaultItemAnimator) animator;
                    ArrayList arrayList = itemAnimator.pendingRemovals;
                    // Emptiness is captured before any list is cleared, because every later delay
                    // depends on what was pending when the run began.
                    boolean isEmpty = arrayList.isEmpty();
                    ArrayList arrayList2 = itemAnimator.pendingMoves;
                    boolean isEmpty2 = arrayList2.isEmpty();
                    ArrayList arrayList3 = itemAnimator.pendingChanges;
                    boolean isEmpty3 = arrayList3.isEmpty();
                    ArrayList arrayList4 = itemAnimator.pendingAdditions;
                    boolean isEmpty4 = arrayList4.isEmpty();
                    // With all four lists empty there is nothing to start.
                    if (!(isEmpty && isEmpty2 && isEmpty4 && isEmpty3)) {
                        long removeDuration = itemAnimator.removeDuration;
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            ItemHolder itemHolder = (ItemHolder) it.next();
                            View view = itemHolder.itemView;
                            ViewPropertyAnimator animate = view.animate();
                            // Each removal is recorded in removeAnimations before its fade to
                            // alpha 0 starts, and it lasts removeDuration.
                            itemAnimator.removeAnimations.add(itemHolder);
                            animate.setDuration(removeDuration).alpha(0.0f).setListener(new AnimatorListener(itemAnimator, itemHolder, animate, view)).start();
                        }
                        // The list is cleared after the loop so the same removals are not started
                        // again on a later run.
                        arrayList.clear();
                        if (!isEmpty2) {
                            // Pending moves are copied into a new batch that is registered in
                            // movesList. The pending list is then cleared, so moves queued during
                            // the delay form a separate batch.
                            ArrayList arrayList5 = new ArrayList();
                            arrayList5.addAll(arrayList2);
                            itemAnimator.movesList.add(arrayList5);
                            arrayList2.clear();
                            AnimationDispatcher animationDispatcher = new AnimationDispatcher(itemAnimator, arrayList5, 0);
                            // If removals were started, the batch is posted on the first moved
                            // item's view after removeDuration. Otherwise it runs immediately.
                            if (!isEmpty) {
                                View view = ((ChangeHolderInfo) arrayList5.get(0)).holder.itemView;
                                WeakHashMap viewMap = ViewCompatState.viewMap;
                                ViewCompat.postOnAnimationDelayed(view, animationDispatcher, removeDuration);
                            } else {
                                animationDispatcher.run();
                            }
                        }
                        if (!isEmpty3) {
                            // Changes follow the same pattern as moves: a registered batch, a
                            // cleared pending list, and a delay only when removals ran.
                            ArrayList arrayList5 = new ArrayList();
                            arrayList5.addAll(arrayList3);
                            itemAnimator.changesList.add(arrayList5);
                            arrayList3.clear();
                            AnimationDispatcher animationDispatcher = new AnimationDispatcher(itemAnimator, arrayList5, 1);
                            if (!isEmpty) {
                                View view = ((ChangeGroupInfo) arrayList5.get(0)).holder.itemView;
                                WeakHashMap viewMap = ViewCompatState.viewMap;
                                ViewCompat.postOnAnimationDelayed(view, animationDispatcher, removeDuration);
                            } else {
                                animationDispatcher.run();
                            }
                        }
                        if (!isEmpty4) {
                            ArrayList arrayList5 = new ArrayList();
                            arrayList5.addAll(arrayList4);
                            itemAnimator.additionsList.add(arrayList5);
                            arrayList4.clear();
                            AnimationDispatcher animationDispatcher = new AnimationDispatcher(itemAnimator, arrayList5, 2);
                            // Additions start at once only when nothing else was pending.
                            if (isEmpty && isEmpty2 && isEmpty3) {
                                animationDispatcher.run();
                            } else {
                                // The delay is the removal time plus the longer of the move and
                                // change durations, counting only kinds that were pending. For
                                // example, with removals at 120, moves at 250 and no changes, the
                                // delay is 120 + 250 = 370. With no removals and only changes at
                                // 250, it is 0 + 250 = 250.
                                long j = isEmpty ? 0L : removeDuration;
                                long max = Math.max(!isEmpty2 ? itemAnimator.moveDuration : 0L, !isEmpty3 ? itemAnimator.changeDuration : 0L) + j;
                                View view = ((ItemHolder) arrayList5.get(0)).itemView;
                                WeakHashMap viewMap = ViewCompatState.viewMap;
                                ViewCompat.postOnAnimationDelayed(view, animationDispatcher, max);
                            }
                        }
                    }
                }
                // This runs after every default-branch run, even when no animator is set or
                // nothing was pending.
                recyclerView.o0 = false;
                return;
            }
        }
    }

    public DeferredRecyclerTask(RecyclerView recyclerView, int i) {
        this.type = i;
        this.recyclerView = recyclerView;
    }
}
