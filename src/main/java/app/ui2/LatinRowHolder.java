/*
 * Holds the title and nested list of one home row, which HomeAdapter fills with japaneseItems
 * under the Japanese title.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

public final class LatinRowHolder extends RecyclerView.ViewHolder {
    /**
     * Stays null until the first bind creates it; later binds only pass new items to it.
     */
    public SeriesCardAdapter rowAdapter;
    public final HomeAdapter homeAdapter;
    public final RecyclerView rowRecyclerView;
    public final TextView titleText;

    public LatinRowHolder(HomeAdapter homeAdapter, View itemView) {
        super(itemView);
        this.homeAdapter = homeAdapter;
        View findViewById = itemView.findViewById(R.id.rowTitle);
        this.titleText = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.rowRecyclerView);
        this.rowRecyclerView = (RecyclerView) findViewById2;
    }
}
