package app.ui2;

import android.view.View;

import com.pellanor.app.models.Channel;

/** A ChannelAdapter row's clicks: kind 0 the heart (the adapter's second callback, a favourite toggle), 1 the row. */
public final class ChannelRowClickListener implements View.OnClickListener {
    public final ChannelAdapter adapter;
    public final Channel channel;
    public final int kind;

    public ChannelRowClickListener(ChannelAdapter adapter, Channel channel, int kind) {
        this.adapter = adapter;
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        (kind == 0 ? adapter.onLogoClick : adapter.onItemClick).invoke(channel);
    }
}
