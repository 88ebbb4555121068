/*
 * Holds the title and nested list of one home row, which HomeAdapter fills with latinaItems.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

public final class JapaneseRowHolder extends RecyclerView.ViewHolder {
    /**
     * Null until HomeAdapter first binds this holder, then reused across rebinds.
     */
    public SeriesCardAdapter rowAdapter;
    public final HomeAdapter homeAdapter;
    public final RecyclerView rowRecyclerView;
    public final TextView titleText;

    public JapaneseRowHolder(HomeAdapter homeAdapter, View itemView) {
        super(itemView);
        this.homeAdapter = homeAdapter;
        this.titleText = (TextView) itemView.findViewById(R.id.rowTitle);
        this.rowRecyclerView = (RecyclerView) itemView.findViewById(R.id.rowRecyclerView);
    }
}
