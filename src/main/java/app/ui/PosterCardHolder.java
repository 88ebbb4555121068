/*
 * Holds one poster card's four views, found once at construction so binding code reuses them
 * instead of searching the layout on every bind.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

/** A grid poster of PosterAdapter (layout item_poster): card, poster, fallback letter and title. */
public final class PosterCardHolder extends RecyclerView.ViewHolder {
    public static final int CLASS_INIT = 0;
    public final CardView card;
    public final ImageView poster;
    public final TextView fallbackLetter;
    public final TextView title;

    /**
     * Each lookup runs against the inflated item view; an id absent from that layout leaves its
     * field null.
     */
    public PosterCardHolder(View view) {
        super(view);
        this.card = view.findViewById(R.id.card);
        this.poster = view.findViewById(R.id.posterImage);
        this.fallbackLetter = view.findViewById(R.id.fallbackLetter);
        this.title = view.findViewById(R.id.titleText);
    }
}
