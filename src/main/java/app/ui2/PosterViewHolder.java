/*
 * Caches the card, image, fallback letter, rating badge and title views of one poster in a
 * PosterRowAdapter row. CardFocusListener reads posterCard and ratingBadge from it to change
 * elevation, foreground and badge visibility on focus.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

public final class PosterViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;

    public final PosterRowAdapter adapter;

    public final CardView posterCard;

    public final ImageView posterImage;

    public final TextView fallbackLetter;

    public final TextView ratingBadge;

    public final TextView posterTitle;

    public PosterViewHolder(PosterRowAdapter posterRowAdapter, View view) {
        super(view);
        this.adapter = posterRowAdapter;
        // All five lookups assume the layout defines these IDs with these view types. A wrong type
        // throws ClassCastException at construction.
        View viewFindViewById = view.findViewById(R.id.posterCard);
        this.posterCard = (CardView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.posterImage);
        this.posterImage = (ImageView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.fallbackLetter);
        this.fallbackLetter = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.ratingBadge);
        this.ratingBadge = (TextView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(R.id.posterTitle);
        this.posterTitle = (TextView) viewFindViewById5;
    }
}
