/*
 * Holds the views of one series card, looked up once when the holder is built: the poster image, a
 * fallback letter, the title and the subtitle.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.recyclerview.widget.RecyclerView;
import com.pellanor.app.R;
import kotlin.jvm.internal.Intrinsics;

public final class SeriesCardViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView fallbackLetter;
    public final ImageView posterImage;
    public final TextView subtitleText;
    public final TextView titleText;

    public SeriesCardViewHolder2(View view) {
        super(view);
        // Each lookup is checked non-null, so a layout missing any of these ids fails when the
        // holder is created.
        View card = view.findViewById(R.id.card);
        Intrinsics.checkNotNullExpressionValue(card, "findViewById(...)");
        // The card is cast to CardView, so a card of any other type throws ClassCastException
        // during construction.
        CardView cardView = (CardView) card;
        View poster = view.findViewById(R.id.posterImage);
        Intrinsics.checkNotNullExpressionValue(poster, "findViewById(...)");
        this.posterImage = (ImageView) poster;
        View letter = view.findViewById(R.id.fallbackLetter);
        Intrinsics.checkNotNullExpressionValue(letter, "findViewById(...)");
        this.fallbackLetter = (TextView) letter;
        View title = view.findViewById(R.id.titleText);
        Intrinsics.checkNotNullExpressionValue(title, "findViewById(...)");
        this.titleText = (TextView) title;
        View subtitle = view.findViewById(R.id.subtitleText);
        Intrinsics.checkNotNullExpressionValue(subtitle, "findViewById(...)");
        this.subtitleText = (TextView) subtitle;
    }
}
