/*
 * Restyles a channel strip card on each focus change. Gaining focus raises the elevation to 16 and
 * switches the background color. Losing focus restores elevation 4 and the other color. Both paths
 * end with updatePlayingBorder.
 */
package app.ui2;

import android.view.View;

import com.pellanor.app.models.Channel;

/**
 * Focus listener for a channel strip card: elevation, background colour,
 * scale and the playing/focus border.
 */
public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final Channel channel;
    public final MediaAdapter adapter;
    public final ChannelStripViewHolder holder;

    public FocusHighlightListener(Channel channel, MediaAdapter adapter, ChannelStripViewHolder holder) {
        this.channel = channel;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Channel channel = this.channel;
        MediaAdapter adapter = this.adapter;
        ChannelStripViewHolder holder = this.holder;
        // The playing state is read from the adapter's selection when focus changes rather than
        // captured at bind time, so it matches the current selection.
        Integer selectedChannelId = (Integer) adapter.selection;
        boolean playing = selectedChannelId != null && channel.getId() == selectedChannelId.intValue();
        if (hasFocus) {
            holder.card.setCardElevation(16.0f);
            holder.card.setCardBackgroundColor(-14272432);
            androidx.activity.e_2.q(holder.itemView, 1.15f, 1.15f, 150L);
        } else {
            holder.card.setCardElevation(4.0f);
            holder.card.setCardBackgroundColor(-15064270);
            androidx.activity.e_2.q(holder.itemView, 1.0f, 1.0f, 150L);
        }
        holder.updatePlayingBorder(playing, hasFocus);
    }
}
