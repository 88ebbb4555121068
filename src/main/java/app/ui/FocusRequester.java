/*
 * A Runnable that moves focus in an EventBrowseActivity to the currently selected row of one of
 * its two lists, chosen by the target given at construction. Each branch looks up the view holder
 * at the activity's stored selection index and focuses that row's view; if no holder is bound at
 * that position, the RecyclerView itself takes focus. The selection indices and lists are read
 * when the runnable runs, not when it is created.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.EventBrowseActivity;
import kotlin.jvm.internal.Intrinsics;

public final class FocusRequester implements Runnable {
    /**
     * Selects the list: 0 and 1 both focus the context list, any other value the menu list.
     */
    public final int target;
    public final EventBrowseActivity activity;

    public FocusRequester(EventBrowseActivity eventBrowseActivity, int targetIndex) {
        this.target = targetIndex;
        this.activity = eventBrowseActivity;
    }

    // Focuses the selected row of the context list (targets 0 and 1) or the menu list, else the list itself.
    @Override
    public final void run() {
        int targetIndex = this.target;
        EventBrowseActivity eventBrowseActivity = this.activity;
        switch (targetIndex) {
            case 0:
                int initialIndex2 = EventBrowseActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(eventBrowseActivity, "this$0");
                RecyclerView recyclerView = eventBrowseActivity.contextList;
                if (recyclerView == null) {
                    // An unset contextList throws here rather than silently skipping the focus
                    // request.
                    Intrinsics.throwUninitializedPropertyAccessException("contextList");
                    throw null;
                }
                // Uses the activity's current selectedContextIndex; a null holder means that
                // position has no bound view right now.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(eventBrowseActivity.selectedContextIndex);
                View itemView = holder != null ? holder.itemView : null;
                // The fallback keeps focus inside the context list even when the selected row is
                // not available.
                if (itemView == null) {
                    View viewById2 = eventBrowseActivity.contextList;
                    if (viewById2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("contextList");
                        throw null;
                    }
                    itemView = viewById2;
                }
                itemView.requestFocus();
                return;
            case 1:
                int initialIndex3 = EventBrowseActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(eventBrowseActivity, "this$0");
                RecyclerView recyclerView2 = eventBrowseActivity.contextList;
                if (recyclerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contextList");
                    throw null;
                }
                // Same lookup as target 0, giving identical behaviour for target 1.
                RecyclerView.ViewHolder holder2 = recyclerView2.findViewHolderForAdapterPosition(eventBrowseActivity.selectedContextIndex);
                View itemView2 = holder2 != null ? holder2.itemView : null;
                if (itemView2 == null) {
                    View viewById3 = eventBrowseActivity.contextList;
                    if (viewById3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("contextList");
                        throw null;
                    }
                    itemView2 = viewById3;
                }
                itemView2.requestFocus();
                return;
            default:
                int initialIndex4 = EventBrowseActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(eventBrowseActivity, "this$0");
                RecyclerView recyclerView3 = eventBrowseActivity.menuList;
                if (recyclerView3 == null) {
                    // An unset menuList throws, as the context list does above.
                    Intrinsics.throwUninitializedPropertyAccessException("menuList");
                    throw null;
                }
                // Menu list counterpart: the row at selectedMenuIndex, falling back to the menu
                // RecyclerView itself.
                RecyclerView.ViewHolder holder3 = recyclerView3.findViewHolderForAdapterPosition(eventBrowseActivity.selectedMenuIndex);
                View itemView3 = holder3 != null ? holder3.itemView : null;
                if (itemView3 == null) {
                    View viewById4 = eventBrowseActivity.menuList;
                    if (viewById4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("menuList");
                        throw null;
                    }
                    itemView3 = viewById4;
                }
                itemView3.requestFocus();
                return;
        }
    }
}
