/*
 * Backs a channel list. Rows come from the channels list, and per-row state (selected channel,
 * favorite ids, EPG map) lives in public fields that onBindViewHolder reads on every bind.
 * Mutators change that state and then tell RecyclerView which rows to redraw: exact positions in
 * addChannels and setSelectedChannel, every row in replaceChannels and setFavoriteIds. Each bind
 * rebuilds the name, logo, current-program line, heart, playing indicator and name color. It also
 * re-attaches the click, long-press and focus listeners to the recycled row view.
 */
package app.ui2;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellanor.app.R;
import com.pellanor.app.models.Channel;
import com.pellanor.app.models.ChannelEpg;
import com.pellanor.app.models.EpgProgram;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.ui.ChannelClickHandler;
import app.ui.FocusHighlightListener2;
import app.ui.LongPressListener;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

/**
 * Channel adapter: shows logo, name, current EPG program, playing indicator
 * and the favorite heart toggle.
 */
public final class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row order here is adapter position order, so the positions passed to notify calls index into
     * this list.
     */
    public final ArrayList<Channel> channels = new ArrayList<>();
    public Set<Integer> favoriteIds = SetsKt.emptySet();
    public Set<Integer> watchedIds = SetsKt.emptySet();
    /**
     * Null means no channel is marked as playing.
     */
    public Integer selectedChannelId = null;

    // EPG data: channelId → ChannelEpg
    public Map<Integer, ChannelEpg> epgByChannelId = MapsKt.emptyMap();
    /**
     * Formats EPG start and end times in 24-hour form, using the device locale and default time
     * zone.
     */
    public final SimpleDateFormat timeFormat =
            new SimpleDateFormat("HH:mm", Locale.getDefault());

    public final h2.l_2 onItemClick;
    public final h2.l_2 onFavoriteClick;
    public final h2.l_2 onLogoClick;
    public functions.ClickCallback onSecondaryClick = null;

    public ChannelAdapter(
            ChannelClickHandler onItemClick,
            ChannelClickHandler onLogoClick) {
        this.onItemClick = onItemClick;
        this.onFavoriteClick = null;
        this.onLogoClick = onLogoClick;
    }

    /**
     * Appends after the existing rows and notifies only the new range. For example, 20 rows plus
     * 10 new ones notifies an insertion of 10 at position 20; an empty list notifies a range of 0.
     */
    public final void addChannels(List<Channel> newChannels) {
        int start = this.channels.size();
        this.channels.addAll(newChannels);
        this.notifyItemRangeInserted(start, newChannels.size());
    }

    /**
     * Redraws just the row that lost the mark and the row that gained it, each found by a linear
     * scan of channels by id. A null id, or one not in the list, causes no notification. Passing
     * the current id redraws that one row twice.
     */
    public final void setSelectedChannel(Integer channelId) {
        Integer old = this.selectedChannelId;
        this.selectedChannelId = channelId;

        // The field is updated before either notify, so both rebinds already see the new
        // selection.
        if (old != null) {
            int oldIdx = -1;
            int index = 0;
            for (Channel ch : this.channels) {
                if (ch.getId() == old.intValue()) {
                    oldIdx = index;
                    break;
                }
                index++;
            }
            if (oldIdx >= 0) this.notifyItemChanged(oldIdx);
        }
        if (channelId != null) {
            int newIdx = -1;
            int index = 0;
            for (Channel ch : this.channels) {
                if (ch.getId() == channelId.intValue()) {
                    newIdx = index;
                    break;
                }
                index++;
            }
            if (newIdx >= 0) this.notifyItemChanged(newIdx);
        }
    }

    // The names the lista's page loader uses.
    public final void bindFavorites(Set<Integer> ids) { setFavoriteIds(ids); }
    /**
     * Only stores the set and sends no notify, so rows pick it up on their next bind.
     */
    public final void bindSelections(Set<Integer> ids) { this.watchedIds = ids; }
    public final void markSelectedChannel(Integer channelId) { setSelectedChannel(channelId); }

    /** Replaces every row (a lista page 1). */
    public final void replaceChannels(List<Channel> newChannels) {
        // Clearing, refilling and then calling notifyDataSetChanged rebuilds every row; no old
        // positions are kept.
        this.channels.clear();
        this.channels.addAll(newChannels);
        this.notifyDataSetChanged();
    }

    /**
     * A favorite change can touch any row, so the whole list is rebound.
     */
    public final void setFavoriteIds(Set<Integer> ids) {
        this.favoriteIds = ids;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.channels.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ChannelRowViewHolder.
        ChannelRowViewHolder holder2 = (ChannelRowViewHolder) holder;
        Channel channel = this.channels.get(position);

            holder2.nameView.setText(channel.getName());

            // Comparing against selectedChannelId unboxes it, which is why the null check comes
            // first.
            boolean selected = (this.selectedChannelId != null && channel.getId() == this.selectedChannelId);
            boolean favorite = this.favoriteIds.contains(channel.getId());
            boolean watched = this.watchedIds.contains(channel.getId());

            // Logo
            String logoUrl = channel.getLogoUrl();
            // A null or empty URL hides the logo with INVISIBLE, which keeps its layout space,
            // unlike GONE.
            if (logoUrl != null && logoUrl.length() != 0) {
                holder2.logoView.setVisibility(View.VISIBLE);
                ((RequestBuilder) ((RequestBuilder) Glide.with(holder2.logoView.getContext())
                        .load(channel.getLogoUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .fitCenter())
                        .into(holder2.logoView);
            } else {
                holder2.logoView.setVisibility(View.INVISIBLE);
            }

            // EPG text
            ChannelEpg epg = this.epgByChannelId.get(channel.getId());
            // If the channel is missing from epgByChannelId, has no current program, or the
            // program title is blank, the EPG line is hidden with GONE.
            Object _curProg = epg != null ? epg.getCurrent() : null;
            EpgProgram current = (EpgProgram) _curProg;
            if (current != null && current.getTitle() != null && current.getTitle().length() != 0) {
                // Start and end are in seconds, and multiplying by the long 1000L gives
                // milliseconds in long arithmetic. For example, a program from 72000 to 75600
                // seconds shows "Title  20:00-21:00" when the default time zone is UTC.
                String start = this.timeFormat.format(new Date(current.getStart() * 1000L));
                String end = this.timeFormat.format(new Date(current.getEnd() * 1000L));
                String timeStr = start + "-" + end;
                holder2.epgView.setText(current.getTitle() + "  " + timeStr);
                holder2.epgView.setVisibility(View.VISIBLE);
            } else {
                holder2.epgView.setVisibility(View.GONE);
            }

            // Favorite heart icon
            String hearts = favorite ? "\u2764" : "\u2661"; // ❤ or ♡
            // A filled heart marks favorites and an outline marks the rest, with the matching
            // color set just below.
            holder2.favIconView.setText(hearts);
            holder2.favIconView.setTextColor(
                    favorite ? Color.parseColor("#E50914") : Color.parseColor("#666666"));

            // Listeners are re-created on every bind because a recycled view may have shown a
            // different channel.
            holder2.favIconView.setOnClickListener(new ChannelRowClickListener(this, channel, 0));

            // Playing indicator
            holder2.playingIndicator.setVisibility(selected ? View.VISIBLE : View.GONE);

            // Text color
            holder2.nameView.setTextColor(
                    selected ? Color.parseColor("#E50914") : Color.WHITE);

            // Focus listener
            holder2.itemView.setOnFocusChangeListener(new FocusHighlightListener2(13, holder2));

            // Click listener
            holder2.itemView.setOnClickListener(new ChannelRowClickListener(this, channel, 1));

            // Long-press listener
            holder2.itemView.setOnLongClickListener(new LongPressListener(this, 1, channel));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_channel_row, parent, false);
        return new ChannelRowViewHolder(this, view);
    }
}
