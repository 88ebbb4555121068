/*
 * Holds the views of one landscape series card, found once by id: the card container, image,
 * fallback text, rating and title.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

public final class LandscapeCardHolder2 extends RecyclerView.ViewHolder {
    /**
     * The adapter that created this holder, kept so binding code can reach it from the holder.
     */
    public final SeriesCardAdapter parentAdapter;
    public final CardView cardView;
    public final ImageView cardImage;
    public final TextView cardFallbackText;
    public final TextView ratingText;
    public final TextView titleText;

    public LandscapeCardHolder2(SeriesCardAdapter parentAdapter, View itemView) {
        super(itemView);
        this.parentAdapter = parentAdapter;
        // Each cast assumes the matching widget type for that id in the layout; a mismatch throws
        // when the holder is created.
        View findViewById = itemView.findViewById(R.id.landscapeCard);
        this.cardView = (CardView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.cardImage);
        this.cardImage = (ImageView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.cardFallback);
        this.cardFallbackText = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.cardRating);
        this.ratingText = (TextView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.cardTitle);
        this.titleText = (TextView) findViewById5;
    }

    public static final int VIEW_TYPE = 0;
    public static final int CLASS_INIT = 0;
}
