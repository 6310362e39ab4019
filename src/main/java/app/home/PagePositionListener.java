/*
 * Receives ViewPager2 scroll, selection and scroll-state callbacks and routes each to one of two
 * groups of private handlers, chosen by index. index is set once in the constructor, so an
 * instance always sends every callback to the same group.
 */
package app.home;

import androidx.viewpager2.widget.ViewPager2;

public final class PagePositionListener extends ViewPager2.OnPageChangeCallback {
    @Override
    public final void onPageScrolled(
        int position, float positionOffset, int positionOffsetPixels
    ) {
        if (index == 0)
            onScrollStart(position, positionOffset, positionOffsetPixels);
        else
            onScrollEnd(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public final void onPageSelected(int position) {
        if (index == 0)
            onSelectedStart(position);
        else
            onSelectedEnd(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (index == 0)
            onStateStart(state);
        else
            onStateEnd(state);
    }

    private void onSelectedStart(int position) {
    }

    private void onScrollStart(
        int position, float positionOffset, int positionOffsetPixels
    ) {
    }

    private void onStateStart(int state) {
    }

    private void onSelectedEnd(int position) {
    }

    private void onScrollEnd(
        int position, float positionOffset, int positionOffsetPixels
    ) {
    }

    private void onStateEnd(int state) {
    }

    // Selects which set of handlers the callbacks go to.
    public final int index;

    /**
     * The no-argument form sends callbacks to the Start handlers.
     */
    public PagePositionListener() {
        index = 0;
    }

    /**
     * The pager is not kept; passing it only selects the End handlers.
     */
    public PagePositionListener(ViewPager2 pager) {
        index = 1;
    }

}
