/*
 * Keeps the hero page indicators in step with the pager by reading the settled page from the
 * layout manager and passing it to HeroIndicatorHolder.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class HeroPageScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public final HeroIndicatorHolder indicatorHolder;

    public HeroPageScrollListener(LinearLayoutManager layoutManager, HeroIndicatorHolder indicatorHolder) {
        this.layoutManager = layoutManager;
        this.indicatorHolder = indicatorHolder;
    }

    // Once scrolling settles, highlights the indicator of the first completely visible page.
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the indicators change only after a drag or
        // fling ends, not while it is running.
        if (newState == 0) {
            int findFirstVisibleItemPosition = this.layoutManager.findFirstCompletelyVisibleItemPosition();
            // -1 means no page is fully visible; in that case, and when the page is unchanged, the
            // indicators are left alone.
            if (findFirstVisibleItemPosition != -1 && findFirstVisibleItemPosition != this.indicatorHolder.selectedIndex) {
                this.indicatorHolder.selectedIndex = findFirstVisibleItemPosition;
                this.indicatorHolder.updateIndicators(findFirstVisibleItemPosition);
            }
        }
    }
}
