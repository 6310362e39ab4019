/*
 * Snap helper that keeps the child nearest the RecyclerView's center aligned to that center.
 * attachToRecyclerView hooks a scroll listener and the helper itself as fling listener, then snaps
 * at once. findSnapView picks the child whose center is closest to the padded center.
 * calculateDistanceToFinalSnap measures that child's offset, and snapToTargetExistingView scrolls
 * by it. Orientation helpers are cached and rebuilt whenever the layout manager changes.
 */
package app.pet.sync;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class PetSceneHolder extends SnapHelper {
    public RecyclerView recyclerView;
    public OrientationHelper verticalHelper;
    public OrientationHelper horizontalHelper;
    public final SnapScrollListener scrollListener = new SnapScrollListener(this);

    public final void attachToRecyclerView(RecyclerView recyclerView) {
        // Attaching to the same view again is a no-op, so listeners are not registered twice.
        if (this.recyclerView == recyclerView) {
            return;
        }
        // The helper unhooks from the previous view before switching, so it never drives two views
        // at once.
        if (this.recyclerView != null) {
            ArrayList scrollListeners = this.recyclerView.k0;
            if (scrollListeners != null) {
                scrollListeners.remove(scrollListener);
            }
            this.recyclerView.setOnFlingListener(null);
        }
        this.recyclerView = recyclerView;
        if (this.recyclerView != null) {
            // Only one fling listener may be set on a view, so an existing one causes a throw.
            if (this.recyclerView.getOnFlingListener() != null) {
                throw new IllegalStateException("An instance of OnFlingListener already set.");
            }
            this.recyclerView.h(scrollListener);
            this.recyclerView.setOnFlingListener(this);
            new Scroller(this.recyclerView.getContext(), new DecelerateInterpolator());
            // The snap runs right away, so a list that is already laid out starts centered.
            snapToTargetExistingView();
        }
    }

    /**
     * Each axis gets an offset only if the layout manager scrolls along it. The other axis stays
     * 0.
     */
    public final int[] calculateDistanceToFinalSnap(LayoutManager layoutManager, View view) {
        int[] iArr = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            iArr[0] = distanceToCenter(view, getHorizontalHelper(layoutManager));
        } else {
            iArr[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            iArr[1] = distanceToCenter(view, getVerticalHelper(layoutManager));
        } else {
            iArr[1] = 0;
        }
        return iArr;
    }

    public View findSnapView(LayoutManager layoutManager) {
        // When both axes scroll, the vertical center decides the snap view.
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        }
        if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    public final OrientationHelper getHorizontalHelper(LayoutManager layoutManager) {
        // The helper is rebuilt if the layout manager changed, so measurements never come from a
        // detached one.
        if (horizontalHelper == null || horizontalHelper.layoutManager != layoutManager) {
            horizontalHelper = new OrientationHelper(layoutManager, 0);
        }
        return horizontalHelper;
    }

    public final OrientationHelper getVerticalHelper(LayoutManager layoutManager) {
        if (verticalHelper == null || verticalHelper.layoutManager != layoutManager) {
            verticalHelper = new OrientationHelper(layoutManager, 1);
        }
        return verticalHelper;
    }

    public final void snapToTargetExistingView() {
        if (recyclerView == null) {
            return;
        }
        LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int[] calculateDistanceToFinalSnap = calculateDistanceToFinalSnap(layoutManager, snapView);
        // A zero offset on both axes means the child is already centered, so no scroll is issued.
        if (calculateDistanceToFinalSnap[0] != 0 || calculateDistanceToFinalSnap[1] != 0) {
            recyclerView.c0(calculateDistanceToFinalSnap[0], calculateDistanceToFinalSnap[1], false);
        }
    }

    public static int distanceToCenter(View view, OrientationHelper orientationHelper) {
        // The result is the child's center minus the padded center of the view. For example, a
        // child starting at 100 with size 200 has its center at 200. A view with padding start 0
        // and total space 300 has its center at 150. The result is 50, and a positive value means
        // the child sits past center.
        return (orientationHelper.getDecoratedStart(view) + (orientationHelper.getDecoratedMeasurement(view) / 2)) - (orientationHelper.getStartAfterPadding() + (orientationHelper.getTotalSpace() / 2));
    }

    public static View findCenterView(LayoutManager layoutManager, OrientationHelper orientationHelper) {
        View child;
        int childCount = layoutManager.getChildCount();
        View view = null;
        // With no children there is nothing to snap to, so callers get null and stop.
        if (childCount == 0) {
            return null;
        }
        int center = orientationHelper.getStartAfterPadding() + (orientationHelper.getTotalSpace() / 2);
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            child = layoutManager.getChildAt(i);
            int distance = Math.abs((orientationHelper.getDecoratedStart(child) + (orientationHelper.getDecoratedMeasurement(child) / 2)) - center);
            // Because the comparison is strict, a tie goes to the child with the lower index.
            if (distance < minDistance) {
                view = child;
                minDistance = distance;
            }
        }
        return view;
    }

}
