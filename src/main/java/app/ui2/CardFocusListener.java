/*
 * Reacts to focus changes on a poster card in a row. Gaining focus raises the card, adds a focus
 * foreground, calls e_2.q with 1.12 and 180, shows the rating badge when enabled, and asks the
 * adapter to scroll the parent row into view. Losing focus reverses each of these.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pellanor.app.R;

public final class CardFocusListener implements View.OnFocusChangeListener {

    public final PosterViewHolder holder;

    public final boolean showRating;

    public final PosterRowAdapter adapter;

    public CardFocusListener(PosterViewHolder posterViewHolder, boolean showRating, PosterRowAdapter posterRowAdapter) {
        this.holder = posterViewHolder;
        this.showRating = showRating;
        this.adapter = posterRowAdapter;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        final PosterViewHolder posterViewHolder = this.holder;
        final PosterRowAdapter posterRowAdapter = this.adapter;
        final TextView textView = posterViewHolder.ratingBadge;
        final CardView cardView = posterViewHolder.posterCard;
        final boolean rating = this.showRating;
        if (hasFocus) {
            cardView.setCardElevation(12.0f);
            cardView.setForeground(posterViewHolder.itemView.getContext().getDrawable(R.drawable.bg_landscape_focus));
            androidx.activity.e_2.q(posterViewHolder.itemView, 1.12f, 1.12f, 180L);
            if (rating) {
                textView.setVisibility(0);
            }
            View view2 = posterViewHolder.itemView;
            PosterRowAdapter.scrollParentRowIntoView(posterRowAdapter, view2);
            return;
        }
        cardView.setCardElevation(4.0f);
        cardView.setForeground(null);
        androidx.activity.e_2.q(posterViewHolder.itemView, 1.0f, 1.0f, 150L);
        // 8 is GONE, so the badge is hidden on every focus loss whatever showRating is. 0
        // (VISIBLE) is set only on gain, and only when showRating is true.
        textView.setVisibility(8);
    }
}
