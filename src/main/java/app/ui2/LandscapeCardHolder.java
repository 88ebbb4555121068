/*
 * Holds the views of one landscape card (card container, image, fallback text, rating and title),
 * each looked up once from the inflated view. It also keeps the CatalogAdapter that created it, so
 * binding and click code can reach the adapter through the holder.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import app.ui.CatalogAdapter;
import kotlin.jvm.internal.Intrinsics;

/** ViewHolder de la tarjeta landscape. */
public final class LandscapeCardHolder extends RecyclerView.ViewHolder {
    public final CardView card;
    public final ImageView image;
    public final TextView fallbackText;
    public final TextView ratingText;
    public final TextView titleText;
    public final CatalogAdapter adapter;

    /**
     * Every lookup goes through checkNotNullExpressionValue, so a layout lacking any of the five
     * ids throws when the holder is built rather than later during binding. A cast to the wrong
     * view class also fails here.
     */
    public LandscapeCardHolder(CatalogAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        View cardView = view.findViewById(R.id.landscapeCard);
        Intrinsics.checkNotNullExpressionValue(cardView, "findViewById(...)");
        this.card = (CardView) cardView;
        View imageView = view.findViewById(R.id.cardImage);
        Intrinsics.checkNotNullExpressionValue(imageView, "findViewById(...)");
        this.image = (ImageView) imageView;
        View fallbackView = view.findViewById(R.id.cardFallback);
        Intrinsics.checkNotNullExpressionValue(fallbackView, "findViewById(...)");
        this.fallbackText = (TextView) fallbackView;
        View ratingView = view.findViewById(R.id.cardRating);
        Intrinsics.checkNotNullExpressionValue(ratingView, "findViewById(...)");
        this.ratingText = (TextView) ratingView;
        View titleView = view.findViewById(R.id.cardTitle);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.titleText = (TextView) titleView;
    }

    public static final int viewType = 0;
    public static final int CLASS_INIT = 0;
}
