/*
 * Shows series cards from the list held in items. The landscape flag, fixed at construction,
 * selects both the card layout and whether backdrop or poster images are preferred. replaceItems
 * and addItems swap in a fresh list and notify RecyclerView. Each bind fills the title and image
 * and attaches a click listener built from the callback and the item.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellanor.app.R;
import com.pellanor.app.models.SeriesItem;

import java.util.List;

import app.ui.ItemClickListener;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Adapter for series cards, in portrait (poster) or landscape (backdrop) form.
 */
public final class SeriesCardAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final boolean landscape;
    /**
     * Starts as Kotlin's immutable empty list, which is why both mutators build a new ArrayList
     * instead of editing this one.
     */
    public List<SeriesItem> items = CollectionsKt.emptyList();
    public final h2.l_2 onItemClick;

    public SeriesCardAdapter2(h2.l_2 onItemClick, boolean landscape) {
        this.onItemClick = onItemClick;
        this.landscape = landscape;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SeriesCardViewHolder seriesCardViewHolder = (SeriesCardViewHolder) holder;
        SeriesItem item = this.items.get(position);
        h2.l_2 onClick = this.onItemClick;

        seriesCardViewHolder.titleText.setText(item.getName());

        // Landscape takes the backdrop with the poster as fallback, and portrait does the reverse.
        // If both are null, the fallback text is shown.
        String imageUrl = this.landscape
                ? (item.getBackdropUrl() != null ? item.getBackdropUrl() : item.getPosterUrl())
                : (item.getPosterUrl() != null ? item.getPosterUrl() : item.getBackdropUrl());

        ImageView cardImage = seriesCardViewHolder.cardImage;
        TextView fallbackText = seriesCardViewHolder.fallbackText;
        if (imageUrl != null && imageUrl.length() != 0) {
            // Request the smaller w300 image size
            imageUrl = StringsKt.replace(imageUrl, "/t/p/w500/", "/t/p/w300/", false);
            cardImage.setVisibility(View.VISIBLE);
            fallbackText.setVisibility(View.GONE);
            ((RequestBuilder) ((RequestBuilder) Glide.with(seriesCardViewHolder.itemView.getContext())
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .centerCrop())
                    .into(cardImage);
        } else {
            // With no image, the item name is shown in the fallback text view in place of the
            // picture.
            cardImage.setVisibility(View.GONE);
            fallbackText.setVisibility(View.VISIBLE);
            fallbackText.setText(item.getName());
        }

        // The listener is rebuilt on each bind, so a recycled view is tied to the item it now
        // shows.
        seriesCardViewHolder.itemView.setOnClickListener(new ItemClickListener(onClick, item, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type only; the layout resource follows the landscape flag.
        View view = androidx.activity.e_2.c(parent,
                        this.landscape ? R.layout.item_phone_card_landscape : R.layout.item_phone_card,
                        parent, false);
        return new SeriesCardViewHolder(view);
    }

    /** Shows a copy of the given list in place of the current cards. */
    public final void replaceItems(List<SeriesItem> list) {
        // Because the list is copied, later changes to the caller's list do not alter the shown
        // cards.
        this.items = new java.util.ArrayList<>(list);
        notifyDataSetChanged();
    }

    /** Appends a page of cards. */
    public final void addItems(List<SeriesItem> list) {
        // For example, 20 cards plus a page of 10 notifies an insertion of 10 at position 20.
        int start = this.items.size();
        java.util.ArrayList<SeriesItem> all = new java.util.ArrayList<>(this.items);
        all.addAll(list);
        this.items = all;
        notifyItemRangeInserted(start, list.size());
    }
}
