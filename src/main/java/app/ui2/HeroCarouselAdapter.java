/*
 * Shows a row of poster cards for series items, with one position, focusedIndex, marked as active.
 * Binding loads a downsized poster with Glide and then applies the focus look. It also attaches
 * new focus and click listeners built from this adapter and the holder. updateFocusAppearance
 * ranks three states, focused over active over plain, and sets the scale, card foreground and
 * elevation for each.
 */
package app.ui2;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellanor.app.R;
import com.pellanor.app.models.SeriesItem;

import java.util.List;

import app.ui.FocusChangeHandler;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class HeroCarouselAdapter extends RecyclerView.Adapter {

    /**
     * Stores the caller's list itself, so later changes to it appear once the caller notifies the
     * adapter.
     */
    public final List items;
    public final h2.l_2 onFocus;
    public final h2.l_2 onClick;
    /**
     * Holds the position of the active card, which gets the middle styling tier whenever it is not
     * focused.
     */
    public int focusedIndex;

    public HeroCarouselAdapter(List list, int focusedIndex, HeroIndexHandler onFocus, HeroIndexHandler onClick) {
        Intrinsics.checkNotNullParameter(list, "items");
        this.items = list;
        this.focusedIndex = focusedIndex;
        this.onFocus = onFocus;
        this.onClick = onClick;
    }

    public final void updateFocusAppearance(HeroPosterHolder holder, int position, boolean hasFocus) {
        // Focus beats active: a focused card gets 1.15 even at the active index, the active card
        // gets 1.08 when unfocused, and every other card gets 1.0.
        float scale = hasFocus ? 1.15f : (position == this.focusedIndex) ? 1.08f : 1.0f;
        View itemView = holder.itemView;
        androidx.activity.e_2.q(itemView, scale, scale, (long) 200);
        if (hasFocus) {
            holder.posterCard.setForeground(holder.posterCard.getContext().getDrawable(R.drawable.bg_poster_hero_focused));
            holder.posterCard.setCardElevation(12.0f);
        } else if (position == this.focusedIndex) {
            holder.posterCard.setForeground(holder.posterCard.getContext().getDrawable(R.drawable.bg_poster_hero_active));
            holder.posterCard.setCardElevation(8.0f);
        } else {
            holder.posterCard.setForeground(null);
            holder.posterCard.setCardElevation(4.0f);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeroPosterHolder heroPosterHolder = (HeroPosterHolder) holder;
        Intrinsics.checkNotNullParameter(heroPosterHolder, "holder");
        SeriesItem seriesItem = (SeriesItem) this.items.get(position);
        String posterUrl = seriesItem.getPosterUrl();
        if (posterUrl == null) {
            posterUrl = seriesItem.getBackdropUrl();
        }
        // Load the small w185 variant of the poster.
        if (posterUrl != null) {
            // Rewrites only the w500, w780 and w342 path segments. For example, "/t/p/w780/x.jpg"
            // becomes "/t/p/w185/x.jpg", while any other size passes through unchanged.
            posterUrl = StringsKt.replace(StringsKt.replace(StringsKt.replace(posterUrl, "/t/p/w500/", "/t/p/w185/", false), "/t/p/w780/", "/t/p/w185/", false), "/t/p/w342/", "/t/p/w185/", false);
        }
        // With no URL at all, nothing is loaded and the image view is cleared.
        if (posterUrl != null && posterUrl.length() != 0) {
            ImageView imageView = heroPosterHolder.posterImage;
            RequestBuilder<Drawable> request = Glide.with(imageView.getContext()).load(posterUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
            request.into(imageView);
        } else {
            // Holders are recycled, so without this a card with no URL would keep the previous
            // item's poster.
            heroPosterHolder.posterImage.setImageDrawable(null);
        }
        // Styles the card for its real focus state at bind time, since a recycled view may still
        // carry styling from another position.
        updateFocusAppearance(heroPosterHolder, position, heroPosterHolder.itemView.hasFocus());
        heroPosterHolder.itemView.setFocusable(true);
        heroPosterHolder.itemView.setOnFocusChangeListener(new FocusChangeHandler(this, 3, heroPosterHolder));
        heroPosterHolder.itemView.setOnClickListener(new BrowseFocusListener(this, 4, heroPosterHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hero_poster_card, parent, false);
        // Sizes cards in dp: height 130, width equal to height / 1.5, and a 14 margin on each
        // side. At density 2.0 that gives a height of 260 px, a width of 173 px after int
        // truncation, and 28 px margins.
        float density = parent.getContext().getResources().getDisplayMetrics().density;
        int height = (int) (130 * density);
        int margin = (int) (14 * density);
        ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams((int) (height / 1.5f), height);
        params.setMarginStart(margin);
        params.setMarginEnd(margin);
        inflate.setLayoutParams(params);
        return new HeroPosterHolder(inflate);
    }
}
