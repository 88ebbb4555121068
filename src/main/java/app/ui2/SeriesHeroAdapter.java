/*
 * Shows a fixed list of series items as hero cards, each with a backdrop, a title, a subtitle of
 * rating, year and genres, a play button and an optional my-list button. The list is held as
 * passed, so the item count follows it directly. Play clicks go to onPlayClick; SeriesHeroHolder
 * queries onWatchlistToggle to pick the my-list icon, and onMyListClick, when not null, handles
 * presses on that button.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellanor.app.R;
import com.pellanor.app.models.SeriesItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.ItemClickListener;
import app.ui.ViewClickListener;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class SeriesHeroAdapter extends RecyclerView.Adapter {
    public final List seriesItems;

    public final h2.l_2 onPlayClick;

    public final h2.l_2 onMyListClick;

    public final h2.l_2 onWatchlistToggle;

    public SeriesHeroAdapter(List seriesItems, h2.l_2 onPlayClick, h2.l_2 onMyListClick, h2.l_2 onWatchlistToggle) {
        this.seriesItems = seriesItems;
        this.onPlayClick = onPlayClick;
        this.onMyListClick = onMyListClick;
        this.onWatchlistToggle = onWatchlistToggle;
    }

    @Override
    public final int getItemCount() {
        return this.seriesItems.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SeriesHeroHolder holder = (SeriesHeroHolder) viewHolder;
        SeriesItem item = (SeriesItem)this.seriesItems.get(position);
        h2.l_2 watchlistToggle = this.onWatchlistToggle;
        h2.l_2 playClick = this.onPlayClick;
        holder.titleText.setText(item.getName());
        // Collects only the subtitle parts that are present; with none, the subtitle is empty.
        ArrayList parts = new ArrayList();
        Number rating = (Number)item.getRating();
        if (rating != null) {
            // A rating of zero or below counts as absent.
            if (!(rating.doubleValue() > 0.0)) {
                rating = null;
            }

            if (rating != null) {
                // Uses the default locale, so the decimal separator can be a comma; 7.46 formats
                // as 7.5.
                String ratingText = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(rating.doubleValue())}, 1));
                parts.add(('\u2b50' + " " + ratingText));
            }
        }

        Number year = (Number)item.getYear();
        if (year != null) {
            parts.add(String.valueOf(year.intValue()));
        }

        String genre = item.getGenre();
        // Example: "Action,Drama,Comedy" keeps only "Action" and "Drama", each passed through
        // StringTrimmer before joining.
        if (genre != null && !StringsKt.isBlank(genre)) {
            // At most the first two genres of the comma-separated list
            String genres = CollectionsKt.joinToString(CollectionsKt.take(StringsKt.split(genre, new String[]{","}, false, 0), 2), " \u00b7 ", "", "", -1, "...", StringTrimmer.instance);
            parts.add(genres);
        }

        // Parts are joined in the order they were added (rating, then year, then genres), each
        // separated by " · ".
        String subtitle = CollectionsKt.joinToString(parts, " \u00b7 ", "", "", -1, "...", null);
        holder.subtitleText.setText(subtitle);
        String imageUrl = item.getPosterUrl();
        // The poster is preferred; the backdrop is used only when the poster URL is null, not when
        // it is empty.
        imageUrl = (imageUrl != null) ? imageUrl : item.getBackdropUrl();
        if (imageUrl != null && imageUrl.length() != 0) {
            // Loads the image at w780 instead of w500
            Glide.with(holder.itemView.getContext())
                    .load(StringsKt.replace(imageUrl, "/t/p/w500/", "/t/p/w780/", false)).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.backdrop);
        } else {
            // A null model replaces any pending load on this view and leaves it empty.
            Glide.with(holder.itemView.getContext()).load((String) null).into(holder.backdrop);
        }

        ItemClickListener playListener = new ItemClickListener(playClick, item, 3);
        holder.playButton.setOnClickListener(playListener);
        // Refreshes the my-list icon on every bind, since a recycled holder may still show another
        // item's state.
        SeriesHeroHolder.updateMyListButton(watchlistToggle, item, holder);
        h2.l_2 myListClick = this.onMyListClick;
        TextView myListButton = holder.myListButton;
        // Without a my-list callback the button is hidden, so visibility is reset in both branches
        // for recycled holders.
        if (myListClick != null) {
            myListButton.setOnClickListener(new ViewClickListener(myListClick, item, holder, watchlistToggle, 3));
            myListButton.setVisibility(0);
        } else {
            myListButton.setVisibility(8);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View item = inflater.inflate(R.layout.item_phone_hero, parent, false);
        return new SeriesHeroHolder(item);
    }
}
