/*
 * Caches the five child views of one series card layout, so a RecyclerView adapter can bind a card
 * without looking up its views again.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import kotlin.jvm.internal.Intrinsics;

public final class SeriesCardViewHolder extends RecyclerView.ViewHolder {
    public static final int CLASS_INIT = 0;
    public static final int viewType = 0;
    public final CardView card;
    public final TextView fallbackLetter;
    public final ImageView poster;
    public final TextView subtitle;
    public final TextView title;

    /**
     * Each lookup is checked right away, so a layout missing any of the five ids fails here, when
     * the holder is created, rather than later during binding. The casts also require each id to
     * name the matching widget type.
     */
    public SeriesCardViewHolder(View view) {
        super(view);
        View cardView = view.findViewById(R.id.card);
        Intrinsics.checkNotNullExpressionValue(cardView, "findViewById(...)");
        this.card = (CardView) cardView;
        View posterView = view.findViewById(R.id.posterImage);
        Intrinsics.checkNotNullExpressionValue(posterView, "findViewById(...)");
        this.poster = (ImageView) posterView;
        View fallbackView = view.findViewById(R.id.fallbackLetter);
        Intrinsics.checkNotNullExpressionValue(fallbackView, "findViewById(...)");
        this.fallbackLetter = (TextView) fallbackView;
        View titleView = view.findViewById(R.id.titleText);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.title = (TextView) titleView;
        View subtitleView = view.findViewById(R.id.subtitleText);
        Intrinsics.checkNotNullExpressionValue(subtitleView, "findViewById(...)");
        this.subtitle = (TextView) subtitleView;
    }
}
