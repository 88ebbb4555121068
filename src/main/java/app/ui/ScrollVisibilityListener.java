/*
 * Ties one view's visibility to the scroll position of a RecyclerView, re-checking it on every
 * onScrolled call rather than only when scrolling stops. The view is chosen at construction and
 * kept in target. The layout manager is looked up on each call, so a later swap of the manager
 * takes effect without a new listener.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Scroll callback, the same for every kind. The target is VISIBLE (0) while
 * findFirstVisibleItemPosition() is 2 or more and GONE (8) otherwise. If the layout manager is not a
 * LinearLayoutManager, visibility is left unchanged.
 */
public final class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final View target;

    public ScrollVisibilityListener(View view, int i) {
        this.kind = i;
        this.target = view;
    }

    /**
     * dx and dy are ignored, because only the first visible position counts. RecyclerView also
     * calls onScrolled with 0, 0 after a layout pass that changes the visible range, so data
     * changes update the view too.
     */
    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        switch (this.kind) {
            case 0:
                View view = this.target;
                Intrinsics.checkNotNullParameter(recyclerView, "rv");
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so grid lists also pass this
                // conditional cast.
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                if (linearLayoutManager != null) {
                    // e.g. findFirstVisibleItemPosition() of 1 hides the view; 2 or 5 shows it.
                    view.setVisibility(linearLayoutManager.findFirstVisibleItemPosition() >= 2 ? 0 : 8);
                    return;
                }
                return;
            case 1:
                View view2 = this.target;
                Intrinsics.checkNotNullParameter(recyclerView, "rv");
                RecyclerView.LayoutManager layoutManager2 = recyclerView.getLayoutManager();
                LinearLayoutManager linearLayoutManager2 = layoutManager2 instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager2 : null;
                if (linearLayoutManager2 != null) {
                    view2.setVisibility(linearLayoutManager2.findFirstVisibleItemPosition() >= 2 ? 0 : 8);
                    return;
                }
                return;
            case 2:
                View view3 = this.target;
                Intrinsics.checkNotNullParameter(recyclerView, "rv");
                RecyclerView.LayoutManager layoutManager3 = recyclerView.getLayoutManager();
                LinearLayoutManager linearLayoutManager3 = layoutManager3 instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager3 : null;
                if (linearLayoutManager3 != null) {
                    view3.setVisibility(linearLayoutManager3.findFirstVisibleItemPosition() >= 2 ? 0 : 8);
                    return;
                }
                return;
            default:
                View view4 = this.target;
                Intrinsics.checkNotNullParameter(recyclerView, "rv");
                RecyclerView.LayoutManager layoutManager4 = recyclerView.getLayoutManager();
                LinearLayoutManager linearLayoutManager4 = layoutManager4 instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager4 : null;
                if (linearLayoutManager4 != null) {
                    view4.setVisibility(linearLayoutManager4.findFirstVisibleItemPosition() >= 2 ? 0 : 8);
                    return;
                }
                return;
        }
    }
}
