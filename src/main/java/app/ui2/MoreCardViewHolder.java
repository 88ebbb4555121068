/*
 * Same shape as MoreCardHolder but tied to PosterRowAdapter: it keeps that adapter and the
 * moreCard CardView, found once when the holder is created.
 */
package app.ui2;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

public final class MoreCardViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;

    public final PosterRowAdapter adapter;

    public final CardView moreCard;

    public MoreCardViewHolder(PosterRowAdapter posterRowAdapter, View view) {
        super(view);
        this.adapter = posterRowAdapter;
        View viewFindViewById = view.findViewById(R.id.moreCard);
        this.moreCard = (CardView) viewFindViewById;
    }
}
