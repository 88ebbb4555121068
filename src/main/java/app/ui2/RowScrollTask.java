/*
 * Acts on a HeroBannerViewHolder's poster list according to action: it focuses the item at
 * currentIndex, or smooth-scrolls to it and then clears textBound, or clears textBound alone.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RowScrollTask implements Runnable {

    // 0 = focus current item, 1 = scroll to current item, otherwise release the text lock
    public final int action;

    public final HeroBannerViewHolder holder;

    public RowScrollTask(HeroBannerViewHolder heroViewHolder, int action) {
        this.action = action;
        this.holder = heroViewHolder;
    }

    @Override
    public final void run() {
        int action = this.action;
        HeroBannerViewHolder heroViewHolder = this.holder;
        switch (action) {
            case 0:
                // Returns null when that position is not laid out, in which case nothing is
                // focused.
                RecyclerView.ViewHolder viewHolder = heroViewHolder.posterRecycler.findViewHolderForAdapterPosition(heroViewHolder.currentIndex);
                View view = viewHolder != null ? viewHolder.itemView : null;
                if (view != null) {
                    view.requestFocus();
                }
                break;
            case 1:
                int index = heroViewHolder.currentIndex;
                RecyclerView recyclerView = heroViewHolder.posterRecycler;
                recyclerView.smoothScrollToPosition(index);
                // The follow-up task is posted, so textBound is cleared on a later main-thread
                // message, not inside this call. That need not be after the smooth scroll has
                // ended.
                recyclerView.post(new RowScrollTask(heroViewHolder, 2));
                break;
            default:
                heroViewHolder.textBound = false;
                break;
        }
    }
}
