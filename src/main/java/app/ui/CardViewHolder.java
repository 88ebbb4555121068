/*
 * Caches the card, poster image, fallback letter, title and subtitle views of one RecyclerView
 * item, so the adapter that binds it can fill them without repeating lookups.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final CardView card;
    public final TextView fallbackLetter;
    public final ImageView posterImage;
    public final TextView subtitleText;
    public final TextView titleText;

    public CardViewHolder(View view) {
        super(view);
        // Each lookup searches the inflated item view by id and then casts the result. A missing
        // id leaves that field null, and a view of another widget type throws ClassCastException
        // while the holder is built.
        View viewFindViewById = view.findViewById(R.id.card);
        this.card = (CardView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.posterImage);
        this.posterImage = (ImageView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.fallbackLetter);
        this.fallbackLetter = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.titleText);
        this.titleText = (TextView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(R.id.subtitleText);
        this.subtitleText = (TextView) viewFindViewById5;
    }
}
