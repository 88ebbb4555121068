package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import app.ui.CatalogAdapter;

/** ViewHolder de la tarjeta landscape. */
public final class LandscapeCardHolder extends RecyclerView.ViewHolder {
    public final CardView card;
    public final ImageView image;
    public final TextView fallbackText;
    public final TextView ratingText;
    public final TextView titleText;
    public final CatalogAdapter adapter;

    /**
     * Looks up the five card views once so that binding does not repeat findViewById. Each cast
     * throws ClassCastException if the layout uses a different view class for that id.
     */
    public LandscapeCardHolder(CatalogAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        View cardView = view.findViewById(R.id.landscapeCard);
        k1.l_2.q("findViewById(...)", cardView);
        this.card = (CardView) cardView;
        View imageView = view.findViewById(R.id.cardImage);
        k1.l_2.q("findViewById(...)", imageView);
        this.image = (ImageView) imageView;
        View fallbackView = view.findViewById(R.id.cardFallback);
        k1.l_2.q("findViewById(...)", fallbackView);
        this.fallbackText = (TextView) fallbackView;
        View ratingView = view.findViewById(R.id.cardRating);
        k1.l_2.q("findViewById(...)", ratingView);
        this.ratingText = (TextView) ratingView;
        View titleView = view.findViewById(R.id.cardTitle);
        k1.l_2.q("findViewById(...)", titleView);
        this.titleText = (TextView) titleView;
    }

    public static final int viewType = 0;
    public static final int CLASS_INIT = 0;
}
