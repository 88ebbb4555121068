/*
 * Holds the title and nested list of one section row on the home screen; HomeAdapter sets the
 * title from the section name and feeds the section's items to a CatalogAdapter.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

import app.ui.CatalogAdapter;

public final class SectionRowHolder extends RecyclerView.ViewHolder {
    /**
     * Created on first bind and reused afterwards.
     */
    public CatalogAdapter rowAdapter;
    public final HomeAdapter homeAdapter;
    public final TextView titleText;
    public final RecyclerView rowRecyclerView;

    public SectionRowHolder(HomeAdapter homeAdapter, View itemView) {
        super(itemView);
        this.homeAdapter = homeAdapter;
        View findViewById = itemView.findViewById(R.id.rowTitle);
        this.titleText = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.rowRecyclerView);
        this.rowRecyclerView = (RecyclerView) findViewById2;
    }
}
