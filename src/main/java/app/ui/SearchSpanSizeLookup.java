/*
 * Span sizes for the search grid, read from the activity's current adapter on each call.
 */
package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import com.pellanor.app.PhoneSearchActivity;

public final class SearchSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final PhoneSearchActivity activity;

    public SearchSpanSizeLookup(PhoneSearchActivity phoneSearchActivity) {
        this.activity = phoneSearchActivity;
    }

    // Items of view type 0 take three spans, all others one.
    @Override
    public final int getSpanSize(int position) {
        ChannelCallbackHolder adapter = this.activity.adapter;
        // Before the adapter is set, every position gets one span.
        return adapter != null && adapter.getItemViewType(position) == 0 ? 3 : 1;
    }
}
