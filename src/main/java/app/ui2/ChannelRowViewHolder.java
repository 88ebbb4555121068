/*
 * Caches the views of one channel row (logo, name, guide text, playing mark, favourite icon) and
 * keeps the owning adapter so binding code can reach it.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

/** One row of ChannelAdapter (layout item_channel_row). */
public final class ChannelRowViewHolder extends RecyclerView.ViewHolder {
    public final ChannelAdapter adapter;
    public final ImageView logoView;
    public final TextView nameView;
    public final TextView epgView;
    public final View playingIndicator;
    public final TextView favIconView;

    /**
     * All five lookups happen once here; the casts assume each id in item_channel_row is the
     * matching widget type, and a mismatch throws at construction.
     */
    public ChannelRowViewHolder(ChannelAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.logoView = (ImageView) view.findViewById(R.id.channelLogo);
        this.nameView = (TextView) view.findViewById(R.id.channelName);
        this.epgView = (TextView) view.findViewById(R.id.channelEpg);
        this.playingIndicator = view.findViewById(R.id.playingIndicator);
        this.favIconView = (TextView) view.findViewById(R.id.channelFavIcon);
    }
}
