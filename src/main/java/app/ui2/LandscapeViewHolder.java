/*
 * Caches the five views of a landscape media card, keeping the MediaAdapter passed in alongside
 * them, so binding does not search the view tree each time.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

public final class LandscapeViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public static final int CLASS_INIT = 0;

    public final MediaAdapter adapter;

    public final CardView landscapeCard;

    public final ImageView cardImage;

    public final TextView cardFallback;

    public final TextView cardRating;

    public final TextView cardTitle;

    public LandscapeViewHolder(MediaAdapter mediaAdapter, View view) {
        super(view);
        this.adapter = mediaAdapter;
        // The layout must hold views under all five IDs with these exact types. An absent ID
        // leaves the field null, and a different type throws ClassCastException here.
        View viewFindViewById = view.findViewById(R.id.landscapeCard);
        this.landscapeCard = (CardView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.cardImage);
        this.cardImage = (ImageView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.cardFallback);
        this.cardFallback = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.cardRating);
        this.cardRating = (TextView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(R.id.cardTitle);
        this.cardTitle = (TextView) viewFindViewById5;
    }
}
