/*
 * Requests focus on the row at a stored adapter position in one of two RecyclerViews of an event
 * browse activity. Mode 0 uses the menu list, and any other mode uses the context list. A list
 * that is not yet set throws Kotlin's uninitialized-property exception.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.EventBrowseActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ListFocusRunnable implements Runnable {
    public final EventBrowseActivity activity;
    public final int mode;
    public final int position;

    /**
     * The position comes before the mode in the argument list, although the fields are assigned in
     * the other order.
     */
    public ListFocusRunnable(EventBrowseActivity eventBrowseActivity, int i, int i2) {
        this.mode = i2;
        this.activity = eventBrowseActivity;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.position;
        EventBrowseActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                int i2 = EventBrowseActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                RecyclerView recyclerView = activity.menuList;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("menuList");
                    throw null;
                }
                // findViewHolderForAdapterPosition returns null when that row has no bound view,
                // such as when it is scrolled off screen or the list has not been laid out yet.
                // Focus is then left unchanged.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                View view = holder != null ? holder.itemView : null;
                if (view != null) {
                    view.requestFocus();
                }
                break;
            default:
                int i3 = EventBrowseActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                RecyclerView recyclerView2 = activity.contextList;
                if (recyclerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contextList");
                    throw null;
                }
                // Same lookup as mode 0, run against the context list instead.
                RecyclerView.ViewHolder holder2 = recyclerView2.findViewHolderForAdapterPosition(i);
                View view2 = holder2 != null ? holder2.itemView : null;
                if (view2 != null) {
                    view2.requestFocus();
                }
                break;
        }
    }
}
