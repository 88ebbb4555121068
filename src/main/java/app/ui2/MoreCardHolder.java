/*
 * Holds the single moreCard view of an item in a SeriesCardAdapter list, together with that
 * adapter, found once at construction.
 */
package app.ui2;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

public final class MoreCardHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public static final int CLASS_INIT = 0;

    public final SeriesCardAdapter adapter;

    public final CardView moreCard;

    public MoreCardHolder(SeriesCardAdapter seriesCardAdapter, View view) {
        super(view);
        this.adapter = seriesCardAdapter;
        // Throws ClassCastException if the view under moreCard is not a CardView.
        View viewFindViewById = view.findViewById(R.id.moreCard);
        this.moreCard = (CardView) viewFindViewById;
    }
}
