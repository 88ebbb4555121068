/*
 * Moves key focus to a channel row at a stored adapter position, in either the main channel list
 * or the side-panel list, depending on kind. Kind 0 focuses the row in the main list. Kind 1
 * scrolls the side panel so the row sits at its top, then posts a kind 2 runnable after 100 ms.
 * Kind 2, like any other value, focuses the row in the side panel. Focusing only works once the
 * row's view holder is laid out, which is why scrolling and focusing happen in two separate posted
 * steps.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.LiveTvActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lleva el foco o el desplazamiento de las listas de canales a una posición.
 */
public final class ChannelListScrollRunnable implements Runnable {

    public final int kind;
    public final LiveTvActivity activity;
    /**
     * Adapter position of the target row, used as given with no bounds check in this class.
     */
    public final int position;

    public ChannelListScrollRunnable(LiveTvActivity activity, int position, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                LiveTvActivity liveTvActivity = this.activity;
                int position = this.position;
                int defaultIndex = LiveTvActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                RecyclerView recyclerView = liveTvActivity.listaChannelList;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listaChannelList");
                    throw null;
                }
                // findViewHolderForAdapterPosition returns null when that row has no laid-out
                // view, for example when it is scrolled off screen; the runnable then does
                // nothing.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                if (holder == null) {
                    return;
                }
                View view = holder.itemView;
                if (view == null) {
                    return;
                }
                view.requestFocus();
                return;
            }
            case 1: {
                LiveTvActivity liveTvActivity = this.activity;
                int position = this.position;
                RecyclerView recyclerView = liveTvActivity.sidePanelChannelList;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sidePanelChannelList");
                    throw null;
                }
                // Fija la posición pendiente con desplazamiento 0 y pide un nuevo layout.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                if (linearLayoutManager != null) {
                    // Without a LinearLayoutManager the scroll is skipped, but the delayed focus
                    // step is still posted.
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                }
                RecyclerView sidePanel = this.activity.sidePanelChannelList;
                if (sidePanel != null) {
                    // The 100 ms delay gives the requested layout time to happen, so that the kind
                    // 2 runnable can find the holder; if the row is still not laid out by then,
                    // focus is silently skipped.
                    sidePanel.postDelayed(new ChannelListScrollRunnable(this.activity, this.position, 2), 100L);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("sidePanelChannelList");
                    throw null;
                }
            }
            default: {
                LiveTvActivity liveTvActivity = this.activity;
                int position = this.position;
                int defaultIndex = LiveTvActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                RecyclerView recyclerView = liveTvActivity.sidePanelChannelList;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sidePanelChannelList");
                    throw null;
                }
                // Same lookup as kind 0 but on the side panel; every kind other than 0 and 1 ends
                // up here.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                if (holder == null) {
                    return;
                }
                View view = holder.itemView;
                if (view == null) {
                    return;
                }
                view.requestFocus();
                return;
            }
        }
    }
}
