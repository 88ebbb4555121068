package app.ui;

import com.pellanor.app.PhoneSearchActivity;

public final class SearchSpanSizeLookup extends androidx.recyclerview.widget.w_2 {
    public final PhoneSearchActivity activity;

    public SearchSpanSizeLookup(PhoneSearchActivity phoneSearchActivity) {
        this.activity = phoneSearchActivity;
    }

    // Items of view type 0 take three spans, all others one.
    @Override
    public final int c(int position) {
        ChannelCallbackHolder adapter = this.activity.adapter;
        // With no adapter, every position takes one span.
        return adapter != null && adapter.getItemViewType(position) == 0 ? 3 : 1;
    }
}
