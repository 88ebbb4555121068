/*
 * Renders a list of Channel items as numbered event rows, each with a description, an optional
 * time, a category, a logo or fallback text, and a favorite marker. Callers fill the public
 * channels list and replace favoriteIds; the adapter reads both on every bind but never notifies
 * itself of changes. Clicks on the favorite button and on the row go through ChannelClickListener
 * to the two callbacks given to the constructor.
 */
package app.ui2;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellanor.app.R;
import com.pellanor.app.models.Channel;
import com.pellanor.app.models.ChannelCategory;

import java.util.ArrayList;
import java.util.Set;

import app.ui.FocusHighlightListener2;
import app.ui.PhoneEventActions;
import kotlin.Pair;
import kotlin.collections.SetsKt;
import kotlin.text.Regex;

public final class EventChannelAdapter extends RecyclerView.Adapter {
    public static final Regex TIME_PATTERN = new Regex("^(\\d{1,2}:\\d{2})\\s+(.+)$");
    public final h2.l_2 onChannelClick;
    public final h2.l_2 onFavoriteClick;
    public final ArrayList channels;
    /**
     * Starts as an immutable empty set, so callers assign a new set rather than adding to it; each
     * channel's id is tested against it.
     */
    public Set favoriteIds;

    public EventChannelAdapter(PhoneEventActions onChannelClick, PhoneEventActions onFavoriteClick) {
        this.onChannelClick = onChannelClick;
        this.onFavoriteClick = onFavoriteClick;
        this.channels = new ArrayList();
        this.favoriteIds = SetsKt.emptySet();
    }

    @Override
    public final int getItemCount() {
        return this.channels.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EventChannelHolder holder = (EventChannelHolder) viewHolder;
        Channel channel = (Channel)this.channels.get(position);
        // The index is 1-based, so position 0 reads "1".
        holder.indexText.setText(String.valueOf(position + 1));
        // The split returns non-null strings. An empty time
        // hides the time view.
        Pair<String, String> timeSplit = com.bumptech.glide.c_2.s(channel.getName());
        String time = timeSplit.getFirst();
        String description = timeSplit.getSecond();
        holder.descriptionText.setText(description);
        // Visibility is set in both branches because holders are recycled; a row that showed a
        // time must hide it again when the next channel has none.
        if (time.length() > 0) {
            holder.timeText.setVisibility(0);
            holder.timeText.setText(time);
        } else {
            holder.timeText.setVisibility(8);
        }

        ChannelCategory category = channel.getCategory();
        String categoryName;
        // A missing category and a category without a name both show the "Evento" label.
        if (category == null || (categoryName = category.getName()) == null) {
            categoryName = "Evento";
        }

        holder.categoryText.setText(categoryName);
        String logoUrl = channel.getLogoUrl();
        View logoFallback = holder.logoFallbackText;
        ImageView logoImage = holder.logoImage;
        // Glide loads the logo and caches both source and transformed data on disk; without a URL
        // the image is hidden and the fallback text is shown instead.
        if (logoUrl != null && logoUrl.length() != 0) {
            logoImage.setVisibility(0);
            logoFallback.setVisibility(8);
            Glide.with(logoImage.getContext())
                    .load(channel.getLogoUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(logoImage);
        } else {
            logoImage.setVisibility(8);
            logoFallback.setVisibility(0);
        }

        EventChannelAdapter owner = holder.owner;
        boolean isFavorite = owner.favoriteIds.contains(channel.getId());
        String heart;
        if (isFavorite) {
            heart = "\u2665";
        } else {
            heart = "\u2661";
        }

        TextView favoriteButton = holder.favoriteButton;
        favoriteButton.setText(heart);
        String heartColor;
        if (isFavorite) {
            heartColor = "#EC407A";
        } else {
            heartColor = "#888888";
        }

        favoriteButton.setTextColor(Color.parseColor(heartColor));
        // Listeners are replaced on every bind so they carry the channel now at this position;
        // action 0 goes to the favorite callback and action 1 to the channel callback.
        favoriteButton.setOnClickListener(new ChannelClickListener(owner, channel, 0));
        holder.itemView.setOnFocusChangeListener(new FocusHighlightListener2(14, holder));
        holder.itemView.setOnClickListener(new ChannelClickListener(owner, channel, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View item = inflater.inflate(R.layout.item_event_channel, parent, false);
        return new EventChannelHolder(this, item);
    }
}
