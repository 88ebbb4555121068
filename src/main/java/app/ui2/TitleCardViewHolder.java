/*
 * Caches a MediaAdapter title card's views (card, poster image, fallback letter, rating badge and
 * title text), found once when the holder is made so each bind only reads fields.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

public final class TitleCardViewHolder extends RecyclerView.ViewHolder {
    public static final int CLASS_INIT = 0;
    public static final int VIEW_TYPE = 0;

    public final MediaAdapter adapter;

    public final CardView card;

    public final ImageView posterImage;

    public final TextView fallbackLetter;

    public final TextView ratingBadge;

    public final TextView titleText;

    public TitleCardViewHolder(MediaAdapter mediaAdapter, View view) {
        super(view);
        this.adapter = mediaAdapter;
        // Uses the IDs card and titleText rather than posterCard and posterTitle, so it needs a
        // layout that defines exactly these five IDs with matching view types. Otherwise
        // construction fails with ClassCastException.
        View viewFindViewById = view.findViewById(R.id.card);
        this.card = (CardView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.posterImage);
        this.posterImage = (ImageView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.fallbackLetter);
        this.fallbackLetter = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.ratingBadge);
        this.ratingBadge = (TextView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(R.id.titleText);
        this.titleText = (TextView) viewFindViewById5;
    }
}
