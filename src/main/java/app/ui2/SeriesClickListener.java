/*
 * Serves both click roles of a HeroViewHolder, chosen by mode. Both look up the item at
 * holder.selectedIndex when the click happens, so they follow the current selection rather than
 * the one at construction. Mode 0 clears the holder's handler and then calls onItemClick. Any
 * other mode calls the optional onSecondaryClick and then holder.refresh().
 */
package app.ui2;

import android.view.View;

import com.pellanor.app.models.SeriesItem;

import functions.ClickCallback;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SeriesClickListener implements android.view.View.OnClickListener {

    public final int mode;
    public final HeroViewHolder owner;

    public SeriesClickListener(HeroViewHolder heroViewHolder, int i) {
        this.mode = i;
        this.owner = heroViewHolder;
    }

    @Override
    public final void onClick(View view) {
        HeroViewHolder holder = this.owner;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // getOrNull gives null for an empty list or an index out of range, and then the
                // click does nothing.
                SeriesItem item = (SeriesItem) CollectionsKt.getOrNull(holder.items, holder.selectedIndex);
                if (item != null) {
                    // Passing null removes every pending callback and message on the handler, so
                    // no queued task runs before onItemClick.
                    holder.handler.removeCallbacksAndMessages(null);
                    holder.onItemClick.invoke(item);
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(holder, "this$0");
                SeriesItem item = (SeriesItem) CollectionsKt.getOrNull(holder.items, holder.selectedIndex);
                if (item != null) {
                    ClickCallback callback = holder.onSecondaryClick;
                    if (callback != null) {
                        callback.invoke(item);
                    }
                    // refresh runs even when onSecondaryClick is null, as long as an item exists.
                    holder.refresh();
                }
                return;
            }
        }
    }
}
